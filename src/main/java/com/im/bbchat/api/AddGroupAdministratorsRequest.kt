package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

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
                                         @JsonFieldName("uids")
                                         var uids: List<String>)
