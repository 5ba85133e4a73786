package app.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Reply of /agreeApplyFriendV2: err_code 0 (or none) when the application was accepted. */
@Keep
data class AgreeApplyFriendResponse(
    @field:SerializedName("err_code")
    var errorCode: Int? = 0,
    @field:SerializedName("err_msg")
    var errorMsg: String? = ""
)
