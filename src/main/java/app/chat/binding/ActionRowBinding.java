/*
 * Wraps the action-row layout's view tree and exposes its title, three text views and separator as
 * typed fields. Callers either go through inflate or inflateWithParent, which both end in bind, or
 * pass an already inflated root straight to bind. bind resolves every required child by id and
 * throws if any is absent, so a returned instance holds non-null references in every field.
 * getRoot returns the outer RelativeLayout, which is also exposed as rowLayout.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class ActionRowBinding implements ViewBinding {
    private final RelativeLayout root;

    public final AppCompatTextView firstText;

    public final AppCompatTextView secondText;

    public final View separator;

    public final RelativeLayout rowLayout;

    public final AppCompatTextView thirdText;

    public final AppCompatTextView titleText;

    private ActionRowBinding(RelativeLayout relativeLayout, AppCompatTextView appCompatTextView, RelativeLayout relativeLayout2, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, View view) {
        this.root = relativeLayout;
        this.titleText = appCompatTextView;
        this.rowLayout = relativeLayout2;
        this.firstText = appCompatTextView2;
        this.secondText = appCompatTextView3;
        this.thirdText = appCompatTextView4;
        this.separator = view;
    }

    /**
     * Looks up each child in a fixed order, title first and separator last; i always holds the id
     * of the lookup in progress, so when one returns null the exception message names that first
     * missing view and the later ids are never checked.
     */
    public static ActionRowBinding bind(View view) {
        int i = ResourceIds.rowTitleText;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (appCompatTextView != null) {
            // The root is cast once the title is found and is passed twice to the constructor, as
            // both root and rowLayout; a root that is not a RelativeLayout fails here with
            // ClassCastException rather than the missing-view error.
            RelativeLayout relativeLayout = (RelativeLayout)view;
            i = ResourceIds.firstText;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (appCompatTextView2 != null) {
                i = ResourceIds.secondText;
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (appCompatTextView3 != null) {
                    i = ResourceIds.thirdText;
                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                    if (appCompatTextView4 != null) {
                        i = ResourceIds.separator;
                        View findChildViewById = ViewBindings.findChildViewById(view, i);
                        if (findChildViewById != null) {
                            /* LayoutIds.actionRow */
                            return new ActionRowBinding(relativeLayout, appCompatTextView, relativeLayout, appCompatTextView2, appCompatTextView3, appCompatTextView4, findChildViewById);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActionRowBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * With attach false the parent only supplies layout parameters for the inflated root; when z
     * is true the root is then added to parent by addView, so parent must be non-null in that
     * case.
     */
    public static ActionRowBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean z) {
        /* LayoutIds.actionRow */
        View inflate = inflater.inflate(LayoutIds.actionRow, parent, false);
        if (z) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.root;
    }
}
