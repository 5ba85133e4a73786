/*
 * Inflates or wraps the message status layout, a ConstraintLayout root with seventeen required
 * child views, and holds them as final fields along with the root; contentLayout is the root
 * itself. Both inflate overloads pass the inflated root to bind, which checks the children in a
 * fixed order. bind throws a NullPointerException naming the first id not found. The sending view
 * is kept in imMessageStatusImg, and the view under captionText is kept in dateText.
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

import com.im.sdk.view.base.IMLoadingView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class MessageStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under ResourceIds.captionText, the same id MessageSendingBinding stores in its
   * captionText field.
   */
  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView footerDetail;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatTextView footerTitle;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final LinearLayoutCompat leftLayout;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Filled from the constructor's sendingView parameter.
   */
  @NonNull
  public final IMMessageSendingView imMessageStatusImg;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final IMLoadingView loadingView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * bind must pass all nineteen arguments in exactly this order; with many AppCompatTextView and
   * View parameters, a swapped pair would compile yet store views in the wrong fields.
   */
  private MessageStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView dateText,
      @NonNull View dividerBottom, @NonNull View dividerView, @NonNull AppCompatTextView footerDetail,
      @NonNull ConstraintLayout footerLayout, @NonNull AppCompatTextView footerTitle,
      @NonNull AppCompatTextView detailText, @NonNull LinearLayoutCompat infoLayout,
      @NonNull View infoDivider, @NonNull View leftDivider, @NonNull LinearLayoutCompat leftLayout,
      @NonNull AppCompatTextView statusText, @NonNull IMMessageSendingView sendingView,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView timeText,
      @NonNull IMLoadingView loadingView, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.dividerBottom = dividerBottom;
    this.dividerView = dividerView;
    this.footerDetail = footerDetail;
    this.footerLayout = footerLayout;
    this.footerTitle = footerTitle;
    this.detailText = detailText;
    this.infoLayout = infoLayout;
    this.infoDivider = infoDivider;
    this.leftDivider = leftDivider;
    this.leftLayout = leftLayout;
    this.statusText = statusText;
    this.imMessageStatusImg = sendingView;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.loadingView = loadingView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching below requires a non-null parent.
    View root = inflater.inflate(LayoutIds.messageStatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageStatusBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    // Searches run in this order, with id updated before each, so the first missing child ends the
    // block and is the one reported; for example, with titleText, subtitleText and sendingView
    // present but statusLoadingView absent, id holds ResourceIds.statusLoadingView at the break.
    missingId: {
      id = ResourceIds.statusTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.statusSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.sendingView;
      // MessageSendingBinding uses the same ResourceIds.sendingView id; here the view is stored in
      // imMessageStatusImg.
      IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
      if (sendingView == null) {
        break missingId;
      }

      id = ResourceIds.statusLoadingView;
      IMLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it cannot reach the error path; a root of another type
      // throws a ClassCastException before leftLayout is searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.statusLeftLayout;
      // Nested layouts need no separate search, because findChildViewById calls findViewById on
      // each child of the root, and that covers the child's whole subtree.
      LinearLayoutCompat leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ResourceIds.leftDivider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = ResourceIds.statusTimeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ResourceIds.captionText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.infoLayout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.infoDivider;
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.footerTitle;
      AppCompatTextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = ResourceIds.footerDetail;
      AppCompatTextView footerDetail = ViewBindings.findChildViewById(rootView, id);
      if (footerDetail == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the lookup order
      // above.
      return new MessageStatusBinding((ConstraintLayout) rootView, contentLayout, dateText,
          dividerBottom, dividerView, footerDetail, footerLayout, footerTitle, detailText,
          infoLayout, infoDivider, leftDivider, leftLayout, statusText, sendingView, subtitleText,
          timeText, loadingView, titleText);
    }
    // getResourceName throws Resources.NotFoundException for an unknown id, so in that case the
    // NullPointerException below is not reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
