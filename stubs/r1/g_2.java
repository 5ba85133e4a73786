// Stand-in for androidx.transition.ChangeClipBounds under a renamed name; extends it.
package r1;

import androidx.transition.ChangeClipBounds;

public class g_2 extends ChangeClipBounds {
    public g_2() {
    }
}
