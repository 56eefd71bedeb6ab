/*
 * Shows a dialog in which the user types a recharge code, then places a phone call to a USSD-style
 * tel: URI built from that code. newInstance stores a dial template in the arguments, onCreate
 * copies it into codeToDial, and placeCall substitutes the typed code into it or falls back to a
 * built-in pattern. The submit button, wired in onStart, calls straight away when CALL_PHONE is
 * already granted; otherwise it goes through requestCallPermission and permissionLauncher, whose
 * callback calls or shows a toast and then dismisses. The binding is only usable between
 * onCreateDialog and onDestroyView.
 */
package app.dialer

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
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
import app.ui.binding.RechargeMoneyAccountBinding
import app.util.CodeSuffix
import com.torderex.soc.R

class RechargeDialogFragment : AppCompatDialogFragment() {
    private var _binding: RechargeMoneyAccountBinding? = null
    /**
     * Throws if read before onCreateDialog inflates the layout or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    /**
     * Dial template taken from the arguments; stays null when the fragment was built without
     * arguments.
     */
    private var codeToDial: String? = null
    /**
     * Initialised at construction, so the launcher is registered before the fragment starts, as
     * the Activity Result API requires; the dialog is dismissed whatever the user answers.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            placeCall()
        } else {
            Toast.makeText(requireContext(), R.string.no_call_permission, Toast.LENGTH_LONG)
                .show()
        }
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = RechargeMoneyAccountBinding.inflate(LayoutInflater.from(requireContext()))
        val builder = AlertDialog.Builder(requireActivity())
            .setTitle("Recharger mon compte")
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
            // With permission already held, the call is placed and the dialog closed in one click.
            if (hasCallPermission()) {
                placeCall()
                dismiss()
            } else {
                requestCallPermission(permissionLauncher)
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

    private fun placeCall() {
        // A blank code (empty or only whitespace) places no call; from the permission callback the
        // dialog is still dismissed.
        val code = binding.rechargeCode.text.toString()
        if (code.isBlank()) {
            return
        }
        // Every exact, case-sensitive "code_rechargement" in the template becomes the code, then
        // every "#" becomes CodeSuffix.hashSign(), including any "#" typed in the code. With no
        // template, code "4567" gives "tel:*100*4567" followed by hashSign().
        val uri = "tel:" + if (!TextUtils.isEmpty(codeToDial)) {
            codeToDial?.let {
                it.replace("code_rechargement", code, false)
                    .replace("#", CodeSuffix.hashSign(), false)
            }
        } else {
            ("*100*"
                    + code
                    + CodeSuffix.hashSign())
        }
        // ACTION_CALL starts the call without showing the dialer, which is why CALL_PHONE must be
        // granted first.
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse(uri)
        // When no activity can handle the call intent, nothing happens and the user gets no
        // message.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun hasCallPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCallPermission(launcher: ActivityResultLauncher<String>) {
        // Rationale is true after an earlier refusal, so an indefinite Snackbar explains first and
        // only its OK action asks again.
        if (shouldShowRequestPermissionRationale(
                Manifest.permission.CALL_PHONE
            )
        ) {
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

    companion object {
        private const val ARG_CODE_TO_DIAL = "code_to_dial"
        /**
         * Keeping the template in the arguments lets onCreate read it again after the fragment is
         * recreated.
         */
        fun newInstance(codeToDial: String): RechargeDialogFragment {
            val dialog = RechargeDialogFragment()
            val args = Bundle()
            args.putString(ARG_CODE_TO_DIAL, codeToDial)
            dialog.arguments = args
            return dialog
        }
    }
}
