/*
 * Binds a layout that is inflated straight into a caller-supplied parent, so that parent becomes
 * the binding's root. inflate attaches the layout's views to the parent and then calls bind on the
 * parent. bind searches the parent's descendants for eight required ids and either builds the
 * binding or throws, naming the first missing one. Because the root is whatever view was passed
 * in, it is typed as plain View and never cast.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.message.widget.IMMessageSendingView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class MessageSendingBinding3 implements ViewBinding {
  /**
   * When built through inflate this is the caller's parent, not a view created by the inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * Filled from the sendingView id.
   */
  @NonNull
  public final IMMessageSendingView imMessageStatusImg;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv1_1;

  @NonNull
  public final AppCompatTextView tv2;

  /**
   * Stores each argument unchanged; the sendingView argument goes to imMessageStatusImg.
   */
  private MessageSendingBinding3(@NonNull View rootView, @NonNull AppCompatImageView iv,
      @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull IMMessageSendingView sendingView, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tv1_1, @NonNull AppCompatTextView tv2) {
    this.rootView = rootView;
    this.iv = iv;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.imMessageStatusImg = sendingView;
    this.tv1 = tv1;
    this.tv1_1 = tv1_1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSendingBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not block null at runtime, so this check fails fast; without a
    // parent there is nothing to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, which is
    // why the next line binds parent rather than a separate root.
    inflater.inflate(LayoutIds.messageSending, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageSendingBinding3 bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, after a break, the throw can name it.
    int id;
    // Any break skips the return and reaches the throw; lookups run sendingView first, so if
    // sendingView and iv are both missing, only sendingView is reported.
    missingId: {
      id = ResourceIds.sendingView;
      // Returns null when rootView is not a ViewGroup or no descendant has the id; a match of
      // another class fails the generic cast with ClassCastException.
      IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
      if (sendingView == null) {
        break missingId;
      }

      id = ResourceIds.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = ResourceIds.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = ResourceIds.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = ResourceIds.tv1_1;
      AppCompatTextView tv1_1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1_1 == null) {
        break missingId;
      }

      id = ResourceIds.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = ResourceIds.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = ResourceIds.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      // Reached only after all eight views were found, so every constructor argument is non-null.
      return new MessageSendingBinding3(rootView, iv, line1, line2, line3, sendingView, tv1, tv1_1,
          tv2);
    }
    // getResourceName gives the full name of the failed id for the message, and throws
    // NotFoundException if these resources lack the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
