/*
 * Mutable holder for a tag position and its text. The index starts at 0, the text starts empty,
 * and the text setter rejects null.
 */
package com.im.bbchat.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class EditTagState {
  private int tagIndex;
  private String tagText = "";

  public final int getTagIndex() {
    return this.tagIndex;
  }

  public final String getTagText() {
    return this.tagText;
  }

  public final void setTagIndex(int i) {
    this.tagIndex = i;
  }

  public final void setTagText(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.tagText = str;
  }
}
