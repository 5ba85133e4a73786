/*
 * Binds the single-view pop item layout, whose root is itself the text view, so getRoot() and text
 * return the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ChatInfoPopBinding implements ViewBinding {
  private final BBAppCompatTextView rootView;

  public final BBAppCompatTextView text;

  private ChatInfoPopBinding(BBAppCompatTextView rootView, BBAppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public BBAppCompatTextView getRoot() {
    return rootView;
  }

  public static ChatInfoPopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatInfoPopBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without attaching. The
    // attach is a separate step, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chat_info_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatInfoPopBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is the text view itself.
    BBAppCompatTextView text =(BBAppCompatTextView) rootView;

    // Both fields receive the same cast reference. A root that is not a BBAppCompatTextView throws
    // ClassCastException at the cast above.
    return new ChatInfoPopBinding((BBAppCompatTextView) rootView, text);
  }
}
