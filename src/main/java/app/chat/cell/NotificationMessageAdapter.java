/*
 * Shows system notification messages as a row of title, body and time text. onBind picks the
 * notification item whose language matches the app's area language and falls back to English when
 * that gives neither a title nor a text. It then writes the title, body and a formatted timestamp
 * into three labels. createHolder inflates the TextGroupBinding row, and getImageLoader reports
 * the notification message type.
 */
package app.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.im.sdk.logic.content.IMNotificationMessageContent;

import chat.ui.MessageType;

import app.util3.AreaKeys;
import app.chat.binding.TextGroupBinding;
import com.chad.library.adapter4.BaseQuickAdapter;
import app.chat.MessageVo;
import app.locale.LocaleStrings;
import app.chat.res.IMSdk;
import app.time.TimeFormatter;
import kotlin.jvm.internal.Intrinsics;

import im.viewholder.BaseMessageViewHolder;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotificationMessageAdapter extends BaseMessageViewHolder<NotificationViewHolder> {
    /**
     * Set once in the constructor to the notification type and returned by getImageLoader.
     */
    private MessageType messageType;

    public NotificationMessageAdapter(@NotNull IMSdk.ImContext imContext, @NotNull BaseQuickAdapter.OnItemClickListener<MessageVo> onClickBlock) {
        super(imContext, onClickBlock);
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        Intrinsics.checkNotNullParameter(onClickBlock, "onClickBlock");
        this.messageType = MessageType.IMNotification;
    }

    @Override
    protected void resetHolder(@NotNull NotificationViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    @Override
    public void onBind(@NotNull NotificationViewHolder holder, int position, @Nullable MessageVo message) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onBind(holder, position, (MessageVo) message);
        if (message == null) {
            return;
        }
        // An empty area language falls back to the English code, so the match below still has a
        // key.
        CharSequence language = AreaKeys.instance.getLanguage();
        if (language.length() == 0) {
            language = LocaleStrings.English.getCode();
        }
        IMNotificationMessageContent notificationContent = message.getNotificationContent();
        List<IMNotificationMessageContent.NotificationItem> items = notificationContent != null ? notificationContent.getData() : null;
        // Without content or items the labels are cleared before returning, so a recycled row does
        // not keep its previous texts.
        if ((items == null || items.isEmpty())) {
            holder.getViewBinding().labelFour.setText("");
            holder.getViewBinding().labelOne.setText("");
            holder.getViewBinding().labelThree.setText("");
            return;
        }
        // Takes only the first item whose language equals the current one. A null title or text
        // keeps the empty default.
        Iterator<IMNotificationMessageContent.NotificationItem> it = items.iterator();
        String itemTitle  = "";
        String itemContent = itemTitle;
        while (true) {
            if (!it.hasNext()) {
                break;
            } else {
                IMNotificationMessageContent.NotificationItem notificationItem = (IMNotificationMessageContent.NotificationItem) it.next();
                if (!Intrinsics.areEqual(notificationItem.getLang(), language)) {
                    continue;
                }
                String subTitle = notificationItem.getTitle();
                if (subTitle == null) {
                    subTitle = itemTitle;
                }
                itemTitle = subTitle;
                String itemTxt = notificationItem.getTxt();
                if (itemTxt != null) {
                    itemContent = itemTxt;
                }
                break;
            }
        }
        // Fall back to the English entry when nothing matched the current language.
        if ((itemTitle.length() == 0) && itemContent.length() == 0) {
            String english = LocaleStrings.English.getCode();
            for (IMNotificationMessageContent.NotificationItem item : items) {
                if (!Intrinsics.areEqual(item.getLang(), english)) {
                    continue;
                }
                itemTitle = item.getTitle();
                if (itemTitle == null) {
                    itemTitle = "";
                }
                String txt = item.getTxt();
                itemContent = txt == null ? "" : txt;
                break;
            }
        }
        // labelFour takes the title, labelOne the body and labelThree the time.
        holder.getViewBinding().labelFour.setText(itemTitle);
        holder.getViewBinding().labelOne.setText(itemContent);
        // Group messages pass their sequence value and other messages their send time, together
        // with the display time, to the formatter.
        String timeText = TimeFormatter.instance.formatTime(message.isGroup() ? message.getSeq() : message.getSendTime(), message.getDisplayTime());
        holder.getViewBinding().labelThree.setText(timeText);
    }

    @NotNull
    @Override
    protected NotificationViewHolder createHolder(@NotNull Context context, @NotNull ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        TextGroupBinding inflateAttached = TextGroupBinding.inflateAttached(LayoutInflater.from(context), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflateAttached, "inflate(\n            Lay…          false\n        )");
        return new NotificationViewHolder(inflateAttached);
    }

    @Override
    public MessageType getImageLoader() {
        return this.messageType;
    }
}
