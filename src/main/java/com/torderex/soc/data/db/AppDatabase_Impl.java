package com.torderex.soc.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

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

import u0.g_2;

import w0.k_2;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields are volatile so the unlocked read sees either null or a fully built DAO. The
   * second null check inside the lock keeps racing threads from creating two instances.
   */
  private volatile ProfileDao profileDao;

  private volatile ServiceDao serviceDao;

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

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views. Only "profiles" and "services" are tracked, so a
    // table added later must also be listed here, or its observers get no change notifications.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "profiles","services");
  }

  @Override
  protected k_2 createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The first hash passed after the delegate must equal the identity_hash
    // inserted into room_master_table. Room compares the stored value on open, and a mismatch
    // stops the database from opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(w0.j_2 _db) {
        _db.p("CREATE TABLE IF NOT EXISTS `profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `operator` TEXT NOT NULL, `name` TEXT NOT NULL, `title` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL)");
        // The unique index on (operator, name) rejects a second row with the same pair, whatever
        // its other columns hold. The services table below follows the same rule.
        _db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_profiles_operator_name` ON `profiles` (`operator`, `name`)");
        _db.p("CREATE TABLE IF NOT EXISTS `services` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `operator` TEXT NOT NULL, `name` TEXT NOT NULL, `code_to_show` TEXT NOT NULL, `code_to_dial` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `sms_text` TEXT NOT NULL, `fragment` TEXT NOT NULL, `added_by_user` INTEGER NOT NULL)");
        _db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_services_operator_name` ON `services` (`operator`, `name`)");
        // room_master_table has a single row with id 42. INSERT OR REPLACE keeps it as one row
        // when this runs again.
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dac4796dbc2fefae7a44ac85f403c57b')");
      }

      @Override
      public void dropAllTables(w0.j_2 _db) {
        // Only the two entity tables are dropped. Registered callbacks are then told the migration
        // was destructive, and they run in list order.
        _db.p("DROP TABLE IF EXISTS `profiles`");
        _db.p("DROP TABLE IF EXISTS `services`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(w0.j_2 _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(w0.j_2 _db) {
        // The database is stored and the invalidation tracker is set up before user callbacks run,
        // so callbacks can already issue tracked queries.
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
      public void onPostMigrate(w0.j_2 _db) {
      }

      @Override
      public void onPreMigrate(w0.j_2 _db) {
        u0.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(w0.j_2 _db) {
        // Each entry must mirror its column in the CREATE TABLE statement above. Any difference
        // makes validation fail with an Expected/Found report.
        final HashMap<String, g_2.a_2> _columnsProfiles = new HashMap<String, g_2.a_2>(6);
        _columnsProfiles.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsProfiles.put("operator", new g_2.a_2("operator", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("title", new g_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("code", new g_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("description", new g_2.a_2("description", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysProfiles = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesProfiles = new HashSet<g_2.d_2>(1);
        _indicesProfiles.add(new g_2.d_2("index_profiles_operator_name", true, Arrays.asList("operator", "name"), Arrays.asList("ASC", "ASC")));
        final g_2 _infoProfiles = new g_2("profiles", _columnsProfiles, _foreignKeysProfiles, _indicesProfiles);
        final g_2 _existingProfiles = g_2.a(_db, "profiles");
        // Validation stops at the first mismatching table, so when profiles fails, services is not
        // checked.
        if (! _infoProfiles.equals(_existingProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "profiles(com.torderex.soc.data.db.entities.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfiles + "\n"
                  + " Found:\n" + _existingProfiles);
        }
        final HashMap<String, g_2.a_2> _columnsServices = new HashMap<String, g_2.a_2>(10);
        _columnsServices.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsServices.put("operator", new g_2.a_2("operator", "TEXT", true, 0, null, 1));
        _columnsServices.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsServices.put("code_to_show", new g_2.a_2("code_to_show", "TEXT", true, 0, null, 1));
        _columnsServices.put("code_to_dial", new g_2.a_2("code_to_dial", "TEXT", true, 0, null, 1));
        _columnsServices.put("description", new g_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsServices.put("type", new g_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsServices.put("sms_text", new g_2.a_2("sms_text", "TEXT", true, 0, null, 1));
        _columnsServices.put("fragment", new g_2.a_2("fragment", "TEXT", true, 0, null, 1));
        _columnsServices.put("added_by_user", new g_2.a_2("added_by_user", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysServices = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesServices = new HashSet<g_2.d_2>(1);
        _indicesServices.add(new g_2.d_2("index_services_operator_name", true, Arrays.asList("operator", "name"), Arrays.asList("ASC", "ASC")));
        final g_2 _infoServices = new g_2("services", _columnsServices, _foreignKeysServices, _indicesServices);
        final g_2 _existingServices = g_2.a(_db, "services");
        if (! _infoServices.equals(_existingServices)) {
          return new RoomOpenHelper.ValidationResult(false, "services(com.torderex.soc.data.db.entities.ServiceEntity).\n"
                  + " Expected:\n" + _infoServices + "\n"
                  + " Found:\n" + _existingServices);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dac4796dbc2fefae7a44ac85f403c57b", "798211fbe043bde97ad4d20513da08c7");
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.context)
        .c(configuration.name)
        .b(_openCallback)
        .a();
    final k_2 _helper = configuration.sqliteOpenHelperFactory.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO reports its own converter classes; the map has one entry per DAO.
    _typeConvertersMap.put(ProfileDao.class, ProfileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ServiceDao.class, ServiceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<t0.b_2> getAutoMigrations(
      Map<Class<? extends t0.a_2>, t0.a_2> autoMigrationSpecsMap) {
    // No automatic migrations are defined, and no specs are required below.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends t0.a_2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends t0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends t0.a_2>>();
    return _autoMigrationSpecsSet;
  }
}
