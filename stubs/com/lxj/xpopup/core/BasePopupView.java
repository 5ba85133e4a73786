// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a FrameLayout laid over the activity's
// content with a dim background; show() inflates getImplLayoutId() once, then calls onCreate() and
// onShow(); dismiss() removes it and calls onDismiss(). A tap on the background dismisses it unless
// the builder said otherwise; so does Back, unless onBackPressed() returns true. With an anchor view
// the content sits just below the anchor. It is a LifecycleOwner: created with its content, resumed
// while shown, stopped when dismissed and destroyed when dismissed with isDestroyOnDismiss.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Shows and dismisses with no animation and is added straight into the activity's content view,
 * unlike XPopup; when no Activity is reachable from the context, show() does nothing.
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public boolean dismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss = false;
    public boolean dismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean fullWidth = false;
    public View atView;
    private View implView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** 0 = no limit */
    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public View getPopupImplView() {
        return implView;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected boolean onBackPressed() {
        return false;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return this;
        }
        if (!created) {
            int layout = getImplLayoutId();
            if (layout != 0) {
                implView = LayoutInflater.from(getContext()).inflate(layout, this, false);
                implView.setClickable(true);
                LayoutParams lp = new LayoutParams(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : getPopupWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT, getPopupGravity());
                int max = getMaxHeight();
                // Only a fixed layout height above the limit is capped; wrap_content or
                // match_parent content is never limited, whereas XPopup limits the measured
                // height.
                if (max > 0 && implView.getLayoutParams() != null && implView.getLayoutParams().height > max) {
                    lp.height = max;
                }
                addView(implView, lp);
            }
            created = true;
            if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
                lifecycleRegistry = new LifecycleRegistry(this);
            }
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
        }
        setBackgroundColor(hasShadowBg ? 0x80000000 : 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // An anchor always puts the content's top-left corner at the anchor's bottom-left corner,
        // with no flip above the anchor when space runs out as XPopup does.
        if (atView != null && implView != null) {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            atView.getLocationInWindow(anchor);
            content.getLocationInWindow(origin);
            LayoutParams lp = (LayoutParams) implView.getLayoutParams();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.leftMargin = anchor[0] - origin[0];
            lp.topMargin = anchor[1] - origin[1] + atView.getHeight();
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        if (isDestroyOnDismiss) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            removeAllViews();
            implView = null;
            created = false;
        }
    }

    /** Hides the soft keyboard first, then dismisses. */
    public void smartDismiss() {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!onBackPressed() && dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
