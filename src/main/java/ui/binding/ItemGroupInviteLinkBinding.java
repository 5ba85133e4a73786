/*
 * Binds the item_group_invite_link layout: two ShapeableImageViews, two AppCompatImageView icons,
 * title and subtitle labels, and two views typed only as View. inflate creates the tree, and bind
 * resolves all eight ids before building the object, throwing on the first one that is missing.
 * The icons and the two plain views have separate ids, so copyIcon and copyButton refer to
 * different views, as do moreIcon and moreButton.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ItemGroupInviteLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through R.id.ivGroupInviteLink.
   */
  @NonNull
  public final ShapeableImageView inviteLinkImage;

  @NonNull
  public final AppCompatImageView copyIcon;

  @NonNull
  public final AppCompatImageView moreIcon;

  /**
   * Found through R.id.ivLinkTimer.
   */
  @NonNull
  public final ShapeableImageView timerImage;

  @NonNull
  public final BBAppCompatTextView subtitle;

  @NonNull
  public final BBAppCompatTextView title;

  /**
   * Typed as plain View, so only View members are available without a cast; found through
   * R.id.vLinkCopyBtn, separate from copyIcon at ivLinkCopy.
   */
  @NonNull
  public final View copyButton;

  /**
   * Found through R.id.vLinkMoreBtn, separate from moreIcon at ivLinkMore.
   */
  @NonNull
  public final View moreButton;

  private ItemGroupInviteLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView inviteLinkImage, @NonNull AppCompatImageView copyIcon,
      @NonNull AppCompatImageView moreIcon, @NonNull ShapeableImageView timerImage,
      @NonNull BBAppCompatTextView subtitle, @NonNull BBAppCompatTextView title,
      @NonNull View copyButton, @NonNull View moreButton) {
    this.rootView = rootView;
    this.inviteLinkImage = inviteLinkImage;
    this.copyIcon = copyIcon;
    this.moreIcon = moreIcon;
    this.timerImage = timerImage;
    this.subtitle = subtitle;
    this.title = title;
    this.copyButton = copyButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupInviteLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupInviteLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; a supplied parent still
    // sizes its LayoutParams.
    View root = inflater.inflate(R.layout.item_group_invite_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupInviteLinkBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    // If tvLinkTitle is absent, the first five lookups pass and id stays R.id.tvLinkTitle, so the
    // two button lookups after it are skipped.
    missingId: {
      id = R.id.ivGroupInviteLink;
      ShapeableImageView inviteLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (inviteLinkImage == null) {
        break missingId;
      }

      id = R.id.ivLinkCopy;
      AppCompatImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.ivLinkMore;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.ivLinkTimer;
      ShapeableImageView timerImage = ViewBindings.findChildViewById(rootView, id);
      if (timerImage == null) {
        break missingId;
      }

      id = R.id.tvLinkSubTitle;
      BBAppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvLinkTitle;
      BBAppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vLinkCopyBtn;
      // The requested type is View, so any view class with this id matches; this lookup can only
      // break when the id is not found.
      View copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.vLinkMoreBtn;
      View moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The argument pairs with matching types, two ShapeableImageViews, two AppCompatImageViews,
      // two labels and two Views, would compile if swapped, so the order must follow the
      // constructor.
      return new ItemGroupInviteLinkBinding((ConstraintLayout) rootView, inviteLinkImage, copyIcon,
          moreIcon, timerImage, subtitle, title, copyButton, moreButton);
    }
    // getResourceName converts the failing id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
