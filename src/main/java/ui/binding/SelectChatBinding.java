/*
 * Binds the activity_select_chat screen, whose root is a StateToolBarLinearLayout holding a search
 * icon, a search ConstraintLayout, a divider view and a FragmentContainerView named
 * navSelectedChat. inflate builds the tree and hands it to bind, which looks up the four children
 * by id and then reuses the root itself as toolbarLayout. As a result, getRoot and toolbarLayout
 * return the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

import org.garrobex.core.ui.layout.StateToolBarLinearLayout;

/**
 * activity_select_chat 布局的视图绑定
 */
public final class SelectChatBinding implements ViewBinding {
  @NonNull
  private final StateToolBarLinearLayout rootView;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final FragmentContainerView selectedChatNav;

  /**
   * Holds the same object as rootView, exposing the root under a second name.
   */
  @NonNull
  public final StateToolBarLinearLayout toolbarLayout;

  private SelectChatBinding(@NonNull StateToolBarLinearLayout rootView,
      @NonNull AppCompatImageView searchIcon, @NonNull ConstraintLayout searchLayout,
      @NonNull View lineView, @NonNull FragmentContainerView selectedChatNav,
      @NonNull StateToolBarLinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.lineView = lineView;
    this.selectedChatNav = selectedChatNav;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public StateToolBarLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives bind the StateToolBarLinearLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_select_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // The four lookups run first and the root is reused afterwards, so a missing child throws a
    // NullPointerException naming its id before either cast of the root is attempted.
    missingId: {
      id = R.id.iv_search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.lineview;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.navSelectedChat;
      FragmentContainerView selectedChatNav = ViewBindings.findChildViewById(rootView, id);
      if (selectedChatNav == null) {
        break missingId;
      }

      // The root needs no search because it is the toolbar container itself; both this cast and
      // the one in the constructor call below require the root to be a StateToolBarLinearLayout.
      StateToolBarLinearLayout toolbarLayout = (StateToolBarLinearLayout) rootView;

      return new SelectChatBinding((StateToolBarLinearLayout) rootView, searchIcon, searchLayout,
          lineView, selectedChatNav, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
