/*
 * Binds the activity_launcher layout: inflate builds the view tree, and bind resolves its launcher
 * image, animation view, error layout and text views into final fields. The root ConstraintLayout
 * is exposed twice, through getRoot and through the public layout field, and both refer to the
 * same object. Construction happens only inside bind after every lookup succeeds. Otherwise bind
 * throws a NullPointerException naming the first missing id.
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

import com.im.bbc.R;
import com.im.bbchat.ui.view.EmptyLottieAnimationView;
import com.im.bbchat.widget.BBAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the activity_launcher layout.
 */
public final class LauncherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyLottieAnimationView emptyLottieImage;

    @NonNull
    public final AppCompatImageView ivLauncher;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final LinearLayoutCompat layoutError;

    @NonNull
    public final BBAppCompatTextView tvAuthorizationDesc;

    @NonNull
    public final BBAppCompatTextView tvCancel;

    @NonNull
    public final BBAppCompatTextView tvRefresh;

    /**
     * Argument order matters: layoutError comes before layout, unlike the field order. The last
     * three parameters are all BBAppCompatTextView, so a misordered call compiles and silently
     * binds the wrong text view.
     */
    private LauncherBinding(@NonNull ConstraintLayout rootView,
                            @NonNull EmptyLottieAnimationView emptyLottieImage,
                            @NonNull AppCompatImageView ivLauncher,
                            @NonNull LinearLayoutCompat layoutError,
                            @NonNull ConstraintLayout layout,
                            @NonNull BBAppCompatTextView tvAuthorizationDesc,
                            @NonNull BBAppCompatTextView tvCancel,
                            @NonNull BBAppCompatTextView tvRefresh) {
        this.rootView = rootView;
        this.emptyLottieImage = emptyLottieImage;
        this.ivLauncher = ivLauncher;
        this.layoutError = layoutError;
        this.layout = layout;
        this.tvAuthorizationDesc = tvAuthorizationDesc;
        this.tvCancel = tvCancel;
        this.tvRefresh = tvRefresh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done by addView below, which
        // dereferences parent, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LauncherBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block with its id.
        int id;
        // Each step stores the id before looking it up, so after a break id identifies the failing
        // child. With both tvCancel and tvRefresh absent, the message names tvCancel because it is
        // checked first.
        missingId: {
            id = R.id.emptyLottieImage;
            EmptyLottieAnimationView emptyLottieImage = (EmptyLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (emptyLottieImage == null) {
                break missingId;
            }

            id = R.id.ivLauncher;
            AppCompatImageView ivLauncher = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLauncher == null) {
                break missingId;
            }

            id = R.id.layoutError;
            LinearLayoutCompat layoutError = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (layoutError == null) {
                break missingId;
            }

            // layout is the root itself, taken by cast because findChildViewById never returns the
            // view it searches from. The cast runs after three lookups, so a wrong root type is
            // only reported once those children are found.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.tvAuthorizationDesc;
            BBAppCompatTextView tvAuthorizationDesc = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorizationDesc == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            BBAppCompatTextView tvCancel = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvRefresh;
            BBAppCompatTextView tvRefresh = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRefresh == null) {
                break missingId;
            }

            return new LauncherBinding((ConstraintLayout) rootView, emptyLottieImage, ivLauncher,
                    layoutError, layout, tvAuthorizationDesc, tvCancel, tvRefresh);
        }
        // getResourceName turns the numeric id into its package:type/entry name, giving a readable
        // message instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
