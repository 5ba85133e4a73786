/*
 * Binds activity_edit_user_remark: two edit texts, a RecyclerView and a NestedScrollView under a
 * StateToolBarLinearLayout root, which is also exposed as container. inflate creates the root
 * detached, adds it to parent only on request, and passes it to bind. bind checks ids in a fixed
 * order: alias input, extension input, list, then scroll view. The first absent id ends the search
 * with a NullPointerException carrying its resource name, so each call reports only one missing
 * view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

import org.garrobex.core.ui.layout.StateToolBarLinearLayout;

/**
 * 编辑用户备注页面的视图绑定
 */
public final class EditUserRemarkBinding implements ViewBinding {
  @NonNull
  private final StateToolBarLinearLayout rootView;

  @NonNull
  public final AppCompatEditText aliasInput;

  @NonNull
  public final AppCompatEditText extInput;

  @NonNull
  public final StateToolBarLinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  private EditUserRemarkBinding(@NonNull StateToolBarLinearLayout rootView,
      @NonNull AppCompatEditText aliasInput, @NonNull AppCompatEditText extInput,
      @NonNull StateToolBarLinearLayout container, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.aliasInput = aliasInput;
    this.extInput = extInput;
    this.container = container;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public StateToolBarLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditUserRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditUserRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here, and the addView below is the single place the
    // root gets attached.
    View root = inflater.inflate(R.layout.activity_edit_user_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditUserRemarkBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that was not
    // found. For example, if only rvEditUser is missing, both edit texts are found first and the
    // message reports rvEditUser.
    missingId: {
      id = R.id.etUserRemarkAlias;
      AppCompatEditText aliasInput = ViewBindings.findChildViewById(rootView, id);
      if (aliasInput == null) {
        break missingId;
      }

      id = R.id.etUserRemarkExt;
      AppCompatEditText extInput = ViewBindings.findChildViewById(rootView, id);
      if (extInput == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong class is only detected after both
      // edit texts have been found. It then surfaces as ClassCastException, not as the
      // missing-view error.
      StateToolBarLinearLayout container = (StateToolBarLinearLayout) rootView;

      id = R.id.rvEditUser;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewEditUserScroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new EditUserRemarkBinding((StateToolBarLinearLayout) rootView, aliasInput, extInput,
          container, recyclerView, scrollView);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
