/*
 * Delete message content (message type 16) naming a chat id, read from the JSON key "chatid". It
 * always gives an empty summary, and its Parcel form is that single string.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.chat.res.IMSdk;
import app.group2.Message2;
import app.message.MessageType;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
@MessageType(type = 16)
public final class IMDeleteMessageContent extends IMMessageContent {
    /**
     * The JSON key is lower-case "chatid", unlike the Java field name.
     */
    @SerializedName("chatid")
    private String chatId;
    public static final Creator<IMDeleteMessageContent> CREATOR = new Creator<IMDeleteMessageContent>() {
        @Override
        public IMDeleteMessageContent createFromParcel(Parcel parcel) {
            return new IMDeleteMessageContent(parcel.readString());
        }

        @Override
        public IMDeleteMessageContent[] newArray(int i) {
            return new IMDeleteMessageContent[i];
        }
    };

    public IMDeleteMessageContent() {
        // Mask 1 defaults the only argument to null.
        this(null, 1, null);
    }

    public IMDeleteMessageContent(String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str);
    }

    public IMDeleteMessageContent(String str) {
        this.chatId = str;
    }

    @Override
    public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        // Returns the same empty summary whatever the chat id.
        return "";
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final void setChatId(String str) {
        this.chatId = str;
    }

    @Override
    public void decode(String str) {
        IMDeleteMessageContent iMDeleteMessageContent;
        if (str != null) {
            Gson gson = new Gson();
            Object parsed;
            try {
                try {
                    // On null input or a parse failure, chatId becomes null.
                    parsed = gson.fromJson(str, IMDeleteMessageContent.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    parsed = null;
                }
            } catch (Throwable e) {
                parsed = null;
            }
            iMDeleteMessageContent = (IMDeleteMessageContent) parsed;
        } else {
            iMDeleteMessageContent = null;
        }
        this.chatId = iMDeleteMessageContent != null ? iMDeleteMessageContent.chatId : null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.chatId);
    }
}
