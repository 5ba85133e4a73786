/*
 * Each test starts local servers, points the IM manager's alternate config at the host from the
 * kiwi.server.im_pro property with the key from encrypt.key, and initializes the manager. Tests
 * then switch to the agreed key before calling the APIs. Teardown releases the manager before the
 * servers stop.
 */
package app.api

import app.database.AppDatabaseManager
import app.result.Result2
import com.blankj.utilcode.util.Utils
import com.im.bbchat.api.LoginByPasswordRequest
import com.im.bbchat.manager.CountryManager
import com.im.bbchat.manager.IMManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StandInServers

/**
 * Password sign-in through the app's own API objects over the session IMManager.initialize makes:
 * the key agreed through /ek first (as LoginManager.exchangeKeys does), then /isRegister and
 * /loginByPassword against the stand-in server; the phone login page's country prefixes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordSignInTest {
    /**
     * Started fresh for each test; its state registers accounts on the server side and hands back
     * their ids.
     */
    private lateinit var servers: StandInServers
    /**
     * A getter, so each read takes the manager's current altSdkConfig rather than one held from
     * construction.
     */
    private val config get() = IMManager.getInstance().altSdkConfig

    @Before
    fun start() {
        Utils.init(RuntimeEnvironment.getApplication())
        servers = StandInServers.start()
        config.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        config.aesConfig.aesKey = System.getProperty("encrypt.key")
        IMManager.getInstance().initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
    }

    /**
     * Sends the 20-character string through EkApi.sendEk, then keeps characters 1 through 16
     * ("bcdefghijklmnopq", 16 characters) as the AES key that the later calls in the test use.
     */
    private suspend fun agreeKey() {
        val original = "abcdefghijklmnopqrst"
        assertTrue(EkApi.sendEk(original) is Result2.Success)
        config.aesConfig.aesKey = original.substring(1, 17)
    }

    @Test
    fun registeredUserSignsInWithPasswordAndWrongOneIsRefused() = runBlocking {
        agreeKey()
        // Registers country code 1, phone 5550101 and password secret directly on the server; the
        // account is kept to compare ids.
        val account = servers.state.register("1", "5550101", "secret")

        assertEquals(true, (IsRegisterApi.execute("1", "5550101") as Result2.Success).value.isRegister)
        val signedIn = LoginByPasswordCall.loginByPassword(LoginByPasswordRequest("1", "5550101", "secret"))
        assertEquals(account.id, (signedIn as Result2.Success).value.id)
        assertTrue(signedIn.value.token!!.isNotEmpty())

        val refused = LoginByPasswordCall.loginByPassword(LoginByPasswordRequest("1", "5550101", "nope"))
        assertEquals(100015, (refused as Result2.Failure).throwable?.code)
    }

    /** The phone login page's country prefixes: fetched from /phonePrefixList, then kept in the shared database. */
    @Test
    fun phonePrefixesFetchedAndKept() = runBlocking {
        agreeKey()
        val shared = AppDatabaseManager.getInstance().openShareDatabase(RuntimeEnvironment.getApplication())
        val prefixes = CountryManager.getInstance().getPhonePrefixList("en")!!
        // Rows carry the country name in userId, so Singapore is found by that field and must have
        // prefix 65.
        assertEquals("65", prefixes.first { it.userId == "Singapore" }.countryCode)
        // Equal sizes show that every fetched prefix was stored under language en in the shared
        // database opened above.
        assertEquals(prefixes.size, shared.shareDao.getByLang("en").size)
    }
}
