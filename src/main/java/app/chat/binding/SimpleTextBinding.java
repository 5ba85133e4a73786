/*
 * Binds a small layout whose root is a LinearLayoutCompat holding one required text view, found
 * under the labelText ID and exposed as titleText. inflate creates the layout, optionally attaches
 * it to parent, and delegates to bind.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleTextBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final LinearLayoutCompat contentView;

  public final AppCompatTextView titleText;

  private SimpleTextBinding(LinearLayoutCompat rootView, LinearLayoutCompat contentView,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.titleText = titleText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static SimpleTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SimpleTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.simpleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimpleTextBinding bind(View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      // The root doubles as contentView, and this cast runs before any lookup, so a root of
      // another type throws ClassCastException before any missing-ID check.
      LinearLayoutCompat contentView = (LinearLayoutCompat) rootView;

      id = ResourceIds.labelText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      // This is the only lookup, so the exception can only name labelText.
      if (titleText == null) {
        break missingId;
      }

      return new SimpleTextBinding((LinearLayoutCompat) rootView, contentView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
