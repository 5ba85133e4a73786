/*
 * Builds the adapter for the chat message list. ChatItemBuilder is reached through its one
 * INSTANCE, and buildItems creates a MessageAdapter over an empty list and the given IM context.
 * It adds 36 cell objects with addType in a fixed order, then calls registerTypes and returns that
 * result. Every cell gets the IM context and the click listener. Only the two at-text cells and
 * the custom cell also get the chat view callback, three of the card cells get the card content
 * delegate, and the two voice cells get the seek bar listener.
 */
package chat.longpress;

import app.chat.MessageVo;

import app.chat.cell.AtTextReceivedCell;
import app.chat.cell.CardCenterAdapter;
import app.chat.cell.CardMessageDelegate;
import app.chat.cell.CardReceivedAdapter;
import app.chat.cell.CardV2ReceivedAdapter;
import app.chat.cell.CenterPayAdapter;
import app.chat.cell.CenterRedPacketAdapter;
import app.chat.cell.CenterTextAAdapter;
import app.chat.cell.CenterTextAdapter;
import app.chat.cell.ContactCardMessageAdapter;
import app.chat.cell.CustomMessageCell;
import app.chat.cell.FileMessageDelegate;
import app.chat.cell.LocationMessageDelegate;
import app.chat.cell.LocationReceivedItemDelegate;
import app.chat.cell.MassMessageItem;
import app.chat.cell.MeetingItemDelegate;
import app.chat.cell.MeetingReceivedAdapter;
import app.chat.cell.MomentAdapter;
import app.chat.cell.MomentSendDelegate;
import app.chat.cell.NotificationMessageAdapter;
import app.chat.cell.ReceivedImageDelegate;
import app.chat.cell.RedPacketMessageCell;
import app.chat.cell.RedPacketMessageDelegate;
import app.chat.cell.SentImageDelegate;
import app.chat.cell.ContactCardDelegate;
import app.chat.cell.AtTextMessageDelegate;
import app.chat.cell.FileMessageDelegate2;
import app.chat.cell.UnknownCenterCell;
import app.chat.cell.UnknownReceivedCell;
import app.chat.cell.UnknownSendItemDelegate;
import app.chat.cell.VideoMessageItem;
import app.chat.cell.VideoReceivedItemDelegate;
import app.chat.cell.VirtualCurrencyTransferItemDelegate;
import app.chat.cell.VirtualCurrencyTransferReceivedAdapter;
import app.chat.cell.VoiceReceivedAdapter;
import app.chat.cell.VoiceSendDelegate;

import app.chat.res.IMSdk;

import kotlin.jvm.internal.Intrinsics;

import chat.ui.MessageAdapter;

import com.im.sdk.view.ChatView;

import java.util.ArrayList;

import com.chad.library.adapter4.BaseQuickAdapter;

/**
 * The class has no fields, so the shared instance carries no state from one call to the next, and
 * each buildItems call returns a new adapter.
 */
public final class ChatItemBuilder {
    /**
     * Created when the class is first loaded; callers reach buildItems through this field because
     * the constructor is private.
     */
    public static final ChatItemBuilder INSTANCE = new ChatItemBuilder();

    private ChatItemBuilder() {
    }

    // Registers every message cell type on a new adapter.
    public final MessageAdapter buildItems(IMSdk.ImContext imContext, ChatView.ChatViewCallback chatViewCallback, ChatView.CardContentDelegate cardContentDelegate, ChatView.SeekBarListener seekBarListener, BaseQuickAdapter.OnItemClickListener<MessageVo> clickCallback) {
        // Throws if imContext is null, before any cell is built; imContext goes to the adapter and
        // to all 36 cells.
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        // Throws if the click listener is null, and the error reports it under the name
        // onClickBlock. chatViewCallback, cardContentDelegate and seekBarListener are not checked
        // here and are passed on as given.
        Intrinsics.checkNotNullParameter(clickCallback, "onClickBlock");
        // The adapter starts with an empty list, so items are supplied later. Each addType is
        // chained on the value the previous call returns, and registerTypes runs once, after all
        // 36 cells are added. A new cell type means one more addType placed before registerTypes.
        return new MessageAdapter(new ArrayList(), imContext).addType(new AtTextReceivedCell(imContext, chatViewCallback, clickCallback)).addType(new AtTextMessageDelegate(imContext, chatViewCallback, clickCallback)).addType(new UnknownReceivedCell(imContext, clickCallback)).addType(new UnknownSendItemDelegate(imContext, clickCallback)).addType(new UnknownCenterCell(imContext, clickCallback)).addType(new ContactCardMessageAdapter(imContext, clickCallback)).addType(new ContactCardDelegate(imContext, clickCallback)).addType(new FileMessageDelegate(imContext, clickCallback)).addType(new FileMessageDelegate2(imContext, clickCallback)).addType(new ReceivedImageDelegate(imContext, clickCallback)).addType(new SentImageDelegate(imContext, clickCallback)).addType(new VideoReceivedItemDelegate(imContext, clickCallback)).addType(new VideoMessageItem(imContext, clickCallback)).addType(new CardCenterAdapter(imContext, cardContentDelegate, clickCallback)).addType(new CardReceivedAdapter(imContext, cardContentDelegate, clickCallback)).addType(new CardMessageDelegate(imContext, cardContentDelegate, clickCallback)).addType(new CardV2ReceivedAdapter(imContext, clickCallback)).addType(new CenterPayAdapter(imContext, clickCallback)).addType(new CenterRedPacketAdapter(imContext, clickCallback)).addType(new CenterTextAAdapter(imContext, clickCallback)).addType(new CenterTextAdapter(imContext, clickCallback)).addType(new CustomMessageCell(imContext, chatViewCallback, clickCallback)).addType(new LocationReceivedItemDelegate(imContext, clickCallback)).addType(new LocationMessageDelegate(imContext, clickCallback)).addType(new MassMessageItem(imContext, clickCallback)).addType(new MeetingReceivedAdapter(imContext, clickCallback)).addType(new MeetingItemDelegate(imContext, clickCallback)).addType(new MomentAdapter(imContext, clickCallback)).addType(new MomentSendDelegate(imContext, clickCallback)).addType(new NotificationMessageAdapter(imContext, clickCallback)).addType(new RedPacketMessageCell(imContext, clickCallback)).addType(new RedPacketMessageDelegate(imContext, clickCallback)).addType(new VirtualCurrencyTransferReceivedAdapter(imContext, clickCallback)).addType(new VirtualCurrencyTransferItemDelegate(imContext, clickCallback)).addType(new VoiceReceivedAdapter(imContext, seekBarListener, clickCallback)).addType(new VoiceSendDelegate(imContext, seekBarListener, clickCallback)).registerTypes();
    }
}
