/*
 * Wraps an inflated avatar-loading layout and holds typed references to nine of its child views
 * plus its ConstraintLayout root. Both inflate overloads build the view tree and pass it to bind.
 * Bind looks up each child by id and either returns a binding or throws when one is absent. Bind
 * can also be called on a tree inflated elsewhere. The fields are final and are set once in the
 * private constructor, so a built binding never holds a null view.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.meeting.view.MeetingAvatarImageView;
import com.im.meeting.view.meeting.view.WaitLoadingLottieAnimationView;

public final class AvatarLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under ViewIds.avatarGroupLayout, not under an id that matches this field's name.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MeetingAvatarImageView avatarImage;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final MeetingAvatarImageView secondaryAvatar;

  @NonNull
  public final ConstraintLayout secondaryLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final WaitLoadingLottieAnimationView loadingAnimation;

  /**
   * Looked up under ViewIds.relativeLayout and typed only as View, so layout-specific methods need
   * a cast.
   */
  @NonNull
  public final View dividerView;

  private AvatarLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull MeetingAvatarImageView avatarImage,
      @NonNull ConstraintLayout avatarLayout, @NonNull MeetingAvatarImageView secondaryAvatar,
      @NonNull ConstraintLayout secondaryLayout, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatImageView badgeImage,
      @NonNull WaitLoadingLottieAnimationView loadingAnimation, @NonNull View dividerView) {
    // Only bind calls this, and only after every lookup has returned non-null.
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.avatarLayout = avatarLayout;
    this.secondaryAvatar = secondaryAvatar;
    this.secondaryLayout = secondaryLayout;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.loadingAnimation = loadingAnimation;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root rather than the
    // parent. A non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.avatarLoading, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the missing view.
    // Lookups run in field order and stop at the first gap: with both avatarImage and badgeImage
    // absent, only avatarImage is reported.
    missingId: {
      id = ViewIds.avatarGroupLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.avatarImage;
      MeetingAvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.avatarLayout;
      ConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = ViewIds.secondaryAvatar;
      MeetingAvatarImageView secondaryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAvatar == null) {
        break missingId;
      }

      id = ViewIds.secondaryLayout;
      ConstraintLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = ViewIds.avatarIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.avatarBadgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.waitLoading;
      WaitLoadingLottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = ViewIds.relativeLayout;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root is cast only after all nine children have been found, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new AvatarLoadingBinding((ConstraintLayout) rootView, contentLayout, avatarImage,
          avatarLayout, secondaryAvatar, secondaryLayout, iconImage, badgeImage, loadingAnimation,
          dividerView);
    }
    // Turns the numeric id into its resource name for the message. This is reached only through a
    // break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
