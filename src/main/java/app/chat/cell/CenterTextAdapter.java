package app.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.chat.MessageVo;
import app.chat.binding.CenterMessageBinding2;
import app.chat.res.IMSdk;

import chat.ui.MessageType;

import im.viewholder.BaseMessageViewHolder;

import n4.f_2;

import java.util.List;

/**
 * Binds centred text messages of type IMCenterText through CenterMessageBinding2.
 */
public final class CenterTextAdapter extends BaseMessageViewHolder<CenterTextHolder> {
    private MessageType viewType;

    public CenterTextAdapter(IMSdk.ImContext imContext, f_2.b_2<MessageVo>
    onClickBlock) {
        super(imContext, onClickBlock);

        // Fixed at construction; getMessageType returns this value.
        viewType = MessageType.IMCenterText;
    }


    @Override
    protected void resetHolder(CenterTextHolder holder) {
    }

    @Override
    public void h(CenterTextHolder holder, int position, MessageVo message) {
        super.h(holder, position, message);
        // The base class binds first; a null message only skips the cell view.
        if (message == null) return;

        holder.getBinding().centerMessageCell.binding(message, getStyle(), getChatConfig(),
        getImContext(), getChatSettings(), null);
    }

    @Override
    public void f(CenterTextHolder holder, int position, MessageVo message,
    List<? extends Object> payloads) {
        super.f(holder, position, message, payloads);
        // Partial payload updates go straight to the cell.
        holder.getBinding().centerMessageCell.onBind(position, message, payloads);
    }

    @Override
    protected CenterTextHolder createHolder(Context context, ViewGroup parent, int viewType) {
        CenterMessageBinding2 binding =
        CenterMessageBinding2.inflate(LayoutInflater.from(context), parent, false);
        return new CenterTextHolder(binding);
    }

    @Override
    public MessageType getImageLoader() {
        return viewType;
    }


}
