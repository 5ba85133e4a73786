/*
 * Holds the content of a virtual currency transfer message (type 7): an id, an amount, a coin
 * name, id and decimal count, and an out_trade_no string. decode fills the fields from a JSON
 * payload through a temporary Gson-built instance, forcing id to a non-null string and amount to a
 * number. digest always yields an empty summary. writeToParcel and the nested creator share one
 * field order so instances can cross Parcel boundaries.
 */
package com.im.sdk.logic.content;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.group2.Message2;
import app.chat.res.IMSdk;
import app.message.MessageType;

import kotlin.coroutines.Continuation;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

@MessageType(type = 7)
@androidx.annotation.Keep
public final class IMVirtualCurrencyTransferMessageContent extends com.im.sdk.logic.content.IMMessageContent {
    /**
     * Creator that Android uses to rebuild instances from parcels written by writeToParcel.
     */
    public static final android.os.Parcelable.Creator<com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent> CREATOR = new VirtualCurrencyTransferMessageContentCreator();
    /**
     * Never null: the constructor and setId reject null, and decode replaces a missing id with the
     * empty string.
     */
    @org.jetbrains.annotations.NotNull
    private java.lang.String id;
    private java.lang.Long amount;
    /**
     * These three fields use snake_case JSON keys through SerializedName; id, amount and
     * coinDecimal use their field names as keys.
     */
    @SerializedName("coin_name")
    private java.lang.String coinName;
    @SerializedName("coin_id")
    private java.lang.String coinId;
    private java.lang.Integer coinDecimal;
    @SerializedName("out_trade_no")
    private java.lang.String outTradeNo;
    
    // Default-arguments constructor: each set bit of mask replaces the matching argument with its default.
    public IMVirtualCurrencyTransferMessageContent(java.lang.String id, java.lang.Long amount, java.lang.String coinName, java.lang.String coinId, java.lang.Integer coinDecimal, java.lang.String outTradeNo, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? java.lang.Long.valueOf(0L) : amount, (mask & 4) != 0 ? null : coinName,
                (mask & 8) != 0 ? null : coinId, (mask & 0x10) != 0 ? java.lang.Integer.valueOf(0) : coinDecimal, (mask & 0x20) != 0 ? null : outTradeNo);
    }
    
    public IMVirtualCurrencyTransferMessageContent(@org.jetbrains.annotations.NotNull
    java.lang.String id, java.lang.Long amount, java.lang.String coinName, java.lang.String coinId, java.lang.Integer coinDecimal, java.lang.String outTradeNo) {
        super();
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.amount = amount;
        this.coinName = coinName;
        this.coinId = coinId;
        this.coinDecimal = coinDecimal;
        this.outTradeNo = outTradeNo;
    }
    
    public IMVirtualCurrencyTransferMessageContent() {
        // Mask 63 sets all six bits: id becomes the empty string, amount 0 and coinDecimal 0,
        // while coinName, coinId and outTradeNo are null, so the non-null id check passes.
        this(null, null, null, null, null, null, 63, null);
    }
    
    @org.jetbrains.annotations.NotNull
    public final java.lang.String getId() {
        return id;
    }
    
    public final void setId(@org.jetbrains.annotations.NotNull
    java.lang.String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }
    
    public final java.lang.Long getAmount() {
        return amount;
    }
    
    public final void setAmount(java.lang.Long amount) {
        this.amount = amount;
    }
    
    public final java.lang.String getCoinName() {
        return coinName;
    }
    
    public final void setCoinName(java.lang.String coinName) {
        this.coinName = coinName;
    }
    
    public final java.lang.String getCoinId() {
        return coinId;
    }
    
    public final void setCoinId(java.lang.String coinId) {
        this.coinId = coinId;
    }
    
    public final java.lang.Integer getCoinDecimal() {
        return coinDecimal;
    }
    
    public final void setCoinDecimal(java.lang.Integer coinDecimal) {
        this.coinDecimal = coinDecimal;
    }
    
    public final java.lang.String getOutTradeNo() {
        return outTradeNo;
    }
    
    public final void setOutTradeNo(java.lang.String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
    
    /**
     * When the payload is null or unparseable, id becomes the empty string and amount 0, but
     * coinName, coinId, outTradeNo and coinDecimal become null. coinDecimal therefore does not get
     * the constructor default 0 on this path.
     */
    @java.lang.Override
    public void decode(java.lang.String originalPayload) {
        IMVirtualCurrencyTransferMessageContent content;
        if (originalPayload != null) {
            Gson parser = new Gson();
            java.lang.Object parsed;
            try {
                try {
                    // Ordinary parse failures are printed and any other Throwable is swallowed by
                    // the outer catch; either way content ends up null.
                    parsed = parser.fromJson(originalPayload, IMVirtualCurrencyTransferMessageContent.class);
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                    parsed = null;
                }
            } catch (java.lang.Throwable e) {
                parsed = null;
            }
            content = (IMVirtualCurrencyTransferMessageContent) parsed;
        } else {
            content = null;
        }
        java.lang.String id;
        // Falls back to the empty string both when parsing failed and when the parsed id is null,
        // which keeps the non-null rule for id.
        if (content == null || (id = content.id) == null) {
            id = "";
        }
        this.id = id;
        java.lang.Long amount;
        // Uses the same fallback for amount: a failed parse or a null parsed amount stores 0.
        if (content == null || (amount = content.amount) == null) {
            amount = 0L;
        }
        this.amount = amount;
        coinName = content != null ? content.coinName : null;
        coinId = content != null ? content.coinId : null;
        outTradeNo = content != null ? content.outTradeNo : null;
        coinDecimal = content != null ? content.coinDecimal : null;
    }
    
    /**
     * Always an empty summary; no field of the transfer appears in it.
     */
    @java.lang.Override
    public java.lang.Object digest(Message2 message, IMSdk.ImContext context, Continuation<? super java.lang.String> continuation) {
        return "";
    }
    
    @java.lang.Override
    public void writeToParcel(@org.jetbrains.annotations.NotNull
    android.os.Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Write order is id, amount, coinName, coinId, coinDecimal, outTradeNo, matching the reads
        // in createFromParcel.
        out.writeString(id);
        // Nullable numbers are written as a presence flag followed by the value.
        java.lang.Long amount = this.amount;
        if (amount == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // amount is a Long, so its value goes through writeLong, while coinDecimal below uses
            // writeInt; the reader must use the same widths.
            out.writeLong(amount);
        }
        out.writeString(coinName);
        out.writeString(coinId);
        java.lang.Integer coinDecimal = this.coinDecimal;
        if (coinDecimal == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(coinDecimal);
        }
        out.writeString(outTradeNo);
    }
    
    public static final class VirtualCurrencyTransferMessageContentCreator implements android.os.Parcelable.Creator<com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent> {
        
        public VirtualCurrencyTransferMessageContentCreator() {
            super();
        }
        
        @org.jetbrains.annotations.NotNull
        @java.lang.Override
        public final com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent createFromParcel(@org.jetbrains.annotations.NotNull
        android.os.Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so each presence flag is read just before its
            // value. The id read first must be non-null because the constructor checks it.
            return new IMVirtualCurrencyTransferMessageContent(parcel.readString(),
                    parcel.readInt() == 0 ? null : java.lang.Long.valueOf(parcel.readLong()), parcel.readString(),
                    parcel.readString(), parcel.readInt() == 0 ? null : java.lang.Integer.valueOf(parcel.readInt()),
                    parcel.readString());
        }
        
        @org.jetbrains.annotations.NotNull
        @java.lang.Override
        public final com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent[] newArray(int size) {
            return new com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent[size];
        }
    }
}
