/*
 * Provides a Room database over two tables, profiles and services, each with a unique index on
 * operator and name. createOpenHelper builds the open callback that creates the schema for a new
 * file and checks the stored schema on every open. The same callback forwards create, open and
 * destructive-migration events to registered callbacks. profileDao and serviceDao create their DAO
 * objects lazily, once per database instance, and clearAllTables empties both tables in one
 * transaction.
 */
package com.torderex.soc.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.ProfileDao;
import app.db.dao.ProfileDaoImpl;
import app.db.dao.ServiceDao;
import app.db.dao.ServiceDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * This field is written once under the lock in profileDao and read without it. volatile makes a
   * fully constructed DAO visible to threads that take the unlocked fast path.
   */
  private volatile ProfileDao profileDao;

  private volatile ServiceDao serviceDao;

  /**
   * Uses double-checked creation. The first null check avoids locking once the DAO exists, and the
   * second check inside the lock stops two threads that both saw null from creating two
   * ProfileDaoImpl objects.
   */
  @Override
  public ProfileDao profileDao() {
    if (profileDao != null) {
      return profileDao;
    } else {
      synchronized(this) {
        if(profileDao == null) {
          profileDao = new ProfileDaoImpl(this);
        }
        return profileDao;
      }
    }
  }

  /**
   * Same double-checked pattern as profileDao, locking the same instance.
   */
  @Override
  public ServiceDao serviceDao() {
    if (serviceDao != null) {
      return serviceDao;
    } else {
      synchronized(this) {
        if(serviceDao == null) {
          serviceDao = new ServiceDaoImpl(this);
        }
        return serviceDao;
      }
    }
  }

  /**
   * Deletes every row of both tables in one transaction, so a failure in either DELETE rolls back
   * both. Neither table has a foreign key, so the delete order carries no constraint.
   */
  @Override
  public void clearAllTables() {
    // Rejects a call from the main thread unless main-thread queries are allowed, because the
    // deletes and VACUUM below block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `profiles`");
      _db.execSQL("DELETE FROM `services`");
      super.setTransactionSuccessful();
    } finally {
      // These steps run even when a DELETE failed. The checkpoint writes the write-ahead log back
      // into the main file. VACUUM runs only when no outer transaction is still open, because
      // SQLite refuses VACUUM inside a transaction, so a call nested in another transaction skips
      // it.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or database views are declared; only
    // profiles and services are tracked for changes.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "profiles","services");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // version stored in the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `operator` TEXT NOT NULL, `name` TEXT NOT NULL, `title` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL)");
        // The unique index rejects a second profile with the same operator and name pair; the
        // services index below keeps the same rule.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_profiles_operator_name` ON `profiles` (`operator`, `name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `services` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `operator` TEXT NOT NULL, `name` TEXT NOT NULL, `code_to_show` TEXT NOT NULL, `code_to_dial` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `sms_text` TEXT NOT NULL, `fragment` TEXT NOT NULL, `added_by_user` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_services_operator_name` ON `services` (`operator`, `name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Id 42 is the single row of room_master_table. Its hash string must stay equal to the
        // first hash passed to RoomOpenHelper at the end of this method, since that pair is how an
        // opened file is matched to this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dac4796dbc2fefae7a44ac85f403c57b')");
      }

      // Runs only for a destructive migration: both tables are dropped and each registered
      // callback is told, after which Room recreates the schema with createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `profiles`");
        _db.execSQL("DROP TABLE IF EXISTS `services`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so callbacks can seed data into the fresh
      // tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialised before user callbacks run, so
        // a callback that queries or observes tables already has a working tracker.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected shape of each table with what TableInfo.read finds in the file. In
      // each Column, true marks NOT NULL, and the fourth argument is the primary-key position: 1
      // for id and 0 elsewhere.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsProfiles = new HashMap<String, TableInfo.Column>(6);
        _columnsProfiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProfiles.put("operator", new TableInfo.Column("operator", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfiles = new HashSet<TableInfo.Index>(1);
        _indicesProfiles.add(new TableInfo.Index("index_profiles_operator_name", true, Arrays.asList("operator", "name"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoProfiles = new TableInfo("profiles", _columnsProfiles, _foreignKeysProfiles, _indicesProfiles);
        final TableInfo _existingProfiles = TableInfo.read(_db, "profiles");
        // The first mismatch returns at once, so a broken profiles table is reported without
        // checking services. The message lists the expected and found table shapes, and Room fails
        // the open with it.
        if (! _infoProfiles.equals(_existingProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "profiles(com.torderex.soc.data.db.entities.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfiles + "\n"
                  + " Found:\n" + _existingProfiles);
        }
        final HashMap<String, TableInfo.Column> _columnsServices = new HashMap<String, TableInfo.Column>(10);
        _columnsServices.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsServices.put("operator", new TableInfo.Column("operator", "TEXT", true, 0, null, 1));
        _columnsServices.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsServices.put("code_to_show", new TableInfo.Column("code_to_show", "TEXT", true, 0, null, 1));
        _columnsServices.put("code_to_dial", new TableInfo.Column("code_to_dial", "TEXT", true, 0, null, 1));
        _columnsServices.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsServices.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsServices.put("sms_text", new TableInfo.Column("sms_text", "TEXT", true, 0, null, 1));
        _columnsServices.put("fragment", new TableInfo.Column("fragment", "TEXT", true, 0, null, 1));
        _columnsServices.put("added_by_user", new TableInfo.Column("added_by_user", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServices = new HashSet<TableInfo.Index>(1);
        _indicesServices.add(new TableInfo.Index("index_services_operator_name", true, Arrays.asList("operator", "name"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoServices = new TableInfo("services", _columnsServices, _foreignKeysServices, _indicesServices);
        final TableInfo _existingServices = TableInfo.read(_db, "services");
        if (! _infoServices.equals(_existingServices)) {
          return new RoomOpenHelper.ValidationResult(false, "services(com.torderex.soc.data.db.entities.ServiceEntity).\n"
                  + " Expected:\n" + _infoServices + "\n"
                  + " Found:\n" + _existingServices);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dac4796dbc2fefae7a44ac85f403c57b", "798211fbe043bde97ad4d20513da08c7");
    // The file name comes from the configuration; a null name gives an in-memory database that is
    // lost when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists, for each DAO, the type converters its implementation reports it needs.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProfileDao.class, ProfileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ServiceDao.class, ServiceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migrations are declared, so this returns an empty list and the spec set below is empty
   * too.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
