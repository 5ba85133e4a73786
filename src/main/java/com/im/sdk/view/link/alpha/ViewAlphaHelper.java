/*
 * Sets a view's alpha from its pressed and enabled state, using pressed and disabled alpha values
 * resolved from the theme. The view is held through a WeakReference, so each method returns
 * without effect once that view has been collected. updateAlpha covers pressing,
 * updateEnabledState covers enabling and syncs the enabled flag, and two toggles switch each
 * effect off.
 */
package com.im.sdk.view.link.alpha;

import android.view.View;

import java.lang.ref.WeakReference;

import app.chat.res.ThemeAttrs;

import app.link.ThemeAttrUtils;

public class ViewAlphaHelper {
    private float clickableAlpha;
    private float disabledAlpha;
    private float enabledAlpha;
    private boolean clickAlphaEnabled;
    private boolean disabledAlphaEnabled;
    private WeakReference<View> viewRef;

    public ViewAlphaHelper(View view) {
        this.clickAlphaEnabled = true;
        this.disabledAlphaEnabled = true;
        this.enabledAlpha = 1.0f;
        this.clickableAlpha = 0.5f;
        this.disabledAlpha = 0.5f;
        this.viewRef = new WeakReference<View>(view);
        // These theme values replace the 0.5 defaults assigned above; enabledAlpha stays 1.0.
        this.clickableAlpha = ThemeAttrUtils.resolveAttrFloat(view.getContext(), ThemeAttrs.pressedAlpha);
        this.disabledAlpha = ThemeAttrUtils.resolveAttrFloat(view.getContext(), ThemeAttrs.disabledAlpha);
    }

    public void updateEnabledState(final View view, final boolean enabled) {
        final View targetView = this.viewRef.get();
        if (targetView == null) {
            return;
        }
        // With disabledAlphaEnabled false the result is always 1.0; otherwise enabled gives 1.0
        // and disabled gives the theme's disabledAlpha.
        final float disabledAlpha = this.disabledAlphaEnabled ? (enabled ? this.enabledAlpha : this.disabledAlpha) : this.enabledAlpha;
        // The flag is copied only when the caller passes a different view from the one held.
        if (view != targetView && targetView.isEnabled() != enabled) {
            targetView.setEnabled(enabled);
        }
        targetView.setAlpha(disabledAlpha);
    }

    public void updateAlpha(final View view, final boolean pressed) {
        final View targetView = this.viewRef.get();
        if (targetView == null) {
            return;
        }
        if (view.isEnabled()) {
            targetView.setAlpha(this.clickAlphaEnabled && pressed && view.isClickable() ? this.clickableAlpha : this.enabledAlpha);
        }
        else if (this.disabledAlphaEnabled) {
            targetView.setAlpha(this.disabledAlpha);
        }
    }

    public void setDisabledAlphaEnabled(final boolean disabledAlphaEnabled) {
        this.disabledAlphaEnabled = disabledAlphaEnabled;
        final View view = this.viewRef.get();
        if (view != null) {
            // Takes effect at once, whereas setClickAlphaEnabled waits for the next updateAlpha
            // call.
            this.updateEnabledState(view, view.isEnabled());
        }
    }

    public void setClickAlphaEnabled(final boolean clickAlphaEnabled) {
        this.clickAlphaEnabled = clickAlphaEnabled;
    }
}
