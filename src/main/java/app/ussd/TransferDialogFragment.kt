/*
 * Builds the transfer code from the phone and amount fields. fill returns null until both are
 * filled, and otherwise returns the template with both placeholders replaced. The class also hands
 * its phone field and import button to the base dialog.
 */
package app.ussd

import android.content.Intent
import android.view.LayoutInflater
import app.ui.binding.MoovTransferCreditBinding

/**
 * Moov credit transfer: opens the dialer with the code filled with the entered number ("numero")
 * and amount ("montant"); ACTION_DIAL needs no CALL_PHONE permission.
 */
class TransferDialogFragment : MoovDialogFragment<MoovTransferCreditBinding>("Transfert crédit", Intent.ACTION_DIAL) {

    override fun inflate(inflater: LayoutInflater) = MoovTransferCreditBinding.inflate(inflater)

    override fun phoneField() = binding.phone

    override fun importButton() = binding.btnImportContact

    override fun fill(template: String?): String? {
        val phone = binding.phone.text.toString()
        val amount = binding.amount.text.toString()
        if (phone.isBlank() || amount.isBlank()) {
            return null
        }
        // Without a template, phone 0701 and amount 500 give "*155*0701*500#".
        return template?.replace("numero", phone)?.replace("montant", amount) ?: "*155*$phone*$amount#"
    }

    companion object {
        fun newInstance(codeToDial: String) = TransferDialogFragment().withCode(codeToDial)
    }
}
