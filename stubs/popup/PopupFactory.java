// Stand-in for XPopup's entry point under a readable name the code gives it (popup.PopupFactory =
// com.lxj.xpopup.XPopup): its Builder is XPopup's.
package popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;

public class PopupFactory extends XPopup {
    public static class Builder extends XPopup.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
