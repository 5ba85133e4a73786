/*
 * Wraps a layout whose root is the only view it exposes, so the binding's root and interval view
 * are the same object. Both inflate overloads end in bind, which needs only a non-null root and
 * does no child lookups.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.bbc.R;

public final class AccountIntervalItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Same reference as rootView, because bind passes the root for both constructor arguments.
     */
    @NonNull
    public final View intervalView;

    private AccountIntervalItemBinding(@NonNull View rootView, @NonNull View intervalView) {
        this.rootView = rootView;
        this.intervalView = intervalView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountIntervalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountIntervalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching is done by
        // hand below, so with attachToParent true a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_account_interval, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountIntervalItemBinding bind(@NonNull View rootView) {
        // Gives the one failure bind can report: a null root throws with the message rootView
        // instead of building a binding around null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        return new AccountIntervalItemBinding(rootView, rootView);
    }
}
