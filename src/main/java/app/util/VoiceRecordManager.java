/*
 * Singleton holding recorder and player state, with a handler tick that reports progress to
 * listeners. While recording, each tick adds the whole seconds since the timestamp stored in
 * recordPath, stores now back there, reports the total and reposts after 1000 ms. While playing,
 * each tick reports the remaining seconds and the percentage played, and reposts after 10 ms. The
 * completion listener and stopPlayback both stop the ticks, release the player, set the stopped
 * state and call onComplete.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class VoiceRecordManager {
    /**
     * Volatile so the double-checked lock in getInstance sees a fully built instance.
     */
    private static volatile VoiceRecordManager instance = null;
    @SuppressLint("HandlerLeak")
    private final Handler handler;
    /**
     * msgTick is the message code that drives the tick loop. The state constants are distinct
     * values compared against state.
     */
    public final int msgTick = 100;
    public final int stateIdle = 200;
    public final int statePrepared = 210;
    public final int stateRecording = 220;
    public final int statePaused = 230;
    public final int stateStopped = 310;
    public final int statePlaying = 320;
    public final int stateResumed = 330;
    private ArrayList<File> segmentFiles = new ArrayList<>();
    private String recordPath;
    private String playPath;
    private int state;
    private Context appContext;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private VoiceTimeListener timeListener;
    private VoiceProgressListener progressListener;
    /**
     * -1 means unknown, in which case each tick reads the duration from the player.
     */
    private long knownDuration;
    private long elapsedSeconds;
    private MediaPlayer.OnCompletionListener completionListener;

    private VoiceRecordManager(Context context) {
        appContext = null;
        state = stateIdle;
        recorder = null;
        player = null;
        elapsedSeconds = 0L;
        playPath = "";
        knownDuration = -1;
        completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Removing the ticks before releasing the player keeps later ticks from touching a
                // released player.
                state = stateStopped;
                handler.removeMessages(msgTick);
                player.stop();
                player.release();
                player = null;
                if (progressListener != null) {
                    progressListener.onComplete();
                }
            }
        };

        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                try {

                    if (message.what == msgTick) {
                        // record timer
                        if (state == stateRecording) {
                            // Example: recordPath "…10:00:00" with the time now at 10:00:01 adds 1
                            // second, and recordPath becomes "…10:00:01". recordPath must
                            // therefore hold a timestamp in formatDateTime's pattern once
                            // recording ticks begin.
                            TimeSpan span = TimeSpan.parseElapsed(recordPath);
                            elapsedSeconds += span.totalSeconds;
                            recordPath = TimeSpan.formatDateTime(span.nowMillis);
                            TimeSpan countdown = TimeSpan.fromSeconds(elapsedSeconds);
                            if (timeListener != null)
                                timeListener.onTimeUpdate(elapsedSeconds, String.format("%02d:%02d:%02d", countdown.hours, countdown.minutes, countdown.seconds));
                            handler.sendEmptyMessageDelayed(msgTick, 1000);

                        } else if (state == statePlaying) {
                            long durationSeconds;
                            // player timer
                            if (knownDuration > -1) {
                                // A known duration takes precedence over the player's own value.
                                durationSeconds = knownDuration;
                            } else {
                                durationSeconds = (long) (player.getDuration() / 1000);
                            }
                            int currentMs = player.getCurrentPosition();
                            // Example: a 30 s duration at position 12500 ms gives 30 - 12 = 18
                            // seconds remaining.
                            long remainingSeconds = durationSeconds - currentMs / 1000;
                            Log.i("VoiceTimeUtils", "handleMessage() called with: msg = [" + durationSeconds + "  " + remainingSeconds + "]");
                            TimeSpan countdown = TimeSpan.fromSeconds(remainingSeconds);
                            // Example: 12500 * 100 / 30000 gives 41 percent.
                            int progress = currentMs * 100 / player.getDuration();
                            if (progressListener != null)
                                progressListener.onProgress(remainingSeconds <= 0 ? 0 : remainingSeconds, progress, String.format("%02d:%02d:%02d", countdown.hours, countdown.minutes, countdown.seconds));
                            handler.sendEmptyMessageDelayed(msgTick, 10);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        };
        appContext = context;
    }

    public static VoiceRecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceRecordManager.class) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's context.
                    instance = new VoiceRecordManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when the player was playing and has been stopped. A player that is not
     * playing is neither stopped nor released.
     */
    private boolean stopPlayer(MediaPlayer mediaPlayer, boolean release) {
        boolean stopped = false;
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                if (release) {
                    mediaPlayer.release();
                }
                stopped = true;
            }
        } catch (Exception ignored) {
            if (progressListener != null) {
                progressListener.onError();
            }
        }
        return stopped;
    }

    public void stopPlayback() {
        // Ticks are removed before the player is dropped, so no tick runs afterwards with a null
        // player.
        handler.removeMessages(msgTick);
        state = stateStopped;
        stopPlayer(player, true);
        player = null;
        if (progressListener != null) {
            progressListener.onComplete();
        }
    }

    public interface VoiceTimeListener {
        /**
         * Receives the total recorded seconds and the same time as HH:MM:SS text.
         */
        void onTimeUpdate(long seconds, String text);
    }

    public interface VoiceProgressListener {
        /**
         * remainingSeconds is never below 0, and percent is the share of the duration played so
         * far.
         */
        void onProgress(long remainingSeconds, int percent, String text);

        void onComplete();

        void onError();
    }

}
