/*
 * Binds the meeting-message cell layout, collecting eleven required child views under a
 * ConstraintLayout root. inflate and inflateWithParent both end in bind, which looks up each child
 * in a fixed order and throws a NullPointerException naming the first missing ID. Seven of the
 * eleven public child fields are named differently from the resource ID they come from and from
 * the constructor parameter that carries them. The lookups in bind and the assignments in the
 * constructor are therefore what show which view each field holds. The holder's fields are final
 * once it is built.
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

/** View binding for the layout {@code LayoutIds.meetingMessageLayout}. */
public final class MeetingMessageBinding implements ViewBinding {
  /** The root view of this binding. */
  private final ConstraintLayout rootView;

  /**
   * Found under ResourceIds.lottieView; the local variable in bind is lottieViewLottieView.
   */
  public final LottieAnimationView lottieView;

  public final IMMeetingMessageCellView cellView;

  /**
   * Holds the view found under ResourceIds.constraint1.
   */
  public final View highlight;

  /**
   * Holds the view found under ResourceIds.conLayout.
   */
  public final EasyRelativeLayout contentLayout;

  /**
   * Holds the view found under ResourceIds.selectLayout.
   */
  public final RelativeLayout bubbleLayout;

  public final AppCompatImageView icon;

  /**
   * Holds the view found under ResourceIds.avatar.
   */
  public final IMImageView image;

  /**
   * Holds the view found under ResourceIds.groupName.
   */
  public final AppCompatTextView text;

  /**
   * Holds the view found under ResourceIds.audioVideo.
   */
  public final AppCompatImageButton actionButton;

  /**
   * Holds the view found under ResourceIds.select.
   */
  public final IMChatSelectTransBoxView selectBox;

  /**
   * Found under ResourceIds.constraint3 as a plain View, so any view type is accepted there.
   */
  public final View constraint3;

  /**
   * Parameter names follow the resource IDs, while the fields they fill use other names; keep the
   * parameter list, the assignments below and bind's arguments aligned when adding or reordering
   * views.
   */
  private MeetingMessageBinding(
      ConstraintLayout rootView,
      LottieAnimationView lottieView,
      IMMeetingMessageCellView cellView,
      View constraint1,
      EasyRelativeLayout conLayout,
      RelativeLayout selectLayout,
      AppCompatImageView icon,
      IMImageView avatar,
      AppCompatTextView groupName,
      AppCompatImageButton audioVideo,
      IMChatSelectTransBoxView select,
      View constraint3) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.cellView = cellView;
    this.highlight = constraint1;
    this.contentLayout = conLayout;
    this.bubbleLayout = selectLayout;
    this.icon = icon;
    this.image = avatar;
    this.text = groupName;
    this.actionButton = audioVideo;
    this.selectBox = select;
    this.constraint3 = constraint3;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout, adding it to {@code parent} when {@code attachToParent} is set. */
  @NonNull
  public static MeetingMessageBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the parent supplies layout parameters only.
    View view = inflater.inflate(LayoutIds.meetingMessageLayout, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the given {@code View}. */
  @NonNull
  public static MeetingMessageBinding bind(@NonNull View rootView) {
    // Each cast runs before its null check, so a view of the wrong type under an ID throws
    // ClassCastException instead of the NullPointerException.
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

    // constraint1 and constraint3 are looked up without a cast, so they accept any View.
    View constraint1 = ViewBindings.findChildViewById(rootView, ResourceIds.constraint1);
    if (constraint1 == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.constraint1)));
    }

    EasyRelativeLayout conLEasyRelativeLayout = (EasyRelativeLayout) ViewBindings.findChildViewById(rootView, ResourceIds.conLayout);
    if (conLEasyRelativeLayout == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.conLayout)));
    }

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

    IMImageView avatar = (IMImageView) ViewBindings.findChildViewById(rootView, ResourceIds.avatar);
    if (avatar == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.avatar)));
    }

    AppCompatTextView groupName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.groupName);
    if (groupName == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.groupName)));
    }

    AppCompatImageButton audioVideo = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, ResourceIds.audioVideo);
    if (audioVideo == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.audioVideo)));
    }

    IMChatSelectTransBoxView select = (IMChatSelectTransBoxView) ViewBindings.findChildViewById(rootView, ResourceIds.select);
    if (select == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.select)));
    }

    View constraint3 = ViewBindings.findChildViewById(rootView, ResourceIds.constraint3);
    if (constraint3 == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.constraint3)));
    }

    // Arguments must follow the constructor's parameter order exactly; swapping constraint1 and
    // constraint3, which are both View, would still compile and bind the wrong views.
    return new MeetingMessageBinding(
        (ConstraintLayout) rootView,
        lottieViewLottieView,
        cellView,
        constraint1,
        conLEasyRelativeLayout,
        selectLayRelativeLayout,
        icon,
        avatar,
        groupName,
        audioVideo,
        select,
        constraint3);
  }

  /** Inflates the layout without a parent. */
  @NonNull
  public static MeetingMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflateWithParent with a null parent and no attaching.
    return inflateWithParent(inflater, null, false);
  }
}
