/*
 * Drives the phone book page end to end under Robolectric against the in-process servers of the
 * SignedInApp rule. Each test seeds server accounts through session.servers.state, installs
 * AddressBook under the contacts authority with READ_CONTACTS granted, and signs in. It then opens
 * the screens and polls with session.until, because loading and number matching finish later than
 * the calls that start them. The first test reaches the page from the contacts tab, taps Add and
 * Invite, and checks the server's friend request and the SMS intent that was started. The second
 * opens the page online, stops the business server, reopens the page, and checks the stored
 * members and the row label.
 */
package com.im.bbchat.activity

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common2.CommonModule
import app.contact.Avatar
import app.database.AppDatabaseManager
import app.viewmodel.PhoneContactViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.im.bbc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import com.im.bbchat.fragment.ContactsListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.SignedInApp
import java.util.concurrent.TimeUnit

/**
 * The phone book page, reached from the contacts tab, matches the address book on the server: a
 * registered number shows its user to add (Add sends a request), another number is invited by SMS with my
 * invite link.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneBookJobTest {
    /**
     * The rule supplies the fake servers, registration, sign-in and the polling and row helpers
     * used below.
     */
    @get:Rule
    val session = SignedInApp()

    /** The device's address book: two numbers. */
    class AddressBook : ContentProvider() {
        override fun onCreate() = true
        // Ignores the uri, projection, selection and sort, and returns the same two rows under the
        // Phone NUMBER and DISPLAY_NAME columns for every query.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).apply {
                // Both tests register 5550472 as Gus's account, so this row is the matched number.
                addRow(arrayOf("5550472", "Gus"))
                // 5550999 is never registered, so this number becomes the invite row.
                addRow(arrayOf("5550999", "Hal"))
            }
        // The type and write methods do nothing, because the page only reads the address book.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Advancing the main looper by a second lets posted work run before the click; performClick
     * returns false when the view has no click listener, so the assertion fails on an unwired
     * view.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(view.performClick())
    }

    @Test
    fun registeredNumberAddedAndOtherNumberInvited() {
        val state = session.servers.state
        val me = session.register("5550470")
        // Making me and Fay friends on both sides gives the contacts tab a friend to list before
        // the test goes on.
        val fay = session.register("5550471").also { state.accounts[it]!!.name = "Fay" }
        state.friendsOf(me).add(fay)
        state.friendsOf(fay).add(me)
        // Gus owns the first address book number, so matching must offer him as a user to add.
        val gus = session.register("5550472").also { state.accounts[it]!!.name = "Gus" }
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(session.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        session.signIn("5550470")
        // Waits for syncBasicData to finish, so the friend data is local before MainActivity
        // starts.
        runBlocking { CommonModule.getInstance().syncBasicData() }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 1 of the main pager is the contacts tab; passing false skips the scroll animation.
        main.findViewById<ViewPager2>(R.id.vpMainContent)!!.setCurrentItem(1, false)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ContactsListFragment>().single()
        // A missing view, list or adapter counts as 0 items, so the poll keeps waiting instead of
        // throwing.
        session.until("contacts listed") { tab.view?.findViewById<RecyclerView>(R.id.contactsRecycleView)?.adapter?.itemCount ?: 0 > 1 }
        val access = tab.view!!.findViewById<View>(R.id.tvAccessPhoneContacts)!!
        assertEquals(View.VISIBLE, access.visibility)
        tap(access)
        // Under Robolectric the tap only records a start intent; awaitStarted returns that intent,
        // and the activity is built from it so it gets the same extras.
        val page = Robolectric.buildActivity(PhoneContactsActivity::class.java,
            session.awaitStarted(PhoneContactsActivity::class.java)).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvPhoneContacts)!!
        // Finds the list row whose item is an Avatar with the given name and returns its action
        // label, or null while no such row is bound.
        val row = { name: String ->
            session.row(list) { (it as? Avatar)?.name == name }?.findViewById<TextView>(R.id.tvPhoneContactAction)
        }
        // Gus's label must read Add because his number matched an account; Hal's must read Invite
        // because 5550999 matched none.
        session.until("matched and unmatched numbers listed") {
            row("Gus")?.text?.toString() == page.getString(R.string.add) && row("Hal")?.text?.toString() == page.getString(R.string.invite)
        }

        tap(row("Gus")!!)
        session.until("request sent") { state.appliesTo(gus).containsKey(me) }
        tap(row("Hal")!!)
        var sms: Intent? = null
        session.until("invite SMS") {
            // Drains every queued started intent and keeps the last SENDTO one, since other starts
            // may be queued ahead of it.
            generateSequence { shadowOf(session.app).nextStartedActivity }.forEach { if (it.action == Intent.ACTION_SENDTO) sms = it }
            sms != null
        }
        assertEquals(Uri.parse("smsto:5550999"), sms!!.data)
        // single fails unless exactly one invite code belongs to me; the SMS body must end with
        // the link built from that code.
        val code = state.inviteCodes.entries.single { it.value == me }.key
        assertTrue(sms!!.getStringExtra("sms_body")!!.endsWith("https://qr/iv/$code"))
    }

    /** Back on the page within a week while the server can't be reached: the matched number stays a user to add. */
    @Test
    fun offlineRefreshKeepsMatchedNumbers() {
        // Only Gus is registered, so 5550472 matches on the first open.
        val gus = session.register("5550472")
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(session.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        session.signIn("5550470")
        // Returns the controller, so the first instance can be stopped and destroyed before the
        // second one is built.
        val open = { Robolectric.buildActivity(PhoneContactsActivity::class.java).setup() }
        val row = { page: PhoneContactsActivity, name: String ->
            session.row(page.findViewById(R.id.rvPhoneContacts)!!) { (it as? Avatar)?.name == name }
                ?.findViewById<TextView>(R.id.tvPhoneContactAction)
        }
        val first = open()
        session.until("numbers matched") { row(first.get(), "Gus")?.text?.toString() == first.get().getString(R.string.add) }
        first.pause().stop().destroy()

        // Stops the business server, so the second page's refresh cannot reach it.
        session.servers.business.stop()
        val page = open().get()
        session.until("numbers listed") { row(page, "Gus") != null }
        // Joins every child job of the page's view model scope, so the failed refresh has ended
        // before the database is read.
        runBlocking { ViewModelProvider(page)[PhoneContactViewModel::class.java].viewModelScope.coroutineContext.job.children.forEach { it.join() } }
        val stored = runBlocking(Dispatchers.IO) { AppDatabaseManager.getInstance().getAppDatabase()!!.getCityDao().getMembers() }
        // single requires exactly one stored member labelled with Gus's id, and that member must
        // still be active after the failed refresh.
        assertTrue("Gus kept as a user: $stored", stored.single { it.label == gus }.isActive())
        session.until("Gus still to add") { row(page, "Gus")?.text?.toString() == page.getString(R.string.add) }
    }
}
