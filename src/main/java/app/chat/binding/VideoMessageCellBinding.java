/*
 * Binds a video message cell under a ConstraintLayout root. Its children are the SDK's video
 * download and update cell views, a thumbnail, a sending-status view, two image views, two text
 * views, spacers and a bottom layout. inflateWithAttach or inflate creates the layout, and bind
 * looks up twelve child IDs in order. If one is missing, bind throws a NullPointerException naming
 * it. The root is cast partway through the chain and fills both the root and contentLayout slots.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.downview.IMVideoCellMessageDownCellView;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.sdk.view.updateview.IMVideoCellMessageUpdateCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class VideoMessageCellBinding implements ViewBinding {
    /**
     * The same object as contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IMVideoCellMessageDownCellView downloadView;

    @NonNull
    public final IMImageView thumbnail;

    /**
     * Not a child lookup: bind fills this with the cast root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Filled from the constructor's sendingView parameter, which bind reads from
     * ResourceIds.sendingView.
     */
    @NonNull
    public final IMMessageSendingView imMessageStatusImg;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final View spacerStart;

    @NonNull
    public final AppCompatTextView durationText;

    @NonNull
    public final View spacerEnd;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final AppCompatImageView statusIcon;

    @NonNull
    public final IMVideoCellMessageUpdateCellView updateView;

    private VideoMessageCellBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull IMVideoCellMessageDownCellView downloadView,
                                    @NonNull IMImageView thumbnail,
                                    @NonNull ConstraintLayout contentLayout,
                                    @NonNull IMMessageSendingView sendingView,
                                    @NonNull AppCompatImageView icon,
                                    @NonNull View spacerStart,
                                    @NonNull AppCompatTextView durationText,
                                    @NonNull View spacerEnd,
                                    @NonNull AppCompatTextView nameText,
                                    @NonNull ConstraintLayout bottomLayout,
                                    @NonNull AppCompatImageView statusIcon,
                                    @NonNull IMVideoCellMessageUpdateCellView updateView) {
        this.rootView = rootView;
        this.downloadView = downloadView;
        this.thumbnail = thumbnail;
        this.contentLayout = contentLayout;
        this.imMessageStatusImg = sendingView;
        this.icon = icon;
        this.spacerStart = spacerStart;
        this.durationText = durationText;
        this.spacerEnd = spacerEnd;
        this.nameText = nameText;
        this.bottomLayout = bottomLayout;
        this.statusIcon = statusIcon;
        this.updateView = updateView;
    }

    /**
     * Inflates detached, then adds the view to parent by hand when attachToRoot is true. Parent
     * may be null when attachToRoot is false.
     */
    @NonNull
    public static VideoMessageCellBinding inflateWithAttach(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.videoMessageCell, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup is nested inside the previous success, so the first null ends the chain and
     * later IDs are never searched.
     */
    @NonNull
    public static VideoMessageCellBinding bind(@NonNull View rootView) {
        // id holds the ID of the current lookup. If the thumbnail is missing, for example, id is
        // ResourceIds.thumbnail at the throw.
        int id = ResourceIds.videoDownloadView;
        IMVideoCellMessageDownCellView downloadView = ViewBindings.findChildViewById(rootView, id);
        if (downloadView != null) {
            id = ResourceIds.thumbnail;
            IMImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail != null) {
                // The cast runs only once the download view and thumbnail are found. A root that
                // is not a ConstraintLayout throws ClassCastException here.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                id = ResourceIds.sendingView;
                IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
                if (sendingView != null) {
                    // The icon comes from videoIcon, and later nameText comes from videoNameText.
                    id = ResourceIds.videoIcon;
                    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = ResourceIds.spacerEnd;
                        View spacerStart = ViewBindings.findChildViewById(rootView, id);
                        if (spacerStart != null) {
                            // The duration text uses the infoText ID, which other cell bindings
                            // read as a name or time text.
                            id = ResourceIds.infoText;
                            AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
                            if (durationText != null) {
                                id = ResourceIds.divider;
                                View spacerEnd = ViewBindings.findChildViewById(rootView, id);
                                if (spacerEnd != null) {
                                    id = ResourceIds.videoNameText;
                                    AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
                                    if (nameText != null) {
                                        // Typed as ConstraintLayout, so the view under
                                        // ResourceIds.bottomLayout must be one.
                                        id = ResourceIds.bottomLayout;
                                        ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (bottomLayout != null) {
                                            id = ResourceIds.statusIcon;
                                            AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
                                            if (statusIcon != null) {
                                                id = ResourceIds.videoUpdateView;
                                                IMVideoCellMessageUpdateCellView updateView = ViewBindings.findChildViewById(rootView, id);
                                                if (updateView != null) {
                                                    // contentLayout is passed twice: once as the root
                                                    // and once as the contentLayout field.
                                                    return new VideoMessageCellBinding(contentLayout, downloadView, thumbnail,
                                                            contentLayout, sendingView, icon, spacerStart, durationText,
                                                            spacerEnd, nameText, bottomLayout, statusIcon, updateView);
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
        // Reached only after a failed lookup, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and attaches nothing; the caller places the returned root.
     */
    @NonNull
    public static VideoMessageCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    /**
     * Returns the same ConstraintLayout as contentLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
