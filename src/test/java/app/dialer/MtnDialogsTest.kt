/*
 * Drives each dialog through this package's helpers. storeServices saves one service whose code
 * holds placeholders, and a ServicesScreen or openFromDetails opens the dialog. type and
 * pickContact fill its fields, and submit returns the intent it started or null. Each test first
 * shows that a dialog with a needed field left empty starts nothing. It then fills every field and
 * checks that the placeholders were replaced, with the closing '#' percent-encoded as %23 in the
 * tel: URI. resolve must run before submit so that an installed app answers the intent.
 */
package app.dialer

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import com.torderex.soc.R
import com.torderex.soc.resolve
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The MTN dialogs, each opened by tapping its row in the services screen's MTN tab. */
@RunWith(RobolectricTestRunner::class)
class MtnDialogsTest {

    /**
     * Every test here starts with CALL_PHONE granted, so ACTION_CALL dialogs call at once; the
     * refusal test denies it again before opening its dialog.
     */
    @Before
    fun grantCallPermission() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)

    @Test
    fun transferCreditDialsNumberAndAmount() {
        // In the code *115*numero*montant#, numero and montant are the slots that the phone and
        // amount fields fill.
        storeServices(service("mtn", "MtnTransfertCreditFragment", "*115*numero*montant#"))
        val screen = ServicesScreen(1)
        screen.open("MtnTransfertCreditFragment").run {
            type(R.id.phone, "0700000000")
            // Only the phone is typed, so with the amount empty the dialog is expected to start
            // nothing.
            assertNull(submit())
        }
        screen.open("MtnTransfertCreditFragment").run {
            // In a fresh dialog the picked contact's number lands in the phone field, which is
            // checked before the amount is typed.
            pickContact()
            assertEquals(PICKED_NUMBER, field(R.id.phone).text.toString())
            type(R.id.amount, "500")
            // Traced: numero becomes PICKED_NUMBER, montant becomes 500 and # is written %23,
            // giving tel:*115*<picked>*500%23. This dialog dials (ACTION_DIAL) rather than calls.
            resolve(Intent.ACTION_DIAL, "tel:*115*$PICKED_NUMBER*500%23")
            assertStarted(Intent.ACTION_DIAL, "tel:*115*$PICKED_NUMBER*500%23", submit())
        }
    }

    @Test
    fun rechargeOtherAccountCallsNumberAndCode() {
        storeServices(service("mtn", "MtnRechargerAutreCompteFragment", "*116*numero*code_rechargement#"))
        val screen = ServicesScreen(1)
        screen.open("MtnRechargerAutreCompteFragment").run {
            type(R.id.rechargeCode, "1234")
            // The code is typed but the phone is empty, and both slots of
            // *116*numero*code_rechargement# must be filled, so nothing starts.
            assertNull(submit())
        }
        screen.open("MtnRechargerAutreCompteFragment").run {
            pickContact()
            assertEquals(PICKED_NUMBER, field(R.id.phone).text.toString())
            type(R.id.rechargeCode, "1234")
            resolve(Intent.ACTION_CALL, "tel:*116*$PICKED_NUMBER*1234%23")
            assertStarted(Intent.ACTION_CALL, "tel:*116*$PICKED_NUMBER*1234%23", submit())
        }
    }

    @Test
    fun callMeBackCallsTheNumber() {
        storeServices(service("mtn", "MtnRappelleMoiFragment", "*117*numero#"))
        val screen = ServicesScreen(1)
        // Opened and submitted at once: with its only field empty, nothing starts.
        assertNull(screen.open("MtnRappelleMoiFragment").submit())
        screen.open("MtnRappelleMoiFragment").run {
            pickContact()
            assertEquals(PICKED_NUMBER, field(R.id.phone).text.toString())
            resolve(Intent.ACTION_CALL, "tel:*117*$PICKED_NUMBER%23")
            assertStarted(Intent.ACTION_CALL, "tel:*117*$PICKED_NUMBER%23", submit())
        }
    }

    @Test
    fun callMeBackAsksForTheCallPermissionThenCallsOrSaysItIsRefused() {
        // Undoes the @Before grant for this test only, so submit must ask first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE)
        storeServices(service("mtn", "MtnRappelleMoiFragment", "*117*numero#"))
        ServicesScreen(1).open("MtnRappelleMoiFragment").run {
            type(R.id.phone, "0500000000")
            // Without the permission, submit's result is the system's permission request, not the
            // call.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, submit()!!.action)
            // Refusing starts nothing and leaves a toast with the no_call_permission text.
            assertNull(answerCallPermission(granted = false))
            assertEquals(activity.getString(R.string.no_call_permission), ShadowToast.getTextOfLatestToast())
        }
        ServicesScreen(1).open("MtnRappelleMoiFragment").run {
            type(R.id.phone, "0500000000")
            resolve(Intent.ACTION_CALL, "tel:*117*0500000000%23")
            // The permission is still denied here, so this submit only asks again. Its result is
            // ignored, and the call comes from the answer to the grant.
            submit()
            assertStarted(Intent.ACTION_CALL, "tel:*117*0500000000%23", answerCallPermission(granted = true))
        }
    }

    @Test
    fun sendMeCreditCallsTheNumber() {
        storeServices(service("mtn", "MtnEnvoieMoiCreditFragment", "*118*numero#"))
        val screen = ServicesScreen(1)
        assertNull(screen.open("MtnEnvoieMoiCreditFragment").submit())
        screen.open("MtnEnvoieMoiCreditFragment").run {
            pickContact()
            assertEquals(PICKED_NUMBER, field(R.id.phone).text.toString())
            resolve(Intent.ACTION_CALL, "tel:*118*$PICKED_NUMBER%23")
            assertStarted(Intent.ACTION_CALL, "tel:*118*$PICKED_NUMBER%23", submit())
        }
    }

    @Test
    fun rechargeMyAccountCallsTheCode() {
        storeServices(service("mtn", "MtnRechargerMonCompteFragment", "*119*code_rechargement#"))
        val screen = ServicesScreen(1)
        assertNull(screen.open("MtnRechargerMonCompteFragment").submit())
        screen.open("MtnRechargerMonCompteFragment").run {
            type(R.id.rechargeCode, "1234")
            // With no app to place the call, submit starts nothing and does not crash.
            shadowOf(activity.application).checkActivities(true)
            // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an
            // intent no app resolves, as a device does. The null shows that submit got past that
            // with nothing recorded.
            assertNull(submit())
        }
        screen.open("MtnRechargerMonCompteFragment").run {
            type(R.id.rechargeCode, "1234")
            resolve(Intent.ACTION_CALL, "tel:*119*1234%23")
            // The application-wide checkActivities setting still holds in this second dialog, so
            // it is the resolve just above that lets the call start.
            assertStarted(Intent.ACTION_CALL, "tel:*119*1234%23", submit())
        }
    }

    @Test
    fun locateOpensTheSmsWithTheNumberInItsBody() {
        // This service sends an SMS: its code 7100 becomes the sms: address, and smsText starts
        // the message body.
        storeServices(service("mtn", "MtnLocaliserFragment", "7100", codeToShow = "7100 LOCALISER numéro", smsText = "LOCALISER"))
        resolve(Intent.ACTION_VIEW, "sms:7100")
        openFromDetails().run {
            pickContact()
            val sms = submit()!!
            assertStarted(Intent.ACTION_VIEW, "sms:7100", sms)
            // The body is smsText, a space, then the picked number.
            assertEquals("LOCALISER $PICKED_NUMBER", sms.getStringExtra("sms_body"))
        }
    }
}
