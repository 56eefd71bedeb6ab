package com.torderex.soc.servicedetails

import android.Manifest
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
    private var phoneNumber: String? = null
    /**
     * registerForActivityResult must run before the activity is started, so the launcher is
     * created as a field initializer.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onPermissionResult(isGranted)
    }

    private fun onActionClick(view: View) {
        val moovDetails = viewModel.details.value
        if (moovDetails != null) {
            val messageBody: String? = moovDetails.message
            val fragment: String? = moovDetails.fragment
            // Kept in a field so onPermissionResult can still place the call once the permission
            // dialog returns.
            phoneNumber = moovDetails.number
            val action: String? = moovDetails.action
            // A non-empty fragment name always wins over action. A fragment name not listed below,
            // or a null number, leaves the click without effect.
            if (!TextUtils.isEmpty(fragment)) {
                when (fragment) {
                    "MoovBipFragment" -> {
                        val number: String? = phoneNumber
                        if (number != null) {
                            BipDialogFragment.newInstance(number).show(supportFragmentManager, "MoovBipFragment")
                        }
                    }
                    "MoovRechargementTiersFragment" -> {
                        val number: String? = phoneNumber
                        if (number != null) {
                            AnotherRechargeDialogFragment.newInstance(number).show(supportFragmentManager, "MoovRechargementTiersFragment")
                        }
                    }
                    "MoovTransfertCreditFragment" -> {
                        val number: String? = phoneNumber
                        if (number != null) {
                            TransferDialogFragment.newInstance(number).show(supportFragmentManager, "MoovTransfertCreditFragment")
                        }
                    }
                    "MtnLocaliserFragment" -> {
                        val number: String? = phoneNumber
                        if (number != null) {
                            SmsDialogFragment.newInstance(number, messageBody).show(supportFragmentManager, "MtnLocaliserFragment")
                        }
                    }
                }
            } else if (action == "dial") {
                val phone: String? = phoneNumber
                if (phone != null) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    // A bare '#' in a URI starts the fragment part and would cut the rest of the
                    // code off, so every '#' is replaced with CodeSuffix.hashSign() first.
                    intent.data = Uri.parse("tel:" + formatForUri(phone))
                    // With no app able to handle DIAL, the click is silently ignored.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                }
            } else if (action == "call") {
                if (hasCallPermission()) {
                    val phone: String? = phoneNumber
                    if (phone != null) {
                        dialPhone(phone)
                    }
                } else {
                    // The call is not retried here; onPermissionResult dials the saved number if
                    // the permission is granted.
                    requestCallPermission(permissionLauncher)
                }
            } else if (action == "sms") {
                val phone: String? = phoneNumber
                if (phone != null) {
                    val sendIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + formatForUri(phone)))
                    sendIntent.putExtra("sms_body", messageBody)
                    if (sendIntent.resolveActivity(packageManager) != null) {
                        startActivity(sendIntent)
                    }
                }
            }
        }
    }

    private fun onRationaleOk(launcher: ActivityResultLauncher<String>, view: View?) {
        launcher.launch(Manifest.permission.CALL_PHONE)
    }

    private fun requestCallPermission(launcher: ActivityResultLauncher<String>) {
        // After an earlier denial, the request is sent only once the user taps OK on a Snackbar
        // that stays until dismissed.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
            Snackbar.make(binding.root, R.string.permission_call_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok) {
                onRationaleOk(launcher, it)
            }.show()
        } else {
            launcher.launch(Manifest.permission.CALL_PHONE)
        }
    }

    private fun hasCallPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * A grant with a null saved number places no call.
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
        val intent = Intent(Intent.ACTION_CALL)
        // Every '#' is escaped, as on the DIAL and SMS paths.
        intent.data = Uri.parse("tel:" + formatForUri(phone))
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)
        // A missing "id" extra loads service 0.
        val serviceId: Long = intent.getLongExtra("id", 0)
        val database = (application as ServicesMobilesCiApplication).database
        viewModel = ViewModelProvider(this, MoovViewModelFactory(ServicesRepository(database, Dispatchers.IO))).get(MoovViewModel::class.java)
        viewModel.loadService(serviceId)
        // The lifecycle owner lets the bound layout observe the view model's data and refresh when
        // it changes.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.btnQuery.setOnClickListener {
            onActionClick(it)
        }
    }

    override fun onDestroy() {
        // The ad view is destroyed and paused before super, and resumed after super.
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
