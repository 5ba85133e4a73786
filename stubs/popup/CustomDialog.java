// Stand-in for XPopup's Builder under a readable name the code gives it (popup.CustomDialog.Builder):
// setDimAmount = hasShadowBg, setAnimation = animated or not, setCancelable = dismissOnBackPressed,
// setCanceledOnTouchOutside = dismissOnTouchOutside, setContentView = asCustom.
package popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class CustomDialog {
    public static class Builder extends XPopup.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder setDimAmount(Boolean value) {
            hasShadowBg = value;
            return this;
        }

        public Builder setAnimation(Boolean value) {
            animated = value;
            return this;
        }

        public Builder setCancelable(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public BasePopupView setContentView(BasePopupView popup) {
            return asCustom(popup);
        }
    }
}
