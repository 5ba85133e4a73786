/*
 * Wraps an inflated checkable list row so its check box, three text views and two dividers can be
 * used as typed fields. A layout is inflated, and optionally added to a parent, then passed to
 * bind. bind looks up each required child by resource ID in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The layout root is stored twice: as
 * the private root and as the public container field.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class CheckableItemBinding implements ViewBinding {
    /**
     * The same object as container, because bind passes the cast root into both constructor slots.
     */
    @NonNull
    private final ShapeLinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final ShapeLinearLayout container;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    private CheckableItemBinding(@NonNull ShapeLinearLayout rootView,
                                 @NonNull AppCompatCheckBox checkBox,
                                 @NonNull ShapeLinearLayout container,
                                 @NonNull AppCompatTextView titleText,
                                 @NonNull AppCompatTextView subtitleText,
                                 @NonNull AppCompatTextView valueText,
                                 @NonNull View topDivider,
                                 @NonNull View bottomDivider) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Inflates without attaching, so the parent only supplies layout params, then adds the view to
     * the parent by hand when attachToRoot is true. When attachToRoot is false, parent may be
     * null.
     */
    @NonNull
    public static CheckableItemBinding inflateWithAttach(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.checkableItem, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CheckableItemBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup in progress and is left unchanged when that lookup fails,
        // so at the throw it names the missing view. For example, a layout with a check box but no
        // title text reaches the throw with id equal to ResourceIds.titleText.
        int id = ResourceIds.checkBox;
        AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox != null) {
            // The root itself serves as the container. This cast runs only after the check box is
            // found, and it throws ClassCastException if the layout root is not a
            // ShapeLinearLayout.
            ShapeLinearLayout container = (ShapeLinearLayout) rootView;
            id = ResourceIds.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.subtitleText;
                AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ResourceIds.valueText;
                    AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        id = ResourceIds.topDivider;
                        View topDivider = ViewBindings.findChildViewById(rootView, id);
                        if (topDivider != null) {
                            id = ResourceIds.bottomDivider;
                            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
                            if (bottomDivider != null) {
                                // container fills both the root slot and the container slot.
                                return new CheckableItemBinding(container, checkBox, container, titleText, subtitleText,
                                        valueText, topDivider, bottomDivider);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the last ID tried
        // into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and attaches nothing, so the caller must add the returned root
     * itself.
     */
    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    /**
     * Returns the layout root, which is the same view as container.
     */
    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }
}
