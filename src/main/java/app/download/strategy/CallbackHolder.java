/*
 * Holds one replaceable SuspendAction, a function shaped like a compiled Kotlin suspend call
 * taking a Continuation; it stays null until set.
 */
package app.download.strategy;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class CallbackHolder {
  private SuspendAction callback;

  public final SuspendAction getCallback() {
    return callback;
  }

  public final void setCallback(SuspendAction suspendAction) {
    callback = suspendAction;
  }

  public interface SuspendAction {
    Object run(Continuation<? super Unit> continuation);
  }
}
