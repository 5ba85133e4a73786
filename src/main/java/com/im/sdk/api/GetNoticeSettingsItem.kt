/*
 * Holds one notice setting as parsed from JSON and converts it into a TemplateEntity.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import app.conversation.TemplateEntity
import app.im.toJsonObject
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetNoticeSettingsItem(
    @c_2("content")
    var content: ContentDto? = ContentDto(),
    @c_2("id")
    var id: String? = "",
    @c_2("action")
    var action: String? = "",
    @c_2("lang")
    var lang: String? = "",
    @c_2("sequence")
    var sequence: Long? = 0
){
    /**
     * Replaces each null field with an empty string or 0, and stores content as JSON text, so a
     * null content becomes an empty string.
     */
    fun toTemplateEntity(): TemplateEntity {
        return TemplateEntity(
            id?:"",
            action?:"",
            lang?:"",
            content?.toJsonObject()?.toString() ?: "",
            sequence?:0

        )
    }
}
