/*
 * Binds the dissolve group item, which has a ConstraintLayout root with an icon, a subtitle and a
 * title. inflate produces the tree and passes it to bind. bind resolves the three required
 * children in order and either returns the filled holder or throws, naming the first absent ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ItemDissolveGroupBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView icon;

  public final BBAppCompatTextView subtitle;

  public final BBAppCompatTextView title;

  private ItemDissolveGroupBinding(ConstraintLayout rootView, AppCompatImageView icon,
      BBAppCompatTextView subtitle, BBAppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemDissolveGroupBinding inflate(LayoutInflater inflater, ViewGroup viewGroup,
      boolean attachToParent) {
    // The view is not attached during inflation. It is attached afterwards only when
    // attachToParent is true, and that case needs a non-null viewGroup.
    View root = inflater.inflate(R.layout.item_dissolve_group, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  public static ItemDissolveGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDissolveGroupBinding bind(View rootView) {
    // id is set before each lookup, so after a break it identifies the missing child.
    int id;
    missingId: {
      id = R.id.icon;
      // findChildViewById searches below the root only and returns null when nothing carries the
      // ID. A match of a different class fails the assignment with ClassCastException instead.
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.subtitle;
      BBAppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.title;
      BBAppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast after all lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemDissolveGroupBinding((ConstraintLayout) rootView, icon, subtitle, title);
    }
    // Only a break reaches this line. getResourceName turns id into the readable name shown in the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
