/*
 * Ties a chat screen's multi-select mode to an Android lifecycle: register dismisses any selection
 * left open, makes a new observer the single active one and attaches it to the lifecycle.
 * MultiSelectController keeps the selecting flag and the popup as statics shared by every screen,
 * and wires the delete and forward buttons of the selection bar to callbacks. When the active
 * observer's lifecycle is destroyed, the controller state is reset. A destroyed observer that has
 * since been replaced leaves that state alone.
 */
package com.im.bbchat.widget;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.common.ViewUtils;

import kotlin.Unit;

import razerdp.basepopup.BasePopupWindow;
import razerdp.widget.QuickPopup;

import kotlin.jvm.functions.Function0;

import com.im.sdk.view.message.widget.IMSelectMessageOperatorView;

public final class ChatMessageMultipleSelectObserver implements DefaultLifecycleObserver {
	public static final Companion Companion = new Companion(null);
	/**
	 * Holds only the most recently registered observer; it is static, so it outlives its screen
	 * until that observer's onDestroy clears it.
	 */
	private static ChatMessageMultipleSelectObserver active;

	/** Static forwarder of Companion.register, for Kotlin callers. */
	public static void bind(Lifecycle lifecycle) {
		Companion.register(lifecycle);
	}

	@Override
	public void onCreate(LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onCreate(owner);
	}

	@Override
	public void onDestroy(LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onDestroy(owner);
		// An older screen destroyed after a newer one registered must not dismiss the newer
		// screen's selection.
		if (active != this) {
			return;
		}
		active = null;
		MultiSelectController.INSTANCE.dismiss();
	}

	public static final class Companion {

		private Companion() {
		}

		public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		public final void register(Lifecycle lifecycle) {
			Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
			// Clears any state left by a previous screen before this lifecycle takes over.
			MultiSelectController.INSTANCE.dismiss();
			active = new ChatMessageMultipleSelectObserver();
			lifecycle.addObserver(active);
		}

	}

	public static final class MultiSelectController {
		public static final MultiSelectController INSTANCE = new MultiSelectController();
		private static boolean selecting;
		private static QuickPopup popup;

		private MultiSelectController() {
		}

		public final boolean getSelecting() {
			return selecting;
		}

		public final void setSelecting(boolean selecting2) {
			selecting = selecting2;
		}

		public final void bindSelectView(IMSelectMessageOperatorView selectView, boolean canForward, Function0<Unit> onDelete, Function0<Unit> onForward) {
			Intrinsics.checkNotNullParameter(selectView, "selectView");
			Intrinsics.checkNotNullParameter(onDelete, "onDelete");
			Intrinsics.checkNotNullParameter(onForward, "onForward");
			ViewUtils.show(selectView);
			selectView.setOnDelMessageClick(new IMSelectMessageOperatorView.OnDelMessageClick() {
				@Override
				public void onClick() {
					onDelete.invoke();
				}
			});
			selectView.setOnForwardMessageClick(new IMSelectMessageOperatorView.OnForwardMessageClick() {
				@Override
				public void onClick() {
					// canForward is captured at bind time; when it is false the forward tap is
					// swallowed and onForward never runs.
					if (!canForward) {
						return;
					}
					onForward.invoke();
				}
			});
		}

		public final void dismiss() {
			selecting = false;
			BasePopupWindow basePopupWindow = popup;
			if (basePopupWindow != null) {
				// Detaching the listener first keeps this programmatic dismissal from firing the
				// popup's dismiss callback.
				basePopupWindow.setOnDismissListener(null);
			}
			BasePopupWindow basePopupWindow2 = popup;
			if (basePopupWindow2 != null) {
				basePopupWindow2.dismiss();
			}
			popup = null;
		}
	}
}
