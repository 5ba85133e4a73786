package app.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
import app.result.Result2
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.im.bbchat.activity.login.CompleteProfileActivity
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.activity.login.RegisterPageActivity
import com.im.bbchat.activity.setting.AccountSecurityActivity
import java.time.Duration
import com.im.bbc.R
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import hashing.Md5Util
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServers

/**
 * Register and sign-in by code through LoginViewModel as the register and code pages call it,
 * after the launcher's key exchange, and changing the password; the code is read where the stand-in's SMS goes (its outbox file).
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val vm by lazy { LoginViewModel(app) }
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        LoginManager.setUid("")
        LoginManager.setToken("")
        IMManager.getInstance().altSdkConfig.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        IMManager.getInstance().sdkConfig.apiHost = "ws://127.0.0.1"
        IMManager.getInstance().sdkConfig.timeout = servers.imPort
        // LauncherActivity's key exchange, before the login pages ask for a code
        assertTrue(runBlocking { LoginManager.exchangeKeys() } is Result2.Success)
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    /** The page's observer: turns the main looper until the LiveData gives its one result. */
    private fun <T> LiveData<T>.result(): T {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        val end = System.currentTimeMillis() + 30000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        return value ?: throw AssertionError("no result in 30 s")
    }

    /** The last code the stand-in's SMS sent to +1 phone, as its outbox file holds it. */
    private fun smsCode(phone: String) = File(System.getProperty("java.io.tmpdir"), "standin-sms.txt")
        .readLines().last { it.startsWith("SMS +1 $phone ") }.substringAfterLast(' ')

    @Test
    fun registerThenSignInWithTheNewPassword() {
        val phone = "5550201"
        assertEquals(false, (vm.isRegister("1", phone).result() as Result2.Success).value!!.isRegister)
        // RegisterPageActivity: the send-code button, then register with the MD5 of both password fields
        assertTrue(vm.sendCode("1", phone, null, 1, null).result() is Result2.Success)
        val password = Md5Util.md5("secret")
        val registered = vm.register(app, "1", phone, smsCode(phone), password, password).result()
        val id = (registered as Result2.Success).value!!.id!!
        assertEquals(id, LoginManager.getUid())

        IMManager.getInstance().release()
        val signedIn = vm.loginByPassword(app, "1", phone, password).result()
        assertEquals(id, (signedIn as Result2.Success).value!!.id)
    }

    @Test
    fun codeSignInSucceedsAndAWrongCodeIsRefused() {
        val phone = "5550202"
        val account = servers.state.register("1", phone, Md5Util.md5("secret"))
        // SmsCodePageActivity: resend with the page's receive type (1, in the app), then sign in with the code
        assertTrue(vm.sendCode("1", phone, null, 1, 1).result() is Result2.Success)
        val code = smsCode(phone)
        val wrong = String.format("%06d", (code.toInt() + 1) % 1000000)

        val refused = (vm.loginByPhone(app, "1", phone, wrong).result() as Result2.Failure).throwable!!
        assertEquals(400017, refused.code)
        assertEquals(app.getString(R.string.error_code), refused.message)
        assertEquals("", LoginManager.getUid())

        val signedIn = vm.loginByPhone(app, "1", phone, code).result()
        val items = (signedIn as Result2.Success).value!!.items
        assertEquals(account.id, items.id)
        assertEquals(0, items.isNew)
        assertEquals(account.id, LoginManager.getUid())
    }

    /**
     * Change password: the account security page's password row opens RegisterPageActivity in
     * mode 1 with the user's phone; a wrong code is refused; the right code and the new password go through
     * LoginViewModel.changePassword; the new password signs in.
     */
    @Test
    fun passwordChangedFromAccountSecurityThenTheNewOneSignsIn() {
        val phone = "5550203"
        val account = servers.state.register("1", phone, Md5Util.md5("secret"))
        assertTrue(runBlocking { LoginManager.login(app, "1", phone, Md5Util.md5("secret")) } is Result2.Success)
        val main = shadowOf(Looper.getMainLooper())
        LoginManager.userInfo = null
        val security = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        // the page stores the signed-in user it reads (its phone row), which the password row passes on
        val end = System.currentTimeMillis() + 20000
        while (LoginManager.userInfo == null && System.currentTimeMillis() < end) {
            main.idle()
            Thread.sleep(10)
        }
        val rows = security.findViewById<RecyclerView>(R.id.rvAccountSecurity)!!
        // the row click the page set on its list: row 1 is the password
        val adapter = rows.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        adapter.getOnItemClickListener()!!.onItemClick(adapter, rows, 1)
        val intent = shadowOf(security).nextStartedActivity
        assertEquals(1, intent.getIntExtra("type", 0))
        assertEquals(phone, intent.getStringExtra("phone"))
        val page = Robolectric.buildActivity(RegisterPageActivity::class.java, intent).setup().get()

        // the page's buttons drop taps within 600 ms of the clock's start
        main.idleFor(Duration.ofSeconds(1))
        val outbox = File(System.getProperty("java.io.tmpdir"), "standin-sms.txt")
        val sent = if (outbox.exists()) outbox.readLines().size else 0
        page.findViewById<View>(R.id.tvSendCodeBtn)!!.performClick()
        while ((!outbox.exists() || outbox.readLines().size == sent) && System.currentTimeMillis() < end + 10000) {
            main.idle()
            Thread.sleep(10)
        }
        val code = smsCode(phone)
        page.findViewById<EditText>(R.id.etCode)!!.setText(String.format("%06d", (code.toInt() + 1) % 1000000))
        page.findViewById<EditText>(R.id.etPassword)!!.setText("Secret12")
        page.findViewById<EditText>(R.id.etConfirmPassword)!!.setText("Secret12")
        // a wrong code is refused and the page says so; the password stays
        page.findViewById<View>(R.id.cvLoginNext)!!.performClick()
        while (ShadowToast.getTextOfLatestToast() != app.getString(R.string.error_code) && System.currentTimeMillis() < end + 20000) {
            main.idle()
            Thread.sleep(10)
        }
        assertEquals(app.getString(R.string.error_code), ShadowToast.getTextOfLatestToast())
        assertEquals(Md5Util.md5("secret"), account.password)
        main.idleFor(Duration.ofSeconds(1))
        page.findViewById<EditText>(R.id.etCode)!!.setText(code)
        page.findViewById<View>(R.id.cvLoginNext)!!.performClick()
        while (account.password != Md5Util.md5("Secret12") && System.currentTimeMillis() < end + 20000) {
            main.idle()
            Thread.sleep(10)
        }
        assertEquals(Md5Util.md5("Secret12"), account.password)

        IMManager.getInstance().release()
        val signedIn = vm.loginByPassword(app, "1", phone, Md5Util.md5("Secret12")).result()
        assertEquals(account.id, (signedIn as Result2.Success).value!!.id)
    }

    /** Switch account on the complete-profile page after a sign-in signs the user out and opens the login page. */
    @Test
    fun switchAccountOnCompleteProfileSignsOutToTheLoginPage() {
        val phone = "5550204"
        servers.state.register("1", phone, Md5Util.md5("secret"))
        assertTrue(runBlocking { LoginManager.login(app, "1", phone, Md5Util.md5("secret")) } is Result2.Success)
        val main = shadowOf(Looper.getMainLooper())
        val page = Robolectric.buildActivity(CompleteProfileActivity::class.java).setup().get()
        // the page's buttons drop taps within 600 ms of the clock's start
        main.idleFor(Duration.ofSeconds(1))
        page.findViewById<View>(R.id.tvSwitchAccount)!!.performClick()
        val end = System.currentTimeMillis() + 20000
        var opened = shadowOf(page).nextStartedActivity
        while (opened == null && System.currentTimeMillis() < end) {
            main.idle()
            Thread.sleep(10)
            opened = shadowOf(page).nextStartedActivity
        }
        assertEquals(LoginPageActivity::class.java.name, opened?.component?.className)
        assertEquals("", LoginManager.getUid())
    }
}
