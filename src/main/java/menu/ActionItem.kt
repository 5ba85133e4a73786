package menu

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * One operation offered on a previewed media (an icon and a title); an item with neither holds a
 * place in the grid. Its click listener runs the operation; it stays with the item in memory and
 * is not parcelled.
 */
class ActionItem() : Parcelable {
    @DrawableRes
    private var iconResId: Int = 0
    private var title: String = ""
    @Transient
    private var clickListener: ActionClickListener? = null

    fun setIcon(@DrawableRes iconResId: Int) {
        this.iconResId = iconResId
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setClickListener(listener: ActionClickListener?) {
        clickListener = listener
    }

    fun iconResId(): Int = iconResId

    fun title(): String = title

    fun clickListener(): ActionClickListener? = clickListener

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(iconResId)
        dest.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActionItem> {
        override fun createFromParcel(source: Parcel): ActionItem = ActionItem().apply {
            setIcon(source.readInt())
            setTitle(source.readString() ?: "")
        }

        override fun newArray(size: Int): Array<ActionItem?> = arrayOfNulls(size)
    }
}
