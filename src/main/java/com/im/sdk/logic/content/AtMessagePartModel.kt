/*
 * Holds one part of an at-mention message, with the target type, the main value and an extra
 * value, stored under the short JSON keys "t", "v" and "v1" by Gson.
 */
package com.im.sdk.logic.content

import com.google.gson.annotations.SerializedName

class AtMessagePartModel (
    @SerializedName("t")
    var type:AtTargetType? = null,
    @SerializedName("v")
    var value:String? = "",
    @SerializedName("v1")
    var extraValue:String? = "",
    ){
    /**
     * Two parts are equal only when they are of exactly the same runtime class and their type,
     * value and extraValue all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AtMessagePartModel

        if (type != other.type) return false
        if (value != other.value) return false
        if (extraValue != other.extraValue) return false

        return true
    }


    override fun toString(): String {
        return "AtMessagePartModel(type=$type, value=$value, extraValue=$extraValue)"
    }

}
