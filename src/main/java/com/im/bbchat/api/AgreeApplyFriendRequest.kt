package com.im.bbchat.api

import androidx.annotation.Keep

/*
        {
              "uid":"xxx"
          }
     */
@Keep
data class AgreeApplyFriendRequest(
        var uid: String? = "",
        @Transient
        var id: String? = ""
)
