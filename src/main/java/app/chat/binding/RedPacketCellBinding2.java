/*
 * Binds a LinearLayoutCompat layout that wraps a single IMCenterRedPacketMessageCellView. bind
 * needs just that one child, found under the messageCellView id, and throws naming that id if
 * absent; the root is then cast and stored twice, as the binding root and as contentLayout.
 * inflate and inflateWithParent inflate the layout detached and delegate to bind.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.message1.cellview.IMCenterRedPacketMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class RedPacketCellBinding2 implements ViewBinding {
    private final LinearLayoutCompat root;

    public final IMCenterRedPacketMessageCellView cellView;

    public final LinearLayoutCompat contentLayout;

    private RedPacketCellBinding2(LinearLayoutCompat linearLayoutCompat, IMCenterRedPacketMessageCellView iMCenterRedPacketMessageCellView, LinearLayoutCompat linearLayoutCompat2) {
        this.root = linearLayoutCompat;
        this.cellView = iMCenterRedPacketMessageCellView;
        this.contentLayout = linearLayoutCompat2;
    }

    public static RedPacketCellBinding2 bind(View view) {
        int i = ResourceIds.messageCellView;
        IMCenterRedPacketMessageCellView iMCenterRedPacketMessageCellView = (IMCenterRedPacketMessageCellView) ViewBindings.findChildViewById(view, i);
        if (iMCenterRedPacketMessageCellView != null) {
            // The root is cast twice, once here and once in the constructor call, so both
            // constructor arguments are the same object; a root of another type throws
            // ClassCastException.
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)view;
            /* LayoutIds.redPacketCellLinear */
            return new RedPacketCellBinding2((LinearLayoutCompat) view, iMCenterRedPacketMessageCellView, linearLayoutCompat);
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RedPacketCellBinding2 inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Attaching with z true calls addView on parent, so parent must be non-null in that case.
     */
    public static RedPacketCellBinding2 inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean z) {
        /* LayoutIds.redPacketCellLinear */
        View inflate = inflater.inflate(LayoutIds.redPacketCellLinear, parent, false);
        if (z) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.root;
    }
}
