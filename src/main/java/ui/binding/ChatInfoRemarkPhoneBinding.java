/*
 * Binds one remark-phone row of the chat info screen: a thumbnail image and title and content text
 * views inside a ConstraintLayout root. Callers get a binding either by inflating the row through
 * one of the inflate overloads or by passing an existing root to bind; both paths end in bind,
 * which fetches the three children in order and throws NullPointerException naming the first that
 * is absent. Unlike some sibling bindings, this one exposes no container field, so the root is
 * reached only through getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ChatInfoRemarkPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated or supplied root, cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChatInfoRemarkPhoneThumb;

  @NonNull
  public final BBAppCompatTextView tvChatInfoRemarkPhoneContent;

  @NonNull
  public final BBAppCompatTextView tvChatInfoRemarkPhoneTitle;

  /**
   * Receives children already checked non-null by bind; the constructor itself performs no checks.
   */
  private ChatInfoRemarkPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChatInfoRemarkPhoneThumb,
      @NonNull BBAppCompatTextView tvChatInfoRemarkPhoneContent,
      @NonNull BBAppCompatTextView tvChatInfoRemarkPhoneTitle) {
    this.rootView = rootView;
    this.ivChatInfoRemarkPhoneThumb = ivChatInfoRemarkPhoneThumb;
    this.tvChatInfoRemarkPhoneContent = tvChatInfoRemarkPhoneContent;
    this.tvChatInfoRemarkPhoneTitle = tvChatInfoRemarkPhoneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInfoRemarkPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers with no parent; the root is neither attached nor given
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoRemarkPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root from the parent's layout
    // params without attaching it; attachment follows only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_chat_info_remark_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field-declaration order, thumbnail, content, then title, so that order decides
   * which id a failure reports.
   */
  @NonNull
  public static ChatInfoRemarkPhoneBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivChatInfoRemarkPhoneThumb;
      AppCompatImageView ivChatInfoRemarkPhoneThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivChatInfoRemarkPhoneThumb == null) {
        break missingId;
      }

      id = R.id.tvChatInfoRemarkPhoneContent;
      BBAppCompatTextView tvChatInfoRemarkPhoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvChatInfoRemarkPhoneContent == null) {
        break missingId;
      }

      id = R.id.tvChatInfoRemarkPhoneTitle;
      BBAppCompatTextView tvChatInfoRemarkPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatInfoRemarkPhoneTitle == null) {
        break missingId;
      }

      return new ChatInfoRemarkPhoneBinding((ConstraintLayout) rootView, ivChatInfoRemarkPhoneThumb,
          tvChatInfoRemarkPhoneContent, tvChatInfoRemarkPhoneTitle);
    }
    // Example: if the thumbnail and content exist but tvChatInfoRemarkPhoneTitle does not, the
    // loop breaks at the third check and the message names tvChatInfoRemarkPhoneTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
