/*
 * Gives typed access to the location point-of-interest panel: a search bar with input, clear
 * button, icon and cancel text, a result list, a header, and a SearchScrollView. inflate builds
 * the panel and passes it to bind. bind resolves ten children in a fixed order and throws an
 * exception naming the first id it cannot find. Unlike several other layouts, the root here is a
 * ShapeConstraintLayout and no field aliases it, so the root is reached only through getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.im.bbc.R;
import com.im.bbchat.map.view.SearchScrollView;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class LocationPoiBinding implements ViewBinding {
  /**
   * The root is typed ShapeConstraintLayout, so getRoot returns that type as well.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final AppCompatImageView searchThumb;

  @NonNull
  public final ShapeConstraintLayout searchLayout;

  /**
   * Declared as a plain View, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final BBAppCompatTextView cancelText;

  @NonNull
  public final ShapeTextView headText;

  @NonNull
  public final SearchScrollView poiScroll;

  @NonNull
  public final FrameLayout searchView;

  private LocationPoiBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatImageButton clearButton, @NonNull AppCompatEditText searchInput,
      @NonNull AppCompatImageView searchThumb, @NonNull ShapeConstraintLayout searchLayout,
      @NonNull View line, @NonNull RecyclerView resultList,
      @NonNull BBAppCompatTextView cancelText, @NonNull ShapeTextView headText,
      @NonNull SearchScrollView poiScroll, @NonNull FrameLayout searchView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchInput = searchInput;
    this.searchThumb = searchThumb;
    this.searchLayout = searchLayout;
    this.line = line;
    this.resultList = resultList;
    this.cancelText = cancelText;
    this.headText = headText;
    this.poiScroll = poiScroll;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the panel's layout_ attributes are not turned into layout parameters until
   * it is added somewhere.
   */
  @NonNull
  public static LocationPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the result is the panel root that bind needs. A requested
    // attach follows as a separate addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.view_location_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPoiBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the first missing view's id.
    // The search views are checked before the list, header, scroll view and searchView.
    missingId: {
      id = R.id.btnLocationPoiSearchClear;
      AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.etLocationPoiSearchContent;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ivLocationPoiSearchThumb;
      AppCompatImageView searchThumb = ViewBindings.findChildViewById(rootView, id);
      if (searchThumb == null) {
        break missingId;
      }

      id = R.id.layoutLocationPoiSearch;
      ShapeConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rvLocationPoiSearchResult;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.tvLocationPoiSearchCancel;
      BBAppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvViewLocationPoiHead;
      ShapeTextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.viewPoiScroll;
      SearchScrollView poiScroll = ViewBindings.findChildViewById(rootView, id);
      if (poiScroll == null) {
        break missingId;
      }

      id = R.id.viewSearch;
      FrameLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A missing child is therefore
      // reported before a root of the wrong type causes a ClassCastException.
      return new LocationPoiBinding((ShapeConstraintLayout) rootView, clearButton, searchInput,
          searchThumb, searchLayout, line, resultList, cancelText, headText, poiScroll, searchView);
    }
    // Example: if everything through rvLocationPoiSearchResult is found but
    // tvLocationPoiSearchCancel is missing, the header and scroll views are never searched, and
    // the message names the cancel id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
