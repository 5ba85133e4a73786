/*
 * Binds a list item layout whose ShapeConstraintLayout root holds a thumbnail image and a content
 * text view. inflate produces a detached root, optionally adds it to the parent, and hands it to
 * bind. bind resolves both children by id and throws a NullPointerException naming the first
 * absent one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code R.layout.item_chat_info_operator}
 */
public final class ChatInfoOperatorItemBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout root;

  @NonNull
  public final AppCompatImageView thumbImage;

  @NonNull
  public final BBAppCompatTextView contentText;

  private ChatInfoOperatorItemBinding(@NonNull ShapeConstraintLayout root,
      @NonNull AppCompatImageView thumbImage, @NonNull BBAppCompatTextView contentText) {
    this.root = root;
    this.thumbImage = thumbImage;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatInfoOperatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for an item inflated without any parent, so it gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoOperatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the item detached even when a parent is given, and the parent still supplies
    // layout params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_info_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoOperatorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivChatInfoOperatorThumb;
      AppCompatImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.tvChatInfoOperatorContent;
      BBAppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // Both children were found, so the binding holds non-null references. A root of another type
      // throws ClassCastException here.
      return new ChatInfoOperatorItemBinding((ShapeConstraintLayout) rootView, thumbImage,
          contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
