/*
 * Holds typed references to the views of a conversation list screen: the message list, loading
 * animation, empty and hint texts, a mark image, dividers, a separator and a stub for an empty
 * state. inflate builds the layout from LayoutIds.conversationList and passes its root to bind.
 * bind can also be called on a root inflated elsewhere. It resolves each child by ID in a fixed
 * order and stops at the first absent one, throwing an exception that carries that ID's resource
 * name. The root itself serves as listLayout.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import com.im.sdk.view.message.widget.IMConversationRecyclerView;
import com.im.sdk.view.message.widget.IMSeeMarkImage;
import com.im.sdk.view.widget.IMChatViewLoadingLottieView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConversationListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final IMConversationRecyclerView messageList;

  public final ConstraintLayout listLayout;

  /**
   * Looked up under listTopDivider, not the topDivider ID used by the chat message binding.
   */
  public final View topDivider;

  public final View bottomDivider;

  public final IMChatViewLoadingLottieView loadingView;

  public final AppCompatTextView emptyText;

  public final AppCompatTextView hintText;

  public final IMSeeMarkImage seeMarkImage;

  public final View separator;

  /**
   * A ViewStub removes itself from the hierarchy when inflated, so bind only succeeds while this
   * stub is still unexpanded.
   */
  public final ViewStub emptyStub;

  private ConversationListBinding(ConstraintLayout rootView,
      IMConversationRecyclerView messageList, ConstraintLayout listLayout, View topDivider,
      View bottomDivider, IMChatViewLoadingLottieView loadingView, AppCompatTextView emptyText,
      AppCompatTextView hintText, IMSeeMarkImage seeMarkImage, View separator, ViewStub emptyStub) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.listLayout = listLayout;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.loadingView = loadingView;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.seeMarkImage = seeMarkImage;
    this.separator = separator;
    this.emptyStub = emptyStub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConversationListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConversationListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.conversationList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConversationListBinding bind(View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = ResourceIds.listTopDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.listBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root is cast directly, so it must be a ConstraintLayout; the cast runs after the two
      // divider lookups, so a missing divider is reported first.
      ConstraintLayout listLayout = (ConstraintLayout) rootView;

      id = ResourceIds.messageList;
      IMConversationRecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = ResourceIds.loadingView;
      IMChatViewLoadingLottieView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ResourceIds.seeMarkImage;
      IMSeeMarkImage seeMarkImage = ViewBindings.findChildViewById(rootView, id);
      if (seeMarkImage == null) {
        break missingId;
      }

      id = ResourceIds.emptyText;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.emptyStub;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order, and the root is passed
      // both as rootView and as listLayout.
      return new ConversationListBinding((ConstraintLayout) rootView, messageList, listLayout, topDivider, bottomDivider, loadingView, emptyText, hintText, seeMarkImage, separator, emptyStub);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
