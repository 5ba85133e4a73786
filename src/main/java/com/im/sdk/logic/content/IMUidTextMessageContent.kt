/*
 * Holds a uid-based text message (type 18) whose display text comes from a server template filled
 * with operator and target ids. decode loads the fields from JSON, and Parcel writing and reading
 * keep them in the same fixed order, with a presence flag for the nullable duration.
 * getTextContent either returns a fixed file-size-limit notice or fills the template. It then
 * replaces the duration and rename placeholders with local values and falls back to an
 * unknown-message string if any placeholder is left.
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
import app.chat.model.ImUiSetting
import app.group2.Message2
import app.message.MessageType
import im.message.TemplateManager
import app.time.DurationFormatter

/**
 * 基于uid形式的消息
 */
@Keep
@MessageType(type = 18)
class IMUidTextMessageContent(
    var operator: String? = null,
    var target: List<String>? = null,
    var temId: String? = null,
    var duration: Long? = 0L,
    var oldName: String? = null,
    var newName: String? = null,
) : IMMessageContent() {

    /**
     * As with the other contents, a null input or any parse failure leaves every field null,
     * including duration, which otherwise defaults to 0.
     */
    override fun decode(strRep: String?) {
        val content = if (strRep != null) {
            try {
                Gson().fromJson(strRep, IMUidTextMessageContent::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
        operator = content?.operator
        target = content?.target
        temId = content?.temId
        duration = content?.duration
        oldName = content?.oldName
        newName = content?.newName

    }

    /**
     * The message's chatId is passed as the template's message argument, with no delegate and a
     * default ImUiSetting.
     */
    override suspend fun digest(msg: Message2?, inst: ImContext) = getTextContent(msg?.chatId, inst)

    /**
     * 生成显示字符串
     * @param message: 群聊消息
     * @return 显示字符串
     */
    internal suspend fun getTextContent(
        message: String?,
        imContext: ImContext,
        delegate: ImDelegate? = null,
        setting: ImUiSetting = ImUiSetting()
    ): String {
        // The file-failure template is not filled at all; the limit comes from the setting, so a
        // maxSizeMb of 100 gives the argument "100M".
        return if (temId==TemplateManager.getInstance().fileFailTip){
            StringUtils.getString(StringIds.fileSizeLimit, "${setting.sizeConfig.maxSizeMb}M")
        }else {
            var text = TemplateManager.getInstance().getTemplateContent(
                message,
                operator,
                target,
                temId ?: "",
                imContext,
                delegate

            ) ?: ""

            // A null or non-positive duration removes the placeholder, leaving the surrounding
            // text; a positive one is formatted together with temId.
            if (text.contains("@{duration}")) {
                val stime = duration ?: 0L
                text = text.replace(
                    "@{duration}",
                    if (stime <=
                        0L
                    ) "" else DurationFormatter.instance.formatDuration(stime, temId)
                )
            }
            // Both placeholders must be present for either to be replaced; if only one appears, it
            // stays and the later check turns the text into the unknown-message string.
            if (
                text.contains("@{oldName}") && text.contains(
                    "@{newName}"
                )
            ) {
                text = text.replace("@{oldName}", oldName ?: "")
                text = text.replace("@{newName}", newName ?: "")
            }
            // Any remaining "@{" placeholder, or an empty result, falls back to the generic
            // unknown-message text.
            if (text.contains("@{") || text.isEmpty()) {
                text = StringUtils.getString(StringIds.unknownMessage)
            }
            return text
        }

    }


    /**
     * Parcelable 序列化
     */
    protected constructor(p: Parcel) : this(
        p.readString(),
        p.createStringArrayList(),
        p.readString(),
        if (p.readInt() == 0) null else p.readLong(),
        p.readString(),
        p.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(operator)
        dest.writeStringList(target)
        dest.writeString(temId)
        // An int flag is written before the long so that null can be told apart from 0: null
        // writes 0, while 0L writes 1 followed by 0, which the Parcel constructor reads back as 0.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(duration!!)
        }
        dest.writeString(oldName)
        dest.writeString(newName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMUidTextMessageContent> = UidTextMessageCreator()

        const val TEMP_BURN_MSG_CNF_UPDATE = "burn-msg-cnf-update"

    }

    class UidTextMessageCreator : Parcelable.Creator<IMUidTextMessageContent> {
        override fun createFromParcel(source: Parcel) = IMUidTextMessageContent(source)
        override fun newArray(size: Int): Array<IMUidTextMessageContent?> = arrayOfNulls(size)
    }

}
