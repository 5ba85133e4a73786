/*
 * Holds one message row for full-text search results, with chatId, content, id, mid and type, and
 * treats two instances as equal exactly when their mid values match.
 */
package com.im.sdk.db.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class IMFtsMessageContentEntity {
  private String chatId = "";
  private String content = "";
  private long id;
  private String mid = "";
  private Integer type = 0;

  @Override
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    if (!(other instanceof IMFtsMessageContentEntity)) {
      return false;
    }
    // Only mid counts, so rows with the same mid but different content or chatId are equal and
    // collapse into one entry in a HashSet.
    return Intrinsics.areEqual(mid, ((IMFtsMessageContentEntity) other).getMid());
  }

  public final String getChatId() {
    return chatId;
  }

  public final String getContent() {
    return content;
  }

  public final long getId() {
    return id;
  }

  public final String getMid() {
    return mid;
  }

  public final Integer getType() {
    return type;
  }

  @Override
  public int hashCode() {
    // Hashes mid alone to agree with equals; the mid setter rejects null, and the field starts as
    // an empty string.
    return mid.hashCode();
  }

  public final void setChatId(String chatId) {
    Intrinsics.checkNotNullParameter(chatId, "<set-?>");
    this.chatId = chatId;
  }

  public final void setContent(String content) {
    this.content = content;
  }

  public final void setId(long id) {
    this.id = id;
  }

  public final void setMid(String mid) {
    Intrinsics.checkNotNullParameter(mid, "<set-?>");
    this.mid = mid;
  }

  public final void setType(Integer type) {
    this.type = type;
  }
}
