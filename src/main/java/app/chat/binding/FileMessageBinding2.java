/*
 * Wraps the file-message layout: a ConstraintLayout root, nine required children, and a nested
 * binding for an included sub-layout. Both inflate overloads end in bind, which checks each child
 * in a fixed order and returns an instance only when all of them are present, so every field of a
 * result is non-null. The first child that is missing aborts the search with a
 * NullPointerException naming its resource.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.downview.IMDownloadFileBtnView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class FileMessageBinding2 implements ViewBinding {
    private final ConstraintLayout root;
    /**
     * Refers to the same object as root, because bind passes the cast root view for both.
     */
    public final ConstraintLayout containerLayout;
    public final AppCompatTextView titleText;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView sizeText;
    public final AppCompatTextView statusText;
    public final IMDownloadFileBtnView downloadButton;
    public final ViewStub stubView;
    /**
     * Built by IncludedLayoutBinding.bind from the view found under ResourceIds.includedLayout, so
     * the children of the sub-layout are reached through this field.
     */
    public final IncludedLayoutBinding includedBinding;
    public final AppCompatTextView actionText;
    public final AppCompatTextView hintText;

    private FileMessageBinding2(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, IMDownloadFileBtnView iMDownloadFileBtnView, ViewStub viewStub, IncludedLayoutBinding includedLayoutBinding, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5) {
        this.root = constraintLayout;
        this.containerLayout = constraintLayout2;
        this.titleText = appCompatTextView;
        this.iconImage = appCompatImageView;
        this.sizeText = appCompatTextView2;
        this.statusText = appCompatTextView3;
        this.downloadButton = iMDownloadFileBtnView;
        this.stubView = viewStub;
        this.includedBinding = includedLayoutBinding;
        this.actionText = appCompatTextView4;
        this.hintText = appCompatTextView5;
    }

    public static FileMessageBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout params and the returned
        // view is the layout's own root, which bind casts.
        View root = inflater.inflate(LayoutIds.fileMessage2, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileMessageBinding2 bind(View rootView) {
        // The cast happens before any lookup, so a root of another type throws ClassCastException
        // before any missing child can be reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // id is updated before each lookup, so at the throw it names the first child not found.
        // For example, a missing download button leaves id equal to ResourceIds.downloadButton.
        int id = ResourceIds.titleText;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (appCompatTextView != null) {
            id = ResourceIds.iconImage;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView != null) {
                id = ResourceIds.sizeText;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (appCompatTextView2 != null) {
                    id = ResourceIds.statusText;
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (appCompatTextView3 != null) {
                        id = ResourceIds.downloadButton;
                        IMDownloadFileBtnView iMDownloadFileBtnView = (IMDownloadFileBtnView) ViewBindings.findChildViewById(rootView, id);
                        if (iMDownloadFileBtnView != null) {
                            id = ResourceIds.stubView;
                            ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                            if (viewStub != null) {
                                id = ResourceIds.includedLayout;
                                // Only checked for presence here; its own children are resolved by
                                // the nested bind on the next line.
                                View findChildViewById = ViewBindings.findChildViewById(rootView, id);
                                if (findChildViewById != null) {
                                    IncludedLayoutBinding bind = IncludedLayoutBinding.bind(findChildViewById);
                                    id = ResourceIds.actionText;
                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (appCompatTextView4 != null) {
                                        id = ResourceIds.hintText;
                                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (appCompatTextView5 != null) {
                                            // constraintLayout is passed twice, filling both root
                                            // and containerLayout.
                                            return new FileMessageBinding2(constraintLayout, constraintLayout, appCompatTextView, appCompatImageView, appCompatTextView2, appCompatTextView3, iMDownloadFileBtnView, viewStub, bind, appCompatTextView4, appCompatTextView5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name of the failing id, and it throws
        // Resources.NotFoundException if the id has none.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FileMessageBinding2 inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
