/*
 * Shows a dialog that takes a phone number and an amount and opens the phone dialer with a
 * credit-transfer USSD string prefilled. The number can be typed or picked through a contact
 * picker started from the parent fragment, whose result onActivityResult writes into the phone
 * field. The submit button is wired on the builder, so tapping it runs dialTransferCode and the
 * dialog closes by itself. Because ACTION_DIAL only opens the dialer, no call permission is asked
 * for here.
 */
package app.dialer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import app.ui.binding.TransferCreditBinding
import app.util.CodeSuffix
import com.torderex.soc.R

class TransferDialogFragment : AppCompatDialogFragment() {
    private var _binding: TransferCreditBinding? = null
    private var codeToDial: String? = null
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = TransferCreditBinding.inflate(LayoutInflater.from(requireContext()))
        binding.btnImportContact.setOnClickListener { v: View? ->
            val contactPickerIntent = Intent(
                Intent.ACTION_PICK
            )
            contactPickerIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            // requireParentFragment throws unless the dialog was shown from a fragment's child
            // fragment manager.
            requireParentFragment().startActivityForResult(
                contactPickerIntent,
                REQUEST_CODE_CONTACT_PICKER
            )
        }
        val builder = AlertDialog.Builder(requireActivity())
            .setTitle("Transfert crédit")
            .setView(binding.root)
            .setPositiveButton(
                R.string.submit
            ) { _, _ -> dialTransferCode() }
            .setNegativeButton(
                android.R.string.cancel
            ) { _, _ -> dismiss() }
        return builder.create()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A missing intent, another request code or a result other than RESULT_OK leaves the field
        // unchanged.
        if (intent != null && requestCode == REQUEST_CODE_CONTACT_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                val contactData = intent.data
                val projection =
                    arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
                // contactData!! throws when the result has no data URI; only the first row's
                // number is used, and the cursor is closed afterwards.
                val cursor = requireActivity().contentResolver
                    .query(contactData!!, projection, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val number =
                        cursor.getString(cursor.getColumnIndex(projection[0]))
                    binding.phone.setText(number)
                }
                cursor?.close()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        codeToDial = args?.getString(ARG_CODE_TO_DIAL)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun dialTransferCode() {
        val phone = binding.phone.text.toString()
        val amount = binding.amount.text.toString()
        // Both fields must be non-blank, or nothing is dialled.
        if (phone.isBlank() || amount.isBlank()) {
            return
        }
        // Placeholders are replaced in order, "numero" then "montant" then "#", so a "#" inside
        // either value also becomes CodeSuffix.hashSign(). With no template, number "12345" and
        // amount "500" give "tel:*111*12345*500*" followed by hashSign().
        val uri = "tel:" + if (!TextUtils.isEmpty(codeToDial)) {
            codeToDial?.let {
                it.replace("numero", phone, false)
                    .replace("montant", amount, false)
                    .replace("#", CodeSuffix.hashSign(), false)
            }
        } else {
            ("*111*"
                    + phone
                    + "*"
                    + amount
                    + "*"
                    + CodeSuffix.hashSign())
        }
        // ACTION_DIAL only fills in the dialer and lets the user start the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(uri)
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    companion object {
        private const val ARG_CODE_TO_DIAL = "code_to_dial"
        /**
         * Shared by the picker launch and the result check in onActivityResult.
         */
        private const val REQUEST_CODE_CONTACT_PICKER = 1005
        fun newInstance(codeToDial: String): TransferDialogFragment {
            val dialog = TransferDialogFragment()
            val args = Bundle()
            args.putString(ARG_CODE_TO_DIAL, codeToDial)
            dialog.arguments = args
            return dialog
        }
    }
}
