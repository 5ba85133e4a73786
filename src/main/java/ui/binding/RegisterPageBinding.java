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

/** Binding for activity_register_page; the root is also the field boxPlane. */
public final class RegisterPageBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ConstraintLayout boxPlane;
  @NonNull public final ConstraintLayout codeLayout;
  @NonNull public final ConstraintLayout confirmLayout;
  @NonNull public final ConstraintLayout passwordLayout;
  @NonNull public final ConfirmView cvLoginNext;
  @NonNull public final AppCompatEditText etCode;
  @NonNull public final AppCompatEditText etConfirmPassword;
  @NonNull public final AppCompatEditText etPassword;
  @NonNull public final AppCompatImageView etEveIconView;
  @NonNull public final AppCompatImageView etEveIconView1;
  @NonNull public final AppCompatImageView ivPhoneCloseView;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final BBAppCompatTextView tvErrorView;
  @NonNull public final BBAppCompatTextView tvRemind;
  @NonNull public final BBAppCompatTextView tvSendCodeBtn;
  @NonNull public final AppCompatTextView tvPhone;
  @NonNull public final AppCompatTextView tvTitle;

  private RegisterPageBinding(@NonNull ConstraintLayout root) {
    rootView = root;
    boxPlane = root;
    codeLayout = find(root, R.id.codeLayout);
    confirmLayout = find(root, R.id.confirmLayout);
    passwordLayout = find(root, R.id.passwordLayout);
    cvLoginNext = find(root, R.id.cvLoginNext);
    etCode = find(root, R.id.etCode);
    etConfirmPassword = find(root, R.id.etConfirmPassword);
    etPassword = find(root, R.id.etPassword);
    etEveIconView = find(root, R.id.etEveIconView);
    etEveIconView1 = find(root, R.id.etEveIconView1);
    ivPhoneCloseView = find(root, R.id.ivPhoneCloseView);
    toolbar = find(root, R.id.toolbar);
    tvErrorView = find(root, R.id.tvErrorView);
    tvRemind = find(root, R.id.tvRemind);
    tvSendCodeBtn = find(root, R.id.tvSendCodeBtn);
    tvPhone = find(root, R.id.tvPhone);
    tvTitle = find(root, R.id.tvTitle);
  }

  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterPageBinding bind(@NonNull View rootView) {
    return new RegisterPageBinding((ConstraintLayout) rootView);
  }
}
