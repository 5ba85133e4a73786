// Stand-in for ExoPlayer's renamed MediaItem (j7.w1_2): fromUri hands on to com.google.android.exoplayer2.MediaItem.
package j7;

import android.net.Uri;
import com.google.android.exoplayer2.MediaItem;

public final class w1_2 {
    private w1_2() {}
    /** MediaItem.fromUri(uri) */
    public static MediaItem d(String uri) { return MediaItem.fromUri(uri); }
    public static MediaItem d(Uri uri) { return MediaItem.fromUri(uri); }
}
