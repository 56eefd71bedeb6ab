/*
 * Shows one profile, loaded by the id passed in the launching intent, together with a banner ad
 * and a button that calls the profile's number directly. A tap copies the number into phoneNumber.
 * The call is then placed at once if CALL_PHONE is granted; otherwise the permission is requested,
 * possibly after a rationale Snackbar, and onPermissionResult reads phoneNumber back to place the
 * call. The ad view is paused, resumed and destroyed along with the activity.
 */
package com.torderex.soc.profiledetails

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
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
import app.ui.binding.ProfileDetailsBinding
import app.profiledetails.ProfileDetailsViewModel
import app.profiledetails.ProfileDetailsViewModelFactory
import app.repository.ProfilesRepository
import app.util.formatForUri
import kotlinx.coroutines.Dispatchers

class ProfileDetailsActivity : AppCompatActivity() {

    private lateinit var binding: ProfileDetailsBinding
    private lateinit var viewModel: ProfileDetailsViewModel

    private fun callNumber(number: String) {
        // ACTION_CALL dials without user confirmation, which is why CALL_PHONE must be granted
        // first; the number goes through formatForUri before forming the tel: URI.
        val intent = Intent(Intent.ACTION_CALL).apply {
            data = Uri.parse("tel:${formatForUri(number)}")
        }
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Keeps the number across the asynchronous permission request, since the result callback
     * receives only a granted flag.
     */
    private var phoneNumber: String? = null

    private fun hasCallPermission() = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED

    @Suppress("UNUSED_PARAMETER")
    private fun onCallClick(view: View) {
        // Does nothing while the details have not loaded yet and the value is null.
        viewModel.profileDetails.value?.also {
            phoneNumber = it.number
            if (hasCallPermission()) {
                phoneNumber?.run(::callNumber)
            }
            else {
                requestCallPermission(permissionLauncher)
            }
        }
    }

    private fun requestCallPermission(launcher: ActivityResultLauncher<String>) {
        // True after an earlier denial that was not permanent; the indefinite Snackbar waits for
        // OK before asking again.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
            Snackbar
                    .make(binding.root, R.string.permission_call_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok) { launcher.launch(Manifest.permission.CALL_PHONE) }
                    .show()
        }
        // Directly ask for the permission.
        else launcher.launch(Manifest.permission.CALL_PHONE)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            phoneNumber?.run(::callNumber)
        }
        else {
            // On denial no call is made; phoneNumber stays set until the next tap replaces it.
            Toast.makeText(this, R.string.no_call_permission, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileDetailsBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            it.adView.loadAd(AdRequest.Builder().build())
            // Defaults to 0 when the intent carries no "id" extra.
            val id = intent.getLongExtra("id", 0)
            // Creates a ProfileDetailsViewModel associated with this activity
            val application = application as ServicesMobilesCiApplication
            // ViewModelProvider returns the same model after a configuration change, so load(id)
            // runs again on each onCreate.
            viewModel = ViewModelProvider(this, application.database.run {
                ProfileDetailsViewModelFactory(ProfilesRepository(this, Dispatchers.IO))
            }).get(ProfileDetailsViewModel::class.java).also { model ->
                model.load(id)
            }
            it.lifecycleOwner = this
            it.viewModel = viewModel
            it.btnQuery.setOnClickListener(::onCallClick)
        }
    }

    override fun onDestroy() {
        // The ad view calls wrap super: pause and destroy run before it, and resume runs after it.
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
