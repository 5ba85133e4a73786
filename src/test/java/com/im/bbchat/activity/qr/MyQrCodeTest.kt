package com.im.bbchat.activity.qr

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.im.bbc.R
import com.im.bbchat.activity.ChatInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.SignedInApp

/**
 * My QR page (as the add-friend hub's "my id" row opens it) shows my name and region and draws the
 * temporary code, and its switch the permanent one; another user scanning the temporary code (the scanner's
 * result service) opens my profile; a well-formed code the server never made is shown as invalid.
 */
@RunWith(RobolectricTestRunner::class)
class MyQrCodeTest {
    @get:Rule
    val session = SignedInApp()

    @Test
    fun pageShowsMyNameRegionAndBothCodesAndTheScannedTemporaryCodeOpensMe() {
        val me = session.register("5550431")
        session.servers.state.accounts[me]!!.apply { name = "Mia"; regionId = "en_202" }
        session.signIn("5550431")
        UserQrCodeOfShowActivity.start(me)
        val page = Robolectric.buildActivity(UserQrCodeOfShowActivity::class.java,
            session.awaitStarted(UserQrCodeOfShowActivity::class.java)).setup().get()
        val text = { id: Int -> page.findViewById<TextView>(id)!!.text.toString() }
        session.untilTicking("my name and region") { text(R.id.myName) == "Mia" && text(R.id.myLocation) == "Scotland" }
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

    @Test
    fun wellFormedCodeTheServerNeverMadeIsInvalid() {
        session.signIn("5550433")
        // a code of a type the app has no page for, its checksum right (weights doubling mod 251)
        val code = ByteArray(12) { (it * 37 + 5).toByte() }.also { it[0] = 1 }
        code[11] = (0 until 11).fold(0 to 1) { (sum, w), i -> (sum + (code[i].toInt() and 0xFF) * w) % 251 to w * 2 % 251 }.first.toByte()
        val url = "https://qr/xy/" + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(code)
        val toasts = ShadowToast.shownToastCount()
        val scan = Intent(session.app, ScanResultIntentService::class.java).putExtra("param_key_data", url)
        Robolectric.buildService(ScanResultIntentService::class.java, scan).create().startCommand(0, 1)
        session.until("scan answered") { ShadowToast.shownToastCount() > toasts }
        assertEquals(session.app.getString(R.string.qr_invalid), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(session.app).nextStartedActivity)
    }
}
