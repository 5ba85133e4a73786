/*
 * Adapts OnFocusChangeListener to one Kotlin function. Each focus change is forwarded with its
 * view and the boolean boxed, and it is dropped if no callback has been set.
 */
package ui.keyboard;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FocusChangeDispatcher implements OnFocusChangeListener {
    @Nullable
    private Function2<? super View, ? super Boolean, Unit> focusChangeCallback;

    /**
     * The newest callback wins. Null throws, so a callback cannot be removed once it is set.
     */
    public final void setFocusChangeCallback(@NotNull Function2<? super View, ? super Boolean, Unit> function2) {
        Intrinsics.checkNotNullParameter(function2, "onFocusChange");
        this.focusChangeCallback = function2;
    }

    @Override // ui.keyboard.OnFocusChangeListener
    public void onFocusChange(@Nullable View view, boolean z) {
        Function2<? super View, ? super Boolean, Unit> function2 = this.focusChangeCallback;
        if (function2 != null) {
            function2.invoke(view, Boolean.valueOf(z));
        }
    }
}
