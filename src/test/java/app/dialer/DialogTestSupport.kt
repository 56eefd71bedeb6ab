/*
 * Shared helpers for dialog tests. storeServices seeds the database, the settings and a fake
 * contacts provider, and ServicesScreen or openFromDetails opens a service's dialog. OpenDialog
 * then types, submits, answers the call permission or picks a contact, returning the Intent each
 * step started for assertStarted to check.
 */
package app.dialer

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import app.entity.ServiceEntity
import com.torderex.soc.R
import com.torderex.soc.ServicesMobilesCiApplication
import com.torderex.soc.servicedetails.ServiceDetailsActivity
import com.torderex.soc.services.ServicesActivity
import com.torderex.soc.idle
import com.torderex.soc.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import services.ServiceAdapter
import com.torderex.soc.findList

/** The number every contact picked in these tests has. */
const val PICKED_NUMBER = "0708091011"

/** The contacts app's data, as the dialogs read a picked contact: one row holding [PICKED_NUMBER]. */
class PickedContactProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Ignores the URI, projection and selection and always returns one row with one Phone.NUMBER
     * column, so any picked contact yields PICKED_NUMBER.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        MatrixCursor(arrayOf(Phone.NUMBER)).apply { addRow(arrayOf(PICKED_NUMBER)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/**
 * Makes [services] the only stored services and marks them synced, so no screen asks the codes
 * server; registers the contacts provider. The database outlives each test, hence the clearing.
 */
fun storeServices(vararg services: ServiceEntity) {
    val app = RuntimeEnvironment.getApplication() as ServicesMobilesCiApplication
    // Room refuses queries on the main thread by default, so the clearing and the insert run on
    // Dispatchers.IO while runBlocking waits for them.
    runBlocking(Dispatchers.IO) {
        app.database.clearAllTables()
        app.database.serviceDao().insertAll(services.toList())
    }
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putInt(app.getString(R.string.pref_key_sync_services_status), 1).commit()
    // Registered under the contacts authority, so the content URI that pickContact returns is
    // answered by PickedContactProvider.
    Robolectric.buildContentProvider(PickedContactProvider::class.java).create("com.android.contacts")
}

/**
 * Uses the fragment name as the service name too; with nine arguments, the remaining field keeps
 * its default.
 */
fun service(operator: String, fragment: String, codeToDial: String, codeToShow: String = "", smsText: String = "") =
    ServiceEntity(0, operator, fragment, codeToShow, codeToDial, "", "dial", smsText, fragment)

/** Asserts that [intent] is a start of [action] with the data [uri]. */
fun assertStarted(action: String, uri: String, intent: Intent?) {
    assertEquals(action, intent!!.action)
    assertEquals(uri, intent.dataString)
}

/** A shown dialog of [activity]; its buttons and fields as the user uses them. */
class OpenDialog(val activity: Activity, val fragment: DialogFragment) {
    /**
     * A getter, so each use reads the fragment's current dialog; it fails if that dialog is not an
     * AlertDialog.
     */
    private val dialog get() = fragment.dialog as AlertDialog

    /**
     * Fails with a NullPointerException when the dialog has no view with that id.
     */
    fun field(id: Int): EditText = dialog.findViewById(id)!!

    fun type(id: Int, text: String) = field(id).setText(text)

    /** Taps submit; returns what it started, if anything. */
    fun submit(): Intent? {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the main-looper work the click queued before the started activity is read.
        idle()
        // nextStartedActivity takes the next started Intent off Robolectric's record, or returns
        // null when none was started.
        return shadowOf(activity).nextStartedActivity
    }

    /** Answers the CALL_PHONE request that submit made; returns what the answer started. */
    fun answerCallPermission(granted: Boolean): Intent? {
        val request = shadowOf(activity).lastRequestedPermission
        // Only CALL_PHONE may have been requested.
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        // The permission is granted before the result is delivered, so a check made while handling
        // it sees the grant.
        if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        idle()
        return shadowOf(activity).nextStartedActivity
    }

    /** Taps "import contact" and answers the contacts app's pick with a contact. */
    fun pickContact() {
        dialog.findViewById<View>(R.id.btnImportContact)!!.performClick()
        // The import tap must have started a pick of a phone-number contact for a result.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(Phone.CONTENT_TYPE, pick.intent.type)
        // Answers with a contacts data URI, which the registered provider serves.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/7")))
        idle()
    }
}

/** The services screen on tab [page] (Orange, MTN, Moov = 0, 1, 2). */
class ServicesScreen(private val page: Int) {
    val activity: ServicesActivity = Robolectric.buildActivity(ServicesActivity::class.java).setup().get()
        .also { it.findViewById<ViewPager>(R.id.view_pager).currentItem = page }

    /**
     * A tab's service_number argument is one more than its page, and fragments without a view yet
     * are skipped.
     */
    private fun tab(): Fragment? = activity.supportFragmentManager.fragments
        .firstOrNull { it.arguments?.getInt("service_number") == page + 1 && it.view != null }

    /** Taps the row whose dialog is [fragmentName]; returns the dialog it shows. */
    fun open(fragmentName: String): OpenDialog {
        // Waits until the tab's list has at least one row.
        waitUntil { (tab()?.view?.let(::findList)?.adapter?.itemCount ?: 0) > 0 }
        val tab = tab()!!
        val list = findList(tab.requireView())!!
        // Measuring and laying out the list at 1080 by 1920 makes it create its row views; without
        // this, findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // indexOfFirst gives -1 when no row has that fragment name, and the next line then fails.
        val row = (list.adapter as ServiceAdapter).currentList.indexOfFirst { it.fragment == fragmentName }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
        // The dialog lives in the tab's child fragment manager, and single() fails unless exactly
        // one dialog is there.
        return OpenDialog(activity, tab.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single())
    }
}

/** Opens the details screen of the only stored service and taps its button; returns the dialog. */
fun openFromDetails(): OpenDialog {
    val app = RuntimeEnvironment.getApplication() as ServicesMobilesCiApplication
    // Reads the first id of the services table; use closes the cursor.
    val id = runBlocking(Dispatchers.IO) { app.database.query("SELECT id FROM services", null).use { it.moveToFirst(); it.getLong(0) } }
    val activity: FragmentActivity = Robolectric.buildActivity(ServiceDetailsActivity::class.java,
        Intent(app, ServiceDetailsActivity::class.java).putExtra("id", id)).setup().get()
    val button = activity.findViewById<View>(R.id.btn)
    // The click is retried inside waitUntil until some DialogFragment is attached, so an early tap
    // that opens nothing does not fail the test.
    waitUntil {
        button.performClick()
        idle()
        activity.supportFragmentManager.fragments.any { it is DialogFragment }
    }
    return OpenDialog(activity, activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single())
}
