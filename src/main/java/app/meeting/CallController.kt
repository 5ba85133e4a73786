package app.meeting

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRouter

/**
 * The phone's audio for a meeting call (MeetingSdk.callController): in-call mode while the call
 * runs on this phone, normal mode once it stops.
 */
class CallController(private val context: Context) {

    private val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private var tonePlayer: MediaPlayer? = null

    /** The call is connected on this phone; speakerOn puts its sound on the loudspeaker. */
    fun start(speakerOn: Boolean) {
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = speakerOn
    }

    /** The route the call's audio takes now (earpiece, loudspeaker or a bluetooth headset). */
    val routeInfo: MediaRouter.RouteInfo?
        get() = (context.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter)
            .getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO)

    fun setSpeakerOn(on: Boolean) {
        audioManager.isSpeakerphoneOn = on
    }

    /** Puts the call's audio on the device the user chose: the loudspeaker, a bluetooth headset or the earpiece. */
    fun updateRouteState(speaker: Boolean, bluetooth: Boolean) {
        audioManager.isSpeakerphoneOn = speaker
        if (bluetooth) audioManager.startBluetoothSco() else audioManager.stopBluetoothSco()
    }

    /**
     * Plays the raw sound rawRes (the busy tone) once it is prepared; isLeft repeats it until the
     * call's audio stops, isBackground plays it on the loudspeaker (a guess from the names).
     */
    fun showDialog(rawRes: Int, isLeft: Boolean, isBackground: Boolean) {
        audioManager.isSpeakerphoneOn = isBackground
        tonePlayer?.release()
        tonePlayer = MediaPlayer.create(context, rawRes)?.apply {
            isLooping = isLeft
            setOnCompletionListener {
                if (tonePlayer === it) tonePlayer = null
                it.release()
            }
            start()
        }
    }

    /** The call stops on this phone: resetMode puts the audio back in normal mode; speakerOn as given. */
    fun stop(resetMode: Boolean, speakerOn: Boolean) {
        tonePlayer?.release()
        tonePlayer = null
        if (resetMode) audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = speakerOn
    }
}
