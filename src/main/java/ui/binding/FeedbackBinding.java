/*
 * Binds the views of activity_feedback, whose root is a StateToolBarConstraintLayout. It exposes a
 * post button, an edit text, an add container with its cover image, a RecyclerView and two text
 * views. The inflate overloads create the tree and hand it to bind, which checks seven child ids
 * in order and throws, naming the first one missing. The root appears twice: as the private
 * rootView behind getRoot and as the public field root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final StateToolBarConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPost;

  @NonNull
  public final AppCompatEditText feedbackEdit;

  @NonNull
  public final FrameLayout flAddContainer;

  @NonNull
  public final AppCompatImageView ivAddCover;

  /**
   * Same instance as rootView; both come from casting the view given to bind.
   */
  @NonNull
  public final StateToolBarConstraintLayout root;

  @NonNull
  public final RecyclerView rvFileList;

  @NonNull
  public final BBAppCompatTextView tvAlertFileText;

  @NonNull
  public final BBAppCompatTextView tvEditNumber;

  private FeedbackBinding(@NonNull StateToolBarConstraintLayout rootView,
      @NonNull AppCompatButton btnPost, @NonNull AppCompatEditText feedbackEdit,
      @NonNull FrameLayout flAddContainer, @NonNull AppCompatImageView ivAddCover,
      @NonNull StateToolBarConstraintLayout root, @NonNull RecyclerView rvFileList,
      @NonNull BBAppCompatTextView tvAlertFileText, @NonNull BBAppCompatTextView tvEditNumber) {
    this.rootView = rootView;
    this.btnPost = btnPost;
    this.feedbackEdit = feedbackEdit;
    this.flAddContainer = flAddContainer;
    this.ivAddCover = ivAddCover;
    this.root = root;
    this.rvFileList = rvFileList;
    this.tvAlertFileText = tvAlertFileText;
    this.tvEditNumber = tvEditNumber;
  }

  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching.
   */
  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned view the layout root. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out with id set to that view's id, so the
    // views after it are never looked up.
    missingId: {
      id = R.id.btnPost;
      AppCompatButton btnPost = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.feedbackEdit;
      AppCompatEditText feedbackEdit = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (feedbackEdit == null) {
        break missingId;
      }

      id = R.id.fl_add_container;
      FrameLayout flAddContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAddContainer == null) {
        break missingId;
      }

      id = R.id.iv_add_cover;
      AppCompatImageView ivAddCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAddCover == null) {
        break missingId;
      }

      // The root cast sits between lookups. A wrong root type surfaces as ClassCastException only
      // if the four views above were found; otherwise the missing-id error is thrown first.
      StateToolBarConstraintLayout root = (StateToolBarConstraintLayout) rootView;

      id = R.id.rvFileList;
      // Each cast assumes the layout declares this exact class; a different class under the id
      // throws ClassCastException.
      RecyclerView rvFileList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFileList == null) {
        break missingId;
      }

      id = R.id.tvAlertFileText;
      BBAppCompatTextView tvAlertFileText = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlertFileText == null) {
        break missingId;
      }

      id = R.id.tvEditNumber;
      BBAppCompatTextView tvEditNumber = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEditNumber == null) {
        break missingId;
      }

      // rootView is cast again here and gives the same object as root.
      return new FeedbackBinding((StateToolBarConstraintLayout) rootView, btnPost, feedbackEdit,
          flAddContainer, ivAddCover, root, rvFileList, tvAlertFileText, tvEditNumber);
    }
    // Reached only through a break; getResourceName maps the numeric id back to its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
