package app.ussd

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import app.ui.binding.TransferCreditBinding2
import app.util.CodeSuffix
import com.torderex.soc.R

/**
 * Moov credit transfer: builds the dial string from a phone number and an amount, then opens the
 * dialer with it. The contact picker's result comes back to this dialog itself.
 */
class TransferDialogFragment : AppCompatDialogFragment() {
    private var _binding: TransferCreditBinding2? = null
    private var codeToDial: String? = null
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = TransferCreditBinding2.inflate(LayoutInflater.from(requireContext()))
        binding.btnImportContact.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK).apply {
                type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            }
            startActivityForResult(intent, REQUEST_CODE_CONTACT_PICKER)
        }
        return AlertDialog.Builder(requireActivity())
            .setTitle("Transfert crédit")
            .setView(binding.root)
            .setPositiveButton(R.string.submit) { _, _ -> dialTransferCode() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
            .create()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && requestCode == REQUEST_CODE_CONTACT_PICKER && resultCode == Activity.RESULT_OK) {
            val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val cursor = requireActivity().contentResolver.query(data.data!!, projection, null, null, null)
            // The first row's number replaces whatever the field held.
            if (cursor != null && cursor.moveToFirst()) {
                binding.phone.setText(cursor.getString(cursor.getColumnIndex(projection[0])))
                cursor.close()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        codeToDial = arguments?.getString(ARG_CODE_TO_DIAL)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun dialTransferCode() {
        val phone = binding.phone.text.toString()
        val amount = binding.amount.text.toString()
        // Both fields must be non-blank, otherwise nothing is dialled.
        if (phone.isBlank() || amount.isBlank()) {
            return
        }
        // "numero", then "montant", then every "#" is replaced; an empty template uses
        // "*155*<phone>*<amount>#".
        val uri = "tel:" + if (!TextUtils.isEmpty(codeToDial)) {
            codeToDial?.replace("numero", phone)?.replace("montant", amount)?.replace("#", CodeSuffix.hashSign())
        } else {
            "*155*$phone*$amount${CodeSuffix.hashSign()}"
        }
        // ACTION_DIAL only fills in the dialer, so no CALL_PHONE permission is needed here.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(uri)
        startActivity(intent)
    }

    companion object {
        private const val ARG_CODE_TO_DIAL = "code_to_dial"
        private const val REQUEST_CODE_CONTACT_PICKER = 1008
        fun newInstance(codeToDial: String): TransferDialogFragment {
            val dialog = TransferDialogFragment()
            val args = Bundle()
            args.putString(ARG_CODE_TO_DIAL, codeToDial)
            dialog.arguments = args
            return dialog
        }
    }
}
