/*
 * Holds typed references to the meeting banner's root and four child views, each found once by id.
 * inflate builds the view tree from the layout without letting the inflater attach it, adds the
 * root to the parent itself when asked, and hands the root to bind. bind looks up each child and
 * either builds the binding or throws with the resource name of the first view it did not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

/**
 * Binds R.layout.group_chat_meeting, the group chat's meeting banner: its title, subtitle, members'
 * list and join button (the views ChatGroupMeetingView looks up).
 */
public final class GroupChatMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView btnJoin;

  @NonNull
  public final RecyclerView rvMeetingMember;

  private GroupChatMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView btnJoin, @NonNull RecyclerView rvMeetingMember) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.btnJoin = btnJoin;
    this.rvMeetingMember = rvMeetingMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's own top view rather than the
    // parent; bind needs that view to search its children and to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.group_chat_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatMeetingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // naming the first view not found, checked in the order titleText, subtitleText, btnJoin,
    // rvMeetingMember.
    missingId: {
      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      AppCompatTextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.rvMeetingMember;
      RecyclerView rvMeetingMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMeetingMember == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top element is another view type
      // throws ClassCastException here.
      return new GroupChatMeetingBinding((ConstraintLayout) rootView, titleText, subtitleText, btnJoin,
          rvMeetingMember);
    }
    // Reached only through a break: getResourceName turns the stored id into its
    // package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
