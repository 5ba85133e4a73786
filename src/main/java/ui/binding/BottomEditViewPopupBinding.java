/*
 * Binds the bottom edit popup layout, whose ConstraintLayout root holds an edit field, send and
 * emoji buttons, a content container, panel-switching views, a ViewStub and a nested
 * quoted-message layout. bind performs thirteen id lookups in a fixed order and returns a binding
 * only when every one succeeds. The nested layout is bound by handing its view to
 * QuoteMessagePopupBinding.bind in the middle of that sequence. The root itself is exposed twice:
 * privately through getRoot and publicly as layoutRoot. Many field names differ from the ids they
 * come from, so renaming a field does not change which view is searched.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.ImEditText;
import com.im.bbchat.widget.keyborad1.view.PanelSwitchLayout;
import com.im.bbchat.widget.keyborad1.view.content.RelativeContentContainer;
import com.im.bbchat.widget.keyborad1.view.panel.PanelContainer;
import com.im.bbchat.widget.keyborad1.view.panel.PanelView;

public final class BottomEditViewPopupBinding implements ViewBinding {
  /**
   * Same object as layoutRoot; bind assigns both from the one root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the stub object itself; a ViewStub replaces itself in the tree when inflated, so this
   * reference does not lead to the inflated content.
   */
  @NonNull
  public final ViewStub atViewStub;

  @NonNull
  public final ImEditText bottomEdit;

  /**
   * Public alias of the root, needed because rootView is private; no separate lookup backs it.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  /**
   * Filled from R.id.boxPlane1, not an id matching the field name.
   */
  @NonNull
  public final LinearLayoutCompat boxPlane1Layout;

  @NonNull
  public final LinearLayoutCompat chatInputBoxLayout;

  @NonNull
  public final AppCompatImageView chatSendButton;

  @NonNull
  public final RelativeContentContainer contentContainer;

  /**
   * A nested binding rather than a view; its own root is the view found under R.id.editLayout.
   */
  @NonNull
  public final QuoteMessagePopupBinding editLayout;

  @NonNull
  public final AppCompatImageView emojiButton;

  @NonNull
  public final View navBar;

  @NonNull
  public final PanelContainer panelContainer;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final PanelView emotionPanel;

  @NonNull
  public final View closeView;

  /**
   * Argument order mirrors the lookup order in bind, with the root passed both as rootView and as
   * layoutRoot.
   */
  private BottomEditViewPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub atViewStub, @NonNull ImEditText bottomEdit,
      @NonNull ConstraintLayout layoutRoot, @NonNull LinearLayoutCompat boxPlane1Layout,
      @NonNull LinearLayoutCompat chatInputBoxLayout, @NonNull AppCompatImageView chatSendButton,
      @NonNull RelativeContentContainer contentContainer, @NonNull QuoteMessagePopupBinding editLayout,
      @NonNull AppCompatImageView emojiButton, @NonNull View navBar,
      @NonNull PanelContainer panelContainer, @NonNull PanelSwitchLayout panelSwitchLayout,
      @NonNull PanelView emotionPanel, @NonNull View closeView) {
    this.rootView = rootView;
    this.atViewStub = atViewStub;
    this.bottomEdit = bottomEdit;
    this.layoutRoot = layoutRoot;
    this.boxPlane1Layout = boxPlane1Layout;
    this.chatInputBoxLayout = chatInputBoxLayout;
    this.chatSendButton = chatSendButton;
    this.contentContainer = contentContainer;
    this.editLayout = editLayout;
    this.emojiButton = emojiButton;
    this.navBar = navBar;
    this.panelContainer = panelContainer;
    this.panelSwitchLayout = panelSwitchLayout;
    this.emotionPanel = emotionPanel;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomEditViewPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomEditViewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and can be handed to
    // bind.
    View root = inflater.inflate(R.layout.bottom_editview_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomEditViewPopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Example: if atViewStub and bottomEdit are found but boxPlane1 is not, id equals
    // R.id.boxPlane1 at the break and the message names it.
    missingId: {
      id = R.id.atViewStub;
      ViewStub atViewStub = ViewBindings.findChildViewById(rootView, id);
      if (atViewStub == null) {
        break missingId;
      }

      id = R.id.bottomEdit;
      ImEditText bottomEdit = ViewBindings.findChildViewById(rootView, id);
      if (bottomEdit == null) {
        break missingId;
      }

      // There is no lookup or null check here: the root is cast directly, so a root that is not a
      // ConstraintLayout throws ClassCastException before the remaining children are checked.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.boxPlane1;
      LinearLayoutCompat boxPlane1Layout = ViewBindings.findChildViewById(rootView, id);
      if (boxPlane1Layout == null) {
        break missingId;
      }

      // The view under chatInputBoxView becomes chatInputBoxLayout, and below chatSend,
      // content_view, emojiView and navBarView likewise feed fields with different names.
      id = R.id.chatInputBoxView;
      LinearLayoutCompat chatInputBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBoxLayout == null) {
        break missingId;
      }

      id = R.id.chatSend;
      AppCompatImageView chatSendButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSendButton == null) {
        break missingId;
      }

      id = R.id.content_view;
      RelativeContentContainer contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Found as a plain View because only the nested binding needs its type.
      id = R.id.editLayout;
      View editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }
      // No try surrounds this call, so any exception from the nested bind propagates out of this
      // method unchanged instead of going through the break path.
      QuoteMessagePopupBinding binding_editLayout = QuoteMessagePopupBinding.bind(editLayout);

      id = R.id.emojiView;
      AppCompatImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.navBarView;
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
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

      // The emotion panel is found under viewChatPanelEmotion, and viewClose below becomes
      // closeView.
      id = R.id.viewChatPanelEmotion;
      PanelView emotionPanel = ViewBindings.findChildViewById(rootView, id);
      if (emotionPanel == null) {
        break missingId;
      }

      id = R.id.viewClose;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded and the nested bind returned.
      return new BottomEditViewPopupBinding((ConstraintLayout) rootView, atViewStub, bottomEdit,
          layoutRoot, boxPlane1Layout, chatInputBoxLayout, chatSendButton, contentContainer,
          binding_editLayout, emojiButton, navBar, panelContainer, panelSwitchLayout, emotionPanel,
          closeView);
    }
    // Reports only the first missing id; views after it were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
