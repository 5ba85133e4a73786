// Stand-in for androidx.transition.ChangeImageTransform under a renamed name; extends it.
package r1;

import androidx.transition.ChangeImageTransform;

public class h_2 extends ChangeImageTransform {
    public h_2() {
    }
}
