/*
 * Binds a list screen layout: a ConstraintLayout root with a RecyclerView, a text view and a
 * ViewStub beneath it. inflate creates the layout and passes it to bind. bind casts the root
 * first, then resolves the three child ids and returns the binding, or throws naming the first
 * missing id.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so container and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvNoData;

  /**
   * An inflated ViewStub removes itself from its parent, so this reference no longer sits in the
   * tree after the stub is inflated.
   */
  @NonNull
  public final ViewStub vsNoData;

  private RecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvNoData, @NonNull ViewStub vsNoData) {
    this.rootView = rootView;
    this.container = container;
    this.rvList = rvList;
    this.tvNoData = tvNoData;
    this.vsNoData = vsNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents the inflater from attaching; parent, if given, only supplies layout params.
    View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs before any lookup, so a root of the wrong type throws ClassCastException
   * even when every child id is present.
   */
  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // The root layout doubles as the container field
    ConstraintLayout container = (ConstraintLayout) rootView;
    // Holds the id being tried so the throw after the block can name it.
    int id;
    missingId: {
      id = ResourceIds.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = ResourceIds.tvNoData;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = ResourceIds.vsNoData;
      // Found only while the stub is still in the hierarchy; binding a view whose stub has already
      // been inflated throws the missing-id exception for vsNoData.
      ViewStub vsNoData = ViewBindings.findChildViewById(rootView, id);
      if (vsNoData == null) {
        break missingId;
      }

      // The cast root is passed twice, filling both rootView and container.
      return new RecyclerListBinding(container, container, rvList, tvNoData, vsNoData);
    }
    // Converts the failed id into its resource name; an id unknown to these resources makes
    // getResourceName throw NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
