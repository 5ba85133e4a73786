/*
 * Wraps the tree inflated from view_chat_more, exposing a RecyclerView and a CirclePageIndicator
 * under a LinearLayoutCompat root. inflate creates the tree and passes it to bind. bind requires
 * both children and throws naming the first one it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hhl.recyclerviewindicator.CirclePageIndicator;
import com.im.bbc.R;

public final class ChatMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final RecyclerView chatMoreListView;

  @NonNull
  public final CirclePageIndicator indicatorView;

  private ChatMoreBinding(@NonNull LinearLayoutCompat root, @NonNull RecyclerView chatMoreListView,
      @NonNull CirclePageIndicator indicatorView) {
    this.root = root;
    this.chatMoreListView = chatMoreListView;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ChatMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate addView, so one path serves
    // both detached and attached use, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_chat_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMoreBinding bind(@NonNull View rootView) {
    int id;
    // The list is checked before the indicator. If both are missing, id still points at
    // chatMoreListView when the block is left, so only that id appears in the message.
    missingId: {
      id = R.id.chatMoreListView;
      RecyclerView chatMoreListView = ViewBindings.findChildViewById(rootView, id);
      if (chatMoreListView == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      CirclePageIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      return new ChatMoreBinding((LinearLayoutCompat) rootView, chatMoreListView, indicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
