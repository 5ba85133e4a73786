/*
 * Wraps a layout with a LinearLayoutCompat root holding four text views, and exposes them and the
 * root, also named contentRow, as typed fields. bind casts the root first, then looks up the four
 * labels in order and throws a NullPointerException naming the first missing ID.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class TextGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat contentRow;

    @NonNull
    public final AppCompatTextView labelFour;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelThree;

    @NonNull
    public final AppCompatTextView labelTwo;

    private TextGroupBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat contentRow,
            @NonNull AppCompatTextView labelFour, @NonNull AppCompatTextView labelOne,
            @NonNull AppCompatTextView labelThree, @NonNull AppCompatTextView labelTwo) {
        this.rootView = rootView;
        this.contentRow = contentRow;
        this.labelFour = labelFour;
        this.labelOne = labelOne;
        this.labelThree = labelThree;
        this.labelTwo = labelTwo;
    }

    @NonNull
    public static TextGroupBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the parent only supplies layout params; attachToParent true needs a
        // non-null parent.
        final View inflated =         inflater.inflate(LayoutIds.textGroupLinear, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static TextGroupBinding bind(@NonNull View rootView) {
        // Unlike the other bindings, the cast comes before any lookup, so a root that is not a
        // LinearLayoutCompat throws ClassCastException before any child is checked.
        final LinearLayoutCompat contentRow = (LinearLayoutCompat) rootView;
        // If labelOne and labelTwo are found but labelThree is not, missingId still holds
        // ResourceIds.labelThree when the code falls through to the throw.
        int missingId = ResourceIds.labelOne;
        final AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, missingId);
        if (labelOne != null) {
            missingId = ResourceIds.labelTwo;
            final AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, missingId);
            if (labelTwo != null) {
                missingId = ResourceIds.labelThree;
                final AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, missingId);
                if (labelThree != null) {
                    missingId = ResourceIds.labelFour;
                    final AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, missingId);
                    if (labelFour != null) {
                        // contentRow is passed as both the root and the contentRow field. The
                        // constructor takes the labels in the order four, one, three, two, so the
                        // arguments here follow that order rather than the lookup order.
                        return new TextGroupBinding(contentRow, contentRow, labelFour, labelOne, labelThree,
                                labelTwo);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    @NonNull
    public static TextGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @Override

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
