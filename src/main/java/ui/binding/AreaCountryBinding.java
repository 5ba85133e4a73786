/*
 * Inflates or wraps the fragment_area_country layout and holds typed references to its side index
 * bar and list, so callers reach those views without repeated lookups. Both inflate overloads end
 * in bind, which is the only place an instance is built. A root lacking either required child
 * makes bind throw instead of returning a partial object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.im.bbc.R;
import com.im.bbchat.widget.SideIndexBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_area_country layout.
 */
public final class AreaCountryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SideIndexBar countryIndex;

    @NonNull
    public final RecyclerView countryList;

    /**
     * Private so that every instance comes through bind, which has already checked that both
     * children are non-null.
     */
    private AreaCountryBinding(@NonNull ConstraintLayout rootView, @NonNull SideIndexBar countryIndex,
                               @NonNull RecyclerView countryList) {
        this.rootView = rootView;
        this.countryIndex = countryIndex;
        this.countryList = countryList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AreaCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AreaCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed with attachToRoot false so the inflater can derive layout params from
        // it without attaching. Attaching happens separately below and then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_area_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AreaCountryBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block with its id.
        int id;
        // Lookups run in a fixed order. If both children are absent, id still holds
        // countryIndexLayout when the block is left, so the message names that child, the first
        // one checked.
        missingId: {
            id = R.id.countryIndexLayout;
            SideIndexBar countryIndex = (SideIndexBar) ViewBindings.findChildViewById(rootView, id);
            if (countryIndex == null) {
                break missingId;
            }

            id = R.id.countryListView;
            RecyclerView countryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (countryList == null) {
                break missingId;
            }

            return new AreaCountryBinding((ConstraintLayout) rootView, countryIndex, countryList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
