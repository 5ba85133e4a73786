/*
 * Compound and global code strings, defaulting to empty text rather than null when unset.
 */
package com.im.bbchat.map.core.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class PlusCode(

    @field:c_2("compound_code")
    var compoundCode: String = "",

    @field:c_2("global_code")
    var globalCode: String = ""

)
