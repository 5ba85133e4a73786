/*
 * Binds the activity_search screen, a ConstraintLayout root holding the editDelete icon, the
 * editSearch field, a FragmentContainerView, a back icon and the searchSure text. inflate creates
 * the tree and forwards its root to bind, which resolves the five children by id in a fixed order
 * and returns the binding only if every one exists. The FragmentContainerView field gives callers
 * the view that hosts fragments on this screen, while the other fields expose the search bar
 * controls.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * activity_search 布局的视图绑定
 */
public final class SearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView editDeleteIcon;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final AppCompatImageView searchBackIcon;

  @NonNull
  public final BBAppCompatTextView searchSureText;

  private SearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView editDeleteIcon,
      @NonNull AppCompatEditText searchEdit, @NonNull FragmentContainerView fragmentContainer,
      @NonNull AppCompatImageView searchBackIcon, @NonNull BBAppCompatTextView searchSureText) {
    this.rootView = rootView;
    this.editDeleteIcon = editDeleteIcon;
    this.searchEdit = searchEdit;
    this.fragmentContainer = fragmentContainer;
    this.searchBackIcon = searchBackIcon;
    this.searchSureText = searchSureText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, and bind
    // relies on receiving that root.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Each id is assigned just before its lookup so that, on a null result, the throw below
    // reports that exact view; for example, a missing fragmentContainer leaves id at
    // R.id.fragmentContainer after editDelete and editSearch were found.
    missingId: {
      id = R.id.editDelete;
      AppCompatImageView editDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (editDeleteIcon == null) {
        break missingId;
      }

      id = R.id.editSearch;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.searchBack;
      AppCompatImageView searchBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchBackIcon == null) {
        break missingId;
      }

      id = R.id.searchSure;
      BBAppCompatTextView searchSureText = ViewBindings.findChildViewById(rootView, id);
      if (searchSureText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // have passed.
      return new SearchBinding((ConstraintLayout) rootView, editDeleteIcon, searchEdit,
          fragmentContainer, searchBackIcon, searchSureText);
    }
    // getResourceName yields the package, type and entry name, so the message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
