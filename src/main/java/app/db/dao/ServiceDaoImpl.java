/*
 * Stores and queries rows of the services table through the RoomDatabase given to the constructor.
 * Writes go through CoroutinesRoom.execute inside a transaction. Bulk inserts replace rows that
 * clash on a uniqueness constraint, while single inserts abort on such a clash. The delete removes
 * only rows whose added_by_user column is 0, so rows stored with any other value survive it. The
 * three read methods bind their arguments once and return Flows that re-run their query whenever
 * the services table changes, mapping each row to a ServiceEntity. SQL NULL stays null for the
 * eight text columns.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.entity.ServiceEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ServiceDaoImpl implements ServiceDao {
  /**
   * The one database that both insertion adapters, the delete statement and every query run
   * against.
   */
  private final RoomDatabase __db;

  /**
   * Adapter with OR REPLACE, used by insertAll.
   */
  private final EntityInsertionAdapter<ServiceEntity> __insertionAdapterOfServiceEntity;

  /**
   * Adapter with OR ABORT, used by insert. Apart from the conflict clause it binds exactly like
   * the other adapter.
   */
  private final EntityInsertionAdapter<ServiceEntity> __insertionAdapterOfServiceEntity_1;

  /**
   * Prepared once and reused by deleteNonUserAdded. Each call acquires it and releases it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNonUserAdded;

  public ServiceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceEntity = new EntityInsertionAdapter<ServiceEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL and writes any other id as given. For example, id
        // 0 becomes NULL and id 12 stays 12. OR REPLACE deletes any existing row that clashes on a
        // uniqueness constraint before inserting the new one.
        return "INSERT OR REPLACE INTO `services` (`id`,`operator`,`name`,`code_to_show`,`code_to_dial`,`description`,`type`,`sms_text`,`fragment`,`added_by_user`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ServiceEntity entity) {
        // The id is always bound as a long, and the SQL handles the 0 case through nullif.
        statement.bindLong(1, entity.getId());
        // Text fields 2 to 9 bind NULL when null so every later parameter keeps its position. The
        // order must match the column list in createQuery.
        if (entity.getOperator() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOperator());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getCodeToShow() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCodeToShow());
        }
        if (entity.getCodeToDial() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCodeToDial());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        if (entity.getType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getType());
        }
        if (entity.getSmsText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSmsText());
        }
        if (entity.getFragment() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFragment());
        }
        // The flag is bound as a long with no null branch. deleteNonUserAdded later compares it
        // with 0.
        statement.bindLong(10, entity.getAddedByUser());
      }
    };
    this.__insertionAdapterOfServiceEntity_1 = new EntityInsertionAdapter<ServiceEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and bindings are the same as the OR REPLACE adapter. Here a clash on a
        // uniqueness constraint makes SQLite abort the statement, and Android reports that as an
        // SQLiteConstraintException.
        return "INSERT OR ABORT INTO `services` (`id`,`operator`,`name`,`code_to_show`,`code_to_dial`,`description`,`type`,`sms_text`,`fragment`,`added_by_user`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ServiceEntity entity) {
        // The binding order mirrors the first adapter exactly. Adding or reordering a column means
        // changing both bind methods and both column lists.
        statement.bindLong(1, entity.getId());
        if (entity.getOperator() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOperator());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getCodeToShow() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCodeToShow());
        }
        if (entity.getCodeToDial() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCodeToDial());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        if (entity.getType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getType());
        }
        if (entity.getSmsText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSmsText());
        }
        if (entity.getFragment() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFragment());
        }
        // The flag goes last, in parameter 10, matching the final column in the list.
        statement.bindLong(10, entity.getAddedByUser());
      }
    };
    this.__preparedStmtOfDeleteNonUserAdded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose flag is exactly 0 are removed. For example, a row stored with 1 is kept,
        // and one stored with 0 is deleted.
        final String _query = "DELETE FROM services WHERE added_by_user = 0";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<ServiceEntity> services, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Rows are written between beginTransaction() and endTransaction(). An exception from any row
        // skips setTransactionSuccessful(), and endTransaction() still
        // runs. An empty list writes nothing.
        __db.beginTransaction();
        try {
          // This goes through the OR REPLACE adapter, so a row that clashes with an existing one
          // replaces it whatever the existing row's added_by_user value is.
          __insertionAdapterOfServiceEntity.insert(services);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final ServiceEntity service, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // A conflict makes insert(service) throw before setTransactionSuccessful() is reached. The exception leaves this
        // method after endTransaction() runs in finally.
        __db.beginTransaction();
        try {
          // This uses the OR ABORT adapter, so a clash is reported to the caller as an exception
          // instead of overwriting the stored row.
          __insertionAdapterOfServiceEntity_1.insert(service);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteNonUserAdded(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken before the transaction block. It is handed back in finally, after
        // endTransaction(), even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonUserAdded.acquire();
        __db.beginTransaction();
        try {
          // Only the matching rows are deleted, and the returned count is discarded. If there are
          // no such rows, the call still commits.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteNonUserAdded.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<ServiceEntity>> observeByOperator(final String operator) {
    // A null operator binds NULL. Because operator = NULL is never true in SQL, the flow then
    // emits only empty lists.
    final String _sql = "SELECT * FROM services WHERE operator = ?";
    // The query object is taken from Room's pool for one argument. It keeps its binding for as
    // long as the Flow lives and is handed back in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (operator == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, operator);
    }
    // Naming the services table makes the Flow re-run this query after changes to that table, so
    // each of insertAll, insert and deleteNonUserAdded leads to a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"services"}, new Callable<List<ServiceEntity>>() {
      @Override
      public List<ServiceEntity> call() throws Exception {
        // Each emission runs the same bound statement again and opens a new cursor, which is
        // closed in finally even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name on every run, which keeps the mapping independent of SELECT
          // * order. A missing column makes the lookup throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCodeToShow = CursorUtil.getColumnIndexOrThrow(_cursor, "code_to_show");
          final int _cursorIndexOfCodeToDial = CursorUtil.getColumnIndexOrThrow(_cursor, "code_to_dial");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSmsText = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_text");
          final int _cursorIndexOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "fragment");
          final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
          // The row count only sets the initial capacity. No matching rows yields an empty list.
          final List<ServiceEntity> _result = new ArrayList<ServiceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ServiceEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpOperator;
            if (_cursor.isNull(_cursorIndexOfOperator)) {
              _tmpOperator = null;
            } else {
              _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCodeToShow;
            if (_cursor.isNull(_cursorIndexOfCodeToShow)) {
              _tmpCodeToShow = null;
            } else {
              _tmpCodeToShow = _cursor.getString(_cursorIndexOfCodeToShow);
            }
            final String _tmpCodeToDial;
            if (_cursor.isNull(_cursorIndexOfCodeToDial)) {
              _tmpCodeToDial = null;
            } else {
              _tmpCodeToDial = _cursor.getString(_cursorIndexOfCodeToDial);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpSmsText;
            if (_cursor.isNull(_cursorIndexOfSmsText)) {
              _tmpSmsText = null;
            } else {
              _tmpSmsText = _cursor.getString(_cursorIndexOfSmsText);
            }
            final String _tmpFragment;
            if (_cursor.isNull(_cursorIndexOfFragment)) {
              _tmpFragment = null;
            } else {
              _tmpFragment = _cursor.getString(_cursorIndexOfFragment);
            }
            final int _tmpAddedByUser;
            // The flag is read back with getInt even though it was written with bindLong.
            _tmpAddedByUser = _cursor.getInt(_cursorIndexOfAddedByUser);
            // The ten arguments follow the constructor's order, ending with the added_by_user
            // flag.
            _item = new ServiceEntity(_tmpId,_tmpOperator,_tmpName,_tmpCodeToShow,_tmpCodeToDial,_tmpDescription,_tmpType,_tmpSmsText,_tmpFragment,_tmpAddedByUser);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ServiceEntity>> searchByOperatorAndName(final String operator,
      final String query) {
    // The pattern wraps the query in % on both sides, so it matches any name that contains it. For
    // example, query "bal" matches "Balance" because SQLite's LIKE ignores ASCII case by default.
    // An empty query becomes '%%' and matches every non-null name. A null query makes the whole
    // pattern NULL, so no row matches. Any % or _ inside the query acts as a wildcard.
    final String _sql = "SELECT * FROM services WHERE operator = ? AND name LIKE '%' || ? || '%'";
    // The pooled query is sized for two arguments, the operator and the search text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (operator == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, operator);
    }
    // The index moves to 2 so the search text fills the second placeholder, inside the LIKE
    // pattern.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Because the whole services table is observed, any write to services re-runs the search, even
    // one that cannot change its result.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"services"}, new Callable<List<ServiceEntity>>() {
      @Override
      public List<ServiceEntity> call() throws Exception {
        // A new cursor is opened for this run and closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCodeToShow = CursorUtil.getColumnIndexOrThrow(_cursor, "code_to_show");
          final int _cursorIndexOfCodeToDial = CursorUtil.getColumnIndexOrThrow(_cursor, "code_to_dial");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSmsText = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_text");
          final int _cursorIndexOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "fragment");
          final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
          // The capacity comes from the row count, and no match gives an empty list rather than
          // null.
          final List<ServiceEntity> _result = new ArrayList<ServiceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ServiceEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpOperator;
            if (_cursor.isNull(_cursorIndexOfOperator)) {
              _tmpOperator = null;
            } else {
              _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCodeToShow;
            if (_cursor.isNull(_cursorIndexOfCodeToShow)) {
              _tmpCodeToShow = null;
            } else {
              _tmpCodeToShow = _cursor.getString(_cursorIndexOfCodeToShow);
            }
            final String _tmpCodeToDial;
            if (_cursor.isNull(_cursorIndexOfCodeToDial)) {
              _tmpCodeToDial = null;
            } else {
              _tmpCodeToDial = _cursor.getString(_cursorIndexOfCodeToDial);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpSmsText;
            if (_cursor.isNull(_cursorIndexOfSmsText)) {
              _tmpSmsText = null;
            } else {
              _tmpSmsText = _cursor.getString(_cursorIndexOfSmsText);
            }
            final String _tmpFragment;
            if (_cursor.isNull(_cursorIndexOfFragment)) {
              _tmpFragment = null;
            } else {
              _tmpFragment = _cursor.getString(_cursorIndexOfFragment);
            }
            final int _tmpAddedByUser;
            // The flag is read as an int, the same way as in observeByOperator.
            _tmpAddedByUser = _cursor.getInt(_cursorIndexOfAddedByUser);
            _item = new ServiceEntity(_tmpId,_tmpOperator,_tmpName,_tmpCodeToShow,_tmpCodeToDial,_tmpDescription,_tmpType,_tmpSmsText,_tmpFragment,_tmpAddedByUser);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled two-argument query once this Callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<ServiceEntity> observeById(final long id) {
    final String _sql = "SELECT * FROM services WHERE id = ?";
    // The id is bound here once, and every emission of the Flow uses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The Flow re-runs this lookup after each change to the services table.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"services"}, new Callable<ServiceEntity>() {
      @Override
      public ServiceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCodeToShow = CursorUtil.getColumnIndexOrThrow(_cursor, "code_to_show");
          final int _cursorIndexOfCodeToDial = CursorUtil.getColumnIndexOrThrow(_cursor, "code_to_dial");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSmsText = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_text");
          final int _cursorIndexOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "fragment");
          final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
          final ServiceEntity _result;
          // Only the first row is mapped. When no service has this id, for example after
          // deleteNonUserAdded removed it, the flow emits null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpOperator;
            if (_cursor.isNull(_cursorIndexOfOperator)) {
              _tmpOperator = null;
            } else {
              _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCodeToShow;
            if (_cursor.isNull(_cursorIndexOfCodeToShow)) {
              _tmpCodeToShow = null;
            } else {
              _tmpCodeToShow = _cursor.getString(_cursorIndexOfCodeToShow);
            }
            final String _tmpCodeToDial;
            if (_cursor.isNull(_cursorIndexOfCodeToDial)) {
              _tmpCodeToDial = null;
            } else {
              _tmpCodeToDial = _cursor.getString(_cursorIndexOfCodeToDial);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpSmsText;
            if (_cursor.isNull(_cursorIndexOfSmsText)) {
              _tmpSmsText = null;
            } else {
              _tmpSmsText = _cursor.getString(_cursorIndexOfSmsText);
            }
            final String _tmpFragment;
            if (_cursor.isNull(_cursorIndexOfFragment)) {
              _tmpFragment = null;
            } else {
              _tmpFragment = _cursor.getString(_cursorIndexOfFragment);
            }
            final int _tmpAddedByUser;
            _tmpAddedByUser = _cursor.getInt(_cursorIndexOfAddedByUser);
            _result = new ServiceEntity(_tmpId,_tmpOperator,_tmpName,_tmpCodeToShow,_tmpCodeToDial,_tmpDescription,_tmpType,_tmpSmsText,_tmpFragment,_tmpAddedByUser);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled query back to Room when this Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * An empty list means no type converters are needed for this DAO's columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
