/*
 * Binds the layout for editing one person remark entry: a ConstraintLayout root with an edit
 * field, a Group, a Guideline, an avatar and icon images, two linear containers and three text
 * views. Inflation funnels into bind, which looks up twelve children one by one and returns a
 * binding only when none is null. The first null lookup throws a NullPointerException naming its
 * resource. The Group and Guideline are ConstraintLayout helpers found by id like any other child,
 * so the layout must declare them with these ids.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

public final class ItemEditUserRemarkPeopleBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etUserRemarkPeopleValue;

  /**
   * Setting a ConstraintLayout Group's visibility applies it to every view the Group references in
   * the layout XML, so one call shows or hides that whole set.
   */
  @NonNull
  public final Group gEditRemarkPeopleChooseUser;

  /**
   * An invisible positioning anchor that other views are constrained to; moving it, for example
   * with setGuidelinePercent, shifts those views together.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatImageView ivEditRemarkPeopleDel;

  @NonNull
  public final BBImageView ivEditUserRemarkPeopleAvatar;

  @NonNull
  public final AppCompatImageView ivEditUserRemarkPeopleChooseContact;

  @NonNull
  public final AppCompatImageView ivEditUserRemarkPeopleClear;

  @NonNull
  public final LinearLayoutCompat layoutEditRemarkPeopleTag;

  @NonNull
  public final LinearLayoutCompat layoutEditRemarkPeopleValue;

  @NonNull
  public final BBAppCompatTextView tvAddEditRemarkPeopleType;

  @NonNull
  public final BBAppCompatTextView tvEditRemarkPeopleTag;

  @NonNull
  public final BBAppCompatTextView tvEditUserRemarkPeopleName;

  /**
   * Twelve children plus the root, in the same order bind looks them up.
   */
  private ItemEditUserRemarkPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etUserRemarkPeopleValue,
      @NonNull Group gEditRemarkPeopleChooseUser, @NonNull Guideline guideLine,
      @NonNull AppCompatImageView ivEditRemarkPeopleDel,
      @NonNull BBImageView ivEditUserRemarkPeopleAvatar,
      @NonNull AppCompatImageView ivEditUserRemarkPeopleChooseContact,
      @NonNull AppCompatImageView ivEditUserRemarkPeopleClear,
      @NonNull LinearLayoutCompat layoutEditRemarkPeopleTag,
      @NonNull LinearLayoutCompat layoutEditRemarkPeopleValue,
      @NonNull BBAppCompatTextView tvAddEditRemarkPeopleType,
      @NonNull BBAppCompatTextView tvEditRemarkPeopleTag,
      @NonNull BBAppCompatTextView tvEditUserRemarkPeopleName) {
    this.rootView = rootView;
    this.etUserRemarkPeopleValue = etUserRemarkPeopleValue;
    this.gEditRemarkPeopleChooseUser = gEditRemarkPeopleChooseUser;
    this.guideLine = guideLine;
    this.ivEditRemarkPeopleDel = ivEditRemarkPeopleDel;
    this.ivEditUserRemarkPeopleAvatar = ivEditUserRemarkPeopleAvatar;
    this.ivEditUserRemarkPeopleChooseContact = ivEditUserRemarkPeopleChooseContact;
    this.ivEditUserRemarkPeopleClear = ivEditUserRemarkPeopleClear;
    this.layoutEditRemarkPeopleTag = layoutEditRemarkPeopleTag;
    this.layoutEditRemarkPeopleValue = layoutEditRemarkPeopleValue;
    this.tvAddEditRemarkPeopleType = tvAddEditRemarkPeopleType;
    this.tvEditRemarkPeopleTag = tvEditRemarkPeopleTag;
    this.tvEditUserRemarkPeopleName = tvEditUserRemarkPeopleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditUserRemarkPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditUserRemarkPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root, the view bind needs.
    View root = inflater.inflate(R.layout.item_edit_user_remark_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditUserRemarkPeopleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Example: if the first six lookups succeed but ivEditUserRemarkPeopleClear is missing, the
    // seventh break fires with id holding that id, and the message names it.
    missingId: {
      id = R.id.etUserRemarkPeopleValue;
      AppCompatEditText etUserRemarkPeopleValue = ViewBindings.findChildViewById(rootView, id);
      if (etUserRemarkPeopleValue == null) {
        break missingId;
      }

      // The Group is searched like a normal view, so it must sit under rootView with this id.
      id = R.id.gEditRemarkPeopleChooseUser;
      Group gEditRemarkPeopleChooseUser = ViewBindings.findChildViewById(rootView, id);
      if (gEditRemarkPeopleChooseUser == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ivEditRemarkPeopleDel;
      AppCompatImageView ivEditRemarkPeopleDel = ViewBindings.findChildViewById(rootView, id);
      if (ivEditRemarkPeopleDel == null) {
        break missingId;
      }

      id = R.id.ivEditUserRemarkPeopleAvatar;
      // The generic lookup is an unchecked cast to BBImageView; a different class under this id
      // throws ClassCastException here rather than taking the break.
      BBImageView ivEditUserRemarkPeopleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivEditUserRemarkPeopleAvatar == null) {
        break missingId;
      }

      id = R.id.ivEditUserRemarkPeopleChooseContact;
      AppCompatImageView ivEditUserRemarkPeopleChooseContact = ViewBindings.findChildViewById(rootView, id);
      if (ivEditUserRemarkPeopleChooseContact == null) {
        break missingId;
      }

      id = R.id.ivEditUserRemarkPeopleClear;
      AppCompatImageView ivEditUserRemarkPeopleClear = ViewBindings.findChildViewById(rootView, id);
      if (ivEditUserRemarkPeopleClear == null) {
        break missingId;
      }

      id = R.id.layoutEditRemarkPeopleTag;
      LinearLayoutCompat layoutEditRemarkPeopleTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditRemarkPeopleTag == null) {
        break missingId;
      }

      id = R.id.layoutEditRemarkPeopleValue;
      LinearLayoutCompat layoutEditRemarkPeopleValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditRemarkPeopleValue == null) {
        break missingId;
      }

      id = R.id.tvAddEditRemarkPeopleType;
      BBAppCompatTextView tvAddEditRemarkPeopleType = ViewBindings.findChildViewById(rootView, id);
      if (tvAddEditRemarkPeopleType == null) {
        break missingId;
      }

      id = R.id.tvEditRemarkPeopleTag;
      BBAppCompatTextView tvEditRemarkPeopleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvEditRemarkPeopleTag == null) {
        break missingId;
      }

      id = R.id.tvEditUserRemarkPeopleName;
      BBAppCompatTextView tvEditUserRemarkPeopleName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditUserRemarkPeopleName == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemEditUserRemarkPeopleBinding((ConstraintLayout) rootView,
          etUserRemarkPeopleValue, gEditRemarkPeopleChooseUser, guideLine, ivEditRemarkPeopleDel,
          ivEditUserRemarkPeopleAvatar, ivEditUserRemarkPeopleChooseContact,
          ivEditUserRemarkPeopleClear, layoutEditRemarkPeopleTag, layoutEditRemarkPeopleValue,
          tvAddEditRemarkPeopleType, tvEditRemarkPeopleTag, tvEditUserRemarkPeopleName);
    }
    // id names the single child that was missing; later children were not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
