package util

import com.date.recorderlib.recorder.AudioParams

/** The audio parameters voice messages are recorded with. */
object AudioSettings {
    @JvmStatic
    fun defaultParams(): AudioParams = AudioParams()
}
