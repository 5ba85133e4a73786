package app.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.chat.MessageVo;
import app.chat.binding.CenterMessageBinding;
import app.chat.res.IMSdk;

import chat.ui.MessageType;

import im.viewholder.BaseMessageViewHolder;

import n4.f_2;

import java.util.List;

/**
 * Binds centred text messages of type IMCenterTextA; these show no checkbox or avatar.
 */
public final class CenterTextAAdapter extends BaseMessageViewHolder<CenterTextAHolder> {
    private MessageType viewType;

    public CenterTextAAdapter(IMSdk.ImContext imContext, f_2.b_2<MessageVo>
    onClickBlock) {
        super(imContext, onClickBlock);
        // Fixed at construction; getMessageType returns this value.
        viewType = MessageType.IMCenterTextA;
    }


    @Override
    protected void resetHolder(CenterTextAHolder holder) {
    }

    @Override
    public void h(CenterTextAHolder holder, int position, MessageVo message) {
        super.h(holder, position, message);
        // The base class binds first; a null message just skips the cell view.
        if (message == null) return;

        holder.getBinding().centerMessageView.binding(message, getStyle(), getChatConfig(),
        getImContext(), getChatSettings(), null);
    }

    @Override
    public void f(CenterTextAHolder holder, int position, MessageVo message,
    List<? extends Object> payloads) {
        super.f(holder, position, message, payloads);
        // Partial updates are passed to the cell view unchanged.
        holder.getBinding().centerMessageView.onBind(position, message, payloads);
    }

    @Override
    protected CenterTextAHolder createHolder(Context context, ViewGroup parent, int viewType) {
        CenterMessageBinding binding =
        CenterMessageBinding.createView(LayoutInflater.from(context), parent, false);
        return new CenterTextAHolder(binding);
    }

    @Override
    public MessageType getImageLoader() {
        return viewType;
    }


}
