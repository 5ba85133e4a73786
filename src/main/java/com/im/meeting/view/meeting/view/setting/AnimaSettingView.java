/*
 * A ConstraintLayout that can play a quick scale pulse on itself. Its Kotlin-style default
 * constructors all lead into the three-argument one, which passes through to ConstraintLayout and
 * rejects a null context.
 */
package com.im.meeting.view.meeting.view.setting;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class AnimaSettingView extends ConstraintLayout {

    // Short shrink-and-restore pulse on both axes.
    public final void startAnimatorView() {
        // The two animators start separately but share the 1.0 to 0.8 to 1.0 curve and the 200 ms
        // duration, so both axes shrink and recover together and end at normal size.
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.8f, 1.0f);
        scaleAnimY.setDuration(200L);
        scaleAnimX.setDuration(200L);
        scaleAnimY.start();
        scaleAnimX.start();
    }

    public AnimaSettingView(Context context) {
        this(context, null, 0, 6, null);
    }

    public AnimaSettingView(Context context, AttributeSet attr) {
        this(context, attr, 0, 4, null);
    }

    public AnimaSettingView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Mask bit 2 replaces attr with null and bit 4 replaces defStyle with 0; the one-argument
     * constructor passes 6 and clears both, while the two-argument one passes 4 and keeps attr.
     */
    public AnimaSettingView(Context context, AttributeSet attr, int defStyle, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attr, (defaultsMask & 4) != 0 ? 0 : defStyle);
    }
}
