/*
 * Binds the text-linear layout, whose LinearLayout root holds one required AppCompatTextView. The
 * two inflate overloads build the tree from LayoutIds.textLinear and pass it to bind, which throws
 * a NullPointerException naming ViewIds.textView if that child is absent.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextLinearBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatTextView textView;

    private TextLinearBinding(LinearLayout root, AppCompatTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The three-argument form is also named inflate, so the one-argument overload reaches it
     * through overload resolution. A non-null container is needed when isExistingContainer is
     * true.
     */
    public static TextLinearBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean isExistingContainer) {
        View root = inflater.inflate(LayoutIds.textLinear, container, false);
        if (isExistingContainer) {
            container.addView(root);
        }
        return bind(root);
    }

    public static TextLinearBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextLinearBinding bind(View rootView) {
        int id = ViewIds.textView;

        AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new TextLinearBinding((LinearLayout) rootView, textView);
    }
}
