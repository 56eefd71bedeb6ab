/*
 * Exercises these dialogs with the same shared helpers as the dialer tests. CALL_PHONE is granted
 * inside each test that needs it rather than before every test, so bip first meets a denied
 * permission, and transfer, which only dials, runs without it. Every dialog starts nothing while a
 * field its code needs is empty. On submit it replaces numero, code_rechargement or montant with
 * the typed or picked values.
 */
package app.ussd

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import app.dialer.PICKED_NUMBER
import app.dialer.ServicesScreen
import app.dialer.assertStarted
import app.dialer.openFromDetails
import app.dialer.service
import app.dialer.storeServices
import com.torderex.soc.R
import com.torderex.soc.resolve
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Moov dialogs: the recharge card from the services screen's Moov tab, the others from the
 * service details screen's button (they take their own contact pick there).
 */
@RunWith(RobolectricTestRunner::class)
class MoovDialogsTest {

    private fun grantCallPermission() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)

    @Test
    fun rechargeCardCallsTheCode() {
        grantCallPermission()
        storeServices(service("moov", "MoovRechargementCarteFragment", "*121*code_rechargement#"))
        val screen = ServicesScreen(2)
        // Submitted with the recharge code empty, so nothing starts.
        assertNull(screen.open("MoovRechargementCarteFragment").submit())
        screen.open("MoovRechargementCarteFragment").run {
            type(R.id.rechargeCode, "1234")
            // With no app to place the call, submit starts nothing and does not crash.
            shadowOf(activity.application).checkActivities(true)
            assertNull(submit())
        }
        screen.open("MoovRechargementCarteFragment").run {
            type(R.id.rechargeCode, "1234")
            resolve(Intent.ACTION_CALL, "tel:*121*1234%23")
            assertStarted(Intent.ACTION_CALL, "tel:*121*1234%23", submit())
        }
    }

    @Test
    fun bipAsksForTheCallPermissionThenCallsThePickedNumber() {
        storeServices(service("moov", "MoovBipFragment", "*122*numero#", codeToShow = "*122*numéro#"))
        openFromDetails().run {
            type(R.id.phone, "0500000000")
            // Robolectric denies CALL_PHONE until it is granted, so the first submit yields the
            // permission request.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, submit()!!.action)
            // The dialog stays open while it asks: the grant then places the call.
            resolve(Intent.ACTION_CALL, "tel:*122*0500000000%23")
            // The call uses the service's code, not codeToShow with its accented placeholder.
            assertStarted(Intent.ACTION_CALL, "tel:*122*0500000000%23", answerCallPermission(granted = true))
        }
        grantCallPermission()
        // Even with the permission granted, an empty phone field means nothing starts.
        assertNull(openFromDetails().submit())
        openFromDetails().run {
            pickContact()
            assertEquals(PICKED_NUMBER, field(R.id.phone).text.toString())
            resolve(Intent.ACTION_CALL, "tel:*122*$PICKED_NUMBER%23")
            assertStarted(Intent.ACTION_CALL, "tel:*122*$PICKED_NUMBER%23", submit())
        }
    }

    @Test
    fun rechargeTiersCallsNumberAndCode() {
        grantCallPermission()
        storeServices(service("moov", "MoovRechargementTiersFragment", "*123*numero*code_rechargement#", codeToShow = "*123#"))
        openFromDetails().run {
            type(R.id.phone, "0500000000")
            // The phone is typed but the recharge code is empty, so both slots cannot be filled
            // and nothing starts.
            assertNull(submit())
        }
        openFromDetails().run {
            pickContact()
            assertEquals(PICKED_NUMBER, field(R.id.phone).text.toString())
            type(R.id.rechargeCode, "1234")
            resolve(Intent.ACTION_CALL, "tel:*123*$PICKED_NUMBER*1234%23")
            assertStarted(Intent.ACTION_CALL, "tel:*123*$PICKED_NUMBER*1234%23", submit())
        }
    }

    @Test
    fun transferCreditDialsNumberAndAmount() {
        // No permission is granted here: this dialog uses ACTION_DIAL, which opens the dialer and
        // needs no CALL_PHONE.
        storeServices(service("moov", "MoovTransfertCreditFragment", "*124*numero*montant#", codeToShow = "*124#"))
        openFromDetails().run {
            type(R.id.amount, "500")
            assertNull(submit())
        }
        openFromDetails().run {
            pickContact()
            assertEquals(PICKED_NUMBER, field(R.id.phone).text.toString())
            type(R.id.amount, "500")
            resolve(Intent.ACTION_DIAL, "tel:*124*$PICKED_NUMBER*500%23")
            // montant 500 and the picked number fill *124*numero*montant#, giving
            // tel:*124*<picked>*500%23.
            assertStarted(Intent.ACTION_DIAL, "tel:*124*$PICKED_NUMBER*500%23", submit())
        }
    }
}
