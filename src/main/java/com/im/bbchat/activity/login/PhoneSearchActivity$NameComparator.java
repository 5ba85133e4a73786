/*
 * Orders PhoneNumber entries by the strings PinyinHelper.ccs2Pinyin returns for their userIds,
 * with a null userId treated as empty, so matched countries can be sorted by name.
 */
package com.im.bbchat.activity.login;

import java.util.Comparator;

import app.entity.PhoneNumber;

import kotlin.comparisons.ComparisonsKt;

import app.util.PinyinHelper;

public final class PhoneSearchActivity$NameComparator<T> implements Comparator {
  @Override
  public final int compare(Object object, Object object2) {
    String userId = ((PhoneNumber) object).getUserId();
    String str = "";
    if (userId == null) {
      userId = str;
    }
    String pinyin = PinyinHelper.ccs2Pinyin(userId);
    String userId2 = ((PhoneNumber) object2).getUserId();
    if (userId2 != null) {
      str = userId2;
    }
    // compareValues accepts null results and sorts them first.
    return ComparisonsKt.compareValues(pinyin, PinyinHelper.ccs2Pinyin(str));
  }
}
