/*
 * Binds the widget_qr_alert_text_view layout: a LinearLayoutCompat root holding a title box and a
 * subtitle box with their text views, plus a right icon. inflate creates the layout detached and
 * adds it to parent on request. bind takes the root as container, then requires rightIcon,
 * subtitle, subtitleBox, title and titleBox in that order, throwing a NullPointerException naming
 * the first one absent. container and getRoot() are the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class QrAlertTextViewBinding implements ViewBinding {
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  /**
   * This is the same object as rootView, so setting a property through either reference affects
   * the other.
   */
  public final androidx.appcompat.widget.LinearLayoutCompat container;

  public final AppCompatImageView rightIcon;

  public final BBAppCompatTextView subtitle;

  public final androidx.appcompat.widget.LinearLayoutCompat subtitleBox;

  public final BBAppCompatTextView title;

  public final androidx.appcompat.widget.LinearLayoutCompat titleBox;

  private QrAlertTextViewBinding(
      androidx.appcompat.widget.LinearLayoutCompat rootView,
      androidx.appcompat.widget.LinearLayoutCompat container,
      AppCompatImageView rightIcon, BBAppCompatTextView subtitle,
      androidx.appcompat.widget.LinearLayoutCompat subtitleBox,
      BBAppCompatTextView title,
      androidx.appcompat.widget.LinearLayoutCompat titleBox) {
    this.rootView = rootView;
    this.container = container;
    this.rightIcon = rightIcon;
    this.subtitle = subtitle;
    this.subtitleBox = subtitleBox;
    this.title = title;
    this.titleBox = titleBox;
  }

  @Override
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static QrAlertTextViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QrAlertTextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so parent only lends layout params during inflation.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_qr_alert_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QrAlertTextViewBinding bind(View rootView) {
    // A missing child leaves the block with its id still in "id".
    int id;
    missingId: {
      // The root is cast first, so a root that is not a LinearLayoutCompat throws
      // ClassCastException before any child is checked.
      androidx.appcompat.widget.LinearLayoutCompat container = (androidx.appcompat.widget.LinearLayoutCompat) rootView;

      id = R.id.rightIcon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // Each text view is checked before its box, so with subtitle and subtitleBox both missing
      // the message names subtitle.
      id = R.id.subtitle;
      BBAppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitleBox;
      androidx.appcompat.widget.LinearLayoutCompat subtitleBox = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBox == null) {
        break missingId;
      }

      id = R.id.title;
      BBAppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBox;
      androidx.appcompat.widget.LinearLayoutCompat titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      // All five lookups succeeded by this point, so every field of the result is non-null.
      return new QrAlertTextViewBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
          container, rightIcon, subtitle, subtitleBox, title, titleBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
