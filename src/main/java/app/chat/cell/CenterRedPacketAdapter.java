/*
 * Renders chat messages of type IMCenterRedPacket in a RecyclerView. createHolder inflates
 * RedPacketCellBinding2 into a CenterRedPacketHolder, and both onBind variants delegate to the
 * layout's cellView. A full bind passes the message with the base class's style, chat config,
 * context and settings plus a null last argument, and a partial bind forwards pos, message and
 * payloads untouched.
 */
package app.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.MessageVo;
import im.viewholder.BaseMessageViewHolder;
import app.chat.binding.RedPacketCellBinding2;
import com.chad.library.adapter4.BaseQuickAdapter;
import app.chat.res.IMSdk;
import chat.ui.MessageType;

import java.util.List;

public final class CenterRedPacketAdapter extends BaseMessageViewHolder<CenterRedPacketHolder> {

    /**
     * This is the value getImageLoader reports; it is assigned only here.
     */
    private MessageType messageType = MessageType.IMCenterRedPacket;

    public CenterRedPacketAdapter(@NonNull IMSdk.ImContext imContext, @NonNull BaseQuickAdapter.OnItemClickListener<MessageVo> onClickBlock) {
        super(imContext, onClickBlock);
    }

    @Override
    protected void resetHolder(@NonNull CenterRedPacketHolder holder) {

    }

    @Override
    public void onBind(@NonNull CenterRedPacketHolder holder, int pos, @Nullable MessageVo message) {
        super.onBind(holder, pos, message);
        // For a null message only the base bind runs, and cellView is left showing its previous
        // content.
        if (message == null) {
            return;
        }
        holder.getBinding().cellView.binding(message, getStyle(), getChatConfig(), getImContext(), getChatSettings(), null);
    }

    @Override
    public void onBind(@NonNull CenterRedPacketHolder holder, int pos, @Nullable MessageVo message, @NonNull List<? extends Object> payloads) {
        super.onBind(holder, pos, message, payloads);
        // The payload list goes straight to cellView, and no null guard is applied to the message
        // here.
        holder.getBinding().cellView.onBind(pos, message, payloads);
    }

    @NonNull
    @Override
    protected CenterRedPacketHolder createHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing false leaves attaching the item view to RecyclerView, which adds it to the list
        // on its own.
        RedPacketCellBinding2 redPacketCellBinding = RedPacketCellBinding2.inflateWithParent(layoutInflater, viewGroup, false);
        return new CenterRedPacketHolder(redPacketCellBinding);
    }

    @NonNull
    @Override
    public MessageType getImageLoader() {
        return messageType;
    }
}
