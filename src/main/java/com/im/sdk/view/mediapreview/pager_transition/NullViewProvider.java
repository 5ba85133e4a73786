/*
 * A one-argument function that unboxes its Integer position and always returns null; the
 * controller uses the shared INSTANCE as its default transitionNameProvider.
 */
package com.im.sdk.view.mediapreview.pager_transition;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class NullViewProvider extends Lambda implements Function1 {
   public static final NullViewProvider INSTANCE = new NullViewProvider();

   NullViewProvider() {
      super(1);
   }

   public final Void getNullView(int position) {
      return (Void)null;
   }

   @Override
   public Object invoke(Object position) {
      return getNullView(((Number) position).intValue());
   }
}
