// Stand-in for Glide's renamed DiskCacheStrategy (j3.j_2): its constants are the real com.bumptech.glide.load.engine.DiskCacheStrategy ones.
package j3;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class j_2 {
    private j_2() {}
    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;
    public static final DiskCacheStrategy b = DiskCacheStrategy.NONE;
}
