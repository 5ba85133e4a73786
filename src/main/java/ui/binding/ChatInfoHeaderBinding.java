/*
 * Wraps the chat info header views. inflate adds the header layout into a parent the caller
 * supplies, and bind then looks up eight required children under that parent and keeps them as
 * public final fields. bind checks the ids in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names that resource. getRoot returns the view passed
 * to bind, which after inflate is the caller's parent rather than a separate layout root. The
 * instance holds no state beyond these view references.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

public final class ChatInfoHeaderBinding implements ViewBinding {
  private final View rootView;

  public final AppCompatImageButton btnChatInfoBack;

  public final AppCompatImageButton btnChatInfoEdit;

  public final AppCompatImageButton btnChatInfoMore;

  public final BBImageView ivChatInfoAvatar;

  public final View topChatInfoLineView;

  public final BBAppCompatTextView tvChatInfoSubTitle;

  public final BBAppCompatTextView tvChatInfoTitle;

  public final View viewChatInfoHeaderBox;

  private ChatInfoHeaderBinding(View rootView,
      AppCompatImageButton btnChatInfoBack,
      AppCompatImageButton btnChatInfoEdit,
      AppCompatImageButton btnChatInfoMore, BBImageView ivChatInfoAvatar,
      View topChatInfoLineView, BBAppCompatTextView tvChatInfoSubTitle,
      BBAppCompatTextView tvChatInfoTitle, View viewChatInfoHeaderBox) {
    this.rootView = rootView;
    this.btnChatInfoBack = btnChatInfoBack;
    this.btnChatInfoEdit = btnChatInfoEdit;
    this.btnChatInfoMore = btnChatInfoMore;
    this.ivChatInfoAvatar = ivChatInfoAvatar;
    this.topChatInfoLineView = topChatInfoLineView;
    this.tvChatInfoSubTitle = tvChatInfoSubTitle;
    this.tvChatInfoTitle = tvChatInfoTitle;
    this.viewChatInfoHeaderBox = viewChatInfoHeaderBox;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ChatInfoHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is refused up front because the layout is inflated straight into it and bind
    // uses it as the lookup root. There is no overload without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent when parent is non-null, so
    // parent already contains the header views that bind searches next.
    inflater.inflate(R.layout.layout_chat_info_header, parent);
    return bind(parent);
  }

  public static ChatInfoHeaderBinding bind(View rootView) {
    // A missing child leaves the block with its id still in "id".
    int id;
    // Each lookup stores its id first, so a break leaves id naming exactly the missing view.
    // Checks run in field order: with both btnChatInfoEdit and tvChatInfoTitle absent, the message
    // names btnChatInfoEdit and later views are never checked.
    missingId: {
      id = R.id.btnChatInfoBack;
      AppCompatImageButton btnChatInfoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnChatInfoBack == null) {
        break missingId;
      }

      id = R.id.btnChatInfoEdit;
      AppCompatImageButton btnChatInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnChatInfoEdit == null) {
        break missingId;
      }

      id = R.id.btnChatInfoMore;
      AppCompatImageButton btnChatInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (btnChatInfoMore == null) {
        break missingId;
      }

      id = R.id.ivChatInfoAvatar;
      BBImageView ivChatInfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivChatInfoAvatar == null) {
        break missingId;
      }

      id = R.id.topChatInfoLineView;
      View topChatInfoLineView = ViewBindings.findChildViewById(rootView, id);
      if (topChatInfoLineView == null) {
        break missingId;
      }

      id = R.id.tvChatInfoSubTitle;
      BBAppCompatTextView tvChatInfoSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatInfoSubTitle == null) {
        break missingId;
      }

      id = R.id.tvChatInfoTitle;
      BBAppCompatTextView tvChatInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatInfoTitle == null) {
        break missingId;
      }

      id = R.id.viewChatInfoHeaderBox;
      View viewChatInfoHeaderBox = ViewBindings.findChildViewById(rootView, id);
      if (viewChatInfoHeaderBox == null) {
        break missingId;
      }

      // This is reached only when all eight lookups returned non-null, so every public field of
      // the new instance is non-null.
      return new ChatInfoHeaderBinding(rootView, btnChatInfoBack, btnChatInfoEdit, btnChatInfoMore,
          ivChatInfoAvatar, topChatInfoLineView, tvChatInfoSubTitle, tvChatInfoTitle,
          viewChatInfoHeaderBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
