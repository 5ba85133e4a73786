/*
 * Single-method interface matching a no-argument Kotlin suspend function that returns Unit.
 */
package app.download.strategy;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SuspendRunnable {
  Object run(Continuation<? super Unit> continuation);
}
