/*
 * Renders chat messages of type IMCenterPay in a RecyclerView. createHolder inflates the layout
 * into a CenterPayHolder, and both onBind variants pass the message to the centerPayCell view from
 * that layout. A full bind hands the cell the style, chat config, context and settings from the
 * base class, while a partial bind forwards the payload list unchanged.
 */
package app.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.MessageVo;
import im.viewholder.BaseMessageViewHolder;
import app.chat.binding.CenterPayMessageBinding;
import com.chad.library.adapter4.BaseQuickAdapter;
import app.chat.res.IMSdk;
import chat.ui.MessageType;

import java.util.List;

public final class CenterPayAdapter extends BaseMessageViewHolder<CenterPayHolder> {

    /**
     * This is the value getImageLoader returns; it is set once here and never reassigned in this
     * class.
     */
    private MessageType messageType = MessageType.IMCenterPay;

    public CenterPayAdapter(@NonNull IMSdk.ImContext imContext, @NonNull BaseQuickAdapter.OnItemClickListener<MessageVo> onClickBlock) {
        super(imContext, onClickBlock);
    }

    @Override
    protected void resetHolder(@NonNull CenterPayHolder holder) {

    }

    @Override
    public void onBind(@NonNull CenterPayHolder holder, int pos, @Nullable MessageVo message) {
        super.onBind(holder, pos, message);
        // A null message still runs the base bind above, but the cell is not rebound and keeps
        // whatever it last showed.
        if (message == null) {
            return;
        }
        holder.getBinding().centerPayCell.binding(message, getStyle(), getChatConfig(), getImContext(), getChatSettings(), null);
    }

    @Override
    public void onBind(@NonNull CenterPayHolder holder, int pos, @Nullable MessageVo message, @NonNull List<? extends Object> payloads) {
        super.onBind(holder, pos, message, payloads);
        // There is no null check on this path, so the message and payloads reach the cell exactly
        // as given.
        holder.getBinding().centerPayCell.onBind(pos, message, payloads);
    }

    @NonNull
    @Override
    protected CenterPayHolder createHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToParent is false because RecyclerView attaches item views to the list itself.
        CenterPayMessageBinding centerPayMessageBinding = CenterPayMessageBinding.inflate(layoutInflater, viewGroup, false);
        return new CenterPayHolder(centerPayMessageBinding);
    }

    @NonNull
    @Override
    public MessageType getImageLoader() {
        return messageType;
    }
}
