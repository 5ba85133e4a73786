/*
 * Binds activity_phone_login_page, a ConstraintLayout holding a toolbar, title and subtitle texts,
 * a country row, a phone row, an error text, a next button and loading indicators. inflate creates
 * the root detached, adds it to parent only when asked, and passes it to bind. bind looks up
 * fourteen child views in a fixed order and builds the binding only when all of them are present;
 * the first missing id ends the lookup with a NullPointerException naming it. Several fields have
 * names that differ from their ids, so the mapping in bind is the reference for matching a field
 * to the layout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.LoginStatusImageView;

/**
 * Binds the views of activity_phone_login_page; boxPlane and the root refer to the same
 * ConstraintLayout.
 */
public final class PhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxPlane;

  @NonNull
  public final ShapeableImageView countryIconView;

  @NonNull
  public final ConstraintLayout countryLayout;

  /**
   * Filled from the cvLoginNext id. Its type is a text view, not a Button.
   */
  @NonNull
  public final BBAppCompatTextView nextButton;

  @NonNull
  public final AppCompatEditText countryCodeInput;

  @NonNull
  public final AppCompatEditText phoneInput;

  /**
   * Filled from imViewNextLoading. progressBar below is a separate view of type
   * LoginStatusImageView, taken from the progressBar id.
   */
  @NonNull
  public final AppCompatImageView imViewNextLoading;

  @NonNull
  public final AppCompatImageView countryRightIcon;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final LoginStatusImageView progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Filled from tvCountryView, while countryCodeInput and phoneInput come from etCountryCodeView
   * and etPhoneView.
   */
  @NonNull
  public final BBAppCompatTextView countryText;

  @NonNull
  public final BBAppCompatTextView errorText;

  @NonNull
  public final BBAppCompatTextView subtitleText;

  /**
   * Typed as AppCompatTextView, unlike the other text fields, which are BBAppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Some parameter names differ from the fields they fill: container becomes boxPlane, countryIcon
   * becomes countryIconView, and nextLoading becomes imViewNextLoading.
   */
  private PhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ShapeableImageView countryIcon,
      @NonNull ConstraintLayout countryLayout, @NonNull BBAppCompatTextView nextButton,
      @NonNull AppCompatEditText countryCodeInput, @NonNull AppCompatEditText phoneInput,
      @NonNull AppCompatImageView nextLoading, @NonNull AppCompatImageView countryRightIcon,
      @NonNull ConstraintLayout phoneLayout, @NonNull LoginStatusImageView progressBar,
      @NonNull MaterialToolbar toolbar, @NonNull BBAppCompatTextView countryText,
      @NonNull BBAppCompatTextView errorText, @NonNull BBAppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.boxPlane = container;
    this.countryIconView = countryIcon;
    this.countryLayout = countryLayout;
    this.nextButton = nextButton;
    this.countryCodeInput = countryCodeInput;
    this.phoneInput = phoneInput;
    this.imViewNextLoading = nextLoading;
    this.countryRightIcon = countryRightIcon;
    this.phoneLayout = phoneLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.countryText = countryText;
    this.errorText = errorText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here, so a null parent is fine unless attachToParent
    // is true, in which case addView is called on it.
    View root = inflater.inflate(R.layout.activity_phone_login_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, so a root of another class fails with ClassCastException before any child
      // lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The order of these blocks decides which id is reported when several are missing. For
      // example, with both etPhoneView and tvTitle absent, the error names etPhoneView because its
      // check runs first.
      id = R.id.countryIconView;
      ShapeableImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      ConstraintLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.cvLoginNext;
      BBAppCompatTextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.etCountryCodeView;
      AppCompatEditText countryCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeInput == null) {
        break missingId;
      }

      id = R.id.etPhoneView;
      AppCompatEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.imViewNextLoading;
      // findChildViewById returns the found view through an unchecked generic cast. A view of the
      // wrong class under this id therefore shows up as a ClassCastException at this assignment,
      // not as a null.
      AppCompatImageView nextLoading = ViewBindings.findChildViewById(rootView, id);
      if (nextLoading == null) {
        break missingId;
      }

      id = R.id.ivCountryRightIconView;
      AppCompatImageView countryRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryRightIcon == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      ConstraintLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LoginStatusImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCountryView;
      BBAppCompatTextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.tvErrorView;
      BBAppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      BBAppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Argument order must match the constructor parameter order exactly. Several neighbouring
      // parameters share a type (two edit texts, two image views, three BBAppCompatTextViews in a
      // row), so a swap would compile and quietly bind the wrong views.
      return new PhoneLoginBinding((ConstraintLayout) rootView, container, countryIcon,
          countryLayout, nextButton, countryCodeInput, phoneInput, nextLoading, countryRightIcon,
          phoneLayout, progressBar, toolbar, countryText, errorText, subtitleText, titleText);
    }
    // Reached only by a break, so id here is the last id assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
