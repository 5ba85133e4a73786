package com.im.sdk.view.link.textview;

/** A text view that is told whether the current touch hit one of its link spans (app.link.LinkTouchHandler). */
public interface LinkTextView {
    void setTouchSpanHit(boolean hit);
}
