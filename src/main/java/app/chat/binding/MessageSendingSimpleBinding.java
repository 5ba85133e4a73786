/*
 * Binds a layout inflated directly into a caller-supplied parent, which then serves as the root.
 * The binding holds one IMMessageSendingView and one text view. inflate attaches the views and
 * calls bind on the parent. bind checks both ids and builds the binding, or throws naming the
 * first one missing.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.message.widget.IMMessageSendingView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class MessageSendingSimpleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView info;

  /**
   * Resolved from the messageSendingView id, a different id from the sendingView id
   * MessageSendingBinding3 looks up.
   */
  @NonNull
  public final IMMessageSendingView sendingView;

  private MessageSendingSimpleBinding(@NonNull View rootView, @NonNull AppCompatTextView info,
      @NonNull IMMessageSendingView sendingView) {
    this.rootView = rootView;
    this.info = info;
    this.sendingView = sendingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSendingSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because @NonNull is not enforced at runtime; the parent is required as the
    // inflate target.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate attaches the views to parent and returns parent, so
    // parent is what gets bound.
    inflater.inflate(LayoutIds.messageSendingSimple, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageSendingSimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before info, so when both ids are missing the message names messageSendingView.
      id = ResourceIds.messageSendingView;
      IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
      if (sendingView == null) {
        break missingId;
      }

      id = ResourceIds.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      return new MessageSendingSimpleBinding(rootView, info, sendingView);
    }
    // Names the id held in id at the time of the break, turned into its resource name by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
