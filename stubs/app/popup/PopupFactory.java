// Stand-in for XPopup's entry point under a readable name the code gives it (app.popup.PopupFactory):
// DialogBuilder is XPopup's Builder with shadowBackground = hasShadowBg, closeOnTouchOutside =
// dismissOnTouchOutside, closeOnBackPressed = dismissOnBackPressed, destroyOnDismiss = isDestroyOnDismiss,
// anchorView = atView, animation = the popup animation, customPopup = asCustom.
package app.popup;

import android.content.Context;
import android.view.View;

import app.animation.AnimationType;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class PopupFactory {
    public static class DialogBuilder extends XPopup.Builder {
        public DialogBuilder(Context context) {
            super(context);
        }

        public DialogBuilder shadowBackground(boolean value) {
            hasShadowBg = value;
            return this;
        }

        public DialogBuilder closeOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public DialogBuilder closeOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public DialogBuilder destroyOnDismiss(boolean value) {
            destroyOnDismiss = value;
            return this;
        }

        public DialogBuilder anchorView(View view) {
            atView = view;
            return this;
        }

        public DialogBuilder animation(AnimationType type) {
            animated = type != AnimationType.NoAnimation;
            return this;
        }

        public BasePopupView customPopup(BasePopupView popup) {
            return asCustom(popup);
        }
    }
}
