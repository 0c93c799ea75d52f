/*
 * Stores LeadShipProject rows in SQLite through Room and reads them back by date. insertAll writes
 * a list in one transaction with INSERT OR REPLACE, and deleteAll empties the table.
 * getByStartDate, getByDueDate and getSpanningDate each run a SELECT filtered by a long date value
 * and a legendSpan LIKE pattern, then copy every column of each row onto a new entity. The insert
 * adapter and the delete statement are built once in the constructor and reused, and every method
 * first asserts it is not running inside a suspending transaction.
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
import com.valmeza.android.storepulse.data.entities.LeadShipProject;
import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation over the leadShipProject table, written in the generated style of the other
 * DAO implementations. The SQL text and column names must match the LeadShipProject columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LeadShipProjectDaoImpl implements LeadShipProjectDao {
  // The database every statement here runs on; the constructor receives it, and all transactions
  // begin and end on it.
  private final RoomDatabase __db;

  // Compiled once and reused for each entity of a batch; its query text and its bind method must
  // agree on column order.
  private final EntityInsertionAdapter<LeadShipProject> __insertionAdapterOfLeadShipProject;

  // A shared compiled DELETE. acquire hands out the cached statement and release returns it, so
  // each acquire needs a release, or later calls fall back to compiling fresh statements.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LeadShipProjectDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLeadShipProject = new EntityInsertionAdapter<LeadShipProject>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an entityId of 0 into NULL, which lets SQLite assign a new key. Any
        // other id, say 7, replaces the stored row with key 7 because of OR REPLACE. The fourteen
        // columns are listed in the order the bind method numbers its parameters.
        return "INSERT OR REPLACE INTO `leadShipProject` (`entityId`,`startDateTime`,`dueDateTime`,`projectId`,`projectTitle`,`status`,`priority`,`startDate`,`dueDate`,`projectType`,`projTypeDesc`,`legendType`,`legendId`,`legendSpan`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeadShipProject value) {
        // Parameter indexes start at 1 and follow the column list above. The three numeric fields
        // are bound as longs directly. Each string field is checked for null first, because
        // bindString does not accept null, and NULL is bound in its place.
        stmt.bindLong(1, value.getEntityId());
        stmt.bindLong(2, value.startDateTime);
        stmt.bindLong(3, value.dueDateTime);
        if (value.projectId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.projectId);
        }
        if (value.projectTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.projectTitle);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPriority());
        }
        if (value.startDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.startDate);
        }
        if (value.dueDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.dueDate);
        }
        if (value.projectType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.projectType);
        }
        if (value.getProjTypeDesc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProjTypeDesc());
        }
        if (value.getLegendType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLegendType());
        }
        if (value.legendId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.legendId);
        }
        if (value.legendSpan == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.legendSpan);
        }
      }
    };
    // No WHERE clause, so every row of leadShipProject is removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM leadShipProject";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<LeadShipProject> calendarFeedIndices) {
    // Throws when called from inside a suspending (coroutine) transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction. If any row fails, endTransaction runs without
    // setTransactionSuccessful and none of the rows are kept. An empty list commits with nothing
    // written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLeadShipProject.insert(calendarFeedIndices);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed; it commits only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LeadShipProject> getByStartDate(final long startDateTime, final String legendSpan) {
    // Matches startDateTime exactly. legendSpan is a LIKE pattern, so the caller adds any % or _
    // wildcards; without them LIKE acts as an equality test that ignores ASCII case.
    final String _sql = "SELECT * FROM leadShipProject WHERE leadShipProject.startDateTime = ? AND leadShipProject.legendSpan LIKE ?";
    // Acquires a pooled query object sized for two arguments; it must be released, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startDateTime);
    _argIndex = 2;
    // A null legendSpan binds NULL, and LIKE NULL is never true, so the result is then empty.
    if (legendSpan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, legendSpan);
    }
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory, and null means no cancellation signal;
    // the query runs on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
      final int _cursorIndexOfDueDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDateTime");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "projectTitle");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "projectType");
      final int _cursorIndexOfProjTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "projTypeDesc");
      final int _cursorIndexOfLegendType = CursorUtil.getColumnIndexOrThrow(_cursor, "legendType");
      final int _cursorIndexOfLegendId = CursorUtil.getColumnIndexOrThrow(_cursor, "legendId");
      final int _cursorIndexOfLegendSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "legendSpan");
      // Sized to the row count so the list does not grow while rows are added; zero rows give an
      // empty list, never null.
      final List<LeadShipProject> _result = new ArrayList<LeadShipProject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LeadShipProject _item;
        _item = new LeadShipProject();
        final int _tmpEntityId;
        _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        _item.setEntityId(_tmpEntityId);
        // The two date columns come back as longs, matching how bind wrote them.
        _item.startDateTime = _cursor.getLong(_cursorIndexOfStartDateTime);
        _item.dueDateTime = _cursor.getLong(_cursorIndexOfDueDateTime);
        // getString gives null for a NULL column, so nullable strings come back as they were
        // stored.
        _item.projectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.projectTitle = _cursor.getString(_cursorIndexOfProjectTitle);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpPriority;
        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.dueDate = _cursor.getString(_cursorIndexOfDueDate);
        _item.projectType = _cursor.getString(_cursorIndexOfProjectType);
        final String _tmpProjTypeDesc;
        _tmpProjTypeDesc = _cursor.getString(_cursorIndexOfProjTypeDesc);
        _item.setProjTypeDesc(_tmpProjTypeDesc);
        final String _tmpLegendType;
        _tmpLegendType = _cursor.getString(_cursorIndexOfLegendType);
        _item.setLegendType(_tmpLegendType);
        _item.legendId = _cursor.getString(_cursorIndexOfLegendId);
        _item.legendSpan = _cursor.getString(_cursorIndexOfLegendSpan);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws: the cursor is closed and the query object goes
      // back to Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LeadShipProject> getByDueDate(final long dueDateTime, final String legendSpan) {
    // Same as getByStartDate, but matches dueDateTime exactly; the legendSpan pattern rules are
    // the same.
    final String _sql = "SELECT * FROM leadShipProject WHERE leadShipProject.dueDateTime = ? AND leadShipProject.legendSpan LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // dueDateTime takes the first placeholder and legendSpan the second, matching their order in
    // the SQL.
    _statement.bindLong(_argIndex, dueDateTime);
    _argIndex = 2;
    if (legendSpan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, legendSpan);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
      final int _cursorIndexOfDueDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDateTime");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "projectTitle");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "projectType");
      final int _cursorIndexOfProjTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "projTypeDesc");
      final int _cursorIndexOfLegendType = CursorUtil.getColumnIndexOrThrow(_cursor, "legendType");
      final int _cursorIndexOfLegendId = CursorUtil.getColumnIndexOrThrow(_cursor, "legendId");
      final int _cursorIndexOfLegendSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "legendSpan");
      final List<LeadShipProject> _result = new ArrayList<LeadShipProject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LeadShipProject _item;
        _item = new LeadShipProject();
        final int _tmpEntityId;
        _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        _item.setEntityId(_tmpEntityId);
        _item.startDateTime = _cursor.getLong(_cursorIndexOfStartDateTime);
        _item.dueDateTime = _cursor.getLong(_cursorIndexOfDueDateTime);
        _item.projectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.projectTitle = _cursor.getString(_cursorIndexOfProjectTitle);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpPriority;
        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.dueDate = _cursor.getString(_cursorIndexOfDueDate);
        _item.projectType = _cursor.getString(_cursorIndexOfProjectType);
        final String _tmpProjTypeDesc;
        _tmpProjTypeDesc = _cursor.getString(_cursorIndexOfProjTypeDesc);
        _item.setProjTypeDesc(_tmpProjTypeDesc);
        final String _tmpLegendType;
        _tmpLegendType = _cursor.getString(_cursorIndexOfLegendType);
        _item.setLegendType(_tmpLegendType);
        _item.legendId = _cursor.getString(_cursorIndexOfLegendId);
        _item.legendSpan = _cursor.getString(_cursorIndexOfLegendSpan);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released on every exit, as in getByStartDate.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LeadShipProject> getSpanningDate(final long date, final String legendSpan) {
    // An inclusive range. A project whose startDateTime is 100 and dueDateTime is 200 matches
    // dates 100, 150 and 200, but not 99 or 201. A row whose due value lies before its start value
    // matches no date.
    final String _sql = "SELECT * FROM leadShipProject WHERE leadShipProject.startDateTime <= ? AND leadShipProject.dueDateTime >= ? AND leadShipProject.legendSpan LIKE ?";
    // Three placeholders, so the pooled query object is acquired with room for three arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The same date fills both of the first two placeholders, once for each bound of the range.
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    _statement.bindLong(_argIndex, date);
    _argIndex = 3;
    // As in the other reads, a null pattern yields no rows.
    if (legendSpan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, legendSpan);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
      final int _cursorIndexOfDueDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDateTime");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfProjectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "projectTitle");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfProjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "projectType");
      final int _cursorIndexOfProjTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "projTypeDesc");
      final int _cursorIndexOfLegendType = CursorUtil.getColumnIndexOrThrow(_cursor, "legendType");
      final int _cursorIndexOfLegendId = CursorUtil.getColumnIndexOrThrow(_cursor, "legendId");
      final int _cursorIndexOfLegendSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "legendSpan");
      // Each row becomes a fresh LeadShipProject; fields are set either directly or through
      // setters, whichever the entity exposes.
      final List<LeadShipProject> _result = new ArrayList<LeadShipProject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LeadShipProject _item;
        _item = new LeadShipProject();
        final int _tmpEntityId;
        _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        _item.setEntityId(_tmpEntityId);
        _item.startDateTime = _cursor.getLong(_cursorIndexOfStartDateTime);
        _item.dueDateTime = _cursor.getLong(_cursorIndexOfDueDateTime);
        _item.projectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.projectTitle = _cursor.getString(_cursorIndexOfProjectTitle);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpPriority;
        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.dueDate = _cursor.getString(_cursorIndexOfDueDate);
        _item.projectType = _cursor.getString(_cursorIndexOfProjectType);
        final String _tmpProjTypeDesc;
        _tmpProjTypeDesc = _cursor.getString(_cursorIndexOfProjTypeDesc);
        _item.setProjTypeDesc(_tmpProjTypeDesc);
        final String _tmpLegendType;
        _tmpLegendType = _cursor.getString(_cursorIndexOfLegendType);
        _item.setLegendType(_tmpLegendType);
        _item.legendId = _cursor.getString(_cursorIndexOfLegendId);
        _item.legendSpan = _cursor.getString(_cursorIndexOfLegendSpan);
        _result.add(_item);
      }
      // As in the other two reads, the query has no ORDER BY, so projects come back in whatever
      // order SQLite returns them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
