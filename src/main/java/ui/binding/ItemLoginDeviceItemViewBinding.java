/*
 * Binds one device row: a ConstraintLayout root with a leading image, a trailing icon, a title and
 * a subtitle. inflate builds the row and forwards it to bind. bind looks up the four required
 * children in a fixed order, throws at the first one that is missing, and otherwise stores them in
 * final fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.easyview.EasyImageView;
import com.im.bbc.R;

public final class ItemLoginDeviceItemViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as EasyImageView from the easyview library, so the view under R.id.iconImageView must be
   * of that class.
   */
  public final EasyImageView iconImageView;

  public final AppCompatImageView rightIconView;

  /**
   * Bound from R.id.subTitle, and title is bound from R.id.title, so the two are separate views.
   */
  public final AppCompatTextView subTitle;

  public final AppCompatTextView title;

  private ItemLoginDeviceItemViewBinding(ConstraintLayout rootView, EasyImageView iconImageView,
      AppCompatImageView rightIconView, AppCompatTextView subTitle, AppCompatTextView title) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.rightIconView = rightIconView;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemLoginDeviceItemViewBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // The parent only shapes the layout params. The view is added to viewGroup only when
    // attachToParent is true, which requires viewGroup to be non-null.
    View root = inflater.inflate(R.layout.item_login_device_item_view, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  public static ItemLoginDeviceItemViewBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params until the caller adds
    // the view.
    return inflate(inflater, null, false);
  }

  public static ItemLoginDeviceItemViewBinding bind(View rootView) {
    // id records each lookup before it runs, so the exception reports the failed one.
    int id;
    missingId: {
      id = R.id.iconImageView;
      EasyImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }
      id = R.id.rightIconView;
      AppCompatImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }
      id = R.id.subTitle;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast only after all four children have been resolved.
      return new ItemLoginDeviceItemViewBinding((ConstraintLayout) rootView, iconImageView,
          rightIconView, subTitle, title);
    }
    // This is reached only via a break. The message carries the missing child's full resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
