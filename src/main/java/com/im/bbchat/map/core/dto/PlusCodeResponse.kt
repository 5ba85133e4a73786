/*
 * Gson-mapped plus code with compound and global forms; both stay null when the JSON omits them.
 */
package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class PlusCodeResponse(
    @c_2("compound_code") var compoundCode: String? = null,
    @c_2("global_code") var globalCode: String? = null
)
