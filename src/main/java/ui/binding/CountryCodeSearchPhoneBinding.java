/*
 * Binds the item_country_code_search_phone layout, a RelativeLayout root holding a FrameLayout and
 * two text views, to typed fields. Both inflate overloads end in bind, and bind is the only place
 * a binding is built. bind looks up each required child by id in a fixed order and either returns
 * the finished binding or throws, naming the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CountryCodeSearchPhoneBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final FrameLayout flCountryBox;

    public final BBAppCompatTextView tvCountryCode;

    public final BBAppCompatTextView tvCountryName;

    private CountryCodeSearchPhoneBinding(RelativeLayout rootView, FrameLayout flCountryBox,
                                          BBAppCompatTextView tvCountryCode, BBAppCompatTextView tvCountryName) {
        this.rootView = rootView;
        this.flCountryBox = flCountryBox;
        this.tvCountryCode = tvCountryCode;
        this.tvCountryName = tvCountryName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the inflated root gets no layout params from a parent and
     * is attached to nothing.
     */
    public static CountryCodeSearchPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CountryCodeSearchPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so parent only supplies layout
        // params and the returned view is the layout root that bind expects; parent must be
        // non-null whenever attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.item_country_code_search_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CountryCodeSearchPhoneBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each id is stored before its lookup, so a break leaves id naming exactly the view
            // that failed.
            id = R.id.flCountryBox;
            FrameLayout flCountryBox = ViewBindings.findChildViewById(rootView, id);
            if (flCountryBox == null) {
                break missingId;
            }

            id = R.id.tvCountryCode;
            BBAppCompatTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryCode == null) {
                break missingId;
            }

            id = R.id.tvCountryName;
            BBAppCompatTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryName == null) {
                break missingId;
            }

            // Reached only when all three views were found; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new CountryCodeSearchPhoneBinding((RelativeLayout) rootView, flCountryBox,
                    tvCountryCode, tvCountryName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
