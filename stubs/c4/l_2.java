// Stand-in for Glide's renamed Util (c4.l_2); hands on to com.bumptech.glide.util.Util's hash helpers.
package c4;

import com.bumptech.glide.util.Util;

public final class l_2 {
    private l_2() {}
    public static int o(int value, int accumulator) { return Util.hashCode(value, accumulator); }
    public static int n(float value) { return Util.hashCode(value); }
}
