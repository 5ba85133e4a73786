/*
 * Stores a templated notice, made of an operator, a target list, a template id, a duration and an
 * old and new name, as a type-20 message content. decode fills the fields from a JSON payload with
 * Gson. digest turns them into display text by fetching the template through TemplateManager and
 * filling its placeholders. If any placeholder is left unfilled, or the text comes out empty,
 * digest shows a generic unknown-message string instead. writeToParcel and
 * IMUidTextMessageContentCreator must keep the same field order.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.StringUtils
import app.chat.res.IMSdk.ImContext
import imsdk.R
import com.google.gson.Gson
import app.message.MessageType
import app.group2.Message2
import im.message.TemplateManager
import app.time.DurationFormatter

@Keep
@MessageType(type = 20)
class IMUidTextMessageContentA(
    var operator: String? = null,
    var target: List<String>? = null,
    var temId: String? = null,
    var duration: Long? = 0,
    var oldName: String? = null,
    var newName: String? = null
) : IMMessageContent() {

    /**
     * Both the "@{oldName}" and "@{newName}" placeholders must appear before either is replaced. A
     * template holding only one of them keeps it, and digest then treats the text as unknown.
     */
    private suspend fun getTextContent(chatId: String?,imContext:ImContext): String {
        val templateManager = TemplateManager.getInstance()
        val temId = temId ?: ""
        var textContent = templateManager.getTemplateContent(chatId, operator, target, temId,imContext) ?: ""
        if (textContent.contains("@{duration}")) {
            // A null or non-positive duration, for example -5, becomes an empty string. Positive
            // values are formatted by DurationFormatter.
            val replacement = (duration ?: 0) .let {
                if(it <= 0)"" else DurationFormatter.instance.formatDuration(it, null)
            }
            textContent = textContent.replace("@{duration}", replacement)
        }
        if(textContent.contains("@{oldName}") && textContent.contains("@{newName}")) {
            textContent = textContent.replace("@{oldName}", oldName ?: "")
            textContent = textContent.replace("@{newName}", newName ?: "")
        }

        return textContent
    }

    /**
     * If the payload is null or fails to parse, contentA is null and every field is set to null.
     * This includes duration, which loses its default of 0.
     */
    override fun decode(payload: String?) {
        val contentA: IMUidTextMessageContentA? = payload?.let {
            val jsonParser = Gson()
            val ret = try {
                try {
                    jsonParser.fromJson(it, IMUidTextMessageContentA::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } catch (e: Throwable) {
                null
            }
            ret
        }

        this.operator = contentA?.operator
        this.target = contentA?.target
        this.temId = contentA?.temId
        this.duration = contentA?.duration
        this.oldName = contentA?.oldName
        this.newName = contentA?.newName

    }


    override suspend fun digest(message: Message2?,imContext:ImContext): String {
        val textContent = getTextContent(message?.chatId,imContext)
        // The branches are tested in order. Text such as "x @{name} y" still contains "@{" after
        // filling, so it falls back to the localized unknown_message resource.
        return when(true){
            (textContent.contains("@{") || textContent.isEmpty()) ->
                StringUtils.getString(R.string.unknown_message)
            else -> textContent
        }
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(operator)
        out.writeStringList(target)
        out.writeString(temId)
        // Each nullable Long is written as a presence flag followed by the value. A duration of 90
        // is written as 1 and then 90, while null is written as 0 only. createFromParcel reads the
        // flag first to decide whether a long follows.
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            duration?.let { out.writeLong(it) }
        }
        out.writeString(oldName)
        out.writeString(newName)
    }

    interface IMUidTextMessageContentListener {
        fun onChanged(textContent: String?, operator: String?, target: String?)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMUidTextMessageContentA> = IMUidTextMessageContentCreator()
    }

    class IMUidTextMessageContentCreator : Parcelable.Creator<IMUidTextMessageContentA> {
        /**
         * The reads must follow the order of writeToParcel exactly. Any change to one side shifts
         * every later field on the other.
         */
        override fun createFromParcel(parcel: Parcel): IMUidTextMessageContentA {
            return IMUidTextMessageContentA(
                operator = parcel.readString(),
                target = parcel.createStringArrayList(),
                temId = parcel.readString(),
                duration = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                oldName = parcel.readString(),
                newName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IMUidTextMessageContentA?> {
            return arrayOfNulls(size)
        }

    }

}
