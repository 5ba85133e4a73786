package app.download.strategy;

import kotlin.Unit;

import rr.d_2;

/**
 * Same single-method shape as CallbackHolder.SuspendAction, but a separate type.
 */
public interface SuspendRunnable {
  Object run(d_2<? super Unit> continuation);
}
