/*
 * Binds the video preview layout. inflate builds LayoutIds.videoPreview. bind casts the root to
 * ConstraintLayout, exposing it as contentLayout as well as through getRoot, then finds a
 * CustomViewGroup and an ImCustomVideoView by ID.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.mediapreview.widget.ImCustomVideoView;
import com.im.sdk.view.mediapreview.widget.photoview.CustomViewGroup;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class VideoPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CustomViewGroup groupView;

    @NonNull
    public final ImCustomVideoView videoView;

    private VideoPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
            @NonNull CustomViewGroup groupView, @NonNull ImCustomVideoView videoView) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.groupView = groupView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached, and attachment happens only through addView
        // below. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(LayoutIds.videoPreview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPreviewBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root of the wrong type fails with
        // ClassCastException before a missing ID could be reported.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // id is set before the block so that it already names groupView if the first lookup breaks
        // out. The later assignment moves it to videoView before that search.
        int id = ResourceIds.groupView;
        missingId: {
            CustomViewGroup groupView = ViewBindings.findChildViewById(rootView, id);
            if (groupView == null) {
                break missingId;
            }

            id = ResourceIds.videoView;
            ImCustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Casting rootView again cannot fail, because the same cast already succeeded above.
            return new VideoPreviewBinding((ConstraintLayout) rootView, contentLayout, groupView,
                    videoView);
        }
        // Turns the ID left in id into a resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
