// Stand-in for ExoPlayer's renamed DefaultHttpDataSource (b9.w_2): its Factory is com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory.
package b9;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public final class w_2 {
    private w_2() {}

    /** DefaultHttpDataSource.Factory */
    public static final class b_2 {
        public final DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
    }
}
