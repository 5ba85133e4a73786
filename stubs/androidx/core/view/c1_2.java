// Stand-in for androidx.core.view.ViewGroupKt under a renamed name (a = getChildren); hands on to it.
package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;

import kotlin.sequences.Sequence;

public final class c1_2 {
    private c1_2() {
    }

    public static Sequence<View> a(ViewGroup viewGroup) {
        return ViewGroupKt.getChildren(viewGroup);
    }
}
