// Stand-in for androidx.transition.ChangeTransform under a renamed name; extends it.
package r1;

import androidx.transition.ChangeTransform;

public class j_2 extends ChangeTransform {
    public j_2() {
    }
}
