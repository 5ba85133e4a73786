/*
 * View binding for the meetingMember layout. inflate calls inflateInto with no parent, and
 * inflateInto inflates detached, optionally adds the view to parent, then passes the root to bind.
 * bind looks up the avatar, name, status and member-list views by ID in that order and throws a
 * NullPointerException naming the first missing resource. The LinearLayoutCompat root is stored
 * both as the root and as membersContainer.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.im.meeting.view.MeetingAvatarImageView;
import com.im.meeting.view.meeting.view.StatusTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MeetingMemberBinding implements ViewBinding {

    private final LinearLayoutCompat rootLayout;

    public final MeetingAvatarImageView avatarView;
    public final AppCompatTextView nameView;
    public final StatusTextView statusView;

    public final LinearLayoutCompat membersContainer;
    public final RecyclerView recyclerView;

    private MeetingMemberBinding(
            LinearLayoutCompat rootLayout,
            MeetingAvatarImageView avatarView,
            AppCompatTextView nameView,
            StatusTextView statusView,
            LinearLayoutCompat membersContainer,
            RecyclerView recyclerView
    ) {
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.statusView = statusView;
        this.membersContainer = membersContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }

    public static MeetingMemberBinding inflate(LayoutInflater inflate) {
        return inflateInto(inflate, null, false);
    }
    public static MeetingMemberBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false here; passing attachToParent true with a null parent makes addView
        // throw.
        View root = inflater.inflate(LayoutIds.meetingMember, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static MeetingMemberBinding bind(View rootView) {
        // Each lookup searches only the root's descendants, and the checks run in order, so when
        // several views are missing only the first is reported.
        MeetingAvatarImageView avatarView = ViewBindings.findChildViewById(rootView,ViewIds.avatar);
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.avatar)));
        }

        AppCompatTextView nameView = ViewBindings.findChildViewById(rootView,ViewIds.nameText);
        if (nameView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.nameText)));
        }

        StatusTextView statusView = ViewBindings.findChildViewById(rootView, ViewIds.statusText);
        if (statusView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.statusText)));
        }

        // Throws ClassCastException when the root is not a LinearLayoutCompat. It runs after the
        // first three lookups, so their errors surface first.
        LinearLayoutCompat container = (LinearLayoutCompat) rootView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView,ViewIds.memberList);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.memberList));
        }

        // The same root object fills both the root and the membersContainer parameters.
        return new MeetingMemberBinding(container, avatarView, nameView, statusView, container, recyclerView);
    }
}
