/*
 * Binds the meeting call dialog layout into a holder of nine typed child views plus its
 * ConstraintLayout root. inflate creates a detached root, adds it to the parent only when asked,
 * and then calls bind. bind looks up every child id in a fixed order, casting each result to its
 * field's type, and throws naming the first id it cannot find. The private constructor only stores
 * the references, so a holder always has all nine children filled in.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

public final class MeetingCallDialogViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BBAppCompatTextView acceptButton;

  @NonNull
  public final BBAppCompatTextView refuseButton;

  @NonNull
  public final BBImageView callAvatar;

  @NonNull
  public final LinearLayoutCompat callMemberLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView callMemberList;

  @NonNull
  public final BBAppCompatTextView callMemberNumText;

  @NonNull
  public final AppCompatTextView callNameText;

  @NonNull
  public final BBAppCompatTextView callSubtitleText;

  private MeetingCallDialogViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BBAppCompatTextView acceptButton, @NonNull BBAppCompatTextView refuseButton,
      @NonNull BBImageView callAvatar, @NonNull LinearLayoutCompat callMemberLayout,
      @NonNull View divider, @NonNull RecyclerView callMemberList,
      @NonNull BBAppCompatTextView callMemberNumText, @NonNull AppCompatTextView callNameText,
      @NonNull BBAppCompatTextView callSubtitleText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.refuseButton = refuseButton;
    this.callAvatar = callAvatar;
    this.callMemberLayout = callMemberLayout;
    this.divider = divider;
    this.callMemberList = callMemberList;
    this.callMemberNumText = callMemberNumText;
    this.callNameText = callNameText;
    this.callSubtitleText = callSubtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root's layout_ attributes are not
   * applied.
   */
  @NonNull
  public static MeetingCallDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCallDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params. A true
    // attachToParent then requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_meeting_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCallDialogViewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the exception below can name the child that was absent.
    int id;
    missingId: {
      // Field names differ from ids throughout: btnAccept gives acceptButton, btnRefuse gives
      // refuseButton, ivCallAvatar gives callAvatar, layoutCallMember gives callMemberLayout, line
      // gives divider, rvCallMember gives callMemberList, and the tv ids give the matching Text
      // fields.
      id = R.id.btnAccept;
      BBAppCompatTextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.btnRefuse;
      BBAppCompatTextView refuseButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.ivCallAvatar;
      BBImageView callAvatar = ViewBindings.findChildViewById(rootView, id);
      if (callAvatar == null) {
        break missingId;
      }

      id = R.id.layoutCallMember;
      LinearLayoutCompat callMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (callMemberLayout == null) {
        break missingId;
      }

      id = R.id.line;
      // Because the variable is a View, any view type under the id line is accepted without a cast
      // failure.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvCallMember;
      RecyclerView callMemberList = ViewBindings.findChildViewById(rootView, id);
      if (callMemberList == null) {
        break missingId;
      }

      id = R.id.tvCallMemberNum;
      BBAppCompatTextView callMemberNumText = ViewBindings.findChildViewById(rootView, id);
      if (callMemberNumText == null) {
        break missingId;
      }

      id = R.id.tvCallName;
      // This is the only text field typed as AppCompatTextView instead of BBAppCompatTextView, so
      // tvCallName needs only to be an AppCompatTextView or a subclass of it.
      AppCompatTextView callNameText = ViewBindings.findChildViewById(rootView, id);
      if (callNameText == null) {
        break missingId;
      }

      id = R.id.tvCallSubTitle;
      BBAppCompatTextView callSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (callSubtitleText == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, so a missing child is reported
      // before a root of the wrong type is detected.
      return new MeetingCallDialogViewBinding((ConstraintLayout) rootView, acceptButton,
          refuseButton, callAvatar, callMemberLayout, divider, callMemberList, callMemberNumText,
          callNameText, callSubtitleText);
    }
    // For example, if everything up to rvCallMember is found but tvCallMemberNum is not, id still
    // holds R.id.tvCallMemberNum and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
