/*
 * Holds an update's title and its list of log lines, and passes them between Android components as
 * a Parcelable. writeToParcel and createFromParcel must use the same order: the log list first,
 * then the title.
 */
package com.im.bbchat.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UpdateVersionLogsVo(
    var log: MutableList<String>? = mutableListOf(),
    var title: String? = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(log)
        out.writeString(title)
    }

    /**
     * Naming the companion CREATOR gives Parcelable the static CREATOR field it needs to rebuild
     * instances.
     */
    companion object CREATOR : VersionLogsCreator()

    open class VersionLogsCreator : Parcelable.Creator<UpdateVersionLogsVo> {
        override fun createFromParcel(parcel: Parcel): UpdateVersionLogsVo {
            return UpdateVersionLogsVo(parcel.createStringArrayList(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UpdateVersionLogsVo?> {
            return arrayOfNulls(size)
        }
    }
}
