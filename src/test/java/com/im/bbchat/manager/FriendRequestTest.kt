package com.im.bbchat.manager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
import app.api.RelationListApi
import app.model.SourceType
import app.result.Result2
import com.im.bbc.R
import hashing.Md5Util
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        assertFalse(RelationShipManager.isStranger(a))

        signIn("5550151")
        assertTrue(isFriend(b))
    }

    /**
     * A request the server refuses reaches the caller's error branch (ChatInfoOperatorView.addFriend) with the
     * code and text AddApplyFriendApi gives it: account gone, blocked by them, blocked by me; to a friend it
     * succeeds with result 2.
     */
    @Test
    fun refusedRequestsCarryTheAppsCodes() = runBlocking {
        val a = servers.state.register("1", "5550161", password).id
        val b = servers.state.register("1", "5550162", password).id
        val c = servers.state.register("1", "5550163", password).id
        val d = servers.state.register("1", "5550164", password).id
        servers.state.blocksOf(b).add(a)
        servers.state.friendsOf(a).add(d)
        servers.state.friendsOf(d).add(a)
        signIn("5550161")
        val from = SourceType.SEARCH_PHONE.value

        val gone = (RelationShipManager.addApplyFriend("999999", from) as Result2.Failure).throwable!!
        assertEquals(100011, gone.code)
        assertEquals(app.getString(R.string.delete_account_fail_todo), gone.message)
        val blockedByThem = (RelationShipManager.addApplyFriend(b, from) as Result2.Failure).throwable!!
        assertEquals(100022, blockedByThem.code)
        assertEquals(app.getString(R.string.add_block_tip), blockedByThem.message)
        assertTrue(RelationShipManager.addBlock(c) is Result2.Success)
        assertEquals(100021, (RelationShipManager.addApplyFriend(c, from) as Result2.Failure).throwable!!.code)
        assertEquals(2, (RelationShipManager.addApplyFriend(d, from) as Result2.Success).value!!.result)
    }

    /** The relation as RelationShipManager.updateFriendShipFriend fetches it, judged by RelationShipManager.isFriend. */
    private suspend fun isFriend(uid: String) = RelationShipManager.isFriend(
        (RelationListApi.fetchRelationList(listOf(uid)) as Result2.Success).value.items!!.single().isFriend)
}
