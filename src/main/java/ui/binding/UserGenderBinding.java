/*
 * Binds the user gender fragment: a constraint layout root with a container view, a title, female
 * and male options each paired with a check image, and a spacer used as a guideline. inflate
 * builds the tree and bind resolves the seven children in a fixed order. It returns a binding only
 * when all seven are present and otherwise throws with the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class UserGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so the layout may use any view class for this child.
   */
  @NonNull
  public final View container;

  @NonNull
  public final BBAppCompatTextView genderFemale;

  @NonNull
  public final AppCompatImageView genderFemaleCheck;

  @NonNull
  public final BBAppCompatTextView genderMale;

  @NonNull
  public final AppCompatImageView genderMaleCheck;

  @NonNull
  public final BBAppCompatTextView genderTitle;

  /**
   * Declared as a Space, so the view with this id must be a Space; any other class fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final Space guideline;

  /**
   * Parameters named with a Text suffix are stored in the fields genderFemale and genderMale. The
   * constructor is private, so only bind creates instances.
   */
  private UserGenderBinding(@NonNull ConstraintLayout rootView, @NonNull View container,
      @NonNull BBAppCompatTextView genderFemaleText,
      @NonNull AppCompatImageView genderFemaleCheck,
      @NonNull BBAppCompatTextView genderMaleText, @NonNull AppCompatImageView genderMaleCheck,
      @NonNull BBAppCompatTextView genderTitle, @NonNull Space guideline) {
    this.rootView = rootView;
    this.container = container;
    this.genderFemale = genderFemaleText;
    this.genderFemaleCheck = genderFemaleCheck;
    this.genderMale = genderMaleText;
    this.genderMaleCheck = genderMaleCheck;
    this.genderTitle = genderTitle;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root; addView below attaches it
    // only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserGenderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id variable is reassigned before every lookup, so when the block is left by break it
      // holds the id that failed.
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.genderFemale;
      BBAppCompatTextView genderFemaleText = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleText == null) {
        break missingId;
      }

      id = R.id.genderFemaleCheck;
      AppCompatImageView genderFemaleCheck = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleCheck == null) {
        break missingId;
      }

      id = R.id.genderMale;
      BBAppCompatTextView genderMaleText = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleText == null) {
        break missingId;
      }

      id = R.id.genderMaleCheck;
      AppCompatImageView genderMaleCheck = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleCheck == null) {
        break missingId;
      }

      id = R.id.genderTitle;
      BBAppCompatTextView genderTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Space guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null; the root cast still requires a
      // constraint layout.
      return new UserGenderBinding((ConstraintLayout) rootView, container, genderFemaleText,
          genderFemaleCheck, genderMaleText, genderMaleCheck, genderTitle, guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
