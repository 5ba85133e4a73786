/*
 * Gson model of an item keyed by SerializedName names, converted by toEntity into an UploadConfig.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.entity.UploadConfig
import com.google.gson.annotations.SerializedName

@Keep
data class CityItem(
    @SerializedName( "id")
    val id:String = "",
    @SerializedName( "lang")
    val lang:String? = "",
    @SerializedName( "name")
    val name:String? = "",
    @SerializedName( "code")
    val code:String? = "",
    @SerializedName( "pid")
    val pid:String? = "",
    @SerializedName( "level")
    val level:Int? = 0
){
    /**
     * Copies by slot, not by name: id goes to token, code to url, pid to key, lang to mimeType,
     * level to status.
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
