/*
 * Binds the message-encryption prompt dialog: a container and a divider typed as plain View, plus
 * title, content and OK text views, inside a ConstraintLayout root. The inflate overloads build
 * the layout and defer to bind, which resolves the five children in a fixed order and throws
 * NullPointerException naming the first that is absent. Fields are final, so a built binding
 * always refers to the same views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * 消息加密的提示窗布局
 */
public final class MessageEncryptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under R.id.promptContainer passes the lookup.
   */
  @NonNull
  public final View promptContainer;

  @NonNull
  public final BBAppCompatTextView promptContent;

  /**
   * Also a plain View; only its presence under R.id.promptDivider is required, not its class.
   */
  @NonNull
  public final View promptDivider;

  @NonNull
  public final BBAppCompatTextView promptOk;

  @NonNull
  public final BBAppCompatTextView promptTitle;

  private MessageEncryptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View promptContainer, @NonNull BBAppCompatTextView promptContent,
      @NonNull View promptDivider, @NonNull BBAppCompatTextView promptOk,
      @NonNull BBAppCompatTextView promptTitle) {
    this.rootView = rootView;
    this.promptContainer = promptContainer;
    this.promptContent = promptContent;
    this.promptDivider = promptDivider;
    this.promptOk = promptOk;
    this.promptTitle = promptTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageEncryptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent; the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageEncryptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; adding to it happens after, and
    // only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_message_encryption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups is container, content, divider, OK, title, which is alphabetical by id and
   * decides which missing view is named first.
   */
  @NonNull
  public static MessageEncryptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.promptContainer;
      View promptContainer = ViewBindings.findChildViewById(rootView, id);
      if (promptContainer == null) {
        break missingId;
      }

      id = R.id.promptContent;
      BBAppCompatTextView promptContent = ViewBindings.findChildViewById(rootView, id);
      if (promptContent == null) {
        break missingId;
      }

      id = R.id.promptDivider;
      View promptDivider = ViewBindings.findChildViewById(rootView, id);
      if (promptDivider == null) {
        break missingId;
      }

      id = R.id.promptOk;
      BBAppCompatTextView promptOk = ViewBindings.findChildViewById(rootView, id);
      if (promptOk == null) {
        break missingId;
      }

      id = R.id.promptTitle;
      BBAppCompatTextView promptTitle = ViewBindings.findChildViewById(rootView, id);
      if (promptTitle == null) {
        break missingId;
      }

      return new MessageEncryptionBinding((ConstraintLayout) rootView, promptContainer,
          promptContent, promptDivider, promptOk, promptTitle);
    }
    // Example: with container and content present but promptDivider absent, the block breaks with
    // id set to R.id.promptDivider, so that name is reported and promptOk and promptTitle are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
