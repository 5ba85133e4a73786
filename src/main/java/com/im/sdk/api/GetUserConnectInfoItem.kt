/*
 * Online status of one auid, read from is_online and converted to UserConnectInfo.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import app.chat.res.UserConnectInfo
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetUserConnectInfoItem(
    var auid:String? = "" ,
    @c_2("is_online")
    var isOnline: Int? = 0
){
    /**
     * A null auid becomes an empty string and a null status becomes 0.
     */
    fun convert(): UserConnectInfo {
        return UserConnectInfo(auid?:"", isOnline?:0)
    }
}
