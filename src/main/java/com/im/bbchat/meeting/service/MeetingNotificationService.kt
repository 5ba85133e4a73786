/*
 * Keeps an ongoing meeting running as a foreground service with a notification that reopens
 * MeetingActivity for the current meetingId. The companion object holds title, meetingId and
 * serviceRunning as shared static state: start sets them before launching the service, and
 * onStartCommand reads them to build the PendingIntent and the notification. onStartCommand has to
 * create the PendingIntent before initBuilder runs, because the builder dereferences it with !!.
 * Removing the app's task cancels the notifications and ends the current meeting through
 * MeetingManager.
 */
package com.im.bbchat.meeting.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.im.bbc.R
import com.im.bbchat.meeting.activity.MeetingActivity
import meeting2.MeetingManager

class MeetingNotificationService : Service() {

    private var manager: NotificationManager? = null
    private var pendingIntent: PendingIntent? = null

    private lateinit var mBuilder: NotificationCompat.Builder
    private lateinit var mChannel: NotificationChannel

    companion object {
        var title: String = ""
        var serviceRunning = false//服务是否在运行
        var meetingId: String = ""

        fun isServiceRunning(): Boolean {
            return serviceRunning
        }

        /**
         * start returns early while serviceRunning is true, so a second call with another title or
         * meetingId keeps the values from the first call.
         */
        fun start(context: Context, title: String, meetingId: String) {
            if (isServiceRunning()) return
            this.title = title
            this.meetingId = meetingId
            ContextCompat.startForegroundService(
                context, Intent(
                    context, MeetingNotificationService::class.java
                )
            )
        }

        fun stop(context: Context) {
            // The flag is cleared before stopService, so a later start can launch the service
            // again even before onDestroy has run.
            serviceRunning = false
            context.stopService(
                Intent(
                    context, MeetingNotificationService::class.java
                )
            )
        }

    }


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        manager?.cancelAll()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationIntent = Intent(Utils.getApp(), MeetingActivity::class.java)
        notificationIntent.putExtra("meetingId", meetingId)


        // Android 12 (S) and later require a PendingIntent to declare its mutability.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 0, so the meetingId extra stays current.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                Utils.getApp(),
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                Utils.getApp(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )

        }


        manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // initBuilder reads pendingIntent with !!, so it must run after the assignment above.
        initBuilder()
        // Android O以上需要channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the id given to the builder in initBuilder. Sound,
            // vibration and lights are off, and VISIBILITY_SECRET keeps the notification off the
            // lock screen.
            mChannel = NotificationChannel(
                "BBCHAT_MEETING_CHANNEL_NAME",
                "bbchat meeting message",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableVibration(false)
                enableLights(false)
                setVibrationPattern(LongArray(0))
                setSound(null, null)
                lockscreenVisibility = Notification.VISIBILITY_SECRET
            }
            manager?.createNotificationChannel(mChannel)
        }
        val notification = mBuilder.build()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 (R) and later accept an explicit foreground service type, and this
                // call declares media playback, camera and microphone together.
                val type: Int =
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                startForeground(startId, notification, type)
            } else {
                startForeground(startId, notification)
            }
            // This is set only after startForeground returns. If it throws, the exception is
            // swallowed and serviceRunning stays false, so a later start tries again.
            serviceRunning = true
        } catch (e: Exception) {
        }
        return super.onStartCommand(notificationIntent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // manager is non-null only after onStartCommand has run, so the meeting is ended only for
        // a service that was actually started.
        manager?.let {
            it.cancelAll()
            MeetingManager.sharedInstance.endCurrentMeeting()

        }
        super.onTaskRemoved(rootIntent)
    }


    /**
     * This builds the notification from the companion title and the PendingIntent created in
     * onStartCommand, on the same channel id that onStartCommand registers on Android O and later.
     */
    private fun initBuilder() {

        mBuilder =
            NotificationCompat.Builder(Utils.getApp(), "BBCHAT_MEETING_CHANNEL_NAME").apply {
                setContentTitle(title).setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setContentText("")
                setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                setOnlyAlertOnce(false)
                setVibrate(LongArray(0))
                setStyle(null)
                setContentIntent(pendingIntent!!)
                setWhen(System.currentTimeMillis())
                setTicker("senderStr +  + contentStr")
            }


    }

}
