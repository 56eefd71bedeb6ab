/*
 * Builds a screen with a toolbar showing an up arrow and a tab strip tied to a swipeable pager,
 * whose pages come from ProfilesPagerAdapter through the activity's fragment manager. The whole
 * screen is set up in one pass in onCreate.
 */
package com.torderex.soc.profiles

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.ui.binding.ProfilesActivityBinding
import app.profiles.ProfilesPagerAdapter

class ProfilesActivity : AppCompatActivity() {
    private lateinit var binding: ProfilesActivityBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ProfilesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val profilesPagerAdapter = ProfilesPagerAdapter(supportFragmentManager)
        val pager: ViewPager = binding.viewPager
        pager.adapter = profilesPagerAdapter
        val tabs: TabLayout = binding.tabs
        tabs.setupWithViewPager(pager)
    }
}
