/*
 * Fallback content for message type 0: it keeps the raw payload it is given as-is and uses a
 * localised fixed string as its summary. Parcelling writes one placeholder int and restores a
 * fresh empty instance, so the stored payload does not travel through a parcel.
 */
package com.im.sdk.logic.content;

import kotlin.jvm.internal.Intrinsics;

import app.chat.res.StringIds;
import app.message.MessageType;

import com.blankj.utilcode.util.StringUtils;

import app.group2.Message2;
import app.chat.res.IMSdk;

import kotlin.coroutines.Continuation;

@MessageType(type = 0)
@androidx.annotation.Keep
public final class UnknownMessageContent extends com.im.sdk.logic.content.IMMessageContent {
    public static final android.os.Parcelable.Creator<com.im.sdk.logic.content.UnknownMessageContent> CREATOR = new UnknownMessageContentCreator();
    private java.lang.String orignalPayload;
    
    @java.lang.Override
    public void decode(java.lang.String originalPayload) {
        // No parsing happens, so any string, null included, is stored unchanged and decode cannot
        // fail on malformed input.
        this.orignalPayload = originalPayload;
    }
    
    @java.lang.Override
    public java.lang.Object digest(Message2 message, IMSdk.ImContext context, Continuation<? super java.lang.String> continuation) {
        // The summary ignores the payload and the message and always returns the localised
        // unknown-message string.
        java.lang.String text = StringUtils.getString(StringIds.unknown_message);
        Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.unknown_message)");
        return text;
    }
    
    public final java.lang.String getOrignalPayload() {
        return orignalPayload;
    }
    
    public final void setOrignalPayload(java.lang.String orignalPayload) {
        this.orignalPayload = orignalPayload;
    }
    
    @java.lang.Override
    public void writeToParcel(@org.jetbrains.annotations.NotNull
    android.os.Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Only this constant goes into the parcel; createFromParcel reads and discards it, so the
        // two stay in step.
        out.writeInt(1);
    }
    
    public static final class UnknownMessageContentCreator implements android.os.Parcelable.Creator<com.im.sdk.logic.content.UnknownMessageContent> {
        
        public UnknownMessageContentCreator() {
            super();
        }
        
        @org.jetbrains.annotations.NotNull
        @java.lang.Override
        public final com.im.sdk.logic.content.UnknownMessageContent createFromParcel(@org.jetbrains.annotations.NotNull
        android.os.Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Consumes the placeholder written by writeToParcel; the returned instance has a null
            // orignalPayload.
            parcel.readInt();
            return new UnknownMessageContent();
        }
        
        @org.jetbrains.annotations.NotNull
        @java.lang.Override
        public final com.im.sdk.logic.content.UnknownMessageContent[] newArray(int size) {
            return new com.im.sdk.logic.content.UnknownMessageContent[size];
        }
    }
}
