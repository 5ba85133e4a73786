/*
 * Binds the chat input bar: the text field, a group of image buttons, the recorder view, the menu
 * controls and a divider. Unlike the other bindings, its only inflate puts the layout straight
 * into a required parent and binds that parent. The binding's root is therefore the caller's
 * container rather than a new view, and it is typed as a plain View. bind resolves all twenty
 * children in a fixed order and throws a NullPointerException naming the first one not found, so
 * no partial binding is ever returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.ImEditText;
import com.im.bbchat.widget.audio.MicrophoneRecorderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code R.layout.widget_chat_input_view_bb}
 */
public final class ChatInputViewBinding implements ViewBinding {
  /**
   * The view passed to bind. When created through inflate, this is the parent the layout was
   * inflated into, not a view from the layout.
   */
  @NonNull
  private final View root;

  /**
   * Found under R.id.allBoxView. Several field names here differ from their ids, so check bind
   * when adding or renaming views.
   */
  @NonNull
  public final RelativeLayout allBoxLayout;

  @NonNull
  public final AppCompatImageView chatCamera;

  @NonNull
  public final ImEditText chatEdit;

  @NonNull
  public final AppCompatImageView chatEmoji;

  @NonNull
  public final AppCompatImageView chatFile;

  /**
   * Looked up under R.id.chatLocation.
   */
  @NonNull
  public final AppCompatImageView locationButton;

  /**
   * Looked up under R.id.chatMore, a view distinct from moreIcon and moreSettingIcon.
   */
  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final AppCompatImageView chatPicture;

  @NonNull
  public final MicrophoneRecorderView chatRecorderView;

  @NonNull
  public final AppCompatImageView chatSend;

  @NonNull
  public final AppCompatImageView emojiView;

  @NonNull
  public final LinearLayoutCompat inputPanel;

  @NonNull
  public final ConstraintLayout menuBox;

  @NonNull
  public final LinearLayout menuBtn;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final AppCompatImageView moreSettingIcon;

  @NonNull
  public final ConstraintLayout moreSettingIconBox;

  @NonNull
  public final BBAppCompatTextView oneFunctionBtn;

  /**
   * Looked up under R.id.viewLine. Typed as a plain View, so any view class carrying that id
   * satisfies it.
   */
  @NonNull
  public final View dividerLine;

  private ChatInputViewBinding(@NonNull View root, @NonNull RelativeLayout allBoxLayout,
      @NonNull AppCompatImageView chatCamera, @NonNull ImEditText chatEdit,
      @NonNull AppCompatImageView chatEmoji, @NonNull AppCompatImageView chatFile,
      @NonNull AppCompatImageView locationButton, @NonNull AppCompatImageView moreButton,
      @NonNull AppCompatImageView chatPicture, @NonNull MicrophoneRecorderView chatRecorderView,
      @NonNull AppCompatImageView chatSend, @NonNull AppCompatImageView emojiView,
      @NonNull LinearLayoutCompat inputPanel, @NonNull ConstraintLayout menuBox,
      @NonNull LinearLayout menuBtn, @NonNull AppCompatImageView menuIcon,
      @NonNull AppCompatImageView moreIcon, @NonNull AppCompatImageView moreSettingIcon,
      @NonNull ConstraintLayout moreSettingIconBox,
      @NonNull BBAppCompatTextView oneFunctionBtn, @NonNull View dividerLine) {
    this.root = root;
    this.allBoxLayout = allBoxLayout;
    this.chatCamera = chatCamera;
    this.chatEdit = chatEdit;
    this.chatEmoji = chatEmoji;
    this.chatFile = chatFile;
    this.locationButton = locationButton;
    this.moreButton = moreButton;
    this.chatPicture = chatPicture;
    this.chatRecorderView = chatRecorderView;
    this.chatSend = chatSend;
    this.emojiView = emojiView;
    this.inputPanel = inputPanel;
    this.menuBox = menuBox;
    this.menuBtn = menuBtn;
    this.menuIcon = menuIcon;
    this.moreIcon = moreIcon;
    this.moreSettingIcon = moreSettingIcon;
    this.moreSettingIconBox = moreSettingIconBox;
    this.oneFunctionBtn = oneFunctionBtn;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ChatInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into an immediate NullPointerException with the
    // message "parent" instead of a failure inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is unused
    // because the binding is built from parent itself.
    inflater.inflate(R.layout.widget_chat_input_view_bb, parent);
    // Lookups search parent's children in order. If parent already holds an earlier child carrying
    // one of these ids, that view may be bound instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static ChatInputViewBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty lookups sets id first, so a break carries the missing view's id to the
    // exception below. Adding a view means adding a field, a constructor parameter, a lookup here
    // and an argument in the final constructor call, all in matching order.
    missingId: {
      id = R.id.allBoxView;
      RelativeLayout allBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (allBoxLayout == null) {
        break missingId;
      }

      id = R.id.chatCamera;
      AppCompatImageView chatCamera = ViewBindings.findChildViewById(rootView, id);
      if (chatCamera == null) {
        break missingId;
      }

      id = R.id.chatEdit;
      ImEditText chatEdit = ViewBindings.findChildViewById(rootView, id);
      if (chatEdit == null) {
        break missingId;
      }

      id = R.id.chatEmoji;
      AppCompatImageView chatEmoji = ViewBindings.findChildViewById(rootView, id);
      if (chatEmoji == null) {
        break missingId;
      }

      id = R.id.chatFile;
      AppCompatImageView chatFile = ViewBindings.findChildViewById(rootView, id);
      if (chatFile == null) {
        break missingId;
      }

      id = R.id.chatLocation;
      AppCompatImageView locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.chatMore;
      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.chatPicture;
      AppCompatImageView chatPicture = ViewBindings.findChildViewById(rootView, id);
      if (chatPicture == null) {
        break missingId;
      }

      id = R.id.chatRecorderView;
      MicrophoneRecorderView chatRecorderView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecorderView == null) {
        break missingId;
      }

      id = R.id.chatSend;
      AppCompatImageView chatSend = ViewBindings.findChildViewById(rootView, id);
      if (chatSend == null) {
        break missingId;
      }

      id = R.id.emojiView;
      AppCompatImageView emojiView = ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.inputPanel;
      LinearLayoutCompat inputPanel = ViewBindings.findChildViewById(rootView, id);
      if (inputPanel == null) {
        break missingId;
      }

      id = R.id.menuBox;
      ConstraintLayout menuBox = ViewBindings.findChildViewById(rootView, id);
      if (menuBox == null) {
        break missingId;
      }

      id = R.id.menuBtn;
      LinearLayout menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.menuIconView;
      AppCompatImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.moreSettingIcon;
      AppCompatImageView moreSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingIcon == null) {
        break missingId;
      }

      id = R.id.moreSettingIconBox;
      ConstraintLayout moreSettingIconBox = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingIconBox == null) {
        break missingId;
      }

      id = R.id.oneFunctionBtn;
      BBAppCompatTextView oneFunctionBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneFunctionBtn == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share the AppCompatImageView
      // type, so a swap would still compile but wire the wrong button.
      return new ChatInputViewBinding(rootView, allBoxLayout, chatCamera, chatEdit, chatEmoji,
          chatFile, locationButton, moreButton, chatPicture, chatRecorderView, chatSend, emojiView,
          inputPanel, menuBox, menuBtn, menuIcon, moreIcon, moreSettingIcon, moreSettingIconBox,
          oneFunctionBtn, dividerLine);
    }
    // Reachable only through a break, so id always holds the last id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
