// Stand-in for EasyFloat's entry point under its renamed name (iq.a_2 = EasyFloat): b() = dismiss(),
// which removes the float window shown under the default tag, if any.
package iq;

import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    static final String DEFAULT_TAG = "default";
    static final Map<String, View> shown = new HashMap<>();

    private a_2() {
    }

    public static synchronized void b() {
        View view = shown.remove(DEFAULT_TAG);
        if (view != null && view.isAttachedToWindow()) {
            ((WindowManager) view.getContext().getSystemService(android.content.Context.WINDOW_SERVICE)).removeView(view);
        }
    }
}
