/*
 * Turns a GroupMemberInfo into a GroupMemberVo, copying its fields and adding an index key that
 * files the member under one entry of LETTERS or under "#". The key comes from the user name.
 * Names for which isChinese is true use getFirstLetters; the rest use the upper-cased first
 * character of the ccs2Pinyin result.
 */
package app.contact;

import android.text.TextUtils;

import java.util.List;

import app.media.MediaInfo;
import app.util.PinyinHelper;

public final class ContactIndexKt {

    // Letters that may head an index group; any other first letter falls under "#"
    private static final List<String> LETTERS = or.o_2.n(new String[]{
            "A", "B", "C", "Ç", "D", "E", "Ë", "F", "G", "Ğ", "H", "I", "İ", "J", "K",
            "Kh", "L", "M", "N", "Ñ", "O", "Ö", "P", "Q", "R", "S", "Ş", "T", "U", "Ü", "V", "W", "X", "Y", "Z",
            "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ"
    });

    public static final List getLetters() {
        return LETTERS;
    }

    public static final GroupMemberVo buildIndexItem(GroupMemberInfo groupMemberInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupMemberInfo, "<this>");
        // "#" is kept for a null or empty user name and for any letter not in LETTERS. A first
        // letter "B" is kept; "7" gives "#".
        String indexKey = "#";
        if (!TextUtils.isEmpty(groupMemberInfo.getUserName())) {
            String firstLetter;
            if (PinyinHelper.isChinese(groupMemberInfo.getUserName())) {
                firstLetter = PinyinHelper.getFirstLetters(groupMemberInfo.getUserName());
            } else {
                String pinyin = PinyinHelper.ccs2Pinyin(groupMemberInfo.getUserName());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pinyin, "ccs2Pinyin(userName)");
                // ccs2Pinyin must return at least one character, because first throws on an empty
                // string. Character.toUpperCase ignores the locale, so 'i' always becomes "I"
                // here.
                char c = kotlin.text.StringsKt.first(pinyin);
                firstLetter = String.valueOf(Character.toUpperCase(c));
            }
            // This is whole-string equality, so a single upper-cased character never matches "Kh".
            // Only a getFirstLetters result equal to that entry can.
            if (LETTERS.contains(firstLetter)) {
                indexKey = firstLetter.toString();
            }
        }
        String groupId = groupMemberInfo.getGroupId();
        String uid = groupMemberInfo.getUid();
        String userName = groupMemberInfo.getUserName();
        String avatarUrl = groupMemberInfo.getAvatarUrl();
        MediaInfo avatarInfo = groupMemberInfo.getAvatarInfo();
        Integer roleType = groupMemberInfo.getRoleType();
        Boolean newAdd = groupMemberInfo.getNewAdd();
        Long createTime = groupMemberInfo.getCreateTime();
        Integer status = groupMemberInfo.getStatus();
        CharSequence searchTitle = groupMemberInfo.getSearchTitle();
        CharSequence searchSubTitle = groupMemberInfo.getSearchSubTitle();
        int searchPercent = groupMemberInfo.getSearchPercent();

        // The constructor order differs from the getter order. indexKey goes sixth, and
        // searchPercent comes before searchTitle and searchSubTitle.
        GroupMemberVo groupMemberVo = new GroupMemberVo(groupId, uid, userName, avatarUrl, avatarInfo, indexKey, roleType, newAdd, createTime, status, searchPercent, searchTitle, searchSubTitle);
        return groupMemberVo;
    }
}
