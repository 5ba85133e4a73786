/*
 * Adapts ClickBeforeListener to one Kotlin function. onViewClick passes the view, which may be
 * null, to the most recently set callback, and it does nothing until a callback has been set.
 */
package ui.keyboard;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClickBeforeDispatcher implements ClickBeforeListener {
    @Nullable
    private Function1<? super View, Unit> clickBeforeCallback;

    /**
     * Replaces any earlier callback. Null is rejected, so a set callback can be swapped but not
     * cleared.
     */
    public final void setClickBeforeCallback(@NotNull Function1<? super View, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "onClickBefore");
        this.clickBeforeCallback = function1;
    }

    @Override // ui.keyboard.ClickBeforeListener
    public void onViewClick(@Nullable View view) {
        Function1<? super View, Unit> function1 = this.clickBeforeCallback;
        if (function1 != null) {
            function1.invoke(view);
        }
    }
}
