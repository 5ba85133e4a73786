/*
 * Carries an @-message body: a list of items, an optional translated list, a translation status, a
 * language string and a hide flag. It also writes all of these into an Android Parcel.
 * writeToParcel and the nested creator share a fixed field order, with each nullable list or
 * Integer preceded by a 0/1 presence flag, so any added or reordered field must change both. Each
 * item uses AtMessageContentItem's own parcel format.
 */
package com.im.bbchat.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class BBAtMessageContent implements Parcelable {

    public static final char AT_FLAG = '@';

    public static final String AT_TYPE_USER = "u";

    public static final String AT_TYPE_TEXT = "t";

    public static final String AT_ALL = "@_all";

    public static final Companion Companion = new Companion(null);

    public static final Parcelable.Creator<BBAtMessageContent> CREATOR = new BBAtMessageContent.BBAtMessageContentCreator();

    /**
     * Null and empty are kept apart: null is written as flag 0 alone, and an empty list as flag 1
     * with size 0.
     */
    private List<AtMessageContentItem> items;

    private List<AtMessageContentItem> translation;

    private Integer translateStatus;

    private String lang;

    private Integer isTranslationHide;

    public final List<AtMessageContentItem> getItems() {
        return this.items;
    }

    public final void setItems(List<AtMessageContentItem> items) {
        this.items = items;
    }

    public final List<AtMessageContentItem> getTranslation() {
        return this.translation;
    }

    public final void setTranslation(List<AtMessageContentItem> translate) {
        this.translation = translate;
    }

    public final Integer getTranslateStatus() {
        return this.translateStatus;
    }

    public final void setTranslateStatus(Integer value) {
        this.translateStatus = value;
    }

    public final String getLang() {
        return this.lang;
    }

    public final void setLang(String value) {
        this.lang = value;
    }

    public final Integer isTranslationHide() {
        return this.isTranslationHide;
    }

    public final void setTranslationHide(Integer value) {
        this.isTranslationHide = value;
    }

    /**
     * Example: two items, no translation, status 1, lang null and hide 0 are written as ints 1 and
     * 2, then each item's type and value, then 0, then 1 and 1, then a null string, then 1 and 0.
     */
    public void writeToParcel(Parcel out, int flags) {

        Intrinsics.checkNotNullParameter(out, "out");
        List<AtMessageContentItem> itemList = this.items;
        if (itemList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(itemList.size());

            for (AtMessageContentItem it : itemList) {
                it.writeToParcel(out, flags);
            }
        }

        List<AtMessageContentItem> translationList = this.translation;
        if (translationList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(translationList.size());

            for (AtMessageContentItem it : translationList) {
                it.writeToParcel(out, flags);
            }
        }

        if (this.translateStatus == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            Integer status = this.translateStatus;
            // Auto-unboxed; the null branch above keeps a null from reaching this unboxing.
            out.writeInt(status);
        }

        out.writeString(this.lang);
        if (this.isTranslationHide == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            Integer hide = this.isTranslationHide;
            out.writeInt(hide);
        }

    }

    public BBAtMessageContent(List<AtMessageContentItem> items, List<AtMessageContentItem> translation, Integer translateStatus, String lang, Integer isTranslationHide) {
        this.items = items;
        this.translation = translation;
        this.translateStatus = translateStatus;
        this.lang = lang;
        this.isTranslationHide = isTranslationHide;
    }

    /**
     * Applies defaults by mask, one bit per argument: 1 gives null items, 2 null translation, 4
     * translateStatus 1, 8 null lang, and 16 isTranslationHide 0.
     */
    public BBAtMessageContent(List items, List translation, Integer value, String lang, Integer isTranslationHide, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : items,
                (mask & 2) != 0 ? null : translation,
                (mask & 4) != 0 ? Integer.valueOf(1) : value,
                (mask & 8) != 0 ? null : lang,
                (mask & 16) != 0 ? Integer.valueOf(0) : isTranslationHide);
    }

    /**
     * Mask 31 sets all five bits. A no-argument instance therefore has null lists and lang,
     * translateStatus 1 and isTranslationHide 0, not all nulls.
     */
    public BBAtMessageContent() {
        this((List)null, (List)null, (Integer)null, (String)null, (Integer)null, 31, (DefaultConstructorMarker)null);
    }

    public int describeContents() {
        return 0;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class BBAtMessageContentCreator implements Parcelable.Creator<BBAtMessageContent> {
        /**
         * Mirrors writeToParcel field by field. Each list is rebuilt as a new ArrayList sized from
         * the stored count, and a flag of 0 gives null rather than a default.
         */
        public final BBAtMessageContent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            List<AtMessageContentItem> itemList;
            if (parcel.readInt() == 0) {
                itemList = null;
            } else {
                int size = parcel.readInt();
                itemList = new ArrayList<>(size);
                // Reads exactly size items so the parcel position lands on the next field's flag.
                // A count that differs from what was written would misalign every later read.
                for (int index = 0; index != size; ++index) {
                    itemList.add(com.im.bbchat.vo.AtMessageContentItem.CREATOR.createFromParcel(parcel));
                }
            }

            List<AtMessageContentItem> translationList;
            if (parcel.readInt() == 0) {
                translationList = null;
            } else {
                int size = parcel.readInt();
                translationList = new ArrayList<>(size);
                for (int index = 0; index != size; ++index) {
                    translationList.add(com.im.bbchat.vo.AtMessageContentItem.CREATOR.createFromParcel(parcel));
                }
            }

            Integer status;
            if (parcel.readInt() == 0) {
                status = (Integer)null;
            } else {
                status = parcel.readInt();
            }

            String lang = parcel.readString();
            Integer hide;
            if (parcel.readInt() == 0) {
                hide = null;
            } else {
                hide = parcel.readInt();
            }

            return new BBAtMessageContent(itemList, translationList, status, lang, hide);
        }

        public final BBAtMessageContent[] newArray(int size) {
            return new BBAtMessageContent[size];
        }
    }
}
