/*
 * Binds the password page layout into a holder of fourteen typed view references plus the root.
 * One of those references comes from the root itself and the other thirteen come from id lookups
 * under it. inflate creates the layout detached, adds it to a parent only when asked, and passes
 * the new root to bind. bind either returns a holder with every reference set or throws naming the
 * first id it could not find.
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
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.ConfirmView;

/**
 * Binding for activity_password_page. The root ConstraintLayout is exposed twice, as getRoot() and
 * as the public field boxPlane, and both refer to the same object.
 */
public final class PasswordPageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the cast root in bind, never from an id lookup, so changes made through it also
   * show on getRoot().
   */
  @NonNull
  public final ConstraintLayout boxPlane;

  @NonNull
  public final ConstraintLayout countryLayout;

  /**
   * Typed as ConfirmView, so the view under cvLoginNext must be a ConfirmView or a subclass of it,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final ConfirmView cvLoginNext;

  @NonNull
  public final AppCompatImageView etEveIconView;

  @NonNull
  public final AppCompatImageView lockIcon;

  /**
   * Bound from the id etPasswordView, not from an id named passwordInput.
   */
  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final AppCompatImageView ivPhoneCloseView;

  @NonNull
  public final ConstraintLayout passwordLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final BBAppCompatTextView tvErrorView;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final BBAppCompatTextView tvSmsCodeBtnView;

  @NonNull
  public final BBAppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private, so instances come only from bind after every lookup has returned a non-null view.
   */
  private PasswordPageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxPlane, @NonNull ConstraintLayout countryLayout,
      @NonNull ConfirmView cvLoginNext, @NonNull AppCompatImageView etEveIconView,
      @NonNull AppCompatImageView lockIcon, @NonNull AppCompatEditText passwordInput,
      @NonNull AppCompatImageView ivPhoneCloseView, @NonNull ConstraintLayout passwordLayout,
      @NonNull MaterialToolbar toolbar, @NonNull BBAppCompatTextView tvErrorView,
      @NonNull AppCompatTextView phoneText, @NonNull BBAppCompatTextView tvSmsCodeBtnView,
      @NonNull BBAppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.boxPlane = boxPlane;
    this.countryLayout = countryLayout;
    this.cvLoginNext = cvLoginNext;
    this.etEveIconView = etEveIconView;
    this.lockIcon = lockIcon;
    this.passwordInput = passwordInput;
    this.ivPhoneCloseView = ivPhoneCloseView;
    this.passwordLayout = passwordLayout;
    this.toolbar = toolbar;
    this.tvErrorView = tvErrorView;
    this.phoneText = phoneText;
    this.tvSmsCodeBtnView = tvSmsCodeBtnView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching only gives the root matching layout params. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_password_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordPageViewBinding bind(@NonNull View rootView) {
    // id is first assigned at the countryLayout lookup, because boxPlane needs no lookup and so
    // can never be the reported missing view.
    int id;
    missingId: {
      // The root itself stands in for the boxPlane view instead of being looked up by id. This
      // cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before any missing-view check.
      ConstraintLayout boxPlane = (ConstraintLayout) rootView;

      // countryLayout is the first lookup, so if it is absent the exception names it even when
      // other children are absent too.
      id = R.id.countryLayout;
      ConstraintLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      // From here the field names do not follow the ids, for example cvLoginNext is bound to
      // cvLoginNext and etEveIconView to etEveIconView. Search by id when matching this code to the
      // layout XML.
      id = R.id.cvLoginNext;
      ConfirmView cvLoginNext = ViewBindings.findChildViewById(rootView, id);
      if (cvLoginNext == null) {
        break missingId;
      }

      id = R.id.etEveIconView;
      AppCompatImageView etEveIconView = ViewBindings.findChildViewById(rootView, id);
      if (etEveIconView == null) {
        break missingId;
      }

      // The ids and field names differ here: etLockView gives lockIcon, etPasswordView gives
      // passwordInput, tvPhoneView gives phoneText, tvSubtitle gives subtitleText and tvTitle
      // gives titleText.
      id = R.id.etLockView;
      AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.etPasswordView;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.ivPhoneCloseView;
      AppCompatImageView ivPhoneCloseView = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCloseView == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      ConstraintLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // MaterialToolbar is looked up like any other child; its presence is required here, and bind
      // does not attach it to an activity.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvErrorView;
      BBAppCompatTextView tvErrorView = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorView == null) {
        break missingId;
      }

      id = R.id.tvPhoneView;
      AppCompatTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tvSmsCodeBtnView;
      BBAppCompatTextView tvSmsCodeBtnView = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCodeBtnView == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      BBAppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // tvTitle is the last lookup, so it is reported only after all twelve earlier children have
      // been found.
      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast a second time here. It is the same instance as boxPlane, so the two
      // arguments are always identical.
      return new PasswordPageViewBinding((ConstraintLayout) rootView, boxPlane, countryLayout,
          cvLoginNext, etEveIconView, lockIcon, passwordInput, ivPhoneCloseView, passwordLayout, toolbar,
          tvErrorView, phoneText, tvSmsCodeBtnView, subtitleText, titleText);
    }
    // For example, if every child except tvSmsCodeBtnView is found, id still equals
    // R.id.tvSmsCodeBtnView and the message ends with that id's resource name in the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
