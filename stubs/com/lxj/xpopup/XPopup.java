// Stand-in for XPopup's entry point (com.lxj.xpopup.XPopup): its Builder sets the popup options (shadow,
// dismiss on touch outside / on Back, destroy on dismiss, anchor view, full width, animation) and hands
// them to the custom popup (the animation settings are kept; popups show without animation).
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        protected final Context context;
        protected boolean dismissOnTouchOutside = true;
        protected boolean destroyOnDismiss = false;
        protected boolean dismissOnBackPressed = true;
        protected boolean hasShadowBg = true;
        protected boolean fullWidth = false;
        protected boolean animated = true;
        protected int animationDuration = 300;
        protected android.view.View atView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean value) {
            destroyOnDismiss = value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.isDestroyOnDismiss = destroyOnDismiss;
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.hasShadowBg = hasShadowBg;
            popup.fullWidth = fullWidth;
            popup.atView = atView;
            return popup;
        }
    }
}
