// Stand-in for XPopup's Builder under a readable name the code gives it (popup.DialogBuilder.Builder):
// setCancelable = dismissOnBackPressed, setCanceledOnTouchOutside = dismissOnTouchOutside,
// setFullWidth = content across the whole width, setCustomView = asCustom.
package popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class DialogBuilder {
    public static class Builder extends XPopup.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder setCancelable(Boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder setCanceledOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder setFullWidth(boolean value) {
            fullWidth = value;
            return this;
        }

        public BasePopupView setCustomView(BasePopupView popup) {
            return asCustom(popup);
        }
    }
}
