/*
 * Layout around a single text view that animates trailing dots while visible. Becoming VISIBLE has
 * LoopAnimator loop an int ValueAnimator from 0 to 3 and maps each value to dots. Any other
 * visibility, or detachment, calls endLoading, which hands LoopAnimator a cleanup that blanks the
 * text and cancels and drops the animator.
 */
package com.im.meeting.view.meeting.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.binding2.TextLinearBinding;

import animation2.LoopAnimator;

import kotlin.Unit;

public final class LoadStartTextView extends ConstraintLayout {

    private final TextLinearBinding mBinding;

    public LoadStartTextView(@NonNull Context context) {
        this(context, null);
    }

    public LoadStartTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStartTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToParent is true, so the inflated views become children of this layout.
        mBinding = TextLinearBinding.inflate(layoutInflater, this, true);
    }

    /**
     * Created lazily in updateLoading and reused until endLoading's cleanup sets it back to null.
     */
    private ValueAnimator valueAnimator = null;

    public final void setLoadStatusTextColor(@ColorInt int color) {
        mBinding.textView.setTextColor(color);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE and GONE both end the loading.
        if (visibility == VISIBLE) {
            updateLoading();
        } else {
            endLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        endLoading();
    }

    public final void endLoading() {
        LoopAnimator.INSTANCE.whenFinished(valueAnimator, () -> {
            mBinding.textView.setText("");
            // Guards the case where no animator was ever created.
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            valueAnimator = null;
            // The Kotlin callback must return a value, so Unit is returned.
            return Unit.INSTANCE;
        });
    }


    public final void updateLoading() {

        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(0, 3);
        }

        LoopAnimator.INSTANCE.startLooping(valueAnimator, new LoopAnimator.IntCallback() {
            @Override
            public void onValue(int index) {
                TextView textView = mBinding.textView;
                String text;
                // Index 0 gives one dot and 1 gives two; the default covers 2 and the end value 3
                // with three dots.
                switch (index) {
                    case 0:
                        text = " .";
                        break;
                    case 1:
                        text = " ..";
                        break;
                    default:
                        text = " ...";
                        break;
                }
                textView.setText(text);
            }
        });

    }


}
