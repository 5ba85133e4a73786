/*
 * Binds a FrameLayout holding two ViewStub placeholders, exposed as firstStub and secondStub. bind
 * finds both stubs by id, first then second, throwing with the missing id's name otherwise, and
 * casts the root to FrameLayout. inflate and inflateWithParent inflate the layout and delegate to
 * bind.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class StubContainerBinding implements ViewBinding {
    private final FrameLayout root;

    public final ViewStub firstStub;

    public final ViewStub secondStub;

    private StubContainerBinding(FrameLayout frameLayout, ViewStub viewStub, ViewStub viewStub2) {
        this.root = frameLayout;
        this.firstStub = viewStub;
        this.secondStub = viewStub2;
    }

    /**
     * Both stubs must still be in the hierarchy when bind runs; a ViewStub removes itself from its
     * parent once it is inflated, so binding after that fails on its id.
     */
    public static StubContainerBinding bind(View view) {
        int i = ResourceIds.firstStub;
        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
        if (viewStub != null) {
            i = ResourceIds.secondStub;
            ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(view, i);
            if (viewStub2 != null) {
                /* LayoutIds.stubContainer */
                return new StubContainerBinding((FrameLayout) view, viewStub, viewStub2);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StubContainerBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * When z is true viewGroup receives the root through addView, so it must be non-null.
     */
    public static StubContainerBinding inflateWithParent(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        /* LayoutIds.stubContainer */
        View inflate = inflater.inflate(LayoutIds.stubContainer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.root;
    }
}
