package animation

import android.animation.Animator
import android.view.View

/**
 * 提供一个已成型或者没有成型的View，通过返回一个{@link Animator Animator数组}的形式，
 * 来修改这个View的属性，已达到各种动画效果的类
 */
interface ViewAnimator {
    /**
     * 创建一系列适用于View的Animator，通过调用本方法，
     * 可以获得一个Animator的数组，然后通过播放这些Animator来达到动画效果
     *
     * @param item
     * 需要创建Animator的View
     * @return 返回Animator数组
     */
    fun createAnimators(item: View): Array<Animator>
}
