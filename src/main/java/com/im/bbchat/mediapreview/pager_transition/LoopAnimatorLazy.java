/*
 * Builds a ValueAnimator that counts from 0 to 100 linearly over one second and repeats without
 * end, as the factory for a lazily created shared loop animator.
 */
package com.im.bbchat.mediapreview.pager_transition;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoopAnimatorLazy extends Lambda<ValueAnimator> implements Function0<ValueAnimator> {
    public static final LoopAnimatorLazy INSTANCE = new LoopAnimatorLazy();

    LoopAnimatorLazy() {
        super(0);
    }

    @Override
    public final ValueAnimator invoke() {
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 100);
        ofInt.setInterpolator(new LinearInterpolator());
        // Mode 1 is RESTART, so each cycle jumps back to 0 instead of reversing. With a count of
        // -1 (INFINITE) it runs until it is cancelled.
        ofInt.setRepeatMode(1);
        ofInt.setRepeatCount(-1);
        ofInt.setDuration(1000L);
        return ofInt;
    }
}
