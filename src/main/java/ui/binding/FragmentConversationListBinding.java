/*
 * Wraps the fragment_conversation_list layout, a ConstraintLayout root whose children include an
 * AppBarLayout, a CoordinatorLayout, two FrameLayouts, a search row and several plain Views. The
 * inflate overloads build the tree and hand it to bind. bind resolves every child by id in a fixed
 * order and either returns an instance whose fields are all set or throws naming the first missing
 * id. Several children are kept only as View, so callers get no subtype methods on them without a
 * cast.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.im.bbc.R;

/**
 * View binding for layout/fragment_conversation_list.
 */
public final class FragmentConversationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout conversationBox;

  @NonNull
  public final FrameLayout flConversation;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final LinearLayoutCompat layoutSearch;

  /**
   * Typed as plain View, as are topBar, topBgView and viewLine, so only View methods are reachable
   * on them without a cast.
   */
  @NonNull
  public final View rightView;

  @NonNull
  public final View topBar;

  @NonNull
  public final View topBgView;

  @NonNull
  public final ConstraintLayout topBox1;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private FragmentConversationListBinding(@NonNull ConstraintLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout conversationBox,
      @NonNull FrameLayout flConversation, @NonNull FrameLayout flSearch,
      @NonNull LinearLayoutCompat layoutSearch, @NonNull View rightView,
      @NonNull View topBar, @NonNull View topBgView, @NonNull ConstraintLayout topBox1,
      @NonNull View viewLine) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.conversationBox = conversationBox;
    this.flConversation = flConversation;
    this.flSearch = flSearch;
    this.layoutSearch = layoutSearch;
    this.rightView = rightView;
    this.topBar = topBar;
    this.topBgView = topBgView;
    this.topBox1 = topBox1;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and attaching off.
   */
  @NonNull
  public static FragmentConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so the parent only shapes the layout
    // params. Adding happens below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException on the first id missing from rootView's tree and
   * ClassCastException if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentConversationListBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // A null result from any lookup breaks out with id still holding that lookup's id. Success
    // always leaves the block through its return.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.conversationBox;
      CoordinatorLayout conversationBox = ViewBindings.findChildViewById(rootView, id);
      if (conversationBox == null) {
        break missingId;
      }

      id = R.id.flConversation;
      FrameLayout flConversation = ViewBindings.findChildViewById(rootView, id);
      if (flConversation == null) {
        break missingId;
      }

      id = R.id.flSearch;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayoutCompat layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // In the typed lookups above, a view of another class with the right id would fail the
      // assignment's implicit cast. Here any view type with this id is accepted.
      id = R.id.rightView;
      View rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBgView;
      View topBgView = ViewBindings.findChildViewById(rootView, id);
      if (topBgView == null) {
        break missingId;
      }

      id = R.id.topBox1;
      ConstraintLayout topBox1 = ViewBindings.findChildViewById(rootView, id);
      if (topBox1 == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new FragmentConversationListBinding((ConstraintLayout) rootView, appBarLayout,
          conversationBox, flConversation, flSearch, layoutSearch, rightView, topBar, topBgView,
          topBox1, viewLine);
    }
    // Builds the message from the resource name of the failing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
