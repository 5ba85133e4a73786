/*
 * Adapts KeyboardStateListener to one Kotlin function and forwards the boolean and int of each
 * keyboard state change, boxed and in order. Changes that arrive before a callback is set are
 * dropped.
 */
package ui.keyboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyboardStateDispatcher implements KeyboardStateListener {
    @Nullable
    private Function2<? super Boolean, ? super Integer, Unit> keyboardChangeCallback;

    /**
     * Each call replaces the earlier callback. Null throws, so a callback can never be cleared.
     */
    public final void setKeyboardChangeCallback(@NotNull Function2<? super Boolean, ? super Integer, Unit> function2) {
        Intrinsics.checkNotNullParameter(function2, "onKeyboardChange");
        this.keyboardChangeCallback = function2;
    }

    @Override // ui.keyboard.KeyboardStateListener
    public void onKeyboardStateChanged(boolean z, int i) {
        Function2<? super Boolean, ? super Integer, Unit> function2 = this.keyboardChangeCallback;
        if (function2 != null) {
            function2.invoke(Boolean.valueOf(z), Integer.valueOf(i));
        }
    }
}
