/*
 * Covers the services screen, whose pager holds one list per operator. It checks the first fetch
 * from the local codes server, search, failure and retry, and what a tap on each service type
 * does. It also checks the add button, which is gated on a subscription earned through a rewarded
 * ad. Tests reach a known state in one of two ways. startSynced waits for fetched lists.
 * startWithRows stores a few rows and marks them synced so nothing is fetched. Preferences written
 * here set the sync status and subscription. tearDown stops the server, clears the shared
 * analytics log and removes any test reward.
 */
package com.torderex.soc.services

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.entity.ServiceEntity
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import codesserver.CodesServer
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.torderex.soc.R
import com.torderex.soc.ServicesMobilesCiApplication
import com.torderex.soc.data.network.CodesApi
import com.torderex.soc.servicedetails.ServiceDetailsActivity
import com.torderex.soc.idle
import com.torderex.soc.resolve
import com.torderex.soc.shownTexts
import com.torderex.soc.started
import com.torderex.soc.forgetSnackbars
import com.torderex.soc.waitUntil
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import preferences.PreferencesRepository
import repository.ServicesRepository
import com.torderex.soc.findList
import com.torderex.soc.pull

/**
 * A 1500dp-tall screen gives room for every row of the seven-service MTN list to be laid out,
 * which the containsAll checks on shown texts rely on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class ServicesActivityTest {

    private val app = RuntimeEnvironment.getApplication() as ServicesMobilesCiApplication
    private val prefs = PreferencesRepository(app, PreferenceManager.getDefaultSharedPreferences(app))
    /**
     * Expected service names per tab after a fetch, in pager order: Orange, MTN, Moov.
     */
    private val names = listOf(
        listOf("Consulter mon solde", "Appeler la messagerie", "Internet par SMS", "Forfaits internet"),
        listOf("Transfert de crédit", "Recharger un autre compte", "Rappelle-moi", "Envoie-moi du crédit",
            "Recharger mon compte", "Localiser un proche", "Mon numéro"),
        listOf("Recharger par carte", "Bip", "Recharger un tiers", "Transfert de crédit", "Assistance par SMS", "Consulter mon solde"))

    // The database instance is process-wide and outlives each test's application.
    @Before
    fun forgetEarlierSnackbars() = forgetSnackbars()

    /**
     * Runs off the test thread, and join() waits, so the tables are empty before the test starts.
     */
    @Before
    fun clearDatabase() = thread { app.database.clearAllTables() }.join()

    @After
    fun tearDown() {
        CodesServer.stop()
        FirebaseAnalytics.loggedEvents.clear()
        // Removing the reward means later tests see an ad that grants nothing, which the
        // add-button test depends on.
        RewardedAd.rewardForTests = null
    }

    private fun start() = Robolectric.buildActivity(ServicesActivity::class.java).setup().get()

    private fun fragment(activity: ServicesActivity, position: Int): Fragment {
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = position
        // The !! fails the test if the pager has not created the fragment for that position.
        return activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$position")!!
    }

    private fun page(activity: ServicesActivity, position: Int) = fragment(activity, position).requireView()

    /**
     * Picks the one list row whose texts include the name; single() fails if no row or more than
     * one row matches.
     */
    private fun tap(activity: ServicesActivity, position: Int, name: String) = findList(page(activity, position))!!
        .let { list -> (0 until list.childCount).map(list::getChildAt) }.single { name in it.shownTexts() }.performClick()

    /** Starts with the codes server and waits until both first pages have fetched and list their services. */
    private fun startSynced(): ServicesActivity {
        // Another test run may hold the port with the same data: either way the server answers.
        runCatching { CodesServer.start() }
        val activity = start()
        (0..1).forEach { position ->
            waitUntil { (page(activity, position) as SwipeRefreshLayout).let { !it.isRefreshing && it.shownTexts().containsAll(names[position]) } }
        }
        return activity
    }

    /** Starts on rows put straight into the database, marked synced so that no fetch runs. */
    private fun startWithRows(): ServicesActivity {
        // Display and dial codes are separate here, so "Internet par SMS" shows no code but texts
        // to 7000.
        fun row(operator: String, name: String, show: String, dial: String, type: String, sms: String = "", fragment: String = "") =
            ServiceEntity(operator = operator, name = name, codeToShow = show, codeToDial = dial, description = "", type = type, smsText = sms, fragment = fragment)
        runBlocking { app.database.serviceDao().insertAll(listOf(row("orange", "Forfaits internet", "*114#", "*114#", "dial"),
            row("orange", "Internet par SMS", "", "7000", "sms", "INTERNET"), row("orange", "Consulter mon solde", "", "*111#", "dial"),
            row("orange", "Appeler la messagerie", "", "*112#", "call"),
            row("mtn", "Transfert de crédit", "", "*115*numero*montant#", "dial", fragment = "MtnTransfertCreditFragment"))) }
        // Status 1 stops the screen from fetching, so only these five rows are listed.
        prefs.putInt(R.string.pref_key_sync_services_status, 1)
        val activity = start()
        // MTN holds only the transfer row here, so the MTN check is a single name rather than
        // names[1].
        waitUntil { page(activity, 0).shownTexts().containsAll(names[0]) && "Transfert de crédit" in page(activity, 1).shownTexts() }
        return activity
    }

    private fun addUserService(operator: String, name: String) =
        runBlocking { ServicesRepository(app.database, Dispatchers.IO).insert(operator, name, "*999#") }

    private fun subscribe(secondsAgo: Long) {
        prefs.putBoolean(R.string.pref_key_subscribed, true)
        // The age is given in seconds and stored in milliseconds, e.g. 60 becomes now minus 60000.
        prefs.putLong(R.string.pref_key_subscription_date, System.currentTimeMillis() - secondsAgo * 1000)
    }

    @Test
    fun tabsListEachOperatorsServicesFetchedOnFirstViewUserAddedOnlyWhileSubscribed() {
        // The user row exists before the first start, but no subscription is set yet.
        addUserService("moov", "Mon code")
        var activity = startSynced()
        listOf("Orange", "MTN", "Moov").forEach { assertTrue(it, it in activity.window.decorView.shownTexts()) }
        waitUntil { page(activity, 2).shownTexts().containsAll(names[2]) }
        // Each name belongs to one tab and is checked on the next, e.g. Orange's "Internet par
        // SMS" must not show on MTN, and Moov's "Bip" not on Orange.
        listOf("Internet par SMS", "Rappelle-moi", "Bip").forEachIndexed { position, other ->
            assertFalse(other, other in page(activity, (position + 1) % 3).shownTexts())
        }
        // Without a subscription, the user-added row stays hidden even though it is stored.
        assertFalse("Mon code" in page(activity, 2).shownTexts())
        assertEquals(1, prefs.getInt(R.string.pref_key_sync_services_status))

        subscribe(secondsAgo = 60)
        // A new activity is needed so the screen reads the subscription written just above.
        activity = start()
        waitUntil { page(activity, 2).shownTexts().containsAll(names[2] + "Mon code") }
    }

    @Test
    fun searchListsTheOperatorsServicesWhoseNameContainsTheTerm() {
        val activity = startSynced()
        val mtn = page(activity, 1)
        mtn.findViewById<EditText>(R.id.searchTerm).setText("cr")
        // The search box's own text "cr" is among the shown texts; only names containing "cr"
        // remain, so "Recharger mon compte" drops out.
        waitUntil { mtn.shownTexts().toSet() == setOf("cr", "Transfert de crédit", "Envoie-moi du crédit") }
        mtn.findViewById<EditText>(R.id.searchTerm).setText("")
        // Clearing the term lists every MTN service again.
        waitUntil { mtn.shownTexts().containsAll(names[1]) }
    }

    @Test
    fun failedFetchKeepsStatusZeroAndShowsWhyThenPullToRefreshFetchesKeepingUserAddedRows() {
        // The subscription makes the user row visible, so the retry can show it was kept.
        subscribe(secondsAgo = 60)
        addUserService("orange", "Mon code")
        CodesApi.init("http://127.0.0.1:9/")
        val activity = start()
        val swipe = page(activity, 0) as SwipeRefreshLayout
        // The failed fetch's error text names the unreachable address.
        waitUntil { swipe.shownTexts().any { "127.0.0.1" in it } }
        assertFalse(swipe.isRefreshing)
        assertEquals(0, prefs.getInt(R.string.pref_key_sync_services_status))

        CodesApi.init(app.getString(R.string.codes_server_url))
        runCatching { CodesServer.start() }
        swipe.pull()
        waitUntil { !swipe.isRefreshing && swipe.shownTexts().containsAll(names[0] + "Mon code") }
        // The old error text must be gone once the retry succeeds.
        assertFalse(swipe.shownTexts().any { "127.0.0.1" in it })
        assertEquals(1, prefs.getInt(R.string.pref_key_sync_services_status))
    }

    @Test
    fun tappingAServiceOpensItsDetailsItsDialogOrItsSmsDialOrCallIntent() {
        val activity = startWithRows()
        resolve(Intent.ACTION_DIAL, "tel:*111%23")
        resolve(Intent.ACTION_CALL, "tel:*112%23")
        resolve(Intent.ACTION_VIEW, "sms:7000")
        // The permission is granted first, so tapping the call-type row calls directly instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        listOf("Forfaits internet", "Internet par SMS", "Consulter mon solde", "Appeler la messagerie").forEach { tap(activity, 0, it) }
        // Taps ran details, sms, dial, call, so reading latest first gives the last tap first:
        // call (*112#), dial (*111#), sms (7000), details.
        val (call, dial, sms, details) = started(activity) // latest first
        // The stored id is looked up by name, because the database assigned it on insert.
        val shown = runBlocking { app.database.serviceDao().searchByOperatorAndName("orange", "Forfaits").first() }.single()
        assertEquals(ServiceDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(shown.id, details.getLongExtra("id", 0))
        assertEquals(Intent.ACTION_VIEW to Uri.parse("sms:7000"), sms.action to sms.data)
        assertEquals("INTERNET", sms.getStringExtra("sms_body"))
        assertEquals(Intent.ACTION_DIAL to Uri.parse("tel:*111%23"), dial.action to dial.data)
        assertEquals(Intent.ACTION_CALL to Uri.parse("tel:*112%23"), call.action to call.data)

        tap(activity, 1, "Transfert de crédit")
        // A row's named dialog is added to the page fragment's child manager, not to the
        // activity's manager.
        waitUntil { fragment(activity, 1).childFragmentManager.findFragmentByTag("MtnTransfertCreditFragment") != null }
        assertEquals("mtn - Transfert de crédit", FirebaseAnalytics.loggedEvents.last().second.getString(FirebaseAnalytics.Param.ITEM_NAME))
    }

    @Test
    fun callTypeAsksForThePermissionAndToastsWhenRefused() {
        val activity = startWithRows()
        tap(activity, 0, "Appeler la messagerie")
        // Nothing granted CALL_PHONE in this test, so the tap must have asked for it.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.no_call_permission) }
        assertTrue(started(activity).none { it.action == Intent.ACTION_CALL })
    }

    @Test
    fun addButtonOpensTheDialogOnlyWithASubscriptionUnderAMonthOld() {
        // Marking synced keeps this test from fetching.
        prefs.putInt(R.string.pref_key_sync_services_status, 1)
        fun tapAdd(activity: ServicesActivity): List<String> {
            activity.findViewById<View>(R.id.fab).performClick()
            idle()
            return activity.window.decorView.shownTexts()
        }
        fun dialog(activity: ServicesActivity) = activity.supportFragmentManager.findFragmentByTag("AddServiceDialogFragment")

        var activity = start()
        // With no subscription, the add button shows an offer to watch a video instead of the
        // dialog.
        assertTrue(tapAdd(activity).contains("Visionner une vidéo sponsorisée pour accéder à cette fonctionnalité?"))
        // Taps the snackbar's action button.
        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        idle()
        // The ads stand-in serves nothing: no subscription, no dialog.
        assertNull(dialog(activity))
        // The ad granted no reward, so no subscription was stored.
        assertFalse(prefs.getBoolean(R.string.pref_key_subscribed))

        // 2628001 and 2627990 seconds straddle the one-month limit this test is named for. The
        // first age must count as expired and show the reactivation prompt on start. The second
        // must count as current and allow the dialog.
        subscribe(secondsAgo = 2628001)
        activity = start()
        assertTrue(activity.window.decorView.shownTexts().contains("Réactiver votre abonnement en visionnant une vidéo sponsorisée?"))
        tapAdd(activity)
        assertNull(dialog(activity))

        subscribe(secondsAgo = 2627990)
        activity = start()
        tapAdd(activity)
        assertNotNull(dialog(activity))
    }

    @Test
    fun watchingTheRewardedAdSubscribesForAMonth() {
        // Any reward item is accepted here; its amount and type are not checked.
        RewardedAd.rewardForTests = object : RewardItem {
            override val amount = 1
            override val type = "coins"
        }
        prefs.putInt(R.string.pref_key_sync_services_status, 1)
        val activity = start()
        activity.findViewById<View>(R.id.fab).performClick()
        idle()
        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        // The reward is granted during the snackbar action tap, so the subscription is already
        // stored without idling.
        assertTrue(prefs.getBoolean(R.string.pref_key_subscribed))
        // The new subscription date must be within ten seconds of now.
        assertTrue(System.currentTimeMillis() - prefs.getLong(R.string.pref_key_subscription_date) < 10_000)
        assertEquals(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, FirebaseAnalytics.loggedEvents.last().first)
        activity.findViewById<View>(R.id.fab).performClick()
        // Now subscribed, a second tap opens the add dialog; it is added asynchronously, so the
        // test waits for it.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("AddServiceDialogFragment") != null }
    }
}
