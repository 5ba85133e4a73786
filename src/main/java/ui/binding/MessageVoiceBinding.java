/*
 * Binds fragment_message_voice_resource, a ConstraintLayout root holding a single FrameLayout for
 * voice content. inflate builds the root detached and optionally adds it to parent. bind finds the
 * frame by id and throws a NullPointerException naming it when it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

public final class MessageVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout voiceLayout;

  private MessageVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout voiceLayout) {
    this.rootView = rootView;
    this.voiceLayout = voiceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only with attachToParent false, since addView is called on parent
    // otherwise.
    View root = inflater.inflate(R.layout.fragment_message_voice_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageVoiceBinding bind(@NonNull View rootView) {
    int id;
    // The root is not cast until the constructor call, so a missing layoutMessageVoice is reported
    // even if the root has the wrong class. Only a successful lookup reaches the cast.
    missingId: {
      id = R.id.layoutMessageVoice;
      FrameLayout voiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceLayout == null) {
        break missingId;
      }

      return new MessageVoiceBinding((ConstraintLayout) rootView, voiceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
