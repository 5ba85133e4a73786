/*
 * Message-list cell that inflates a CenterMessageBinding, wraps it in a CenterTextAHolder and
 * hands each bind to the binding's centerMessageView. The BaseMessageViewHolder base drives the
 * calls: createHolder builds the holder, then the full or payload onBind runs, and each calls
 * super first. getImageLoader reports MessageType.IMCenterTextA, which the constructor fixes.
 */
package app.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.chat.MessageVo;
import app.chat.binding.CenterMessageBinding;
import app.chat.res.IMSdk;

import chat.ui.MessageType;

import im.viewholder.BaseMessageViewHolder;

import com.chad.library.adapter4.BaseQuickAdapter;

import java.util.List;

public final class CenterTextAAdapter extends BaseMessageViewHolder<CenterTextAHolder> {
    /**
     * Assigned only in the constructor; getImageLoader hands it back.
     */
    private MessageType viewType;

    public CenterTextAAdapter(IMSdk.ImContext imContext, BaseQuickAdapter.OnItemClickListener<MessageVo>
    onClickBlock) {
        super(imContext, onClickBlock);
        viewType = MessageType.IMCenterTextA;
    }


    @Override
    protected void resetHolder(CenterTextAHolder holder) {
    }

    @Override
    public void onBind(CenterTextAHolder holder, int position, MessageVo message) {
        super.onBind(holder, position, message);
        // super still runs for a null message; only the delegation to centerMessageView is
        // skipped.
        if (message == null) return;

        holder.getBinding().centerMessageView.binding(message, getStyle(), getChatConfig(),
        getImContext(), getChatSettings(), null);
    }

    @Override
    public void onBind(CenterTextAHolder holder, int position, MessageVo message,
    List<? extends Object> payloads) {
        super.onBind(holder, position, message, payloads);
        // Partial refresh: the payload list goes straight to the view, which decides what to
        // update.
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
