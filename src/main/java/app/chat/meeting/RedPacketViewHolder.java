/*
 * Binds a red-packet cell by passing the message, its chat id, the IM context, the chat callback
 * and the IM config to the cell's red-packet view. The holder adds no fields of its own and relies
 * on the accessors of its base cell.
 */
package app.chat.meeting;

import android.view.View;

import app.chat.MessageVo;
import app.chat.core.OSS;
import app.chat.model.ImUiSetting;
import app.chat.res.IMSdk;
import app.chat.res.ResourceIds;

import com.im.sdk.view.ChatView;
import com.im.sdk.view.message.widget.IMRedPacketTakeCenterMessageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RedPacketViewHolder extends MessageCellView {
    public RedPacketViewHolder(View view, OSS oss, IMSdk.ImContext imContext, ChatView.ChatViewCallback chatViewCallback, IMSdk.ImDelegate imDelegate, ImUiSetting uiSetting, int mask, DefaultConstructorMarker marker) {
        // Bits of mask replace arguments with defaults: 8 sets the chat callback to null, 0x10
        // sets the delegate to null, and 0x20 swaps in a new ImUiSetting. For example, mask 0x18
        // nulls both the callback and the delegate but keeps the given uiSetting.
        this(view, oss, imContext, (mask & 8) != 0 ? null : chatViewCallback, (mask & 0x10) != 0 ? null : imDelegate, (mask & 0x20) != 0 ? new ImUiSetting() : uiSetting);
    }

    public RedPacketViewHolder(View view, OSS oss, IMSdk.ImContext imContext, ChatView.ChatViewCallback chatViewCallback, IMSdk.ImDelegate imDelegate, ImUiSetting uiSetting) {
        super(view, oss, imContext, chatViewCallback, imDelegate, uiSetting, null);
    }

    @Override
    public final void bind(MessageVo message, int i) {
        super.bind(message, i);

        ((IMRedPacketTakeCenterMessageView) this.itemView.findViewById(ResourceIds.messageView)).bind$imsdk_android_release(
                message,
                message.getChatId(),
                getImContext(),
                getChatListener(),
                getImConfig()
        );
    }
}
