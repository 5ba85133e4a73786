package app.api

import androidx.annotation.Keep

/** Reply body of /delFriend as DelFriendApi reads it: a nonzero code is the server's refusal. */
@Keep
data class UserInfo(var code: Int? = 0)
