/*
 * Plays one audio file at a time through a singleton that owns a single MediaPlayer, audio focus
 * and a shared audio session. Each start path (playFile, playFileFrom, switchPath, and seekTo from
 * a stopped state) requests focus and builds a fresh player. It then prepares the player
 * synchronously, reports the duration and starts a self-rescheduling Handler tick that pushes
 * remaining time and percent to the PlayerListener. The state field decides what seekTo and each
 * tick do. stop, stopAndNotify, completion and focus loss all drop pending ticks, release the
 * player and give focus back. The Handler binds to the Looper of the thread that first calls
 * getInstance, so ticks run on that thread.
 */
package app.media4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.audio.AudioFocusHelper;

import java.io.File;
import java.util.ArrayList;

public class AudioPlayer {
   public final int MSG_PROGRESS = 100;
   public final int STATE_IDLE = 200;
   public final int STATE_RECORD_READY = 210;
   public final int STATE_RECORDING = 220;
   public final int STATE_RECORD_PAUSED = 230;
   public final int STATE_STOPPED = 310;
   public final int STATE_PLAYING = 320;
   public final int STATE_PAUSED = 330;
   private ArrayList<File> tempFiles = new ArrayList();
   private Context context = null;
   private String pendingPath;
   /**
    * Holds one of the STATE_ values; each progress tick, seekTo and isPlaying branch on it.
    */
   private int state;
   private MediaRecorder recorder;
   private MediaPlayer player;
   private long elapsedMillis;
   private String sourcePath;
   private PlayerListener listener;
   /**
    * When above -1, this number of seconds replaces the player's own duration in both the duration
    * report and the remaining-time countdown; percent still uses the player's duration.
    */
   private long durationOverride;
   /**
    * Shared by every MediaPlayer this class creates, so the natural end of any file runs the same
    * teardown.
    */
   private MediaPlayer.OnCompletionListener completionListener;
   /**
    * Each MSG_PROGRESS message handles one tick and, while playing or recording, posts the next
    * one, so the loop ends as soon as state changes or pending messages are removed.
    */
   @SuppressLint("HandlerLeak")
   private final Handler progressHandler;
   private final AudioFocusHelper focusHelper;
   private final AudioManager.OnAudioFocusChangeListener focusListener;
   /**
    * Set once by getInstance; volatile so the double-checked lock publishes a fully built object.
    */
   private static volatile AudioPlayer instance;
   /**
    * Start of the current recording interval, as text in TimeSpan's date format; each recording
    * tick replaces it with the time it just measured.
    */
   private String startTime;



   private AudioPlayer(final Context context) {
      this.state = this.STATE_IDLE;
      this.recorder = null;
      this.player = null;
      this.elapsedMillis = 0L;
      this.pendingPath = "";
      this.durationOverride = -1L;
      this.completionListener = (MediaPlayer.OnCompletionListener)(new MediaPlayer.OnCompletionListener() {
         public void onCompletion(MediaPlayer mp) {
            // Mirrors stop(): pending ticks are dropped and the finished player is released and
            // cleared so the next start builds a new one, and the listener hears onCompleted
            // before focus is given back.
            AudioPlayer.this.state = AudioPlayer.this.STATE_STOPPED;
            AudioPlayer.this.progressHandler.removeMessages(AudioPlayer.this.MSG_PROGRESS);
            if (AudioPlayer.this.player != null) {
               AudioPlayer.this.player.stop();
               AudioPlayer.this.player.release();
               AudioPlayer.this.player = null;
            }

            if (AudioPlayer.this.listener != null) {
               AudioPlayer.this.listener.onCompleted();
            }

            AudioPlayer.this.releaseFocus();
         }
      });
      this.progressHandler = new Handler() {
         public void handleMessage(Message message) {
            try {
               if (message.what == AudioPlayer.this.MSG_PROGRESS) {
                  if (AudioPlayer.this.state == AudioPlayer.this.STATE_RECORDING) {
                     // Adds the whole seconds since startTime to elapsedMillis and restarts the
                     // interval at the measured now, so each one-second tick counts only its own
                     // gap; an empty startTime adds zero.
                     TimeSpan span = TimeSpan.fromDateString(AudioPlayer.this.startTime);
                     AudioPlayer.this.elapsedMillis += span.totalSeconds;
                     AudioPlayer.this.startTime = TimeSpan.formatDateTime(span.nowMillis);
                     TimeSpan.fromSeconds(AudioPlayer.this.elapsedMillis);
                     AudioPlayer.this.progressHandler.sendEmptyMessageDelayed(AudioPlayer.this.MSG_PROGRESS, 1000L);
                  } else if (AudioPlayer.this.state == AudioPlayer.this.STATE_PLAYING) {
                     // Example: a 125-second file at position 30500 ms gives remaining 125 - 30 =
                     // 95 seconds and text 00:01:35, and percent is 30500 * 100 / 125000 = 24
                     // after integer truncation.
                     long duration = AudioPlayer.this.durationOverride > -1L ? AudioPlayer.this.durationOverride : (long)(AudioPlayer.this.player.getDuration() / 1000);
                     int position = AudioPlayer.this.player.getCurrentPosition();
                     long remaining = duration - (long)(position / 1000);
                     TimeSpan span = TimeSpan.fromSeconds(remaining);
                     int percent = position * 100 / AudioPlayer.this.player.getDuration();
                     String text = String.format("%02d:%02d:%02d", span.hours, span.minutes, span.seconds);
                     if (AudioPlayer.this.listener != null) {
                        // Only the number passed to onProgress is clamped at zero; the text was
                        // already built from the unclamped value.
                        if (remaining <= 0L) {
                           remaining = 0L;
                        }

                        AudioPlayer.this.listener.onProgress(remaining, percent, text);
                     }

                     // Reposts after 10 ms while playing; any exception in a tick, such as a zero
                     // duration in the percent division, skips the repost and stops the loop until
                     // a start path posts again.
                     AudioPlayer.this.progressHandler.sendEmptyMessageDelayed(AudioPlayer.this.MSG_PROGRESS, 10L);
                  }
               }
            } catch (Exception ignored) {
            }

         }
      };
      this.focusHelper = new AudioFocusHelper();
      this.focusListener = new AudioManager.OnAudioFocusChangeListener() {
         public void onAudioFocusChange(int focusChange) {
            // These values match the AudioManager constants for permanent loss (-1) and transient
            // loss (-2), and either stops playback. The duckable loss -3 and the gain variants
            // fall through and are ignored.
            if (focusChange == -1 || focusChange == -2) {
               AudioPlayer.this.stopAndNotify();
            }

         }
      };
      this.context = context;
   }

   /**
    * Returns false without any callback for a null player or a negative position; a thrown seek is
    * reported through onError and also returns false. seekAndStart, pausePlayer and startPlayer
    * follow the same pattern.
    */
   private boolean seekSafely(MediaPlayer player, int position) {
      boolean result;
      if (player != null && position >= 0) {
         try {
            player.seekTo(position);
            result = true;
         } catch (Exception e) {
            if (this.listener != null) {
               this.listener.onError();
            }

            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   /**
    * The seek is issued before start, so playback begins at the new position; playFrom posts its
    * first tick only when this returns true.
    */
   private boolean seekAndStart(MediaPlayer player, int position) {
      boolean result;
      if (player != null && position >= 0) {
         try {
            player.seekTo(position);
            player.start();
            result = true;
         } catch (Exception e) {
            if (this.listener != null) {
               this.listener.onError();
            }

            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   /**
    * The player is stopped only when it is playing, and released on request in either case. A
    * paused or idle player returns false.
    */
   private boolean stopPlayer(MediaPlayer player, boolean release) {
      boolean result;
      if (player != null) {
         try {
            if (player.isPlaying()) {
               player.stop();
               if (release) {
                  player.release();
               }

               result = true;
            } else {
               if (release) {
                  player.release();
               }

               result = false;
            }
         } catch (Exception e) {
            if (this.listener != null) {
               this.listener.onError();
            }

            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   private boolean pausePlayer(MediaPlayer player) {
      boolean result;
      if (player != null) {
         try {
            player.pause();
            result = true;
         } catch (Exception e) {
            if (this.listener != null) {
               this.listener.onError();
            }

            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   private boolean startPlayer(MediaPlayer player) {
      boolean result;
      if (player != null) {
         try {
            player.start();
            result = true;
         } catch (Exception e) {
            if (this.listener != null) {
               this.listener.onError();
            }

            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   /**
    * The synchronous prepare blocks the calling thread until the source is ready; on failure the
    * callers leave state unchanged and start no tick.
    */
   private boolean prepareSource(MediaPlayer player, String path) {
      boolean result;
      try {
         player.setDataSource(path);
         player.prepare();
         result = true;
      } catch (Exception e) {
         if (this.listener != null) {
            this.listener.onError();
         }

         result = false;
      }

      return result;
   }

   /**
    * Undoes requestFocus in reverse order: focus is abandoned first, then the shared AudioSession
    * is deactivated.
    */
   private void releaseFocus() {
      this.focusHelper.abandonFocus();
      AudioSession.INSTANCE.deactivate();
   }

   /**
    * The session is activated even when the focus request throws; that failure is only printed, so
    * playback goes ahead without focus.
    */
   private void requestFocus() {
      AudioSession.INSTANCE.activate();

      try {
         this.focusHelper.requestFocus(1, 2, 3, 3, this.focusListener);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Only the first caller's context is used, reduced to the application context so the singleton
    * does not hold an Activity; context arguments on later calls are ignored.
    */
   public static AudioPlayer getInstance(Context context) {
      if (instance == null) {
         synchronized (AudioPlayer.class) {
            if (instance == null) {
               instance = new AudioPlayer(context.getApplicationContext());
            }
         }
      }

      return instance;
   }

   public void setListener(PlayerListener listener) {
      this.listener = listener;
   }

   public void playFile(String path) {
      // A null or empty path is reported as an immediate completion and leaves the current state
      // and path untouched.
      if (TextUtils.isEmpty(path)) {
         if (this.listener != null) {
            this.listener.onCompleted();
         }
      } else {
         this.sourcePath = path;
         this.requestFocus();
         this.prepareAndPlay(true);
      }

   }

   /**
    * Differs from stopAndNotify only in its callback: this one reports onCompleted.
    */
   public void stop() {
      this.progressHandler.removeMessages(this.MSG_PROGRESS);
      this.state = this.STATE_STOPPED;
      this.stopPlayer(this.player, true);
      this.player = null;
      if (this.listener != null) {
         this.listener.onCompleted();
      }

      this.releaseFocus();
   }

   /**
    * Used on focus loss; listeners can tell this interrupted stop (onStopped) from stop() and
    * natural completion (onCompleted).
    */
   public void stopAndNotify() {
      this.progressHandler.removeMessages(this.MSG_PROGRESS);
      this.state = this.STATE_STOPPED;
      this.stopPlayer(this.player, true);
      this.player = null;
      if (this.listener != null) {
         this.listener.onStopped();
      }

      this.releaseFocus();
   }

   /**
    * Keeps the player, focus and path so seekTo can resume; state becomes PAUSED even when the
    * player is null.
    */
   public void pause() {
      this.progressHandler.removeMessages(this.MSG_PROGRESS);
      this.state = this.STATE_PAUSED;
      this.pausePlayer(this.player);
   }

   /**
    * Drops the listener and the player but leaves state as it was, and sends no completion
    * callback.
    */
   public void release() {
      this.progressHandler.removeMessages(this.MSG_PROGRESS);
      this.stopPlayer(this.player, true);
      this.releaseFocus();
      this.listener = null;
      this.player = null;
   }

   public String getPath() {
      return this.sourcePath;
   }

   public PlayerListener getListener() {
      return this.listener;
   }

   public boolean isPlaying() {
      return this.state == this.STATE_PLAYING;
   }

   public void notifyCompleted() {
      if (this.listener != null) {
         this.listener.onCompleted();
      }

   }

   // percent: target position in percent of the total duration
   public void seekTo(int percent) {
      // Maps percent to milliseconds of the player's duration, e.g. 25 on a 200000 ms file seeks
      // to 50000. While playing it seeks in place. While paused it seeks, resumes, announces
      // onStarted and restarts the tick. When stopped with a known path it rebuilds the player
      // through playFrom. In any other state nothing happens after focus is requested.
      this.requestFocus();
      this.recorder = null;
      if (this.state == this.STATE_PLAYING) {
         this.seekAndStart(this.player, this.player.getDuration() * percent / 100);
      } else if (this.state == this.STATE_PAUSED) {
         this.state = this.STATE_PLAYING;
         this.seekAndStart(this.player, this.player.getDuration() * percent / 100);
         if (this.listener != null) {
            this.listener.onStarted();
         }

         this.progressHandler.removeMessages(this.MSG_PROGRESS);
         this.progressHandler.sendEmptyMessage(this.MSG_PROGRESS);
      } else if (this.state == this.STATE_STOPPED && !TextUtils.isEmpty(this.sourcePath)) {
         if (this.listener != null) {
            this.listener.onStarted();
         }

         this.playFrom(percent);
      }

   }

   public void playFileFrom(String path, int percent) {
      this.requestFocus();
      this.recorder = null;
      if (TextUtils.isEmpty(path)) {
         if (this.listener != null) {
            this.listener.onCompleted();
         }

         return;
      }

      // onStarted is sent before preparing, so it arrives even when prepareSource then fails and
      // reports onError.
      this.sourcePath = path;
      if (this.listener != null) {
         this.listener.onStarted();
      }

      this.playFrom(percent);
   }

   /**
    * Throws away any existing player and builds a fresh one for sourcePath; state becomes PLAYING
    * only after the source prepares.
    */
   private void playFrom(int percent) {
      try {
         this.recorder = null;
         this.stopPlayer(this.player, true);
         this.player = null;
         this.player = new MediaPlayer();
         this.player.setOnCompletionListener(this.completionListener);
         // Returning false from onError makes MediaPlayer call the completion listener next, so an
         // error during playback runs the same teardown as a normal end.
         this.player.setOnErrorListener((MediaPlayer.OnErrorListener)(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
               return false;
            }
         }));
         if (this.prepareSource(this.player, this.sourcePath)) {
            this.state = this.STATE_PLAYING;
            // Example: 3725 seconds is reported as 01:02:05.
            long duration = this.durationOverride > -1L ? this.durationOverride : (long)(this.player.getDuration() / 1000);
            TimeSpan span = TimeSpan.fromSeconds(duration);
            String durationText = String.format("%02d:%02d:%02d", span.hours, span.minutes, span.seconds);
            if (this.listener != null) {
               this.listener.onDurationReady(duration, durationText);
            }

            // The start position is percent of the prepared duration in milliseconds; the first
            // tick is posted at once, but only when the seek and the start both succeed.
            if (this.seekAndStart(this.player, percent * this.player.getDuration() / 100)) {
               this.progressHandler.removeMessages(this.MSG_PROGRESS);
               this.progressHandler.sendEmptyMessageDelayed(this.MSG_PROGRESS, 0L);
            }
         }
      } catch (Exception e) {
         // Exceptions outside the helpers are only logged, and the listener hears nothing of them.
         Log.w("play error", e.getMessage());
      }

   }

   /**
    * Same as playFileFrom but with no empty-path check; the path goes straight to playFrom.
    */
   public void switchPath(String path, int percent) {
      this.requestFocus();
      this.recorder = null;
      this.sourcePath = path;
      if (this.listener != null) {
         this.listener.onStarted();
      }

      this.playFrom(percent);
   }

   /**
    * Same rebuild-and-prepare sequence as playFrom, but playback begins at position 0 and is
    * started through startPlayer.
    */
   private void prepareAndPlay(boolean fromStart) {
      try {
         this.recorder = null;
         this.stopPlayer(this.player, true);
         this.player = null;
         this.player = new MediaPlayer();
         this.player.setOnCompletionListener(this.completionListener);
         this.player.setOnErrorListener((MediaPlayer.OnErrorListener)(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
               return false;
            }
         }));
         if (this.prepareSource(this.player, this.sourcePath)) {
            this.state = this.STATE_PLAYING;
            long duration = this.durationOverride > -1L ? this.durationOverride : (long)(this.player.getDuration() / 1000);
            TimeSpan span = TimeSpan.fromSeconds(duration);
            String durationText = String.format("%02d:%02d:%02d", span.hours, span.minutes, span.seconds);
            if (this.listener != null) {
               this.listener.onDurationReady(duration, durationText);
            }

            if (fromStart) {
               this.seekSafely(this.player, 0);
            } else {
               this.seekSafely(this.player, 0);
            }

            if (this.startPlayer(this.player)) {
               this.progressHandler.removeMessages(this.MSG_PROGRESS);
               this.progressHandler.sendEmptyMessageDelayed(this.MSG_PROGRESS, 0L);
            }
         }
      } catch (Exception e) {
         Log.w("play error", e.getMessage());
      }

   }

   /**
    * onDurationReady fires once per successful prepare with seconds and HH:MM:SS text; onProgress
    * fires on every tick while playing.
    */
   public interface PlayerListener {
      void onStarted();

      void onCompleted();

      void onStopped();

      /**
       * remainingSeconds is clamped at zero; percent is the integer-truncated position over the
       * player's own duration.
       */
      void onProgress(long remainingSeconds, int percent, String remainingText);

      void onError();

      void onDurationReady(long durationSeconds, String durationText);
   }
}
