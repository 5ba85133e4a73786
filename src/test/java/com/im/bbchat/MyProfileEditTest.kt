/*
 * Drives the signed-in profile screen through its rows and checks that each edit reaches the
 * account record held by StandInServers and then shows on the page again. SignedInApp, held as a
 * JUnit rule, supplies the servers, the signed-in account and untilTicking, which keeps running
 * the main looper until a condition holds. openProfile builds the profile activity and waits for
 * the id to load. edit taps a row, builds the edit activity from the intent that row started,
 * fills it in and saves. The region test goes through the area picker and hands its result back to
 * the profile activity by hand.
 */
package com.im.bbchat

import android.app.Activity
import android.view.View
import app.items.ItemGroup
import app.items.ItemRecord
import com.im.bbchat.activity.AreaActivity
import com.im.bbchat.fragment.CountryFragment
import com.im.bbchat.fragment.ProvinceFragment
import androidx.navigation.fragment.NavHostFragment
import com.im.bbc.R
import com.im.bbchat.activity.MyProfileActivity
import com.im.bbchat.activity.MyProfileEditActivity
import com.im.bbchat.activity.ThrottledClickListener
import com.im.bbchat.fragment.MyProfileFragment
import com.im.bbchat.fragment.UserGenderDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.SignedInApp
import ui.binding.MyProfileEditBinding
import java.util.concurrent.TimeUnit

/** The profile screen's rows edit name, bio, BB id and gender; the server keeps them and the page shows them back. */
@RunWith(RobolectricTestRunner::class)
class MyProfileEditTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own rule
     * and signs in its own phone number.
     */
    @get:Rule
    val session = SignedInApp()

    /**
     * Returns the activity together with the fragment its NavHostFragment shows. Callers read
     * views through the fragment's binding and read started intents off the activity.
     */
    private fun openProfile(): Pair<MyProfileActivity, MyProfileFragment> {
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment as MyProfileFragment
        // The id fills in asynchronously, so an empty id means the profile has not loaded yet.
        // Waiting for it keeps later asserts from reading blank text.
        session.untilTicking("profile shown") { !page.binding.profileId.text.isNullOrEmpty() }
        // Moves the main looper's clock one second ahead, which runs tasks posted with delays up
        // to that, before the caller taps a row.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return activity to page
    }

    /** Taps a profile row, types into the edit page it opens and saves as the page's save action does; the page closes. */
    private fun edit(profile: MyProfileActivity, row: View, type: (MyProfileEditBinding) -> Unit) {
        // edit is called several times in a row, so each call first moves the clock a second
        // before its row click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        row.performClick()
        // The row only records the start of the edit activity and Robolectric does not launch it.
        // The test builds it from that recorded intent, so it gets the same extras.
        val page = Robolectric.buildActivity(MyProfileEditActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        type(MyProfileEditActivity.getBinding(page))
        // Saving goes through a ThrottledClickListener bound to the edit page with 0L and an empty
        // string. The decor view is only the view passed to onClick.
        ThrottledClickListener(0L, page, "").onClick(page.window.decorView)
        // The next edit must not begin until this page has finished, which is the point where the
        // save is treated as complete.
        session.untilTicking("edit page closed") { page.isFinishing }
    }

    @Test
    fun nameBioAndBbIdSavedFromTheEditPageAndShownBack() {
        // signIn returns the key into the server's accounts map. me is the server's own record, so
        // the later asserts read what the server stored rather than what the page shows.
        val me = session.servers.state.accounts[session.signIn("5550141")]!!
        val (activity, page) = openProfile()
        assertEquals(me.id, page.binding.profileId.text.toString())

        edit(activity, page.binding.profileNameTitle) { it.profileNameEdit.setText("Nina") }
        edit(activity, page.binding.profileBioTitle) { it.profileEdit.setText("on holiday") }
        edit(activity, page.binding.profileIdTitle) { it.profileEdit.setText("bastien77") }
        // The stored values are checked first. The page can still show the old text until its
        // refresh arrives, hence the wait on the BB id below.
        assertEquals(listOf("Nina", "on holiday", "bastien77"), listOf(me.name, me.bio, me.bbId))
        session.untilTicking("profile updated") { page.binding.profileId.text.toString() == "bastien77" }
        assertEquals("Nina", page.binding.profileName.text.toString())
        assertEquals("on holiday", page.binding.profileBio.text.toString())
    }

    /** The gender dialog saves the gender, shown back on the profile page. */
    @Test
    fun genderSavedAndShownBack() {
        val me = session.servers.state.accounts[session.signIn("5550142")]!!
        val (_, page) = openProfile()

        page.binding.profileGenderTitle.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The gender picker is a dialog added to the profile fragment's child fragment manager,
        // under its class name as the tag.
        val gender = page.childFragmentManager.findFragmentByTag("UserGenderDialogFragment") as UserGenderDialogFragment
        gender.binding.genderFemale.performClick()
        session.untilTicking("gender shown") { page.binding.profileGender.text.toString() == session.app.getString(R.string.female) }
        // Choosing female must leave the account's stored gender as 2.
        assertEquals(2, me.gender)
    }

    /** The region row opens the area picker; a country, then a province without cities, is saved and shown back. */
    @Test
    fun regionPickedFromTheAreaPickerSavedAndShownBack() {
        val me = session.servers.state.accounts[session.signIn("5550143")]!!
        val (activity, page) = openProfile()

        page.binding.profileRegionTitle.performClick()
        // The region row starts AreaActivity for a result. The recorded request is kept so the
        // result can later be delivered against it.
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(AreaActivity::class.java, asked).setup().get()
        val host = picker.supportFragmentManager.findFragmentByTag("AREA_FRAGMENT") as NavHostFragment
        // The picker's host holds one child fragment at the start, the country list; single()
        // fails if that is not so.
        val countries = (host.childFragmentManager.fragments.single() as CountryFragment).binding.countryList
        var country: View? = null
        // Rows appear once the country list loads. session.row finds the row view whose item
        // matches, and also keeps it for the click.
        session.untilTicking("countries listed") { session.row(countries) { (it as ItemRecord).name == "United Kingdom" }?.also { country = it } != null }
        country!!.performClick()
        var province: View? = null
        session.untilTicking("provinces listed") {
            // After the country click the host swaps in the province list. While that swap is
            // pending, singleOrNull or the safe cast gives null and the loop keeps waiting.
            val shown = host.childFragmentManager.fragments.singleOrNull() as? ProvinceFragment
            shown != null && session.row(shown.binding.provinceListView) { (it as ItemGroup).name == "Scotland" }?.also { province = it } != null
        }
        province!!.performClick()
        // The picker finishing after the province click shows that no deeper level was offered.
        session.untilTicking("picker closed") { picker.isFinishing }

        // Robolectric does not pass results between activities it has built, so the picker's
        // result code and data are handed to the profile activity against the original request.
        shadowOf(activity).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        session.untilTicking("region shown") { page.binding.profileRegion.text.toString() == "Scotland" }
        // The server stores the region's id, asserted here as en_202, while the page shows the
        // region's name.
        assertEquals("en_202", me.regionId)
    }
}
