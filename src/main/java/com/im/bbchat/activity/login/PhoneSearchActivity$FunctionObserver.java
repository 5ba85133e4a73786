/*
 * Adapts a Kotlin one-argument function to an androidx Observer, and onChanged passes each
 * observed value straight to that function. equals and hashCode go by the wrapped function, so two
 * wrappers are equal only when their functions are. PhoneSearchActivity.search wraps a new
 * callback on each call, so each search adds its own observer.
 */
package com.im.bbchat.activity.login;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

final class PhoneSearchActivity$FunctionObserver implements Observer, FunctionAdapter {
  private final Function1 function;

  PhoneSearchActivity$FunctionObserver(Function1 function) {
    Intrinsics.checkNotNullParameter(function, "function");
    this.function = function;
  }

  @Override
  public final Function<?> getFunctionDelegate() {
    return this.function;
  }

  public final boolean equals(Object obj) {
    // The other object only has to be both an Observer and a FunctionAdapter, not this class.
    if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
      return false;
    }
    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
  }

  public final int hashCode() {
    return getFunctionDelegate().hashCode();
  }

  public final void onChanged(Object obj) {
    this.function.invoke(obj);
  }
}
