/*
 * Tag record parsed from JSON keys _id, tag_name and uid, and also passed between Android
 * components as a Parcelable with its own hand-written parcel code.
 */
package com.im.bbchat.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class TagInfo(
    @c_2("_id")
    val id: String?,
    @c_2("tag_name")
    val tagName: String?,
    @c_2("uid")
    val uid: String?,
) : Parcelable {
    override fun describeContents(): Int =  0
    /**
     * Writes fields in the fixed order id, tagName, uid; createFromParcel must read them back in
     * that same order or values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(tagName)
        out.writeString(uid)
    }

    companion object CREATOR : Parcelable.Creator<TagInfo> {
        override fun createFromParcel(parcel: Parcel): TagInfo = TagInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<TagInfo?> =  arrayOfNulls(size)
    }

}
