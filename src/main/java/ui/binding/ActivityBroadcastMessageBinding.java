/*
 * Binds the broadcast-message activity layout to typed final fields, so callers reach its views
 * without repeated lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind finds seven required children by id, checks each for null in a fixed order, and builds the
 * object only when all are present. A missing child stops construction with a NullPointerException
 * that names the view's resource, so a partly bound instance cannot exist.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatEnableTextView;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ActivityBroadcastMessageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as the layout's top-level container; getRoot returns this
   * same object.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Every public field is set once in the constructor from a lookup already checked for null, so
   * callers need no null checks of their own.
   */
  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final AppCompatEditText messageEditView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BBAppCompatEnableTextView submitBtn;

  @NonNull
  public final BBAppCompatTextView tvEditNumber;

  @NonNull
  public final BBAppCompatTextView tvSelectChatBtn;

  @NonNull
  public final BBAppCompatTextView tvSelectChatCount;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ActivityBroadcastMessageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout empty, @NonNull AppCompatEditText messageEditView,
      @NonNull RecyclerView recyclerView, @NonNull BBAppCompatEnableTextView submitBtn,
      @NonNull BBAppCompatTextView tvEditNumber, @NonNull BBAppCompatTextView tvSelectChatBtn,
      @NonNull BBAppCompatTextView tvSelectChatCount) {
    this.rootView = rootView;
    this.empty = empty;
    this.messageEditView = messageEditView;
    this.recyclerView = recyclerView;
    this.submitBtn = submitBtn;
    this.tvEditNumber = tvEditNumber;
    this.tvSelectChatBtn = tvSelectChatBtn;
    this.tvSelectChatCount = tvSelectChatCount;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes are not turned into layout
   * params and nothing is attached.
   */
  @NonNull
  public static ActivityBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only when parent is non-null, because the attach step calls addView
   * on parent directly.
   */
  @NonNull
  public static ActivityBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the new root itself rather than parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.activity_broadcast_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBroadcastMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any break leaves id holding the id that failed. For example, if empty is found but
    // messageEditView is not, id equals R.id.messageEditView when the break runs, and the message
    // names that view.
    missingId: {
      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.messageEditView;
      AppCompatEditText messageEditView = ViewBindings.findChildViewById(rootView, id);
      if (messageEditView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      BBAppCompatEnableTextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tvEditNumber;
      BBAppCompatTextView tvEditNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEditNumber == null) {
        break missingId;
      }

      id = R.id.tvSelectChatBtn;
      BBAppCompatTextView tvSelectChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectChatBtn == null) {
        break missingId;
      }

      id = R.id.tvSelectChatCount;
      BBAppCompatTextView tvSelectChatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectChatCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here, after every child was found.
      return new ActivityBroadcastMessageBinding((LinearLayoutCompat) rootView, empty,
          messageEditView, recyclerView, submitBtn, tvEditNumber, tvSelectChatBtn, tvSelectChatCount);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
