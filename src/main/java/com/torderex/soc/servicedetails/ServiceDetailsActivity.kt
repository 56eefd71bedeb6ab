/*
 * Shows one stored service, looked up by the "id" extra, and runs its action when the query button
 * is tapped. onCreate builds MoovViewModel over a ServicesRepository on the IO dispatcher, asks it
 * to load the service and binds it to the layout. onActionClick then reads the loaded details and
 * either opens a dialog fragment or starts a dial, call or SMS intent. Calling goes through the
 * CALL_PHONE runtime permission. The number is kept in phoneNumber so that onPermissionResult,
 * reached later through permissionLauncher, can still place the call. A banner ad follows the
 * activity's pause, resume and destroy.
 */
package com.torderex.soc.servicedetails

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.material.snackbar.Snackbar
import com.torderex.soc.R
import com.torderex.soc.ServicesMobilesCiApplication
import app.ui.binding.ServiceDetailsBinding
import app.dialer.SmsDialogFragment
import kotlinx.coroutines.Dispatchers
import app.servicedetails.MoovViewModel
import app.servicedetails.MoovViewModelFactory
import repository.ServicesRepository
import app.ussd.AnotherRechargeDialogFragment
import app.ussd.BipDialogFragment
import app.ussd.TransferDialogFragment
import app.util.formatForUri

class ServiceDetailsActivity : AppCompatActivity() {
    private lateinit var binding: ServiceDetailsBinding
    private lateinit var viewModel: MoovViewModel
    /**
     * Set again on every tap from the loaded details, and the only way the permission callback
     * learns which number to call.
     */
    private var phoneNumber: String? = null
    /**
     * Registered in a field initializer, so it exists before the activity starts, as the activity
     * result API requires. The callback receives true when CALL_PHONE was granted.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onPermissionResult(isGranted)
    }

    /**
     * A tap before the view model has published details does nothing. A non-empty fragment name
     * wins over action: a known name opens that dialog, and an unknown one does nothing without
     * looking at action. Otherwise action picks dial, call or sms, and any other value is ignored.
     */
    private fun onActionClick(view: View) {
        val moovDetails = viewModel.details.value
        if (moovDetails != null) {
            val messageBody: String? = moovDetails.message
            val fragment: String? = moovDetails.fragment
            phoneNumber = moovDetails.number
            val action: String? = moovDetails.action
            if (!TextUtils.isEmpty(fragment)) {
                // Each dialog uses its own name as the fragment tag, and only the
                // MtnLocaliserFragment case also passes the message text.
                when (fragment) {
                    "MoovBipFragment" -> {
                        val number: String? = phoneNumber
                        if (number != null) {
                            val dialogFragment: DialogFragment = BipDialogFragment.newInstance(number)
                            dialogFragment.show(supportFragmentManager, "MoovBipFragment")
                        }
                    }
                    "MoovRechargementTiersFragment" -> {
                        val number2: String? = phoneNumber
                        if (number2 != null) {
                            val dialogFragment2: DialogFragment = AnotherRechargeDialogFragment.newInstance(number2)
                            dialogFragment2.show(supportFragmentManager, "MoovRechargementTiersFragment")
                        }
                    }
                    "MoovTransfertCreditFragment" -> {
                        val number3: String? = phoneNumber
                        if (number3 != null) {
                            val dialogFragment3: DialogFragment = TransferDialogFragment.newInstance(number3)
                            dialogFragment3.show(supportFragmentManager, "MoovTransfertCreditFragment")
                        }
                    }
                    "MtnLocaliserFragment" -> {
                        val number4: String? = phoneNumber
                        if (number4 != null) {
                            val dialogFragment4: DialogFragment = SmsDialogFragment.newInstance(number4, messageBody)
                            dialogFragment4.show(supportFragmentManager, "MtnLocaliserFragment")
                        }
                    }
                }
            } else if (action == "dial") {
                val phone: String? = phoneNumber
                if (phone != null) {
                    val intent = Intent("android.intent.action.DIAL")
                    // A bare '#' in a URI starts the fragment part and would cut the rest of the
                    // code off, so every '#' is replaced with CodeSuffix.hashSign() first.
                    intent.data = Uri.parse("tel:" + formatForUri(phone))
                    // resolveActivity returns null when no installed app handles the intent, and
                    // the intent is then dropped instead of letting startActivity throw.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                }
            } else if (action == "call") {
                // With the permission the call starts at once. Without it the request runs, and
                // onPermissionResult dials the saved phoneNumber if access is granted.
                if (hasCallPermission()) {
                    val phone2: String? = phoneNumber
                    if (phone2 != null) {
                        dialPhone(phone2)
                    }
                } else {
                    requestCallPermission(permissionLauncher)
                }
            } else if (action == "sms") {
                val phone3: String? = phoneNumber
                if (phone3 != null) {
                    // The sms: URI carries the recipient, and the sms_body extra pre-fills the
                    // text, which may be null.
                    val sendIntent =
                        Intent("android.intent.action.VIEW", Uri.parse("sms:" + formatForUri(phone3)))
                    sendIntent.putExtra("sms_body", messageBody)
                    if (sendIntent.resolveActivity(packageManager) != null) {
                        startActivity(sendIntent)
                    }
                }
            }
        }
    }

    /**
     * The view passed in by the Snackbar is not used. OK starts the same request as the branch
     * without a rationale.
     */
    private fun onRationaleOk(permissionLauncher2: ActivityResultLauncher<String>, view: View?) {
        permissionLauncher2.launch("android.permission.CALL_PHONE")
    }

    private fun requestCallPermission(permissionLauncher2: ActivityResultLauncher<String>) {
        // The system returns true here after the user has refused once, so the reason is shown in
        // a Snackbar that stays until OK is tapped.
        if (shouldShowRequestPermissionRationale("android.permission.CALL_PHONE")) {
            Snackbar.make(binding.root, R.string.permission_call_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok) {
                onRationaleOk(permissionLauncher2, it)
            }.show()
        } else {
            permissionLauncher2.launch("android.permission.CALL_PHONE")
        }
    }

    private fun hasCallPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED
    }

    /**
     * A refusal only shows a toast. phoneNumber keeps the value set by the last tap.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            val phone: String? = phoneNumber
            if (phone != null) {
                dialPhone(phone)
            }
        } else {
            Toast.makeText(this, R.string.no_call_permission, Toast.LENGTH_LONG).show()
        }
    }

    private fun dialPhone(phone: String) {
        val intent = Intent("android.intent.action.CALL")
        // Every '#' is escaped, as on the DIAL and SMS paths.
        intent.data = Uri.parse("tel:" + formatForUri(phone))
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ServiceDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)
        // A missing extra gives 0, which is still passed to loadService.
        val serviceId: Long = intent.getLongExtra("id", 0)
        val database = (application as ServicesMobilesCiApplication).database
        // The factory is needed because MoovViewModel takes the repository as a constructor
        // argument.
        viewModel = ViewModelProvider(this, MoovViewModelFactory(ServicesRepository(database, Dispatchers.IO))).get(MoovViewModel::class.java)
        viewModel.loadService(serviceId)
        // With a lifecycle owner set, the layout's bindings to viewModel update as its observable
        // data changes.
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        binding.btnQuery.setOnClickListener {
            onActionClick(it)
        }
    }

    /**
     * The ad view is released before the activity is torn down, and it is paused and resumed below
     * in step with the activity.
     */
    override fun onDestroy() {
        binding.adView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        binding.adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.adView.resume()
    }
}
