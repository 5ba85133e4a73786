// Stand-in for androidx.multidex.MultiDexApplication under a renamed name; extends it.
package f1;

import androidx.multidex.MultiDexApplication;

public class b_2 extends MultiDexApplication {
}
