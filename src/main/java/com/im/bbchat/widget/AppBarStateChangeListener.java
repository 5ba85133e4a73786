/*
 * Turns each AppBarLayout vertical offset into one of three coarse states and passes it to the
 * subclass along with the raw offset. An offset of 0 is EXPANDED, a magnitude that reaches the
 * total scroll range is COLLAPSED, and anything in between is IDLE.
 */
package com.im.bbchat.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, // 展开
        COLLAPSED, // 折叠
        IDLE // 中间状态
    }

    private State state = State.IDLE;

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state,int offset);

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            onStateChanged(appBarLayout, State.EXPANDED,verticalOffset);
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            onStateChanged(appBarLayout, State.COLLAPSED,verticalOffset);
            state = State.COLLAPSED;
        } else {
            onStateChanged(appBarLayout, State.IDLE,verticalOffset);
            state = State.IDLE;
        }
    }
}
