/*
 * Gives typed, non-null access to the fifteen required children of the meeting-cell layout, among
 * them an avatar, name text, badge and mute icons, two Lottie animation views and an action bar,
 * all under a ConstraintLayout root. inflate and inflateInto build the tree from
 * LayoutIds.meetingCell and delegate to bind. bind checks the children one after another and
 * throws on the first one that is absent. Once it is built, the binding never changes.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.easyview.EasyView;
import com.im.meeting.view.MeetingAvatarImageView;
import com.im.meeting.view.meeting.view.TalkLottieAnimationView;
import com.im.meeting.view.meeting.view.WaitLoadingLottieAnimationView;

public final class MeetingCellBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final MeetingAvatarImageView avatarImage;

    /**
     * Found under ViewIds.overlayFirst, the same id MeetingVideoBinding reads as a plain View
     * named overlayFirst.
     */
    public final EasyView easyView;

    public final AppCompatImageView badgeImage;

    public final WaitLoadingLottieAnimationView waitAnimation;

    public final View overlayView;

    /**
     * Found under ViewIds.microphone. MeetingSettingsBinding casts that same id to
     * MicrophoneSettingView, so the view type behind the id depends on which layout is bound.
     */
    public final ImageView statusIcon;

    public final TextView nameText;

    public final CardView cardView;

    public final FrameLayout frameView;

    public final View dividerView;

    public final AppCompatImageView muteIcon;

    public final TalkLottieAnimationView talkAnimation;

    /**
     * Found under ViewIds.controlFirst.
     */
    public final View bottomFirst;

    /**
     * Found under ViewIds.bottomDivider.
     */
    public final View bottomSecond;

    public final LinearLayoutCompat actionBar;

    /**
     * Only bind calls this, after every argument has passed its null check, so the fields need no
     * checks of their own.
     */
    private MeetingCellBinding(ConstraintLayout root, MeetingAvatarImageView avatarImage,
            EasyView easyView, AppCompatImageView badgeImage,
            WaitLoadingLottieAnimationView waitAnimation, View overlayView, ImageView statusIcon,
            TextView nameText, CardView cardView, FrameLayout frameView, View dividerView,
            AppCompatImageView muteIcon, TalkLottieAnimationView talkAnimation, View bottomFirst,
            View bottomSecond, LinearLayoutCompat actionBar) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.easyView = easyView;
        this.badgeImage = badgeImage;
        this.waitAnimation = waitAnimation;
        this.overlayView = overlayView;
        this.statusIcon = statusIcon;
        this.nameText = nameText;
        this.cardView = cardView;
        this.frameView = frameView;
        this.dividerView = dividerView;
        this.muteIcon = muteIcon;
        this.talkAnimation = talkAnimation;
        this.bottomFirst = bottomFirst;
        this.bottomSecond = bottomSecond;
        this.actionBar = actionBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The container only provides layout parameters during inflation. Attaching happens
     * afterwards, and only when isExistingContainer is true, which then requires a non-null
     * container. bind runs after the add, so if a required child is missing, the root stays
     * attached when the exception is thrown.
     */
    public static MeetingCellBinding inflateInto(LayoutInflater inflater, ViewGroup container,
            boolean isExistingContainer) {
        View root = inflater.inflate(LayoutIds.meetingCell, container, false);
        if (isExistingContainer) {
            container.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates without a parent and without attaching; the caller must place getRoot() in a
     * hierarchy.
     */
    public static MeetingCellBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Walks the fifteen child lookups inside the labeled block, with id always holding the id
     * being resolved. Example: if the avatar and EasyView exist but the badge image does not, id
     * has already moved to ViewIds.badgeImage when the block breaks, so the exception names the
     * badge. A found view of the wrong class fails its cast with ClassCastException, not with the
     * missing-view error.
     */
    public static MeetingCellBinding bind(View rootView) {
        int id = ViewIds.avatarImage;

        missingId:
        {
            MeetingAvatarImageView avatarImage = (MeetingAvatarImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null) {

                // Advancing id before the next lookup means a failed lookup leaves id naming
                // exactly the view that was not found.
                id = ViewIds.overlayFirst;
            } else {
                break missingId;
            }

            EasyView easyView = (EasyView) ViewBindings.findChildViewById(rootView, id);
            if (easyView != null) {

                id = ViewIds.badgeImage;
            } else {
                break missingId;
            }

            AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage != null) {

                id = ViewIds.waitAnimation;
            } else {
                break missingId;
            }

            WaitLoadingLottieAnimationView waitAnimation = (WaitLoadingLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (waitAnimation != null) {

                id = ViewIds.overlayView;
            } else {
                break missingId;
            }

            View overlayView = (View) ViewBindings.findChildViewById(rootView, id);
            if (overlayView != null) {

                id = ViewIds.microphone;
            } else {
                break missingId;
            }

            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusIcon != null) {

                id = ViewIds.nameText;
            } else {
                break missingId;
            }

            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText != null) {

                id = ViewIds.cardView;
            } else {
                break missingId;
            }

            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView != null) {

                id = ViewIds.frameView;
            } else {
                break missingId;
            }

            FrameLayout frameView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameView != null) {

                id = ViewIds.dividerView;
            } else {
                break missingId;
            }

            View dividerView = (View) ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {

                id = ViewIds.muteIcon;
            } else {
                break missingId;
            }

            AppCompatImageView muteIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (muteIcon != null) {

                id = ViewIds.talkAnimation;
            } else {
                break missingId;
            }

            TalkLottieAnimationView talkAnimation = (TalkLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (talkAnimation != null) {

                id = ViewIds.controlFirst;
            } else {
                break missingId;
            }

            View bottomFirst = (View) ViewBindings.findChildViewById(rootView, id);
            if (bottomFirst != null) {

                id = ViewIds.bottomDivider;
            } else {
                break missingId;
            }

            View bottomSecond = (View) ViewBindings.findChildViewById(rootView, id);
            if (bottomSecond != null) {

                id = ViewIds.actionBar;
            } else {
                break missingId;
            }

            LinearLayoutCompat actionBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (actionBar != null) {

                // Reached only if every lookup succeeded. The root cast requires the layout's top
                // element to be a ConstraintLayout.
                return new MeetingCellBinding((ConstraintLayout) rootView, avatarImage, easyView, badgeImage, waitAnimation, overlayView, statusIcon, nameText, cardView, frameView, dividerView, muteIcon, talkAnimation, bottomFirst, bottomSecond, actionBar);
            }
        }

        // A required child view is missing; id holds the one that was not found
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing child is reported, because the block exits at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
