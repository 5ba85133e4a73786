package app.cache

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One operation offered on a previewed media (an icon and a title). Its controller runs the
 * operation; it stays with the item in memory and is not parcelled.
 */
class MediaCacheItem(
    @DrawableRes private val iconResId: Int,
    @StringRes private val titleResId: Int,
    @Transient private var controller: Controller? = null
) : Parcelable {

    /** Runs the operation and says when it is done. */
    interface Controller {
        fun setDismissCallback(callback: MediaOperateCallback)
    }

    fun iconResId(): Int = iconResId

    fun title(): Int = titleResId

    fun controller(): Controller? = controller

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(iconResId)
        dest.writeInt(titleResId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaCacheItem> {
        override fun createFromParcel(source: Parcel): MediaCacheItem =
            MediaCacheItem(source.readInt(), source.readInt())

        override fun newArray(size: Int): Array<MediaCacheItem?> = arrayOfNulls(size)
    }
}
