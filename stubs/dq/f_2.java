// Stand-in for XPopup's entry point under its renamed name (dq.f_2 = com.lxj.xpopup.XPopup, f_2.a_2 = its
// Builder), the letters read from the calls beside their readable twins: g = hasShadowBg,
// k = dismissOnTouchOutside, j = dismissOnBackPressed, h = isDestroyOnDismiss, a = animationDuration,
// c = asCustom. What e and i set doesn't show from the calls: they are kept and change nothing here.
package dq;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class f_2 extends XPopup {
    public static class a_2 extends XPopup.Builder {
        private Boolean e;
        private Boolean i;

        public a_2(Context context) {
            super(context);
        }

        public a_2 a(int durationMs) {
            animationDuration = durationMs;
            return this;
        }

        public a_2 e(Boolean value) {
            e = value;
            return this;
        }

        public a_2 g(Boolean value) {
            hasShadowBg = value;
            return this;
        }

        public a_2 h(Boolean value) {
            destroyOnDismiss = value;
            return this;
        }

        public a_2 i(Boolean value) {
            i = value;
            return this;
        }

        public a_2 j(Boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public a_2 k(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public BasePopupView c(BasePopupView popup) {
            return asCustom(popup);
        }
    }
}
