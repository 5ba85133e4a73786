/*
 * A no-argument function whose shared INSTANCE always returns null; the controller keeps it as its
 * emptyStringProvider.
 */
package com.im.sdk.view.mediapreview.pager_transition;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class EmptyStringProvider extends Lambda implements Function0 {
   public static final EmptyStringProvider INSTANCE = new EmptyStringProvider();

   EmptyStringProvider() {
      super(0);
   }

   @Override
   public final Void invoke() {
      return (Void)null;
   }
}
