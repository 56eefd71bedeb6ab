/*
 * Turns a recharge code into the number to call. fill puts the entered code into the template, or
 * into a default code when no template is given. newInstance hands codeToDial to withCode.
 */
package app.ussd

import android.content.Intent
import android.view.LayoutInflater
import app.ui.binding.RechargeCardBinding

/**
 * Moov recharge card: calls the code filled with the entered recharge code ("code_rechargement").
 */
class RechargeDialogFragment : MoovDialogFragment<RechargeCardBinding>("Rechargement carte", Intent.ACTION_CALL) {

    override fun inflate(inflater: LayoutInflater) = RechargeCardBinding.inflate(inflater)

    override fun fill(template: String?): String? {
        val code = binding.rechargeCode.text.toString()
        if (code.isBlank()) {
            return null
        }
        // A blank code returns null earlier. With no template, code 1234 gives "*100*1234#".
        return template?.replace("code_rechargement", code) ?: "*100*$code#"
    }

    companion object {
        fun newInstance(codeToDial: String) = RechargeDialogFragment().withCode(codeToDial)
    }
}
