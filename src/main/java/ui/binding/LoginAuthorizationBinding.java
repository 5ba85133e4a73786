/*
 * Wraps the tree inflated from activity_login_authorization, exposing seven typed children of a
 * ConstraintLayout root, among them a Lottie animation view and a nested ConstraintLayout. inflate
 * creates the tree, and bind resolves each child by id in the order the fields are declared. bind
 * returns only when all seven are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class LoginAuthorizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnAuthorization;

  @NonNull
  public final ConstraintLayout clLoginTimeLayout;

  @NonNull
  public final LottieAnimationView ivAuthorizationLogo;

  @NonNull
  public final AppCompatTextView textview;

  @NonNull
  public final BBAppCompatTextView tvAuthorizationDesc;

  @NonNull
  public final AppCompatImageView tvClose;

  @NonNull
  public final AppCompatTextView tvLongTime;

  private LoginAuthorizationBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btnAuthorization, @NonNull ConstraintLayout clLoginTimeLayout,
      @NonNull LottieAnimationView ivAuthorizationLogo, @NonNull AppCompatTextView textview,
      @NonNull BBAppCompatTextView tvAuthorizationDesc, @NonNull AppCompatImageView tvClose,
      @NonNull AppCompatTextView tvLongTime) {
    this.root = root;
    this.btnAuthorization = btnAuthorization;
    this.clLoginTimeLayout = clLoginTimeLayout;
    this.ivAuthorizationLogo = ivAuthorizationLogo;
    this.textview = textview;
    this.tvAuthorizationDesc = tvAuthorizationDesc;
    this.tvClose = tvClose;
    this.tvLongTime = tvLongTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params only. Attaching is a separate addView that runs only for
    // attachToParent true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginAuthorizationBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in declaration order, each assigning id before its null check, and the
    // first null exits the block. For example, with btnAuthorization through textview found but
    // tvAuthorizationDesc absent, id holds tvAuthorizationDesc, and tvClose and tvLongTime are
    // never searched.
    missingId: {
      id = R.id.btnAuthorization;
      AppCompatButton btnAuthorization = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthorization == null) {
        break missingId;
      }

      id = R.id.clLoginTimeLayout;
      ConstraintLayout clLoginTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLoginTimeLayout == null) {
        break missingId;
      }

      id = R.id.ivAuthorizationLogo;
      // The lookup returns whatever view has this id and assigns it to the declared type. A view
      // of another class here fails with ClassCastException rather than the missing-view message.
      LottieAnimationView ivAuthorizationLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorizationLogo == null) {
        break missingId;
      }

      id = R.id.textview;
      AppCompatTextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.tvAuthorizationDesc;
      BBAppCompatTextView tvAuthorizationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizationDesc == null) {
        break missingId;
      }

      id = R.id.tvClose;
      AppCompatImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvLongTime;
      AppCompatTextView tvLongTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLongTime == null) {
        break missingId;
      }

      // The constructor takes the views in the same order they were looked up, with the root cast
      // to ConstraintLayout at this point.
      return new LoginAuthorizationBinding((ConstraintLayout) rootView, btnAuthorization,
          clLoginTimeLayout, ivAuthorizationLogo, textview, tvAuthorizationDesc, tvClose, tvLongTime);
    }
    // The failure is reported as a NullPointerException carrying the resolved resource name after
    // a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
