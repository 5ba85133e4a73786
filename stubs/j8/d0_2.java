// Stand-in for ExoPlayer's renamed ProgressiveMediaSource (j8.d0_2): its Factory hands on to
// com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory.
package j8;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public final class d0_2 {
    private d0_2() {}

    /** ProgressiveMediaSource.Factory */
    public static final class b_2 {
        private final ProgressiveMediaSource.Factory factory;
        public b_2(b9.w_2.b_2 dataSourceFactory) { factory = new ProgressiveMediaSource.Factory(dataSourceFactory.factory); }
        /** createMediaSource(mediaItem) */
        public ProgressiveMediaSource b(MediaItem mediaItem) { return factory.createMediaSource(mediaItem); }
    }
}
