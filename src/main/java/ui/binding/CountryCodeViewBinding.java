/*
 * Binds the country code screen's layout into a holder of four typed child views plus its
 * LinearLayoutCompat root. inflate creates the layout, attaches it to a parent if asked, and
 * passes the new root to bind. bind looks up each child id in turn and throws, naming the first id
 * it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.SideIndexBar;

public final class CountryCodeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final SideIndexBar indexBar;

  @NonNull
  public final LinearLayoutCompat searchPanel;

  @NonNull
  public final RecyclerView recyclerView;

  private CountryCodeViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout searchLayout, @NonNull SideIndexBar indexBar,
      @NonNull LinearLayoutCompat searchPanel, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.indexBar = indexBar;
    this.searchPanel = searchPanel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params, so the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is left to
    // the explicit addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from ids here: flSearch becomes searchLayout, indexLayout becomes
      // indexBar and layoutSearch becomes searchPanel.
      id = R.id.flSearch;
      FrameLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.indexLayout;
      SideIndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayoutCompat searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A missing child is therefore
      // reported first, while a root of another type that holds all four children fails here with
      // ClassCastException.
      return new CountryCodeViewBinding((LinearLayoutCompat) rootView, searchLayout, indexBar,
          searchPanel, recyclerView);
    }
    // For example, if flSearch and indexLayout are found but layoutSearch is not, id is still
    // R.id.layoutSearch and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
