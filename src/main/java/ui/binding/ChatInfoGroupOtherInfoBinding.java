/*
 * Binds fragment_chat_info_group_other_info to a typed reference for its one required child, the
 * SpanClickAppCompatTextView with id tvChatInfoIntroduce, under a LinearLayoutCompat root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.SpanClickAppCompatTextView;

public final class ChatInfoGroupOtherInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SpanClickAppCompatTextView introduce;

  private ChatInfoGroupOtherInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SpanClickAppCompatTextView introduce) {
    this.rootView = rootView;
    this.introduce = introduce;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInfoGroupOtherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoGroupOtherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation plus a manual addView keeps the returned root the layout's own view
    // even when attachToParent is true. That flag also needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_info_group_other_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoGroupOtherInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // With a single lookup, the error path can only ever report tvChatInfoIntroduce.
    missingId: {
      id = R.id.tvChatInfoIntroduce;
      SpanClickAppCompatTextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed to bind is not a
      // LinearLayoutCompat.
      return new ChatInfoGroupOtherInfoBinding((LinearLayoutCompat) rootView, introduce);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name comes from the same view's Resources, so the id must exist in them for the
    // message to be built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
