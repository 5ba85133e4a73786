/*
 * Binds the SMS code page layout, which holds fifteen views, to final fields. The root is stored
 * twice, once as rootView and once as boxPlane. The other fourteen views are required children
 * found by ID. The inflate overloads create the tree and delegate to bind. bind checks the
 * children one at a time in a fixed order and stops at the first absent one, reporting its
 * resource name in a NullPointerException, so a half-filled binding never exists.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.im.bbchat.widget.CusVerificationCodeView;

public final class ActivitySmsCodePageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the root view, not a child. bind casts rootView and passes that same reference as the
   * content layout.
   */
  public final ConstraintLayout boxPlane;

  public final ConstraintLayout countryLayout;

  public final ConfirmView cvLoginNext;

  /**
   * Looked up under R.id.etBgView. It is kept as a plain View, so any view type under that ID is
   * accepted.
   */
  public final View bgView;

  public final AppCompatEditText codeEditText;

  public final AppCompatImageView ivPhoneCloseView;

  public final ConstraintLayout passwordLayout;

  public final MaterialToolbar toolbar;

  public final BBAppCompatTextView tvCodeTypeChange;

  public final BBAppCompatTextView tvPasswordBtnView;

  /**
   * Bound from R.id.tvPhoneView, just as titleText and subtitleText come from R.id.tvTitle and
   * R.id.tvSubtitle.
   */
  public final AppCompatTextView phoneText;

  public final BBAppCompatTextView tvSendCodeBtn;

  public final BBAppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  public final CusVerificationCodeView verificationCodeView;

  /**
   * The parameter order must match the argument order in bind. Every parameter after rootView is
   * assigned to exactly one field, with no copying or checks.
   */
  private ActivitySmsCodePageBinding(ConstraintLayout rootView,
      ConstraintLayout contentLayout, ConstraintLayout countryLayout, ConfirmView confirmView,
      View bgView, AppCompatEditText codeEditText, AppCompatImageView phoneCloseView,
      ConstraintLayout passwordLayout, MaterialToolbar toolbar,
      BBAppCompatTextView codeTypeChangeText, BBAppCompatTextView passwordButton,
      AppCompatTextView phoneText, BBAppCompatTextView sendCodeButton,
      BBAppCompatTextView subtitleText, AppCompatTextView titleText,
      CusVerificationCodeView verificationCodeView) {
    this.rootView = rootView;
    this.boxPlane = contentLayout;
    this.countryLayout = countryLayout;
    this.cvLoginNext = confirmView;
    this.bgView = bgView;
    this.codeEditText = codeEditText;
    this.ivPhoneCloseView = phoneCloseView;
    this.passwordLayout = passwordLayout;
    this.toolbar = toolbar;
    this.tvCodeTypeChange = codeTypeChangeText;
    this.tvPasswordBtnView = passwordButton;
    this.phoneText = phoneText;
    this.tvSendCodeBtn = sendCodeButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.verificationCodeView = verificationCodeView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySmsCodePageBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // Inflates without attaching so bind always works on the new root. The view is added to
    // viewGroup only when attachToParent is true, which requires viewGroup to be non-null.
    View root = inflater.inflate(R.layout.activity_sms_code_page, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  public static ActivitySmsCodePageBinding inflate(LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_ attributes produce no layout params
    // until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  public static ActivitySmsCodePageBinding bind(View rootView) {
    // Each lookup sets id before searching, so the throw after the labelled block always reports
    // the lookup that failed.
    int id;
    missingId: {
      // The cast comes before any child lookup. A root that is not a ConstraintLayout fails here
      // with ClassCastException rather than with the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = R.id.countryLayout;
      // findChildViewById searches only below the root, not the root itself. It returns null when
      // no descendant has the ID, and that null triggers the break.
      ConstraintLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }
      id = R.id.cvLoginNext;
      ConfirmView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }
      id = R.id.etBgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }
      id = R.id.etCodeView;
      AppCompatEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }
      id = R.id.ivPhoneCloseView;
      AppCompatImageView phoneCloseView = ViewBindings.findChildViewById(rootView, id);
      if (phoneCloseView == null) {
        break missingId;
      }
      id = R.id.passwordLayout;
      ConstraintLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tvCodeTypeChange;
      BBAppCompatTextView codeTypeChangeText = ViewBindings.findChildViewById(rootView, id);
      if (codeTypeChangeText == null) {
        break missingId;
      }
      id = R.id.tvPasswordBtnView;
      BBAppCompatTextView passwordButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordButton == null) {
        break missingId;
      }
      id = R.id.tvPhoneView;
      AppCompatTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }
      id = R.id.tvSendCodeBtn;
      BBAppCompatTextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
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
      id = R.id.verificationCodeView;
      CusVerificationCodeView verificationCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeView == null) {
        break missingId;
      }
      // All fourteen lookups have succeeded by this point. The root is cast once more for the
      // rootView argument, and contentLayout is the same object.
      return new ActivitySmsCodePageBinding((ConstraintLayout) rootView, contentLayout,
          countryLayout, confirmView, bgView, codeEditText, phoneCloseView, passwordLayout, toolbar,
          codeTypeChangeText, passwordButton, phoneText, sendCodeButton, subtitleText, titleText,
          verificationCodeView);
    }
    // Only a break reaches this line. For example, if tvSendCodeBtn is absent, id still holds
    // R.id.tvSendCodeBtn, and the message ends with that resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
