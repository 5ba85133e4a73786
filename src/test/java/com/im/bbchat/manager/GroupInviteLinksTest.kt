package com.im.bbchat.manager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
import app.http.ApiClient2
import app.net.NetService
import app.result.Result2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.im.bbchat.api.EkRequest
import com.im.bbchat.api.EkResponse
import com.im.bbchat.api.LoginByPhoneRequest
import com.im.bbchat.api.LoginByPhoneResponse
import com.im.bbchat.api.SendCaptchaRequest
import com.im.common.net.BaseResponseEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServers

/** A group's invite links: made, listed, revoked into the history, through GroupInviteLinksManager and the user database. */
@RunWith(RobolectricTestRunner::class)
class GroupInviteLinksTest {
    private lateinit var servers: StandInServers
    private lateinit var service: NetService
    private val manager get() = IMManager.getInstance()

    private fun <T> send(path: String, body: Any, type: Class<T>): T = runBlocking {
        val t = TypeToken.getParameterized(BaseResponseEntity::class.java, type).type
        (ApiClient2.request<T>(Gson().toJson(body), path, t, service) as Result2.Success<T>).value
    }

    @Before
    fun signIn() {
        servers = StandInServers.start()
        val config = manager.altSdkConfig
        config.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        config.aesConfig.aesKey = System.getProperty("encrypt.key")
        manager.initialize(ApplicationProvider.getApplicationContext<Application>())
        val space = manager.connectionClient!!
        service = space.session.netFactory.getOrCreate("bc_service_name", space.session)
        send("/ek", EkRequest("abcdefghijklmnopqrst"), EkResponse::class.java)
        config.aesConfig.aesKey = "bcdefghijklmnopq"
        send("/sendCaptcha", SendCaptchaRequest(prefix = "1", phone = "5550102"), Any::class.java)
        val user = send("/loginByPhone", LoginByPhoneRequest("1", "5550102", servers.state.lastCode("1", "5550102")),
            LoginByPhoneResponse::class.java).items
        space.initSession(user.id!!, user.token!!, NetService.UnauthorizedHandler { })
        service = space.session.netFactory.getOrCreate("bc_service_name", space.session)
    }

    @After
    fun stop() {
        servers.stop()
        manager.release()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    @Test
    fun linkMadeListedThenRevokedIntoHistory() = runBlocking {
        val gid = send("/createGroup", mapOf("name" to "team"), JsonObject::class.java).get("id").asString
        val made = GroupInviteLinksManager.generateInviteLink(gid, 5, "team link", 3600, 0) as Result2.Success
        val id = made.value!!.id
        GroupInviteLinksManager.refreshGroupInviteEffectiveLinks(gid)
        val effective = GroupInviteLinksManager.getGroupInviteEffectiveLinks(gid)
        assertEquals(listOf(id), effective.map { it.inviteId })
        assertEquals("team link", effective[0].name)
        assertTrue(effective[0].linkUrl.endsWith(effective[0].inviteCode))

        assertTrue(GroupInviteLinksManager.revokedGroupInviteLink(id, gid) is Result2.Success)
        GroupInviteLinksManager.refreshGroupInviteRevokedLinks(gid)
        GroupInviteLinksManager.refreshGroupInviteEffectiveLinks(gid)
        assertEquals(listOf(id), GroupInviteLinksManager.getGroupInviteRevokedLinks(gid).map { it.inviteId })
        assertEquals(emptyList<String>(), GroupInviteLinksManager.getGroupInviteEffectiveLinks(gid).map { it.inviteId })
        // a revoked link can be neither revoked nor edited again
        assertTrue(GroupInviteLinksManager.revokedGroupInviteLink(id, gid) is Result2.Failure)
    }
}
