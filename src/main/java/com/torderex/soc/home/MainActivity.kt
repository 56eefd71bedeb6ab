/*
 * Hosts the home screen. It shows a list of entries bound from ProfileModel, where a tap opens
 * another screen, opens a payment page in a browser or opens a share sheet. An options menu leads
 * to the privacy policy. onCreate sets up ads, Remote Config and Analytics before wiring the list,
 * then starts a config fetch and an FCM token request. When the fetch completes, onConfigFetched
 * compares the remote "version" value with 44 and may show AppUpdateDialogFragment, whose positive
 * button is handled by onDialogPositiveClick.
 */
package com.torderex.soc.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.torderex.soc.PrivacyPolicyActivity
import com.torderex.soc.R
import com.torderex.soc.profiles.ProfilesActivity
import com.torderex.soc.services.ServicesActivity
import app.ui.binding.MainActivityBinding
import homescreen.Adapter
import homescreen.AppUpdateDialogFragment
import app.main.ProfileModel

class MainActivity : AppCompatActivity(), AppUpdateDialogFragment.AppUpdateDialogListener {

    private lateinit var binding: MainActivityBinding
    private val viewModel: ProfileModel by viewModels()
    /**
     * Assigned in onCreate; the fetch callback and showUpdateDialog read it, so neither may run
     * before onCreate.
     */
    private lateinit var remoteConfig: FirebaseRemoteConfig
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The dialog receives the "force_update" flag from the active config; the fragment decides
     * what that flag changes.
     */
    private fun showUpdateDialog() {
        AppUpdateDialogFragment.newInstance(remoteConfig["force_update"].asBoolean()).show(supportFragmentManager, "AppUpdateDialogFragment")
    }

    private fun fetchRemoteConfig() {
        // Passing the activity as the first argument scopes the listener to it, so the callback is
        // removed once the activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, ::onConfigFetched)
    }

    private fun onConfigFetched(task: Task<Boolean>) {
        when {
            task.isSuccessful -> {
                Log.d(TAG, "Config params updated: ${task.result}")
            }
            else -> {
                Log.d(TAG, "Fetch failed")
            }
        }
        // Runs whether or not the fetch succeeded, so on failure it compares against the
        // previously activated or default value. A remote "version" of 45 shows the dialog; 44 or
        // less does not.
        if (44L < remoteConfig["version"].asLong()) {
            showUpdateDialog()
        }
    }

    private fun logFcmToken(task: Task<String>) {
        // Returns without logging when the token request fails.
        if (!task.isSuccessful) return
        // Get new FCM registration token
        val token = task.result
        Log.d(TAG, "token: $token")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place when the window and views are
        // created.
        setTheme(R.style.Theme_Red_DarkActionBar)
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            MobileAds.initialize(this)
            remoteConfig = Firebase.remoteConfig
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
                // Within an hour of the last successful fetch, fetchAndActivate serves cached
                // values instead of contacting the server.
                minimumFetchIntervalInSeconds = 3600
            })
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            firebaseAnalytics = Firebase.analytics
            it.lifecycleOwner = this
            it.viewModel = viewModel
            // Inside this lambda, it is the tapped item, which shadows the binding's it; a name
            // not matched below does nothing.
            it.recyclerView.adapter = Adapter {
                when (it.name) {
                    "PROFILES" -> startActivity(
                        Intent(
                            this@MainActivity,
                            ProfilesActivity::class.java
                        )
                    )
                    "HYPERFASTPAY" -> {
                        firebaseAnalytics.run {
                            logEvent("select_item") {
                                param("item_name", it.name)
                                param("content_type", "link")
                            }
                        }
                        // Opened only when some installed activity can handle ACTION_VIEW for this
                        // URI; otherwise the tap only logs the analytics event.
                        val payIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://pay.example"))
                        // Verify that the intent will resolve to an activity
                        if (payIntent.resolveActivity(packageManager) != null) {
                            startActivity(payIntent)
                        }
                    }
                    "SHARE_APP" -> {
                        firebaseAnalytics.run {
                            logEvent("select_item") {
                                param("item_name", it.name)
                                param("content_type", "link")
                            }
                        }
                        val sendIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, "Application mobile Services Mobiles Côte d'Ivoire disponible en téléchargement sur https://play.google.com/store/apps/details?id=com.example.soc")
                        }
                        // The chooser makes the user pick the sending app each time instead of
                        // using a default.
                        startActivity(Intent.createChooser(sendIntent, "Envoyer un message via:"))
                    }
                    "USSD_SERVICES" -> startActivity(
                        Intent(
                            this@MainActivity,
                            ServicesActivity::class.java
                        )
                    )
                }
            }
        }
        // Check for updates
        fetchRemoteConfig()
        // Runs independently of the config fetch; the token is logged only when the request
        // succeeds.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::logFcmToken)
    }

    companion object {

        private const val TAG = "MainActivity"

    }

    /**
     * Implements AppUpdateDialogListener by opening the store page through a market: URI.
     */
    override fun onDialogPositiveClick(dialog: DialogFragment) {
        val storeIntent = Intent(Intent.ACTION_VIEW).apply {  data = Uri.parse("market://details?id=com.example.soc") }
        // Without an app store to open the page, the tap does nothing.
        if (storeIntent.resolveActivity(packageManager) != null) {
            startActivity(storeIntent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_main_menu, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the privacy item to mark it handled; any other item falls through to
        // the default handling.
        return when (item.itemId) {
            R.id.privacy -> {
                startActivity(Intent(this, PrivacyPolicyActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
