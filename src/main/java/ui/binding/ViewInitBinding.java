/*
 * Binds the view_init layout's seven required child views to typed fields: an icon, two text
 * views, a Group, a line View, a LoadingView and a RelativeLayout. The layout is inflated straight
 * into a caller's parent: inflate attaches view_init to parent and then binds parent itself, so
 * getRoot returns that parent. The lookups search everything under that parent, not only the views
 * view_init added. bind can also be called on a parent that already holds these views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.LoadingView;

public final class ViewInitBinding implements ViewBinding {
  /**
   * This is typed as View because the root is whatever parent was passed to inflate or bind, not a
   * view made by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BBAppCompatTextView dataContent;

  /**
   * A ConstraintLayout Group. Setting its visibility changes the views it references; it is not a
   * container of them.
   */
  @NonNull
  public final Group dataRefreshGroup;

  @NonNull
  public final BBAppCompatTextView dataRefresh;

  @NonNull
  public final View dataLine;

  @NonNull
  public final AppCompatImageView initFailedIcon;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout loadingBox;

  /**
   * No cast is made for the root, so any View is accepted. dataContent and dataRefresh share a
   * type and would still compile if swapped in the call.
   */
  private ViewInitBinding(@NonNull View rootView, @NonNull AppCompatImageView initFailedIcon,
      @NonNull BBAppCompatTextView dataContent, @NonNull BBAppCompatTextView dataRefresh,
      @NonNull Group dataRefreshGroup, @NonNull View dataLine, @NonNull LoadingView loadingView,
      @NonNull RelativeLayout loadingBox) {
    this.rootView = rootView;
    this.initFailedIcon = initFailedIcon;
    this.dataContent = dataContent;
    this.dataRefresh = dataRefresh;
    this.dataRefreshGroup = dataRefreshGroup;
    this.dataLine = dataLine;
    this.loadingView = loadingView;
    this.loadingBox = loadingBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // The lookups run from ivInitFailed to viewInitLoadingBox. The first null one breaks out with
    // id set to it.
    missingId: {
      id = R.id.ivInitFailed;
      AppCompatImageView initFailedIcon = ViewBindings.findChildViewById(rootView, id);
      if (initFailedIcon == null) {
        break missingId;
      }

      id = R.id.tvInitDataContent;
      BBAppCompatTextView dataContent = ViewBindings.findChildViewById(rootView, id);
      if (dataContent == null) {
        break missingId;
      }

      id = R.id.tvInitDataRefresh;
      BBAppCompatTextView dataRefresh = ViewBindings.findChildViewById(rootView, id);
      if (dataRefresh == null) {
        break missingId;
      }

      id = R.id.viewDataRefreshGroup;
      Group dataRefreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (dataRefreshGroup == null) {
        break missingId;
      }

      id = R.id.viewInitDataLine;
      View dataLine = ViewBindings.findChildViewById(rootView, id);
      if (dataLine == null) {
        break missingId;
      }

      id = R.id.viewInitLoading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.viewInitLoadingBox;
      RelativeLayout loadingBox = ViewBindings.findChildViewById(rootView, id);
      if (loadingBox == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, unlike in layouts that own their root.
      return new ViewInitBinding(rootView, initFailedIcon, dataContent, dataRefresh,
          dataRefreshGroup, dataLine, loadingView, loadingBox);
    }
    // Only a break reaches here, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only this two-argument inflate exists, so there is no way to build view_init detached from a
   * parent.
   */
  @NonNull
  public static ViewInitBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail here, with the message parent, before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching with true puts view_init's views into parent. The returned view is not kept,
    // because bind works on parent directly.
    inflater.inflate(R.layout.view_init, parent, true);
    // Because parent is bound rather than an inflated root, the fields are found among parent's
    // children and getRoot returns parent.
    return bind(parent);
  }
}
