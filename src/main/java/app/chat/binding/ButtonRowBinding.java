/*
 * Holds typed references to the views of the button-row layout so callers can reach them without
 * their own id lookups. inflate delegates to createView, which inflates LayoutIds.buttonRow and
 * passes the resulting root to bind. bind resolves five child views by id and builds an instance
 * only when every one is found; otherwise it throws, naming the first id that was missing. All
 * references are final and are set once, in the private constructor.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageButton primaryButton;

  public final AppCompatImageButton secondaryButton;

  /**
   * Not a looked-up child: bind casts the root view itself into this field, so container and
   * getRoot() return the same object.
   */
  public final ConstraintLayout container;

  public final MaterialTextView titleText;

  public final AppCompatTextView subtitleText;

  public final MaterialTextView footerText;

  private ButtonRowBinding(ConstraintLayout rootView, AppCompatImageButton primaryButton,
      AppCompatImageButton secondaryButton, ConstraintLayout container, MaterialTextView titleText,
      AppCompatTextView subtitleText, MaterialTextView footerText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ButtonRowBinding createView(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int __resId = LayoutIds.buttonRow;
    // Inflating with attachToParent false makes inflate return the layout's own root, so bind
    // searches the right tree. Adding the view is done separately below. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(__resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ButtonRowBinding.bind(root);
  }

  public static ButtonRowBinding bind(View rootView) {
    // Each step stores the id in __resId before searching, so when a check fails the variable
    // still holds the id that was not found. The first missing view stops the search; later ids
    // are never looked up.
    int __resId = ResourceIds.primaryButton;
    AppCompatImageButton primaryButton = ViewBindings.findChildViewById(rootView, __resId);
    if (primaryButton != null) {
      __resId = ResourceIds.secondaryButton;
      AppCompatImageButton secondaryButton = ViewBindings.findChildViewById(rootView, __resId);
      if (secondaryButton != null) {
        // The root is cast rather than searched for, so a root that is not a ConstraintLayout
        // fails here with ClassCastException, after both buttons were found.
        ConstraintLayout container = (ConstraintLayout) rootView;
        __resId = ResourceIds.titleText;
        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, __resId);
        if (titleText != null) {
          __resId = ResourceIds.subtitleText;
          AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, __resId);
          if (subtitleText != null) {
            __resId = ResourceIds.footerText;
            MaterialTextView footerText = ViewBindings.findChildViewById(rootView, __resId);
            if (footerText != null) {
              return new ButtonRowBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
                  container, titleText, subtitleText, footerText);
            }
          }
        }
      }
    }
    // Reached only by falling out of the nested checks; __resId then names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(__resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ButtonRowBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root gets no LayoutParams from a parent and is not attached; the
    // caller must add it to a hierarchy itself.
    return ButtonRowBinding.createView(inflater, null, false);
  }
}
