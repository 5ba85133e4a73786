/*
 * Binds the views of layout_expression_view, whose root must be a LinearLayoutCompat: a delete
 * button, a RelativeLayout container, two RecyclerViews and two TextViews. inflate builds the tree
 * and passes it to bind. bind looks up the six views by id in order and throws on the first one
 * that is absent. getRoot returns the root that was passed to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

public final class ExpressionViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; this class has no public field that aliases the root.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton btnDelete;

  @NonNull
  public final RelativeLayout emojiViewBox;

  @NonNull
  public final RecyclerView listChatExpression;

  @NonNull
  public final RecyclerView listChatExpressionRecentUse;

  @NonNull
  public final TextView topRecentUseTag;

  @NonNull
  public final TextView topTitleTag;

  private ExpressionViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton btnDelete, @NonNull RelativeLayout emojiViewBox,
      @NonNull RecyclerView listChatExpression,
      @NonNull RecyclerView listChatExpressionRecentUse, @NonNull TextView topRecentUseTag,
      @NonNull TextView topTitleTag) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.emojiViewBox = emojiViewBox;
    this.listChatExpression = listChatExpression;
    this.listChatExpressionRecentUse = listChatExpressionRecentUse;
    this.topRecentUseTag = topRecentUseTag;
    this.topTitleTag = topTitleTag;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpressionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpressionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params during inflation. Attaching, when requested, is a
    // separate addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_expression_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpressionViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id of the view that
    // was not found.
    missingId: {
      id = R.id.btn_delete;
      // Returns null when no descendant of rootView has this id. A view of another class under
      // this id ends in ClassCastException at this cast.
      AppCompatImageButton btnDelete = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.emojiViewBox;
      RelativeLayout emojiViewBox = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emojiViewBox == null) {
        break missingId;
      }

      id = R.id.list_chat_expression;
      RecyclerView listChatExpression = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listChatExpression == null) {
        break missingId;
      }

      id = R.id.list_chat_expression_recent_use;
      RecyclerView listChatExpressionRecentUse = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listChatExpressionRecentUse == null) {
        break missingId;
      }

      id = R.id.topRecentUseTag;
      TextView topRecentUseTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topRecentUseTag == null) {
        break missingId;
      }

      id = R.id.topTitleTag;
      TextView topTitleTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topTitleTag == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a wrong root type is reported only
      // when every child was found.
      return new ExpressionViewBinding((LinearLayoutCompat) rootView, btnDelete, emojiViewBox,
          listChatExpression, listChatExpressionRecentUse, topRecentUseTag, topTitleTag);
    }
    // Turns the failing id into its resource name for the message. Throwing instead of returning
    // null keeps the NonNull contract on bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
