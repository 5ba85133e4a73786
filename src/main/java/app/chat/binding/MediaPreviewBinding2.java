/*
 * Binds the media-preview player layout. inflate builds the tree from
 * LayoutIds.mediaPreviewPlayer, and bind resolves twelve required children by ID. These cover a
 * preview image, a cover image, a player with time bar and time text, a bottom bar, a view stub
 * and a download view. bind stores them, with the root, in final fields. The root FrameLayout is
 * also exposed as overlay, so getRoot and overlay return the same object. If any required view is
 * absent, binding stops with a NullPointerException that names the first ID not found.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.im.sdk.view.downview.IMMediaPreviewDownView;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.mediapreview.widget.video.CustomStyledPlayerView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class MediaPreviewBinding2 implements ViewBinding {
    /**
     * Backing value for getRoot. It is the same object as overlay.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final AppCompatImageView actionIcon;

    @NonNull
    public final IMImageView coverImage;

    @NonNull
    public final IMMediaPreviewDownView downloadView;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Filled from the previewImage ID.
     */
    @NonNull
    public final IMImageView imageView;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CustomStyledPlayerView playerView;

    @NonNull
    public final DefaultTimeBar timeBar;

    @NonNull
    public final TextView timeText;

    /**
     * Not looked up by ID: bind assigns the root view itself to this field.
     */
    @NonNull
    public final FrameLayout overlay;

    /**
     * A ViewStub removes itself from the hierarchy once inflated. After that, this reference stays
     * valid but no longer sits in the tree.
     */
    @NonNull
    public final ViewStub stubView;

    /**
     * bind passes these arguments by position. Several share a type: two FrameLayouts, two
     * TextViews, two IMImageViews and two AppCompatImageViews. A swapped pair would still compile
     * and would quietly put one view into the other's field.
     */
    private MediaPreviewBinding2(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull TextView infoText, @NonNull DefaultTimeBar timeBar, @NonNull IMImageView imageView,
            @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView actionIcon,
            @NonNull FrameLayout overlay, @NonNull IMImageView coverImage,
            @NonNull CustomStyledPlayerView playerView, @NonNull TextView timeText,
            @NonNull RelativeLayout bottomBar, @NonNull ViewStub stubView,
            @NonNull IMMediaPreviewDownView downloadView) {
        this.root = rootView;
        this.container = container;
        this.infoText = infoText;
        this.timeBar = timeBar;
        this.imageView = imageView;
        this.iconView = iconView;
        this.actionIcon = actionIcon;
        this.overlay = overlay;
        this.coverImage = coverImage;
        this.playerView = playerView;
        this.timeText = timeText;
        this.bottomBar = bottomBar;
        this.stubView = stubView;
        this.downloadView = downloadView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static MediaPreviewBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaPreviewBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached, and attachment happens only through the explicit
        // addView below. If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.mediaPreviewPlayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaPreviewBinding2 bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID in id before searching. A break therefore leaves id on the first
        // absent ID, and the lookups after it never run. Example: if previewImage is missing, id
        // still holds ResourceIds.previewImage when the block exits. coverImage and the later
        // views are never searched, and only previewImage is reported.
        missingId: {
            id = ResourceIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.infoText;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = ResourceIds.timeBar;
            DefaultTimeBar timeBar = ViewBindings.findChildViewById(rootView, id);
            if (timeBar == null) {
                break missingId;
            }

            id = ResourceIds.previewImage;
            IMImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.iconView;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ResourceIds.actionIcon;
            AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            // overlay is the root itself, so it cannot be missing. A root that is not a
            // FrameLayout throws ClassCastException here, after the first six lookups have already
            // succeeded.
            FrameLayout overlay = (FrameLayout) rootView;

            id = ResourceIds.coverImage;
            IMImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ResourceIds.playerView;
            CustomStyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = ResourceIds.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ResourceIds.bottomBar;
            RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = ResourceIds.viewStub;
            // This lookup expects the stub still in place, as it is right after inflate. On a tree
            // whose stub was already inflated, no ViewStub stays under this ID.
            ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
            if (stubView == null) {
                break missingId;
            }

            id = ResourceIds.downloadView;
            IMMediaPreviewDownView downloadView = ViewBindings.findChildViewById(rootView, id);
            if (downloadView == null) {
                break missingId;
            }

            // The FrameLayout cast of rootView already succeeded for overlay above, so repeating
            // it here cannot fail.
            return new MediaPreviewBinding2((FrameLayout) rootView, container, infoText, timeBar,
                    imageView, iconView, actionIcon, overlay, coverImage, playerView, timeText,
                    bottomBar, stubView, downloadView);
        }
        // Converts the ID still held in id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
