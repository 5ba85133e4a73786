/*
 * Renders custom-content chat messages by asking an optional ChatView callback to build the
 * message view, then placing that view in the holder's itemBox container. createHolder inflates
 * one CustomMessageBinding per holder. onBind runs after the base class's own binding and refills
 * itemBox every time a message is bound. The cell reports MessageType.IMCustom through
 * getImageLoader.
 */
package app.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chat.ui.MessageType;

import com.im.sdk.logic.content.IMCustomMessageContent;
import com.im.sdk.view.ChatView;

import app.chat.MessageVo;
import app.chat.binding.CustomMessageBinding;
import app.chat.res.IMSdk;

import im.viewholder.BaseMessageViewHolder;

import com.chad.library.adapter4.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CustomMessageCell extends BaseMessageViewHolder<CustomMessageViewHolder> {
    /**
     * May be null; then every bound custom message ends with an empty itemBox.
     */
    @Nullable
    private final ChatView.ChatViewCallback chatViewCallback;
    private MessageType messageType;

    public CustomMessageCell(@NotNull IMSdk.ImContext imContext, @Nullable ChatView.ChatViewCallback chatViewCallback, @NotNull BaseQuickAdapter.OnItemClickListener<MessageVo> onClickBlock) {
        super(imContext, onClickBlock);
        this.chatViewCallback = chatViewCallback;
        this.messageType = MessageType.IMCustom;
    }

    @Override
    protected void resetHolder(@NotNull CustomMessageViewHolder holder) {
    }

    @Override
    public void onBind(@NotNull CustomMessageViewHolder holder, int position, @Nullable MessageVo message) {
        super.onBind(holder, position, message);
        // A null message leaves the holder as the base onBind left it, including any view added on
        // an earlier bind.
        if (message == null) {
            return;
        }
        ChatView.ChatViewCallback chatViewListener = this.chatViewCallback;
        View createMessageView;
        if (chatViewListener != null) {
            // The callback builds the view from the message's amid, the custom body and the send
            // time.
            String amid = message.getAmid();
            IMCustomMessageContent content = message.getCustomContent();
            String body = content != null ? content.getBody() : null;
            // A missing content or body is passed on as an empty string
            createMessageView = chatViewListener.createMessageView(amid, body != null ? body : "", message.getSendTime());
        } else {
            createMessageView = null;
        }
        // Holders are recycled, so the box is cleared first; otherwise a reused holder would keep
        // the previous message's view and stack the new one beside it.
        holder.getBinding().itemBox.removeAllViews();
        // The callback may return null, and a null callback also gives null; in both cases the row
        // stays empty.
        if (createMessageView != null) {
            holder.getBinding().itemBox.addView(createMessageView);
        }
    }

    @Override
    @NotNull
    protected CustomMessageViewHolder createHolder(@NotNull Context context, @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        CustomMessageBinding inflate = CustomMessageBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CustomMessageViewHolder(inflate);
    }

    @Override
    public MessageType getImageLoader() {
        return this.messageType;
    }
}
