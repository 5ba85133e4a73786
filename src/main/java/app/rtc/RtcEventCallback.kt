package app.rtc

/**
 * What the meeting screens hear of the RTC engine through RtcManager.eventCallback; each event a
 * listener does not take does nothing.
 */
interface RtcEventCallback {
    /** The new audio route and the route before it (-1 before any change). */
    fun onAudioRouteChanged(routing: Int, reason: Int) {}

    fun onAudioVolumeIndication(audioVolumeInfos: List<AudioVolumeInfo>) {}

    fun onConnectionStateChanged(state: Int, reason: Int) {}

    fun onError(code: Int) {}

    fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {}

    fun onJoinChannelSuccess(channelId: String, uid: Int) {}

    fun onNetworkQuality(rtt: Int, audioQuality: Int, lossRate: Int) {}

    fun onUserEnableLocalVideo(uid: Int, enabled: Boolean) {}

    fun onUserJoined(uid: Int, elapsed: Int) {}

    fun onUserMuteAudio(uid: Int, muted: Boolean) {}

    fun onUserOffline(uid: Int, reason: Int) {}

    fun onRemoteVideoStateChanged(uid: Int, state: Int) {}

    fun onUserMuteVideo(uid: Int, muted: Boolean) {}
}
