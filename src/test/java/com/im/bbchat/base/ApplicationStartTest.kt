/*
 * Checks that Robolectric starts the manifest's application, that this application has made the IM
 * client by the time the test runs, and that a language set through LanguageHelper reaches the
 * resources of an activity created afterwards.
 */
package com.im.bbchat.base

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.util.LanguageHelper
import com.im.bbchat.manager.IMManager
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The manifest's Application starts the IM client and puts the chosen language on every screen. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun startMakesImClientAndScreensTakeChosenLanguage() {
        // Robolectric builds the application class named in the manifest.
        assertTrue(ApplicationProvider.getApplicationContext<Application>() is BBApplication)
        assertNotNull(IMManager.getInstance().imClient)

        // Set before the activity is created so that its context takes the locale.
        LanguageHelper.INSTANCE.setAppLanguage("zh")
        // Even a plain Activity gets the chosen locale.
        val screen = Robolectric.buildActivity(Activity::class.java).create().get()
        assertEquals(Locale.SIMPLIFIED_CHINESE, screen.resources.configuration.locales[0])
    }
}
