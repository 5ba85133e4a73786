/*
 * Binds the PDF pager layout into an existing parent. inflate adds the layout's views directly to
 * the given parent, then binds against that parent, so the parent itself becomes the root. bind
 * requires an image view, the PDFViewPager and a cover ViewStub. There is no inflate overload that
 * works without a parent.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class PdfPagerBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is the parent passed to inflate, or the view passed to
     * bind. It is not a specific view from the layout.
     */
    @NonNull
    private final View root;

    /**
     * Filled from the iconView ID.
     */
    @NonNull
    public final AppCompatImageView imageLoadErrorView;

    @NonNull
    public final PDFViewPager pdfView;

    @NonNull
    public final ViewStub stubView;

    private PdfPagerBinding(@NonNull View rootView, @NonNull AppCompatImageView imageLoadErrorView,
            @NonNull PDFViewPager pdfView, @NonNull ViewStub stubView) {
        this.root = rootView;
        this.imageLoadErrorView = imageLoadErrorView;
        this.pdfView = pdfView;
        this.stubView = stubView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PdfPagerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The @NonNull annotation does not stop a Java caller from passing null, so the check is
        // made explicitly. A null parent throws NullPointerException with the message "parent".
        if (parent != null) {
            // With a non-null root, the two-argument inflate attaches the layout's views to
            // parent, so bind searches parent for them.
            inflater.inflate(LayoutIds.pdfPager, parent);
            return bind(parent);
        } else {
            throw new NullPointerException("parent");
        }
    }

    @NonNull
    public static PdfPagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.iconView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The pager is looked up under the pdfPager ID.
            id = ResourceIds.pdfPager;
            PDFViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = ResourceIds.coverViewStub;
            ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
            if (stubView == null) {
                break missingId;
            }

            // rootView is stored as given with no cast, so any View type is accepted as the root.
            return new PdfPagerBinding(rootView, imageView, pager, stubView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the first of the three IDs that was not found, because id is set
        // before each search.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
