/*
 * Binds the meeting-message item layout, a ConstraintLayout root with nine required children.
 * Inflation never attaches the view to the parent; attaching is optional and happens afterwards,
 * and bind returns a holder only after every lookup succeeds. The lookups use the same resource
 * IDs as the meeting-message cell binding, such as avatar, groupName, audioVideo and select, but
 * store the views under different field names. A layout that lacks any of the nine IDs makes bind
 * throw a NullPointerException naming that ID.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.github.easyview.EasyRelativeLayout;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message1.cellview.IMMeetingMessageCellView;

import app.chat.res.ResourceIds;
import app.chat.res.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for the layout {@code LayoutIds.meetingMessageItemLayout}. */
public final class MeetingMessageItemBinding implements ViewBinding {
  /** The root view of this binding. */
  private final ConstraintLayout rootView;

  public final LottieAnimationView lottieView;

  public final IMMeetingMessageCellView cellView;

  /**
   * Holds the view found under ResourceIds.conLayout.
   */
  public final EasyRelativeLayout conLayout;

  /**
   * Holds the view found under ResourceIds.selectLayout.
   */
  public final RelativeLayout imMessageReceiveContainerViewBox;

  public final AppCompatImageView icon;

  /**
   * Holds the view found under ResourceIds.avatar.
   */
  public final IMImageView messageUserAvatarImg;

  /**
   * Holds the view found under ResourceIds.groupName.
   */
  public final AppCompatTextView messageUserNameTv;

  /**
   * Holds the view found under ResourceIds.audioVideo, cast to AppCompatImageButton.
   */
  public final AppCompatImageButton multiCheckBox;

  /**
   * Holds the view found under ResourceIds.select.
   */
  public final IMChatSelectTransBoxView multiCheckCover;

  /**
   * Private, so instances come only from bind; the parameter order mirrors bind's return
   * statement.
   */
  private MeetingMessageItemBinding(
      ConstraintLayout rootView,
      LottieAnimationView lottieView,
      IMMeetingMessageCellView cellView,
      EasyRelativeLayout conLayout,
      RelativeLayout imMessageReceiveContainerViewBox,
      AppCompatImageView icon,
      IMImageView messageUserAvatarImg,
      AppCompatTextView messageUserNameTv,
      AppCompatImageButton multiCheckBox,
      IMChatSelectTransBoxView multiCheckCover) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.cellView = cellView;
    this.conLayout = conLayout;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.icon = icon;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.messageUserNameTv = messageUserNameTv;
    this.multiCheckBox = multiCheckBox;
    this.multiCheckCover = multiCheckCover;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout, adding it to {@code parent} when {@code attachToParent} is set. */
  @NonNull
  public static MeetingMessageItemBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout parameters here.
    View view = inflater.inflate(LayoutIds.meetingMessageItemLayout, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the given {@code View}. */
  @NonNull
  public static MeetingMessageItemBinding bind(@NonNull View rootView) {
    // The cast precedes the null check, so a view of the wrong type throws ClassCastException
    // rather than the NullPointerException below.
    LottieAnimationView lottieViewLottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, ResourceIds.lottieView);
    if (lottieViewLottieView == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.lottieView)));
    }

    IMMeetingMessageCellView cellView = (IMMeetingMessageCellView) ViewBindings.findChildViewById(rootView, ResourceIds.cellView);
    if (cellView == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.cellView)));
    }

    EasyRelativeLayout conLEasyRelativeLayout = (EasyRelativeLayout) ViewBindings.findChildViewById(rootView, ResourceIds.conLayout);
    if (conLEasyRelativeLayout == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.conLayout)));
    }

    // The local name keeps the selectLayout ID spelling, while the value ends up in
    // imMessageReceiveContainerViewBox.
    RelativeLayout selectLayRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, ResourceIds.selectLayout);
    if (selectLayRelativeLayout == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.selectLayout)));
    }

    AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.icon);
    if (icon == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.icon)));
    }

    // From here on the local names follow the field names but the IDs do not, for example
    // messageUserAvatarImg comes from ResourceIds.avatar.
    IMImageView messageUserAvatarImg = (IMImageView) ViewBindings.findChildViewById(rootView, ResourceIds.avatar);
    if (messageUserAvatarImg == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.avatar)));
    }

    AppCompatTextView messageUserNameTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.groupName);
    if (messageUserNameTv == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.groupName)));
    }

    AppCompatImageButton multiCheckBox = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, ResourceIds.audioVideo);
    if (multiCheckBox == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.audioVideo)));
    }

    IMChatSelectTransBoxView multiCheckCover = (IMChatSelectTransBoxView) ViewBindings.findChildViewById(rootView, ResourceIds.select);
    if (multiCheckCover == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.select)));
    }

    // Positions must match the constructor parameters, since the compiler checks only the types.
    return new MeetingMessageItemBinding(
        (ConstraintLayout) rootView,
        lottieViewLottieView,
        cellView,
        conLEasyRelativeLayout,
        selectLayRelativeLayout,
        icon,
        messageUserAvatarImg,
        messageUserNameTv,
        multiCheckBox,
        multiCheckCover);
  }

  /** Inflates the layout without a parent. */
  @NonNull
  public static MeetingMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is not attached anywhere.
    return inflateWithParent(inflater, null, false);
  }
}
