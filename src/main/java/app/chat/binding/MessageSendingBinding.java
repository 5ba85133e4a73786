/*
 * Inflates or wraps the message sending layout, a LinearLayoutCompat root with fourteen looked-up
 * child views, and holds them as final fields; bottomLayout is the root itself rather than a
 * child. Both inflate overloads lead into bind, which checks the children in a fixed order and
 * throws a NullPointerException naming the first missing id. Some fields hold views under
 * differently named ids: nameText from clickableChildSecondary, imMessageStatusImg from
 * sendingView and topView from dividerView.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class MessageSendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dotView;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final IMImageView imageView;

  @NonNull
  public final View iconView;

  @NonNull
  public final LinearLayoutCompat leftLayout;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final LinearLayoutCompat rightLayout;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Receives the constructor's sendingView parameter, the view found under
   * ResourceIds.sendingView.
   */
  @NonNull
  public final IMMessageSendingView imMessageStatusImg;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final View topView;

  /**
   * Same object as rootView, because bind casts the root and passes it for both.
   */
  @NonNull
  public final LinearLayoutCompat bottomLayout;

  /**
   * Several parameters share a type, so swapping two of them at the call in bind still compiles
   * but stores the wrong views in those fields.
   */
  private MessageSendingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView captionText, @NonNull ConstraintLayout contentLayout,
      @NonNull View dotView, @NonNull AppCompatTextView footerText, @NonNull IMImageView imageView,
      @NonNull View iconView, @NonNull LinearLayoutCompat leftLayout,
      @NonNull AppCompatTextView nameText, @NonNull LinearLayoutCompat rightLayout,
      @NonNull AppCompatTextView statusText, @NonNull IMMessageSendingView sendingView,
      @NonNull View separatorView, @NonNull AppCompatTextView timeText, @NonNull View topView,
      @NonNull LinearLayoutCompat bottomLayout) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.contentLayout = contentLayout;
    this.dotView = dotView;
    this.footerText = footerText;
    this.imageView = imageView;
    this.iconView = iconView;
    this.leftLayout = leftLayout;
    this.nameText = nameText;
    this.rightLayout = rightLayout;
    this.statusText = statusText;
    this.imMessageStatusImg = sendingView;
    this.separatorView = separatorView;
    this.timeText = timeText;
    this.topView = topView;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is LayoutIds.messageSendingLinear; the parent only supplies layout
    // params, and attaching below needs a non-null parent.
    View root = inflater.inflate(LayoutIds.messageSendingLinear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSendingBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    // The fourteen ids are searched in this order, stopping at the first null; for example, if
    // timeText and nameText exist but sendingStatusText is absent, the block exits after the third
    // search and the message names ResourceIds.sendingStatusText.
    missingId: {
      id = ResourceIds.sendingTimeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ResourceIds.clickableChildSecondary;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.sendingStatusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.iconView;
      // iconView and dotView are plain View, so their lookups check only that the id is present,
      // not the view type.
      View iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.dotView;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = ResourceIds.sendingView;
      IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
      if (sendingView == null) {
        break missingId;
      }

      id = ResourceIds.messageImageView;
      IMImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.leftLayout;
      LinearLayoutCompat leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ResourceIds.rightLayout;
      LinearLayoutCompat rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ResourceIds.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // This is a cast, not a lookup, and it depends on none of the searches around it; a root
      // that is not a LinearLayoutCompat throws a ClassCastException here, before captionText is
      // searched.
      LinearLayoutCompat bottomLayout = (LinearLayoutCompat) rootView;

      id = ResourceIds.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.dividerView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the root appears twice, first as rootView and
      // last as bottomLayout.
      return new MessageSendingBinding((LinearLayoutCompat) rootView, captionText, contentLayout,
          dotView, footerText, imageView, iconView, leftLayout, nameText, rightLayout, statusText,
          sendingView, separatorView, timeText, topView, bottomLayout);
    }
    // For an id that is not a known resource, getResourceName throws Resources.NotFoundException,
    // and the NullPointerException below is never built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
