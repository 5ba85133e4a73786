/*
 * Binds a profile editing screen: a LinearLayoutCompat root with a profile section and a name
 * section, two edit fields, and hint and length text views. inflate yields a detached root and
 * optionally attaches it before bind resolves the six children in order. bind throws a
 * NullPointerException carrying the resource name of the first missing child. As a result, a
 * binding exists only when all six views are present.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code R.layout.activity_my_profile_edit}
 */
public final class MyProfileEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  /**
   * Found under R.id.layoutProfile.
   */
  @NonNull
  public final RelativeLayout profileLayout;

  /**
   * Found under R.id.layoutProfileName.
   */
  @NonNull
  public final LinearLayoutCompat nameLayout;

  @NonNull
  public final AppCompatEditText profileEdit;

  /**
   * Found under R.id.profileEditFName. profileEdit is a separate field found under
   * R.id.profileEdit, so take care not to swap these two references of the same type.
   */
  @NonNull
  public final AppCompatEditText profileNameEdit;

  @NonNull
  public final BBAppCompatTextView hintText;

  /**
   * Found under R.id.profileEditLength. It has the same type as hintText, so the constructor call
   * must keep their order.
   */
  @NonNull
  public final BBAppCompatTextView lengthText;

  private MyProfileEditBinding(@NonNull LinearLayoutCompat root,
      @NonNull RelativeLayout profileLayout, @NonNull LinearLayoutCompat nameLayout,
      @NonNull AppCompatEditText profileEdit, @NonNull AppCompatEditText profileNameEdit,
      @NonNull BBAppCompatTextView hintText, @NonNull BBAppCompatTextView lengthText) {
    this.root = root;
    this.profileLayout = profileLayout;
    this.nameLayout = nameLayout;
    this.profileEdit = profileEdit;
    this.profileNameEdit = profileNameEdit;
    this.hintText = hintText;
    this.lengthText = lengthText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static MyProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root unattached. A caller asking for attachment must pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // The two section layouts are looked up before their edit fields. Each lookup searches the
    // whole subtree below the root, so the order affects only which missing id is reported first,
    // not which views are found.
    missingId: {
      id = R.id.layoutProfile;
      RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.layoutProfileName;
      LinearLayoutCompat nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.profileEdit;
      AppCompatEditText profileEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileEdit == null) {
        break missingId;
      }

      id = R.id.profileEditFName;
      AppCompatEditText profileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileNameEdit == null) {
        break missingId;
      }

      id = R.id.profileEditHint;
      BBAppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.profileEditLength;
      BBAppCompatTextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameters. A root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new MyProfileEditBinding((LinearLayoutCompat) rootView, profileLayout, nameLayout,
          profileEdit, profileNameEdit, hintText, lengthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
