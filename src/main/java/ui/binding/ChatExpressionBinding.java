/*
 * Wraps the item_chat_expression view, whose root is itself the only bound view, an
 * AppCompatImageButton, so root and expressionButton always refer to the same object. The inflate
 * overloads create it and bind wraps it without any child lookup.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.im.bbc.R;

/**
 * View binding for the item_chat_expression layout.
 */
public final class ChatExpressionBinding implements ViewBinding {
  @NonNull
  private final  AppCompatImageButton root;

  @NonNull
  public final  AppCompatImageButton expressionButton;

  private ChatExpressionBinding(@NonNull  AppCompatImageButton root,
      @NonNull  AppCompatImageButton expressionButton) {
    this.root = root;
    this.expressionButton = expressionButton;
  }

  @Override
  @NonNull
  public AppCompatImageButton getRoot() {
    return root;
  }

  @NonNull
  public static  ChatExpressionBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static  ChatExpressionBinding inflate(@NonNull  LayoutInflater inflater,
      @Nullable  ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. Attachment is left to addView, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_chat_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static  ChatExpressionBinding bind(@NonNull  View rootView) {
    // No child lookup runs that would otherwise fail on null, so the check is explicit, and the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the button, so this cast throws ClassCastException if the layout's root
    // is another type.
    AppCompatImageButton expressionButton = (AppCompatImageButton) rootView;
    return new ChatExpressionBinding((AppCompatImageButton) rootView, expressionButton);
  }
}
