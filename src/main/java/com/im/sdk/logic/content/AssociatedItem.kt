package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One entry of a pay message's "associated" list: the id and amount of a linked transfer.
 * Written and read in the same field order, inside the pay content's parcel.
 */
@Keep
class AssociatedItem(
    var id: String? = null,
    var amount: Long? = 0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeValue(amount)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssociatedItem> = object : Parcelable.Creator<AssociatedItem> {
            override fun createFromParcel(parcel: Parcel): AssociatedItem =
                AssociatedItem(parcel.readString(), parcel.readValue(Long::class.java.classLoader) as Long?)

            override fun newArray(size: Int): Array<AssociatedItem?> = arrayOfNulls(size)
        }
    }
}
