/*
 * Shows a dialog that takes a phone number, typed or picked from contacts, and places a call to a
 * USSD-style tel: URI built from it. The contact button starts a phone picker from the parent
 * fragment, and onActivityResult copies the picked number into the phone field. Submit, wired in
 * onStart, calls dialCredit at once when CALL_PHONE is held; otherwise requestCallPermission runs
 * permissionLauncher, whose callback dials or shows a toast and then dismisses. codeToDial comes
 * from the arguments set by newInstance, and the binding is only valid between onCreateDialog and
 * onDestroyView.
 */
package app.dialer

import android.Manifest
import android.app.Activity
import android.app.Dialog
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
import app.ui.binding.MtnSendCreditBinding
import app.util.CodeSuffix
import com.torderex.soc.R

class SendCreditDialogFragment : AppCompatDialogFragment() {
    private var _binding: MtnSendCreditBinding? = null
    private fun dialCredit() {
        // A blank number places no call.
        val phone = binding.phone.text.toString()
        if (phone.isBlank()) {
            return
        }
        // Every exact "numero" in the template becomes the number, then every "#" becomes
        // CodeSuffix.hashSign(). With no template, number "12345" gives "tel:*102*12345*1"
        // followed by hashSign().
        val uri = "tel:" + if (!TextUtils.isEmpty(codeToDial)) {
            codeToDial?.let {
                it.replace("numero", phone, false)
                    .replace("#", CodeSuffix.hashSign(), false)
            }
        } else {
            ("*102*"
                    + phone
                    + "*1"
                    + CodeSuffix.hashSign())
        }
        // ACTION_CALL calls directly, so it needs the CALL_PHONE permission checked in onStart.
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse(uri)
        // No matching activity means no call and no message.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = MtnSendCreditBinding.inflate(LayoutInflater.from(requireContext()))
        binding.btnImportContact.setOnClickListener { v: View? ->
            val contactPickerIntent = Intent(
                Intent.ACTION_PICK
            )
            contactPickerIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            // Started from the parent fragment, so requireParentFragment throws unless this dialog
            // was shown from a fragment's child fragment manager.
            requireParentFragment().startActivityForResult(
                contactPickerIntent,
                REQUEST_CODE_CONTACT_PICKER
            )
        }
        val builder = AlertDialog.Builder(requireActivity())
            .setTitle("Envoie moi du crédit")
            .setView(binding.root)
            .setPositiveButton(
                R.string.submit, null
            )
            .setNegativeButton(
                android.R.string.cancel
            ) { _, _ -> dismiss() }
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // The submit listener is set here, not on the builder, so that the dialog stays open while
        // CALL_PHONE is asked for and permissionLauncher can still place the call.
        (requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // When permission is already held, the call is placed and the dialog closed in the
            // same click.
            if (hasCallPermission()) {
                dialCredit()
                dismiss()
            } else {
                requestCallPermission(permissionLauncher)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results with no intent, with another request code, or that are not RESULT_OK leave the
        // phone field unchanged.
        if (intent != null && requestCode == REQUEST_CODE_CONTACT_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                val contactData = intent.data
                val projection =
                    arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)

                // contactData!! throws if the returned intent has no data URI.
                val cursor = requireActivity().contentResolver
                    .query(contactData!!, projection, null, null, null)
                // Only the first row's NUMBER column is used; an empty or null cursor leaves the
                // field as it was, and the cursor is closed either way.
                if (cursor != null && cursor.moveToFirst()) {
                    val number =
                        cursor.getString(cursor.getColumnIndex(projection[0]))
                    binding.phone.setText(number)
                }
                cursor?.close()
            }
        }
    }

    private fun hasCallPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCallPermission(launcher: ActivityResultLauncher<String>) {
        if (shouldShowRequestPermissionRationale(
                Manifest.permission.CALL_PHONE
            )
        ) {
            // After an earlier refusal, an indefinite Snackbar explains the need and asks again
            // only when OK is tapped.
            Snackbar.make(binding.root, R.string.permission_call_rationale, Snackbar.LENGTH_INDEFINITE)
                .setAction(
                    android.R.string.ok
                ) { view: View? ->
                    launcher.launch(
                        Manifest.permission.CALL_PHONE
                    )
                }.show()
        } else {
            launcher.launch(Manifest.permission.CALL_PHONE)
        }
    }

    /**
     * Property initialisers run at construction, so this launcher is registered before onCreate
     * even though it is declared below the methods.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            dialCredit()
        } else {
            Toast.makeText(requireContext(), R.string.no_call_permission, Toast.LENGTH_LONG)
                .show()
        }
        dismiss()
    }
    private var codeToDial: String? = null
    /**
     * Reads the template kept in the arguments, so it is found again after the fragment is
     * recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        codeToDial = args?.getString(ARG_CODE_TO_DIAL)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_CODE_TO_DIAL = "code_to_dial"
        /**
         * Code used both to start the contact picker and to recognise its result in
         * onActivityResult.
         */
        private const val REQUEST_CODE_CONTACT_PICKER = 1002
        fun newInstance(codeToDial: String): SendCreditDialogFragment {
            val dialog = SendCreditDialogFragment()
            val args = Bundle()
            args.putString(ARG_CODE_TO_DIAL, codeToDial)
            dialog.arguments = args
            return dialog
        }
    }
}
