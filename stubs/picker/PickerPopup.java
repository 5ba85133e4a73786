// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview.view) under the renamed
// package picker: a dialog whose content container holds the picker's layout.
package picker;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PickerPopup {
    private final Dialog dialog;
    private final ViewGroup contentContainer;

    public PickerPopup(Context context) {
        contentContainer = new FrameLayout(context);
        dialog = new Dialog(context);
        dialog.setContentView(contentContainer);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
