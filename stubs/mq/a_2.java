// Stand-in for EasyFloat's FloatCallbacks under its renamed name (mq.a_2): the callbacks of a float window,
// registered through its builder a_3 (a = created result, l = touch, b = dismissed, k = drag, j = drag end).
package mq;

import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class a_2 {
    public Function3<Boolean, String, View, Unit> createdResult;
    public Function2<View, MotionEvent, Unit> touchEvent;
    public Function0<Unit> dismiss;
    public Function1<View, Unit> drag;
    public Function1<View, Unit> dragEnd;

    public final class a_3 {
        public void a(Function3<Boolean, String, View, Unit> action) {
            createdResult = action;
        }

        public void l(Function2<View, MotionEvent, Unit> action) {
            touchEvent = action;
        }

        public void b(Function0<Unit> action) {
            dismiss = action;
        }

        public void k(Function1<View, Unit> action) {
            drag = action;
        }

        public void j(Function1<View, Unit> action) {
            dragEnd = action;
        }
    }
}
