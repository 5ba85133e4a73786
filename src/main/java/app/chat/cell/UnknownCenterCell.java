/*
 * Cell for messages of type IMUnknownCenter. createHolder inflates a SimpleTextBinding into an
 * UnknownCenterViewHolder. All binding is left to BaseMessageViewHolder: resetHolder does nothing,
 * and no bind step is overridden here.
 */
package app.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import chat.ui.MessageType;

import app.chat.binding.SimpleTextBinding;
import app.chat.res.IMSdk;

import im.viewholder.BaseMessageViewHolder;

import com.chad.library.adapter4.BaseQuickAdapter;

import app.chat.MessageVo;

import org.jetbrains.annotations.NotNull;

public final class UnknownCenterCell extends BaseMessageViewHolder<UnknownCenterViewHolder> {

    private MessageType messageType = MessageType.IMUnknownCenter;

    public UnknownCenterCell(@NotNull IMSdk.ImContext imContext, @NotNull BaseQuickAdapter.OnItemClickListener<MessageVo> onClickBlock) {
        super(imContext, onClickBlock);
    }

    @Override
    protected void resetHolder(@NotNull UnknownCenterViewHolder holder) {
    }

    @Override
    protected UnknownCenterViewHolder createHolder(Context context, ViewGroup parent, int viewType) {
        // The layout is inflated against parent for its layout params but not attached, because
        // RecyclerView adds the item view itself.
        SimpleTextBinding inflate = SimpleTextBinding.inflate(LayoutInflater.from(context), parent, false);
        return new UnknownCenterViewHolder(inflate);
    }

    @Override
    public MessageType getImageLoader() {
        return this.messageType;
    }

}
