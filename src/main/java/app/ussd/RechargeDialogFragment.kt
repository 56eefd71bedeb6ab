package app.ussd

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.RechargeCardBinding
import app.util.CodeSuffix
import com.torderex.soc.R

/**
 * Moov recharge card: calls the code built from the entered recharge code, asking for CALL_PHONE
 * first when it is not held.
 */
class RechargeDialogFragment : AppCompatDialogFragment() {
    private var _binding: RechargeCardBinding? = null
    private val binding get() = _binding!!
    private var codeToDial: String? = null

    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            placeCall()
        } else {
            Toast.makeText(requireContext(), R.string.no_call_permission, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = RechargeCardBinding.inflate(LayoutInflater.from(requireContext()))
        return AlertDialog.Builder(requireActivity())
            .setTitle("Rechargement carte")
            .setView(binding.root)
            .setPositiveButton(R.string.submit) { _, _ ->
                if (hasCallPermission()) {
                    placeCall()
                } else {
                    requestCallPermission(permissionLauncher)
                }
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        codeToDial = arguments?.getString(ARG_CODE_TO_DIAL)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun placeCall() {
        val code = binding.rechargeCode.text.toString()
        // A blank code places no call.
        if (code.isBlank()) {
            return
        }
        // "code_rechargement" is replaced first, then every "#"; an empty template uses
        // "*100*<code>#".
        val uri = "tel:" + if (!TextUtils.isEmpty(codeToDial)) {
            codeToDial?.replace("code_rechargement", code)?.replace("#", CodeSuffix.hashSign())
        } else {
            "*100*$code${CodeSuffix.hashSign()}"
        }
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse(uri)
        startActivity(intent)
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

    companion object {
        private const val ARG_CODE_TO_DIAL = "code_to_dial"
        fun newInstance(codeToDial: String): RechargeDialogFragment {
            val dialog = RechargeDialogFragment()
            val args = Bundle()
            args.putString(ARG_CODE_TO_DIAL, codeToDial)
            dialog.arguments = args
            return dialog
        }
    }
}
