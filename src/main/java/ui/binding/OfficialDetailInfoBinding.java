/*
 * Binds the pop_official_detail_info layout, whose root is a ShapeConstraintLayout holding three
 * texts, two icons, a divider and a ConstraintLayout Group. Inflating and binding an existing root
 * both end in bind, which looks up seven required children by id in order. The first absent id
 * aborts with a NullPointerException naming it. Otherwise the private constructor stores every
 * view, and getRoot returns the root with its concrete type.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class OfficialDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * A ConstraintLayout Group from R.id.gpView; changing its visibility applies to the views it
   * references in the layout.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final AppCompatImageView emptyIcon;

  @NonNull
  public final AppCompatImageView infoIcon;

  /**
   * Bound to R.id.line as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final BBAppCompatTextView confirmText;

  @NonNull
  public final BBAppCompatTextView contentText;

  @NonNull
  public final BBAppCompatTextView titleText;

  private OfficialDetailInfoBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull Group detailGroup, @NonNull AppCompatImageView emptyIcon,
      @NonNull AppCompatImageView infoIcon, @NonNull View divider,
      @NonNull BBAppCompatTextView confirmText, @NonNull BBAppCompatTextView contentText,
      @NonNull BBAppCompatTextView titleText) {
    this.rootView = rootView;
    this.detailGroup = detailGroup;
    this.emptyIcon = emptyIcon;
    this.infoIcon = infoIcon;
    this.divider = divider;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficialDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficialDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root comes back detached because attachToRoot is false; it is attached below only
    // when asked for.
    View root = inflater.inflate(R.layout.pop_official_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficialDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and lands on the throw, with id
    // holding the failed lookup.
    missingId: {
      id = R.id.gpView;
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = R.id.ivOfficialDetailEmpty;
      AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.ivOfficialDetailInfo;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvOfficialDetailConfirm;
      BBAppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvOfficialDetailContent;
      BBAppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvOfficialDetailTitle;
      BBAppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting here means a root that is not a ShapeConstraintLayout fails with
      // ClassCastException, but only after all seven children were found.
      return new OfficialDetailInfoBinding((ShapeConstraintLayout) rootView, detailGroup, emptyIcon,
          infoIcon, divider, confirmText, contentText, titleText);
    }
    // Example: with tvOfficialDetailContent missing, lookups stop before tvOfficialDetailTitle.
    // The message then ends with the resource name of R.id.tvOfficialDetailContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
