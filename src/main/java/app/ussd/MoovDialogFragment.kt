/*
 * Base for dialogs that start a phone code built from user input. onCreate reads the template that
 * withCode stored in the arguments. onCreateDialog inflates the subclass binding and wires the
 * optional contact picker, and onStart wires the positive button. That button either starts the
 * code and dismisses, or for ACTION_CALL without CALL_PHONE asks for the permission; the launcher
 * callback then starts the code or shows a toast, and dismisses either way.
 */
package app.ussd

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.util.formatForUri
import com.google.android.material.snackbar.Snackbar
import com.torderex.soc.R

/**
 * What the Moov dialogs share: they fill the code template given to newInstance (or their
 * built-in default code) from their fields, escape every '#', and call it (after asking for
 * CALL_PHONE when it is not held) or open the dialer with it. The contact picker's result comes
 * back to the dialog itself, since the service details screen that opens most of them has no
 * parent fragment to forward it.
 */
abstract class MoovDialogFragment<B : ViewDataBinding>(
    private val title: String,
    private val intentAction: String,
) : AppCompatDialogFragment() {
    /**
     * Non-null only from onCreateDialog until onDestroyView.
     */
    private var _binding: B? = null
    /**
     * Throws if read before onCreateDialog or after onDestroyView, because !! is applied to the
     * backing field.
     */
    protected val binding get() = _binding!!
    /**
     * Stays null when no arguments were set; startCode then lets fill use its built-in default.
     */
    private var codeToDial: String? = null

    /**
     * Registered as the fragment is constructed, which registerForActivityResult needs, since it
     * must happen before the fragment is created.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            startCode()
        } else {
            Toast.makeText(requireContext(), R.string.no_call_permission, Toast.LENGTH_LONG).show()
        }
        dismiss()
    }

    /**
     * Called once in each onCreateDialog, and its result becomes binding.
     */
    protected abstract fun inflate(inflater: LayoutInflater): B

    /** The field a picked contact fills, or null for a dialog without an import button. */
    protected open fun phoneField(): EditText? = null

    /**
     * Null means no contact picker is wired.
     */
    protected open fun importButton(): View? = null

    /**
     * The code filled from the fields, from [template] or, when it is null, from the built-in
     * default; null when a required field is blank, so that nothing is started.
     */
    protected abstract fun fill(template: String?): String?

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent; the AlertDialog takes the root through setView.
        _binding = inflate(LayoutInflater.from(requireContext()))
        importButton()?.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK).apply {
                type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            }
            // The request code lets onActivityResult tell the picker's result apart from others.
            startActivityForResult(intent, REQUEST_CODE_CONTACT_PICKER)
        }
        return AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setView(binding.root)
            .setPositiveButton(R.string.submit, null)
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // Set here, not on the builder, so that the dialog stays open while CALL_PHONE is asked
        // for: the answer then still starts the code.
        (requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // Example: with ACTION_DIAL the first test is true and the code starts at once; with
            // ACTION_CALL it starts only if CALL_PHONE is granted, and otherwise the dialog stays
            // open while the request runs.
            if (intentAction != Intent.ACTION_CALL || hasCallPermission()) {
                startCode()
                dismiss()
            } else {
                requestCallPermission(permissionLauncher)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick, another request code or a missing intent is ignored.
        if (data != null && requestCode == REQUEST_CODE_CONTACT_PICKER && resultCode == Activity.RESULT_OK) {
            val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
            // An OK result must carry a contact URI; !! throws otherwise.
            val cursor = requireActivity().contentResolver.query(data.data!!, projection, null, null, null)
            // The first row's number replaces whatever the field held.
            if (cursor != null && cursor.moveToFirst()) {
                // With no phone field, the number is read and then dropped.
                phoneField()?.setText(cursor.getString(cursor.getColumnIndex(projection[0])))
            }
            // Closed whether or not a row was found.
            cursor?.close()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept in the arguments, so the template survives the fragment being recreated.
        codeToDial = arguments?.getString(ARG_CODE_TO_DIAL)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree; binding throws from here on.
        _binding = null
    }

    /**
     * An empty template counts as none, so fill uses its default; a null from fill returns before
     * any intent is built.
     */
    private fun startCode() {
        // The placeholders are replaced first, then every "#", so a "#" typed in a field is
        // escaped too.
        val code = fill(codeToDial?.ifEmpty { null }) ?: return
        val intent = Intent(intentAction)
        intent.data = Uri.parse("tel:" + formatForUri(code))
        // When no activity handles the intent, nothing starts and no message is shown.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun hasCallPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCallPermission(launcher: ActivityResultLauncher<String>) {
        // After an earlier denial, the request runs only once OK is tapped on the rationale.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
            Snackbar.make(binding.root, R.string.permission_call_rationale, Snackbar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok) { launcher.launch(Manifest.permission.CALL_PHONE) }
                .show()
        } else {
            launcher.launch(Manifest.permission.CALL_PHONE)
        }
    }

    /** Hands [codeToDial] to this dialog, as each dialog's newInstance does. */
    protected fun withCode(codeToDial: String) = apply {
        // Replaces any earlier arguments; it must run before the fragment is added, as
        // setArguments requires.
        arguments = Bundle().apply { putString(ARG_CODE_TO_DIAL, codeToDial) }
    }

    private companion object {
        /**
         * The key under which withCode stores the template and onCreate reads it.
         */
        const val ARG_CODE_TO_DIAL = "code_to_dial"
        /**
         * Marks the contact picker's result in onActivityResult.
         */
        const val REQUEST_CODE_CONTACT_PICKER = 1006
    }
}
