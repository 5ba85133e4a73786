// Stand-in for Glide's renamed DrawableTransitionOptions (s3.d_2); hands on to com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.
package s3;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class d_2 {
    private d_2() {}
    public static DrawableTransitionOptions l(int duration) { return DrawableTransitionOptions.withCrossFade(duration); }
}
