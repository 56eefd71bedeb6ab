/*
 * Shows a dialog with a phone field and, on submit, places a call to a code built from the typed
 * number and an optional template. newInstance stores the template in the arguments, and onCreate
 * reads it back. onCreateDialog inflates the binding, and onStart wires the submit button. If
 * CALL_PHONE is already granted, submit calls placeCall and dismisses the dialog at once.
 * Otherwise requestCallPermission either shows a rationale snackbar or launches the request, and
 * onPermissionResult finishes the flow and closes the dialog.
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
import app.ui.binding.MtnCallbackBinding
import app.util.CodeSuffix

class CallDialogFragment : AppCompatDialogFragment() {

    /**
     * Set in onCreateDialog and nulled in onDestroyView. Every handler reads it with !!, so
     * handlers must only run while the dialog's view exists.
     */
    private var binding: MtnCallbackBinding? = null
    /**
     * Lets onActivityResult tell the contact-pick result apart from any other result.
     */
    private val REQUEST_PICK_CONTACT = 1003
    /**
     * Null when the fragment has no arguments or no "code_to_dial" key; placeCall then falls back
     * to its built-in form.
     */
    private var codeToDial: String? = null

    /**
     * Registered in a field initializer so that registration happens during fragment creation,
     * before the fragment starts, as the Activity Result API requires. The callback passes the
     * grant flag to onPermissionResult.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onPermissionResult(isGranted)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = MtnCallbackBinding.inflate(LayoutInflater.from(requireContext()))
        binding!!.btnImportContact.setOnClickListener { this.onPickContactClicked(it) }

        // The positive button is given a null listener here only so that the builder creates it;
        // onStart then finds it with getButton and attaches the real listener.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle("Rappelle moi")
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
     * Copies the number from the first row of the picked phone entry into the phone field. A
     * cancelled pick, a different request code or a null intent leaves the field unchanged. The
     * cursor is closed whether or not a row was found.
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

    private fun placeCall() {
        val phone = binding!!.phone.text.toString()
        // A blank number places no call and shows no message; the dialog closes all the same.
        if (!phone.isBlank()) {
            // "numero" is replaced first, then every "#", so a "#" typed into the phone field also
            // becomes the suffix. Example: template "*102*numero*0#" with phone 0700000000 gives
            // "*102*0700000000*0" plus CodeSuffix.hashSign(). A null or empty template uses the
            // built-in "*102*<phone>*0" form.
            val dialUri = "tel:" + (if (!TextUtils.isEmpty(codeToDial))
                codeToDial?.replace("numero", phone)?.replace("#", CodeSuffix.hashSign())
            else
                "*102*$phone*0${CodeSuffix.hashSign()}")

            // ACTION_CALL starts the call directly rather than opening the dialer, which is why
            // CALL_PHONE must be granted before this runs. If no activity resolves the intent,
            // nothing happens and no message is shown.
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
     * Picks by the phone content type so that the returned URI points at a phone data row, which
     * has the NUMBER column that onActivityResult reads.
     */
    private fun onPickContactClicked(view: View) {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        }
        requireParentFragment().startActivityForResult(intent, REQUEST_PICK_CONTACT)
    }

    /**
     * With the permission held, the call is placed and the dialog closes in one step. Without it,
     * the dialog stays open so onPermissionResult can still read the phone field.
     */
    private fun onCallClicked(dialog: DialogInterface, which: Int) {
        if (hasCallPermission()) {
            placeCall()
            dismiss()
        } else {
            requestCallPermission(permissionLauncher)
        }
    }

    /**
     * If the system advises showing a rationale, a snackbar that stays until acted on explains
     * why, and its OK action launches the request. Otherwise the request launches directly. Both
     * paths end in onPermissionResult.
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
     * A grant places the call with the number still in the field; a denial only shows a toast.
     * Either way the dialog then closes.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            placeCall()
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
         * Keeping the template in the arguments bundle lets it survive fragment recreation, and
         * onCreate reads it back from there.
         */
        fun newInstance(codeToDial: String): CallDialogFragment {
            val fragment = CallDialogFragment()
            val args = Bundle().apply {
                putString("code_to_dial", codeToDial)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
