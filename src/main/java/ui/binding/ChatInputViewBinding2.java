/*
 * Binds the views of the chat input layout into one holder of typed, non-null references, so
 * callers do not repeat lookups. inflate inflates the layout straight into the caller's parent and
 * then hands that parent to bind, so the binding's root is the parent itself rather than a new
 * view. bind looks up twelve child ids in a fixed order and either builds the holder from all of
 * them or throws on the first one it cannot find. All references are set once in the private
 * constructor and never change afterwards.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.ImEditText;
import com.im.bbchat.widget.audio.MicrophoneRecorderView;

public final class ChatInputViewBinding2 implements ViewBinding {
  /**
   * Holds whatever view bind received; through inflate this is the parent passed in, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView chatCamera;

  @NonNull
  public final ImEditText chatEdit;

  @NonNull
  public final AppCompatImageView chatEmoji;

  @NonNull
  public final AppCompatImageView chatFile;

  @NonNull
  public final AppCompatImageView chatLocation;

  @NonNull
  public final AppCompatImageView chatMore;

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
  public final AppCompatImageView moreIcon;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ChatInputViewBinding2(@NonNull View rootView, @NonNull AppCompatImageView chatCamera,
      @NonNull ImEditText chatEdit, @NonNull AppCompatImageView chatEmoji,
      @NonNull AppCompatImageView chatFile, @NonNull AppCompatImageView chatLocation,
      @NonNull AppCompatImageView chatMore, @NonNull AppCompatImageView chatPicture,
      @NonNull MicrophoneRecorderView chatRecorderView, @NonNull AppCompatImageView chatSend,
      @NonNull AppCompatImageView emojiView, @NonNull LinearLayoutCompat inputPanel,
      @NonNull AppCompatImageView moreIcon) {
    this.rootView = rootView;
    this.chatCamera = chatCamera;
    this.chatEdit = chatEdit;
    this.chatEmoji = chatEmoji;
    this.chatFile = chatFile;
    this.chatLocation = chatLocation;
    this.chatMore = chatMore;
    this.chatPicture = chatPicture;
    this.chatRecorderView = chatRecorderView;
    this.chatSend = chatSend;
    this.emojiView = emojiView;
    this.inputPanel = inputPanel;
    this.moreIcon = moreIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * LayoutInflater.inflate with a non-null parent and no attach flag attaches the inflated views
   * to that parent. That is why no separate addView is needed and why bind searches under parent.
   */
  @NonNull
  public static ChatInputViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws before inflation, so a null parent fails with a message naming the
    // argument; the @NonNull annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_chat_input_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatInputViewBinding2 bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the exception below; the return inside the block runs only when all
    // twelve lookups succeed.
    missingId: {
      id = R.id.chatCamera;
      // ViewBindings.findChildViewById searches below rootView and returns null when no descendant
      // has the id. The result is cast to the variable's type, so a view of another type under
      // this id raises ClassCastException here instead of the missing-view error.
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
      AppCompatImageView chatLocation = ViewBindings.findChildViewById(rootView, id);
      if (chatLocation == null) {
        break missingId;
      }

      id = R.id.chatMore;
      AppCompatImageView chatMore = ViewBindings.findChildViewById(rootView, id);
      if (chatMore == null) {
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

      id = R.id.moreIcon;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      return new ChatInputViewBinding2(rootView, chatCamera, chatEdit, chatEmoji, chatFile,
          chatLocation, chatMore, chatPicture, chatRecorderView, chatSend, emojiView, inputPanel,
          moreIcon);
    }
    // For example, if chatCamera and chatEdit are found but chatEmoji is not, id still equals
    // R.id.chatEmoji and the message ends with that id's resource name, in the package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
