/*
 * Implements BroadcastMessageDao over a RoomDatabase: the constructor compiles a shareable delete
 * statement and an insert-or-replace adapter, deleteAll runs that delete inside a transaction, and
 * getAll runs a one-shot query and copies each cursor row into a new BroadcastMessage. All work
 * runs synchronously on the calling thread, and every acquired statement or cursor is returned in
 * a finally block so pooled resources come back even when SQL throws.
 */
package com.valmeza.android.storepulse.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valmeza.android.storepulse.data.entities.BroadcastMessage;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BroadcastMessageDaoImpl implements BroadcastMessageDao {
    // Database every statement is compiled against and every transaction is opened on.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfBroadcastMessage;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BroadcastMessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds the three entity fields in column order; a conflicting row is overwritten rather
        // than raising an error, and null strings go in as SQL NULL because bindString does not
        // accept null.
        this.__insertionAdapterOfBroadcastMessage = new EntityInsertionAdapter<BroadcastMessage>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `broadcastMessage`(`broadcastId`,`broadcastMsgTitle`,`broadcastMsgDesc`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BroadcastMessage value) {
                stmt.bindLong(1, value.getBroadcastId());
                if (value.getBroadcastMsgTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBroadcastMsgTitle());
                }
                if (value.getBroadcastMsgDesc() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBroadcastMsgDesc());
                }
            }
        };
        // SharedSQLiteStatement compiles the delete once and hands the same statement back on
        // later acquire calls, so repeated deleteAll calls avoid recompiling.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM broadcastMessage";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // The statement is acquired before the transaction opens and released only after
        // endTransaction, so it returns to the shared slot whether or not the delete succeeds.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Without this call endTransaction would roll the delete back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<BroadcastMessage> getAll() {
        final String _sql = "Select * FROM broadcastMessage";
        // The query has zero bound arguments; the pooled query object is released together with
        // the cursor in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name once before the loop; a missing column throws
            // IllegalArgumentException instead of reading the wrong index.
            final int _cursorIndexOfBroadcastId = _cursor.getColumnIndexOrThrow("broadcastId");
            final int _cursorIndexOfBroadcastMsgTitle = _cursor.getColumnIndexOrThrow("broadcastMsgTitle");
            final int _cursorIndexOfBroadcastMsgDesc = _cursor.getColumnIndexOrThrow("broadcastMsgDesc");
            // Presized to the row count; an empty table yields an empty list, never null.
            final List<BroadcastMessage> _result = new ArrayList<BroadcastMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BroadcastMessage _item;
                _item = new BroadcastMessage();
                final int _tmpBroadcastId;
                _tmpBroadcastId = _cursor.getInt(_cursorIndexOfBroadcastId);
                _item.setBroadcastId(_tmpBroadcastId);
                final String _tmpBroadcastMsgTitle;
                // A NULL column comes back from getString as null and is set on the entity as is.
                _tmpBroadcastMsgTitle = _cursor.getString(_cursorIndexOfBroadcastMsgTitle);
                _item.setBroadcastMsgTitle(_tmpBroadcastMsgTitle);
                final String _tmpBroadcastMsgDesc;
                _tmpBroadcastMsgDesc = _cursor.getString(_cursorIndexOfBroadcastMsgDesc);
                _item.setBroadcastMsgDesc(_tmpBroadcastMsgDesc);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
