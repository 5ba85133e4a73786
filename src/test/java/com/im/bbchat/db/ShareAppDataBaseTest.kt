/*
 * Builds the "common" Room database on a plain Application, so the app's own startup does not run.
 * It inserts phone prefixes that include a duplicate id, then reads them back by language to check
 * both the filter and the replacement of a duplicate.
 */
package com.im.bbchat.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.entity.PhoneNumber
import coroutine.task.DataBaseManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shared app database ("common"): phone prefixes stored per language. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareAppDataBaseTest {

    /**
     * label carries the id and nickname the language; userId and number are derived from the id,
     * so a read-back shows which insert was kept.
     */
    private fun prefix(id: String, code: String, lang: String) =
        PhoneNumber().apply { label = id; userId = "name$id"; countryCode = code; number = "CC$id"; nickname = lang }

    @Test
    fun phonePrefixesAreReadBackByLanguageAndReplacedById() {
        val db = DataBaseManager.buildDatabase(ApplicationProvider.getApplicationContext<Application>(), ShareAppDataBase::class.java, "common")
        val dao = db.shareDao
        // Two rows share label "1"; the later "+44" row replaces the "+1" one, so "en" reads back
        // a single row.
        dao.insertAll(listOf(prefix("1", "+1", "en"), prefix("2", "+86", "zh"), prefix("1", "+44", "en")))
        val en = dao.getByLang("en")
        assertEquals(1, en.size)
        assertEquals("+44", en[0].countryCode)
        assertEquals("name1", en[0].userId)
        assertEquals(listOf("2"), dao.getByLang("zh").map { it.label })
    }
}
