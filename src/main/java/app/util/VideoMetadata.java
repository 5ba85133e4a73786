/*
 * Reads a video file's duration and frame size through MediaMetadataRetriever. Each call opens a
 * new retriever and releases it in a finally block. Errors are printed and turned into zero values
 * instead of being thrown.
 */
package app.util;

import android.media.MediaMetadataRetriever;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class VideoMetadata {
    public static final VideoMetadata INSTANCE = new VideoMetadata();

    private VideoMetadata() {
    }

    /** Returns the video duration in milliseconds, or 0 if it cannot be read. */
    public final long getVideoDurationMs(String videoPath) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            // 9 = METADATA_KEY_DURATION
            String durationValue = mediaMetadataRetriever.extractMetadata(9);
            if (durationValue != null) {
                // A non-numeric value throws NumberFormatException, which the catch below turns
                // into 0.
                return Long.parseLong(durationValue);
            }
            return 0L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        } finally {
            try {
                // Errors from release are ignored so that they cannot replace the value already
                // being returned.
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Returns (width, height); values not read stay 0. */
    public final Pair<Integer, Integer> getVideoSize(String videoPath) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        int height = 0;
        int width = 0;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            // 18 = METADATA_KEY_VIDEO_WIDTH, 19 = METADATA_KEY_VIDEO_HEIGHT
            String widthValue = mediaMetadataRetriever.extractMetadata(18);
            // Width is assigned before height is read, so if reading the height fails, the width
            // already parsed is still returned.
            width = widthValue != null ? Integer.parseInt(widthValue) : 0;
            String heightValue = mediaMetadataRetriever.extractMetadata(19);
            if (heightValue != null) {
                height = Integer.parseInt(heightValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
        // Example: a width of "1920" and a height of "1080" give (1920, 1080). A file that cannot
        // be opened gives (0, 0).
        return new Pair<>(Integer.valueOf(width), Integer.valueOf(height));
    }
}
