package app.rtc

/** One speaker's volume in an RTC volume report: the RTC uid, its volume and voice activity (vad). */
class AudioVolumeInfo {
    var uid: Int = 0
    var volume: Int = 0
    var vad: Int = 0
}
