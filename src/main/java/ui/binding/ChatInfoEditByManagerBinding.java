/*
 * Holds typed references to the six views of the manager's chat-info edit layout, with a
 * LinearLayoutCompat at the root. Both inflate overloads end in bind, which looks up every
 * required child by id. The binding is built only once all of them are found, and the first absent
 * id aborts with an exception naming that id. The fields are final and set once in the private
 * constructor, so callers get instances only through inflate or bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code R.layout.layout_chat_info_edit_by_manager}
 */
public final class ChatInfoEditByManagerBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to this type, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatEditText aliasEdit;

  @NonNull
  public final AppCompatEditText introduceEdit;

  @NonNull
  public final AppCompatEditText nameEdit;

  @NonNull
  public final BBImageView avatarImage;

  @NonNull
  public final AppCompatImageView thumbImage;

  @NonNull
  public final BBAppCompatTextView avatarText;

  private ChatInfoEditByManagerBinding(@NonNull LinearLayoutCompat root,
      @NonNull AppCompatEditText aliasEdit, @NonNull AppCompatEditText introduceEdit,
      @NonNull AppCompatEditText nameEdit, @NonNull BBImageView avatarImage,
      @NonNull AppCompatImageView thumbImage, @NonNull BBAppCompatTextView avatarText) {
    this.root = root;
    this.aliasEdit = aliasEdit;
    this.introduceEdit = introduceEdit;
    this.nameEdit = nameEdit;
    this.avatarImage = avatarImage;
    this.thumbImage = thumbImage;
    this.avatarText = avatarText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ChatInfoEditByManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoEditByManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params without
    // adding it. Attachment, if requested, happens explicitly below, and a true attachToParent
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.layout_chat_info_edit_by_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoEditByManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out of this block leaves id holding
    // the view that was not found. The order of lookups decides which id is reported when several
    // are absent.
    missingId: {
      id = R.id.etChatInfoEditAlias;
      AppCompatEditText aliasEdit = ViewBindings.findChildViewById(rootView, id);
      if (aliasEdit == null) {
        break missingId;
      }

      id = R.id.etChatInfoEditIntroduce;
      AppCompatEditText introduceEdit = ViewBindings.findChildViewById(rootView, id);
      if (introduceEdit == null) {
        break missingId;
      }

      id = R.id.etChatInfoEditName;
      AppCompatEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.ivChatInfoAvatar;
      BBImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivChatInfoByManagerThumb;
      AppCompatImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.tvChatInfoAvatar;
      BBAppCompatTextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      return new ChatInfoEditByManagerBinding((LinearLayoutCompat) rootView, aliasEdit,
          introduceEdit, nameEdit, avatarImage, thumbImage, avatarText);
    }
    // Reached only through a break; converts the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
