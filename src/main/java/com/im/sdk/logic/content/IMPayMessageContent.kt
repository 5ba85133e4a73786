/*
 * Carries a transfer message (type 11) as a JSON-mapped object that can also travel through an
 * Android Parcel. decode fills this instance in place by parsing a separate copy with Gson and
 * copying its fields over, so null or malformed input leaves the fields at null or their
 * fallbacks. writeToParcel and PayContentCreator.createFromParcel form a pair: nullable numbers
 * and the associated list go out as a 0/1 presence int followed by the value, strings go out
 * directly, and both sides must keep the same field order. digest reports the act value of a
 * message whose content is this type.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.chat.res.IMSdk
import app.group2.Message2
import app.message.MessageType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * @Description 转账消息
 * **/
@MessageType(type = 11)
@Keep
class IMPayMessageContent(
    var act: Int? = 0,
    @SerializedName("biz_type")
    var bizType: String? = null,
    @SerializedName("from_id")
    var fromId: String? = null,
    @SerializedName("to_id")
    var toId: String? = null,
    var amount: Long? = 0,
    @SerializedName("total_amount")
    var totalAmount: Long? = 0,
    @SerializedName("coin_name")
    var coinName: String? = null,
    @SerializedName("withdraw_addr")
    var withDrawAddress: String? = null,
    @SerializedName("coin_id")
    var coinId: String? = null,
    @SerializedName("decimal")
    var decimal: Int? = 0,
    @SerializedName("create_time")
    var createTime: Long? = 0,
    @SerializedName("out_trade_no")
    var outTradeNo:String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("associated")
    var associated: MutableList<AssociatedItem>?=null
) : IMMessageContent() {

    /**
     * Overwrites every field, so values set before the call are replaced even when the JSON omits
     * them.
     */
    override fun decode(json: String?) {
        // 解析失败时按空内容处理
        val content: IMPayMessageContent? = json?.let {
            // The inner catch logs and handles ordinary exceptions, while the outer catch turns
            // any other Throwable raised during parsing into null without logging.
            try {
                try {
                    Gson().fromJson(it, IMPayMessageContent::class.java) as IMPayMessageContent?
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } catch (e: Throwable) {
                null
            }
        }
        act = content?.act
        bizType = content?.bizType
        fromId = content?.fromId
        toId = content?.toId
        // Only amount and id get fallbacks here (0 and ""); the other fields stay null when
        // parsing failed or the key was absent.
        amount = content?.amount ?: 0
        coinName = content?.coinName
        withDrawAddress = content?.withDrawAddress
        coinId = content?.coinId
        decimal = content?.decimal
        createTime = content?.createTime
        outTradeNo = content?.outTradeNo
        id = content?.id ?: ""
        associated = content?.associated
        totalAmount = content?.totalAmount
    }

    /**
     * Reads the act of the passed message, not of this instance, and returns an empty string when
     * the message has no content or the content is another type.
     */
    override suspend fun digest(msg: Message2?, context: IMSdk.ImContext?): String {
        val content = msg?.content
        if (content !is IMPayMessageContent) {
            return ""
        }

        return content.act.toString()
    }

    /**
     * Each nullable number is written as a presence flag and then its value, e.g. amount 500
     * writes 1 then 500L, while a null amount writes only 0; createFromParcel must read in exactly
     * this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        if (act == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(act!!)
        }
        out.writeString(bizType)
        out.writeString(fromId)
        out.writeString(toId)
        if (amount == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeLong(amount!!)
        }
        if (totalAmount == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeLong(totalAmount!!)
        }
        out.writeString(coinName)
        out.writeString(withDrawAddress)
        out.writeString(coinId)
        if (decimal == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(decimal!!)
        }
        if (createTime == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeLong(createTime!!)
        }
        out.writeString(outTradeNo)
        out.writeString(id)
        // The list is written as flag, size and then each item through AssociatedItem's own
        // writeToParcel, which AssociatedItem.CREATOR must read back symmetrically.
        if (associated == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(associated!!.size)
            for (item in associated!!) {
                item.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Rebuilds the object by reading each presence int first and reading the value only when it is
     * not 0, mirroring writeToParcel field by field.
     */
    class PayContentCreator : Parcelable.Creator<IMPayMessageContent> {
        override fun createFromParcel(parcel: Parcel): IMPayMessageContent {
            return IMPayMessageContent(
                act = if(parcel.readInt()==0) null else parcel.readInt(),
                bizType = parcel.readString(),
                fromId = parcel.readString(),
                toId = parcel.readString(),
                amount = if(parcel.readInt()==0) null else parcel.readLong(),
                totalAmount = if(parcel.readInt()==0) null else parcel.readLong(),
                coinName = parcel.readString(),
                withDrawAddress = parcel.readString(),
                coinId = parcel.readString(),
                decimal = if(parcel.readInt()==0) null else parcel.readInt(),
                createTime  = if(parcel.readInt()==0) null else parcel.readLong(),
                outTradeNo = parcel.readString(),
                id = parcel.readString(),
                associated = if(parcel.readInt()==0) null else {
                    val size = parcel.readInt()
                    // Items are read one after another from the same parcel, so size must match
                    // the count that was written.
                    MutableList(size) { AssociatedItem.CREATOR.createFromParcel(parcel) }
                }

            )

        }

        override fun newArray(size: Int): Array<IMPayMessageContent?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IMPayMessageContent> = PayContentCreator()
    }
}
