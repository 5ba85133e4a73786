/*
 * Wraps the item_chat_voice_item layout, whose root is itself an IMChatVoiceView. bind does no
 * child lookups; it only checks the root for null and casts it.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.sdk.view.message.widget.IMChatVoiceView;

import app.chat.res.LayoutIds;

public final class VoiceBinding  implements ViewBinding {
  @NonNull
  private final IMChatVoiceView rootView;

  /**
   * This is the same object as the private root, set from the one cast in bind.
   */
  @NonNull
  public final IMChatVoiceView voiceLayout;

  private VoiceBinding(@NonNull IMChatVoiceView rootView, @NonNull IMChatVoiceView voiceLayout) {
    this.rootView = rootView;
    this.voiceLayout = voiceLayout;
  }

  @Override
  @NonNull
  public IMChatVoiceView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. A true flag with a null parent throws a
    // NullPointerException below.
    View root = inflater.inflate(LayoutIds.item_chat_voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time. This check makes a null root fail at once
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not an IMChatVoiceView.
    IMChatVoiceView voiceLayout = (IMChatVoiceView) rootView;

    return new VoiceBinding((IMChatVoiceView) rootView, voiceLayout);
  }
}
