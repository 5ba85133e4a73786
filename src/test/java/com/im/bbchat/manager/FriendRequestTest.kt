package com.im.bbchat.manager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
import app.api.RelationListApi
import app.model.SourceType
import app.result.Result2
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
 * The friend job as the screens call it: A sends a request (RelationShipManager.addApplyFriend, as
 * the chat-info page's add button), B fetches and lists it and accepts it (as RequestFriendListFragment
 * does), then each reads the other as a friend.
 */
@RunWith(RobolectricTestRunner::class)
class FriendRequestTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val password = Md5Util.md5("secret")
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        LoginManager.setUid("")
        LoginManager.setToken("")
        // the hosts LauncherActivity reads from the shield before the login page
        IMManager.getInstance().altSdkConfig.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        IMManager.getInstance().sdkConfig.apiHost = "ws://" + System.getProperty("kiwi.server.im_pro_web")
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
    fun requestSentListedAcceptedThenBothAreFriends() = runBlocking {
        val a = servers.state.register("1", "5550151", password).id
        val b = servers.state.register("1", "5550152", password).id
        signIn("5550151")
        assertTrue(RelationShipManager.addApplyFriend(b, SourceType.SEARCH_PHONE.value) is Result2.Success)

        signIn("5550152")
        assertTrue(RelationShipManager.fetchRelationsFromServer() is Result2.Success)
        val request = RelationShipManager.buildRelationList()!!.single()
        assertEquals(a, request.uid)
        assertEquals(0, request.status)
        assertTrue(RelationShipManager.isStranger(a))

        assertTrue(RelationShipManager.agreeApplyFriend(request.uid!!, request.id!!) is Result2.Success)
        assertEquals(1, RelationShipManager.buildRelationList()!!.single().status)
        assertTrue(isFriend(a))

        signIn("5550151")
        assertTrue(isFriend(b))
    }

    /** The relation as RelationShipManager.updateFriendShipFriend fetches it, judged by RelationShipManager.isFriend. */
    private suspend fun isFriend(uid: String) = RelationShipManager.isFriend(
        (RelationListApi.fetchRelationList(listOf(uid)) as Result2.Success).value.items!!.single().isFriend)
}
