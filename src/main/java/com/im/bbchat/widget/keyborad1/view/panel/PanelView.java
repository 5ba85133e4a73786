/*
 * Reads two XML attributes once at construction and exposes them, together with its visibility,
 * through PanelToggleHost for the code that binds trigger buttons to panels.
 */
package com.im.bbchat.widget.keyborad1.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.im.bbc.R;

/**
 * One input panel; panel_trigger names the button that shows or hides it, panel_toggle whether
 * a second tap on that button hides it again.
 */
public class PanelView extends FrameLayout implements PanelToggleHost {

    private final int triggerViewId;
    private final boolean toggle;

    public PanelView(Context context) {
        this(context, null);
    }

    public PanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PanelView, defStyleAttr, 0);
        // Without panel_trigger, the id is NO_ID, so no button is bound to this panel.
        triggerViewId = a.getResourceId(R.styleable.PanelView_panel_trigger, NO_ID);
        // The toggle behaviour is on unless the layout sets it to false.
        toggle = a.getBoolean(R.styleable.PanelView_panel_toggle, true);
        a.recycle();
    }

    @Override
    public int getBindingTriggerViewId() {
        return triggerViewId;
    }

    @Override
    public boolean isTriggerViewCanToggle() {
        return toggle;
    }

    @Override
    public boolean isShowing() {
        // isShown is true only when this view and all of its ancestors are visible and attached,
        // not merely when this view is VISIBLE.
        return isShown();
    }
}
