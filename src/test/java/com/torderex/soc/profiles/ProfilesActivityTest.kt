/*
 * Exercises the profiles screen, whose pager holds Orange, MTN and Moov tabs, each listing that
 * operator's profiles. One test fetches from the local codes server, one lists rows already
 * stored, and one fetches after a failure. The stored sync status tells the screen whether to
 * fetch: a success writes 1, and a failure leaves 0. page() selects a tab before looking up its
 * fragment, because the fragment may not exist until selected. tearDown stops the server and
 * empties the static analytics log so no test sees another's state.
 */
package com.torderex.soc.profiles

import android.view.View
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.entity.ProfileEntity
import codesserver.CodesServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.torderex.soc.R
import com.torderex.soc.ServicesMobilesCiApplication
import com.torderex.soc.data.network.CodesApi
import com.torderex.soc.profiledetails.ProfileDetailsActivity
import com.torderex.soc.shownTexts
import com.torderex.soc.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.PreferencesRepository
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.torderex.soc.findList
import com.torderex.soc.pull

@RunWith(RobolectricTestRunner::class)
class ProfilesActivityTest {

    private val app = RuntimeEnvironment.getApplication() as ServicesMobilesCiApplication
    /**
     * Wraps the same default shared preferences the app reads, so the sync status written here is
     * what the screen sees.
     */
    private val prefs = PreferencesRepository(app, PreferenceManager.getDefaultSharedPreferences(app))

    // The database instance is process-wide and outlives each test's application.
    @Before
    fun clearDatabase() = thread { app.database.clearAllTables() }.join()

    @After
    fun tearDown() {
        CodesServer.stop()
        // loggedEvents is shared by every test, so it is cleared after each one to make last()
        // refer to the current test's event.
        FirebaseAnalytics.loggedEvents.clear()
    }

    private fun page(activity: ProfilesActivity, position: Int): View {
        // Selecting the position first makes the pager create that page's fragment, so the lookup
        // below finds it.
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = position
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; the !!
        // fails the test if the page was never created.
        return activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$position")!!.requireView()
    }

    @Test
    fun tabsListEachOperatorsProfilesFetchedOnFirstView() {
        // Another test run may hold the port with the same data: either way the server answers.
        runCatching { CodesServer.start() }
        // setup() drives the activity through create, start, resume and its first layout.
        val activity = Robolectric.buildActivity(ProfilesActivity::class.java).setup().get()
        listOf("Orange", "MTN", "Moov").forEach { assertTrue(it, it in activity.window.decorView.shownTexts()) }
        // Titles per tab in pager order: position 0 Orange, 1 MTN, 2 Moov.
        val expected = listOf(listOf("Classique", "Nuit"), listOf("Zone", "Famille"), listOf("Libre", "Jeune"))
        expected.forEachIndexed { position, titles ->
            waitUntil { page(activity, position).shownTexts().containsAll(titles) }
            // Set equality also rules out extra texts on the page, while ignoring the order the
            // rows arrive in.
            assertEquals(titles.toSet(), page(activity, position).shownTexts().toSet())
        }
        // A successful first fetch must record the profiles as synced.
        assertEquals(1, prefs.getInt(R.string.pref_key_sync_profiles_status))
    }

    @Test
    fun syncedStatusListsStoredRowsWithoutFetchingAndATapOpensTheProfileById() {
        // The row is stored before the screen opens, and status 1 below tells the screen not to
        // fetch, so this row is all the Moov tab can show.
        runBlocking { app.database.profileDao().insertAll(listOf(ProfileEntity(operator = "moov", name = "Jeune", title = "Jeune", code = "*132*2#", description = ""))) }
        val jeune = runBlocking { app.database.profileDao().observeByOperator("moov").first() }.single().id
        prefs.putInt(R.string.pref_key_sync_profiles_status, 1)
        // The API is pointed at a loopback address that the failure test expects to refuse, so the
        // empty MTN tab below also shows that nothing was fetched.
        CodesApi.init("http://127.0.0.1:9/")
        val activity = Robolectric.buildActivity(ProfilesActivity::class.java).setup().get()
        val moov = page(activity, 2)
        waitUntil { moov.shownTexts() == listOf("Jeune") }
        // An empty list on the MTN tab shows that no fetch filled the database.
        assertEquals(emptyList<String>(), page(activity, 1).shownTexts())

        // The first child of the Moov list is the only row, "Jeune".
        findList(moov)!!.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileDetailsActivity::class.java.name, started.component!!.className)
        // The details screen is opened by the stored id, not by name or position.
        assertEquals(jeune, started.getLongExtra("id", 0))
        // The analytics item name is built as "<operator> - <name>", here "moov - Jeune".
        assertEquals("moov - Jeune", FirebaseAnalytics.loggedEvents.last().second.getString(FirebaseAnalytics.Param.ITEM_NAME))
    }

    @Test
    fun failedFetchKeepsStatusZeroAndShowsWhyThenPullToRefreshFetchesAgain() {
        // With no server reachable, the first fetch fails and the error text names the address.
        CodesApi.init("http://127.0.0.1:9/")
        val activity = Robolectric.buildActivity(ProfilesActivity::class.java).setup().get()
        val swipe = page(activity, 0) as SwipeRefreshLayout
        waitUntil { swipe.shownTexts().any { "127.0.0.1" in it } }
        // The refresh spinner must stop even when the fetch fails.
        assertFalse(swipe.isRefreshing)
        assertEquals(0, prefs.getInt(R.string.pref_key_sync_profiles_status))

        // The API goes back to the app's configured server URL before the pull, so the retry can
        // reach the server started next.
        CodesApi.init(app.getString(R.string.codes_server_url))
        runCatching { CodesServer.start() }
        swipe.pull()
        // Either row order is accepted, since the test fixes which rows show but not their order.
        waitUntil { swipe.shownTexts() == listOf("Classique", "Nuit") || swipe.shownTexts() == listOf("Nuit", "Classique") }
        assertEquals(1, prefs.getInt(R.string.pref_key_sync_profiles_status))
        assertFalse(swipe.isRefreshing)
    }
}
