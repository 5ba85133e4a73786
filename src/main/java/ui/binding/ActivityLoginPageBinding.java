/*
 * Gives the login page layout a typed handle: a ConstraintLayout root plus five required children,
 * one image view and four text views. Inflation, with or without a parent, ends in bind. bind
 * resolves the children in declaration order and returns a binding only when each one is found.
 * The first absent child aborts with a NullPointerException carrying its resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ActivityLoginPageBinding implements ViewBinding {
  /**
   * The private root is exposed only through getRoot, with the concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogoView;

  @NonNull
  public final BBAppCompatTextView tvLoginAgreement;

  @NonNull
  public final BBAppCompatTextView tvPhoneLoginBtn;

  @NonNull
  public final BBAppCompatTextView tvSubTitleView;

  @NonNull
  public final AppCompatTextView tvTitleView;

  /**
   * Only bind calls this, after confirming all five children are non-null.
   */
  private ActivityLoginPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLogoView, @NonNull BBAppCompatTextView tvLoginAgreement,
      @NonNull BBAppCompatTextView tvPhoneLoginBtn, @NonNull BBAppCompatTextView tvSubTitleView,
      @NonNull AppCompatTextView tvTitleView) {
    this.rootView = rootView;
    this.ivLogoView = ivLogoView;
    this.tvLoginAgreement = tvLoginAgreement;
    this.tvPhoneLoginBtn = tvPhoneLoginBtn;
    this.tvSubTitleView = tvSubTitleView;
    this.tvTitleView = tvTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; the optional attach happens
    // separately, just below.
    View root = inflater.inflate(R.layout.activity_login_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Example: if ivLogoView and tvLoginAgreement exist but tvPhoneLoginBtn does not, the third
    // break fires with id set to R.id.tvPhoneLoginBtn.
    missingId: {
      id = R.id.ivLogoView;
      AppCompatImageView ivLogoView = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoView == null) {
        break missingId;
      }

      id = R.id.tvLoginAgreement;
      BBAppCompatTextView tvLoginAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAgreement == null) {
        break missingId;
      }

      id = R.id.tvPhoneLoginBtn;
      BBAppCompatTextView tvPhoneLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLoginBtn == null) {
        break missingId;
      }

      id = R.id.tvSubTitleView;
      BBAppCompatTextView tvSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleView == null) {
        break missingId;
      }

      id = R.id.tvTitleView;
      // findChildViewById is generic, so the declared type is an unchecked cast; if the layout
      // holds a different view class under this id, the assignment throws ClassCastException
      // rather than reaching the break.
      AppCompatTextView tvTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; otherwise ClassCastException.
      return new ActivityLoginPageBinding((ConstraintLayout) rootView, ivLogoView,
          tvLoginAgreement, tvPhoneLoginBtn, tvSubTitleView, tvTitleView);
    }
    // id still holds the failed lookup, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
