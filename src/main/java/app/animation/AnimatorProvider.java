/*
 * Contract for building the animators that run on a given view.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {
    /**
     * 创建动画
     */
    Animator[] createAnimators(View view);
}
