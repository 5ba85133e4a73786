/*
 * Manages audio focus through the system AudioManager. requestFocus builds AudioAttributes from
 * the given usage and content type, then builds an AudioFocusRequest that accepts delayed focus
 * gain. It stores that request and the listener, and returns the platform result code.
 * abandonFocus releases whatever is stored and clears both fields, so each request should be
 * paired with a later abandon.
 */
package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils

class AudioFocusHelper {
    private var audioManager: AudioManager? = Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val handler = AudioFocusHandler(Looper.getMainLooper())
    private var focusRequest: AudioFocusRequest? = null
    private var focusListener: OnAudioFocusChangeListener? = null
    /**
     * When both fields are set, both abandon calls run and the listener-based result overwrites
     * the request-based one. The method returns null when nothing was requested.
     */
    fun abandonFocus(): Int? {
        var result: Int? = null
        if (focusRequest != null) {
            result = audioManager?.abandonAudioFocusRequest(focusRequest!!)
        }
        if (focusListener != null) {
            result = audioManager?.abandonAudioFocus(focusListener!!)
        }
        focusListener = null
        focusRequest = null
        return result
    }

    fun requestFocus(
        audioUse: Int,
        contentType: Int,
        focusGain: Int,
        audioAttributesFlags: Int,
        listener: OnAudioFocusChangeListener
    ): Int? {
        // The listener is kept so that abandonFocus can also pass it to abandonAudioFocus.
        focusListener = listener
        val attributes: AudioAttributes = AudioAttributes.Builder().setUsage(audioUse)
            .setContentType(contentType).build()
        val request: AudioFocusRequest =
            AudioFocusRequest.Builder(focusGain).setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(listener).setAudioAttributes(attributes).build()
        focusRequest = request
        return audioManager?.requestAudioFocus(request)
    }

    private class AudioFocusHandler(looper: Looper) : Handler(looper)
}
