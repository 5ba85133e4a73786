/*
 * Gives typed access to the meeting video layout, a ConstraintLayout root with ten required
 * children: overlay and control views, a zoom-animation image, a placeholder image, the large
 * video view and a fading recycler view. The inflate methods create the tree from
 * LayoutIds.meetingVideo and pass it to bind. bind checks each child in order and throws a
 * NullPointerException naming the first missing id. On success, every field is non-null and never
 * changes.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.meeting.view.meeting.view.CusZoomAnimationImageView;
import com.im.meeting.view.meeting.view.FadingRecyclerView;
import com.im.meeting.view.meeting.view.MeetingBigVideoView;

public final class MeetingVideoBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final View overlayFirst;

    public final View overlaySecond;

    /**
     * Found under ViewIds.divider.
     */
    public final View overlayThird;

    public final CusZoomAnimationImageView zoomImage;

    public final AppCompatImageView placeholderImage;

    public final MeetingBigVideoView videoView;

    public final View controlFirst;

    public final View controlSecond;

    /**
     * Found under ViewIds.bottomDivider.
     */
    public final View controlThird;

    public final FadingRecyclerView recyclerView;

    /**
     * Only bind calls this, after each argument has passed its null check.
     */
    private MeetingVideoBinding(ConstraintLayout root, View overlayFirst, View overlaySecond,
            View overlayThird, CusZoomAnimationImageView zoomImage,
            AppCompatImageView placeholderImage, MeetingBigVideoView videoView, View controlFirst,
            View controlSecond, View controlThird, FadingRecyclerView recyclerView) {
        this.root = root;
        this.overlayFirst = overlayFirst;
        this.overlaySecond = overlaySecond;
        this.overlayThird = overlayThird;
        this.zoomImage = zoomImage;
        this.placeholderImage = placeholderImage;
        this.videoView = videoView;
        this.controlFirst = controlFirst;
        this.controlSecond = controlSecond;
        this.controlThird = controlThird;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The container supplies layout parameters only while inflating. Attaching is a separate
     * addView, done only when isExistingContainer is true and then requiring a non-null container.
     * bind runs after the add, so a bind failure leaves the root attached.
     */
    public static MeetingVideoBinding inflateInto(LayoutInflater inflater, ViewGroup container,
            boolean isExistingContainer) {
        View root = inflater.inflate(LayoutIds.meetingVideo, container, false);
        if (isExistingContainer) {
            container.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static MeetingVideoBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Looks up the ten children beneath rootView in a fixed order, with id advancing only after
     * each success. Example: if the overlays, zoom image and placeholder exist but the video view
     * does not, the block breaks with id equal to ViewIds.videoView. A found view of the wrong
     * class fails with ClassCastException.
     */
    public static MeetingVideoBinding bind(View rootView) {
        int id = ViewIds.overlayFirst;

        missingId:
        {
            View overlayFirst = (View) ViewBindings.findChildViewById(rootView, id);
            if (overlayFirst != null) {

                id = ViewIds.overlaySecond;
            } else {
                break missingId;
            }

            View overlaySecond = (View) ViewBindings.findChildViewById(rootView, id);
            if (overlaySecond != null) {

                id = ViewIds.divider;
            } else {
                break missingId;
            }

            View overlayThird = (View) ViewBindings.findChildViewById(rootView, id);
            if (overlayThird != null) {

                id = ViewIds.zoomImage;
            } else {
                break missingId;
            }

            CusZoomAnimationImageView zoomImage = (CusZoomAnimationImageView) ViewBindings.findChildViewById(rootView, id);
            if (zoomImage != null) {

                id = ViewIds.placeholderImage;
            } else {
                break missingId;
            }

            AppCompatImageView placeholderImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (placeholderImage != null) {

                id = ViewIds.videoView;
            } else {
                break missingId;
            }

            MeetingBigVideoView videoView = (MeetingBigVideoView) ViewBindings.findChildViewById(rootView, id);
            if (videoView != null) {

                id = ViewIds.controlFirst;
            } else {
                break missingId;
            }

            View controlFirst = (View) ViewBindings.findChildViewById(rootView, id);
            if (controlFirst != null) {

                id = ViewIds.controlSecond;
            } else {
                break missingId;
            }

            View controlSecond = (View) ViewBindings.findChildViewById(rootView, id);
            if (controlSecond != null) {

                id = ViewIds.bottomDivider;
            } else {
                break missingId;
            }

            View controlThird = (View) ViewBindings.findChildViewById(rootView, id);
            if (controlThird != null) {

                id = ViewIds.recyclerView;
            } else {
                break missingId;
            }

            FadingRecyclerView recyclerView = (FadingRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {

                // Reached only after all ten lookups succeeded; the root must be a
                // ConstraintLayout for the cast.
                return new MeetingVideoBinding((ConstraintLayout) rootView, overlayFirst, overlaySecond, overlayThird, zoomImage, placeholderImage, videoView, controlFirst, controlSecond, controlThird, recyclerView);
            }
        }

        // A required child view is missing; id holds the one that was not found
        String missingId = rootView.getResources().getResourceName(id);
        // Reports only the first missing child in lookup order, as a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
