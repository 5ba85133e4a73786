/*
 * Custom message content (message type 22) with a title and a body. The title is used as the
 * summary, decode copies both from JSON through Gson, and the Parcel form writes the title, then
 * the body.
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
@MessageType(type = 22)
public final class IMCustomMessageContent extends IMMessageContent {
    private String body;
    private String title;
    public static final Creator<IMCustomMessageContent> CREATOR = new Creator<IMCustomMessageContent>() {
        @Override
        public IMCustomMessageContent createFromParcel(Parcel parcel) {
            // Reads title, then body, in the order writeToParcel writes them.
            return new IMCustomMessageContent(parcel.readString(), parcel.readString());
        }

        @Override
        public IMCustomMessageContent[] newArray(int i) {
            return new IMCustomMessageContent[i];
        }
    };

    public IMCustomMessageContent() {
        this(null, null, 3, null);
    }

    @Override
    public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        String str = this.title;
        // A null title gives an empty summary; the body plays no part in it.
        return str == null ? "" : str;
    }

    public IMCustomMessageContent(String str, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2);
    }

    public IMCustomMessageContent(String str, String str2) {
        this.title = str;
        this.body = str2;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setBody(String str) {
        this.body = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    @Override
    public void decode(String str) {
        IMCustomMessageContent iMCustomMessageContent;
        if (str != null) {
            Gson gson = new Gson();
            Object parsed;
            try {
                try {
                    // On null input or a parse failure, both title and body become null.
                    parsed = gson.fromJson(str, IMCustomMessageContent.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    parsed = null;
                }
            } catch (Throwable e) {
                parsed = null;
            }
            iMCustomMessageContent = (IMCustomMessageContent) parsed;
        } else {
            iMCustomMessageContent = null;
        }
        this.title = iMCustomMessageContent != null ? iMCustomMessageContent.title : null;
        this.body = iMCustomMessageContent != null ? iMCustomMessageContent.body : null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.body);
    }
}
