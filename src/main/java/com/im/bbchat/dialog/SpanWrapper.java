/*
 * Span object that carries a mentioned user and an int index and implements BindingSpan. Equality
 * is by value over both fields.
 */
package com.im.bbchat.dialog;

import kotlin.jvm.internal.Intrinsics;

import oi.BindingSpan;

import mention.AtUser;

public final class SpanWrapper implements BindingSpan {
  /**
   * Required and non-null; used together with index in equals, hashCode and toString.
   */
  private final AtUser atUserVo;

  private final int index;

  public SpanWrapper(AtUser atUserVo, int i) {
    Intrinsics.checkNotNullParameter(atUserVo, "atUserVo");
    this.atUserVo = atUserVo;
    this.index = i;
  }

  public final AtUser getAtUserVo() {
    return this.atUserVo;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof SpanWrapper)) return false;
    SpanWrapper spanWrapper = (SpanWrapper) obj;
    if (!Intrinsics.areEqual(this.atUserVo, spanWrapper.atUserVo)) return false;
    // The same user at a different index counts as a different span.
    if (this.index != spanWrapper.index) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Integer.hashCode returns the int itself, so index 2 adds 2 to the user's hash times 31.
    return (this.atUserVo.hashCode() * 31) + Integer.hashCode(this.index);
  }

  @Override
  public String toString() {
    return "SpanWrapper(atUserVo=" + this.atUserVo + ", index=" + this.index + ")";
  }
}
