/*
 * Stores OrgLevel rows in SQLite through Room and reads them back, with every read filtered by
 * projectType. insertAll writes a list in one transaction with INSERT OR REPLACE, and deleteAll
 * empties the table. The reads return all levels of a type, one row by distributionId, the rows at
 * the lowest stOrgLvl, the rows under one parentId, a title search at one level, and an id lookup
 * at one level. isSelected and hasChild are kept as 0/1 integers and turned back into booleans on
 * read. The adapter and delete statement are built once and reused.
 */
package com.valmeza.android.storepulse.data.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation over the rspOrgLevel table, written in the generated style of the other
 * DAO implementations. The SQL text and column names must match the OrgLevel columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrgLevelDaoImpl implements OrgLevelDao {
  // The database all statements run on; every transaction here begins and ends on it.
  private final RoomDatabase __db;

  // Compiled once and reused for every entity in a batch; its column list and its bind numbering
  // must stay in step.
  private final EntityInsertionAdapter<OrgLevel> __insertionAdapterOfOrgLevel;

  // A shared compiled DELETE, handed out by acquire and given back by release; deleteAll pairs the
  // two.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OrgLevelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrgLevel = new EntityInsertionAdapter<OrgLevel>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here, so distributionId is written exactly as given, NULL included.
        // OR REPLACE makes a row that clashes with a stored row on a key or unique constraint
        // replace it, rather than fail the batch.
        return "INSERT OR REPLACE INTO `rspOrgLevel` (`distributionId`,`distributionTitle`,`stOrgLvl`,`isSelected`,`hasChild`,`projectType`,`parentId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrgLevel value) {
        // Each string is checked for null because bindString does not accept null; NULL is bound
        // in its place.
        if (value.getDistributionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDistributionId());
        }
        if (value.getDistributionTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDistributionTitle());
        }
        if (value.getStOrgLvl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStOrgLvl());
        }
        // SQLite has no boolean type, so isSelected is stored as 1 or 0; hasChild below is stored
        // the same way.
        final int _tmp;
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.hasChild() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getProjectType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProjectType());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParentId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rspOrgLevel";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<OrgLevel> orgLevels) {
    // Throws when called from a suspending (coroutine) transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. A failure on any row leaves setTransactionSuccessful
    // unreached, so endTransaction rolls every row back. An empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrgLevel.insert(orgLevels);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally always closes the transaction; it commits only when
      // setTransactionSuccessful ran first.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it, in finally, so the shared statement
    // is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The statement has no WHERE clause, so rows of every project type are removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<OrgLevel> getByProjectType(final String projectType) {
    // stOrgLvl and parentId are bound and read as strings, so if they are stored as text the order
    // is textual: level '10' comes before '9'. ASC applies to parentId; stOrgLvl uses the default
    // order, which is also ascending.
    final String _sql = "SELECT * FROM rspOrgLevel WHERE rspOrgLevel.projectType = ? ORDER BY rspOrgLevel.stOrgLvl, rspOrgLevel.parentId ASC";
    // Acquires a pooled query object sized for one argument; it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // projectType = NULL is never true in SQL, so a null projectType gives an empty list; this
    // holds for every = filter in this class.
    if (projectType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectType);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found once by name; a missing column throws rather than mapping the
      // wrong data.
      final int _cursorIndexOfDistributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionId");
      final int _cursorIndexOfDistributionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionTitle");
      final int _cursorIndexOfStOrgLvl = CursorUtil.getColumnIndexOrThrow(_cursor, "stOrgLvl");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "projectType");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      // Pre-sized to the row count; no matching rows give an empty list, never null.
      final List<OrgLevel> _result = new ArrayList<OrgLevel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrgLevel _item;
        _item = new OrgLevel();
        final String _tmpDistributionId;
        _tmpDistributionId = _cursor.getString(_cursorIndexOfDistributionId);
        _item.setDistributionId(_tmpDistributionId);
        final String _tmpDistributionTitle;
        _tmpDistributionTitle = _cursor.getString(_cursorIndexOfDistributionTitle);
        _item.setDistributionTitle(_tmpDistributionTitle);
        final String _tmpStOrgLvl;
        _tmpStOrgLvl = _cursor.getString(_cursorIndexOfStOrgLvl);
        _item.setStOrgLvl(_tmpStOrgLvl);
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        // Any non-zero integer counts as selected, not only 1.
        _tmpSelected = _tmp != 0;
        _item.setSelected(_tmpSelected);
        final boolean _tmpHasChild;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasChild);
        _tmpHasChild = _tmp_1 != 0;
        _item.setHasChild(_tmpHasChild);
        final String _tmpProjectType;
        _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
        _item.setProjectType(_tmpProjectType);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always runs: the cursor is closed and the query object is returned to Room's pool, even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OrgLevel getByDistributionId(final String distributionId, final String projectType) {
    // The query has no ORDER BY, so when several rows match, which one comes back is up to SQLite.
    final String _sql = "SELECT * FROM rspOrgLevel WHERE rspOrgLevel.distributionId = ? AND rspOrgLevel.projectType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (distributionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, distributionId);
    }
    // projectType fills the second placeholder; if either argument is null, the query matches
    // nothing.
    _argIndex = 2;
    if (projectType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved before moveToFirst, so a missing column throws even when
      // nothing matches.
      final int _cursorIndexOfDistributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionId");
      final int _cursorIndexOfDistributionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionTitle");
      final int _cursorIndexOfStOrgLvl = CursorUtil.getColumnIndexOrThrow(_cursor, "stOrgLvl");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "projectType");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final OrgLevel _result;
      // Only the first row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new OrgLevel();
        final String _tmpDistributionId;
        _tmpDistributionId = _cursor.getString(_cursorIndexOfDistributionId);
        _result.setDistributionId(_tmpDistributionId);
        final String _tmpDistributionTitle;
        _tmpDistributionTitle = _cursor.getString(_cursorIndexOfDistributionTitle);
        _result.setDistributionTitle(_tmpDistributionTitle);
        final String _tmpStOrgLvl;
        _tmpStOrgLvl = _cursor.getString(_cursorIndexOfStOrgLvl);
        _result.setStOrgLvl(_tmpStOrgLvl);
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _result.setSelected(_tmpSelected);
        final boolean _tmpHasChild;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasChild);
        _tmpHasChild = _tmp_1 != 0;
        _result.setHasChild(_tmpHasChild);
        final String _tmpProjectType;
        _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
        _result.setProjectType(_tmpProjectType);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
      } else {
        // No match, including the case of a null distributionId or projectType, gives null instead
        // of an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OrgLevel> getTopLevels(final String projectType) {
    // The subquery finds the smallest stOrgLvl within this projectType, and the outer query keeps
    // the rows at that level, again of this projectType. For levels '1', '2' and '3', only the '1'
    // rows are returned. If the type has no rows, min is NULL, the comparison fails and the list
    // is empty.
    final String _sql = "SELECT * FROM rspOrgLevel WHERE rspOrgLevel.stOrgLvl = (SELECT min(rspOrgLevel.stOrgLvl) FROM rspOrgLevel WHERE rspOrgLevel.projectType = ?) AND rspOrgLevel.projectType = ? ORDER BY rspOrgLevel.stOrgLvl, rspOrgLevel.parentId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // projectType is bound twice, once for the subquery placeholder and once for the outer one.
    if (projectType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectType);
    }
    _argIndex = 2;
    if (projectType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionId");
      final int _cursorIndexOfDistributionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionTitle");
      final int _cursorIndexOfStOrgLvl = CursorUtil.getColumnIndexOrThrow(_cursor, "stOrgLvl");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "projectType");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      // Capacity is the number of rows at the lowest level.
      final List<OrgLevel> _result = new ArrayList<OrgLevel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrgLevel _item;
        _item = new OrgLevel();
        final String _tmpDistributionId;
        _tmpDistributionId = _cursor.getString(_cursorIndexOfDistributionId);
        _item.setDistributionId(_tmpDistributionId);
        final String _tmpDistributionTitle;
        _tmpDistributionTitle = _cursor.getString(_cursorIndexOfDistributionTitle);
        _item.setDistributionTitle(_tmpDistributionTitle);
        final String _tmpStOrgLvl;
        _tmpStOrgLvl = _cursor.getString(_cursorIndexOfStOrgLvl);
        _item.setStOrgLvl(_tmpStOrgLvl);
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _item.setSelected(_tmpSelected);
        final boolean _tmpHasChild;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasChild);
        _tmpHasChild = _tmp_1 != 0;
        _item.setHasChild(_tmpHasChild);
        final String _tmpProjectType;
        _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
        _item.setProjectType(_tmpProjectType);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        _result.add(_item);
      }
      // All rows share one level, so they come back ordered by parentId.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OrgLevel> getChildLevels(final String projectType, final String parentId) {
    // Returns the rows directly under one parentId. The extra distributionTitle key sorts siblings
    // at the same level by title, which the other list queries do not do.
    final String _sql = "SELECT * FROM rspOrgLevel WHERE rspOrgLevel.projectType = ? AND rspOrgLevel.parentId = ? ORDER BY rspOrgLevel.stOrgLvl, rspOrgLevel.parentId,rspOrgLevel.distributionTitle ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // projectType takes the first placeholder and parentId the second, in SQL order.
    if (projectType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectType);
    }
    _argIndex = 2;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionId");
      final int _cursorIndexOfDistributionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionTitle");
      final int _cursorIndexOfStOrgLvl = CursorUtil.getColumnIndexOrThrow(_cursor, "stOrgLvl");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "projectType");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final List<OrgLevel> _result = new ArrayList<OrgLevel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrgLevel _item;
        _item = new OrgLevel();
        final String _tmpDistributionId;
        _tmpDistributionId = _cursor.getString(_cursorIndexOfDistributionId);
        _item.setDistributionId(_tmpDistributionId);
        final String _tmpDistributionTitle;
        _tmpDistributionTitle = _cursor.getString(_cursorIndexOfDistributionTitle);
        _item.setDistributionTitle(_tmpDistributionTitle);
        final String _tmpStOrgLvl;
        _tmpStOrgLvl = _cursor.getString(_cursorIndexOfStOrgLvl);
        _item.setStOrgLvl(_tmpStOrgLvl);
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _item.setSelected(_tmpSelected);
        final boolean _tmpHasChild;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasChild);
        _tmpHasChild = _tmp_1 != 0;
        _item.setHasChild(_tmpHasChild);
        final String _tmpProjectType;
        _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
        _item.setProjectType(_tmpProjectType);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OrgLevel> searchByTitle(final String projectType, final String query,
      final String maxOrgLevel) {
    // distributionTitle LIKE takes a pattern the caller builds, such as '%ab%' for any title
    // containing ab in either ASCII case. maxOrgLevel is compared with =, so only rows at exactly
    // that level are returned.
    final String _sql = "SELECT * FROM rspOrgLevel WHERE rspOrgLevel.projectType = ? AND rspOrgLevel.distributionTitle LIKE ? AND rspOrgLevel.stOrgLvl = ? ORDER BY rspOrgLevel.stOrgLvl, rspOrgLevel.parentId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Three placeholders are bound in SQL order: projectType, the title pattern, then the level.
    int _argIndex = 1;
    if (projectType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectType);
    }
    _argIndex = 2;
    // A null query binds NULL, and LIKE NULL is never true, so the list is then empty.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (maxOrgLevel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, maxOrgLevel);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionId");
      final int _cursorIndexOfDistributionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionTitle");
      final int _cursorIndexOfStOrgLvl = CursorUtil.getColumnIndexOrThrow(_cursor, "stOrgLvl");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "projectType");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      // Matches come back ordered by parentId, since all of them share the one requested level.
      final List<OrgLevel> _result = new ArrayList<OrgLevel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrgLevel _item;
        _item = new OrgLevel();
        final String _tmpDistributionId;
        _tmpDistributionId = _cursor.getString(_cursorIndexOfDistributionId);
        _item.setDistributionId(_tmpDistributionId);
        final String _tmpDistributionTitle;
        _tmpDistributionTitle = _cursor.getString(_cursorIndexOfDistributionTitle);
        _item.setDistributionTitle(_tmpDistributionTitle);
        final String _tmpStOrgLvl;
        _tmpStOrgLvl = _cursor.getString(_cursorIndexOfStOrgLvl);
        _item.setStOrgLvl(_tmpStOrgLvl);
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _item.setSelected(_tmpSelected);
        final boolean _tmpHasChild;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasChild);
        _tmpHasChild = _tmp_1 != 0;
        _item.setHasChild(_tmpHasChild);
        final String _tmpProjectType;
        _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
        _item.setProjectType(_tmpProjectType);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on every exit, as in the other reads.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OrgLevel> getByDistributionIdAndLevel(final String projectType, final String query,
      final String maxOrgLevel) {
    // The value passed as query is compared with = against distributionId, not with LIKE, so % and
    // _ in it are matched literally. It and maxOrgLevel must both match exactly, together with
    // projectType, for a row to be returned. The list has no ORDER BY.
    final String _sql = "SELECT * FROM rspOrgLevel WHERE rspOrgLevel.projectType = ? AND rspOrgLevel.distributionId = ? AND rspOrgLevel.stOrgLvl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (projectType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectType);
    }
    _argIndex = 2;
    // query fills the second placeholder, the one for distributionId.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (maxOrgLevel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, maxOrgLevel);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionId");
      final int _cursorIndexOfDistributionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionTitle");
      final int _cursorIndexOfStOrgLvl = CursorUtil.getColumnIndexOrThrow(_cursor, "stOrgLvl");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "projectType");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      // Rows are mapped one by one into new OrgLevel objects through their setters, as in the
      // other reads.
      final List<OrgLevel> _result = new ArrayList<OrgLevel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrgLevel _item;
        _item = new OrgLevel();
        final String _tmpDistributionId;
        _tmpDistributionId = _cursor.getString(_cursorIndexOfDistributionId);
        _item.setDistributionId(_tmpDistributionId);
        final String _tmpDistributionTitle;
        _tmpDistributionTitle = _cursor.getString(_cursorIndexOfDistributionTitle);
        _item.setDistributionTitle(_tmpDistributionTitle);
        final String _tmpStOrgLvl;
        _tmpStOrgLvl = _cursor.getString(_cursorIndexOfStOrgLvl);
        _item.setStOrgLvl(_tmpStOrgLvl);
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _item.setSelected(_tmpSelected);
        final boolean _tmpHasChild;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasChild);
        _tmpHasChild = _tmp_1 != 0;
        _item.setHasChild(_tmpHasChild);
        final String _tmpProjectType;
        _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
        _item.setProjectType(_tmpProjectType);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        _result.add(_item);
      }
      // Zero matches give an empty list.
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query object on every exit.
      _cursor.close();
      _statement.release();
    }
  }
}
