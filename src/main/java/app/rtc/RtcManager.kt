/*
 * Wraps an Agora RtcEngine for a meeting: it creates the engine when first needed, sets up audio,
 * video and camera, builds local and remote TextureViews, joins channels, and tears the engine
 * down when the current meeting ends. Engine events go from the anonymous IRtcEngineEventHandler
 * to meetingSDk, either directly or through launched tasks, and then to the listeners in
 * eventCallback. The engine field is the shared state. createLocalView, createRemoteView and
 * joinChannel call initEngine when it is null. leaveMeeting and destroyMeeting set it to null and
 * destroy the SDK engine, so the next of those calls builds a new one. Most other methods return
 * false or do nothing while no engine exists.
 */
package app.rtc

import android.content.Context
import android.util.Log
import android.view.TextureView
import androidx.collection.ArrayMap
import app.audio.AppContextProvider
import app.audio.FileLogger
import app.meeting.MeetingSdk
import app.meeting.userMuteAudioTask
import app.meeting.userMuteVideoTask
import app.meeting.userOfflineTask
import kotlinx.coroutines.launch
import app.network.ApiException
import app.result.Result2
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.CameraCapturerConfiguration
import io.agora.rtc.video.VideoCanvas
import meeting.logic.MeetingHelper
import or.o_2

/**
 * The methods read and update meetingSDk's current meeting id, userTimestamps, userNames, database
 * and coroutine scope, so its state must match the engine's lifecycle here.
 */
class RtcManager(val meetingSDk : MeetingSdk) {

    private var engine: RtcEngine? = null
    /**
     * Listeners that receive forwarded engine events. ArrayMap orders entries by key hash, and an
     * Int's hash is its own value, so listeners are called in ascending key order, for example key
     * 2 before key 7.
     */
    val eventCallback = ArrayMap<Int,RtcEventCallback>()
    /**
     * The audio route from the last onAudioRouteChanged. It is -1 until a route is reported and
     * again after reset.
     */
    private var audioRoute : Int = -1
    private val tag = "RtcManager"
    fun closeLocalCamera(): Boolean {
        Log.w(tag,"closeLocalCamera: ===================================")
        // The elvis return yields false when no engine exists. Otherwise the result is true only
        // when the SDK returns 0, which means success.
        return (engine?:return false).enableLocalVideo(false) == 0
    }

    fun destroyMeeting(meetingId: String) {
        // Only the meeting currently held in meetingSDk.curMeetingId can be torn down. Any other
        // id is ignored, so a stale meeting cannot destroy the active engine.
        if (meetingId != meetingSDk.curMeetingId) {
            return
        }

        // Unlike leaveMeeting, this stops the preview and destroys the engine without calling
        // leaveChannel first.
        engine?.stopPreview()
        engine = null
        // The timestamp entry is removed before curMeetingId is cleared, because the key is read
        // from curMeetingId itself.
        meetingSDk.userTimestamps.remove(meetingSDk.curMeetingId)
        meetingSDk.curMeetingId = ""
        // engine was set to null above, so the next createLocalView, createRemoteView or
        // joinChannel calls initEngine and builds a fresh engine.
        RtcEngine.destroy()
    }

    fun createLocalView(
        context: Context,
        uid: Int,
        mirror: Boolean = true,
    ): TextureView {
        // The view can be requested before any join, so the engine is created here on demand.
        if (engine == null) {
            initEngine()
        }
        engine?.enableVideo()
        // The playback level 100 leaves the signal unchanged in this SDK, so 200 doubles remote
        // playback volume.
        engine?.adjustPlaybackSignalVolume(200)
        // The application context is used, so the returned view does not hold the caller's
        // context.
        val surfaceView =
            RtcEngine.CreateTextureView(context.applicationContext).also { surfaceView ->
                surfaceView.setWillNotDraw(false);
            }

        // The canvas is bound before startPreview, so the preview renders straight into this view,
        // cropped to fill it in hidden mode.
        engine?.setupLocalVideo(
            VideoCanvas(
                surfaceView,
                VideoCanvas.RENDER_MODE_HIDDEN,
                uid,
            )
        )
        engine?.startPreview()
        return surfaceView
    }

    /**
     * A canvas with a null view detaches local rendering for uid. It does nothing when no engine
     * exists.
     */
    fun clearLocalView(uid: Int) {
        engine?.setupLocalVideo(
            VideoCanvas(
                null,
                VideoCanvas.RENDER_MODE_HIDDEN,
                uid,
            )
        )
    }

    fun createRemoteView(
        context: Context,
        uid: Int,
        hidden: Boolean,
        mirror: Boolean = true,
    ): TextureView {
        if (engine == null) {
            initEngine()
        }

        engine?.enableVideo()

        val surfaceView =
            RtcEngine.CreateTextureView(context.applicationContext).also { surfaceView ->
                surfaceView.setWillNotDraw(false);
            }
        // hidden true crops the remote video to fill the view. hidden false fits the whole frame
        // inside it.
        val canvas = VideoCanvas(
            surfaceView,
            when (hidden) {
                true -> VideoCanvas.RENDER_MODE_HIDDEN
                false -> VideoCanvas.RENDER_MODE_FIT
            },
            uid,
        )

        engine?.setupRemoteVideo(
            canvas
        )
        return surfaceView
    }

    /**
     * Passing a null view unbinds the remote canvas for uid, which reverses createRemoteView.
     */
    fun clearRemoteView(uid: Int) {
        engine?.setupRemoteVideo(
            VideoCanvas(
                null,
                VideoCanvas.RENDER_MODE_FIT,
                uid,
            )
        )
    }


    /**
     * Replaces engine with a newly created one wired to the handler below, then applies the
     * channel, audio and camera settings. Every caller checks for a null engine first.
     */
    fun initEngine() {

        engine = RtcEngine.create(AppContextProvider.getContext(),
            meetingSDk.config.appId,
            object : IRtcEngineEventHandler() {
                override fun onAudioRouteChanged(routing: Int) {
                    super.onAudioRouteChanged(routing)

                    FileLogger.getInstance().debug(tag, "Meetingsdk---onAudioRouteChanged:routing:$routing", true)

                    // With no registered callbacks this stores the new route and returns, so the
                    // next listener to register sees the latest route in its second argument.
                    eventCallback.entries.apply {
                        // The early return also skips the assignment at the end of the method, so
                        // the route is stored on both paths.
                        if (isEmpty()) { audioRoute = routing; return }
                        forEach {
                            // Each listener gets the new route and the previous one. For example,
                            // after reset a report of 3 gives (3, -1), and a later report of 1
                            // gives (1, 3).
                            it.value.onAudioRouteChanged(routing,audioRoute)
                        }
                    }
                    audioRoute = routing
                }

                override fun onAudioVolumeIndication(
                    p0: Array<out AudioVolumeInfo>?, p1: Int
                ) {
                    super.onAudioVolumeIndication(p0, p1)
                    eventCallback.entries.apply {
                        if (isEmpty())return
                        // Each engine volume entry is copied into app.rtc.AudioVolumeInfo with its
                        // uid, volume and vad. A null array becomes an empty list, so listeners
                        // never receive null.
                        val list =  p0?.map {
                            app.rtc.AudioVolumeInfo().also { tmp ->
                                tmp.uid = it.uid
                                tmp.volume = it.volume
                                tmp.vad  = it.vad
                            }
                        }?.let { o_2.q0(it) }?: arrayListOf()
                        forEach {
                            it.value.onAudioVolumeIndication(list)
                        }
                    }
                }

                /**
                 * 连接状态改变回调
                 * @param state 连接状态
                 * @param reason 状态改变的原因
                 */
                override fun onConnectionStateChanged( state : Int , reason : Int) {
                    super.onConnectionStateChanged(state, reason)
                    eventCallback.entries.apply {
                        if (isEmpty())return
                        forEach {
                            it.value.onConnectionStateChanged(state, reason)
                        }
                    }
                    meetingSDk.curMeetingId.isBlank()
                }

                override fun onError(code: Int) {
                    super.onError(code)
                    eventCallback.entries.apply {
                        if (isEmpty())return
                        forEach {
                            it.value.onError(code)
                        }
                    }
                }

                /**
                 * 远端视频第一帧显示时的回调
                 *
                 * @param uid 用户id
                 * @param width 视频图像的宽, 单位为像素
                 * @param height 视频图像的高, 单位为像素
                 * @param elapsed 从远端用户加入频道并发布视频流开始到此回调发生的延时(毫秒)
                 *
                 */
                override fun onFirstRemoteVideoFrame(
                    uid: Int,
                    width: Int,
                    height: Int,
                    elapsed: Int
                ) {
                    FileLogger.getInstance().debug(tag, "Meetingsdk---onFirstRemoteVideoFrame:uid:$uid" +
                            " , width:$width" +
                            "  ,height :$height " +
                            "", true)
                    super.onFirstRemoteVideoFrame(uid, width, height, elapsed)
                    // meetingSDk is told before the empty-listener check, so it sees the first
                    // frame even when no listener is registered.
                    meetingSDk.onFirstRemoteVideoFrame(uid)
                    eventCallback.entries.apply {
                        if (isEmpty())return
                        forEach {
                            it.value.onFirstRemoteVideoFrame(uid,width,height,elapsed)
                        }
                    }
                }

                override fun onJoinChannelSuccess(p0: String?, p1: Int, p2: Int) {
                    super.onJoinChannelSuccess(p0, p1, p2)

                    FileLogger.getInstance().debug(tag, "Meetingsdk---onJoinChannelSuccess:p0:$p0,p1:$p1,p2:$p2", true)
                    // A null channel name becomes an empty string, both for meetingSDk and for the
                    // listeners.
                    meetingSDk.onJoinChannelSuccess(p0 ?: "")

                    eventCallback.entries.apply {
                        if (isEmpty())return
                        forEach {
                            // Only the channel name and uid are forwarded. The elapsed value p2
                            // goes only to the log.
                            it.value.onJoinChannelSuccess(p0?:"",p1)
                        }
                    }
                }

                /**
                 * 监听网络质量报告
                 * @param uid 用户id
                 * @param txQuality 上行链路质量
                 * @param rxQuality 下行链路质量
                 */
                override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
                    super.onNetworkQuality(uid, txQuality, rxQuality)
                    eventCallback.entries.apply {
                        if (isEmpty())return
                        forEach {
                            it.value.onNetworkQuality(uid, txQuality, rxQuality)
                        }
                    }
                }

                /**
                 * 远端音频流状态改变回调
                 * @param uid 用户id
                 * @param state 音频流状态
                 * @param reason 改变远端音频流状态的原因
                 * @param elapsed 延迟，单位为毫秒
                 */
                override fun onRemoteAudioStateChanged(
                    uid: Int,
                    state: Int,
                    reason: Int,
                    elapsed: Int
                ) {
                    super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
                }

                /**
                 * 远端音频流的统计数据回调
                 *
                 * @param stats 语音统计数据
                 */
                override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
                    super.onRemoteAudioStats(stats)
                }

                /**
                 * 远端视频流状态改变回调
                 *
                 * @param uid
                 * @param state
                 * @param reason
                 * @param elapsed
                 */
                override fun onRemoteVideoStateChanged(
                    uid: Int,
                    state: Int,
                    reason: Int,
                    elapsed: Int
                ) {
                    super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
                }

                /**
                 * 远端视频流的统计数据回调
                 * @param stats 视频流统计数据
                 */
                override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
                    super.onRemoteVideoStats(stats)
                }

                /**
                 * 本地视频开关回调
                 * @param uid 用户id
                 * @param enabled true: 启用发视频, false: 禁用发视频
                 */
                override fun onUserEnableLocalVideo(
                    uid: Int,
                    enabled: Boolean
                ) {
                    super.onUserEnableLocalVideo(uid, enabled)

                    FileLogger.getInstance().debug(tag, "Meetingsdk---onUserEnableLocalVideo:uid:$uid" +
                            " , enabled:$enabled", true)

                    eventCallback.entries.apply {
                        if (isEmpty())return
                        forEach {
                            it.value.onUserEnableLocalVideo(uid, enabled)
                        }
                    }
                }

                /**
                 * 用户是否启用视频，此方法和  onUserEnableLocalVideo 异曲同工
                 */
                override fun onUserEnableVideo(uid: Int, enabled: Boolean) {
                    super.onUserEnableVideo(uid, enabled)
                    FileLogger.getInstance().debug(tag, "Meetingsdk---onUserEnableVideo:uid:$uid , enabled:$enabled", true)
                }

                /**
                 * 远端新用户加入回调
                 *
                 * @param uid 用户 ID
                 * @param elapsed 用时, 单位为毫秒
                 */
                override fun onUserJoined(uid: Int, elapsed: Int) {
                    super.onUserJoined(uid, elapsed)

                    FileLogger.getInstance().debug(tag, "Meetingsdk---onUserJoined:uid:$uid", true)
                    // meetingSDk records the join before the listeners are called.
                    meetingSDk.onUserJoined(uid)

                    eventCallback.entries.apply {
                        if (isEmpty())return
                        forEach {
                            it.value.onUserJoined(uid, elapsed)
                        }
                    }
                }

                /**
                 * 远端用户发布/取消发布音频流回调
                 *
                 * @param uid  uid
                 * @param muted true : mute false:unmute
                 */
                override fun onUserMuteAudio(uid: Int, muted: Boolean) {
                    super.onUserMuteAudio(uid, muted)

                    FileLogger.getInstance().debug(tag, "Meetingsdk---onUserMuteAudio:p0:$uid , p1:$muted", true)
                    // launch returns without waiting, so the listeners below may run before
                    // userMuteAudioTask finishes.
                    meetingSDk.coroutineScope.launch { userMuteAudioTask(muted, meetingSDk, uid) }

                    eventCallback.entries.apply {
                        if (isEmpty())return
                        forEach {
                            it.value.onUserMuteAudio(uid, muted)
                        }
                    }
                }

                /**
                 * 远端用户关闭/开启视频发送
                 *
                 * @param uid uid
                 * @param muted true : mute false:unmute
                 */
                override fun onUserMuteVideo(uid: Int, muted: Boolean) {
                    super.onUserMuteVideo(uid, muted)
                    FileLogger.getInstance().debug(tag, "Meetingsdk---onUserMuteVideo:uid:$uid , muted:$muted", true)
                    // Video mute changes go only to userMuteVideoTask. No eventCallback listener
                    // is called for this event.
                    meetingSDk.coroutineScope.launch { userMuteVideoTask(muted, meetingSDk, uid) }
                }

                /**
                 * 远端用户离线回调
                 *
                 * @param uid 用户ID
                 * @param reason 离线原因
                 */
                override fun onUserOffline(uid: Int, reason: Int) {
                    super.onUserOffline(uid, reason)
                    FileLogger.getInstance().debug(tag, "Meetingsdk---onUserOffline:uid:$uid , reason:$reason"
                          , true)
                    // The offline task runs on meetingSDk's scope without being awaited, so the
                    // listener calls do not depend on it finishing.
                    meetingSDk.coroutineScope.launch { userOfflineTask(meetingSDk, uid) }

                    eventCallback.entries.apply {
                        if (isEmpty())return
                        forEach {
                            it.value.onUserOffline(uid,reason)
                        }
                    }
                }
            })

        /**
         * 设置频道场景: 在加入频道前必须设置。
         */
        engine?.setChannelProfile(0)
        // The first argument sets a 200 ms reporting interval for onAudioVolumeIndication.
        engine?.enableAudioVolumeIndication(200, 3, true)
        //音频质量
        engine?.setAudioProfile(4, 3)
        // Audio starts on the default route instead of the speakerphone. joinChannel may switch
        // the speaker on later.
        engine?.setDefaultAudioRoutetoSpeakerphone(false)
        engine?.setCameraCapturerConfiguration(
            CameraCapturerConfiguration(
                CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO,
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT
            )
        )
        // Each new engine ends its setup by leaving any channel. joinChannel's own join always
        // comes after this.
        engine?.leaveChannel()
    }

    fun isSpeakerphoneEnabled(): Boolean {
        // Returns false when no engine exists, instead of null.
        return engine?.isSpeakerphoneEnabled == true
    }


    suspend fun joinChannel(
        channelName: String?,
        token: String?,
        uid: Int?,
        userId : String? ,
    ): Result2<Any> {

        if (engine == null) {
            initEngine()
        }
        // A null uid becomes 0. Any nonzero return from the SDK counts as a failed join.
        val ret = engine?.joinChannel(token, channelName, null,uid?:0)?:0
        if (ret != 0) {
            return Result2.Failure(ApiException.networkExceptionTypes)
        }
        // The id derived from the channel and user selects the stored meeting row that holds this
        // user's saved audio and video state.
        val meetingUserId = MeetingHelper.joinWithUid(channelName, userId)
        val tmp = meetingSDk.service.dataBase?.meetingDao?: return Result2.Failure(ApiException.networkExceptionTypes)
        // If the database, its dao or the row is missing, the result is Failure even though the
        // SDK join above has already been issued.
        return tmp.findMeetingById(meetingUserId)?.let { // 存在已经成功报名的用户了
            // Only status 1 means on. For example, video 1 and audio 0 turn the camera on and mute
            // the microphone.
            val videoResult = when (it.rtcVideoStatus) {
                1 -> true
                else -> false
            }
            val audioResult = when (it.rtcAudioStatus) {
                1 -> true
                else -> false
            }
			
            //声网sdk，录音音量
            engine?.adjustRecordingSignalVolume(200)
            // The recording gain is raised before the saved states are applied.
            Log.w(tag,"joinChannel: enableVideo:$videoResult  enableAudio:$audioResult")
            engine?.enableLocalVideo(videoResult)
            // mute 为 false 时发布本地音频
            engine?.muteLocalAudioStream(!audioResult)

            // 频道没有记录时，扬声器跟随视频开关
            if (meetingSDk.userNames.get(channelName) == null) {
                // This runs only for channels that have no userNames entry, so the speaker is on
                // when video starts on and off otherwise.
                engine?.setEnableSpeakerphone(videoResult)
            }
            // Success carries an empty placeholder. Callers learn only that the join and state
            // setup went through.
            Result2.Success(Any())
        }?: Result2.Failure(ApiException.networkExceptionTypes)

    }

    fun leaveMeeting(meetingId: String) {
        // As in destroyMeeting, requests for any meeting other than the current one are ignored.
        if (meetingId != meetingSDk.curMeetingId) {
            return
        }
        engine?.stopPreview()
        // The leave result code is only logged. Teardown goes on whatever the code is.
        val leaveItemValue = engine?.leaveChannel()
        FileLogger.getInstance().debug(tag, "Meetingsdk---leaveChannel: code = $leaveItemValue", true)
        // After this, the wrappers below return false until a method that calls initEngine runs
        // again.
        engine = null
        meetingSDk.userTimestamps.remove(meetingSDk.curMeetingId)
        meetingSDk.curMeetingId = ""
        RtcEngine.destroy()
    }

    /** Before a meeting sign-in: the audio route last reported is forgotten (-1 again). */
    fun reset() {
        audioRoute = -1
    }

    fun muteLocalAudio(mute: Boolean): Boolean {
        // Returns true only when the engine exists and the SDK reports 0. A true mute stops
        // publishing local audio.
        return (engine ?: return false).muteLocalAudioStream(mute) == 0
    }

    fun openLocalCamera(): Boolean {
        Log.w(tag,"openCameraLocal: ===================================")
        // Mirrors closeLocalCamera, and is the same call joinChannel makes when the saved video
        // status is 1.
        return (engine ?: return false).enableLocalVideo(true) == 0
    }

    fun setSpeakerphoneEnabled(enabled: Boolean): Boolean {
        // Unlike the default-route setter below, this switches the active route now.
        // isSpeakerphoneEnabled reads the result back.
        return (engine ?: return false).setEnableSpeakerphone(enabled) == 0
    }


    fun setDefaultAudioRouteToSpeakerphone(enabled: Boolean) : Boolean {
        // This changes the route used by default, the same setting initEngine turns off.
        return (engine ?: return false).setDefaultAudioRoutetoSpeakerphone(enabled) == 0
    }

    fun switchCamera(): Boolean {
        // Returns false when no engine exists. Otherwise it toggles between cameras, starting from
        // the front camera set in initEngine.
        return (engine ?: return false).switchCamera() == 0
    }
}
