/*
 * Binds the activity_global_search_more screen: a LinearLayoutCompat root with a clear button, an
 * edit field, back and thumb icons, a ConstraintLayout, a divider view, a TouchRecyclerView for
 * results and a cancel text. inflate builds the tree and delegates to bind, which resolves all
 * eight children in a fixed order and stores them in public final fields. A missing child stops
 * bind with a NullPointerException naming its id, so callers never get a partly filled binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.TouchRecyclerView;

/**
 * activity_global_search_more 布局的视图绑定
 */
public final class GlobalSearchMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView thumbIcon;

  @NonNull
  public final ConstraintLayout searchLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TouchRecyclerView resultList;

  @NonNull
  public final BBAppCompatTextView cancelText;

  private GlobalSearchMoreBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton clearButton, @NonNull AppCompatEditText searchEdit,
      @NonNull AppCompatImageView backIcon, @NonNull AppCompatImageView thumbIcon,
      @NonNull ConstraintLayout searchLayout, @NonNull View lineView,
      @NonNull TouchRecyclerView resultList, @NonNull BBAppCompatTextView cancelText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchEdit = searchEdit;
    this.backIcon = backIcon;
    this.thumbIcon = thumbIcon;
    this.searchLayout = searchLayout;
    this.lineView = lineView;
    this.resultList = resultList;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalSearchMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalSearchMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only for layout parameters here; attachment, when requested,
    // happens separately, so bind always gets the activity layout's own root.
    View root = inflater.inflate(R.layout.activity_global_search_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalSearchMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Lookups run in field order; for example, if rvGlobalSearchResult is absent, the first six
    // succeed, id holds R.id.rvGlobalSearchResult when the break fires, and tvGlobalSearchCancel
    // is never checked.
    missingId: {
      id = R.id.btnGlobalSearchClear;
      AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.etGlobalSearchContent;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.ivGlobalSearchBack;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivGlobalSearchThumb;
      AppCompatImageView thumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon == null) {
        break missingId;
      }

      id = R.id.layoutGlobalSearch;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The divider is found by the lowercase id lineview, the same id name used in
      // activity_select_chat; the search runs only under this root, so it returns the divider of
      // this screen's own tree.
      id = R.id.lineview;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.rvGlobalSearchResult;
      TouchRecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.tvGlobalSearchCancel;
      BBAppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; since it runs after the
      // lookups, a wrong root type surfaces as ClassCastException only once every child has been
      // found.
      return new GlobalSearchMoreBinding((LinearLayoutCompat) rootView, clearButton, searchEdit,
          backIcon, thumbIcon, searchLayout, lineView, resultList, cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
