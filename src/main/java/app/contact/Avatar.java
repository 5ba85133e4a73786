/*
 * Holds the display data of one avatar (name, remark, icon, media extra, summary, color, badge)
 * and builds a fallback drawable from the name. getDefaultInitial reduces the name to one index
 * letter or "#". createAvatarDrawable uses that as its fallback, picks one or two initials and a
 * color, and passes both to the b_2 call chain. A color of 0 means "unset", and the drawable's
 * color then follows the name length.
 */
package app.contact;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import app.media.MediaInfo;
import app.util.PinyinHelper;
import ui.a_2;
import ui.b_2;

public final class Avatar {
    private int badge;
    private int color;
    private MediaInfo extra;
    private Drawable icon;
    private String name;
    private String remark;
    private String summary;

    public Avatar() {
        // Mask 127 sets all seven default bits. The object starts with name, remark and summary
        // "", icon and extra null, color 0 and badge 1. The trailing null only fills the marker
        // parameter.
        this(null, null, null, null, null, 0, 0, 127, null);
    }

    public final String getDefaultInitial() {
        // "#" is kept for a null or empty name, and for any name whose first ccs2Pinyin character
        // does not title-case to a listed letter.
        String initial = "#";
        List latinLetters = or.o_2.n(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
        List turkishLetters = or.o_2.n(new String[]{"Ç", "Ğ", "I", "İ", "Ö", "Ş", "Ü"});
        if (!TextUtils.isEmpty(this.name)) {
            String pinyin = PinyinHelper.ccs2Pinyin(this.name);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pinyin, "ccs2Pinyin(name)");
            // For a non-empty name, ccs2Pinyin must return at least one character, because first
            // throws on an empty string.
            char c = kotlin.text.StringsKt.first(pinyin);
            Locale locale = Locale.getDefault();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            // The result depends on the default locale. Under a Turkish locale, 'i' becomes "İ",
            // which only the second list holds; elsewhere it becomes "I". A result starting with
            // "b" gives "B", while one starting with "7" falls back to "#".
            initial = kotlin.text.CharsKt.titlecase(c, locale);
            if (!latinLetters.contains(initial) && !turkishLetters.contains(initial)) {
                initial = "#";
            }
        }
        return initial;
    }

    public final MediaInfo getExtra() {
        return this.extra;
    }

    public final int getBadge() {
        return this.badge;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setExtra(MediaInfo extra) {
        this.extra = extra;
    }

    public final void setBadge(int badge) {
        this.badge = badge;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getName() {
        return this.name;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final Drawable createAvatarDrawable() {
        String currentName = this.name;
        Object firstChar;
        // For a null or empty name this calls getDefaultInitial, which then returns "#".
        if (currentName == null || (firstChar = kotlin.text.StringsKt.firstOrNull(currentName)) == null) {
            firstChar = getDefaultInitial();
        }
        List latinLetters = or.o_2.n(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
        List turkishLetters = or.o_2.n(new String[]{"Ç", "Ğ", "I", "İ", "Ö", "Ş", "Ü"});
        String initials;
        // firstChar is a Character, while the lists hold Strings, so it is compared as a String.
        if (!or.o_2.F(latinLetters, firstChar.toString()) && !or.o_2.F(turkishLetters, firstChar.toString())) {
            // When neither comparison matches, the initials are the name's first character
            // unchanged, so "7even" gives "7".
            Character first = this.name != null ? kotlin.text.StringsKt.firstOrNull(this.name) : null;
            initials = first != null ? first.toString() : getDefaultInitial();
        } else {
            // Upper-case initials of the first two words
            List split = this.name != null ? kotlin.text.StringsKt.split(this.name, new String[]{" "}, false, 0) : null;
            String firstWord;
            Character firstWordChar;
            Character firstInitial = (split != null && (firstWord = (String) or.o_2.O(split, 0)) != null
                    && (firstWordChar = kotlin.text.StringsKt.firstOrNull(firstWord)) != null)
                    ? Character.valueOf(Character.toUpperCase(firstWordChar.charValue())) : null;
            String secondWord;
            Character secondWordChar;
            Character secondInitial = (split != null && (secondWord = (String) or.o_2.O(split, 1)) != null
                    && (secondWordChar = kotlin.text.StringsKt.firstOrNull(secondWord)) != null)
                    ? Character.valueOf(Character.toUpperCase(secondWordChar.charValue())) : null;
            initials = firstInitial != null ? firstInitial.toString() : null;
            if (secondInitial != null) {
                initials = initials + secondInitial;
            }
            // getDefaultInitial is used here only when neither word yields a character.
            if (initials == null) {
                initials = getDefaultInitial();
            }
        }
        Integer avatarColor;
        // With color 0 and the 4-character name "Anna", the index is 4 % size: a five-entry list
        // gives entry 4, and a three-entry list gives entry 1. A null name uses index 0. The
        // modulo needs a non-empty list.
        if (this.color != 0) {
            avatarColor = this.color;
        } else {
            String nameForColor = this.name;
            int index = (nameForColor != null ? nameForColor.length() : 0) % a_2.d.b().size();
            avatarColor = (Integer) a_2.d.b().get(index);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(avatarColor, "color");
        return b_2.a().c().d().a().b(initials, avatarColor, 40);
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return this.summary;
    }

    public Avatar(String name, String remark, Drawable icon, MediaInfo extra, String summary, int color, int badge) {
        this.name = name;
        this.remark = remark;
        this.icon = icon;
        this.extra = extra;
        this.summary = summary;
        this.color = color;
        this.badge = badge;
    }

    /**
     * Each set bit replaces its argument with a default, from bit 1 for name through bit 64 for
     * badge. The badge default is 1, not 0.
     */
    public Avatar(String name, String remark, Drawable icon, MediaInfo extra, String summary, int color, int badge, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : remark, (mask & 4) != 0 ? null : icon, (mask & 8) != 0 ? null : extra, (mask & 16) != 0 ? "" : summary, (mask & 32) != 0 ? 0 : color, (mask & 64) != 0 ? 1 : badge);
    }
}
