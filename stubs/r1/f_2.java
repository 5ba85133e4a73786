// Stand-in for androidx.transition.ChangeBounds under a renamed name; extends it.
package r1;

import androidx.transition.ChangeBounds;

public class f_2 extends ChangeBounds {
    public f_2() {
    }
}
