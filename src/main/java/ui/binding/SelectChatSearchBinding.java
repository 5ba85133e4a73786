/*
 * Binds the fragment_select_chat_search layout, whose root is a StateToolBarConstraintLayout, to
 * seven public fields covering a search box with clear and cancel controls, a divider view and a
 * result list. inflate creates the tree and, if asked, adds it to a parent before calling bind;
 * bind also accepts a tree built elsewhere. bind checks each required id in a fixed order and
 * throws at the first one missing, so a returned binding never holds a null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.bbc.R;
import com.im.bbchat.widget.TouchRecyclerView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectChatSearchBinding implements ViewBinding {
    /**
     * Typed as the layout's root class so getRoot can return it without a cast at the call site.
     */
    private final StateToolBarConstraintLayout rootView;

    public final AppCompatImageButton btnSelectChatSearchSearchClear;

    public final AppCompatEditText etSelectChatSearchContent;

    public final AppCompatImageView ivSelectChatSearchThumb;

    public final ConstraintLayout layoutSelectChatSearch;

    /**
     * Held as a plain View, so any widget carrying the lineview id satisfies bind.
     */
    public final View lineview;

    public final TouchRecyclerView rvSearchResult;

    /**
     * Declared as AppCompatTextView, so bind requires that class or a subclass under this id.
     */
    public final AppCompatTextView tvSelectChatSearchCancel;

    private SelectChatSearchBinding(StateToolBarConstraintLayout rootView,
                                    AppCompatImageButton btnSelectChatSearchSearchClear,
                                    AppCompatEditText etSelectChatSearchContent,
                                    AppCompatImageView ivSelectChatSearchThumb,
                                    ConstraintLayout layoutSelectChatSearch, View lineview,
                                    TouchRecyclerView rvSearchResult, AppCompatTextView tvSelectChatSearchCancel) {
        this.rootView = rootView;
        this.btnSelectChatSearchSearchClear = btnSelectChatSearchSearchClear;
        this.etSelectChatSearchContent = etSelectChatSearchContent;
        this.ivSelectChatSearchThumb = ivSelectChatSearchThumb;
        this.layoutSelectChatSearch = layoutSelectChatSearch;
        this.lineview = lineview;
        this.rvSearchResult = rvSearchResult;
        this.tvSelectChatSearchCancel = tvSelectChatSearchCancel;
    }

    @Override
    public StateToolBarConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, leaving placement to the caller.
     */
    public static SelectChatSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectChatSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout root for bind; parent, when
        // given, only shapes the root's layout params until addView attaches it, and addView needs
        // parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_select_chat_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectChatSearchBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Example: with btnSelectChatSearchSearchClear present but etSelectChatSearchContent
            // absent, the second check breaks and the message names etSelectChatSearchContent.
            id = R.id.btnSelectChatSearchSearchClear;
            AppCompatImageButton btnSelectChatSearchSearchClear = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectChatSearchSearchClear == null) {
                break missingId;
            }

            id = R.id.etSelectChatSearchContent;
            AppCompatEditText etSelectChatSearchContent = ViewBindings.findChildViewById(rootView, id);
            if (etSelectChatSearchContent == null) {
                break missingId;
            }

            id = R.id.ivSelectChatSearchThumb;
            AppCompatImageView ivSelectChatSearchThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectChatSearchThumb == null) {
                break missingId;
            }

            id = R.id.layoutSelectChatSearch;
            ConstraintLayout layoutSelectChatSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectChatSearch == null) {
                break missingId;
            }

            id = R.id.lineview;
            View lineview = ViewBindings.findChildViewById(rootView, id);
            if (lineview == null) {
                break missingId;
            }

            id = R.id.rvSearchResult;
            TouchRecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchResult == null) {
                break missingId;
            }

            id = R.id.tvSelectChatSearchCancel;
            AppCompatTextView tvSelectChatSearchCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectChatSearchCancel == null) {
                break missingId;
            }

            // Reached only after all seven lookups; the cast to StateToolBarConstraintLayout fails
            // with ClassCastException for any other root class.
            return new SelectChatSearchBinding((StateToolBarConstraintLayout) rootView,
                    btnSelectChatSearchSearchClear, etSelectChatSearchContent, ivSelectChatSearchThumb,
                    layoutSelectChatSearch, lineview, rvSearchResult, tvSelectChatSearchCancel);
        }
        // The resource name of the failing id makes the exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
