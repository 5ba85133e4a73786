// Stand-in for Glide's renamed BitmapTransitionOptions (q3.g_2); hands on to com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.
package q3;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

public final class g_2 {
    private g_2() {}
    public static BitmapTransitionOptions l(int duration) { return BitmapTransitionOptions.withCrossFade(duration); }
}
