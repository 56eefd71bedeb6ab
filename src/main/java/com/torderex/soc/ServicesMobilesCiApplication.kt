/*
 * Sets up the process: points CodesApi at the configured server URL and opens the database on
 * first use.
 */
package com.torderex.soc

import android.app.Application
import com.torderex.soc.data.db.AppDatabase
import com.torderex.soc.data.network.CodesApi

class ServicesMobilesCiApplication : Application() {

    val database: AppDatabase by lazy { AppDatabase.getDatabase(this) }

    override fun onCreate() {
        super.onCreate()
        CodesApi.init(getString(R.string.codes_server_url))
    }

}
