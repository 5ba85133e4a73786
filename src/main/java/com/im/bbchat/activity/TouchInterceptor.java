/*
 * Single-method callback that is given a MotionEvent and answers with a boolean.
 */
package com.im.bbchat.activity;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean intercept(MotionEvent event);
}
