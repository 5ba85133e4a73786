/*
 * Binds a chat cell for custom messages: the chat callback builds a view from the message's id,
 * custom body and send time, and bind swaps that view into the cell's custom container. A long
 * press on the container dispatches the cell's current item with a true flag and returns false, so
 * the long click is not consumed.
 */
package app.chat.meeting;

import android.view.View;

import app.chat.MessageVo;
import app.chat.core.OSS;
import app.chat.model.ImUiSetting;
import app.chat.res.IMSdk;
import app.chat.res.ResourceIds;

import com.im.sdk.logic.content.IMCustomMessageContent;
import com.im.sdk.view.ChatView;
import com.im.sdk.view.message.widget.IMCustomMessageItemView;

public final class CustomMessageViewHolder extends MessageCellView {
    public CustomMessageViewHolder(View view, OSS oss, IMSdk.ImContext imContext, IMSdk.ImDelegate imDelegate, ChatView.ChatViewCallback chatViewCallback, ImUiSetting uiSetting) {
        super(view, oss, imContext, chatViewCallback, imDelegate, uiSetting, null);
    }

    /**
     * Reads the position when the press happens, so a recycled cell reports the item it currently
     * shows.
     */
    private static boolean handleLongPress(CustomMessageViewHolder holder, View view) {
        holder.dispatchEvent(view, holder.getLayoutPosition(), holder.getItem(holder.getLayoutPosition()), true);
        return false;
    }

    @Override
    public final void bind(MessageVo message, int i) {
        super.bind(message, i);

        ChatView.ChatViewCallback chatListener = getChatListener();

        View customView = null;
        if (chatListener != null) {
            String stringAmid = message.getAmid();
            IMCustomMessageContent customContent = message.getCustomContent();
            String keyJSONString = customContent != null ? customContent.getBody() : null;
            // A missing content or body reaches the callback as an empty string, never as null.
            if (keyJSONString == null) {
                keyJSONString = "";
            }
            customView = chatListener.createMessageView(stringAmid, keyJSONString, message.getSendTime());
        }

        // Old children are removed first so a recycled cell never keeps a view built for an
        // earlier message; with no callback or a null view, the container stays empty.
        IMCustomMessageItemView itemView2 = (IMCustomMessageItemView)this.itemView.findViewById(ResourceIds.customMessageView);
        if (itemView2 != null) {
            itemView2.removeAllViews();
        }

        if (customView != null) {
            IMCustomMessageItemView itemView3 = (IMCustomMessageItemView)this.itemView.findViewById(ResourceIds.customMessageView);
            if (itemView3 != null) {
                itemView3.addView(customView);
            }
        }

        IMCustomMessageItemView itemView4 = (IMCustomMessageItemView)this.itemView.findViewById(ResourceIds.customMessageView);
        if (itemView4 != null) {
            CustomMessageViewHolder holder = CustomMessageViewHolder.this;

            // The long-click listener is set again on every bind and replaces the one from the
            // previous binding.
            itemView4.setOnLongClickListener(view -> handleLongPress(holder, view));
        }
    }
}
