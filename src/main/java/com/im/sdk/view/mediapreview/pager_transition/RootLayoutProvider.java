/*
 * Default root-view provider for PreviewTransitionController: a one-argument function whose shared
 * INSTANCE returns the given view's root layout.
 */
package com.im.sdk.view.mediapreview.pager_transition;

import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.im.sdk.view.mediapreview.view.ViewTransitionView;

import kotlin.jvm.functions.Function1;

final class RootLayoutProvider extends Lambda<ViewGroup> implements Function1<ViewTransitionView, ViewGroup> {
  public static final RootLayoutProvider INSTANCE = new RootLayoutProvider();

  RootLayoutProvider() {
    super(1);
  }

  @Override
  public final ViewGroup invoke(ViewTransitionView it) {
    // A null view makes the check throw instead of reaching getRootLayout.
    Intrinsics.checkNotNullParameter(it, "it");
    return it.getRootLayout();
  }
}
