/*
 * Holds typed references to the quote message popup: a clear button, the quote container, a
 * divider, an icon and two text views, all under a FrameLayout root. inflate and inflateWithParent
 * inflate R.layout.quote_message_popup_layout and pass the root to bind. bind resolves the six
 * children in order and builds the binding only if each is present. Lookups reach views at any
 * depth below the root, so the fields do not depend on how the layout nests them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * 描述: 引用消息弹框
 */
public final class QuoteMessagePopupBinding implements ViewBinding {
    /**
     * Exposed through getRoot with the FrameLayout type, so call sites need no cast.
     */
    private final FrameLayout rootLayout;
    public final AppCompatImageView clearButton;
    public final ConstraintLayout quoteLayout;
    /**
     * Typed as plain View; bind requires only that an element with ID lineview exists below the
     * root.
     */
    public final View divider;
    public final AppCompatImageView quoteIcon;
    public final BBAppCompatTextView alertText;
    public final BBAppCompatTextView messageText;

    private QuoteMessagePopupBinding(
            FrameLayout frameLayout,
            AppCompatImageView appCompatImageView,
            ConstraintLayout constraintLayout,
            View view,
            AppCompatImageView appCompatImageView2,
            BBAppCompatTextView bBAppCompatTextView,
            BBAppCompatTextView bBAppCompatTextView2) {
        this.rootLayout = frameLayout;
        this.clearButton = appCompatImageView;
        this.quoteLayout = constraintLayout;
        this.divider = view;
        this.quoteIcon = appCompatImageView2;
        this.alertText = bBAppCompatTextView;
        this.messageText = bBAppCompatTextView2;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates detached so bind receives the popup's own root, and adds it to parent only when
     * attachToParent is true. A null parent with true throws at addView.
     */
    public static QuoteMessagePopupBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quote_message_popup_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run clear button, quote layout, divider, icon, alert text, message text, stopping at
     * the first null. id is reassigned before each call so the message names the view that was not
     * found. For example, if only the alert text is missing, the error names tvQuoteMessageAlert,
     * and tvQuoteMessageBox is never searched.
     */
    public static QuoteMessagePopupBinding bind(View rootView) {
        int id = R.id.btnClearQuoteMessage;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (appCompatImageView != null) {
            id = R.id.layoutQuoteMessage;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout != null) {
                id = R.id.lineview;
                View findChildViewById = ViewBindings.findChildViewById(rootView, id);
                if (findChildViewById != null) {
                    id = R.id.quoteIconView;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (appCompatImageView2 != null) {
                        id = R.id.tvQuoteMessageAlert;
                        BBAppCompatTextView bBAppCompatTextView = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (bBAppCompatTextView != null) {
                            id = R.id.tvQuoteMessageBox;
                            BBAppCompatTextView bBAppCompatTextView2 = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (bBAppCompatTextView2 != null) {
                                // The FrameLayout cast happens only after all six children were
                                // found; a root of another type throws ClassCastException here.
                                return new QuoteMessagePopupBinding(
                                        (FrameLayout) rootView,
                                        appCompatImageView,
                                        constraintLayout,
                                        findChildViewById,
                                        appCompatImageView2,
                                        bBAppCompatTextView,
                                        bBAppCompatTextView2);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID whose lookup returned null, so the message identifies that view by
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment.
     */
    public static QuoteMessagePopupBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
}
