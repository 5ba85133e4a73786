package com.im.bbchat.api

import androidx.annotation.Keep
import app.entity.UploadConfig
import json.JsonFieldName

/**
 * Only id is non-null; every other field may arrive as null and is copied through as is.
 */
@Keep
data class CityItem(
    @JsonFieldName( "id")
    val id:String = "",
    @JsonFieldName( "lang")
    val lang:String? = "",
    @JsonFieldName( "name")
    val name:String? = "",
    @JsonFieldName( "code")
    val code:String? = "",
    @JsonFieldName( "pid")
    val pid:String? = "",
    @JsonFieldName( "level")
    val level:Int? = 0
){
    /**
     * Fields are mapped across by position, not meaning: id goes to token, code to url, pid to
     * key, lang to mimeType and level to status.
     */
    fun toEntity(): UploadConfig {
        val cityItem = UploadConfig()
        cityItem.token = id
        cityItem.name = name
        cityItem.url = code
        cityItem.key = pid
        cityItem.mimeType = lang
        cityItem.status = level
        return cityItem
    }
}
