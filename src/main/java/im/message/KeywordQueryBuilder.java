package im.message;

import android.database.DatabaseUtils;

import kotlin.text.StringsKt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KeywordQueryBuilder {
    public static final KeywordQueryBuilder INSTANCE = new KeywordQueryBuilder();

    private KeywordQueryBuilder() {
    }

    private final boolean hasSupplementaryChars(String keyword) {
        if (keyword == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[^\\u0000-\\uFFFF]");
        Matcher matcher = pattern.matcher(keyword);
        return matcher.find();
    }

    // Puts a space after every non-space character, then trims the result.
    public final String separateCharacters(String content) {
        StringBuilder sb = new StringBuilder();
        int length = content.length();
        for (int i = 0; i < length; i++) {
            char charAt = content.charAt(i);
            if (charAt == ' ') {
                sb.append(charAt);
            } else {
                sb.append(charAt + " ");
            }
        }
        String sb2 = sb.toString();
        return StringsKt.trim(sb2).toString();
    }

    public final String buildSearchKeyword(String keywords) {
        String sqlEscapeString = DatabaseUtils.sqlEscapeString(keywords);
        if (StringsKt.contains(keywords, " ", false)) {
            return "'\"" + padHanCharactersInPhrase(sqlEscapeString) + "\"'";
        } else if (keywords.length() < 2) {
            return " \"" + sqlEscapeString + "\"";
        } else {
            if (hasSupplementaryChars(keywords)) {
                return DatabaseUtils.sqlEscapeString(keywords + "*");
            }
            return "'\"" + padHanCharacters(sqlEscapeString) + "\"'";
        }
    }

    // Replaces [Tag] emoji codes with spaces and puts a space before each Han character.
    private final String padHanCharactersInPhrase(String content) {
        if (content == null || StringsKt.isBlank(content)) {
            return "";
        }
        Pattern compile = Pattern.compile("\\[[A-Za-z]{1,30}\\]");
        Matcher matcher = compile.matcher(content);
        CharSequence emojiContent = matcher.replaceAll(" ");
        StringBuffer result = new StringBuffer();
        int i = 0;
        for (int i2 = 0; i2 < emojiContent.length(); i2++) {
            char charAt = emojiContent.charAt(i2);
            int i3 = i + 1;
            if (i > content.length() - 1 || charAt == ' ' || Character.UnicodeScript.of(charAt) != Character.UnicodeScript.HAN) {
                result.append(String.valueOf(charAt));
            } else {
                result.append(" " + charAt);
            }
            i = i3;
        }
        String sb2 = result.toString();
        return sb2;
    }

    // Replaces [Tag] emoji codes with spaces and puts a space before each Han character.
    public final String padHanCharacters(String content) {
        if (content == null || StringsKt.isBlank(content)) {
            return "";
        }
        Pattern compile = Pattern.compile("\\[[A-Za-z]{1,30}\\]");
        Matcher matcher = compile.matcher(content);
        CharSequence emojiContent = matcher.replaceAll(" ");
        StringBuffer result = new StringBuffer();
        int i = 0;
        for (int i2 = 0; i2 < emojiContent.length(); i2++) {
            char charAt = emojiContent.charAt(i2);
            int i3 = i + 1;
            if (i > content.length() - 1 || Character.UnicodeScript.of(charAt) != Character.UnicodeScript.HAN) {
                result.append(String.valueOf(charAt));
            } else {
                result.append(" " + charAt);
            }
            i = i3;
        }
        String sb2 = result.toString();
        return sb2;
    }
}
