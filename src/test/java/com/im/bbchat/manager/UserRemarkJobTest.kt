package com.im.bbchat.manager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.conversation.item.TitleItem
import app.conversation.item.UserRemarkTagVo
import app.database.AppDatabaseManager
import app.result.Result2
import app.viewmodel.EditUserRemarkViewModel
import hashing.Md5Util
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServers

/**
 * The remark job as the edit page saves it: A sets an alias and a phone on B through
 * EditUserRemarkViewModel, then on a fresh device (A's local database gone) B's profile, once
 * stored again and refreshed from the server (UserManager.syncUserFullInfoFromRemote), carries both.
 */
@RunWith(RobolectricTestRunner::class)
class UserRemarkJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val password = Md5Util.md5("secret")
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        LoginManager.setUid("")
        LoginManager.setToken("")
        IMManager.getInstance().altSdkConfig.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        IMManager.getInstance().sdkConfig.apiHost = "ws://127.0.0.1"
        IMManager.getInstance().sdkConfig.timeout = servers.imPort
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    private fun signIn(phone: String) = runBlocking {
        IMManager.getInstance().release()
        val login = LoginManager.login(app, "1", phone, password)
        assertTrue("login: $login", login is Result2.Success)
    }

    @Test
    fun aliasAndPhoneSavedOnServerComeBackOnTheProfile() = runBlocking {
        val a = servers.state.register("1", "5550161", password).id
        val b = servers.state.register("1", "5550162", password).id
        signIn("5550161")
        val edit = EditUserRemarkViewModel(app)
        assertTrue(edit.updateRemark(b, "Bobby") is Result2.Success)
        val phone = TitleItem("").apply {
            detail = UserRemarkTagVo("label_phone", "Phone")
            summary = "5557788"
        }
        assertTrue(edit.uploadPhones(mutableListOf(phone), b) is Result2.Success)

        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
        app.deleteDatabase(a)
        signIn("5550161")
        // B is met again (stored from its profile), then the full refresh brings A's notes on B
        assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(b)) is Result2.Success)
        assertTrue(UserManager.getInstance().syncUserFullInfoFromRemote(mutableListOf(b)) is Result2.Success)
        val profile = UserManager.getInstance().getUserByUid(b)!!
        assertEquals("Bobby", profile.displayName)
        assertEquals("label_phone", profile.tags!!.single().id)
        assertEquals("5557788", profile.tags!!.single().`val`)
    }
}
