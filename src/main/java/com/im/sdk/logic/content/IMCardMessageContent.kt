/*
 * Represents a card message of type 19 that holds an optional icon, a list of styled text runs and
 * a list of buttons. decode fills the fields from a JSON body, and digest joins the text runs into
 * a preview string. writeToParcel flattens the object and the companion CREATOR rebuilds it, so
 * both must handle the same fields, flags and counts in the same order. The nested TextItem and
 * ButtonItem classes pair their writer and reader in the same way.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.chat.res.IMSdk.ImContext
import com.google.gson.Gson
import app.media.MediaInfo
import app.message.MessageType
import app.group2.Message2
import java.util.ArrayList

@Keep
@MessageType(type = 19)
class IMCardMessageContent : IMMessageContent {
    var icon: MediaInfo? = null
    var text: List<TextItem>? = null
    var buttons: List<ButtonItem>? = null

    /**
     * Gson builds a scratch instance whose three fields are copied over. A null content, or
     * anything Gson throws, leaves all three fields null, so a failed parse clears any earlier
     * values. Only Exception subclasses print a stack trace, and getOrNull swallows other
     * throwables.
     */
    override fun decode(content: String?) {
        val cont = if (content == null) null else runCatching {
            Gson().fromJson(content, IMCardMessageContent::class.java)
        }.onFailure {
            if (it is Exception) it.printStackTrace()
        }.getOrNull()
        icon = cont?.icon
        text = cont?.text
        buttons = cont?.buttons
    }

    /**
     * Joins each run's value in list order with no separator, so runs "Order " and "shipped" give
     * "Order shipped". A null or empty list gives "".
     */
    override suspend fun digest(message: Message2, context: ImContext): String {
        var result = ""
        text?.forEach { item ->
            result += item.value
        }
        return result
    }

    constructor()

    constructor(icon: MediaInfo?, text: List<TextItem>?, buttons: List<ButtonItem>?) {
        this.icon = icon
        this.text = text
        this.buttons = buttons
    }

    /**
     * The layout is the icon parcelable, then for each list a presence int (0 absent, 1 present)
     * followed, when present, by the element count and each element's fields. For example, two
     * text runs and no buttons write icon, 1, 2, run one, run two, 0. createFromParcel reads in
     * exactly this order, so a change here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(icon, flags)

        // Each list is preceded by a flag telling whether it is present.
        if (text == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(text!!.size)
            text?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (buttons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttons!!.size)
            buttons?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

    }

    /**
     * A styled text run in which value may be null, while t defaults to "txt" and is never null.
     */
    @Keep
    data class TextItem(
        var value: String? = "",
        var color: String? = null,
        var t: String = "txt"
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextItem> = object : Parcelable.Creator<TextItem> {
                override fun createFromParcel(source: Parcel): TextItem {
                    // Reads value, color and t in the order writeToParcel writes them. The
                    // non-null assertion on t matches the non-null String the writer always emits.
                    return TextItem(source.readString(), source.readString(), source.readString()!!)
                }

                override fun newArray(size: Int): Array<TextItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
            dest.writeString(color)
            dest.writeString(t)
        }
    }


    companion object {
        const val BUTTON_ENABLE = 1
        const val BUTTON_DISABLE = 0
        @JvmField
        val CREATOR: Parcelable.Creator<IMCardMessageContent> =
            object : Parcelable.Creator<IMCardMessageContent> {
                override fun createFromParcel(source: Parcel): IMCardMessageContent {
                    // Reads back the order that writeToParcel writes: the icon, then the flag,
                    // count and items for text, then the same for buttons. This class's loader is
                    // used to instantiate the icon.
                    val ic: MediaInfo? = source.readParcelable(IMCardMessageContent::class.java.classLoader)
                    val text: ArrayList<TextItem>?
                    if (source.readInt() == 0) {
                        text = null
                    } else {
                        // The count also sets the initial list capacity before the loop reads that
                        // many items.
                        val item: Int? = source.readInt()
                        text = item?.let { ArrayList<TextItem>(it) }
                        for (i in 0 until item!!) {
                            text?.add(TextItem.CREATOR.createFromParcel(source))
                        }
                    }
                    val buttons: ArrayList<ButtonItem>?
                    if (source.readInt() == 0) {
                        buttons = null
                    } else {
                        val item1: Int? = source.readInt()
                        buttons = item1?.let { ArrayList<ButtonItem>(it) }
                        for (i in 0 until item1!!) {
                            buttons?.add(ButtonItem.CREATOR.createFromParcel(source))
                        }
                    }
                    return IMCardMessageContent(ic, text, buttons)
                }

                override fun newArray(size: Int): Array<IMCardMessageContent?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Holds four nullable strings, written and read as txt, enableColor, disableColor, buttonId.
     */
    @Keep
    data class ButtonItem(
        var txt: String? = "",
        var enableColor: String? = null,
        var disableColor: String? = null,
        var buttonId: String? = "",
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ButtonItem> = object : Parcelable.Creator<ButtonItem> {
                override fun createFromParcel(source: Parcel): ButtonItem {
                    return ButtonItem(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<ButtonItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(txt)
            dest.writeString(enableColor)
            dest.writeString(disableColor)
            dest.writeString(buttonId)
        }
    }
}
