/*
 * Drives the add-service dialog from the services screen with the user marked subscribed and
 * services synced. It checks the two validation toasts, then adds a Moov code and follows it into
 * the database, the analytics log and the Moov tab.
 */
package addservice

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.google.firebase.analytics.FirebaseAnalytics
import com.torderex.soc.R
import com.torderex.soc.ServicesMobilesCiApplication
import com.torderex.soc.services.ServicesActivity
import com.torderex.soc.idle
import com.torderex.soc.shownTexts
import com.torderex.soc.waitUntil
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import preferences.PreferencesRepository

@RunWith(RobolectricTestRunner::class)
class AddServiceFragmentTest {

    private val app = RuntimeEnvironment.getApplication() as ServicesMobilesCiApplication
    private val prefs = PreferencesRepository(app, PreferenceManager.getDefaultSharedPreferences(app))

    // The database instance is process-wide and outlives each test's application.
    @Before
    fun clearDatabase() = thread { app.database.clearAllTables() }.join()

    /**
     * Clears the recorded analytics events, so last() in a test sees only that test's events.
     */
    @After
    fun tearDown() = FirebaseAnalytics.loggedEvents.clear()

    @Test
    fun dialogRequiresNameCodeAndOperatorThenAddsTheServiceToItsTab() {
        // Subscribed by the test itself; synced, so no fetch runs.
        prefs.putBoolean(R.string.pref_key_subscribed, true)
        prefs.putLong(R.string.pref_key_subscription_date, System.currentTimeMillis())
        prefs.putInt(R.string.pref_key_sync_services_status, 1)
        // setup runs the activity through create, start and resume.
        val activity = Robolectric.buildActivity(ServicesActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.fab).performClick()
        // The dialog is shown through a fragment transaction, so the test waits until its view
        // exists.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("AddServiceDialogFragment")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("AddServiceDialogFragment") as AddServiceFragment
        val view = dialog.requireView()
        // Taps submit, runs pending main-looper work and returns the latest toast text.
        fun submit(): String? {
            view.findViewById<View>(R.id.submit).performClick()
            idle()
            return ShadowToast.getTextOfLatestToast()
        }

        view.findViewById<EditText>(R.id.service_name).setText("Mon code")
        // A code of only spaces counts as empty.
        view.findViewById<EditText>(R.id.service_code).setText("  ")
        assertEquals("Veuillez remplir tous les champs", submit())
        view.findViewById<EditText>(R.id.service_code).setText("*999#")
        // INVALID_POSITION clears the operator selection.
        view.findViewById<Spinner>(R.id.spinner).setSelection(AdapterView.INVALID_POSITION)
        assertEquals("Veuillez sélectionner l'opérateur", submit())
        // A failed check leaves the dialog open.
        assertTrue(dialog.isAdded)

        // Position 2 is the operator later read back as "moov".
        view.findViewById<Spinner>(R.id.spinner).setSelection(2)
        view.findViewById<View>(R.id.submit).performClick()
        // The test waits for both the success toast and the dialog's removal, since neither is
        // there right after the click.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Service ajouté avec succès!" && !dialog.isAdded }
        assertEquals("new_code_added", FirebaseAnalytics.loggedEvents.last().second.getString(FirebaseAnalytics.Param.ITEM_ID))
        // single() passes only because the table was cleared before the test.
        val added = runBlocking { app.database.serviceDao().observeByOperator("moov").first() }.single()
        assertEquals(listOf("Mon code", "*999#", "dial", "1"), listOf(added.name, added.codeToDial, added.type, "${added.addedByUser}"))
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        // This is the tag FragmentPagerAdapter gives the page at position 2 of this ViewPager.
        val moov = activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:2")!!.requireView()
        waitUntil { "Mon code" in moov.shownTexts() }
    }
}
