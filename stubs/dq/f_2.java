// Stand-in for XPopup's entry point under its renamed name (dq.f_2 = com.lxj.xpopup.XPopup, f_2.a_2 = its
// Builder): c(popup) = asCustom. The callers' other option setters (e, g, h, i, j, k: flags; a: animation
// duration) are kept but change nothing here, as their meaning doesn't show from the calls.
package dq;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class f_2 extends XPopup {
    public static class a_2 extends XPopup.Builder {
        private final java.util.Map<String, Object> options = new java.util.HashMap<>();

        public a_2(Context context) {
            super(context);
        }

        private a_2 option(String name, Object value) {
            options.put(name, value);
            return this;
        }

        public a_2 a(int durationMs) {
            return option("a", durationMs);
        }

        public a_2 e(Boolean value) {
            return option("e", value);
        }

        public a_2 g(Boolean value) {
            return option("g", value);
        }

        public a_2 h(Boolean value) {
            return option("h", value);
        }

        public a_2 i(Boolean value) {
            return option("i", value);
        }

        public a_2 j(Boolean value) {
            return option("j", value);
        }

        public a_2 k(Boolean value) {
            return option("k", value);
        }

        public BasePopupView c(BasePopupView popup) {
            return asCustom(popup);
        }
    }
}
