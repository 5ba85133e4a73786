/*
 * Holds typed references to the QR screen's root and its eleven named views. inflate builds the
 * tree from my_qr_code without attaching it, adds it to the parent when asked, then passes the
 * root to bind. bind finds each child by id and either constructs the binding or throws naming the
 * first missing one. Every field is final and set once in the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.QrLoadShowTimeView;
import com.im.bbchat.widget.image.BBImageView;

/**
 * View binding for the my_qr_code layout (the group QR screen).
 */
public final class MyQrCodeBinding implements ViewBinding {
  /**
   * The layout's top element, returned by getRoot; it is the view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final BBImageView avatarImage;

  @NonNull
  public final BBAppCompatTextView nameText;

  @NonNull
  public final BBAppCompatTextView myLocation;

  @NonNull
  public final AppCompatImageView qrCodeImage;

  @NonNull
  public final AppCompatImageView myQrCodeAvatar;

  /**
   * Must be a QrLoadShowTimeView: a view of another class under this id fails at the typed
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final QrLoadShowTimeView viewShowProgress;

  @NonNull
  public final BBAppCompatTextView qrCodeTipText;

  @NonNull
  public final BBAppCompatTextView setOpenQrCode;

  @NonNull
  public final LinearLayoutCompat layoutSave;

  @NonNull
  public final LinearLayoutCompat layoutShare;

  private MyQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbar,
      @NonNull BBImageView avatarImage,
      @NonNull BBAppCompatTextView nameText,
      @NonNull BBAppCompatTextView myLocation,
      @NonNull AppCompatImageView qrCodeImage,
      @NonNull AppCompatImageView myQrCodeAvatar,
      @NonNull QrLoadShowTimeView viewShowProgress,
      @NonNull BBAppCompatTextView qrCodeTipText,
      @NonNull BBAppCompatTextView setOpenQrCode,
      @NonNull LinearLayoutCompat layoutSave,
      @NonNull LinearLayoutCompat layoutShare) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.myLocation = myLocation;
    this.qrCodeImage = qrCodeImage;
    this.myQrCodeAvatar = myQrCodeAvatar;
    this.viewShowProgress = viewShowProgress;
    this.qrCodeTipText = qrCodeTipText;
    this.setOpenQrCode = setOpenQrCode;
    this.layoutSave = layoutSave;
    this.layoutShare = layoutShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the file's root have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attaching happens below only when
    // attachToParent is set, and bind still receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.my_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, not constructor order; id is stored before
    // each search, so a break leaves it holding the first missing view's id, e.g. a layout lacking
    // both layoutShare and toolbar reports layoutShare.
    missingId: {
      id = R.id.avatarImage;
      BBImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.layoutSave;
      LinearLayoutCompat layoutSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutSave == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      LinearLayoutCompat layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.myLocation;
      BBAppCompatTextView myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.myQrCodeAvatar;
      AppCompatImageView myQrCodeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myQrCodeAvatar == null) {
        break missingId;
      }

      id = R.id.nameText;
      BBAppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.qrCodeImage;
      AppCompatImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.qrCodeTipText;
      BBAppCompatTextView qrCodeTipText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeTipText == null) {
        break missingId;
      }

      id = R.id.setOpenQrCode;
      BBAppCompatTextView setOpenQrCode = ViewBindings.findChildViewById(rootView, id);
      if (setOpenQrCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewShowProgress;
      QrLoadShowTimeView viewShowProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewShowProgress == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the lookup order
      // above; the root is cast to ConstraintLayout.
      return new MyQrCodeBinding((ConstraintLayout) rootView, toolbar, avatarImage, nameText, myLocation, qrCodeImage, myQrCodeAvatar, viewShowProgress, qrCodeTipText, setOpenQrCode, layoutSave, layoutShare);
    }
    // Reached only through a break out of the block; the missing id's resource name
    // (package:type/entry) goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
