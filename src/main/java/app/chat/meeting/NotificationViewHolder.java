/*
 * Fills a notification cell from the message's notification items. It picks the item whose
 * language code equals the app's current language, and falls back to English when that pick has
 * both an empty title and empty text. It then shows the title, the text and a formatted time.
 * Clicking the notification layout dispatches the cell's item through a NotificationClickListener
 * with a 400 ms repeat guard.
 */
package app.chat.meeting;

import android.view.View;
import android.widget.TextView;

import app.chat.MessageVo;
import app.chat.core.OSS;
import app.chat.model.ImUiSetting;
import app.chat.res.IMSdk;
import app.chat.res.ResourceIds;

import com.im.sdk.logic.content.IMNotificationMessageContent;

import java.util.Iterator;
import java.util.List;

import app.util3.AreaKeys;
import kotlin.jvm.internal.Intrinsics;
import app.locale.LocaleStrings;
import app.time.TimeFormatter;

public final class NotificationViewHolder extends MessageCellView {
    public NotificationViewHolder(View view, OSS oss, IMSdk.ImContext imContext, ImUiSetting uiSetting) {
        super(view, oss, imContext, null, null, uiSetting, null);
    }

    @Override
    public final void bind(MessageVo message, int i) {
        super.bind(message, i);

        String language = AreaKeys.instance.getLanguage();
        // An empty app language is treated as English, so the first search then looks for the
        // English entry directly.
        if (language.length() == 0) {
            language = LocaleStrings.English.getCode();
        }

        IMNotificationMessageContent notificationContent = message.getNotificationContent();
        List<IMNotificationMessageContent.NotificationItem> items = notificationContent != null ? notificationContent.getData() : null;

        // With no content or no items the cell clears its title, text and time and returns early.
        if (items == null || items.isEmpty()) {
            ((TextView) this.itemView.findViewById(ResourceIds.notificationTitle)).setText("");
            ((TextView) this.itemView.findViewById(ResourceIds.notificationContent)).setText("");
            ((TextView) this.itemView.findViewById(ResourceIds.notificationTime)).setText("");
            return;
        }

        String title = "";
        String txt = "";

        // The search stops at the first item whose language equals the chosen code, so later items
        // with the same language are ignored.
        Iterator<IMNotificationMessageContent.NotificationItem> iterator = items.iterator();
        IMNotificationMessageContent.NotificationItem notificationItem = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            IMNotificationMessageContent.NotificationItem next = iterator.next();
            if (Intrinsics.areEqual(next.getLang(), language)) {
                notificationItem = next;
                break;
            }
        }

        // With no match both fields stay empty, and a matched item's null title or text becomes an
        // empty string.
        if (notificationItem != null) {
            title = notificationItem.getTitle();
            if (title == null) {
                title = "";
            }

            txt = notificationItem.getTxt();
            if (txt == null) {
                txt = "";
            }
        }

        // Only an empty title together with empty text triggers the fallback; a matched item that
        // has a title but no text is kept as it is.
        boolean empty = title.length() == 0;

        // Fall back to the English entry when nothing matched the current language
        if (empty && (txt.length() == 0)) {
            // This also runs when the matched item had both fields empty; if there is no English
            // item either, the title and text are shown empty.
            String english = LocaleStrings.English.getCode();
            Iterator<IMNotificationMessageContent.NotificationItem> iterator3 = items.iterator();
            while (iterator3.hasNext()) {
                IMNotificationMessageContent.NotificationItem item = iterator3.next();
                if (Intrinsics.areEqual(item.getLang(), english)) {
                    title = item.getTitle();
                    if (title == null) {
                        title = "";
                    }
                    txt = item.getTxt() == null ? "" : item.getTxt();
                    break;
                }
            }
        }

        ((TextView) this.itemView.findViewById(ResourceIds.notificationTitle)).setText(title);
        ((TextView) this.itemView.findViewById(ResourceIds.notificationContent)).setText(txt);

        // Group messages use their seq value and other messages use their send time, and either
        // one is passed to the formatter together with the display time.
        String formatted = TimeFormatter.instance.formatTime(message.isGroup() ? message.getSeq() : message.getSendTime(), message.getDisplayTime());
        ((TextView) this.itemView.findViewById(ResourceIds.notificationTime)).setText(formatted);

        View layoutNotification = this.itemView.findViewById(ResourceIds.layoutNotification);

        // A new listener is set on every bind, so its click timing restarts whenever the cell is
        // rebound.
        layoutNotification.setOnClickListener(new NotificationClickListener(400L, NotificationViewHolder.this));
    }
}
