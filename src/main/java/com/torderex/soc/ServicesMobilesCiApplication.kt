package com.torderex.soc

import com.torderex.soc.data.db.AppDatabase
import p0.b_2

class ServicesMobilesCiApplication : b_2() {

    /**
     * Lazy, so the database is first built when this property is read.
     */
    val database: AppDatabase by lazy { AppDatabase.getDatabase(this) }

}
