/*
 * Binds a pay-message cell by handing the message and the IM context to the cell's pay view. It
 * then attaches a PayClickListener that dispatches the cell's item behind a 400 ms repeat guard.
 */
package app.chat.meeting;

import android.view.View;

import app.chat.MessageVo;
import app.chat.core.OSS;
import app.chat.model.ImUiSetting;
import app.chat.res.IMSdk;
import app.chat.res.ResourceIds;

import com.im.sdk.view.message.widget.IMPayMessageView;

public final class PayMessageViewHolder extends MessageCellView {
    public PayMessageViewHolder(View view, OSS oss, IMSdk.ImContext imContext, IMSdk.ImDelegate imDelegate, ImUiSetting uiSetting) {
        super(view, oss, imContext, null, imDelegate, uiSetting, null);
    }

    @Override
    public final void bind(MessageVo message, int i) {
        super.bind(message, i);

        ((IMPayMessageView) this.itemView.findViewById(ResourceIds.payMessageView)).bind$imsdk_android_release(message, getImContext());

        // The listener is replaced on each bind, so its click timer restarts for the rebound cell.
        IMPayMessageView payView = (IMPayMessageView) this.itemView.findViewById(ResourceIds.payMessageView);
        if (payView != null) {
            payView.setOnClickListener(new PayClickListener(400L, PayMessageViewHolder.this));
        }
    }
}
