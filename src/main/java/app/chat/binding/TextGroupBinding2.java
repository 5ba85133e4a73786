/*
 * Binds the text-group layout, which holds six AppCompatTextViews in a ConstraintLayout root.
 * inflate calls createView, which inflates LayoutIds.textGroup and passes the root to bind. bind
 * resolves the six views in order, each nested inside the success of the previous one. It returns
 * an instance only when all six are present, and otherwise throws, naming the first id that was
 * not found.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextGroupBinding2 implements ViewBinding {
  /**
   * The root view, which bind requires to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final AppCompatTextView firstText;

  public final AppCompatTextView secondText;

  public final AppCompatTextView thirdText;

  public final AppCompatTextView fourthText;

  public final AppCompatTextView fifthText;

  public final AppCompatTextView sixthText;

  private TextGroupBinding2(ConstraintLayout rootView, AppCompatTextView firstText,
      AppCompatTextView secondText, AppCompatTextView thirdText, AppCompatTextView fourthText,
      AppCompatTextView fifthText, AppCompatTextView sixthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TextGroupBinding2 createView(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int __resId = LayoutIds.textGroup;
    // inflate with attachToParent false returns the layout's own root, which bind needs; if
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(__resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TextGroupBinding2.bind(root);
  }

  public static TextGroupBinding2 bind(View rootView) {
    // Each step stores its id in __resId before the search, so the failure path can report the
    // view that was missing. Searching stops at the first miss.
    int __resId = ResourceIds.firstText;
    AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, __resId);
    if (firstText != null) {
      __resId = ResourceIds.secondText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, __resId);
      if (secondText != null) {
        __resId = ResourceIds.thirdText;
        AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, __resId);
        if (thirdText != null) {
          __resId = ResourceIds.fourthText;
          AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, __resId);
          if (fourthText != null) {
            __resId = ResourceIds.fifthText;
            AppCompatTextView fifthText = ViewBindings.findChildViewById(rootView, __resId);
            if (fifthText != null) {
              __resId = ResourceIds.sixthText;
              AppCompatTextView sixthText = ViewBindings.findChildViewById(rootView, __resId);
              if (sixthText != null) {
                // The cast runs only after all six views are found, so a root of another type
                // throws ClassCastException here.
                return new TextGroupBinding2((ConstraintLayout) rootView, firstText, secondText,
                    thirdText, fourthText, fifthText, sixthText);
              }
            }
          }
        }
      }
    }
    // For example, if firstText and secondText are found but thirdText is not, __resId is
    // ResourceIds.thirdText when control reaches here, so that id is reported and fourthText
    // through sixthText are never searched.
    String missingId = rootView.getResources().getResourceName(__resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TextGroupBinding2 inflate(LayoutInflater inflater) {
    // A null parent leaves the view detached and without parent LayoutParams.
    return TextGroupBinding2.createView(inflater, null, false);
  }
}
