/*
 * Holds the payload of a revoke message (type 81) and turns it into display text. decode fills the
 * fields from a JSON string, and the Parcel constructor and writeToParcel carry the same seven
 * fields between components. getTextContent passes operator, target and temId to TemplateManager
 * and falls back to a generic "unknown message" string when no usable text comes back.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import app.chat.res.StringIds
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.group2.Message2
import app.message.MessageType
import im.message.TemplateManager

@Keep
@MessageType(type = 81)
class IMRevokeMessageContent(
    //撤回消息的operator
    var operator: String? = null,
    var target: ArrayList<String>? = null,
    var temId: String? = null,
    var mids: ArrayList<String>? = null,
    @SerializedName("chat_id")
    var chatIds: ArrayList<String>? = null,
    @SerializedName("except_mids")
    var exceptMids: ArrayList<String>? = null,
    @SerializedName("clear_chat_id")
    var clearChatId: String? = null
) : IMMessageContent() {

    /**
     * Gson parses the JSON into a temporary instance whose fields are then copied over; a null
     * input, or any Exception or Throwable during parsing, yields null instead.
     */
    override fun decode(strRep: String?) {
        val content = if (strRep != null) {
            try {
                Gson().fromJson(strRep, IMRevokeMessageContent::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
        // Every field is overwritten, so a null or unparsable input clears any values held before
        // rather than keeping them.
        operator = content?.operator
        target = content?.target
        temId = content?.temId
        mids = content?.mids
        chatIds = content?.chatIds
        exceptMids = content?.exceptMids
        clearChatId = content?.clearChatId
    }

    /**
     * Only triggers loading of the message's content and always returns an empty string, so a
     * revoke message gives no preview text through this path.
     */
    override suspend fun digest(msg: Message2?, inst: ImContext): String {
        msg?.loadContent()
        return ""
    }

    /**
     * 生成显示字符串
     * @param message: 群聊消息
     * @return 显示字符串
     */
    internal suspend fun getTextContent(
        message: String?,
        imContext: ImContext,
        delegate: ImDelegate? = null
    ): String {
        // A null temId is passed as an empty string, and a null template result becomes "".
        var text = TemplateManager.getInstance().getTemplateContent(
            message,
            operator,
            target,
            temId ?: "",
            imContext,
            delegate
        ) ?: ""
        // A leftover "@{" means the template still has an unfilled placeholder; for example "@{x}
        // recalled" or "" both become the unknown-message string.
        if (text.contains("@{") || text.isEmpty()) {
            text = StringUtils.getString(StringIds.unknownMessage)
        }
        return text
    }

    /**
     * Parcelable 序列化
     */
    protected constructor(p: Parcel) : this(
        p.readString(),
        p.createStringArrayList(),
        p.readString(),
        p.createStringArrayList(),
        p.createStringArrayList(),
        p.createStringArrayList(),
        p.readString()
    )

    /**
     * The write order must match the read order in the Parcel constructor exactly, because fields
     * are read back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(operator)
        dest.writeStringList(target)
        dest.writeString(temId)
        dest.writeStringList(mids)
        dest.writeStringList(chatIds)
        dest.writeStringList(exceptMids)
        dest.writeString(clearChatId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IMRevokeMessageContent> = RevokeMessageCreator()
    }

    class RevokeMessageCreator : Parcelable.Creator<IMRevokeMessageContent> {
        override fun createFromParcel(source: Parcel) = IMRevokeMessageContent(source)
        override fun newArray(size: Int): Array<IMRevokeMessageContent?> = arrayOfNulls(size)
    }
}
