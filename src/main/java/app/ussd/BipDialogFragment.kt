/*
 * The Bip dialog. It gives MoovDialogFragment its layout, phone field and import button, and
 * builds the code to call from the one phone field.
 */
package app.ussd

import android.content.Intent
import android.view.LayoutInflater
import app.ui.binding.FragmentMoovBipBinding

/**
 * Moov "Bip": calls the code filled with the entered number ("numero").
 */
class BipDialogFragment : MoovDialogFragment<FragmentMoovBipBinding>("Moov Bip", Intent.ACTION_CALL) {

    override fun inflate(inflater: LayoutInflater) = FragmentMoovBipBinding.inflate(inflater)

    override fun phoneField() = binding.phoneInput

    override fun importButton() = binding.importContactButton

    override fun fill(template: String?): String? {
        val phone = binding.phoneInput.text.toString()
        // A blank phone returns null, so no call is started.
        if (phone.isBlank()) {
            return null
        }
        // Example: phone 0700 with no template gives *222*0700#; with a template, every "numero"
        // becomes the phone.
        return template?.replace("numero", phone) ?: "*222*$phone#"
    }

    companion object {
        fun newInstance(codeToDial: String) = BipDialogFragment().withCode(codeToDial)
    }
}
