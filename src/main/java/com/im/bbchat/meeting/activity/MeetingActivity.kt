package com.im.bbchat.meeting.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.im.bbchat.manager.IMManager
import com.im.meeting.view.meeting.MeetingView
import meeting2.MeetingManager
import meeting2.NetworkCallback
import ui.binding.MeetingBinding

/** The meeting (call) screen: shows the MeetingView of the meeting it is started for. */
class MeetingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MeetingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val sdk = IMManager.getInstance().meetingManager ?: return finish()
        // while the meeting is open, the network coming back or the app returning reloads the meetings (until the screen ends)
        IMManager.getInstance().addConnectionListener(this, NetworkCallback(MeetingManager.sharedInstance))
        val meetingView = MeetingView(this, sdk)
        binding.fragmentLayout.addView(meetingView)
        // the meeting the user is in while its screen shows (the sign-in callbacks don't reopen it)
        val id = intent.getStringExtra("meetingId") ?: sdk.curMeetingId
        meetingId = id
        MeetingManager.sharedInstance.currentMeetingId = id
        meetingView.initData(id)
    }

    private var meetingId: String? = null

    override fun onDestroy() {
        super.onDestroy()
        if (MeetingManager.sharedInstance.currentMeetingId == meetingId) MeetingManager.sharedInstance.currentMeetingId = null
    }

    companion object {
        /** Opens the screen of the meeting; authCode is the meeting's sign-in code. */
        @JvmStatic
        fun start(meetingId: String, authCode: String) {
            val intent = Intent(Utils.getApp(), MeetingActivity::class.java)
                .putExtra("meetingId", meetingId)
                .putExtra("authCode", authCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Utils.getApp().startActivity(intent)
        }
    }
}
