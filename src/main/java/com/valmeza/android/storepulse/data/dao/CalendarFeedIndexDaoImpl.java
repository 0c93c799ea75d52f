/*
 * Implements CalendarFeedIndexDao over a RoomDatabase: the constructor builds one
 * insert-or-replace adapter and two shareable delete statements, and each DAO method runs its
 * single statement inside its own transaction. Delete statements are acquired per call and
 * released in a finally block after the transaction ends, so they are reused across calls.
 */
package com.valmeza.android.storepulse.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valmeza.android.storepulse.data.entities.CalendarFeedIndex;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CalendarFeedIndexDaoImpl implements CalendarFeedIndexDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfCalendarFeedIndex;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByFeedKey;

    public CalendarFeedIndexDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCalendarFeedIndex = new EntityInsertionAdapter<CalendarFeedIndex>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `calendarFeedIndices`(`date`,`feedTabSource`,`feedKey`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CalendarFeedIndex value) {
                // date and feedKey may be null and are then bound as SQL NULL, while feedTabSource
                // is a number and always bound as a long.
                if (value.getDate() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDate());
                }
                stmt.bindLong(2, value.getFeedTabSource());
                if (value.getFeedKey() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFeedKey());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM calendarFeedIndices";
                return _query;
            }
        };
        // Holds one placeholder, which deleteByFeedKey binds freshly on each call.
        this.__preparedStmtOfDeleteByFeedKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM calendarFeedIndices WHERE calendarFeedIndices.feedKey = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(CalendarFeedIndex calendarFeedIndex) {
        // A single-row insert still gets a transaction so setTransactionSuccessful commits it; if
        // insert throws, that call is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCalendarFeedIndex.insert(calendarFeedIndex);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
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
    public void deleteByFeedKey(String feedKey) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFeedKey.acquire();
        __db.beginTransaction();
        try {
            // For example deleteByFeedKey("abc") binds "abc" at index 1; passing null binds NULL,
            // and because "= NULL" is never true in SQL, no rows are deleted.
            int _argIndex = 1;
            if (feedKey == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, feedKey);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Ends the transaction first, then returns the statement so the next deleteByFeedKey
            // call can reuse it.
            __db.endTransaction();
            __preparedStmtOfDeleteByFeedKey.release(_stmt);
        }
    }
}
