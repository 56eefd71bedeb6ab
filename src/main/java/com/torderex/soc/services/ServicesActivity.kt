/*
 * Shows a tabbed pager of services and puts the add button behind time-limited access that is
 * earned by watching a rewarded video ad. Two preference values carry that state: a subscribed
 * flag and the time of the last reward. Both are written in onUserEarnedReward and read in
 * checkSubscriptionExpiry and onAddServiceClick. The rewardedAd field holds at most one loaded ad:
 * loadVideoAd fills it, and showVideoAd uses it, then clears it and loads the next once the ad is
 * dismissed. Confirming the Snackbar prompt is the only route to showing the ad.
 */
package com.torderex.soc.services

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import addservice.AddServiceFragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.torderex.soc.R
import app.ui.binding.ActivityServicesBinding
import preferences.PreferencesRepository
import services.ServicesPagerAdapter

class ServicesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityServicesBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var preferencesRepository: PreferencesRepository
    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show, since
     * a rewarded ad is shown once.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * When no ad has loaded yet, both guards fail and confirming the prompt does nothing. The
     * content callback is attached before show so that dismissal and failure are both seen, but
     * only dismissal starts the next load.
     */
    private fun showVideoAd() {
        if (rewardedAd != null) {
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("ServicesActivity", "Ad dismissed fullscreen content.")
                    rewardedAd = null
                    loadVideoAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.e("ServicesActivity", "Ad failed to show fullscreen content.")
                    rewardedAd = null
                }
            }
        }
        if (rewardedAd != null) {
            rewardedAd?.show(this) {
                onUserEarnedReward(it)
            }
        }
    }

    /**
     * Runs when the ad reports that the reward was earned. Overwriting the date restarts the
     * access period from now.
     */
    private fun onUserEarnedReward(it: RewardItem) {
        preferencesRepository.putBoolean(R.string.pref_key_subscribed, true)
        preferencesRepository.putLong(R.string.pref_key_subscription_date, System.currentTimeMillis())
        Toast.makeText(this, "Vous avez maintenant accès à la fonctonnalité d'ajout de service pendant 1 mois!", Toast.LENGTH_LONG).show()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY) {
            param(FirebaseAnalytics.Param.ITEM_ID, "view_video_ad")
            param(FirebaseAnalytics.Param.ITEM_NAME, "Pub vidéo regardée")
            param(FirebaseAnalytics.Param.CONTENT_TYPE, "ad")
            param(FirebaseAnalytics.Param.AD_FORMAT, "video")
            param(FirebaseAnalytics.Param.AD_PLATFORM, "Admob")
        }
    }

    private fun onSubscribePromptConfirmed(view: View) {
        showVideoAd()
    }

    private fun showSubscriptionPrompt(prompt: CharSequence) {
        Snackbar.make(binding.root, prompt, Snackbar.LENGTH_LONG).setAction("Oui") {
            onSubscribePromptConfirmed(it)
        }.show()
    }

    /**
     * Called once from onCreate. It does nothing for a user who never earned access, and offers a
     * renewal when the stored reward time is past the limit.
     */
    private fun checkSubscriptionExpiry() {
        if (preferencesRepository.getBoolean(R.string.pref_key_subscribed)) {
            val subscriptionDate = preferencesRepository.getLong(R.string.pref_key_subscription_date)
            val now = System.currentTimeMillis()
            // Example: a reward 31 days ago gives 2678400 seconds, above 2628000 (about 30.4
            // days), so the prompt appears. After 10 days the value is 864000 and nothing happens.
            val elapsed = (now - subscriptionDate) / 1000 //in seconds
            if (elapsed > 2628000) { // 1 month
                showSubscriptionPrompt("Réactiver votre abonnement en visionnant une vidéo sponsorisée?")
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val servicesPagerAdapter = ServicesPagerAdapter(supportFragmentManager)
        val pager = binding.viewPager
        pager.adapter = servicesPagerAdapter
        val tabs = binding.tabs
        tabs.setupWithViewPager(pager)
        firebaseAnalytics = Firebase.analytics
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        preferencesRepository = PreferencesRepository(this, preferences)
        // Loading starts here so that an ad may be ready by the time the user confirms a prompt.
        loadVideoAd()
        checkSubscriptionExpiry()
        binding.addButton.setOnClickListener {
            onAddServiceClick(it)
        }
    }

    private fun loadVideoAd() {
        // This guard keeps an already loaded ad from being replaced.
        if (rewardedAd == null) {
            val rewardedAdRequest = AdRequest.Builder().build()
            RewardedAd.load(this, getString(R.string.video_ad_unit_id), rewardedAdRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("ServicesActivity", loadAdError.toString())
                    this@ServicesActivity.rewardedAd = null
                }

                // The parameter shadows the field, so the field is reached through
                // this@ServicesActivity.
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d("ServicesActivity", "Ad was loaded.")
                    this@ServicesActivity.rewardedAd = rewardedAd
                }
            })
        }
    }

    /**
     * The tap is logged first, whatever follows. A user within the limit gets AddServiceFragment
     * as a dialog. An expired or never-granted user gets a prompt whose Oui action leads to the
     * video ad.
     */
    private fun onAddServiceClick(view: View) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
            param(FirebaseAnalytics.Param.ITEM_NAME, "Ajouter Code USSD")
            param(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
        }
        if (preferencesRepository.getBoolean(R.string.pref_key_subscribed)) {
            val subscriptionDate = preferencesRepository.getLong(R.string.pref_key_subscription_date)
            val now = System.currentTimeMillis()
            val elapsed = (now - subscriptionDate) / 1000 //in seconds
            // Same seconds comparison as in checkSubscriptionExpiry, so access ends at the same
            // moment in both places.
            if (elapsed > 2628000) { // 1 month
                showSubscriptionPrompt("Réactiver votre abonnement en visionnant une vidéo sponsorisée?")
            } else {
                AddServiceFragment().show(supportFragmentManager, "AddServiceDialogFragment")
            }
        } else {
            showSubscriptionPrompt("Visionner une vidéo sponsorisée pour accéder à cette fonctionnalité?")
        }
    }
}
