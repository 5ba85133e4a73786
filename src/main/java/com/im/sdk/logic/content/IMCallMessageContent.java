/*
 * Call message content (message type 8): pairs a display text with an optional IMCallMessage
 * record. digest shows the text. decode refills both fields from JSON through Gson, and the Parcel
 * form writes the text, then a presence flag and the nested record inline.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import app.chat.res.IMSdk;
import app.group2.Message2;
import app.message.MessageType;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
@MessageType(type = 8)
public final class IMCallMessageContent extends IMMessageContent {
    private IMCallMessage callMessage;
    private String text;
    public static final Creator<IMCallMessageContent> CREATOR = new Creator<IMCallMessageContent>() {
        @Override
        public IMCallMessageContent createFromParcel(Parcel parcel) {
            // A nonzero flag means the four IMCallMessage fields follow directly, so they are read
            // with IMCallMessage.CREATOR rather than readParcelable.
            return new IMCallMessageContent(parcel.readString(), parcel.readInt() == 0 ? null : IMCallMessage.CREATOR.createFromParcel(parcel));
        }

        @Override
        public IMCallMessageContent[] newArray(int i) {
            return new IMCallMessageContent[i];
        }
    };

    public IMCallMessageContent() {
        this(null, null, 3, null);
    }

    public IMCallMessageContent(String str, IMCallMessage iMCallMessage, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Either bit set replaces the matching argument with null.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : iMCallMessage);
    }

    public IMCallMessageContent(String str, IMCallMessage iMCallMessage) {
        this.text = str;
        this.callMessage = iMCallMessage;
    }

    @Override
    public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        String str = this.text;
        // A null text gives an empty summary; the continuation is not used.
        return str == null ? "" : str;
    }

    public final IMCallMessage getCallMessage() {
        return this.callMessage;
    }

    public final String getText() {
        return this.text;
    }

    public final void setCallMessage(IMCallMessage iMCallMessage) {
        this.callMessage = iMCallMessage;
    }

    public final void setText(String str) {
        this.text = str;
    }

    @Override
    public void decode(String str) {
        IMCallMessageContent iMCallMessageContent;
        if (str != null) {
            Gson gson = new Gson();
            Object parsed;
            try {
                try {
                    // Gson fills the nested callMessage from the JSON object; on null input or a
                    // parse failure, both fields end up null.
                    parsed = gson.fromJson(str, IMCallMessageContent.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    parsed = null;
                }
            } catch (Throwable e) {
                parsed = null;
            }
            iMCallMessageContent = (IMCallMessageContent) parsed;
        } else {
            iMCallMessageContent = null;
        }
        this.text = iMCallMessageContent != null ? iMCallMessageContent.text : null;
        this.callMessage = iMCallMessageContent != null ? iMCallMessageContent.callMessage : null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.text);
        if (this.callMessage == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Writes the nested fields without a class name, which is why the reader must call
            // IMCallMessage.CREATOR itself.
            this.callMessage.writeToParcel(parcel, i);
        }
    }
}
