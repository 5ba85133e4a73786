/*
 * Inflates or wraps the activity_contacts_add layout and keeps a typed, final reference to its
 * root and to each child view the code looks up by id. Both inflate overloads end in bind. bind
 * resolves the children one at a time in a fixed order and wraps the toolbar child in a
 * ToolbarLayoutBinding. It then either returns a fully populated instance or throws naming the
 * first id it could not find. Instances come only from bind, so every public field is non-null
 * once a caller holds one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * View binding for layout/activity_contacts_add.
 */
public final class ActivityContactsAddBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given, so the layout's top
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BBAppCompatTextView addMyId;

  @NonNull
  public final AppCompatImageView addMyIdImage;

  @NonNull
  public final BBAppCompatTextView addMyIdTag;

  @NonNull
  public final AppCompatImageView ivFindPhone;

  @NonNull
  public final AppCompatImageView ivScan;

  @NonNull
  public final ConstraintLayout layoutFindPhone;

  @NonNull
  public final LinearLayout layoutId;

  @NonNull
  public final ConstraintLayout layoutScanQr;

  @NonNull
  public final BBAppCompatTextView textSearch;

  /**
   * Nested binding for the included toolbar view, built by ToolbarLayoutBinding.bind on that
   * child, so the toolbar's own children are reached through it rather than directly here.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final BBAppCompatTextView tvFindPhoneTips;

  @NonNull
  public final BBAppCompatTextView tvFindPhoneTitle;

  @NonNull
  public final BBAppCompatTextView tvScanTips;

  @NonNull
  public final BBAppCompatTextView tvScanTitle;

  /**
   * Private, so the only way to get an instance is bind, which checks every argument for null
   * first.
   */
  private ActivityContactsAddBinding(@NonNull ConstraintLayout root,
      @NonNull BBAppCompatTextView addMyId, @NonNull AppCompatImageView addMyIdImage,
      @NonNull BBAppCompatTextView addMyIdTag, @NonNull AppCompatImageView ivFindPhone,
      @NonNull AppCompatImageView ivScan, @NonNull ConstraintLayout layoutFindPhone,
      @NonNull LinearLayout layoutId, @NonNull ConstraintLayout layoutScanQr,
      @NonNull BBAppCompatTextView textSearch, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull BBAppCompatTextView tvFindPhoneTips,
      @NonNull BBAppCompatTextView tvFindPhoneTitle, @NonNull BBAppCompatTextView tvScanTips,
      @NonNull BBAppCompatTextView tvScanTitle) {
    this.root = root;
    this.addMyId = addMyId;
    this.addMyIdImage = addMyIdImage;
    this.addMyIdTag = addMyIdTag;
    this.ivFindPhone = ivFindPhone;
    this.ivScan = ivScan;
    this.layoutFindPhone = layoutFindPhone;
    this.layoutId = layoutId;
    this.layoutScanQr = layoutScanQr;
    this.textSearch = textSearch;
    this.toolbar = toolbar;
    this.tvFindPhoneTips = tvFindPhoneTips;
    this.tvFindPhoneTitle = tvFindPhoneTitle;
    this.tvScanTips = tvScanTips;
    this.tvScanTitle = tvScanTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the root gets no
   * layout params from a parent.
   */
  @NonNull
  public static ActivityContactsAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static ActivityContactsAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but never attaches here, so the inflater can use the parent to build the
    // root's layout params. The add, if wanted, happens explicitly on the next lines.
    View root = inflater.inflate(R.layout.activity_contacts_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so bind sees the same tree either way.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, such as one inflated elsewhere. It throws
   * NullPointerException for the first absent child and ClassCastException if rootView is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ActivityContactsAddBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Each lookup that returns null breaks out of this block with id still set to the id that
    // failed. Success leaves through the return at the block's end, so the code after the block
    // runs only on failure.
    missingId: {
      id = R.id.addMyId;
      BBAppCompatTextView addMyId = ViewBindings.findChildViewById(rootView, id);
      if (addMyId == null) {
        break missingId;
      }

      id = R.id.addMyIdImage;
      AppCompatImageView addMyIdImage = ViewBindings.findChildViewById(rootView, id);
      if (addMyIdImage == null) {
        break missingId;
      }

      id = R.id.addMyIdTag;
      BBAppCompatTextView addMyIdTag = ViewBindings.findChildViewById(rootView, id);
      if (addMyIdTag == null) {
        break missingId;
      }

      id = R.id.ivFindPhone;
      AppCompatImageView ivFindPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivFindPhone == null) {
        break missingId;
      }

      id = R.id.ivScan;
      AppCompatImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.layoutFindPhone;
      ConstraintLayout layoutFindPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutFindPhone == null) {
        break missingId;
      }

      id = R.id.layoutId;
      LinearLayout layoutId = ViewBindings.findChildViewById(rootView, id);
      if (layoutId == null) {
        break missingId;
      }

      id = R.id.layoutScanQr;
      ConstraintLayout layoutScanQr = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanQr == null) {
        break missingId;
      }

      id = R.id.textSearch;
      BBAppCompatTextView textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Taken as a plain View because it is passed to ToolbarLayoutBinding.bind, which casts it
      // and checks the toolbar's own children. A missing child there throws from that call instead
      // of breaking out here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvFindPhoneTips;
      BBAppCompatTextView tvFindPhoneTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFindPhoneTips == null) {
        break missingId;
      }

      id = R.id.tvFindPhoneTitle;
      BBAppCompatTextView tvFindPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFindPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvScanTips;
      BBAppCompatTextView tvScanTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTips == null) {
        break missingId;
      }

      id = R.id.tvScanTitle;
      BBAppCompatTextView tvScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeed, so no argument is null.
      return new ActivityContactsAddBinding((ConstraintLayout) rootView, addMyId, addMyIdImage,
          addMyIdTag, ivFindPhone, ivScan, layoutFindPhone, layoutId, layoutScanQr, textSearch,
          binding_toolbar, tvFindPhoneTips, tvFindPhoneTitle, tvScanTips, tvScanTitle);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // shows which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
