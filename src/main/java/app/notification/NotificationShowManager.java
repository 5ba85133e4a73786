package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.im.bbc.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Process-wide notification helper; every notification it posts opens the same activity intent and
 * uses the default sound and vibration unless the user turned them off.
 */
public final class NotificationShowManager {
    public static final Companion Companion = new Companion(null);

    public static NotificationShowManager getInstance() { return Companion.getInstance(); }
    private static NotificationShowManager instance;
    private final int baseId = 10011;
    private final String channelId = "bbchat";
    private final String packageName;
    /**
     * Starts at 0 and is never set from baseId, so generated ids run 0, 1, 2 and are not
     * synchronized across threads.
     */
    private int nextId;
    private final int iconRes = R.mipmap.ic_launcher;

    private NotificationShowManager() {
        String appPackageName = Utils.getApp().getPackageName();
        this.packageName = appPackageName;
    }

    // Kotlin default-argument constructor
    public NotificationShowManager(DefaultConstructorMarker marker) {
        this();
    }

    public static final NotificationShowManager access$getInstance$cp() {
        return instance;
    }

    public static final void access$setInstance$cp(NotificationShowManager manager) {
        instance = manager;
    }

    /**
     * Bit 4 drops intentList and bit 8 drops notificationId to null before delegating.
     */
    public static void showNotification$default(NotificationShowManager notificationShowManager, String title, String message, List intentList, Integer notificationId, int i, Object obj) {
        if ((i & 4) != 0) {
            intentList = null;
        }
        if ((i & 8) != 0) {
            notificationId = null;
        }
        notificationShowManager.showNotification(title, message, intentList, notificationId);
    }

    private static final void buildNotification(NotificationShowManager this$0, String title, Uri alertUri, boolean vibrate, String channel, String message, PendingIntent pendingIntent, NotificationCompat.Builder builder) {
        // The title is set both as ticker and as content title; auto-cancel removes the
        // notification once tapped.
        builder.setSmallIcon(this$0.iconRes).setVisibility(1).setChannelId(channel).setTicker(title).setSound(alertUri).setDefaults(vibrate ? NotificationCompat.DEFAULT_VIBRATE : 0).setContentTitle(title).setContentText(message).setContentIntent(pendingIntent).setAutoCancel(true);
    }

    public final int getBaseId() {
        return this.baseId;
    }

    /**
     * customIntent is ignored: the pending intent is always built from the single intent made
     * here.
     */
    /** With no intents and the next running id: the form Kotlin callers use. */
    public final void showNotification(String title, String message) {
        showNotification(title, message, null, null);
    }

    public final void showNotification(String title, String message, List<Intent> customIntent, Integer notificationId) {
        List<Intent> intentList = new ArrayList<>();
        Intent intent = IntentUtils.getLaunchAppIntent(AppUtils.getAppPackageName());
        intentList.add(intent);
        // FLAG_IMMUTABLE
        PendingIntent pendingIntent = PendingIntent.getActivities(Utils.getApp(), 0, intentList.toArray(new Intent[0]), PendingIntent.FLAG_IMMUTABLE);
        // Without an explicit id, the next running id is used
        int id = notificationId != null ? notificationId.intValue() : this.nextId++;
        Log.w("NotificationShowManager", "showNotification: id = " + id);
        // Default notification sound, none when the user turned sound off
        Uri alertUri = NotificationSettings.INSTANCE.isOn(NotificationSettings.SOUND) ? RingtoneManager.getDefaultUri(2) : null;
        // The default vibration, none when the user turned vibrate off. From Android 8 the channel
        // decides it and the sound: vibrate on posts to the "bbchat" channel, which vibrates, off to the
        // app's default channel, which does not; with sound off, to a silent copy of either
        boolean vibrate = NotificationSettings.INSTANCE.isOn(NotificationSettings.VIBRATE);
        String channel = (vibrate ? channelId : packageName) + (alertUri != null ? "" : ".silent");
        NotificationUtils.ChannelConfig config = new NotificationUtils.ChannelConfig(channel, channel, NotificationUtils.IMPORTANCE_DEFAULT)
                .setVibrationPattern(vibrate ? new long[]{0, 250, 250, 250} : null).setSound(alertUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        NotificationUtils.notify(id, config, builder -> buildNotification(this, title, alertUri, vibrate, channel, message, pendingIntent, builder));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked creation under the companion's lock, so only one manager is created even
         * with concurrent first calls.
         */
        public final NotificationShowManager getInstance() {
            if (NotificationShowManager.access$getInstance$cp() == null) {
                synchronized (this) {
                    if (NotificationShowManager.access$getInstance$cp() == null) {
                        NotificationShowManager.access$setInstance$cp(new NotificationShowManager(null));
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            NotificationShowManager manager = NotificationShowManager.access$getInstance$cp();
            return manager;
        }
    }
}
