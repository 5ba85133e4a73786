// Stand-in for androidx.viewbinding.ViewBinding under a renamed name; extends it.
package u1;

import androidx.viewbinding.ViewBinding;

public interface a_2 extends ViewBinding {
}
