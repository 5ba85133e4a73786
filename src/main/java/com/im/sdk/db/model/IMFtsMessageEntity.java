/*
 * Holds one full-text search message row with the same fields and defaults as
 * IMFtsMessageContentEntity. It has no equals or hashCode override, so instances compare by
 * identity.
 */
package com.im.sdk.db.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class IMFtsMessageEntity {
  private String chatId = "";
  private String content = "";
  private long id;
  private String mid = "";
  private Integer type = 0;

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

  public final void setChatId(String chatId) {
    // chatId and mid reject null through the Kotlin null check, while the content and type setters
    // accept it.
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
