/*
 * Drives the profile details screen under Robolectric against one stored MTN profile. It checks
 * the screen's text, and checks that the button places a call only once the CALL_PHONE permission
 * is granted. Before each test, earlier snackbars are dropped and the database is refilled.
 * start() then opens the screen on the stored id and waits for its title. answerPermission replays
 * the result of the permission request the activity made, and calls collects the call intents it
 * started.
 */
package com.torderex.soc.profiledetails

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.entity.ProfileEntity
import com.torderex.soc.R
import com.torderex.soc.ServicesMobilesCiApplication
import com.torderex.soc.idle
import com.torderex.soc.resolve
import com.torderex.soc.shownTexts
import com.torderex.soc.started
import com.torderex.soc.forgetSnackbars
import com.torderex.soc.waitUntil
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileDetailsActivityTest {

    private val app = RuntimeEnvironment.getApplication() as ServicesMobilesCiApplication
    /**
     * The profile's code "*131*1#" with its # written as %23; both tests compare the started
     * call's data against this Uri.
     */
    private val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:*131*1%23"))
    /**
     * Filled by insertProfile with the id the database gave the row, and passed to the activity as
     * its "id" extra.
     */
    private var id = 0L

    @Before
    fun forgetEarlierSnackbars() = forgetSnackbars()

    @Before
    fun insertProfile() = thread {
        // The database outlives each test's application, so rows from earlier tests are removed
        // first.
        app.database.clearAllTables()
        runBlocking {
            val dao = app.database.profileDao()
            dao.insertAll(listOf(ProfileEntity(operator = "mtn", name = "Zone", title = "Forfait Zone", code = "*131*1#", description = "Appels dans la zone.")))
            // single() fails unless exactly one MTN row exists, which holds because the tables
            // were just cleared and one row was inserted.
            id = dao.observeByOperator("mtn").first().single().id
        }
    }.join()

    private fun start(): ProfileDetailsActivity {
        // The action and data of the expected call intent are passed to resolve before the screen
        // opens, so both tests share that setup.
        resolve(callIntent.action!!, callIntent.dataString!!)
        val intent = Intent(app, ProfileDetailsActivity::class.java).putExtra("id", id)
        val activity = Robolectric.buildActivity(ProfileDetailsActivity::class.java, intent).setup().get()
        // The profile loads after setup() returns, so the test waits until the title shows before
        // anyone reads or clicks the screen.
        waitUntil { "Forfait Zone" in activity.window.decorView.shownTexts() }
        return activity
    }

    private fun answerPermission(activity: ProfileDetailsActivity, result: Int) {
        // Robolectric shows no system dialog; the shadow records the last request so its code and
        // permissions can be answered by hand.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        // The recorded request code and permissions are handed back unchanged with one result, as
        // the system would after the user answers.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        // Lets work the result posted to the main looper run before the caller asserts on toasts
        // or started intents.
        idle()
    }

    /**
     * findViewsWithText also matches views whose text only contains the term, ignoring case, so
     * the exact-text filter keeps the button and drops longer texts.
     */
    private fun View.withText(text: String): View = ArrayList<View>()
        .also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first { (it as TextView).text.toString() == text }

    /**
     * Only ACTION_CALL intents are kept, mapped to their Uris; an empty list means no call was
     * placed.
     */
    private fun calls(activity: ProfileDetailsActivity) = started(activity)
        .filter { it.action == Intent.ACTION_CALL }.map { it.data }.toList()

    @Test
    fun detailsShowTitleTextAndCallButtonThatCallsTheEscapedCodeOncePermitted() {
        val activity = start()
        val texts = activity.window.decorView.shownTexts()
        // The description, a blank line, and the activation sentence naming the profile are
        // expected as one text.
        assertTrue(texts.toString(), "Appels dans la zone.\n\nPour activer Zone, appuyez sur le bouton ci-dessous." in texts)
        assertTrue(texts.toString(), "Activer Zone" in texts && "Publicité" in texts)

        // The permission is granted before the click, so the button calls at once without any
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        activity.window.decorView.withText("Activer Zone").performClick()
        assertEquals(listOf(callIntent.data), calls(activity))
    }

    @Test
    fun refusedPermissionToastsAndAfterARefusalTheRationaleAsksAgain() {
        var activity = start()
        activity.window.decorView.withText("Activer Zone").performClick()
        answerPermission(activity, PackageManager.PERMISSION_DENIED)
        // A denied answer must show this toast and start no call.
        assertEquals(app.getString(R.string.no_call_permission), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Uri>(), calls(activity))

        // The system's state after a refusal; a new screen, as one activity asks only once here.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true)
        activity = start()
        activity.window.decorView.withText("Activer Zone").performClick()
        // With the rationale flag set, the click shows the rationale text instead of asking at
        // once; the test waits for it because it appears asynchronously.
        waitUntil { app.getString(R.string.permission_call_rationale) in activity.window.decorView.shownTexts() }
        activity.window.decorView.withText("OK").performClick()
        // Tapping OK on the rationale leads to a new CALL_PHONE request, which answerPermission
        // checks and grants.
        answerPermission(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf(callIntent.data), calls(activity))
    }
}
