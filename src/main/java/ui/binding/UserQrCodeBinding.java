/*
 * Binds the fragment_user_qr_code layout, turning one inflated view tree into an object with a
 * final typed field for each child it looks up, twenty-seven in all, plus the root. inflate
 * creates the tree and passes it to bind. bind casts the root, then looks up the children one at a
 * time in alphabetical id order and builds the binding only after all succeed. The root is
 * reachable both through getRoot and through the layout field, which point at the same
 * ConstraintLayout. A missing child aborts with a NullPointerException naming it, so callers never
 * receive a binding with null fields.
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
import androidx.constraintlayout.widget.Group;

import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.QrAlertTextView;
import com.im.bbchat.widget.QrLoadShowTimeView;
import com.im.bbchat.widget.image.BBImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_user_qr_code layout.
 */
public final class UserQrCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, as is codeBgView. bind does not cast either of them, so any view
     * class under these ids is accepted.
     */
    @NonNull
    public final View closeQrCodeCover;

    @NonNull
    public final BBAppCompatTextView closeQrCodeDesc;

    /**
     * A ConstraintLayout Group, found by id like any other child. As a Group it controls the
     * visibility of the views it references rather than drawing content itself.
     */
    @NonNull
    public final Group closeQrCodeGroup;

    @NonNull
    public final View codeBgView;

    @NonNull
    public final AppCompatImageView ivQRBottom;

    @NonNull
    public final LinearLayoutCompat layoutSave;

    @NonNull
    public final LinearLayoutCompat layoutSaveAndShare;

    @NonNull
    public final LinearLayoutCompat layoutScanBtn;

    @NonNull
    public final LinearLayoutCompat layoutShare;

    /**
     * The only BBImageView here. bind casts it directly, so a different class under this id throws
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final BBImageView myAvatar;

    @NonNull
    public final AppCompatImageView myGender;

    @NonNull
    public final BBAppCompatTextView myLocation;

    @NonNull
    public final BBAppCompatTextView myName;

    @NonNull
    public final AppCompatImageView myQrCode;

    @NonNull
    public final AppCompatImageView myQrCodeAvatar;

    @NonNull
    public final QrAlertTextView myQrCodeTip;

    @NonNull
    public final QrLoadShowTimeView viewShowProgress;

    /**
     * viewShowProgress and tempViewShowProgress share the QrLoadShowTimeView type and sit apart in
     * the constructor, last and fourth from last. Their order in bind's call therefore decides
     * which view each field holds.
     */
    @NonNull
    public final QrLoadShowTimeView tempViewShowProgress;

    @NonNull
    public final ConstraintLayout qrCodeContainer;

    @NonNull
    public final BBAppCompatTextView setOpenQrCode;

    @NonNull
    public final BBAppCompatTextView switchAlertText;

    @NonNull
    public final LinearLayoutCompat switchBtn;

    @NonNull
    public final LinearLayoutCompat switchBtnBox;

    @NonNull
    public final AppCompatImageView switchIcon;

    @NonNull
    public final BBAppCompatTextView switchText;

    /**
     * Same object as rootView: bind assigns the root cast to this field instead of looking it up.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppCompatImageView topBgView;

    /**
     * After layout, the parameters follow bind's alphabetical lookup order, not the field
     * declaration order. For example, qrCodeContainer is declared after tempViewShowProgress but
     * passed right after myQrCodeTip. Many neighbouring parameters share types, such as the
     * LinearLayoutCompat containers and BBAppCompatTextView labels, so a reordered call still
     * compiles.
     */
    private UserQrCodeBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ConstraintLayout layout,
                              @NonNull View closeQrCodeCover,
                              @NonNull BBAppCompatTextView closeQrCodeDesc,
                              @NonNull Group closeQrCodeGroup,
                              @NonNull View codeBgView, @NonNull AppCompatImageView ivQRBottom,
                              @NonNull LinearLayoutCompat layoutSave,
                              @NonNull LinearLayoutCompat layoutSaveAndShare,
                              @NonNull LinearLayoutCompat layoutScanBtn,
                              @NonNull LinearLayoutCompat layoutShare,
                              @NonNull BBImageView myAvatar,
                              @NonNull AppCompatImageView myGender,
                              @NonNull BBAppCompatTextView myLocation,
                              @NonNull BBAppCompatTextView myName,
                              @NonNull AppCompatImageView myQrCode,
                              @NonNull AppCompatImageView myQrCodeAvatar,
                              @NonNull QrAlertTextView myQrCodeTip,
                              @NonNull ConstraintLayout qrCodeContainer,
                              @NonNull BBAppCompatTextView setOpenQrCode,
                              @NonNull BBAppCompatTextView switchAlertText,
                              @NonNull LinearLayoutCompat switchBtn,
                              @NonNull LinearLayoutCompat switchBtnBox,
                              @NonNull AppCompatImageView switchIcon,
                              @NonNull BBAppCompatTextView switchText,
                              @NonNull QrLoadShowTimeView tempViewShowProgress,
                              @NonNull MaterialToolbar toolbar,
                              @NonNull AppCompatImageView topBgView,
                              @NonNull QrLoadShowTimeView viewShowProgress) {
        // Every parameter is stored unchanged. Statement order here has no effect; what matters is
        // that each field receives its same-named parameter.
        this.rootView = rootView;
        this.closeQrCodeCover = closeQrCodeCover;
        this.closeQrCodeDesc = closeQrCodeDesc;
        this.closeQrCodeGroup = closeQrCodeGroup;
        this.codeBgView = codeBgView;
        this.ivQRBottom = ivQRBottom;
        this.layoutSave = layoutSave;
        this.layoutSaveAndShare = layoutSaveAndShare;
        this.layoutScanBtn = layoutScanBtn;
        this.layoutShare = layoutShare;
        this.myAvatar = myAvatar;
        this.myGender = myGender;
        this.myLocation = myLocation;
        this.myName = myName;
        this.myQrCode = myQrCode;
        this.myQrCodeAvatar = myQrCodeAvatar;
        this.myQrCodeTip = myQrCodeTip;
        this.viewShowProgress = viewShowProgress;
        this.layout = layout;
        this.tempViewShowProgress = tempViewShowProgress;
        this.qrCodeContainer = qrCodeContainer;
        this.setOpenQrCode = setOpenQrCode;
        this.switchAlertText = switchAlertText;
        this.switchBtn = switchBtn;
        this.switchBtnBox = switchBtnBox;
        this.switchIcon = switchIcon;
        this.switchText = switchText;
        this.toolbar = toolbar;
        this.topBgView = topBgView;
    }

    /**
     * Satisfies ViewBinding by returning the inflated or given root, which is the same object as
     * layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent, so the root gets no parent-derived layout params and is not
     * attached.
     */
    @NonNull
    public static UserQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachToRoot stays false, and attaching is done
        // below with addView. That call needs a non-null parent whenever attachToParent is true.
        // Either way, the inflated root is then validated by bind.
        View root = inflater.inflate(R.layout.fragment_user_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserQrCodeBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block with its id.
        int id;
        // Every lookup writes id first, so a break leaves id naming the child that failed. The
        // block's only normal exit is the return at its end.
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException immediately, ahead of any missing-child check. The cast is
            // used because findChildViewById never yields the root itself.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.closeQrCodeCover;
            View closeQrCodeCover = ViewBindings.findChildViewById(rootView, id);
            if (closeQrCodeCover == null) {
                break missingId;
            }

            id = R.id.closeQrCodeDesc;
            // Each cast assumes the layout declares this exact class, or a subclass, under the id.
            // A mismatch throws ClassCastException instead of the missing-view
            // NullPointerException.
            BBAppCompatTextView closeQrCodeDesc = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (closeQrCodeDesc == null) {
                break missingId;
            }

            id = R.id.closeQrCodeGroup;
            // The Group is looked up the same way as ordinary views. If the layout lacks it, the
            // failure is reported as closeQrCodeGroup even when later ids are also missing.
            Group closeQrCodeGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (closeQrCodeGroup == null) {
                break missingId;
            }

            id = R.id.codeBgView;
            View codeBgView = ViewBindings.findChildViewById(rootView, id);
            if (codeBgView == null) {
                break missingId;
            }

            id = R.id.ivQRBottom;
            AppCompatImageView ivQRBottom = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivQRBottom == null) {
                break missingId;
            }

            id = R.id.layoutSave;
            LinearLayoutCompat layoutSave = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (layoutSave == null) {
                break missingId;
            }

            id = R.id.layoutSaveAndShare;
            LinearLayoutCompat layoutSaveAndShare = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (layoutSaveAndShare == null) {
                break missingId;
            }

            id = R.id.layoutScanBtn;
            LinearLayoutCompat layoutScanBtn = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (layoutScanBtn == null) {
                break missingId;
            }

            id = R.id.layoutShare;
            LinearLayoutCompat layoutShare = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (layoutShare == null) {
                break missingId;
            }

            id = R.id.myAvatar;
            BBImageView myAvatar = (BBImageView) ViewBindings.findChildViewById(rootView, id);
            if (myAvatar == null) {
                break missingId;
            }

            id = R.id.myGender;
            AppCompatImageView myGender = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (myGender == null) {
                break missingId;
            }

            id = R.id.myLocation;
            BBAppCompatTextView myLocation = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (myLocation == null) {
                break missingId;
            }

            id = R.id.myName;
            BBAppCompatTextView myName = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (myName == null) {
                break missingId;
            }

            id = R.id.myQrCode;
            AppCompatImageView myQrCode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (myQrCode == null) {
                break missingId;
            }

            id = R.id.myQrCodeAvatar;
            AppCompatImageView myQrCodeAvatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (myQrCodeAvatar == null) {
                break missingId;
            }

            id = R.id.myQrCodeTip;
            QrAlertTextView myQrCodeTip = (QrAlertTextView) ViewBindings.findChildViewById(rootView, id);
            if (myQrCodeTip == null) {
                break missingId;
            }

            id = R.id.qrCodeContainer;
            // qrCodeContainer is a nested ConstraintLayout distinct from the root, so, unlike
            // layout, it must be found by id.
            ConstraintLayout qrCodeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (qrCodeContainer == null) {
                break missingId;
            }

            id = R.id.setOpenQrCode;
            BBAppCompatTextView setOpenQrCode = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (setOpenQrCode == null) {
                break missingId;
            }

            id = R.id.switchAlertText;
            BBAppCompatTextView switchAlertText = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (switchAlertText == null) {
                break missingId;
            }

            id = R.id.switchBtn;
            LinearLayoutCompat switchBtn = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchBtn == null) {
                break missingId;
            }

            id = R.id.switchBtnBox;
            LinearLayoutCompat switchBtnBox = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchBtnBox == null) {
                break missingId;
            }

            id = R.id.switchIcon;
            AppCompatImageView switchIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (switchIcon == null) {
                break missingId;
            }

            id = R.id.switchText;
            BBAppCompatTextView switchText = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (switchText == null) {
                break missingId;
            }

            id = R.id.tempViewShowProgress;
            // When both progress views are missing, tempViewShowProgress is reported, because it
            // is checked before viewShowProgress in the alphabetical order used here.
            QrLoadShowTimeView tempViewShowProgress = (QrLoadShowTimeView) ViewBindings.findChildViewById(rootView, id);
            if (tempViewShowProgress == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // bind only stores the toolbar reference; nothing in this binding sets it up as an
            // action bar.
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.topBgView;
            AppCompatImageView topBgView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (topBgView == null) {
                break missingId;
            }

            id = R.id.viewShowProgress;
            QrLoadShowTimeView viewShowProgress = (QrLoadShowTimeView) ViewBindings.findChildViewById(rootView, id);
            if (viewShowProgress == null) {
                break missingId;
            }

            // Arguments are passed in constructor order. layout and rootView are the same object,
            // so both root-typed parameters receive the root.
            return new UserQrCodeBinding((ConstraintLayout) rootView, layout, closeQrCodeCover,
                    closeQrCodeDesc, closeQrCodeGroup, codeBgView, ivQRBottom, layoutSave,
                    layoutSaveAndShare, layoutScanBtn, layoutShare, myAvatar, myGender, myLocation,
                    myName, myQrCode, myQrCodeAvatar, myQrCodeTip, qrCodeContainer, setOpenQrCode,
                    switchAlertText, switchBtn, switchBtnBox, switchIcon, switchText,
                    tempViewShowProgress, toolbar, topBgView, viewShowProgress);
        }
        // Reached only by a break. getResourceName maps the stored id to its full resource name;
        // for example, a missing myName child yields a message ending in the name of R.id.myName.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws an unchecked NullPointerException, so neither inflate nor bind declares a throws
        // clause and callers are not forced to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
