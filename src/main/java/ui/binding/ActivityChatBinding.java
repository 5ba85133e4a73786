/*
 * Gives typed references to the views of the chat screen layout, so callers need no lookups of
 * their own. inflate and inflateAndAttach build the tree from R.layout.activity_chat and pass its
 * root to bind. bind looks up each required child by id in a fixed order, stops at the first one
 * absent and throws a NullPointerException naming it. Two included sub-layouts are wrapped in
 * their own binding objects, and three entries are ViewStub placeholders rather than inflated
 * views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.ChatInputView;
import com.im.sdk.view.message.widget.IMSelectMessageOperatorView;
import com.im.bbchat.widget.keyborad1.view.PanelSwitchLayout;
import com.im.bbchat.widget.keyborad1.view.content.RelativeContentContainer;
import com.im.bbchat.widget.keyborad1.view.panel.PanelContainer;
import com.im.bbchat.widget.keyborad1.view.panel.PanelView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is the same object as chatRootLayout, since bind casts the
   * root view for both.
   */
  @NonNull
  private final StateToolBarConstraintLayout rootView;

  /**
   * Placeholder that stays uninflated until a caller inflates it; afterwards this reference still
   * points to the stub, not to the view that replaced it.
   */
  @NonNull
  public final ViewStub atStub;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final StateToolBarConstraintLayout chatRootLayout;

  @NonNull
  public final ChatInputView chatInputBox;

  @NonNull
  public final FrameLayout chatList;

  @NonNull
  public final RelativeContentContainer contentView;

  @NonNull
  public final ViewStub meetingStub;

  @NonNull
  public final ViewStub noticeStub;

  @NonNull
  public final IMSelectMessageOperatorView selectOperator;

  @NonNull
  public final PanelContainer panelContainer;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  /**
   * Nested binding built from the included view with id quoteLayout, giving access to that
   * sub-layout's own children.
   */
  @NonNull
  public final QuoteMessagePopupBinding quoteLayout;

  @NonNull
  public final View topBox;

  @NonNull
  public final View topLine;

  @NonNull
  public final BBAppCompatTextView notFriendTips;

  @NonNull
  public final PanelView additionPanel;

  @NonNull
  public final PanelView emotionPanel;

  @NonNull
  public final ViewToolbarLayoutChatBinding topBar;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument reaches it
   * as null.
   */
  private ActivityChatBinding(@NonNull StateToolBarConstraintLayout rootView,
      @NonNull ViewStub atStub, @NonNull View bottomLine, @NonNull StateToolBarConstraintLayout chatRootLayout,
      @NonNull ChatInputView chatInputBox, @NonNull FrameLayout chatList,
      @NonNull RelativeContentContainer contentView, @NonNull ViewStub meetingStub,
      @NonNull ViewStub noticeStub, @NonNull IMSelectMessageOperatorView selectOperator,
      @NonNull PanelContainer panelContainer, @NonNull PanelSwitchLayout panelSwitchLayout,
      @NonNull QuoteMessagePopupBinding quoteLayout, @NonNull View topBox, @NonNull View topLine,
      @NonNull BBAppCompatTextView notFriendTips, @NonNull PanelView additionPanel,
      @NonNull PanelView emotionPanel, @NonNull ViewToolbarLayoutChatBinding topBar) {
    this.rootView = rootView;
    this.atStub = atStub;
    this.bottomLine = bottomLine;
    this.chatRootLayout = chatRootLayout;
    this.chatInputBox = chatInputBox;
    this.chatList = chatList;
    this.contentView = contentView;
    this.meetingStub = meetingStub;
    this.noticeStub = noticeStub;
    this.selectOperator = selectOperator;
    this.panelContainer = panelContainer;
    this.panelSwitchLayout = panelSwitchLayout;
    this.quoteLayout = quoteLayout;
    this.topBox = topBox;
    this.topLine = topLine;
    this.notFriendTips = notFriendTips;
    this.additionPanel = additionPanel;
    this.emotionPanel = emotionPanel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup assigns id first. A missing view breaks out of this labeled block, skipping the
    // return, and falls to the throw with id still holding the failed lookup. Only the first
    // absent view is reported: if atViewStub and bottomLineView exist but chatInputBoxView does
    // not, the message names chatInputBoxView and later ids are never checked.
    missingId: {
      id = R.id.atViewStub;
      ViewStub atStub = ViewBindings.findChildViewById(rootView, id);
      if (atStub == null) {
        break missingId;
      }

      id = R.id.bottomLineView;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, since findChildViewById looks only below
      // the view passed in. A root of another type fails here with a ClassCastException instead of
      // the missing-view error.
      StateToolBarConstraintLayout chatRootLayout = (StateToolBarConstraintLayout) rootView;

      id = R.id.chatInputBoxView;
      ChatInputView chatInputBox = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBox == null) {
        break missingId;
      }

      id = R.id.chatList;
      FrameLayout chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.content_view;
      RelativeContentContainer contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.groupMeetingViewStub;
      ViewStub meetingStub = ViewBindings.findChildViewById(rootView, id);
      if (meetingStub == null) {
        break missingId;
      }

      id = R.id.groupNoticeViewStub;
      ViewStub noticeStub = ViewBindings.findChildViewById(rootView, id);
      if (noticeStub == null) {
        break missingId;
      }

      id = R.id.layoutSelectMessageOperater;
      IMSelectMessageOperatorView selectOperator = ViewBindings.findChildViewById(rootView, id);
      if (selectOperator == null) {
        break missingId;
      }

      id = R.id.panel_container;
      PanelContainer panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.panel_switch_layout;
      PanelSwitchLayout panelSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      id = R.id.quoteLayout;
      // The included sub-layout is found as a plain View, then handed to
      // QuoteMessagePopupBinding.bind to resolve its own children.
      View quoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (quoteLayout == null) {
        break missingId;
      }
      QuoteMessagePopupBinding quoteLayout_ =
          QuoteMessagePopupBinding.bind(quoteLayout);

      id = R.id.topBox;
      View topBox = ViewBindings.findChildViewById(rootView, id);
      if (topBox == null) {
        break missingId;
      }

      id = R.id.topLineView;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvNotFriendTips;
      BBAppCompatTextView notFriendTips = ViewBindings.findChildViewById(rootView, id);
      if (notFriendTips == null) {
        break missingId;
      }

      id = R.id.viewChatPanelAddition;
      PanelView additionPanel = ViewBindings.findChildViewById(rootView, id);
      if (additionPanel == null) {
        break missingId;
      }

      id = R.id.viewChatPanelEmotion;
      PanelView emotionPanel = ViewBindings.findChildViewById(rootView, id);
      if (emotionPanel == null) {
        break missingId;
      }

      id = R.id.viewChatTopBar;
      // Same pattern as quoteLayout: the raw included view is found first, then wrapped by
      // ViewToolbarLayoutChatBinding.bind.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      ViewToolbarLayoutChatBinding topBar_ = ViewToolbarLayoutChatBinding.bind(topBar);

      return new ActivityChatBinding((StateToolBarConstraintLayout) rootView, atStub, bottomLine,
          chatRootLayout, chatInputBox, chatList, contentView, meetingStub, noticeStub, selectOperator,
          panelContainer, panelSwitchLayout, quoteLayout_, topBox, topLine, notFriendTips,
          additionPanel, emotionPanel, topBar_);
    }
    // getResourceName turns the numeric id into its readable resource name, in package:type/entry
    // form, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
