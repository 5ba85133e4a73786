/*
 * Holds the content of a text message (type 1): the text plus an optional translation, its status,
 * a language tag and a hide flag. decode fills every field from a JSON payload by letting Gson
 * build a temporary instance and copying its fields over. digest turns the text into the message
 * summary. writeToParcel and the nested creator must write and read the same fields in the same
 * order for instances to survive a Parcel round trip.
 */
package com.im.sdk.logic.content;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.group2.Message2;
import app.chat.res.IMSdk;
import app.message.MessageType;

import kotlin.coroutines.Continuation;

import com.google.gson.Gson;

@MessageType(type = 1)
@androidx.annotation.Keep
public final class IMTextMessageContent extends com.im.sdk.logic.content.IMMessageContent {
    /**
     * Creator that Android uses to rebuild instances from a parcel written by writeToParcel.
     */
    public static final android.os.Parcelable.Creator<com.im.sdk.logic.content.IMTextMessageContent> CREATOR = new TextMessageContentCreator();
    private java.lang.String text;
    private java.lang.String translation;
    /**
     * Set to 1 by the default-arguments constructor when its bit is set, but decode can leave it
     * null.
     */
    private java.lang.Integer translateStatus;
    private java.lang.String lang;
    /**
     * Set to 0 by the default-arguments constructor when its bit is set; decode can leave it null.
     */
    private java.lang.Integer isTranslationHide;
    
    // Default-arguments constructor: each set bit of mask replaces the matching argument with its default.
    public IMTextMessageContent(java.lang.String text, java.lang.String translation, java.lang.Integer translateStatus, java.lang.String lang, java.lang.Integer isTranslationHide, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : text, (mask & 2) != 0 ? null : translation, (mask & 4) != 0 ? java.lang.Integer.valueOf(1) : translateStatus,
                (mask & 8) != 0 ? null : lang, (mask & 0x10) != 0 ? java.lang.Integer.valueOf(0) : isTranslationHide);
    }
    
    public IMTextMessageContent(java.lang.String text, java.lang.String translation, java.lang.Integer translateStatus, java.lang.String lang, java.lang.Integer isTranslationHide) {
        super();
        this.text = text;
        this.translation = translation;
        this.translateStatus = translateStatus;
        this.lang = lang;
        this.isTranslationHide = isTranslationHide;
    }
    
    public IMTextMessageContent() {
        // Mask 31 sets all five bits, so text, translation and lang are null, translateStatus is 1
        // and isTranslationHide is 0.
        this(null, null, null, null, null, 31, null);
    }
    
    public final java.lang.String getText() {
        return text;
    }
    
    public final void setText(java.lang.String text) {
        this.text = text;
    }
    
    public final java.lang.String getTranslation() {
        return translation;
    }
    
    public final void setTranslation(java.lang.String translation) {
        this.translation = translation;
    }
    
    public final java.lang.Integer getTranslateStatus() {
        return translateStatus;
    }
    
    public final void setTranslateStatus(java.lang.Integer translateStatus) {
        this.translateStatus = translateStatus;
    }
    
    public final java.lang.String getLang() {
        return lang;
    }
    
    public final void setLang(java.lang.String lang) {
        this.lang = lang;
    }
    
    public final java.lang.Integer isTranslationHide() {
        return isTranslationHide;
    }
    
    public final void setTranslationHide(java.lang.Integer isTranslationHide) {
        this.isTranslationHide = isTranslationHide;
    }
    
    /**
     * Replaces all five fields from the JSON payload. A null payload, or one Gson cannot parse,
     * sets every field to null, including translateStatus and isTranslationHide, rather than to
     * the constructor defaults 1 and 0.
     */
    @java.lang.Override
    public void decode(java.lang.String originalPayload) {
        IMTextMessageContent content;
        if (originalPayload != null) {
            Gson parser = new Gson();
            java.lang.Object parsed;
            try {
                try {
                    // Gson builds a separate instance; its fields are copied below instead of
                    // replacing this object, so callers keep the same reference.
                    parsed = parser.fromJson(originalPayload, IMTextMessageContent.class);
                } catch (java.lang.Exception e) {
                    // Ordinary parse failures are printed to standard error; the outer catch turns
                    // any other Throwable into null silently.
                    e.printStackTrace();
                    parsed = null;
                }
            } catch (java.lang.Throwable e) {
                parsed = null;
            }
            content = (IMTextMessageContent) parsed;
        } else {
            content = null;
        }
        text = content != null ? content.text : null;
        translation = content != null ? content.translation : null;
        translateStatus = content != null ? content.translateStatus : null;
        lang = content != null ? content.lang : null;
        isTranslationHide = content != null ? content.isTranslationHide : null;
    }
    
    /**
     * The summary is the text itself, or an empty string when text is null. message, context and
     * continuation are not used, and the value is returned directly.
     */
    @java.lang.Override
    public java.lang.Object digest(Message2 message, IMSdk.ImContext context, Continuation<? super java.lang.String> continuation) {
        java.lang.String text = this.text;
        return text == null ? "" : text;
    }
    
    @java.lang.Override
    public void writeToParcel(@org.jetbrains.annotations.NotNull
    android.os.Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Write order is text, translation, translateStatus, lang, isTranslationHide;
        // createFromParcel reads in exactly this order.
        out.writeString(text);
        out.writeString(translation);
        // Nullable numbers are written as a presence flag followed by the value.
        java.lang.Integer translateStatus = this.translateStatus;
        if (translateStatus == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(translateStatus);
        }
        out.writeString(lang);
        java.lang.Integer isTranslationHide = this.isTranslationHide;
        if (isTranslationHide == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(isTranslationHide);
        }
    }
    
    public static final class TextMessageContentCreator implements android.os.Parcelable.Creator<com.im.sdk.logic.content.IMTextMessageContent> {
        
        public TextMessageContentCreator() {
            super();
        }
        
        @org.jetbrains.annotations.NotNull
        @java.lang.Override
        public final com.im.sdk.logic.content.IMTextMessageContent createFromParcel(@org.jetbrains.annotations.NotNull
        android.os.Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Relies on Java evaluating arguments left to right, so each presence flag is read
            // just before its value. A null translateStatus consumes one int from the parcel and a
            // present one consumes two.
            return new IMTextMessageContent(parcel.readString(), parcel.readString(),
                    parcel.readInt() == 0 ? null : java.lang.Integer.valueOf(parcel.readInt()), parcel.readString(),
                    parcel.readInt() == 0 ? null : java.lang.Integer.valueOf(parcel.readInt()));
        }
        
        @org.jetbrains.annotations.NotNull
        @java.lang.Override
        public final com.im.sdk.logic.content.IMTextMessageContent[] newArray(int size) {
            return new com.im.sdk.logic.content.IMTextMessageContent[size];
        }
    }
}
