// Stand-in for androidx.transition.ChangeScroll under a renamed name; extends it.
package r1;

import androidx.transition.ChangeScroll;

public class i_2 extends ChangeScroll {
    public i_2() {
    }
}
