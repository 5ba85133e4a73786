/*
 * Gives typed access to a conversation list layout that also holds a SmartRefreshLayout for
 * pull-to-refresh. It also exposes the message list, loading animation, texts, mark image,
 * dividers, separator and empty-state stub. inflate loads LayoutIds.conversationRefresh and hands
 * the root to bind, which can also take a root inflated elsewhere. bind fetches the ten children
 * by ID, one after another, and throws a NullPointerException naming the first that is absent. The
 * root is reused as listLayout.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConversationRefreshBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final IMConversationRecyclerView messageList;

  public final ConstraintLayout listLayout;

  public final View topDivider;

  public final View bottomDivider;

  public final IMChatViewLoadingLottieView loadingView;

  public final AppCompatTextView emptyText;

  public final AppCompatTextView hintText;

  public final IMSeeMarkImage seeMarkImage;

  public final View separator;

  /**
   * Found by ID like the others, so bind requires it as a descendant of the root, not as the root
   * itself.
   */
  public final SmartRefreshLayout refreshLayout;

  /**
   * A ViewStub leaves the hierarchy once inflated, so bind has to run before the empty-state stub
   * is expanded.
   */
  public final ViewStub emptyStub;

  private ConversationRefreshBinding(ConstraintLayout rootView,
      IMConversationRecyclerView messageList, ConstraintLayout listLayout, View topDivider,
      View bottomDivider, IMChatViewLoadingLottieView loadingView, AppCompatTextView emptyText,
      AppCompatTextView hintText, IMSeeMarkImage seeMarkImage, View separator,
      SmartRefreshLayout refreshLayout, ViewStub emptyStub) {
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
    this.refreshLayout = refreshLayout;
    this.emptyStub = emptyStub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConversationRefreshBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConversationRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is built against parent for its layout params but never attached by the inflater;
    // attaching happens only through addView on request.
    View root = inflater.inflate(LayoutIds.conversationRefresh, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConversationRefreshBinding bind(View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // id is reassigned before every lookup, so at the break it names the view that was not found;
    // the fixed order decides which ID is reported if several are absent.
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

      // listLayout is the root itself; a root of another type makes this cast throw
      // ClassCastException after both dividers were found.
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

      // Sixth of ten lookups, so a missing refresh layout is reported only when the dividers,
      // list, loading view and mark image are all present.
      id = ResourceIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      return new ConversationRefreshBinding((ConstraintLayout) rootView, messageList, listLayout, topDivider, bottomDivider, loadingView, emptyText, hintText, seeMarkImage, separator, refreshLayout, emptyStub);
    }
    // The resource name, not the bare integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
