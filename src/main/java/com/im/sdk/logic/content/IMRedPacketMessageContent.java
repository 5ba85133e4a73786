/*
 * Carries a type-6 red packet message: amount, coin name and id, sender uid, trade number and
 * bless text. decode fills the fields from JSON. digest shows a bracketed label followed by the
 * bless text. writeToParcel and RedPacketContentCreator round-trip all six fields. bless stays
 * non-null throughout, because the constructor and setter reject null and decode substitutes an
 * empty string.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.message.MessageType;

import kotlin.coroutines.Continuation;

import com.blankj.utilcode.util.StringUtils;

import app.chat.res.IMSdk;
import app.chat.res.StringIds;

import com.google.gson.Gson;

import app.group2.Message2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

@MessageType(type = 6)
@Keep
public final class IMRedPacketMessageContent extends IMMessageContent {
    public static final Parcelable.Creator<IMRedPacketMessageContent> CREATOR = new RedPacketContentCreator();
    private Long amount;
    private String bless;
    @SerializedName("coin_id")
    private String coinId;
    @SerializedName("coin_name")
    private String coinName;
    @SerializedName("from_uid")
    private String fromUid;
    @SerializedName("out_trade_no")
    private String outTradeNo;

    /**
     * Mask 63 gives amount 0, bless "" and null for the four other Strings. Gson starts decode's
     * temporary instance from this constructor, so a missing JSON key keeps these values.
     */
    public IMRedPacketMessageContent() {
        this(null, null, null, null, null, null, 63, null);
    }

    @Override
    public Object digest(Message2 message, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        // Example: bless "Best wishes" yields "[" plus the redPacketLabel text plus "]Best
        // wishes". With an empty bless, only the bracketed label remains.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(StringUtils.getString(StringIds.redPacketLabel));
        stringBuilder.append("]");
        stringBuilder.append(this.bless);
        return stringBuilder.toString();
    }

    @Override
    public void decode(String str) {
        IMRedPacketMessageContent iMRedPacketMessageContent;
        Object object = null;
        IMRedPacketMessageContent iMRedPacketMessageContent2 = null;
        if (str != null) {
            Gson parser = new Gson();
            try {
                object = parser.fromJson(str, IMRedPacketMessageContent.class);
            } catch (Exception exception) {
                exception.printStackTrace();
                object = null;
            } catch (Throwable th) {
                object = null;
            }
            iMRedPacketMessageContent = (IMRedPacketMessageContent) object;
        } else {
            iMRedPacketMessageContent = iMRedPacketMessageContent2;
        }
        // A null or unparsable payload, or an explicit null amount, leaves amount at 0 rather than
        // null.
        Long l = iMRedPacketMessageContent == null ? null : iMRedPacketMessageContent.amount;
        if (l == null) {
            l = 0L;
        }
        this.amount = l;
        // These three Strings stay null when absent; only amount and bless get fallbacks.
        this.coinName = iMRedPacketMessageContent == null ? null : iMRedPacketMessageContent.coinName;
        this.coinId = iMRedPacketMessageContent == null ? null : iMRedPacketMessageContent.coinId;
        this.outTradeNo = iMRedPacketMessageContent == null ? null : iMRedPacketMessageContent.outTradeNo;
        String decodedBless = null;
        if (iMRedPacketMessageContent != null) {
            decodedBless = iMRedPacketMessageContent.bless;
        }
        // The empty-string fallback keeps bless non-null, so digest never appends the text "null".
        if (decodedBless == null) {
            decodedBless = "";
        }
        this.bless = decodedBless;
        String decodedFromUid = null;
        if (iMRedPacketMessageContent != null) {
            decodedFromUid = iMRedPacketMessageContent.fromUid;
        }
        this.fromUid = decodedFromUid;
    }

    public IMRedPacketMessageContent(Long l, String str, String str2, String str3, String str4, String str5) {
        // A null bless is rejected here with an exception, before any field is set.
        Intrinsics.checkNotNullParameter(str5, "bless");
        this.amount = l;
        this.coinName = str;
        this.coinId = str2;
        this.fromUid = str3;
        this.outTradeNo = str4;
        this.bless = str5;
    }

    public final Long getAmount() {
        return this.amount;
    }

    public final void setAmount(Long l) {
        this.amount = l;
    }

    public final String getCoinId() {
        return this.coinId;
    }

    public final void setCoinId(String str) {
        this.coinId = str;
    }

    public final String getCoinName() {
        return this.coinName;
    }

    public final void setCoinName(String str) {
        this.coinName = str;
    }

    public final String getFromUid() {
        return this.fromUid;
    }

    public final void setFromUid(String str) {
        this.fromUid = str;
    }

    public final String getOutTradeNo() {
        return this.outTradeNo;
    }

    public final void setOutTradeNo(String str) {
        this.outTradeNo = str;
    }

    public final String getBless() {
        return this.bless;
    }

    public final void setBless(String str) {
        // The same non-null rule as the constructor applies to every later change of bless.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.bless = str;
    }

    // Each bit set in the mask replaces the matching argument with its default value.
    public IMRedPacketMessageContent(Long l, String str, String str2, String str3, String str4, String str5, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 32 keeps the first five arguments and replaces bless with an empty string.
        this((i & 1) != 0 ? Long.valueOf(0L) : l, (i & 2) != 0 ? null : str, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? null : str3, (i & 16) != 0 ? null : str4, (i & 32) != 0 ? "" : str5);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Only amount carries a flag, 0 for null or 1 then the long. The five Strings follow in
        // the order coinName, coinId, fromUid, outTradeNo, bless.
        Long l = this.amount;
        if (l == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(l.longValue());
        }
        parcel.writeString(this.coinName);
        parcel.writeString(this.coinId);
        parcel.writeString(this.fromUid);
        parcel.writeString(this.outTradeNo);
        parcel.writeString(this.bless);
    }

    public static final class RedPacketContentCreator implements Parcelable.Creator<IMRedPacketMessageContent> {
        @Override
        public final IMRedPacketMessageContent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The flag and amount are read into a local first, before the five Strings, to match
            // the write order.
            Long l = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
            return new IMRedPacketMessageContent(l, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final IMRedPacketMessageContent[] newArray(int i) {
            return new IMRedPacketMessageContent[i];
        }
    }
}
