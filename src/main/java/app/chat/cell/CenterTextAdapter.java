/*
 * Message-list cell that inflates a CenterMessageBinding2, wraps it in a CenterTextHolder and
 * delegates every bind to the binding's centerMessageCell. The base class calls createHolder
 * first, then the full or payload onBind, and each override lets super run before delegating.
 * getImageLoader returns MessageType.IMCenterText, set once in the constructor.
 */
package app.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.chat.MessageVo;
import app.chat.binding.CenterMessageBinding2;
import app.chat.res.IMSdk;

import chat.ui.MessageType;

import im.viewholder.BaseMessageViewHolder;

import com.chad.library.adapter4.BaseQuickAdapter;

import java.util.List;

public final class CenterTextAdapter extends BaseMessageViewHolder<CenterTextHolder> {
    /**
     * Set only by the constructor and returned unchanged by getImageLoader.
     */
    private MessageType viewType;

    public CenterTextAdapter(IMSdk.ImContext imContext, BaseQuickAdapter.OnItemClickListener<MessageVo>
    onClickBlock) {
        super(imContext, onClickBlock);

        viewType = MessageType.IMCenterText;
    }


    @Override
    protected void resetHolder(CenterTextHolder holder) {
    }

    @Override
    public void onBind(CenterTextHolder holder, int position, MessageVo message) {
        super.onBind(holder, position, message);
        // A null message still goes through super; only the centerMessageCell bind is skipped.
        if (message == null) return;

        holder.getBinding().centerMessageCell.binding(message, getStyle(), getChatConfig(),
        getImContext(), getChatSettings(), null);
    }

    @Override
    public void onBind(CenterTextHolder holder, int position, MessageVo message,
    List<? extends Object> payloads) {
        super.onBind(holder, position, message, payloads);
        // The payload list is forwarded as-is, so the cell view picks which parts to refresh.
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
