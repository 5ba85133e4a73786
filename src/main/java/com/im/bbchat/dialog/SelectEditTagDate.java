/*
 * Value holder pairing a tag name with a tag id, both non-null strings. Equality, hashing and the
 * readable string all use these two fields.
 */
package com.im.bbchat.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectEditTagDate {

  private String selectEditTagName;

  private String selectEditTagId;

  public SelectEditTagDate(String selectEditTagName, String selectEditTagId) {
    Intrinsics.checkNotNullParameter(selectEditTagName, "selectEditTagName");
    Intrinsics.checkNotNullParameter(selectEditTagId, "selectEditTagId");
    this.selectEditTagName = selectEditTagName;
    this.selectEditTagId = selectEditTagId;
  }

  /**
   * Bit 1 of i replaces the name with an empty string and bit 2 does the same for the id, so a
   * mask of 3 blanks both. The marker argument is not read.
   */
  public SelectEditTagDate(String str, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
    this((i & 1) != 0 ? "" : str,
        (i & 2) != 0 ? "" : str2);
  }

  public SelectEditTagDate() {
    this(null, null, 3, null);
  }

  public final String getSelectEditTagId() {
    return this.selectEditTagId;
  }

  public final String getSelectEditTagName() {
    return this.selectEditTagName;
  }

  public final void setSelectEditTagId(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.selectEditTagId = str;
  }

  public final void setSelectEditTagName(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.selectEditTagName = str;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof SelectEditTagDate)) return false;

    SelectEditTagDate selectEditTagDate = (SelectEditTagDate) obj;
    // Fields are compared with Intrinsics.areEqual, which treats two nulls as equal, though the
    // constructor and setters keep both fields non-null.
    if (!Intrinsics.areEqual(this.selectEditTagName, selectEditTagDate.selectEditTagName)) return false;
    if (!Intrinsics.areEqual(this.selectEditTagId, selectEditTagDate.selectEditTagId)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the two hashes as the name's hash times 31 plus the id's hash, which agrees with
    // equals. For example, name "ab" (3105) and id "1" (49) give 96304.
    return (this.selectEditTagName.hashCode() * 31) + this.selectEditTagId.hashCode();
  }

  @Override
  public String toString() {
    return "SelectEditTagDate(selectEditTagName=" + this.selectEditTagName + ", selectEditTagId=" + this.selectEditTagId + ")";
  }
}
