/*
 * Implements InputPanelListener by forwarding each of its four events to a Kotlin function that is
 * set separately: keyboard selected, nothing selected, panel shown and panel size changed. Every
 * callback starts out null, and an event whose callback is still unset is dropped, not queued. The
 * setters reject null, so a callback can be swapped for another but never removed.
 */
package ui.keyboard;

import com.im.bbchat.widget.keyborad1.view.panel.PanelToggleHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InputPanelCallbacks implements InputPanelListener {
    @Nullable
    private Function0<Unit> keyboardCallback;
    @Nullable
    private Function0<Unit> noneCallback;
    @Nullable
    private Function1<? super PanelToggleHost, Unit> panelCallback;
    /**
     * Receives the panel, the boolean flag and the four int values of onPanelSizeChanged, in that
     * order.
     */
    @Nullable
    private Function6<? super PanelToggleHost, ? super Boolean, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> panelSizeChangeCallback;

    public final void setOnKeyboard(@NotNull Function0<Unit> unitCallback) {
        Intrinsics.checkNotNullParameter(unitCallback, "onKeyboard");
        this.keyboardCallback = unitCallback;
    }

    public final void setOnNone(@NotNull Function0<Unit> unitCallback) {
        Intrinsics.checkNotNullParameter(unitCallback, "onNone");
        this.noneCallback = unitCallback;
    }

    public final void setOnPanel(@NotNull Function1<? super PanelToggleHost, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "onPanel");
        this.panelCallback = function1;
    }

    public final void setOnPanelSizeChange(@NotNull Function6<? super PanelToggleHost, ? super Boolean, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> function6) {
        Intrinsics.checkNotNullParameter(function6, "onPanelSizeChange");
        this.panelSizeChangeCallback = function6;
    }

    @Override // ui.keyboard.InputPanelListener
    public void onKeyboardSelected() {
        // Each handler copies the field into a local first, so the null check and the call use the
        // same reference even if a setter runs in between.
        Function0<Unit> unitCallback = this.keyboardCallback;
        if (unitCallback != null) {
            unitCallback.invoke();
        }
    }

    @Override // ui.keyboard.InputPanelListener
    public void onNoneSelected() {
        Function0<Unit> unitCallback = this.noneCallback;
        if (unitCallback != null) {
            unitCallback.invoke();
        }
    }

    @Override // ui.keyboard.InputPanelListener
    public void onPanelShown(@NotNull PanelToggleHost panelToggleHost) {
        Function1<? super PanelToggleHost, Unit> function1 = this.panelCallback;
        if (function1 != null) {
            function1.invoke(panelToggleHost);
        }
    }

    @Override // ui.keyboard.InputPanelListener
    public void onPanelSizeChanged(@NotNull PanelToggleHost panelToggleHost, boolean z, int i, int i2, int i3, int i4) {
        Function6<? super PanelToggleHost, ? super Boolean, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> function6 = this.panelSizeChangeCallback;
        if (function6 != null) {
            // The boolean and the four ints are boxed because Function6 takes only objects, and
            // they keep the order of the parameters.
            function6.invoke(panelToggleHost, Boolean.valueOf(z), Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4));
        }
    }
}
