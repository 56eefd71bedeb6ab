/*
 * Starts MainActivity in Robolectric and checks the home menu, what each menu row starts, the
 * remote-config update dialog and the privacy page. The tests set shared process state: the
 * remoteconfig.file system property, the local CodesServer and FirebaseAnalytics' recorded events.
 * tearDown resets all three. tap waits for the four menu rows before clicking, so rows can be
 * tapped again and again.
 */
package com.torderex.soc.home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import codesserver.CodesServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.torderex.soc.PrivacyPolicyActivity
import com.torderex.soc.R
import com.torderex.soc.profiles.ProfilesActivity
import com.torderex.soc.services.ServicesActivity
import com.torderex.soc.idle
import com.torderex.soc.resolve
import com.torderex.soc.shownTexts
import com.torderex.soc.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.torderex.soc.findList

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    @After
    fun tearDown() {
        System.clearProperty("remoteconfig.file")
        FirebaseAnalytics.loggedEvents.clear()
        CodesServer.stop()
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Taps the home menu row at [position] and returns what it started. */
    private fun tap(activity: MainActivity, position: Int): Intent? {
        // The rows arrive asynchronously, and clicking earlier would find no child at position.
        waitUntil { findList(activity.window.decorView)!!.childCount == 4 }
        findList(activity.window.decorView)!!.getChildAt(position).performClick()
        // nextStartedActivity takes the intent off Robolectric's recorded list, so a later tap
        // sees only its own; it is null when nothing started.
        return shadowOf(activity).nextStartedActivity
    }

    private fun updateDialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("AppUpdateDialogFragment") as DialogFragment?

    private fun remoteConfig(vararg lines: String) {
        // Writes the lines as a properties file and points remoteconfig.file at it.
        val file = File.createTempFile("remote", ".properties").apply { writeText(lines.joinToString("\n")) }
        System.setProperty("remoteconfig.file", file.path)
    }

    @Test
    fun startShowsTheHomeMenu() {
        CodesServer.start()
        val activity = start()
        waitUntil { findList(activity.window.decorView)!!.childCount == 4 }
        val root = activity.window.decorView
        val texts = root.shownTexts()
        println("Home screen shows: $texts")
        listOf("Profils", "Services USSD", "Partager l'application", "HyperFastPay").forEach {
            assertTrue("$it in $texts", it in texts)
        }
        // No remote config server here: the fetch fails and the bundled version (44) shows no dialog.
        assertNull(updateDialog(activity))
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/screenshots").mkdirs()
        // PNG ignores the quality argument; the folder is made first so the file can be written.
        File("target/screenshots/home.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun menuTapsStartTheirScreensShareAndPay() {
        val activity = start()
        assertEquals(ProfilesActivity::class.java.name, tap(activity, 0)!!.component!!.className)
        assertEquals(ServicesActivity::class.java.name, tap(activity, 1)!!.component!!.className)
        // The share row starts a chooser that wraps the share intent.
        val chooser = tap(activity, 2)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com"))
        // Nothing here opens the pay link: the tap starts nothing.
        assertNull(tap(activity, 3))
        resolve(Intent.ACTION_VIEW, "https://pay.example")
        // Once an app resolves the pay link, the same tap opens it.
        assertEquals(Uri.parse("https://pay.example"), tap(activity, 3)!!.data)
        // The first pay tap logged its event even though it started nothing, so the event appears
        // twice.
        assertEquals(listOf("SHARE_APP", "HYPERFASTPAY", "HYPERFASTPAY"),
            FirebaseAnalytics.loggedEvents.filter { it.first == "select_item" }.map { it.second.getString("item_name") })
    }

    @Test
    fun versionAbove44ShowsTheUpdateDialogWhoseButtonOpensTheStore() {
        remoteConfig("version=45", "force_update=true")
        val activity = start()
        val dialog = updateDialog(activity)!!
        // A forced update cannot be dismissed or postponed.
        assertFalse(dialog.isCancelable)
        val alert = dialog.dialog as AlertDialog
        assertFalse(alert.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        // With no store app to open the page, the tap opens nothing and does not crash.
        shadowOf(activity.application).checkActivities(true)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // checkActivities(true) made the unresolved start throw, yet nothing is recorded and the
        // test goes on.
        assertNull(shadowOf(activity).nextStartedActivity)
        resolve(Intent.ACTION_VIEW, "market://details?id=com.example.soc")
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // After resolve, the same button opens the store page.
        assertEquals("market://details?id=com.example.soc", shadowOf(activity).nextStartedActivity.dataString)
        // The dialog stays up after the tap, so a forced update cannot be passed.
        assertTrue(alert.isShowing)
    }

    @Test
    fun version44ShowsNoUpdateDialog() {
        remoteConfig("version=44")
        // 44 equals the bundled version and is not above it, so no dialog shows.
        assertNull(updateDialog(start()))
    }

    @Test
    fun privacyItemOpensThePolicyPage() {
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.privacy)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, intent.component!!.className)
        // The captured intent starts the policy activity, whose WebView must have loaded the
        // policy page.
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, intent).setup().get()
        val webView = policy.findViewById<WebView>(R.id.webview)
        assertEquals("http://privacy.example/politique-confidentialite", shadowOf(webView).lastLoadedUrl)
    }
}
