/*
 * A three-argument function that answers 1 for any view, item and position.
 * PreviewTransitionController installs the shared INSTANCE as its default count provider.
 */
package com.im.sdk.view.mediapreview.pager_transition;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.im.sdk.view.mediapreview.model.IMMediaVo;
import com.im.sdk.view.mediapreview.view.PagerTransitionView;

import kotlin.jvm.functions.Function3;

final class DefaultCountProvider extends Lambda implements Function3 {
   public static final DefaultCountProvider INSTANCE = new DefaultCountProvider();

   DefaultCountProvider() {
      super(3);
   }

   public final Integer getDefaultCount(PagerTransitionView view, IMMediaVo item, int position) {
      // View and item must be non-null or the check throws; the position argument is not read.
      Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
      Intrinsics.checkNotNullParameter(item, "<anonymous parameter 1>");
      return 1;
   }

   @Override
   public Object invoke(Object view, Object item, Object position) {
      // Position is unboxed through Number, so a null position throws before the count is
      // returned.
      return getDefaultCount((PagerTransitionView) view, (IMMediaVo) item, ((Number) position).intValue());
   }
}
