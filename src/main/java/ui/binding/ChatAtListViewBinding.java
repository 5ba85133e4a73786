/*
 * Binds the chat mention list view, whose children are inflated straight into a caller-supplied
 * parent rather than under a root of their own. Unlike the other bindings here, inflate requires a
 * parent, attaches the inflated content to it, and then binds the parent itself, so getRoot
 * returns that parent. bind resolves eleven required children in a fixed order and throws, naming
 * the first one it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.SideIndexBar;
import com.im.bbchat.widget.view.CusTouchConsecutiveScrollerLayout;

public final class ChatAtListViewBinding implements ViewBinding {
  /**
   * Typed as plain View, with no cast in bind, so any view passed to bind is accepted as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final SideIndexBar sideIndexBar;

  @NonNull
  public final AppCompatImageView headerAvatar;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout planeBox;

  @NonNull
  public final CusTouchConsecutiveScrollerLayout scrollLayout;

  @NonNull
  public final BBAppCompatTextView titleText;

  @NonNull
  public final View topPlane;

  @NonNull
  public final BBAppCompatTextView headerNameText;

  private ChatAtListViewBinding(@NonNull View rootView, @NonNull View bg,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView closeButton,
      @NonNull SideIndexBar sideIndexBar, @NonNull AppCompatImageView headerAvatar,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout planeBox,
      @NonNull CusTouchConsecutiveScrollerLayout scrollLayout,
      @NonNull BBAppCompatTextView titleText, @NonNull View topPlane,
      @NonNull BBAppCompatTextView headerNameText) {
    this.rootView = rootView;
    this.bg = bg;
    this.recyclerView = recyclerView;
    this.closeButton = closeButton;
    this.sideIndexBar = sideIndexBar;
    this.headerAvatar = headerAvatar;
    this.headerLayout = headerLayout;
    this.planeBox = planeBox;
    this.scrollLayout = scrollLayout;
    this.titleText = titleText;
    this.topPlane = topPlane;
    this.headerNameText = headerNameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAtListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime; this explicit check fails fast with
    // the parameter name before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so no separate addView is
    // needed and the views sit directly under parent.
    inflater.inflate(R.layout.view_chat_at_listview, parent);
    // Binding the parent rather than the inflated return value means the lookups below search
    // everything under parent, including any children it already held.
    return bind(parent);
  }

  @NonNull
  public static ChatAtListViewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the error after the labeled block can name the first
    // missing child.
    int id;
    missingId: {
      // Lookups run in this order; if several views are missing, only the earliest one in this
      // sequence appears in the exception.
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.chatAtRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.indexContactsLayout;
      SideIndexBar sideIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (sideIndexBar == null) {
        break missingId;
      }

      id = R.id.ivHeaderChatAvatar;
      AppCompatImageView headerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.layoutChatAtHeader;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.planeBox;
      ConstraintLayout planeBox = ViewBindings.findChildViewById(rootView, id);
      if (planeBox == null) {
        break missingId;
      }

      id = R.id.scroll;
      CusTouchConsecutiveScrollerLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      BBAppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topHeightPlane;
      View topPlane = ViewBindings.findChildViewById(rootView, id);
      if (topPlane == null) {
        break missingId;
      }

      id = R.id.tvHeaderChatName;
      BBAppCompatTextView headerNameText = ViewBindings.findChildViewById(rootView, id);
      if (headerNameText == null) {
        break missingId;
      }

      // Every lookup succeeded, so all twelve arguments are non-null, matching the annotations on
      // the fields.
      return new ChatAtListViewBinding(rootView, bg, recyclerView, closeButton, sideIndexBar,
          headerAvatar, headerLayout, planeBox, scrollLayout, titleText, topPlane, headerNameText);
    }
    // Reached only via break. The exception type is NullPointerException even though the cause is
    // a missing view, so callers that catch by type must expect that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
