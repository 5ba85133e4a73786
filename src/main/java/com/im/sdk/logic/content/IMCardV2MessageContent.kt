/*
 * Represents a card message of type 23 that holds an optional title and body text run, an optional
 * image and a list of buttons. decode fills the four fields from a scratch instance that Gson
 * builds from the JSON body. digest takes a preview from the title, or else from the text.
 * writeToParcel flattens the object and the companion CREATOR rebuilds it in one fixed order.
 * TextItem and ButtonItem each parcel their own strings in declaration order, and this ButtonItem
 * carries three strings.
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
@MessageType(type = 23)
class IMCardV2MessageContent : IMMessageContent {

    var title: TextItem? = null
    var image: MediaInfo? = null
    var text: TextItem? = null
    var buttons: List<ButtonItem>? = null

    /**
     * A null or unparsable body resets all four fields to null. Only Exception subclasses print a
     * stack trace, and getOrNull swallows other throwables.
     */
    override fun decode(content: String?) {
        val cont = if (content == null) null else runCatching {
            Gson().fromJson(content, IMCardV2MessageContent::class.java)
        }.onFailure {
            if (it is Exception) it.printStackTrace()
        }.getOrNull()
        image = cont?.image
        text = cont?.text
        title = cont?.title
        buttons = cont?.buttons
    }

    /**
     * Prefers the title, so a title value "Sale" gives "Sale". A null title, a null value or a
     * value of "" falls back to the text's value, and to "" when the text or its value is null.
     */
    override suspend fun digest(message: Message2, context: ImContext): String {
        if (title?.value.isNullOrEmpty()) {
            return text?.value ?: ""
        }
        return title?.value ?: ""
    }

    constructor()

    constructor(title: TextItem?, image: MediaInfo?, text: TextItem?, buttons: List<ButtonItem>?) {
        this.title = title
        this.image = image
        this.text = text
        this.buttons = buttons
    }

    /**
     * The layout is a presence int then the title's three strings, the image parcelable, a
     * presence int then the text's strings, then a presence int, count and items for the buttons.
     * For example, a set title, no text and one button write 1, title, image, 0, 1, 1, button.
     * createFromParcel must read in this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Optional values are preceded by a flag telling whether they are present.
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title?.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(image, flags)

        if (text == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            text?.writeToParcel(parcel, flags)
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
                    // Reads value, color and t in the order they were written. The assertion on t
                    // holds because writeToParcel writes t from a non-null String.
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
        val CREATOR: Parcelable.Creator<IMCardV2MessageContent> =
            object : Parcelable.Creator<IMCardV2MessageContent> {
                override fun createFromParcel(source: Parcel): IMCardV2MessageContent {
                    // ic holds the title and img holds the body text. The constructor receives
                    // them as title, image, text.
                    val ic: TextItem?
                    val image: MediaInfo?
                    val img: TextItem?
                    val buttons: ArrayList<ButtonItem>?

                    if (source.readInt() == 0) {
                        ic = null
                    } else {
                        ic = TextItem.CREATOR.createFromParcel(source)
                    }

                    // The image is read between the title and the text because writeToParcel
                    // writes it there.
                    image = source.readParcelable(IMCardV2MessageContent::class.java.classLoader)

                    if (source.readInt() == 0) {
                        img = null
                    } else {
                        img = TextItem.CREATOR.createFromParcel(source)
                    }

                    if (source.readInt() == 0) {
                        buttons = null
                    } else {
                        // The count also sets the initial list capacity before the loop reads that
                        // many buttons.
                        val item1: Int? = source.readInt()
                        buttons = item1?.let { ArrayList<ButtonItem>(it) }
                        for (i in 0 until item1!!) {
                            buttons?.add(ButtonItem.CREATOR.createFromParcel(source))
                        }
                    }
                    return IMCardV2MessageContent(ic, image, img, buttons)
                }

                override fun newArray(size: Int): Array<IMCardV2MessageContent?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Holds three nullable strings, written and read as txt, enableColor, buttonId. The reader's
     * count of readString calls must match the writer's.
     */
    @Keep
    data class ButtonItem(
        var txt: String? = "",
        var enableColor: String? = null,
        var buttonId: String? = "",
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ButtonItem> = object : Parcelable.Creator<ButtonItem> {
                override fun createFromParcel(source: Parcel): ButtonItem {
                    return ButtonItem(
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
            dest.writeString(buttonId)
        }
    }
}
