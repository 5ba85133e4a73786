/*
 * Binds the layout_chat_info_avatar_name layout, which is inflated straight into a caller-supplied
 * parent rather than as its own root. inflate adds the layout's views to the parent and then binds
 * the parent itself, so the root held here is that parent, typed as plain View. bind looks up each
 * child in a fixed order and either returns an instance with all fields set or throws naming the
 * first missing id. Unlike the other bindings shown, there is no parentless inflate and no
 * attachToParent choice.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.UserBBIdTextView;
import com.im.bbchat.widget.image.BBAvatarImageView;

/**
 * View binding for layout/layout_chat_info_avatar_name.
 */
public final class LayoutChatInfoAvatarNameBinding implements ViewBinding {
  /**
   * The view passed to bind. After inflate, that is the parent the layout was inflated into, so
   * getRoot returns the caller's own container.
   */
  @NonNull
  private final View root;

  @NonNull
  public final LinearLayout chatInfoTitleBox;

  @NonNull
  public final BBAvatarImageView ivChatInfoAvatar;

  @NonNull
  public final BBAvatarImageView ivChatInfoAvatarBg;

  @NonNull
  public final ConstraintLayout ivChatInfoAvatarBox;

  @NonNull
  public final AppCompatImageView ivChatInfoGender;

  @NonNull
  public final ShapeableImageView ivChatInfoStatus;

  @NonNull
  public final BBAppCompatTextView tvChatGroupSubName;

  @NonNull
  public final BBAppCompatTextView tvChatInfoSubName;

  @NonNull
  public final UserBBIdTextView tvChatInfoSubTitle;

  @NonNull
  public final BBAppCompatTextView tvChatInfoTitle;

  /**
   * Only bind calls this, once every child has been found.
   */
  private LayoutChatInfoAvatarNameBinding(@NonNull View root,
      @NonNull LinearLayout chatInfoTitleBox, @NonNull BBAvatarImageView ivChatInfoAvatar,
      @NonNull BBAvatarImageView ivChatInfoAvatarBg,
      @NonNull ConstraintLayout ivChatInfoAvatarBox, @NonNull AppCompatImageView ivChatInfoGender,
      @NonNull ShapeableImageView ivChatInfoStatus,
      @NonNull BBAppCompatTextView tvChatGroupSubName,
      @NonNull BBAppCompatTextView tvChatInfoSubName,
      @NonNull UserBBIdTextView tvChatInfoSubTitle,
      @NonNull BBAppCompatTextView tvChatInfoTitle) {
    this.root = root;
    this.chatInfoTitleBox = chatInfoTitleBox;
    this.ivChatInfoAvatar = ivChatInfoAvatar;
    this.ivChatInfoAvatarBg = ivChatInfoAvatarBg;
    this.ivChatInfoAvatarBox = ivChatInfoAvatarBox;
    this.ivChatInfoGender = ivChatInfoGender;
    this.ivChatInfoStatus = ivChatInfoStatus;
    this.tvChatGroupSubName = tvChatGroupSubName;
    this.tvChatInfoSubName = tvChatInfoSubName;
    this.tvChatInfoSubTitle = tvChatInfoSubTitle;
    this.tvChatInfoTitle = tvChatInfoTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * parent is required because the layout's views are added directly to it.
   */
  @NonNull
  public static LayoutChatInfoAvatarNameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks explicitly so a null parent fails with a named message before inflation; the
    // annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches to parent, so the views become its children and the returned
    // view is not needed; the parent is what gets bound.
    inflater.inflate(R.layout.layout_chat_info_avatar_name, parent);
    // Binding the parent works because the lookups search its children, which now include the
    // inflated views.
    return bind(parent);
  }

  /**
   * Takes no root cast, so any view containing the required ids is accepted, such as a container
   * the layout was included into.
   */
  @NonNull
  public static LayoutChatInfoAvatarNameBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // A null lookup breaks out with id set to the id that failed. The block's return means the
    // code after it runs only on failure.
    missingId: {
      id = R.id.chatInfoTitleBox;
      LinearLayout chatInfoTitleBox = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoTitleBox == null) {
        break missingId;
      }

      id = R.id.ivChatInfoAvatar;
      BBAvatarImageView ivChatInfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivChatInfoAvatar == null) {
        break missingId;
      }

      id = R.id.ivChatInfoAvatarBg;
      BBAvatarImageView ivChatInfoAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivChatInfoAvatarBg == null) {
        break missingId;
      }

      id = R.id.ivChatInfoAvatarBox;
      ConstraintLayout ivChatInfoAvatarBox = ViewBindings.findChildViewById(rootView, id);
      if (ivChatInfoAvatarBox == null) {
        break missingId;
      }

      id = R.id.ivChatInfoGender;
      AppCompatImageView ivChatInfoGender = ViewBindings.findChildViewById(rootView, id);
      if (ivChatInfoGender == null) {
        break missingId;
      }

      id = R.id.ivChatInfoStatus;
      ShapeableImageView ivChatInfoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivChatInfoStatus == null) {
        break missingId;
      }

      id = R.id.tvChatGroupSubName;
      BBAppCompatTextView tvChatGroupSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatGroupSubName == null) {
        break missingId;
      }

      id = R.id.tvChatInfoSubName;
      BBAppCompatTextView tvChatInfoSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatInfoSubName == null) {
        break missingId;
      }

      id = R.id.tvChatInfoSubTitle;
      UserBBIdTextView tvChatInfoSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatInfoSubTitle == null) {
        break missingId;
      }

      id = R.id.tvChatInfoTitle;
      BBAppCompatTextView tvChatInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatInfoTitle == null) {
        break missingId;
      }

      return new LayoutChatInfoAvatarNameBinding(rootView, chatInfoTitleBox, ivChatInfoAvatar,
          ivChatInfoAvatarBg, ivChatInfoAvatarBox, ivChatInfoGender, ivChatInfoStatus,
          tvChatGroupSubName, tvChatInfoSubName, tvChatInfoSubTitle, tvChatInfoTitle);
    }
    // Names the failing id by resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
