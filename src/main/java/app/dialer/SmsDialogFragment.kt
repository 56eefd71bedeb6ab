/*
 * Shows a dialog with a phone field and, on submit, opens a messaging app. The message is
 * addressed to a short code, and its body is prefilled with a text followed by the typed number.
 * newInstance puts the code and the text into the arguments, and onCreate reads them back.
 * onSendSmsClicked substitutes built-in defaults when either value is null or empty. No runtime
 * permission is requested, because the intent only prepares the message for the user to send.
 */
package app.dialer

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.torderex.soc.R
import app.ui.binding.MtnLocateBinding

class SmsDialogFragment : AppCompatDialogFragment() {

    /**
     * Created in onCreateDialog and nulled in onDestroyView; the handlers read it with !!.
     */
    private var binding: MtnLocateBinding? = null
    /**
     * Matched in onActivityResult to recognise the contact-pick result.
     */
    private val REQUEST_PICK_CONTACT = 1001

    // Valeurs passées en arguments
    private var codeToDial: String? = null
    private var smsText: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = MtnLocateBinding.inflate(LayoutInflater.from(requireContext()))
        binding!!.btnImportContact.setOnClickListener { this.onPickContactClicked(it) }

        // Here the submit listener is attached on the builder itself, so the dialog closes
        // automatically after each submit click.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle("MTN T'es où?")
            .setView(binding!!.root)
            .setPositiveButton(R.string.submit) { dialog, which -> onSendSmsClicked(dialog, which) }
            .setNegativeButton(android.R.string.cancel) { dialog, which -> onCancelClicked(dialog, which) }

        return builder.create()
    }

    /**
     * Fills the phone field from the first row of the picked phone entry and closes the cursor
     * afterwards. A cancelled pick, a null intent or another request code leaves the field as it
     * was.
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
        smsText = arguments?.getString("sms_text")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Because the picker is started from this fragment, its result returns to this fragment's
     * onActivityResult.
     */
    private fun onPickContactClicked(view: View) {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        }
        startActivityForResult(intent, REQUEST_PICK_CONTACT)
    }

    /**
     * The phone is not checked. Example: with neither argument set and phone 0700000000, the
     * intent targets "sms:410" with body "LOCALISER 0700000000". With an empty phone, the body is
     * the text followed by a single space.
     */
    private fun onSendSmsClicked(dialog: DialogInterface, which: Int) {
        val phone = binding!!.phone.text.toString()
        val smsCode = if (!TextUtils.isEmpty(codeToDial)) codeToDial else "410" // Valeur par défaut si codeToDial est vide
        val smsBody = if (!TextUtils.isEmpty(smsText)) smsText else "LOCALISER" // Valeur par défaut si smsText est vide

        val smsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$smsCode"))
        // "sms_body" is the extra that messaging apps read as the prefilled message text. If no
        // app resolves the intent, nothing opens.
        smsIntent.putExtra("sms_body", "$smsBody $phone")
        if (smsIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(smsIntent)
        }
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        dismiss()
    }

    companion object {
        /**
         * smsText may be null, in which case onSendSmsClicked falls back to its default body text.
         */
        fun newInstance(codeToDial: String, smsText: String?): SmsDialogFragment {
            val fragment = SmsDialogFragment()
            val args = Bundle().apply {
                putString("code_to_dial", codeToDial)
                putString("sms_text", smsText)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
