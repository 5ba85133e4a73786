/*
 * Gives typed access to eleven views of a message layout that holds two parallel sets of image,
 * profile, age and topic views plus a title, an icon and a sending indicator. inflate attaches the
 * layout's children to a required parent and binds against that parent. bind looks up every id in
 * constructor order, stops at the first missing one and reports it by resource name. A returned
 * binding therefore has all eleven fields non-null.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class MessageSendingBinding4 implements ViewBinding {
  /**
   * After inflate, this is the caller's parent, not a view produced by the layout.
   */
  private final View rootView;

  public final AppCompatImageView iconView;

  /**
   * imageview1 and imageview2 share a type, so only their ids tell them apart.
   */
  public final IMImageView imageview1;

  public final IMImageView imageview2;

  public final IMMessageSendingView itemSending;

  /**
   * The numbered fields pair up by suffix, 1 with 1 and 2 with 2, only in the sense that each
   * reads the id with the same suffix.
   */
  public final AppCompatImageView ivProfile1;

  public final AppCompatImageView ivProfile2;

  public final AppCompatTextView tvAge1;

  public final AppCompatTextView tvAge2;

  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvTopic1;

  public final AppCompatTextView tvTopic2;

  /**
   * Only bind calls this, after all eleven lookups have succeeded.
   */
  private MessageSendingBinding4(View rootView, AppCompatImageView iconView, IMImageView imageview1,
      IMImageView imageview2, IMMessageSendingView itemSending, AppCompatImageView ivProfile1,
      AppCompatImageView ivProfile2, AppCompatTextView tvAge1, AppCompatTextView tvAge2,
      AppCompatTextView tvTitle, AppCompatTextView tvTopic1, AppCompatTextView tvTopic2) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.imageview1 = imageview1;
    this.imageview2 = imageview2;
    this.itemSending = itemSending;
    this.ivProfile1 = ivProfile1;
    this.ivProfile2 = ivProfile2;
    this.tvAge1 = tvAge1;
    this.tvAge2 = tvAge2;
    this.tvTitle = tvTitle;
    this.tvTopic1 = tvTopic1;
    this.tvTopic2 = tvTopic2;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * inflate(int, ViewGroup) with a non-null parent attaches the children to it. The null check
   * turns a missing parent into a NullPointerException with the message "parent" before any
   * inflation.
   */
  public static MessageSendingBinding4 inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.messageSending, parent);
    return bind(parent);
  }

  /**
   * Ids are checked in the same order as the constructor parameters. For example, with tvAge2 and
   * tvTopic1 both absent, tvAge2 is reached first and is the one named.
   */
  public static MessageSendingBinding4 bind(View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = ResourceIds.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.imageview1;
      IMImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = ResourceIds.imageview2;
      IMImageView imageview2 = ViewBindings.findChildViewById(rootView, id);
      if (imageview2 == null) {
        break missingId;
      }

      id = ResourceIds.itemSending;
      // The one non-AppCompat, non-image entry; a view of a different class under itemSending
      // fails here with ClassCastException.
      IMMessageSendingView itemSending = ViewBindings.findChildViewById(rootView, id);
      if (itemSending == null) {
        break missingId;
      }

      id = ResourceIds.ivProfile1;
      AppCompatImageView ivProfile1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile1 == null) {
        break missingId;
      }

      id = ResourceIds.ivProfile2;
      AppCompatImageView ivProfile2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile2 == null) {
        break missingId;
      }

      id = ResourceIds.tvAge1;
      AppCompatTextView tvAge1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAge1 == null) {
        break missingId;
      }

      id = ResourceIds.tvAge2;
      AppCompatTextView tvAge2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAge2 == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.tvTopic1;
      AppCompatTextView tvTopic1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic1 == null) {
        break missingId;
      }

      id = ResourceIds.tvTopic2;
      AppCompatTextView tvTopic2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic2 == null) {
        break missingId;
      }

      return new MessageSendingBinding4(rootView, iconView, imageview1, imageview2, itemSending,
          ivProfile1, ivProfile2, tvAge1, tvAge2, tvTitle, tvTopic1, tvTopic2);
    }
    // This point is reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
