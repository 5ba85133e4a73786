/*
 * Binds a text message cell. It shows the message's prepared spanned text with clickable links, a
 * themed text color and a highlight color, or clears the text when none is prepared. Before
 * showing the text, it fills an empty reply list on the message with five listeners that forward
 * changes to the chat callback's replaceMessage.
 */
package app.chat.meeting;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.chat.MessageVo;
import app.chat.core.OSS;
import app.chat.model.ImUiSetting;
import app.chat.res.ColorRes;
import app.chat.res.IMSdk;
import app.chat.res.ResourceIds;
import app.drawable2.ThemeManager;
import app.res2.ResourceExtensionsKt;

import com.im.sdk.logic.content.IMUidTextMessageContentA;
import com.im.sdk.view.ChatView;

public final class TextMessageViewHolder extends MessageCellView {
    public TextMessageViewHolder(View view, OSS oss, IMSdk.ImContext imContext, IMSdk.ImDelegate imDelegate, ChatView.ChatViewCallback chatViewCallback, ImUiSetting uiSetting) {
        super(view, oss, imContext, chatViewCallback, imDelegate, uiSetting, null);
    }

    @Override
    public final void bind(MessageVo message, int i) {
        super.bind(message, i);

        SpannableStringBuilder spannedText = message.getSpannedText();
        // Messages without prepared spanned text show an empty text, not the previous content.
        if (spannedText == null) {
            TextView emptyText = (TextView) this.itemView.findViewById(ResourceIds.messageText);
            if (emptyText != null) {
                emptyText.setText("");
            }
            return;
        }

        // The list is filled only while it is empty, so rebinding the same message adds no more
        // listeners. Each of the five identical listeners looks up the chat callback when a change
        // happens and does nothing if the callback is null.
        if (message.getReplyList().isEmpty()) {
            int i2 = 0;
            do {
                message.getReplyList().add(new IMUidTextMessageContentA.IMUidTextMessageContentListener() {
                    @Override
                    public void onChanged(String amid, String tmpId, String buttonId) {
                        ChatView.ChatViewCallback chatListener = getChatListener();
                        if (chatListener != null) {
                            chatListener.replaceMessage(amid, tmpId, buttonId);
                        }
                    }
                });
                i2++;
            } while (i2 < 5);
        }

        // Unlike the later steps, this cast and call have no null check, so the layout must
        // contain the message text view.
        View findViewById = this.itemView.findViewById(ResourceIds.messageText);
        ((TextView) findViewById).setTextColor(ThemeManager.getInstance().getTheme().getTextColor());

        TextView textView = (TextView) this.itemView.findViewById(ResourceIds.messageText);
        if (textView != null) {
            // LinkMovementMethod makes clickable spans in the text respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView textView2 = (TextView) this.itemView.findViewById(ResourceIds.messageText);
        if (textView2 != null) {
            textView2.setHighlightColor(ResourceExtensionsKt.getColor(ColorRes.textHighlight));
        }

        TextView textView3 = (TextView) this.itemView.findViewById(ResourceIds.messageText);
        if (textView3 != null) {
            textView3.setText(spannedText);
        }
    }
}
