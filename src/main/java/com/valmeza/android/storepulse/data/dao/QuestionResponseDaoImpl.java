/*
 * Implements QuestionResponseDao on Room's runtime classes. The constructor builds one insertion
 * adapter and one shared delete statement bound to the database, and each method runs its SQL
 * through them or through a pooled query. Writes run inside a database transaction that commits
 * only when setTransactionSuccessful is reached. Reads map each cursor row onto a new
 * QuestionResponse through its setters. Statements and cursors are released in finally blocks, so
 * pooled objects go back to Room even when a call throws.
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
import com.valmeza.android.storepulse.data.entities.QuestionResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation over the questionResponse table, written in the generated style of the other
 * DAO implementations. The SQL text and column names must match the QuestionResponse columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionResponseDaoImpl implements QuestionResponseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuestionResponse> __insertionAdapterOfQuestionResponse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuestionResponseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Positions 1 to 5 in bind follow the column order in createQuery, so a new column must be
    // added to both in the same place.
    this.__insertionAdapterOfQuestionResponse = new EntityInsertionAdapter<QuestionResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `questionResponse` (`qnId`,`answer`,`questionType`,`questionSubType`,`attachments`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionResponse value) {
        stmt.bindLong(1, value.getQnId());
        // Null strings go through bindNull because bindString does not accept null; the same check
        // repeats for each text column.
        if (value.getAnswer() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnswer());
        }
        if (value.getQuestionType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestionType());
        }
        if (value.getQuestionSubType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuestionSubType());
        }
        if (value.getAttachments() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAttachments());
        }
      }
    };
    // SharedSQLiteStatement lets deleteAll reuse one compiled statement across calls instead of
    // preparing the SQL each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questionResponse";
        return _query;
      }
    };
  }

  @Override
  public void saveOrUpdate(final QuestionResponse response) {
    // Room checks that this blocking call is not made from inside a coroutine-suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the row and runs the insert; if that throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      __insertionAdapterOfQuestionResponse.insert(response);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing the statement after the transaction ends hands it back, so the next deleteAll
      // can reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public QuestionResponse getById(final int qnId) {
    final String _sql = "SELECT * FROM questionResponse WHERE questionResponse.qnId = ?";
    // Takes a pooled query object sized for one bind argument; the release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, qnId);
    __db.assertNotSuspendingTransaction();
    // The false flag tells DBUtil not to copy the cursor into memory, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before reading; a missing column throws instead
      // of returning wrong data.
      final int _cursorIndexOfQnId = CursorUtil.getColumnIndexOrThrow(_cursor, "qnId");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfQuestionType = CursorUtil.getColumnIndexOrThrow(_cursor, "questionType");
      final int _cursorIndexOfQuestionSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "questionSubType");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final QuestionResponse _result;
      // Only the first row is read; an empty result gives null, so callers must check before use.
      if(_cursor.moveToFirst()) {
        _result = new QuestionResponse();
        final int _tmpQnId;
        _tmpQnId = _cursor.getInt(_cursorIndexOfQnId);
        _result.setQnId(_tmpQnId);
        final String _tmpAnswer;
        // getString returns null for a NULL column, so an unset answer comes back as null rather
        // than as empty text.
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _result.setAnswer(_tmpAnswer);
        final String _tmpQuestionType;
        _tmpQuestionType = _cursor.getString(_cursorIndexOfQuestionType);
        _result.setQuestionType(_tmpQuestionType);
        final String _tmpQuestionSubType;
        _tmpQuestionSubType = _cursor.getString(_cursorIndexOfQuestionSubType);
        _result.setQuestionSubType(_tmpQuestionSubType);
        final String _tmpAttachments;
        _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
        _result.setAttachments(_tmpAttachments);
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
  public List<QuestionResponse> getAll() {
    final String _sql = "SELECT * FROM questionResponse";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQnId = CursorUtil.getColumnIndexOrThrow(_cursor, "qnId");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfQuestionType = CursorUtil.getColumnIndexOrThrow(_cursor, "questionType");
      final int _cursorIndexOfQuestionSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "questionSubType");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<QuestionResponse> _result = new ArrayList<QuestionResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionResponse _item;
        _item = new QuestionResponse();
        final int _tmpQnId;
        _tmpQnId = _cursor.getInt(_cursorIndexOfQnId);
        _item.setQnId(_tmpQnId);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        final String _tmpQuestionType;
        _tmpQuestionType = _cursor.getString(_cursorIndexOfQuestionType);
        _item.setQuestionType(_tmpQuestionType);
        final String _tmpQuestionSubType;
        _tmpQuestionSubType = _cursor.getString(_cursorIndexOfQuestionSubType);
        _item.setQuestionSubType(_tmpQuestionSubType);
        final String _tmpAttachments;
        _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
        _item.setAttachments(_tmpAttachments);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
