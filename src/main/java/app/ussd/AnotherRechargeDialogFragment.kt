package app.ussd

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.RechargeTiersBinding
import app.util.CodeSuffix
import com.torderex.soc.R

/**
 * Moov recharge of another account: calls the code built from the entered number and recharge
 * code, asking for CALL_PHONE first when it is not held. The contact picker's result comes back to this dialog itself, since the service
 * details screen that opens it has no parent fragment to forward it.
 */
class AnotherRechargeDialogFragment : AppCompatDialogFragment() {
    private var _binding: RechargeTiersBinding? = null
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
        _binding = RechargeTiersBinding.inflate(LayoutInflater.from(requireContext()))
        binding.btnImportContact.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK).apply {
                type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            }
            startActivityForResult(intent, REQUEST_CODE_CONTACT_PICKER)
        }
        return AlertDialog.Builder(requireActivity())
            .setTitle("Recharger un autre compte")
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

    private fun placeCall() {
        val phone = binding.phone.text.toString()
        val code = binding.rechargeCode.text.toString()
        // Both fields are required; if either is blank no call is placed.
        if (phone.isBlank() || code.isBlank()) {
            return
        }
        // "numero", then "code_rechargement", then every "#" is replaced; an empty template uses
        // "*101*<phone>*<code>#".
        val uri = "tel:" + if (!TextUtils.isEmpty(codeToDial)) {
            codeToDial?.replace("numero", phone)?.replace("code_rechargement", code)?.replace("#", CodeSuffix.hashSign())
        } else {
            "*101*$phone*$code${CodeSuffix.hashSign()}"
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
        private const val REQUEST_CODE_CONTACT_PICKER = 1007
        fun newInstance(codeToDial: String): AnotherRechargeDialogFragment {
            val dialog = AnotherRechargeDialogFragment()
            val args = Bundle()
            args.putString(ARG_CODE_TO_DIAL, codeToDial)
            dialog.arguments = args
            return dialog
        }
    }
}
