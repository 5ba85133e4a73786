/*
 * A report body: biz_type and biz_id get snake-case JSON keys, while action and content keep their
 * own names.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ReportRequest(
    @c_2("biz_type")
    var bizType:Int=1,
    @c_2("biz_id")
    var bizId:String?=null,
    var action:String?=null,
    var content:String?=null
){
    companion object {
        /**
         * Requires a non-null bizId, unlike the constructor.
         */
        fun create(bizType:Int,bizId:String,action:String?=null,content:String?=null):ReportRequest{
            return ReportRequest(bizType,bizId,action,content)
        }

    }
}
