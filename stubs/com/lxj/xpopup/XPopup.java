// Stand-in for XPopup's entry point (com.lxj.xpopup.XPopup): its Builder sets the popup options and shows a custom popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        protected final Context context;
        protected boolean dismissOnTouchOutside = true;
        protected boolean destroyOnDismiss = false;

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
            return popup;
        }
    }
}
