package app.db.dao;

import android.database.Cursor;

import androidx.room.i0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.entity.ServiceEntity;

import s0.f_2;
import s0.g_2;
import s0.l_2;
import s0.m_2;

import v6.y_2;

import w0.n_2;

/**
 * Reads and writes the services table. The ten columns are bound and read by position, so the
 * column lists in both insert statements, the bind indexes and the cursor lookups have to change
 * together.
 */
public final class ServiceDaoImpl implements ServiceDao {
  private final i0_2 __db;

  /**
   * Used by insertAll. Conflicting rows are replaced.
   */
  private final g_2<ServiceEntity> __insertionAdapterOfServiceEntity;

  /**
   * Used by insert. It has the same columns and binding as the adapter above, but its SQL aborts
   * on a conflict.
   */
  private final g_2<ServiceEntity> __insertionAdapterOfServiceEntity_1;

  private final m_2 __preparedStmtOfDeleteNonUserAdded;

  public ServiceDaoImpl(final i0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceEntity = new g_2<ServiceEntity>(__db) {
      @Override
      public String d() {
        // nullif(?, 0) writes an id of 0 as NULL, so such an entity gets no explicit id; any other
        // id is written as given. OR REPLACE removes a row that conflicts on a key before writing
        // the new one.
        return "INSERT OR REPLACE INTO `services` (`id`,`operator`,`name`,`code_to_show`,`code_to_dial`,`description`,`type`,`sms_text`,`fragment`,`added_by_user`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final n_2 statement, final ServiceEntity entity) {
        // Index 1 is the id, 2 to 9 are the text columns in the order of the column list, and 10
        // is added_by_user. Null text fields are bound as SQL NULL so the later positions stay
        // aligned.
        statement.G(1, entity.getId());
        if (entity.getOperator() == null) {
          statement.d0(2);
        } else {
          statement.r(2, entity.getOperator());
        }
        if (entity.getName() == null) {
          statement.d0(3);
        } else {
          statement.r(3, entity.getName());
        }
        if (entity.getCodeToShow() == null) {
          statement.d0(4);
        } else {
          statement.r(4, entity.getCodeToShow());
        }
        if (entity.getCodeToDial() == null) {
          statement.d0(5);
        } else {
          statement.r(5, entity.getCodeToDial());
        }
        if (entity.getDescription() == null) {
          statement.d0(6);
        } else {
          statement.r(6, entity.getDescription());
        }
        if (entity.getType() == null) {
          statement.d0(7);
        } else {
          statement.r(7, entity.getType());
        }
        if (entity.getSmsText() == null) {
          statement.d0(8);
        } else {
          statement.r(8, entity.getSmsText());
        }
        if (entity.getFragment() == null) {
          statement.d0(9);
        } else {
          statement.r(9, entity.getFragment());
        }
        // added_by_user is bound as an integer. deleteNonUserAdded keeps every row where it is not
        // exactly 0.
        statement.G(10, entity.getAddedByUser());
      }
    };
    this.__insertionAdapterOfServiceEntity_1 = new g_2<ServiceEntity>(__db) {
      @Override
      public String d() {
        // OR ABORT makes the statement fail on a conflicting key, so an existing row with the same
        // key is left untouched. With id 0 bound as NULL, there is no explicit id to conflict on.
        return "INSERT OR ABORT INTO `services` (`id`,`operator`,`name`,`code_to_show`,`code_to_dial`,`description`,`type`,`sms_text`,`fragment`,`added_by_user`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final n_2 statement, final ServiceEntity entity) {
        // This binding must stay identical to the one in the replacing adapter, because both
        // statements share the same column list.
        statement.G(1, entity.getId());
        if (entity.getOperator() == null) {
          statement.d0(2);
        } else {
          statement.r(2, entity.getOperator());
        }
        if (entity.getName() == null) {
          statement.d0(3);
        } else {
          statement.r(3, entity.getName());
        }
        if (entity.getCodeToShow() == null) {
          statement.d0(4);
        } else {
          statement.r(4, entity.getCodeToShow());
        }
        if (entity.getCodeToDial() == null) {
          statement.d0(5);
        } else {
          statement.r(5, entity.getCodeToDial());
        }
        if (entity.getDescription() == null) {
          statement.d0(6);
        } else {
          statement.r(6, entity.getDescription());
        }
        if (entity.getType() == null) {
          statement.d0(7);
        } else {
          statement.r(7, entity.getType());
        }
        if (entity.getSmsText() == null) {
          statement.d0(8);
        } else {
          statement.r(8, entity.getSmsText());
        }
        if (entity.getFragment() == null) {
          statement.d0(9);
        } else {
          statement.r(9, entity.getFragment());
        }
        statement.G(10, entity.getAddedByUser());
      }
    };
    this.__preparedStmtOfDeleteNonUserAdded = new m_2(__db) {
      @Override
      public String d() {
        // Only rows with added_by_user exactly 0 are removed. Any other value keeps the row. A
        // NULL value also keeps it, since NULL = 0 is not true.
        final String _query = "DELETE FROM services WHERE added_by_user = 0";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<ServiceEntity> services, final z6.d_2<? super y_2> continuation) {
    return f_2.b(__db, true, new Callable<y_2>() {
      @Override
      public y_2 call() throws Exception {
        // Rows are written between e() and i(). An exception from any row skips D(), and i() still
        // runs. An empty list writes nothing.
        __db.e();
        try {
          __insertionAdapterOfServiceEntity.h(services);
          __db.D();
          return y_2.a;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final ServiceEntity service, final z6.d_2<? super y_2> continuation) {
    return f_2.b(__db, true, new Callable<y_2>() {
      @Override
      public y_2 call() throws Exception {
        // A conflict makes i(service) throw before D() is reached. The exception leaves this
        // method after i() runs in finally.
        __db.e();
        try {
          __insertionAdapterOfServiceEntity_1.i(service);
          __db.D();
          return y_2.a;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteNonUserAdded(final z6.d_2<? super y_2> continuation) {
    return f_2.b(__db, true, new Callable<y_2>() {
      @Override
      public y_2 call() throws Exception {
        // The statement is taken before the transaction block. It is handed back in finally, after
        // i(), even when execution throws.
        final n_2 _stmt = __preparedStmtOfDeleteNonUserAdded.a();
        __db.e();
        try {
          _stmt.t();
          __db.D();
          return y_2.a;
        } finally {
          __db.i();
          __preparedStmtOfDeleteNonUserAdded.f(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public ea.b_2<List<ServiceEntity>> observeByOperator(final String operator) {
    // A null operator is bound as NULL. "operator = NULL" never matches, so a null argument gives
    // an empty list.
    final String _sql = "SELECT * FROM services WHERE operator = ?";
    // The argument is bound once, outside call(), so every run of the callable reads with the same
    // bound value.
    final l_2 _statement = l_2.h(_sql, 1);
    int _argIndex = 1;
    if (operator == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.r(_argIndex, operator);
    }
    // The array names the one table the query reads. Keep it matching the FROM clause.
    return f_2.a(__db, false, new String[] {"services"}, new Callable<List<ServiceEntity>>() {
      @Override
      public List<ServiceEntity> call() throws Exception {
        final Cursor _cursor = u0.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = u0.b_2.e(_cursor, "id");
          final int _cursorIndexOfOperator = u0.b_2.e(_cursor, "operator");
          final int _cursorIndexOfName = u0.b_2.e(_cursor, "name");
          final int _cursorIndexOfCodeToShow = u0.b_2.e(_cursor, "code_to_show");
          final int _cursorIndexOfCodeToDial = u0.b_2.e(_cursor, "code_to_dial");
          final int _cursorIndexOfDescription = u0.b_2.e(_cursor, "description");
          final int _cursorIndexOfType = u0.b_2.e(_cursor, "type");
          final int _cursorIndexOfSmsText = u0.b_2.e(_cursor, "sms_text");
          final int _cursorIndexOfFragment = u0.b_2.e(_cursor, "fragment");
          final int _cursorIndexOfAddedByUser = u0.b_2.e(_cursor, "added_by_user");
          // getCount sizes the list up front. No matching rows gives an empty list, never null.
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
            // Read with getInt, while it is bound from getAddedByUser as an integer on insert.
            _tmpAddedByUser = _cursor.getInt(_cursorIndexOfAddedByUser);
            _item = new ServiceEntity(_tmpId,_tmpOperator,_tmpName,_tmpCodeToShow,_tmpCodeToDial,_tmpDescription,_tmpType,_tmpSmsText,_tmpFragment,_tmpAddedByUser);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when reading a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This is tied to the callable's lifetime, not to each call(), because the bound statement
        // is shared by every run.
        _statement.z();
      }
    });
  }

  @Override
  public ea.b_2<List<ServiceEntity>> searchByOperatorAndName(final String operator,
      final String query) {
    // The query is wrapped in % on both sides, so it matches anywhere in the name. For example,
    // "ban" matches "Balance ban" and "Banner". In SQLite, LIKE ignores ASCII case by default, and
    // a % or _ inside the query acts as a wildcard. An empty query matches every non-null name for
    // the operator. A null query makes the whole pattern NULL and matches nothing.
    final String _sql = "SELECT * FROM services WHERE operator = ? AND name LIKE '%' || ? || '%'";
    final l_2 _statement = l_2.h(_sql, 2);
    int _argIndex = 1;
    if (operator == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.r(_argIndex, operator);
    }
    // The second placeholder is the search text that the SQL concatenates between the two % signs.
    _argIndex = 2;
    if (query == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.r(_argIndex, query);
    }
    // Only the services table is read, so only that name is listed here.
    return f_2.a(__db, false, new String[] {"services"}, new Callable<List<ServiceEntity>>() {
      @Override
      public List<ServiceEntity> call() throws Exception {
        final Cursor _cursor = u0.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = u0.b_2.e(_cursor, "id");
          final int _cursorIndexOfOperator = u0.b_2.e(_cursor, "operator");
          final int _cursorIndexOfName = u0.b_2.e(_cursor, "name");
          final int _cursorIndexOfCodeToShow = u0.b_2.e(_cursor, "code_to_show");
          final int _cursorIndexOfCodeToDial = u0.b_2.e(_cursor, "code_to_dial");
          final int _cursorIndexOfDescription = u0.b_2.e(_cursor, "description");
          final int _cursorIndexOfType = u0.b_2.e(_cursor, "type");
          final int _cursorIndexOfSmsText = u0.b_2.e(_cursor, "sms_text");
          final int _cursorIndexOfFragment = u0.b_2.e(_cursor, "fragment");
          final int _cursorIndexOfAddedByUser = u0.b_2.e(_cursor, "added_by_user");
          // No matching rows gives an empty list, never null.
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
        // This is tied to the callable's lifetime, since both bound arguments are shared by every
        // run of call().
        _statement.z();
      }
    });
  }

  @Override
  public ea.b_2<ServiceEntity> observeById(final long id) {
    // Only the first row is read. When no row has this id, the result is null.
    final String _sql = "SELECT * FROM services WHERE id = ?";
    final l_2 _statement = l_2.h(_sql, 1);
    int _argIndex = 1;
    _statement.G(_argIndex, id);
    return f_2.a(__db, false, new String[] {"services"}, new Callable<ServiceEntity>() {
      @Override
      public ServiceEntity call() throws Exception {
        final Cursor _cursor = u0.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = u0.b_2.e(_cursor, "id");
          final int _cursorIndexOfOperator = u0.b_2.e(_cursor, "operator");
          final int _cursorIndexOfName = u0.b_2.e(_cursor, "name");
          final int _cursorIndexOfCodeToShow = u0.b_2.e(_cursor, "code_to_show");
          final int _cursorIndexOfCodeToDial = u0.b_2.e(_cursor, "code_to_dial");
          final int _cursorIndexOfDescription = u0.b_2.e(_cursor, "description");
          final int _cursorIndexOfType = u0.b_2.e(_cursor, "type");
          final int _cursorIndexOfSmsText = u0.b_2.e(_cursor, "sms_text");
          final int _cursorIndexOfFragment = u0.b_2.e(_cursor, "fragment");
          final int _cursorIndexOfAddedByUser = u0.b_2.e(_cursor, "added_by_user");
          final ServiceEntity _result;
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
          // The cursor is closed in finally, so it is released on both the null and non-null
          // paths.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.z();
      }
    });
  }

  /**
   * Empty because every column maps to a plain string or integer, with no conversion.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
