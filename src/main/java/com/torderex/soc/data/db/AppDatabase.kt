/*
 * A Room database with profile and service tables, shared as a single instance per process. The
 * first call builds the instance under a lock; later calls return it without locking.
 */
package com.torderex.soc.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.dao.ProfileDao
import app.db.dao.ServiceDao
import app.entity.ProfileEntity
import app.entity.ServiceEntity

@Database(entities = [ProfileEntity::class, ServiceEntity::class], version = 1)
abstract class AppDatabase: RoomDatabase() {

    abstract fun profileDao(): ProfileDao
    abstract fun serviceDao(): ServiceDao

    companion object {
        /**
         * Volatile, so an instance written inside the lock is seen by the unlocked read on other
         * threads.
         */
        @Volatile private var instance: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return instance
                    ?:
                    synchronized (this) {
                        // A caller that waited for the lock takes the instance built meanwhile.
                        instance?.let { return it }
                        // When the schema version changes, the destructive fallback drops and
                        // recreates the tables, losing stored rows, instead of failing to open.
                        val database = Room.databaseBuilder(context, AppDatabase::class.java, "servicesmobilesci_db")
                                .fallbackToDestructiveMigration()
                                .build()
                        instance = database
                        database
                    }
        }
    }

}
