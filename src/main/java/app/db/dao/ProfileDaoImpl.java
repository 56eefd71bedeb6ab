package app.db.dao;

import android.database.Cursor;

import androidx.room.i0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.entity.ProfileEntity;

import s0.f_2;
import s0.g_2;
import s0.l_2;
import s0.m_2;

import v6.y_2;

import w0.n_2;

/**
 * Reads and writes the profiles table. Every column is bound or read by its position, so the
 * column list in the insert SQL, the bind indexes and the cursor column lookups have to change
 * together.
 */
public final class ProfileDaoImpl implements ProfileDao {
  private final i0_2 __db;

  private final g_2<ProfileEntity> __insertionAdapterOfProfileEntity;

  private final m_2 __preparedStmtOfDeleteAll;

  public ProfileDaoImpl(final i0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileEntity = new g_2<ProfileEntity>(__db) {
      @Override
      public String d() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 is written without
        // an explicit id, and any other id is written as given. OR REPLACE means a row that
        // conflicts on a key is removed and the new row is written, instead of the statement
        // failing.
        return "INSERT OR REPLACE INTO `profiles` (`id`,`operator`,`name`,`title`,`code`,`description`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void g(final n_2 statement, final ProfileEntity entity) {
        // Index 1 is the id, and 2 to 6 follow the column order above. A null field is bound as
        // SQL NULL rather than skipped, which keeps the later positions aligned.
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
        if (entity.getTitle() == null) {
          statement.d0(4);
        } else {
          statement.r(4, entity.getTitle());
        }
        if (entity.getCode() == null) {
          statement.d0(5);
        } else {
          statement.r(5, entity.getCode());
        }
        if (entity.getDescription() == null) {
          statement.d0(6);
        } else {
          statement.r(6, entity.getDescription());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new m_2(__db) {
      @Override
      public String d() {
        // Removes every profile row. There is no operator filter.
        final String _query = "DELETE FROM profiles";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<ProfileEntity> profiles, final z6.d_2<? super y_2> continuation) {
    return f_2.b(__db, true, new Callable<y_2>() {
      @Override
      public y_2 call() throws Exception {
        // The whole list is written between e() and i(). D() is reached only after every row is
        // written. An exception from any row skips it, but i() still runs in finally. An empty
        // list writes nothing.
        __db.e();
        try {
          __insertionAdapterOfProfileEntity.h(profiles);
          __db.D();
          return y_2.a;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final z6.d_2<? super y_2> continuation) {
    return f_2.b(__db, true, new Callable<y_2>() {
      @Override
      public y_2 call() throws Exception {
        // The statement is taken before the transaction block. It is handed back in finally, after
        // i(), even when execution throws.
        final n_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.e();
        try {
          _stmt.t();
          __db.D();
          return y_2.a;
        } finally {
          __db.i();
          __preparedStmtOfDeleteAll.f(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public ea.b_2<List<ProfileEntity>> observeByOperator(final String operator) {
    // A null operator is bound as NULL, and "operator = NULL" is never true in SQL. A null
    // argument therefore gives an empty list, not the rows whose operator is null.
    final String _sql = "SELECT * FROM profiles WHERE operator = ?";
    // The argument is bound once here, outside call(), so every run of the callable reads with the
    // same bound value.
    final l_2 _statement = l_2.h(_sql, 1);
    int _argIndex = 1;
    if (operator == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.r(_argIndex, operator);
    }
    // The array names the one table the query reads. Keep it matching the FROM clause.
    return f_2.a(__db, false, new String[] {"profiles"}, new Callable<List<ProfileEntity>>() {
      @Override
      public List<ProfileEntity> call() throws Exception {
        final Cursor _cursor = u0.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = u0.b_2.e(_cursor, "id");
          final int _cursorIndexOfOperator = u0.b_2.e(_cursor, "operator");
          final int _cursorIndexOfName = u0.b_2.e(_cursor, "name");
          final int _cursorIndexOfTitle = u0.b_2.e(_cursor, "title");
          final int _cursorIndexOfCode = u0.b_2.e(_cursor, "code");
          final int _cursorIndexOfDescription = u0.b_2.e(_cursor, "description");
          // getCount sizes the list up front. No matching rows gives an empty list, never null.
          final List<ProfileEntity> _result = new ArrayList<ProfileEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProfileEntity _item;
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
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new ProfileEntity(_tmpId,_tmpOperator,_tmpName,_tmpTitle,_tmpCode,_tmpDescription);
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
        // This is tied to the callable's lifetime, not to each call(), because the statement is
        // shared by every run of call().
        _statement.z();
      }
    });
  }

  @Override
  public ea.b_2<ProfileEntity> observeById(final long id) {
    // Only the first row is read. When no row has this id, the result is null.
    final String _sql = "SELECT * FROM profiles WHERE id = ?";
    final l_2 _statement = l_2.h(_sql, 1);
    int _argIndex = 1;
    _statement.G(_argIndex, id);
    return f_2.a(__db, false, new String[] {"profiles"}, new Callable<ProfileEntity>() {
      @Override
      public ProfileEntity call() throws Exception {
        final Cursor _cursor = u0.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = u0.b_2.e(_cursor, "id");
          final int _cursorIndexOfOperator = u0.b_2.e(_cursor, "operator");
          final int _cursorIndexOfName = u0.b_2.e(_cursor, "name");
          final int _cursorIndexOfTitle = u0.b_2.e(_cursor, "title");
          final int _cursorIndexOfCode = u0.b_2.e(_cursor, "code");
          final int _cursorIndexOfDescription = u0.b_2.e(_cursor, "description");
          final ProfileEntity _result;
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
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result = new ProfileEntity(_tmpId,_tmpOperator,_tmpName,_tmpTitle,_tmpCode,_tmpDescription);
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
        _statement.z();
      }
    });
  }

  /**
   * Empty because every column here is read and bound as a plain string or integer, with no
   * conversion.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
