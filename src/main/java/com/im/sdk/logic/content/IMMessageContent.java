/*
 * Base type for message contents. Subclasses override decode to fill fields from a JSON string,
 * digest to build a preview line, and writeToParcel along with their own Creator. The base
 * versions decode nothing, digest to an empty string and parcel a single marker int.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.message.MessageType;

import kotlin.coroutines.Continuation;

import app.chat.res.IMSdk;

import app.group2.Message2;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class IMMessageContent implements Parcelable {
    public static final Parcelable.Creator<IMMessageContent> CREATOR = new MessageContentCreator();

    static Object digest$suspendImpl(IMMessageContent content, Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void decode(String str) {
    }

    public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        return digest$suspendImpl(this, message2, imContext, continuation);
    }

    public final int getMessageContentType() {
        // Reads the annotation from the runtime class, so each subclass reports its own value, for
        // example 14 for the meeting content. This unannotated base class returns -1.
        MessageType messageType = getClass().getAnnotation(MessageType.class);
        return messageType == null ? -1 : messageType.type();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // This one int is the whole base parcel; MessageContentCreator reads and discards it, then
        // returns a fresh empty instance.
        parcel.writeInt(1);
    }

    public static final class MessageContentCreator implements Parcelable.Creator<IMMessageContent> {
        @Override
        public final IMMessageContent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.readInt();
            return new IMMessageContent();
        }

        @Override
        public final IMMessageContent[] newArray(int i) {
            return new IMMessageContent[i];
        }
    }
}
