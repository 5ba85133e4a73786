/*
 * Holds references to the views of the fragment_me layout. inflate builds the layout under a
 * LinearLayoutCompat root, optionally adds it to a parent, and calls bind. bind resolves 27
 * required children before returning an instance whose public final fields callers use directly.
 * It looks the children up in the order their fields are declared and stops at the first one
 * missing, throwing a NullPointerException with that view's resource name. Each lookup also checks
 * the view's type through the assignment's cast, so a widget whose type differs from its field
 * fails with ClassCastException instead.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

public final class MineBinding implements ViewBinding {
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  public final BBAppCompatTextView aboutTextView;

  /**
   * feedbackBtn is typed ConstraintLayout, not a button class, so the layout must keep a
   * ConstraintLayout or subclass under this id for the cast in bind to hold.
   */
  public final ConstraintLayout feedbackBtn;

  /**
   * The ivAboutView through ivOfficialThumb fields, plus mineQrCode, are all AppCompatImageView.
   * The view under each of these ids must be that class or a subclass, or bind fails at the
   * assignment.
   */
  public final AppCompatImageView ivAboutView;

  public final AppCompatImageView ivAccountSecurityView;

  public final AppCompatImageView ivBlackView;

  public final AppCompatImageView ivEditAvatar;

  public final AppCompatImageView ivFeedback;

  public final AppCompatImageView ivLanguageView;

  public final AppCompatImageView ivMineNearby;

  public final AppCompatImageView ivOfficialThumb;

  /**
   * layoutName, the four lv rows, mineNearby, mineToolbarBox and feedbackBtn are all typed
   * ConstraintLayout. Changing any of them to another container in the layout requires changing
   * the field type here too.
   */
  public final ConstraintLayout layoutName;

  public final ConstraintLayout lvAboutView;

  public final ConstraintLayout lvAccountSecurityView;

  public final ConstraintLayout lvBlackView;

  public final ConstraintLayout lvLanguageView;

  /**
   * mineAvatar uses BBImageView, a separate type from the AppCompatImageView fields. Swapping the
   * widget in the layout requires changing the field type here.
   */
  public final BBImageView mineAvatar;

  /**
   * mineEdit, mineScan and mineToolbar are RelativeLayouts, and mineIdBox is a LinearLayout rather
   * than a LinearLayoutCompat. Each field type must match the layout's widget or a superclass of
   * it, or bind fails at the cast.
   */
  public final RelativeLayout mineEdit;

  public final BBAppCompatTextView mineId;

  public final LinearLayout mineIdBox;

  /**
   * mineInfoOver and topBar are typed as plain View, so any widget may stand under these ids
   * without breaking bind. Only their presence is checked.
   */
  public final View mineInfoOver;

  /**
   * mineName is an AppCompatTextView, while mineId and aboutTextView are BBAppCompatTextView. Keep
   * that distinction when editing the layout, or the matching lookup throws ClassCastException.
   */
  public final AppCompatTextView mineName;

  public final ConstraintLayout mineNearby;

  public final AppCompatImageView mineQrCode;

  public final RelativeLayout mineScan;

  public final RelativeLayout mineToolbar;

  public final ConstraintLayout mineToolbarBox;

  public final View topBar;

  private MineBinding(
      androidx.appcompat.widget.LinearLayoutCompat rootView,
      BBAppCompatTextView aboutTextView, ConstraintLayout feedbackBtn,
      AppCompatImageView ivAboutView, AppCompatImageView ivAccountSecurityView,
      AppCompatImageView ivBlackView, AppCompatImageView ivEditAvatar,
      AppCompatImageView ivFeedback, AppCompatImageView ivLanguageView,
      AppCompatImageView ivMineNearby, AppCompatImageView ivOfficialThumb,
      ConstraintLayout layoutName, ConstraintLayout lvAboutView,
      ConstraintLayout lvAccountSecurityView, ConstraintLayout lvBlackView,
      ConstraintLayout lvLanguageView, BBImageView mineAvatar,
      RelativeLayout mineEdit, BBAppCompatTextView mineId,
      LinearLayout mineIdBox, View mineInfoOver,
      AppCompatTextView mineName, ConstraintLayout mineNearby,
      AppCompatImageView mineQrCode, RelativeLayout mineScan,
      RelativeLayout mineToolbar, ConstraintLayout mineToolbarBox,
      View topBar) {
    this.rootView = rootView;
    this.aboutTextView = aboutTextView;
    this.feedbackBtn = feedbackBtn;
    this.ivAboutView = ivAboutView;
    this.ivAccountSecurityView = ivAccountSecurityView;
    this.ivBlackView = ivBlackView;
    this.ivEditAvatar = ivEditAvatar;
    this.ivFeedback = ivFeedback;
    this.ivLanguageView = ivLanguageView;
    this.ivMineNearby = ivMineNearby;
    this.ivOfficialThumb = ivOfficialThumb;
    this.layoutName = layoutName;
    this.lvAboutView = lvAboutView;
    this.lvAccountSecurityView = lvAccountSecurityView;
    this.lvBlackView = lvBlackView;
    this.lvLanguageView = lvLanguageView;
    this.mineAvatar = mineAvatar;
    this.mineEdit = mineEdit;
    this.mineId = mineId;
    this.mineIdBox = mineIdBox;
    this.mineInfoOver = mineInfoOver;
    this.mineName = mineName;
    this.mineNearby = mineNearby;
    this.mineQrCode = mineQrCode;
    this.mineScan = mineScan;
    this.mineToolbar = mineToolbar;
    this.mineToolbarBox = mineToolbarBox;
    this.topBar = topBar;
  }

  @Override
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static MineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MineBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attach set to false so parent, when given, supplies layout
    // params. Adding to parent is a separate step and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MineBinding bind(View rootView) {
    // A missing child leaves the block with its id still in "id".
    int id;
    // With both ivFeedback and mineName missing, the break after the ivFeedback check leaves id at
    // R.id.ivFeedback. Only that id is reported, and later views are never checked.
    missingId: {
      id = R.id.aboutTextView;
      BBAppCompatTextView aboutTextView = ViewBindings.findChildViewById(rootView, id);
      if (aboutTextView == null) {
        break missingId;
      }

      id = R.id.feedbackBtn;
      ConstraintLayout feedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBtn == null) {
        break missingId;
      }

      id = R.id.ivAboutView;
      AppCompatImageView ivAboutView = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutView == null) {
        break missingId;
      }

      id = R.id.ivAccountSecurityView;
      AppCompatImageView ivAccountSecurityView = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountSecurityView == null) {
        break missingId;
      }

      id = R.id.ivBlackView;
      AppCompatImageView ivBlackView = ViewBindings.findChildViewById(rootView, id);
      if (ivBlackView == null) {
        break missingId;
      }

      id = R.id.ivEditAvatar;
      AppCompatImageView ivEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAvatar == null) {
        break missingId;
      }

      id = R.id.ivFeedback;
      AppCompatImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.ivLanguageView;
      AppCompatImageView ivLanguageView = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageView == null) {
        break missingId;
      }

      id = R.id.ivMineNearby;
      AppCompatImageView ivMineNearby = ViewBindings.findChildViewById(rootView, id);
      if (ivMineNearby == null) {
        break missingId;
      }

      id = R.id.ivOfficialThumb;
      AppCompatImageView ivOfficialThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivOfficialThumb == null) {
        break missingId;
      }

      id = R.id.layoutName;
      ConstraintLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.lvAboutView;
      ConstraintLayout lvAboutView = ViewBindings.findChildViewById(rootView, id);
      if (lvAboutView == null) {
        break missingId;
      }

      id = R.id.lvAccountSecurityView;
      ConstraintLayout lvAccountSecurityView = ViewBindings.findChildViewById(rootView, id);
      if (lvAccountSecurityView == null) {
        break missingId;
      }

      id = R.id.lvBlackView;
      ConstraintLayout lvBlackView = ViewBindings.findChildViewById(rootView, id);
      if (lvBlackView == null) {
        break missingId;
      }

      id = R.id.lvLanguageView;
      ConstraintLayout lvLanguageView = ViewBindings.findChildViewById(rootView, id);
      if (lvLanguageView == null) {
        break missingId;
      }

      id = R.id.mineAvatar;
      BBImageView mineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.mineEdit;
      RelativeLayout mineEdit = ViewBindings.findChildViewById(rootView, id);
      if (mineEdit == null) {
        break missingId;
      }

      id = R.id.mineId;
      BBAppCompatTextView mineId = ViewBindings.findChildViewById(rootView, id);
      if (mineId == null) {
        break missingId;
      }

      id = R.id.mineIdBox;
      LinearLayout mineIdBox = ViewBindings.findChildViewById(rootView, id);
      if (mineIdBox == null) {
        break missingId;
      }

      id = R.id.mineInfoOver;
      View mineInfoOver = ViewBindings.findChildViewById(rootView, id);
      if (mineInfoOver == null) {
        break missingId;
      }

      id = R.id.mineName;
      AppCompatTextView mineName = ViewBindings.findChildViewById(rootView, id);
      if (mineName == null) {
        break missingId;
      }

      id = R.id.mineNearby;
      ConstraintLayout mineNearby = ViewBindings.findChildViewById(rootView, id);
      if (mineNearby == null) {
        break missingId;
      }

      id = R.id.mineQrCode;
      AppCompatImageView mineQrCode = ViewBindings.findChildViewById(rootView, id);
      if (mineQrCode == null) {
        break missingId;
      }

      id = R.id.mineScan;
      RelativeLayout mineScan = ViewBindings.findChildViewById(rootView, id);
      if (mineScan == null) {
        break missingId;
      }

      id = R.id.mineToolbar;
      RelativeLayout mineToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mineToolbar == null) {
        break missingId;
      }

      id = R.id.mineToolbarBox;
      ConstraintLayout mineToolbarBox = ViewBindings.findChildViewById(rootView, id);
      if (mineToolbarBox == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // This is reached only when all 27 lookups succeed. The root cast happens here, so a root
      // that is not a LinearLayoutCompat throws ClassCastException only after every child was
      // found.
      return new MineBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, aboutTextView,
          feedbackBtn, ivAboutView, ivAccountSecurityView, ivBlackView, ivEditAvatar, ivFeedback,
          ivLanguageView, ivMineNearby, ivOfficialThumb, layoutName, lvAboutView,
          lvAccountSecurityView, lvBlackView, lvLanguageView, mineAvatar, mineEdit, mineId,
          mineIdBox, mineInfoOver, mineName, mineNearby, mineQrCode, mineScan, mineToolbar,
          mineToolbarBox, topBar);
    }
    // id holds the first missing child's id. getResourceName converts it to the package:type/entry
    // string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
