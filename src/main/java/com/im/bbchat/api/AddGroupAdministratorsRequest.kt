package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/*
        {
                "id":群ID,
                "uids":[
                    "uid1",
                    "uid2"
                ]
            }
     */
@Keep
data class AddGroupAdministratorsRequest(var id: String,
                                         @SerializedName("uids")
                                         var uids: List<String>)
