/*
 * Gives typed access to the meeting top bar, a ConstraintLayout root containing two ViewStubs, an
 * inviter view, avatar info, a setting box, an icon, two dividers and a chronometer. The inflate
 * methods build it from LayoutIds.meetingTopBar and delegate to bind. bind looks the children up
 * in turn and throws on the first missing id. contentLayout is not looked up at all: it is the
 * root itself, so contentLayout and getRoot() return the same object.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.meeting.view.meeting.cellview.MeetingAvatarInfoView;
import com.im.meeting.view.meeting.cellview.MeetingSettingBoxView;
import com.im.meeting.view.meeting.view.InviterView;
import com.im.meeting.view.meeting.view.MeetingChronometerView;

public final class MeetingTopBarBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Holds the ViewStub object. Inflating a ViewStub removes it from its parent, after which this
     * field refers to a detached stub.
     */
    public final ViewStub topStub;

    public final InviterView inviterView;

    public final MeetingAvatarInfoView avatarInfoView;

    public final View headerDivider;

    /**
     * Always the root view, not a separate child; bind sets it without an id lookup.
     */
    public final ConstraintLayout contentLayout;

    public final MeetingSettingBoxView settingBox;

    public final AppCompatImageView iconImage;

    /**
     * Like topStub, this stub is detached from the tree once it has been inflated.
     */
    public final ViewStub bottomStub;

    public final View bottomDivider;

    public final MeetingChronometerView chronometerView;

    private MeetingTopBarBinding(ConstraintLayout root, ViewStub topStub,
            InviterView inviterView, MeetingAvatarInfoView avatarInfoView, View headerDivider,
            ConstraintLayout contentLayout, MeetingSettingBoxView settingBox,
            AppCompatImageView iconImage, ViewStub bottomStub, View bottomDivider,
            MeetingChronometerView chronometerView) {
        this.root = root;
        this.topStub = topStub;
        this.inviterView = inviterView;
        this.avatarInfoView = avatarInfoView;
        this.headerDivider = headerDivider;
        this.contentLayout = contentLayout;
        this.settingBox = settingBox;
        this.iconImage = iconImage;
        this.bottomStub = bottomStub;
        this.bottomDivider = bottomDivider;
        this.chronometerView = chronometerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Layout parameters come from the container during inflation. The root is added to the
     * container only when isExistingContainer is true, which then needs a non-null container.
     */
    public static MeetingTopBarBinding inflateInto(LayoutInflater inflater, ViewGroup container,
            boolean isExistingContainer) {
        View root = inflater.inflate(LayoutIds.meetingTopBar, container, false);
        if (isExistingContainer) {
            container.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates with no parent; the caller decides where the root goes.
     */
    public static MeetingTopBarBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Resolves the ten looked-up children in a fixed order, with id holding the id currently being
     * resolved. A null result breaks out of the labeled block, so the exception names that id.
     * Example: if the inviter view is missing, id is ViewIds.inviterView at the break.
     */
    public static MeetingTopBarBinding bind(View rootView) {
        int id = ViewIds.topStub;

        missingId:
        {
            ViewStub topStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (topStub != null) {

                id = ViewIds.inviterView;
            } else {
                break missingId;
            }

            InviterView inviterView = (InviterView) ViewBindings.findChildViewById(rootView, id);
            if (inviterView != null) {

                id = ViewIds.avatarInfoView;
            } else {
                break missingId;
            }

            MeetingAvatarInfoView avatarInfoView = (MeetingAvatarInfoView) ViewBindings.findChildViewById(rootView, id);
            if (avatarInfoView != null) {

                id = ViewIds.headerDivider;
            } else {
                break missingId;
            }

            // Declared before the if so that it is definitely assigned by the time the constructor
            // call uses it, because the else branch always leaves the block.
            ConstraintLayout contentLayout;
            View headerDivider = (View) ViewBindings.findChildViewById(rootView, id);
            if (headerDivider != null) {

                // The root is reused as the content layout. If the root is not a ConstraintLayout,
                // this cast throws ClassCastException rather than the missing-view error.
                contentLayout = (ConstraintLayout) rootView;

                id = ViewIds.settingBox;
            } else {
                break missingId;
            }

            MeetingSettingBoxView settingBox = (MeetingSettingBoxView) ViewBindings.findChildViewById(rootView, id);
            if (settingBox != null) {

                id = ViewIds.iconImage;
            } else {
                break missingId;
            }

            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {

                id = ViewIds.bottomStub;
            } else {
                break missingId;
            }

            ViewStub bottomStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (bottomStub != null) {

                id = ViewIds.bottomDivider;
            } else {
                break missingId;
            }

            View bottomDivider = (View) ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider != null) {

                id = ViewIds.chronometerView;
            } else {
                break missingId;
            }

            MeetingChronometerView chronometerView = (MeetingChronometerView) ViewBindings.findChildViewById(rootView, id);
            if (chronometerView != null) {

                // Receives rootView twice, as the root and as contentLayout.
                return new MeetingTopBarBinding((ConstraintLayout) rootView, topStub, inviterView, avatarInfoView, headerDivider, contentLayout, settingBox, iconImage, bottomStub, bottomDivider, chronometerView);
            }
        }

        // A required child view is missing; id holds the one that was not found
        String missingId = rootView.getResources().getResourceName(id);
        // Only the earliest missing child in lookup order is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
