/*
 * Binds the meeting item layout to typed references for twelve child views and its
 * ConstraintLayout root. Among the children are an avatar image, an EasyView, a wait-loading and a
 * talk Lottie animation, a card, several containers, an image, a text and a badge. Both inflate
 * overloads build the tree and hand it to bind. Bind looks up each child by id in field order,
 * returning a binding only when all are present and otherwise throwing with the first missing id's
 * resource name.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.easyview.EasyView;
import com.im.meeting.view.MeetingAvatarImageView;
import com.im.meeting.view.meeting.view.TalkLottieAnimationView;
import com.im.meeting.view.meeting.view.WaitLoadingLottieAnimationView;

public final class MeetingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under ViewIds.avatarImage, the same id AvatarLoadingBinding uses. waitLoading and
   * relativeLayout also share ids with that binding, which types its relativeLayout match only as
   * View.
   */
  @NonNull
  public final MeetingAvatarImageView avatar;

  @NonNull
  public final EasyView easyView;

  @NonNull
  public final WaitLoadingLottieAnimationView waitLoading;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Typed only as View, so callers get no subclass-specific methods without a cast.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final TalkLottieAnimationView talkAnimation;

  /**
   * Private, so bind is the only path to an instance, and every argument has already been checked
   * non-null.
   */
  private MeetingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MeetingAvatarImageView avatar, @NonNull EasyView easyView,
      @NonNull WaitLoadingLottieAnimationView waitLoading,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull CardView cardView, @NonNull FrameLayout frameLayout,
      @NonNull View contentView, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView badgeImage, @NonNull TalkLottieAnimationView talkAnimation) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.easyView = easyView;
    this.waitLoading = waitLoading;
    this.relativeLayout = relativeLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.cardView = cardView;
    this.frameLayout = frameLayout;
    this.contentView = contentView;
    this.contentLayout = contentLayout;
    this.badgeImage = badgeImage;
    this.talkAnimation = talkAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned view is this layout's root. A
    // non-null parent only contributes layout params.
    View root = inflater.inflate(LayoutIds.meetingItem, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its id, so a break leaves id pointing at the missing view. With
    // twelve lookups, only the first absent one in this order is reported; for example, a tree
    // lacking cardView and talkAnimation names cardView.
    missingId: {
      id = ViewIds.avatarImage;
      MeetingAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.easyView;
      EasyView easyView = ViewBindings.findChildViewById(rootView, id);
      if (easyView == null) {
        break missingId;
      }

      id = ViewIds.waitLoading;
      WaitLoadingLottieAnimationView waitLoading = ViewBindings.findChildViewById(rootView, id);
      if (waitLoading == null) {
        break missingId;
      }

      // The view found here must be a RelativeLayout, whereas AvatarLoadingBinding accepts any
      // View under this id.
      id = ViewIds.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.contentView;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.talkAnimation;
      TalkLottieAnimationView talkAnimation = ViewBindings.findChildViewById(rootView, id);
      if (talkAnimation == null) {
        break missingId;
      }

      // The root is cast only after all twelve children are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException here.
      return new MeetingItemBinding((ConstraintLayout) rootView, avatar, easyView, waitLoading,
          relativeLayout, imageView, textView, cardView, frameLayout, contentView, contentLayout,
          badgeImage, talkAnimation);
    }
    // Reached only through a break, so id is always assigned, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
