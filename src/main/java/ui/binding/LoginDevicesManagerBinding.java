/*
 * Wraps the tree inflated from activity_login_devices_manager_page, exposing a ConstraintLayout
 * root (also as rootLayout) and five children looked up by id. Among the children are a nested
 * ConstraintLayout, a Lottie view and a RecyclerView. bind requires every child and throws naming
 * the first one absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.im.bbc.R;

public final class LoginDevicesManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LottieAnimationView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayoutCompat scanViewBtn;

  private LoginDevicesManagerBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView backBtn, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull LottieAnimationView imageView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat scanViewBtn) {
    this.root = root;
    this.backBtn = backBtn;
    this.rootLayout = rootLayout;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.scanViewBtn = scanViewBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginDevicesManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDevicesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // addView below attaches it only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_login_devices_manager_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDevicesManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // backBtn is checked first. If it is absent, the block exits before the root cast, so in
      // that case the missing-id message is thrown rather than a ClassCastException.
      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // rootLayout is the root itself, not a lookup, so it has no id check and cannot trigger the
      // missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The nested layout is searched among rootView's descendants, so it is a different object
      // from rootLayout even though both are ConstraintLayouts.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      LottieAnimationView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scanViewBtn;
      LinearLayoutCompat scanViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanViewBtn == null) {
        break missingId;
      }

      // The root appears twice in this call, once cast as root and once as rootLayout, so both
      // fields refer to one view.
      return new LoginDevicesManagerBinding((ConstraintLayout) rootView, backBtn, rootLayout,
          constraintLayout, imageView, recyclerView, scanViewBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
