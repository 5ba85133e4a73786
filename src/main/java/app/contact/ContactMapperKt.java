/*
 * Turns UserProfile records into ContactsVo list rows. Each row gets an index heading for
 * alphabetic grouping and a signed avatar URL. toContactsVoList maps each profile through
 * toContactsVo in input order and returns a read-only list of the results.
 */
package app.contact;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import app.media.MediaInfo;
import kotlin.text.StringsKt;
import app.util.PinyinHelper;
import kotlin.jvm.internal.Intrinsics;
import urlsign.MediaUrlBuilder;

public final class ContactMapperKt {
    /**
     * These are the headings a row may carry: Latin letters, some accented Latin letters, the
     * two-letter "Kh" and Korean initial consonants. Any other computed heading is replaced by
     * "#".
     */
    private static final List<String> indexLetters = CollectionsKt.listOf("A", "B", "C", "Ç", "D", "E", "Ë", "F", "G", "Ğ", "H", "I", "İ", "J", "K", "Kh", "L", "M", "N", "Ñ", "O", "Ö", "P", "Q", "R", "S", "Ş", "T", "U", "Ü", "V", "W", "X", "Y", "Z", "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ");

    public static final ContactsVo toContactsVo(UserProfile userInfo) {
        String upperCase;
        Intrinsics.checkNotNullParameter(userInfo, "<this>");
        String showName = userInfo.getTitleTextWithFallback();
        // Verified profiles always get "☆" and skip the list check below, since "☆" is not in
        // indexLetters. A null or empty show name goes straight to "#".
        if (userInfo.isVerified()) {
            upperCase = "☆";
        } else if (!TextUtils.isEmpty(showName)) {
            // Chinese text uses getFirstLetters as the heading. Other text uses the first
            // character of ccs2Pinyin's result, upper-cased. StringsKt.first throws if that result
            // is empty. A heading that exactly matches an entry is kept, so "Kh" survives but "KH"
            // becomes "#".
            if (PinyinHelper.isChinese(showName)) {
                upperCase = PinyinHelper.getFirstLetters(showName);
            } else {
                String ccs2PinYin = PinyinHelper.ccs2Pinyin(showName);
                Intrinsics.checkNotNullExpressionValue(ccs2PinYin, "ccs2Pinyin(showName)");
                upperCase = String.valueOf(Character.toUpperCase(StringsKt.first(ccs2PinYin)));
            }
            if (!indexLetters.contains(upperCase)) {
                upperCase = "#";
            }
        } else {
            upperCase = "#";
        }
        String uid = userInfo.getUid();
        MediaInfo avatar = userInfo.getAvatar();
        // With no avatar, the URL is "". Otherwise the URL is built and signed from the media text
        // and file type.
        String avatarUrl = avatar == null ? "" : MediaUrlBuilder.instance.buildSignedUrl(avatar.getText(), avatar.getFileType());
        String identity = userInfo.getIdentity();
        String nickname = userInfo.getNickname();
        Integer height = userInfo.getHeight();
        // isShowRead is true only when height is exactly 0. A null height or any other value gives
        // false.
        Boolean isShowRead = Boolean.valueOf(height != null && height.intValue() == 0);
        Integer sourceType = userInfo.getScore();
        Integer typeValue = userInfo.getChatType();
        // The chat type is unboxed for the int type field, with null becoming 0. The same getter
        // is read again and passed unchanged, possibly null, as userType.
        int intValue = typeValue != null ? typeValue.intValue() : 0;
        Integer userType = userInfo.getChatType();
        boolean isDeleted = userInfo.isDeleted();
        Integer rank = userInfo.getRank();
        // Mask 169096 is 131072+32768+4096+1024+128+8. It replaces avatarRes with 0, isEnable with
        // false, newAdd with false, searchKeyWord with null, isChoose with false and status with
        // 1, so the values passed at those positions are ignored. showName fills both userName and
        // aliasName. The score becomes sourceType and the rank becomes options.
        return new ContactsVo(uid, showName, avatarUrl, 0, avatar, intValue, nickname, false, identity, upperCase, false, showName, null, userInfo, isShowRead, false, sourceType, null, userType, isDeleted, rank, 169096, null);
    }

    public static final List<ContactsVo> toContactsVoList(List<UserProfile> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // The list is presized to the input size, and then toList returns a read-only copy in the
        // same order.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<UserProfile> it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(toContactsVo(it.next()));
        }
        return CollectionsKt.toList(arrayList);
    }
}
