/*
 * Carries a red-packet event message (type 12) whose shown text comes from a template rather than
 * from digest, which returns an empty string. decode copies fields from a Gson-parsed copy of the
 * JSON and leaves them null when parsing fails. getRedPacketTextContent fetches the template text
 * for the operator, target members and template id, then fills the @{luckUid} and @{duration}
 * placeholders with a display name and a rounded-down time span. writeToParcel and
 * RedPacketContentCreator handle the fields in one fixed order, with duration preceded by a 0/1
 * presence int.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.chat.res.IMSdk
import app.chat.res.StringIds
import app.group2.Message2
import app.message.MessageType
import com.blankj.utilcode.util.StringUtils
import cache.getShareUserId
import im.message.IMGroupMemberManager
import im.message.IMUserManager
import im.message.TemplateManager
import utils.MessageReadUtils
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

/**
 * @Description 红包事件消息
 * */
@MessageType(type = 12)
@Keep
class IMRedPacketCenterMessageContent(
    var outTradeNo: String? = null,
    var recordId: String? = null,
    var operator: String? = null,
    // 影响的成员uid数组
    var target: ArrayList<String>? = null,
    // 模板id
    var temId: String? = null,
    var duration:Long? = 0,
    var luckUid:String?=null
) : IMMessageContent() {

    /**
     * Replaces all fields, with no fallbacks, from the parsed copy.
     */
    override fun decode(json: String?) {
        // 解析失败时按空内容处理
        val content: IMRedPacketCenterMessageContent? = json?.let {
            // Exceptions are logged and become null; the outer catch also maps any other Throwable
            // to null.
            try {
                try {
                    Gson().fromJson(json, IMRedPacketCenterMessageContent::class.java) as IMRedPacketCenterMessageContent?
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } catch (e: Throwable) {
                null
            }
        }
        operator = content?.operator
        target = content?.target
        temId = content?.temId
        outTradeNo = content?.outTradeNo
        recordId = content?.recordId
        duration = content?.duration
        luckUid = content?.luckUid
    }

    override suspend fun digest(msg: Message2?, context: IMSdk.ImContext?): String {
        return ""
    }


    /**
     * Builds display text on demand; an unresolved template gives an empty string, and
     * placeholders absent from the template are left alone.
     */
    internal suspend fun getRedPacketTextContent(
        gid: String?,
        context: IMSdk.ImContext,
        listener: IMSdk.ImDelegate? = null
    ): String {
        // A missing temId is passed as an empty string, and a null template result becomes "".
        var temContent = TemplateManager.getInstance()
            .getTemplateContent(gid, operator, target, temId ?: "", context, listener)
            ?: ""
        if (temContent.contains("@{luckUid}")) {
            val showName = when (luckUid) {
                // When the lucky uid is the current shared user, the localized self name is shown
                // instead of a looked-up name.
                context.getShareUserId() -> StringUtils.getString(StringIds.selfName)
                else -> {
                    // Depending on MessageReadUtils.check, the name comes from the group member
                    // record or from the user record; either lookup falls back to the raw uid,
                    // then to "".
                    if (!MessageReadUtils.check(gid, context)) {
                        IMGroupMemberManager.getInstance().getGroupMemberInfo(gid ?: "", luckUid ?: "", context)?.userName ?: luckUid ?: ""
                    } else {
                        IMUserManager.getUserInfo(luckUid ?: "", context)?.displayName ?: luckUid ?: ""
                    }
                }
            }
            temContent = temContent.replace("@{luckUid}", showName)
        }

        if (temContent.contains("@{duration}")) {
            // Picks the largest unit that keeps the value below 60, truncating: 59,999 ms gives 59
            // seconds, 90,000 ms gives 1 minute, and 7,200,000 ms gives 2 hours; a null duration
            // counts as 0 seconds.
            val duration = if (TimeUnit.MILLISECONDS.toSeconds(duration ?: 0) < 60L) {
                TimeUnit.MILLISECONDS.toSeconds(duration ?: 0).toString() + StringUtils.getString(StringIds.secondUnit)
            } else if (TimeUnit.MILLISECONDS.toMinutes(duration ?: 0) < 60) {
                TimeUnit.MILLISECONDS.toMinutes(duration ?: 0).toString() + StringUtils.getString(StringIds.minuteUnit)
            } else {
                TimeUnit.MILLISECONDS.toHours(duration ?: 0).toString() + StringUtils.getString(StringIds.hourUnit)
            }
            temContent = temContent.replace("@{duration}", duration)
        }
        return temContent
    }

    /**
     * Field order here must match RedPacketContentCreator; target uses writeStringList, which
     * createStringArrayList reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(outTradeNo)
        out.writeString(recordId)
        out.writeString(operator)
        out.writeStringList(target)
        out.writeString(temId)
        // Duration is preceded by 1 when present and written as just 0 when null.
        if (duration == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeLong(duration!!)
        }
        out.writeString(luckUid)
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, reading duration's long only
     * when its flag is not 0.
     */
    class RedPacketContentCreator : Parcelable.Creator<IMRedPacketCenterMessageContent> {
        override fun createFromParcel(parcel: Parcel): IMRedPacketCenterMessageContent {
            return IMRedPacketCenterMessageContent(
                outTradeNo = parcel.readString(),
                recordId = parcel.readString(),
                operator = parcel.readString(),
                target = parcel.createStringArrayList(),
                temId = parcel.readString(),
                duration = if(parcel.readInt()==0) null else parcel.readLong(),
                luckUid = parcel.readString()
            )

        }

        override fun newArray(size: Int): Array<IMRedPacketCenterMessageContent?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field so Android can find this type's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IMRedPacketCenterMessageContent> = RedPacketContentCreator()
    }
}
