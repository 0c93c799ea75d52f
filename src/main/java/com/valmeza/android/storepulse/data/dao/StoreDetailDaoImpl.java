/*
 * Implements StoreDetailDao directly on a RoomDatabase for the storeDetails table, which holds
 * units with a parent unit, a level and a selected flag. Writes go through an insertion adapter or
 * shared update statements; each statement is acquired, run inside a database transaction and
 * released in finally so the compiled statement can be reused. Reads bind their arguments to a
 * pooled RoomSQLiteQuery and map every cursor row into a new StoreDetails by column name. The
 * cursor is closed and the query released whether or not mapping succeeds. Booleans are stored as
 * 1 and 0, and any nonzero value reads back as true.
 */
package com.valmeza.android.storepulse.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valmeza.android.storepulse.data.entities.StoreDetails;

import java.util.ArrayList;
import java.util.List;

public final class StoreDetailDaoImpl implements StoreDetailDao {
  private final RoomDatabase database;

  /**
   * Compiles the INSERT OR REPLACE statement once and binds each StoreDetails to it; only
   * insertAll uses it.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Shared statements are acquired before use and must be released afterwards, or later calls
   * cannot reuse the compiled query.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement updateSelectedStatement;

  private final SharedSQLiteStatement updateAllSelectedStatement;

  /**
   * Builds the insertion adapter and the three shared statements once per instance. The database
   * passed in owns their compiled SQL and the transactions used below.
   */
  public StoreDetailDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<StoreDetails>(database) {
      @Override
      public String createQuery() {
        // nullif binds an entityId of 0 as NULL, so an object that never received an id is not
        // stored under key 0. Any other entityId that already exists replaces that row.
        return "INSERT OR REPLACE INTO `storeDetails`(`entityId`,`unitName`,`parentUnitId`,`unitId`,`orgLevel`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreDetails value) {
        // Parameter indexes 1 to 6 follow the column order in createQuery. The three string
        // columns bind NULL when the field is null.
        stmt.bindLong(1, value.getEntityId());
        if (value.getUnitName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnitName());
        }
        if (value.getParentUnitId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParentUnitId());
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUnitId());
        }
        stmt.bindLong(5, value.getOrgLevel());
        final int _tmp;
        // isSelected is stored as 1 or 0, matching the != 0 test used when reading rows back.
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM storeDetails";
        return _query;
      }
    };
    this.updateSelectedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE storeDetails SET isSelected = ? WHERE storeDetails.unitId = ?";
        return _query;
      }
    };
    // There is no WHERE clause, so every row gets the same flag, for example to clear all
    // selections at once.
    this.updateAllSelectedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE storeDetails SET isSelected = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<StoreDetails> storeDetails) {
    // One transaction around the whole list means that either every row is written or, if any
    // insert throws, none is.
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(storeDetails);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Released after endTransaction so the statement goes back for reuse even when the delete
      // throws.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void updateSelectedByUnitId(String unitId, boolean isSelected) {
    // The statement is acquired before the transaction begins and released after it ends, the same
    // order used by every shared write here.
    final SupportSQLiteStatement _stmt = updateSelectedStatement.acquire();
    this.database.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isSelected ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // A null unitId binds NULL. Because unitId = NULL is never true in SQL, the update then
      // changes no row.
      if (unitId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, unitId);
      }
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      updateSelectedStatement.release(_stmt);
    }
  }

  @Override
  public void updateAllSelected(boolean isSelected) {
    final SupportSQLiteStatement _stmt = updateAllSelectedStatement.acquire();
    this.database.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isSelected ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      updateAllSelectedStatement.release(_stmt);
    }
  }

  @Override
  public List<StoreDetails> getSelected(boolean isSelected) {
    // Returns all rows whose flag equals isSelected: true gives the selected units and false the
    // rest. The list is empty when none match.
    final String _sql = "SELECT * FROM storeDetails WHERE storeDetails.isSelected = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isSelected ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = this.database.query(_statement);
    try {
      // Column positions are looked up by name once per query. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfEntityId = _cursor.getColumnIndexOrThrow("entityId");
      final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unitName");
      final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfOrgLevel = _cursor.getColumnIndexOrThrow("orgLevel");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      // Sized to the row count so the list does not grow while rows are added.
      final List<StoreDetails> _result = new ArrayList<StoreDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each row becomes a new StoreDetails built with the no-argument constructor and filled
        // through setters.
        final StoreDetails _item;
        _item = new StoreDetails();
        final int _tmpEntityId;
        // getInt reads entityId and orgLevel, and getString reads the text columns, yielding null
        // for a NULL column.
        _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        _item.setEntityId(_tmpEntityId);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _item.setUnitName(_tmpUnitName);
        final String _tmpParentUnitId;
        _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
        _item.setParentUnitId(_tmpParentUnitId);
        final String _tmpUnitId;
        _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
        _item.setUnitId(_tmpUnitId);
        final int _tmpOrgLevel;
        _tmpOrgLevel = _cursor.getInt(_cursorIndexOfOrgLevel);
        _item.setOrgLevel(_tmpOrgLevel);
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_1 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null when no row matches, including when unitId is null, because a comparison with
   * NULL is never true.
   */
  @Override
  public StoreDetails getByUnitId(String unitId) {
    final String _sql = "SELECT * FROM storeDetails WHERE storeDetails.unitId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (unitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitId);
    }
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfEntityId = _cursor.getColumnIndexOrThrow("entityId");
      final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unitName");
      final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfOrgLevel = _cursor.getColumnIndexOrThrow("orgLevel");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final StoreDetails _result;
      // Only the first row is mapped. If several rows share this unitId, only the one the cursor
      // returns first is kept.
      if(_cursor.moveToFirst()) {
        _result = new StoreDetails();
        final int _tmpEntityId;
        _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        _result.setEntityId(_tmpEntityId);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _result.setUnitName(_tmpUnitName);
        final String _tmpParentUnitId;
        _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
        _result.setParentUnitId(_tmpParentUnitId);
        final String _tmpUnitId;
        _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
        _result.setUnitId(_tmpUnitId);
        final int _tmpOrgLevel;
        _tmpOrgLevel = _cursor.getInt(_cursorIndexOfOrgLevel);
        _result.setOrgLevel(_tmpOrgLevel);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _result.setSelected(_tmpIsSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countSelected(boolean isSelected) {
    // Counts rows whose flag equals isSelected, binding true as 1 and false as 0.
    final String _sql = "SELECT COUNT(*) FROM storeDetails WHERE storeDetails.isSelected = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isSelected ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _result;
      // COUNT(*) always returns one row, so the 0 fallback covers only an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row at this exact orgLevel in table order, since the query has no ORDER BY.
   */
  @Override
  public List<StoreDetails> getByOrgLevel(int orgLevel) {
    final String _sql = "SELECT * FROM storeDetails WHERE storeDetails.orgLevel = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orgLevel);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfEntityId = _cursor.getColumnIndexOrThrow("entityId");
      final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unitName");
      final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfOrgLevel = _cursor.getColumnIndexOrThrow("orgLevel");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final List<StoreDetails> _result = new ArrayList<StoreDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoreDetails _item;
        _item = new StoreDetails();
        final int _tmpEntityId;
        _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        _item.setEntityId(_tmpEntityId);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _item.setUnitName(_tmpUnitName);
        final String _tmpParentUnitId;
        _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
        _item.setParentUnitId(_tmpParentUnitId);
        final String _tmpUnitId;
        _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
        _item.setUnitId(_tmpUnitId);
        final int _tmpOrgLevel;
        _tmpOrgLevel = _cursor.getInt(_cursorIndexOfOrgLevel);
        _item.setOrgLevel(_tmpOrgLevel);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the children of one parent at one level. A null parentId matches no row and yields an
   * empty list.
   */
  @Override
  public List<StoreDetails> getByParentIdAndOrgLevel(String parentId, int orgLevel) {
    // Both arguments must match: for parentId "A" and orgLevel 2, only level 2 rows whose
    // parentUnitId is "A" come back.
    final String _sql = "SELECT * FROM storeDetails WHERE storeDetails.parentUnitId = ? AND storeDetails.orgLevel = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, orgLevel);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfEntityId = _cursor.getColumnIndexOrThrow("entityId");
      final int _cursorIndexOfUnitName = _cursor.getColumnIndexOrThrow("unitName");
      final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
      final int _cursorIndexOfOrgLevel = _cursor.getColumnIndexOrThrow("orgLevel");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final List<StoreDetails> _result = new ArrayList<StoreDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoreDetails _item;
        _item = new StoreDetails();
        final int _tmpEntityId;
        _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        _item.setEntityId(_tmpEntityId);
        final String _tmpUnitName;
        _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        _item.setUnitName(_tmpUnitName);
        final String _tmpParentUnitId;
        _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
        _item.setParentUnitId(_tmpParentUnitId);
        final String _tmpUnitId;
        _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
        _item.setUnitId(_tmpUnitId);
        final int _tmpOrgLevel;
        _tmpOrgLevel = _cursor.getInt(_cursorIndexOfOrgLevel);
        _item.setOrgLevel(_tmpOrgLevel);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateSelectedByUnitIds(boolean isSelected, List<String> unitId) {
    // The IN list is built per call with one placeholder per id. For three ids the SQL becomes
    // UPDATE storeDetails SET isSelected = ? WHERE storeDetails.unitId IN (?,?,?), so the flag
    // binds at index 1 and the ids at 2 to 4.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE storeDetails SET isSelected = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE storeDetails.unitId IN (");
    // A null list throws NullPointerException here. An empty list gives IN (), which SQLite
    // accepts and which matches no row.
    final int _inputSize = unitId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on every call because the placeholder count depends on the list size, unlike
    // the shared statements above.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp = isSelected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Null entries bind NULL and match no row, yet still take an index so later ids keep their
    // positions.
    for (String _item : unitId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only execution runs inside the transaction; building and binding happen before it starts.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
