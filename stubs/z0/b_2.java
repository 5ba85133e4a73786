// Stand-in for androidx.interpolator.view.animation.FastOutSlowInInterpolator under a renamed name; extends it.
package z0;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class b_2 extends FastOutSlowInInterpolator {
    public b_2() {
    }
}
