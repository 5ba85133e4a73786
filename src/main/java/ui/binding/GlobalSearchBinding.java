/*
 * Binds the activity_global_search layout, a LinearLayoutCompat root with a search box, a result
 * list and a cancel view, to seven public fields. Callers either inflate a fresh copy, optionally
 * attaching it to a parent, or hand an existing root to bind; both paths meet in bind, the only
 * place a binding is built. Lookups run in a fixed order and stop at the first missing id, so a
 * layout that lacks several views reports only the earliest.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.TouchRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GlobalSearchBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot, typed as the layout's root class so callers need
     * no cast.
     */
    private final LinearLayoutCompat rootView;

    public final AppCompatImageButton btnGlobalSearchClear;

    public final AppCompatEditText etGlobalSearchContent;

    public final AppCompatImageView ivGlobalSearchThumb;

    public final ConstraintLayout layoutGlobalSearch;

    /**
     * Typed as a plain View, so any view type with the lineview id satisfies the lookup.
     */
    public final View lineview;

    public final TouchRecyclerView rvGlobalSearchResult;

    public final BBAppCompatTextView tvGlobalSearchCancel;

    private GlobalSearchBinding(LinearLayoutCompat rootView, AppCompatImageButton btnGlobalSearchClear,
                                AppCompatEditText etGlobalSearchContent, AppCompatImageView ivGlobalSearchThumb,
                                ConstraintLayout layoutGlobalSearch, View lineview, TouchRecyclerView rvGlobalSearchResult,
                                BBAppCompatTextView tvGlobalSearchCancel) {
        this.rootView = rootView;
        this.btnGlobalSearchClear = btnGlobalSearchClear;
        this.etGlobalSearchContent = etGlobalSearchContent;
        this.ivGlobalSearchThumb = ivGlobalSearchThumb;
        this.layoutGlobalSearch = layoutGlobalSearch;
        this.lineview = lineview;
        this.rvGlobalSearchResult = rvGlobalSearchResult;
        this.tvGlobalSearchCancel = tvGlobalSearchCancel;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * For callers that attach the root themselves; with no parent, no parent layout params are
     * applied.
     */
    public static GlobalSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GlobalSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot stays false here so inflate returns the layout root itself rather than the
        // parent; attaching happens below through addView, which throws if attachToParent is true
        // but parent is null.
        View root = inflater.inflate(R.layout.activity_global_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GlobalSearchBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Example: if both etGlobalSearchContent and lineview are absent, the break at the
            // second lookup fires first and the exception names only etGlobalSearchContent.
            id = R.id.btnGlobalSearchClear;
            AppCompatImageButton btnGlobalSearchClear = ViewBindings.findChildViewById(rootView, id);
            if (btnGlobalSearchClear == null) {
                break missingId;
            }

            id = R.id.etGlobalSearchContent;
            AppCompatEditText etGlobalSearchContent = ViewBindings.findChildViewById(rootView, id);
            if (etGlobalSearchContent == null) {
                break missingId;
            }

            id = R.id.ivGlobalSearchThumb;
            AppCompatImageView ivGlobalSearchThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivGlobalSearchThumb == null) {
                break missingId;
            }

            id = R.id.layoutGlobalSearch;
            ConstraintLayout layoutGlobalSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutGlobalSearch == null) {
                break missingId;
            }

            id = R.id.lineview;
            View lineview = ViewBindings.findChildViewById(rootView, id);
            if (lineview == null) {
                break missingId;
            }

            id = R.id.rvGlobalSearchResult;
            TouchRecyclerView rvGlobalSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (rvGlobalSearchResult == null) {
                break missingId;
            }

            id = R.id.tvGlobalSearchCancel;
            BBAppCompatTextView tvGlobalSearchCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvGlobalSearchCancel == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root of another class fails here with
            // ClassCastException even after all seven lookups succeeded.
            return new GlobalSearchBinding((LinearLayoutCompat) rootView, btnGlobalSearchClear,
                    etGlobalSearchContent, ivGlobalSearchThumb, layoutGlobalSearch, lineview,
                    rvGlobalSearchResult, tvGlobalSearchCancel);
        }
        // getResourceName turns the int id into a readable package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
