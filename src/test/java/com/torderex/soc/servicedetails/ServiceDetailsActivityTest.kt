/*
 * Checks the service details screen for each kind of stored service: dial, SMS, call, and services
 * that name a dialog fragment. Before each test the database is refilled with five services, and
 * ids maps each name to its generated id. open() starts the screen on that id and waits for the
 * name to show. It then clicks the button and idles, so every test asserts on what a single click
 * produced. The intents the button should start are passed to resolve before the matching open().
 */
package com.torderex.soc.servicedetails

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import app.entity.ServiceEntity
import com.torderex.soc.R
import com.torderex.soc.ServicesMobilesCiApplication
import com.torderex.soc.idle
import com.torderex.soc.resolve
import com.torderex.soc.shownTexts
import com.torderex.soc.started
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
class ServiceDetailsActivityTest {

    private val app = RuntimeEnvironment.getApplication() as ServicesMobilesCiApplication
    /**
     * Filled by insertServices; getValue fails fast if a test asks for a name that was never
     * inserted.
     */
    private lateinit var ids: Map<String, Long>

    @Before
    fun insertServices() = thread {
        app.database.clearAllTables()
        // The same code is used for display and dialling, so each expected Uri is that code with #
        // written as %23, e.g. "*114#" becomes "tel:*114%23".
        fun row(operator: String, name: String, code: String, type: String, sms: String = "", fragment: String = "") =
            ServiceEntity(operator = operator, name = name, codeToShow = code, codeToDial = code, description = "À propos de $name",
                type = type, smsText = sms, fragment = fragment)
        runBlocking {
            val dao = app.database.serviceDao()
            dao.insertAll(listOf(row("orange", "Forfaits internet", "*114#", "dial"), row("moov", "Assistance", "7200", "sms", "AIDE"),
                row("mtn", "Mon numéro", "*120#", "call"), row("moov", "Bip", "*122*numero#", "dial", fragment = "MoovBipFragment"),
                row("mtn", "Localiser", "7100", "sms", "LOCALISER", "MtnLocaliserFragment")))
            // Rows from all three operators are read back and keyed by name; the five names are
            // distinct, so no entry overwrites another.
            ids = listOf("orange", "moov", "mtn").flatMap { dao.observeByOperator(it).first() }.associate { it.name to it.id }
        }
    }.join()

    private fun open(name: String): ServiceDetailsActivity {
        val intent = Intent(app, ServiceDetailsActivity::class.java).putExtra("id", ids.getValue(name))
        val activity = Robolectric.buildActivity(ServiceDetailsActivity::class.java, intent).setup().get()
        waitUntil { name in activity.window.decorView.shownTexts() }
        // The click happens inside open(), so a test must call resolve for the expected intent
        // before opening.
        activity.findViewById<View>(R.id.btn).performClick()
        // Lets the click's posted work run, so started intents and shown fragments are in place
        // when open() returns.
        idle()
        return activity
    }

    @Test
    fun detailsShowTitleAndDescriptionAndTheButtonDialsTheEscapedCode() {
        resolve(Intent.ACTION_DIAL, "tel:*114%23")
        val activity = open("Forfaits internet")
        val texts = activity.window.decorView.shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Forfaits internet", "À propos de Forfaits internet", "Publicité")))
        // single() also checks that the click started exactly one activity.
        val dial = started(activity).single()
        assertEquals(Intent.ACTION_DIAL to Uri.parse("tel:*114%23"), dial.action to dial.data)
    }

    @Test
    fun buttonOpensTheNamedDialogElseTextsOrCallsOncePermitted() {
        // A service with a fragment name shows that dialog under the same tag instead of starting
        // an intent.
        assertTrue(open("Bip").supportFragmentManager.findFragmentByTag("MoovBipFragment") != null)
        assertTrue(open("Localiser").supportFragmentManager.findFragmentByTag("MtnLocaliserFragment") != null)

        resolve(Intent.ACTION_VIEW, "sms:7200")
        // An "sms" service is expected to open the number as an sms: Uri with its text in the
        // sms_body extra.
        val sms = started(open("Assistance")).single()
        assertEquals(Intent.ACTION_VIEW to Uri.parse("sms:7200"), sms.action to sms.data)
        assertEquals("AIDE", sms.getStringExtra("sms_body"))

        resolve(Intent.ACTION_CALL, "tel:*120%23")
        // CALL_PHONE is not granted yet, so this click must request it rather than call.
        val refused = open("Mon numéro")
        val request = shadowOf(refused).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The toast appears after the denied result is handled, so the test waits for it instead
        // of checking at once.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.no_call_permission) }
        assertTrue(started(refused).none { it.action == Intent.ACTION_CALL })

        // Once granted, a fresh screen's click calls straight away, and single() shows no other
        // intent was started.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val call = started(open("Mon numéro")).single()
        assertEquals(Intent.ACTION_CALL to Uri.parse("tel:*120%23"), call.action to call.data)
    }
}
