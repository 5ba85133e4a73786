/*
 * Drives the account security flows under Robolectric: changing the phone, deleting the account,
 * and authorising a desktop sign-in from a scanned QR code. Each page is built from the intent the
 * page before it started, read off the app's queue of started activities. Helpers advance the main
 * looper's clock while they poll, which lets the pages' tap guards and delayed steps run. The
 * server state holds the codes sent, the accounts, the tokens and the QR records that the tests
 * read and check at the end.
 */
package com.im.bbchat.activity.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.im.bbc.R
import com.im.bbchat.activity.AccountCancellationActivity
import com.im.bbchat.activity.ConfirmDeleteActivity
import com.im.bbchat.activity.login.LoginAuthorizationActivity
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.activity.login.PhoneChangeActivity
import com.im.bbchat.activity.login.VerifyPhoneActivity
import com.im.bbchat.activity.qr.ScanResultIntentService
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.CusVerificationCodeView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.SignedInApp

/**
 * From the account security page: changing the phone, deleting the account; and a desktop's
 * sign-in authorised by scanning its QR code. Codes are read where the stand-in's SMS goes.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityJobsTest {
    @get:Rule
    val session = SignedInApp()
    /**
     * A getter, so every use reads the state of the current session's servers.
     */
    private val state get() = session.servers.state
    /**
     * Robolectric's main looper; idleFor moves its clock on and runs the tasks that fall due.
     */
    private val main get() = shadowOf(Looper.getMainLooper())

    /** No IM client is left from an earlier test's user, as in a fresh process. */
    @Before
    fun freshImClient() = IMManager.getInstance().clearImClient()

    /** Waits with the clock running (the pages' buttons drop quick taps and move on after a pause). */
    private fun waitFor(what: String, check: () -> Boolean) = session.until(what) { main.idleFor(Duration.ofMillis(100)); check() }

    /** Waits, the clock running, for an activity of [screen] to be started (from any context): its intent. */
    private fun started(screen: Class<*>): Intent {
        // Kept outside the poll, so a match seen on one pass survives later passes, which find the
        // queue already drained.
        var found: Intent? = null
        waitFor("${screen.simpleName} started") {
            // nextStartedActivity removes each intent it returns, and the sequence ends at the
            // first null; intents for other screens read along the way are discarded.
            found != null || generateSequence { shadowOf(session.app).nextStartedActivity }
                .firstOrNull { it.component?.className == screen.name }?.also { found = it } != null
        }
        return found!!
    }

    /** The account security page once it has read the signed-in user; its row [key] tapped. */
    private fun securityPageTapped(key: String): AccountSecurityActivity {
        // Cleared so that the wait below only passes once this page has read the user again.
        LoginManager.userInfo = null
        val page = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        waitFor("user read") { LoginManager.userInfo != null }
        val rows = page.findViewById<RecyclerView>(R.id.rvAccountSecurity)!!
        val adapter = rows.adapter as BaseQuickAdapter<*, *>
        val at = adapter.data.indexOfFirst { it is AccountSecurityActivity.AccountSecurityItem && it.key == key }
        // Calls the row listener directly, as a tap would, so the row does not need to be laid out
        // first.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, rows, at)
        return page
    }

    /** The verify page as started, the code its button sent to its number (unless the page before sent it): both. */
    private fun verifyPage(intent: Intent): Pair<VerifyPhoneActivity, String> {
        val page = Robolectric.buildActivity(VerifyPhoneActivity::class.java, intent).setup().get()
        val prefix = intent.getStringExtra("prefix")!!
        val phone = intent.getStringExtra("phone")!!
        // Some flows send the code on the page before; the send button is tapped only when no code
        // is held for this number.
        if (state.lastCode(prefix, phone) == null) {
            // One second of clock passes first so the button's quick-tap guard does not drop the
            // click.
            main.idleFor(Duration.ofSeconds(1))
            page.findViewById<View>(R.id.tvSendCodeBtn)!!.performClick()
            waitFor("code sent to +$prefix $phone") { state.lastCode(prefix, phone) != null }
        }
        return page to state.lastCode(prefix, phone)!!
    }

    /** Types [code] into the verify page and confirms it. */
    private fun VerifyPhoneActivity.confirm(code: String) {
        findViewById<CusVerificationCodeView>(R.id.verificationCodeView)!!.editText.setText(code)
        // Same reason: without the pause the guard could swallow the next button's click.
        main.idleFor(Duration.ofSeconds(1))
        findViewById<View>(R.id.cvLoginNext)!!.performClick()
    }

    @Test
    fun phoneChangedWithCodesToTheOldAndTheNewNumber() {
        val me = session.signIn("5550601")
        val security = securityPageTapped("phone")
        val check = started(VerifyPhoneActivity::class.java)
        // The check page is opened for the signed-in number, prefix "1".
        assertEquals("1" to "5550601", check.getStringExtra("prefix") to check.getStringExtra("phone"))

        val (page, code) = verifyPage(check)
        // Adding one modulo a million, zero-padded to six digits, always gives a different code:
        // "123456" becomes "123457" and "999999" becomes "000000".
        page.confirm(String.format("%06d", (code.toInt() + 1) % 1000000))
        waitFor("wrong code refused") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.error_code) }
        // A refused code starts no further page.
        assertNull(shadowOf(page.application).nextStartedActivity)
        page.confirm(code)

        // The right code started the phone change page, which is built from that intent.
        val change = Robolectric.buildActivity(PhoneChangeActivity::class.java, started(PhoneChangeActivity::class.java)).setup().get()
        change.findViewById<EditText>(R.id.etCountryCodeView)!!.setText("+1")
        change.findViewById<EditText>(R.id.etPhoneView)!!.setText("55506020")
        change.findViewById<View>(R.id.cvLoginNext)!!.performClick()
        // The second verify page is for the new number and gets the code sent to it.
        verifyPage(started(VerifyPhoneActivity::class.java)).let { (next, sent) -> next.confirm(sent) }

        // realName holds the bound phone number.
        waitFor("new phone bound") { UserManager.getInstance().getCurrentUser()?.realName == "55506020" }
        assertEquals(me, state.findByPhone("1", "55506020")?.id)
        assertNull(state.findByPhone("1", "5550601"))
        val rows = security.findViewById<RecyclerView>(R.id.rvAccountSecurity)!!.adapter as BaseQuickAdapter<*, *>
        waitFor("phone row shows the new number") {
            // The expected masked form of +1 55506020.
            rows.data.any { it is AccountSecurityActivity.AccountSecurityItem && it.subtitle == "+1 555****0" }
        }
    }

    /** A two-digit phone shows whole on the security page's phone row and on the delete confirmation. */
    @Test
    fun aTwoDigitPhoneShowsOnTheSecurityPageAndTheDeleteConfirmation() {
        session.signIn("55")
        // Cleared so the new page reads the user afresh.
        LoginManager.userInfo = null
        val page = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        val rows = page.findViewById<RecyclerView>(R.id.rvAccountSecurity)!!.adapter as BaseQuickAdapter<*, *>
        waitFor("phone row") { rows.data.any { it is AccountSecurityActivity.AccountSecurityItem && it.subtitle == "+1 55" } }
        // Built without an intent; its box text still ends with the phone.
        val confirm = Robolectric.buildActivity(ConfirmDeleteActivity::class.java).setup().get()
        assertTrue(confirm.findViewById<CheckBox>(R.id.cbConfirmDeleteAccount)!!.text.endsWith("+1 55"))
    }

    @Test
    fun deleteRefusedKeepsTheUserThenTheCheckedCodeDeletesTheAccount() {
        val me = session.signIn("5550611")
        securityPageTapped("delete")
        val cancel = Robolectric.buildActivity(AccountCancellationActivity::class.java,
            started(AccountCancellationActivity::class.java)).setup().get()
        main.idleFor(Duration.ofSeconds(1))
        cancel.findViewById<View>(R.id.btnAccountCancellation)!!.performClick()
        // Confirms the current number before the delete confirmation page starts.
        verifyPage(started(VerifyPhoneActivity::class.java)).let { (next, sent) -> next.confirm(sent) }
        val confirm = started(ConfirmDeleteActivity::class.java)

        // the same page with a code the server no longer holds: refused, still signed in
        val toasts = ShadowToast.shownToastCount()
        // A copy of the real confirmation intent that differs only in param_text.
        val stale = Robolectric.buildActivity(ConfirmDeleteActivity::class.java, Intent(confirm).putExtra("param_text", "lapsed")).setup().get()
        // The box is ticked before the confirm button is pressed.
        stale.findViewById<CheckBox>(R.id.cbConfirmDeleteAccount)!!.performClick()
        main.idleFor(Duration.ofSeconds(1))
        stale.findViewById<View>(R.id.btnConfirmDeleteAccount)!!.performClick()
        waitFor("refusal shown") { ShadowToast.shownToastCount() > toasts }
        assertEquals(me, LoginManager.getUid())
        assertTrue(state.accounts.containsKey(me))

        val page = Robolectric.buildActivity(ConfirmDeleteActivity::class.java, confirm).setup().get()
        // The expected masked form of +1 5550611.
        assertTrue(page.findViewById<CheckBox>(R.id.cbConfirmDeleteAccount)!!.text.endsWith("+1 555****"))
        page.findViewById<CheckBox>(R.id.cbConfirmDeleteAccount)!!.performClick()
        main.idleFor(Duration.ofSeconds(1))
        page.findViewById<View>(R.id.btnConfirmDeleteAccount)!!.performClick()
        // Deleting signs the user out and starts the login page.
        started(LoginPageActivity::class.java)
        assertFalse(state.accounts.containsKey(me))
        assertEquals("", LoginManager.getUid())
    }

    @Test
    fun desktopSignInAuthorisedByScanningItsQrCode() {
        val me = session.signIn("5550621")
        // A pending QR sign-in for a windows device named Desk; its text is what the scanner would
        // decode.
        val qr = state.newLoginQr("windows", "Desk")
        // the scanner hands the decoded text on; its "pl" type opens the authorisation page, which reports the scan
        val scan = Intent(session.app, ScanResultIntentService::class.java).putExtra("param_key_data", qr.text)
        // create and startCommand hand the intent to the service the way the system would.
        Robolectric.buildService(ScanResultIntentService::class.java, scan).create().startCommand(0, 1)
        val page = Robolectric.buildActivity(LoginAuthorizationActivity::class.java,
            started(LoginAuthorizationActivity::class.java)).setup().get()
        // Opening the page reports the scan, so the server records who scanned.
        waitFor("code scanned") { qr.scannedBy == me }
        main.idleFor(Duration.ofSeconds(1))
        page.findViewById<View>(R.id.btnAuthorization)!!.performClick()
        waitFor("page closed") { page.isFinishing }
        // After authorisation the token belongs to the user, the device is stored under its name,
        // and no QR record is left.
        assertEquals(me, state.tokens[qr.token])
        assertEquals("Desk", state.devices[qr.token]!!.get("device_name").asString)
        assertTrue(state.loginQrCodes.isEmpty())
    }
}
