package app.chat.store

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.contact.GroupMemberNoAuthVo
import app.entity.CredentialInfo
import com.im.bbchat.db.AppDataBase
import coroutine.task.DataBaseManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user database's group rows: members and their roles (bucketDao), the snapshot kept of a group left (userDao). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupRowsTest {
    private val db = DataBaseManager.buildDatabase(ApplicationProvider.getApplicationContext<Application>(), AppDataBase::class.java, "groups")

    private fun member(gid: String, uid: String, role: Int) = GroupMemberNoAuthVo(gid + uid, gid, uid, null, "n$uid", role, 1L, 0L)

    @Test
    fun rolesFollowAdminAndTransferChanges() {
        val dao = db.bucketDao
        dao.saveRecords(listOf(member("g1", "me", 1), member("g1", "a", 3), member("g1", "b", 3), member("g2", "a", 3)))
        dao.appendAll("g1", listOf("a", "b"), 5L)
        dao.bindUser("g1", "b")
        dao.insert("g1", "a", 7L, "me")
        assertEquals(listOf(3, 1, 3), listOf("me", "a", "b").map { dao.findOne("g1", it).role })
        assertEquals(7L, dao.findOne("g1", "a").adminTime)
        dao.addTags("g1", listOf("b"))
        assertEquals(setOf("me", "a"), dao.listKeys("g1").toSet())
        assertEquals(setOf("g1", "g2"), dao.loadPending("a").map { it.groupId }.toSet())
    }

    @Test
    fun snapshotOfALeftGroupReadsBackItsNameAndAvatar() {
        db.userDao.save(CredentialInfo().apply { securityToken = "g9"; endpoint = "Team"; accessKey = "{\"text\":\"a1\"}" })
        val row = db.userDao.findByIdList(listOf("g9")).single()
        assertEquals(listOf("g9", "Team", "{\"text\":\"a1\"}"), listOf(row.securityToken, row.endpoint, row.accessKey))
    }
}
