/*
 * Shows a dialog with a phone field and a recharge-code field. On submit it places a call to a
 * code built from both fields and an optional template. newInstance stores the template in the
 * arguments, onCreate reads it back, and onStart wires the submit button. The submit handler calls
 * placeRechargeCall and dismisses the dialog at once when CALL_PHONE is held. Otherwise it goes
 * through requestCallPermission, and onPermissionResult dials and closes. Contact import fills
 * only the phone field; the recharge code is always typed by hand.
 */
package app.dialer

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.torderex.soc.R
import app.ui.binding.RechargeOtherAccountBinding
import app.util.CodeSuffix

class RechargeOtherAccountDialogFragment : AppCompatDialogFragment() {

    /**
     * Created in onCreateDialog and cleared in onDestroyView. The !! reads in the handlers assume
     * the dialog's view is still alive.
     */
    private var binding: RechargeOtherAccountBinding? = null
    /**
     * Request code checked in onActivityResult to recognise the contact-pick result.
     */
    private val REQUEST_PICK_CONTACT = 1004
    /**
     * Null when no arguments or no "code_to_dial" key were supplied; placeRechargeCall then uses
     * its default form.
     */
    private var codeToDial: String? = null

    /**
     * Registered while the fragment is being constructed, which the Activity Result API requires.
     * It forwards the grant flag to onPermissionResult.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onPermissionResult(isGranted)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = RechargeOtherAccountBinding.inflate(LayoutInflater.from(requireContext()))
        binding!!.btnImportContact.setOnClickListener { this.onPickContactClicked(it) }

        // The submit button is given a null listener so that the builder still creates it; onStart
        // later finds it with getButton and sets the listener that keeps the dialog open.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle("Recharger un autre compte")
            .setView(binding!!.root)
            .setPositiveButton(R.string.submit, null)
            .setNegativeButton(android.R.string.cancel) { dialog, which -> onCancelClicked(dialog, which) }

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // The submit listener is set here, not on the builder, so that the dialog stays open while
        // CALL_PHONE is asked for and onPermissionResult can still place the call.
        val dialog = requireDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onCallClicked(dialog, AlertDialog.BUTTON_POSITIVE) }
    }

    /**
     * On a successful pick, reads the NUMBER column of the first row and puts it in the phone
     * field. A cancelled pick, a null intent or another request code changes nothing. The cursor
     * is closed in every case where one was returned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && requestCode == REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            val contactUri = data.data!!
            val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val cursor = requireActivity().contentResolver.query(contactUri, projection, null, null, null)

            if (cursor != null && cursor.moveToFirst()) {
                val phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                binding!!.phone.setText(phoneNumber)
            }
            cursor?.close()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        codeToDial = arguments?.getString("code_to_dial")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun placeRechargeCall() {
        // Both fields must be non-blank. If either is blank, nothing is dialed and no message is
        // shown, though the caller still dismisses the dialog.
        val phone = binding!!.phone.text.toString()
        val code = binding!!.rechargeCode.text.toString()
        if (!phone.isBlank() && !code.isBlank()) {
            // Replacement order is "numero", then "code_rechargement", then every "#", so a "#"
            // typed into either field also becomes the suffix. Example: template
            // "*101*numero*code_rechargement#" with phone 0700000000 and code 1234 gives
            // "*101*0700000000*1234" plus CodeSuffix.hashSign(). A null or empty template uses
            // "*101*<phone>*<code>" plus the suffix.
            val dialUri = "tel:" + (if (!TextUtils.isEmpty(codeToDial))
                codeToDial
                    ?.replace("numero", phone)
                    ?.replace("code_rechargement", code)
                    ?.replace("#", CodeSuffix.hashSign())
            else
                "*101*$phone*$code${CodeSuffix.hashSign()}")

            // ACTION_CALL dials immediately, so it relies on CALL_PHONE having been granted
            // earlier in the flow. If no activity handles the intent, the call is silently
            // skipped.
            val dialIntent = Intent(Intent.ACTION_CALL)
            dialIntent.data = Uri.parse(dialUri)
            if (dialIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(dialIntent)
            }
        }
    }

    private fun hasCallPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CALL_PHONE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Filtering by the phone content type makes the picker return a phone data URI, which carries
     * the NUMBER column that onActivityResult queries.
     */
    private fun onPickContactClicked(view: View) {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        }
        requireParentFragment().startActivityForResult(intent, REQUEST_PICK_CONTACT)
    }

    /**
     * Granted: dial and close right away. Not granted: the dialog and both fields stay in place
     * while permission is requested, and onPermissionResult dials later.
     */
    private fun onCallClicked(dialog: DialogInterface, which: Int) {
        if (hasCallPermission()) {
            placeRechargeCall()
            dismiss()
        } else {
            requestCallPermission(permissionLauncher)
        }
    }

    /**
     * If the system advises explaining the request, an indefinite snackbar shows the rationale and
     * waits for OK before launching the request. Otherwise the request is launched straight away.
     */
    private fun requestCallPermission(launcher: ActivityResultLauncher<String>) {
        if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
            Snackbar.make(
                binding!!.root,
                R.string.permission_call_rationale,
                Snackbar.LENGTH_INDEFINITE
            )
                .setAction(android.R.string.ok) { onRationaleConfirmed(launcher, it) }
                .show()
        } else {
            launcher.launch(Manifest.permission.CALL_PHONE)
        }
    }

    /**
     * A grant dials with whatever the two fields hold at that moment; a denial only shows a toast.
     * Either way the dialog then closes.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            placeRechargeCall()
        } else {
            Toast.makeText(
                requireContext(),
                R.string.no_call_permission,
                Toast.LENGTH_LONG
            ).show()
        }
        dismiss()
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        dismiss()
    }

    private fun onRationaleConfirmed(launcher: ActivityResultLauncher<String>, view: View) {
        launcher.launch(Manifest.permission.CALL_PHONE)
    }

    companion object {
        /**
         * Puts the template into the arguments bundle so that it survives recreation; onCreate
         * reads it back under the same key.
         */
        fun newInstance(codeToDial: String): RechargeOtherAccountDialogFragment {
            val fragment = RechargeOtherAccountDialogFragment()
            val args = Bundle().apply {
                putString("code_to_dial", codeToDial)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
