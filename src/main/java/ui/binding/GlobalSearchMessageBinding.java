/*
 * Binds item_global_search_message: a ConstraintLayout root and seven required children, namely an
 * IMMessageSendingView, a BBImageView avatar, a RelativeLayout, a MessageKeyWordTextView and three
 * BBAppCompatTextViews. bind searches for each ID in field order and builds the instance only when
 * all seven are found. The first absent ID is turned into its resource name and thrown. inflate
 * builds the tree from the layout, optionally adds it to a parent, and always routes it through
 * bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.MessageKeyWordTextView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.bbchat.widget.image.BBImageView;

/**
 * View binding for the item_global_search_message layout.
 */
public final class GlobalSearchMessageBinding implements ViewBinding {
  @NonNull
  private final  ConstraintLayout root;

  /**
   * Named like an image view but typed IMMessageSendingView; bind() casts to that type.
   */
  @NonNull
  public final  IMMessageSendingView ivConversationStatus;

  @NonNull
  public final  BBImageView ivSearchMessageAvatar;

  @NonNull
  public final  RelativeLayout layoutContent;

  @NonNull
  public final  MessageKeyWordTextView tvSearchMessageContent;

  @NonNull
  public final  BBAppCompatTextView tvSearchMessageDate;

  @NonNull
  public final  BBAppCompatTextView tvSearchMessageName;

  @NonNull
  public final  BBAppCompatTextView tvSearchMessageNum;

  private GlobalSearchMessageBinding(@NonNull  ConstraintLayout root,
      @NonNull  IMMessageSendingView ivConversationStatus, @NonNull  BBImageView ivSearchMessageAvatar,
      @NonNull  RelativeLayout layoutContent,
      @NonNull  MessageKeyWordTextView tvSearchMessageContent,
      @NonNull  BBAppCompatTextView tvSearchMessageDate,
      @NonNull  BBAppCompatTextView tvSearchMessageName,
      @NonNull  BBAppCompatTextView tvSearchMessageNum) {
    this.root = root;
    this.ivConversationStatus = ivConversationStatus;
    this.ivSearchMessageAvatar = ivSearchMessageAvatar;
    this.layoutContent = layoutContent;
    this.tvSearchMessageContent = tvSearchMessageContent;
    this.tvSearchMessageDate = tvSearchMessageDate;
    this.tvSearchMessageName = tvSearchMessageName;
    this.tvSearchMessageNum = tvSearchMessageNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static  GlobalSearchMessageBinding inflate(@NonNull  LayoutInflater inflater) {
    // Builds a detached tree; with no parent, the root's layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static  GlobalSearchMessageBinding inflate(@NonNull  LayoutInflater inflater,
      @Nullable  ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params. The bound root is always the inflated view,
    // whether or not it is attached afterwards.
    View root = inflater.inflate(R.layout.item_global_search_message, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static  GlobalSearchMessageBinding bind(@NonNull  View rootView) {
    int id;
    // id is updated before each search, so a break reports exactly the first child that was not
    // found.
    missingId: {
      id = R.id.ivConversationStatus;
      // The type is inferred from this variable, so a view of another class under this ID throws
      // ClassCastException at this assignment instead of returning null.
      IMMessageSendingView ivConversationStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConversationStatus == null) {
        break missingId;
      }

      id = R.id.ivSearchMessageAvatar;
      BBImageView ivSearchMessageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchMessageAvatar == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvSearchMessageContent;
      MessageKeyWordTextView tvSearchMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMessageContent == null) {
        break missingId;
      }

      id = R.id.tvSearchMessageDate;
      BBAppCompatTextView tvSearchMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMessageDate == null) {
        break missingId;
      }

      id = R.id.tvSearchMessageName;
      BBAppCompatTextView tvSearchMessageName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMessageName == null) {
        break missingId;
      }

      id = R.id.tvSearchMessageNum;
      BBAppCompatTextView tvSearchMessageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMessageNum == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new GlobalSearchMessageBinding((ConstraintLayout) rootView, ivConversationStatus,
          ivSearchMessageAvatar, layoutContent, tvSearchMessageContent, tvSearchMessageDate,
          tvSearchMessageName, tvSearchMessageNum);
    }
    // For example, if the first five lookups succeed and tvSearchMessageName is absent, id holds
    // R.id.tvSearchMessageName, the message ends in "id/tvSearchMessageName", and
    // tvSearchMessageNum is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
