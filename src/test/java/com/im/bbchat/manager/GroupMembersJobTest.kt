package com.im.bbchat.manager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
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
 * The group job as the screens call it: a signed-in user creates a group with two contacts
 * (GroupManager.createGroup, as the conversation list's create-group picker), its members are
 * stored; the owner removes one (GroupManager.deleteMembers, as ChatInfoViewModel.delGroupMember).
 */
@RunWith(RobolectricTestRunner::class)
class GroupMembersJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        val config = IMManager.getInstance().altSdkConfig
        config.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        config.aesConfig.aesKey = System.getProperty("encrypt.key")
        IMManager.getInstance().initialize(app)
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
        // The database is closed before it is reset, so the next test does not reuse the signed-in
        // user's store.
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    @Test
    fun ownerCreatesGroupWithTwoUsersThenRemovesOne() = runBlocking {
        // Registration and login use the same MD5 of the password, so the stored and sent values
        // match.
        val password = Md5Util.md5("secret")
        val owner = servers.state.register("1", "5550151", password).apply { name = "Olga" }
        val ann = servers.state.register("1", "5550152", password).apply { name = "Ann" }
        val bob = servers.state.register("1", "5550153", password).apply { name = "Bob" }
        val login = LoginManager.login(app, "1", "5550151", password)
        assertTrue("login: $login", login is Result2.Success)
        assertEquals(owner.id, LoginManager.getUid())
        // Both contacts are fetched into the client before the group is made with their ids.
        assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(ann.id, bob.id)) is Result2.Success)

        val created = GroupManager.getInstance().createGroup(LoginManager.getUid(), listOf(ann.id, bob.id))
        assertTrue("create: $created", created is Result2.Success)
        // The Success value of createGroup is the new group's id.
        val gid = (created as Result2.Success).value
        val members = GroupMemberManager.getInstance()
        assertEquals(setOf(owner.id, ann.id, bob.id), members.getGroupMemberIds(gid).toSet())
        assertEquals(setOf(owner.id, ann.id, bob.id), servers.state.groups[gid]!!.members.toSet())

        // Removing one member must leave the owner and the other member both in the client's store
        // and on the server.
        assertTrue(GroupManager.getInstance().deleteMembers(gid, mutableListOf(bob.id)) is Result2.Success)
        assertEquals(setOf(owner.id, ann.id), members.getGroupMemberIds(gid).toSet())
        assertEquals(setOf(owner.id, ann.id), servers.state.groups[gid]!!.members.toSet())
    }
}
