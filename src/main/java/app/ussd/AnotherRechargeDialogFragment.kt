/*
 * Recharge of another account. It gives MoovDialogFragment its layout, phone field and import
 * button, and builds the code to call from two fields.
 */
package app.ussd

import android.content.Intent
import android.view.LayoutInflater
import app.ui.binding.RechargeTiersBinding

/**
 * Moov recharge of another account: calls the code filled with the entered number ("numero") and
 * recharge code ("code_rechargement").
 */
class AnotherRechargeDialogFragment : MoovDialogFragment<RechargeTiersBinding>("Recharger un autre compte", Intent.ACTION_CALL) {

    override fun inflate(inflater: LayoutInflater) = RechargeTiersBinding.inflate(inflater)

    override fun phoneField() = binding.phone

    override fun importButton() = binding.btnImportContact

    override fun fill(template: String?): String? {
        val phone = binding.phone.text.toString()
        val code = binding.rechargeCode.text.toString()
        // Both fields are required; if either is blank, null is returned and no call is started.
        if (phone.isBlank() || code.isBlank()) {
            return null
        }
        // Example: phone 0700 and code 1234 with no template give *101*0700*1234#; with a
        // template, "numero" is replaced first and then "code_rechargement".
        return template?.replace("numero", phone)?.replace("code_rechargement", code) ?: "*101*$phone*$code#"
    }

    companion object {
        fun newInstance(codeToDial: String) = AnotherRechargeDialogFragment().withCode(codeToDial)
    }
}
