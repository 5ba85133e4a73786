/*
 * Binds the load-start layout, rooted at a LinearLayout, to typed references for its header, body
 * and footer containers, two LoadStartTextView children, two text views and a divider. Both
 * inflate overloads build the tree and pass it to bind. Bind looks up all eight children in turn
 * and either builds the binding through the private constructor or throws with the first missing
 * id's name.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.meeting.view.meeting.view.LoadStartTextView;

public final class LoadStartBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the ConstraintLayout roots of the other bindings here; getRoot
   * returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LoadStartTextView primaryStartText;

  @NonNull
  public final LoadStartTextView secondaryStartText;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final View dividerView;

  private LoadStartBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout headerLayout,
      @NonNull ConstraintLayout bodyLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull LoadStartTextView primaryStartText,
      @NonNull LoadStartTextView secondaryStartText, @NonNull AppCompatTextView primaryText,
      @NonNull AppCompatTextView secondaryText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.primaryStartText = primaryStartText;
    this.secondaryStartText = secondaryStartText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadStartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind requires.
    // Attaching is then done by addView when asked.
    View root = inflater.inflate(LayoutIds.loadStart, parent, false);
    // Needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a failed lookup breaks out with id naming that view.
    // Order matters: if headerLayout and dividerView are both missing, only headerLayout appears
    // in the message.
    missingId: {
      id = ViewIds.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.bodyLayout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.primaryStartText;
      LoadStartTextView primaryStartText = ViewBindings.findChildViewById(rootView, id);
      if (primaryStartText == null) {
        break missingId;
      }

      id = ViewIds.secondaryStartText;
      LoadStartTextView secondaryStartText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryStartText == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all eight lookups succeed, so a wrongly typed
      // root throws ClassCastException here.
      return new LoadStartBinding((LinearLayout) rootView, headerLayout, bodyLayout, footerLayout,
          primaryStartText, secondaryStartText, primaryText, secondaryText, dividerView);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
