/*
 * Binds a file message cell whose layout is inflated straight into a given parent, and exposes its
 * twelve child views as typed fields. inflate requires a non-null parent, inflates the layout into
 * it, and then binds the parent itself. As a result, getRoot returns that parent rather than a
 * view this class created. bind walks the twelve IDs in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Callers therefore get either a fully
 * populated binding or an exception.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.downview.IMFileMessageDownCellView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.sdk.view.updateview.IMFileCellMessageUpdateView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class FileMessageCellBinding2 implements ViewBinding {
    /**
     * Holds whatever view bind received. When the binding comes from inflate, this is the caller's
     * parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final IMFileMessageDownCellView downloadView;

    @NonNull
    public final IMMessageSendingView sendingView;

    @NonNull
    public final View spacerStart;

    @NonNull
    public final View spacerEnd;

    @NonNull
    public final AppCompatTextView sizeText;

    @NonNull
    public final AppCompatImageView fileIcon;

    /**
     * Filled from the view found under ResourceIds.infoText.
     */
    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final IMFileCellMessageUpdateView updateView;

    private FileMessageCellBinding2(@NonNull View rootView, @NonNull AppCompatImageView icon,
                                    @NonNull AppCompatTextView title, @NonNull IMFileMessageDownCellView downloadView,
                                    @NonNull IMMessageSendingView sendingView, @NonNull View spacerStart,
                                    @NonNull View spacerEnd, @NonNull AppCompatTextView sizeText,
                                    @NonNull AppCompatImageView fileIcon, @NonNull AppCompatTextView nameText,
                                    @NonNull View divider, @NonNull AppCompatTextView statusText,
                                    @NonNull IMFileCellMessageUpdateView updateView) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.downloadView = downloadView;
        this.sendingView = sendingView;
        this.spacerStart = spacerStart;
        this.spacerEnd = spacerEnd;
        this.sizeText = sizeText;
        this.fileIcon = fileIcon;
        this.nameText = nameText;
        this.divider = divider;
        this.statusText = statusText;
        this.updateView = updateView;
    }

    /**
     * Each lookup searches under rootView and is nested inside the previous one's success, so the
     * first null ends the chain and later IDs are never tried.
     */
    @NonNull
    public static FileMessageCellBinding2 bind(@NonNull View rootView) {
        // id is overwritten before each lookup and kept on failure. For example, if the sending
        // view is missing, id stays ResourceIds.sendingView and the message names that resource.
        int id = ResourceIds.icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ResourceIds.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                // The download view and, further down, the update view are found under
                // file-specific IDs. Their field types must match the views in the layout, or the
                // assignment's implied cast throws ClassCastException.
                id = ResourceIds.fileDownloadView;
                IMFileMessageDownCellView downloadView = ViewBindings.findChildViewById(rootView, id);
                if (downloadView != null) {
                    id = ResourceIds.sendingView;
                    IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
                    if (sendingView != null) {
                        id = ResourceIds.spacerStart;
                        View spacerStart = ViewBindings.findChildViewById(rootView, id);
                        if (spacerStart != null) {
                            id = ResourceIds.spacerEnd;
                            View spacerEnd = ViewBindings.findChildViewById(rootView, id);
                            if (spacerEnd != null) {
                                id = ResourceIds.sizeText;
                                AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
                                if (sizeText != null) {
                                    id = ResourceIds.fileIcon;
                                    AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (fileIcon != null) {
                                        // The name text uses the infoText ID.
                                        // MessageSendingCellBinding binds its time text to the
                                        // same ID, and VideoMessageCellBinding binds its duration
                                        // text to it.
                                        id = ResourceIds.infoText;
                                        AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
                                        if (nameText != null) {
                                            id = ResourceIds.divider;
                                            View divider = ViewBindings.findChildViewById(rootView, id);
                                            if (divider != null) {
                                                id = ResourceIds.statusText;
                                                AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                if (statusText != null) {
                                                    id = ResourceIds.fileUpdateView;
                                                    IMFileCellMessageUpdateView updateView = ViewBindings.findChildViewById(rootView, id);
                                                    if (updateView != null) {
                                                        // rootView is passed unchanged with no cast, since
                                                        // the root field is a plain View.
                                                        return new FileMessageCellBinding2(rootView, icon, title, downloadView,
                                                                sendingView, spacerStart, spacerEnd, sizeText, fileIcon,
                                                                nameText, divider, statusText, updateView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. It converts the last tried ID into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This class has no detached form: the parent is mandatory, the layout is attached to it, and
     * the parent becomes the binding's root.
     */
    @NonNull
    public static FileMessageCellBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // An explicit check, so a null parent fails here with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent. This makes them
        // descendants of parent, where bind below finds them.
        inflater.inflate(LayoutIds.fileMessageCell, parent);
        // Binds the parent rather than the inflated view, so the parent becomes this binding's
        // root.
        return bind(parent);
    }

    /**
     * Returns the view given to bind, which is the parent when the binding was created through
     * inflate.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
