package com.im.bbchat.activity.qr

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.im.bbc.R
import com.im.bbchat.activity.ChatInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.SignedInApp

/**
 * Job 43: my QR page (as the add-friend hub's "my id" row opens it) draws the temporary code, and its switch
 * the permanent one; another user scanning the temporary code (the scanner's result service) opens my profile.
 */
@RunWith(RobolectricTestRunner::class)
class MyQrCodeTest {
    @get:Rule
    val session = SignedInApp()

    @Test
    fun pageShowsBothCodesAndTheScannedTemporaryCodeOpensMe() {
        val me = session.signIn("5550431")
        UserQrCodeOfShowActivity.start(me)
        val page = Robolectric.buildActivity(UserQrCodeOfShowActivity::class.java,
            session.awaitStarted(UserQrCodeOfShowActivity::class.java)).setup().get()
        val code = page.findViewById<ImageView>(R.id.myQrCode)!!
        val drawn = { code.visibility == View.VISIBLE && code.drawable != null }
        session.untilTicking("temporary code drawn") { drawn() && session.servers.state.userTempQrCodes.values.any { it.startsWith("$me/") } }
        val temp = session.servers.state.userTempQrCodes.entries.single { it.value.startsWith("$me/") }.key

        page.findViewById<View>(R.id.switchBtn)!!.performClick()
        session.untilTicking("permanent code drawn") { session.servers.state.userQrCodes.containsValue(me) && drawn() }

        session.signIn("5550432")
        val scan = Intent(session.app, ScanResultIntentService::class.java).putExtra("param_key_data", "https://qr/tq/$temp")
        Robolectric.buildService(ScanResultIntentService::class.java, scan).create().startCommand(0, 1)
        assertEquals(me, session.awaitStarted(ChatInfoActivity::class.java).getStringExtra("param_uid"))
    }
}
