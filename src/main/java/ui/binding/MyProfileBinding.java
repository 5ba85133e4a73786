/*
 * Binds the views of fragment_my_profile, whose root is a StateToolBarConstraintLayout. The views
 * are two ConstraintLayout containers, an avatar image and one plain View. There are also title
 * and value text views for bio, gender, id, name, phone and region, plus title views for photo and
 * QR code. inflate builds the tree and passes it to bind, which looks up eighteen child ids in
 * order and throws, naming the first one absent. The root is cast only after all lookups succeed,
 * and that cast fills both the private rootView and the public rootContainer.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class MyProfileBinding implements ViewBinding {
  /**
   * Backing value of getRoot; rootContainer refers to the same object.
   */
  @NonNull
  private final StateToolBarConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemBox;

  @NonNull
  public final ConstraintLayout layoutCode;

  @NonNull
  public final BBImageView profileAvatar;

  @NonNull
  public final BBAppCompatTextView profileBio;

  @NonNull
  public final BBAppCompatTextView profileBioTitle;

  @NonNull
  public final BBAppCompatTextView profileGender;

  @NonNull
  public final BBAppCompatTextView profileGenderTitle;

  @NonNull
  public final BBAppCompatTextView profileId;

  /**
   * Typed as a plain View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View profileIdTemp;

  @NonNull
  public final BBAppCompatTextView profileIdTitle;

  @NonNull
  public final BBAppCompatTextView profileName;

  @NonNull
  public final BBAppCompatTextView profileNameTitle;

  @NonNull
  public final BBAppCompatTextView profilePhone;

  @NonNull
  public final BBAppCompatTextView profilePhoneTitle;

  @NonNull
  public final BBAppCompatTextView profilePhotoTitle;

  @NonNull
  public final BBAppCompatTextView profileQrCodeTitle;

  @NonNull
  public final BBAppCompatTextView profileRegion;

  @NonNull
  public final BBAppCompatTextView profileRegionTitle;

  /**
   * Public alias of rootView; both are set from the cast in bind.
   */
  @NonNull
  public final StateToolBarConstraintLayout rootContainer;

  /**
   * Takes all twenty references in field order. bind is its only caller and passes only non-null
   * views.
   */
  private MyProfileBinding(@NonNull StateToolBarConstraintLayout rootView,
      @NonNull ConstraintLayout itemBox, @NonNull ConstraintLayout layoutCode,
      @NonNull BBImageView profileAvatar, @NonNull BBAppCompatTextView profileBio,
      @NonNull BBAppCompatTextView profileBioTitle, @NonNull BBAppCompatTextView profileGender,
      @NonNull BBAppCompatTextView profileGenderTitle, @NonNull BBAppCompatTextView profileId,
      @NonNull View profileIdTemp, @NonNull BBAppCompatTextView profileIdTitle,
      @NonNull BBAppCompatTextView profileName, @NonNull BBAppCompatTextView profileNameTitle,
      @NonNull BBAppCompatTextView profilePhone, @NonNull BBAppCompatTextView profilePhoneTitle,
      @NonNull BBAppCompatTextView profilePhotoTitle,
      @NonNull BBAppCompatTextView profileQrCodeTitle, @NonNull BBAppCompatTextView profileRegion,
      @NonNull BBAppCompatTextView profileRegionTitle,
      @NonNull StateToolBarConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.itemBox = itemBox;
    this.layoutCode = layoutCode;
    this.profileAvatar = profileAvatar;
    this.profileBio = profileBio;
    this.profileBioTitle = profileBioTitle;
    this.profileGender = profileGender;
    this.profileGenderTitle = profileGenderTitle;
    this.profileId = profileId;
    this.profileIdTemp = profileIdTemp;
    this.profileIdTitle = profileIdTitle;
    this.profileName = profileName;
    this.profileNameTitle = profileNameTitle;
    this.profilePhone = profilePhone;
    this.profilePhoneTitle = profilePhoneTitle;
    this.profilePhotoTitle = profilePhotoTitle;
    this.profileQrCodeTitle = profileQrCodeTitle;
    this.profileRegion = profileRegion;
    this.profileRegionTitle = profileRegionTitle;
    this.rootContainer = rootContainer;
  }

  /**
   * Returns the root object that was passed to bind, typed as StateToolBarConstraintLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree; with no parent, the root's layout_ attributes are not turned into
   * layout params.
   */
  @NonNull
  public static MyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params. Attaching is a separate addView
    // call, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProfileBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it names the missing view for the error.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if profileGender and
    // profileRegion are both absent, the message names profileGender and profileRegion is never
    // searched.
    missingId: {
      id = R.id.itemBox;
      // findChildViewById returns null when rootView has no descendant with this id. A view of a
      // different class instead triggers ClassCastException at the cast.
      ConstraintLayout itemBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemBox == null) {
        break missingId;
      }

      id = R.id.layoutCode;
      ConstraintLayout layoutCode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      BBImageView profileAvatar = (BBImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profileBio;
      BBAppCompatTextView profileBio = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileBio == null) {
        break missingId;
      }

      id = R.id.profileBioTitle;
      BBAppCompatTextView profileBioTitle = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileBioTitle == null) {
        break missingId;
      }

      id = R.id.profileGender;
      BBAppCompatTextView profileGender = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileGender == null) {
        break missingId;
      }

      id = R.id.profileGenderTitle;
      BBAppCompatTextView profileGenderTitle = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileGenderTitle == null) {
        break missingId;
      }

      id = R.id.profileId;
      BBAppCompatTextView profileId = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileId == null) {
        break missingId;
      }

      id = R.id.profileIdTemp;
      // Unlike its neighbours, this view is not cast, so only its presence is checked.
      View profileIdTemp = ViewBindings.findChildViewById(rootView, id);
      if (profileIdTemp == null) {
        break missingId;
      }

      id = R.id.profileIdTitle;
      BBAppCompatTextView profileIdTitle = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileIdTitle == null) {
        break missingId;
      }

      id = R.id.profileName;
      BBAppCompatTextView profileName = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileNameTitle;
      BBAppCompatTextView profileNameTitle = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileNameTitle == null) {
        break missingId;
      }

      id = R.id.profilePhone;
      BBAppCompatTextView profilePhone = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profilePhone == null) {
        break missingId;
      }

      id = R.id.profilePhoneTitle;
      BBAppCompatTextView profilePhoneTitle = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneTitle == null) {
        break missingId;
      }

      // The title-only entries are still required; a layout without them fails in the same way as
      // a missing value view.
      id = R.id.profilePhotoTitle;
      BBAppCompatTextView profilePhotoTitle = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoTitle == null) {
        break missingId;
      }

      id = R.id.profileQrCodeTitle;
      BBAppCompatTextView profileQrCodeTitle = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileQrCodeTitle == null) {
        break missingId;
      }

      id = R.id.profileRegion;
      BBAppCompatTextView profileRegion = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileRegion == null) {
        break missingId;
      }

      id = R.id.profileRegionTitle;
      BBAppCompatTextView profileRegionTitle = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileRegionTitle == null) {
        break missingId;
      }

      // Cast only after every lookup succeeds, so a wrong root type gives ClassCastException only
      // when all eighteen children were found.
      StateToolBarConstraintLayout rootContainer = (StateToolBarConstraintLayout) rootView;

      // rootView is cast once more here; the result is the same object as rootContainer.
      return new MyProfileBinding((StateToolBarConstraintLayout) rootView, itemBox, layoutCode,
          profileAvatar, profileBio, profileBioTitle, profileGender, profileGenderTitle, profileId,
          profileIdTemp, profileIdTitle, profileName, profileNameTitle, profilePhone,
          profilePhoneTitle, profilePhotoTitle, profileQrCodeTitle, profileRegion,
          profileRegionTitle, rootContainer);
    }
    // getResourceName expands the numeric id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
