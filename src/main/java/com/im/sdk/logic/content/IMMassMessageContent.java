/*
 * Carries one message meant for several chats: the serialized inner message with its original
 * type, the target chat ids, the ids under aChatIds and the chat names. decode reads the outer
 * JSON with Gson, then rebuilds the inner content from the msg string according to the original
 * type, so msg and originalType must be set before msgContent. Parcel writing sends the inner
 * content as a nested Parcelable, and MassParcelCreator reads the fields back in the same order.
 * digest gives an empty summary.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.message.MessageCode;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import im.command.helper.EntityConverter;

import app.group2.Message2;

import app.chat.res.IMSdk;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

@MessageType(type = 26)
@Keep
public final class IMMassMessageContent extends IMMessageContent {
    public static final Parcelable.Creator<IMMassMessageContent> CREATOR = new MassParcelCreator();
    /**
     * JSON keys map through these annotations; chatNames and msgContent carry none, so Gson
     * matches them by field name.
     */
    @SerializedName("achat_ids")
    private List<String> aChatIds;
    @SerializedName("chat_ids")
    private List<String> chatIds;
    private List<String> chatNames;

    @SerializedName("msg")
    private String msg;
    private IMMessageContent msgContent;

    @SerializedName("ori_type")
    private Integer originalType;

    public IMMassMessageContent() {
        // Mask 63 sets all six bits: msg, content and type start null and the three lists start
        // empty.
        this(null, null, null, null, null, null, 63, null);
    }

    public IMMassMessageContent(String str, IMMessageContent iMMessageContent, Integer num, List<String> list, List<String> list2, List<String> list3) {
        this.msg = str;
        this.msgContent = iMMessageContent;
        this.originalType = num;
        this.chatIds = list;
        this.aChatIds = list2;
        this.chatNames = list3;
    }

    // Each bit set in i replaces the matching argument with its default.
    public IMMassMessageContent(String str, IMMessageContent iMMessageContent, Integer num, List list, List list2, List list3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : iMMessageContent, (i & 4) != 0 ? null : num, (i & 8) != 0 ? new ArrayList() : list, (i & 16) != 0 ? new ArrayList() : list2, (i & 32) != 0 ? new ArrayList() : list3);
    }

    @Override
    public void decode(String str) {
        IMMassMessageContent iMMassMessageContent;
        // A null input or any parse failure leaves the temporary null, which clears msg,
        // originalType and the three lists.
        if (str != null) {
            Gson gson = new Gson();
            try {
                try {
                    iMMassMessageContent = (IMMassMessageContent) gson.fromJson(str, IMMassMessageContent.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    iMMassMessageContent = null;
                }
            } catch (Throwable e) {
                iMMassMessageContent = null;
            }
        } else {
            iMMassMessageContent = null;
        }
        this.msg = iMMassMessageContent != null ? iMMassMessageContent.msg : null;
        this.originalType = iMMassMessageContent != null ? iMMassMessageContent.originalType : null;
        // The wrapped message is rebuilt from msg only for types the converter knows.
        if (MessageCode.instance.isSubType1(this.originalType)) {
            try {
                EntityConverter entityConverter = EntityConverter.Companion.getInstance();
                Integer num = this.originalType;
                // A null type is passed as 0. If the conversion throws, the error is printed and
                // msgContent keeps whatever it held before this call.
                this.msgContent = entityConverter.decodeContent(num != null ? num.intValue() : 0, this.msg);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            // Types the check rejects still get a non-null placeholder content.
            this.msgContent = new UnknownMessageContent();
        }
        // The lists are copied from the parsed temporary after the inner message is handled, and
        // become null when parsing failed.
        this.chatIds = iMMassMessageContent != null ? iMMassMessageContent.chatIds : null;
        this.aChatIds = iMMassMessageContent != null ? iMMassMessageContent.aChatIds : null;
        this.chatNames = iMMassMessageContent != null ? iMMassMessageContent.chatNames : null;
    }

    @Override
    public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        // This type produces no summary text; the result is always an empty string.
        return "";
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final IMMessageContent getMsgContent() {
        return this.msgContent;
    }

    public final void setMsgContent(IMMessageContent iMMessageContent) {
        this.msgContent = iMMessageContent;
    }

    public final Integer getOriginalType() {
        return this.originalType;
    }

    public final void setOriginalType(Integer num) {
        this.originalType = num;
    }

    public final List<String> getChatIds() {
        return this.chatIds;
    }

    public final void setChatIds(List<String> list) {
        this.chatIds = list;
    }

    public final List<String> getAChatIds() {
        return this.aChatIds;
    }

    public final void setAChatIds(List<String> list) {
        this.aChatIds = list;
    }

    public final List<String> getChatNames() {
        return this.chatNames;
    }

    public final void setChatNames(List<String> list) {
        this.chatNames = list;
    }

    public static final class MassParcelCreator implements Parcelable.Creator<IMMassMessageContent> {
        @Override
        public final IMMassMessageContent createFromParcel(Parcel parcel) {
            // Reads in write order: msg, the nested content through this class's loader, a flagged
            // type where 0 means null, then chatIds, aChatIds and chatNames.
            return new IMMassMessageContent(parcel.readString(), (IMMessageContent) parcel.readParcelable(IMMassMessageContent.class.getClassLoader()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.createStringArrayList());
        }

        @Override
        public final IMMassMessageContent[] newArray(int i) {
            return new IMMassMessageContent[i];
        }
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.msg);
        out.writeParcelable(this.msgContent, i);
        // A null type writes only a 0 flag. A present type writes 1 and then the value, which is
        // the pair createFromParcel expects.
        Integer num = this.originalType;
        int value;
        if (num == null) {
            value = 0;
        } else {
            out.writeInt(1);
            value = num.intValue();
        }
        out.writeInt(value);
        // The three lists follow the type in a fixed order that the creator's three
        // createStringArrayList calls rely on.
        out.writeStringList(this.chatIds);
        out.writeStringList(this.aChatIds);
        out.writeStringList(this.chatNames);
    }
}
