package app.meeting

import android.content.Context
import android.media.AudioManager

/**
 * The phone's audio for a meeting call (MeetingSdk.callController): in-call mode while the call
 * runs on this phone, normal mode once it stops.
 */
class CallController(private val context: Context) {

    private val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** The call is connected on this phone; speakerOn puts its sound on the loudspeaker. */
    fun start(speakerOn: Boolean) {
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = speakerOn
    }

    /** The call stops on this phone: resetMode puts the audio back in normal mode; speakerOn as given. */
    fun stop(resetMode: Boolean, speakerOn: Boolean) {
        if (resetMode) audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = speakerOn
    }
}
