package com.im.bbchat.activity.login;

import androidx.lifecycle.Observer;

import as.j_2;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

/**
 * Wraps a one-argument function as a LiveData observer; equality and hash follow the wrapped
 * function so the same function counts as the same observer.
 */
final class PhoneSearchActivity$FunctionObserver implements Observer, j_2 {
  private final Function1 function;

  PhoneSearchActivity$FunctionObserver(Function1 function) {
    Intrinsics.checkNotNullParameter(function, "function");
    this.function = function;
  }

  @Override
  public final Function<?> a() {
    return this.function;
  }

  public final boolean equals(Object obj) {
    // Only other wrappers of this kind can be equal; a plain Observer never is.
    if (!(obj instanceof Observer) || !(obj instanceof j_2)) {
      return false;
    }
    return Intrinsics.areEqual(a(), ((j_2) obj).a());
  }

  public final int hashCode() {
    return a().hashCode();
  }

  public final void onChanged(Object obj) {
    this.function.invoke(obj);
  }
}
