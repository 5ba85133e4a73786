/*
 * Holds direct references to the views of the profile-completion layout so callers can reach them
 * without repeated lookups. A caller gets an instance in one of two ways: inflate builds the
 * layout and then hands the tree to bind, or bind is called on a tree the caller already has. bind
 * resolves every required child by id and stops at the first one that is absent. Every field is
 * set once in the constructor, and all of them point into the single tree returned by getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

public final class CompleteProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers see the root with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeBtn;

  /**
   * This is the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout completeProfileRoot;

  @NonNull
  public final BBAppCompatTextView cvSure;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final BBImageView defaultAvatar;

  @NonNull
  public final AppCompatImageView ivEditAvatar;

  @NonNull
  public final BBAppCompatTextView fNameLine;

  /**
   * A Guideline is an invisible anchor inside a ConstraintLayout, yet bind still requires one with
   * this id and throws if it is absent.
   */
  @NonNull
  public final Guideline titleLine;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final BBAppCompatTextView tipsText;

  @NonNull
  public final BBAppCompatTextView errorText;

  @NonNull
  public final BBAppCompatTextView tvSwitchAccount;

  private CompleteProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout container,
      @NonNull BBAppCompatTextView sureButton, @NonNull AppCompatEditText nameInput,
      @NonNull BBImageView defaultAvatar, @NonNull AppCompatImageView editAvatar,
      @NonNull BBAppCompatTextView fNameLine, @NonNull Guideline titleLine,
      @NonNull ConstraintLayout nameLayout, @NonNull BBAppCompatTextView tipsText,
      @NonNull BBAppCompatTextView errorText, @NonNull BBAppCompatTextView switchAccountText) {
    this.rootView = rootView;
    this.closeBtn = closeButton;
    this.completeProfileRoot = container;
    this.cvSure = sureButton;
    this.nameInput = nameInput;
    this.defaultAvatar = defaultAvatar;
    this.ivEditAvatar = editAvatar;
    this.fNameLine = fNameLine;
    this.titleLine = titleLine;
    this.nameLayout = nameLayout;
    this.tipsText = tipsText;
    this.errorText = errorText;
    this.tvSwitchAccount = switchAccountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes get no
   * parent-derived layout parameters until a caller adds the view somewhere.
   */
  @NonNull
  public static CompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent, which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_complete_profile, parent, false);
    // When the flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id naming the
    // first view that is missing. The lookups run in the order written and stop at the first
    // failure.
    missingId: {
      id = R.id.closeBtn;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root itself serves as the container. A root that is not a ConstraintLayout fails here
      // with a ClassCastException, after the closeBtn check and before the remaining lookups.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cvSure;
      BBAppCompatTextView sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.etNameView;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.ivDefaultAvatar;
      BBImageView defaultAvatar = ViewBindings.findChildViewById(rootView, id);
      if (defaultAvatar == null) {
        break missingId;
      }

      id = R.id.ivEditAvatar;
      AppCompatImageView editAvatar = ViewBindings.findChildViewById(rootView, id);
      if (editAvatar == null) {
        break missingId;
      }

      id = R.id.lineFName;
      BBAppCompatTextView fNameLine = ViewBindings.findChildViewById(rootView, id);
      if (fNameLine == null) {
        break missingId;
      }

      id = R.id.lineTitle;
      Guideline titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.tvCompleteTips;
      BBAppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tvErrorView;
      BBAppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tvSwitchAccount;
      BBAppCompatTextView switchAccountText = ViewBindings.findChildViewById(rootView, id);
      if (switchAccountText == null) {
        break missingId;
      }

      return new CompleteProfileBinding((ConstraintLayout) rootView, closeButton, container,
          sureButton, nameInput, defaultAvatar, editAvatar, fNameLine, titleLine, nameLayout,
          tipsText, errorText, switchAccountText);
    }
    // Example: if every view through nameLayout is found but tvCompleteTips is not, id still holds
    // R.id.tvCompleteTips, and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
