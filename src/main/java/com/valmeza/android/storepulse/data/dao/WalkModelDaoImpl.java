/*
 * Stores and loads WalkModel rows in the SQLite table walkModels through a Room RoomDatabase. The
 * constructor builds one insert adapter and three reusable delete statements, all tied to the same
 * database. Each write method runs its single statement inside a begin, mark-successful, end
 * transaction, so a failure rolls the change back. The read methods bind their arguments into a
 * pooled RoomSQLiteQuery and copy each cursor row, column by column, into a new WalkModel.
 * Booleans are stored as 0/1 integers, and two fields pass through SetConverters and
 * StorewalkModelConverters as text.
 */
package com.valmeza.android.storepulse.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valmeza.android.storepulse.data.converters.SetConverters;
import com.valmeza.android.storepulse.data.converters.StorewalkModelConverters;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.FormSummary;
import com.valmeza.android.storepulse.data.entities.WalkModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements WalkModelDao with fixed SQL against one table. Its only state is the database handle
 * and four prepared helpers, all final and set once in the constructor, so calls share nothing
 * except those reusable statements. The column lists in the insert adapter and in both readers
 * must describe the same 56 columns. When a column is added or renamed, every one of those places
 * has to change together.
 */
public final class WalkModelDaoImpl implements WalkModelDao
{

    /**
     * The database that every statement and query runs against. It also supplies the
     * beginTransaction, setTransactionSuccessful and endTransaction calls that the write methods
     * use around their statements.
     */
    private final RoomDatabase __db;

    /**
     * Compiles and fills the INSERT OR REPLACE statement. insert and insertAll hand it either one
     * WalkModel or a whole list, and it binds and executes the same statement once for each
     * entity.
     */
    private final EntityInsertionAdapter __insertionAdapterOfWalkModel;

    /**
     * A compiled statement reused across calls. Each use must acquire it before binding or
     * executing and release it afterwards so the next call can take it again. deleteAll does this
     * inside its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Reusable delete filtered on tabCode alone. It follows the same acquire-then-release rule as
     * the other shared statements, with one argument bound at index 1.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTabCode;

    /**
     * Reusable delete filtered on tabCode, modelId and formTraceId together. Its three
     * placeholders are bound in that order by deleteByKeys.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByKeys;

    /**
     * Only builds helper objects that hold their SQL text; no SQL is run against the database
     * here. The same database handle is passed to every helper, so they all operate on one
     * connection source.
     */
    public WalkModelDaoImpl(final RoomDatabase __db)
    {
        this.__db = __db;
        // Anonymous adapter that couples the insert SQL in createQuery with bind, which fills that
        // SQL's placeholders from one WalkModel. The adapter calls bind once for each entity it
        // inserts.
        this.__insertionAdapterOfWalkModel = new EntityInsertionAdapter<WalkModel>(__db)
        {
            @Override
            public String createQuery()
            {
                // Lists 56 columns and 56 placeholders. Bind index n fills the nth column named
                // here, so for example index 34 lands in unreadComments. Under SQLite's OR REPLACE
                // rule, a new row that clashes with an existing row on a primary key or unique
                // constraint deletes the old row first, then inserts the new one. Repeated inserts
                // of the same keys therefore overwrite rather than fail.
                return "INSERT OR REPLACE INTO `walkModels`(`formTraceId`,`modelId`,`tabCode`,`txnTime`," +
                        "`domainId`,`startTime`,`userId`,`creationTime`," +
                        "`status`,`categoryId`,`lastUpdatedTime`,`commentFlag`,`discardFlag`," +
                        "`editFlag`,`viewFlag`,`withdrawFlag`,`recallFlag`,`approveFlag`," +
                        "`rejectFlag`,`detailsFlag`,`escalateFlag`,`previewFlag`," +
                        "`reScheduleFlag`,`recordResponse`,`historyFlag`," +
                        "`isOwner`,`isProfileBasedWalk`,`overdueFlag`,`showCommentBox`,`clusterChildId`," +
                        "`offlineFlag`,`offlineClaim`,`reassignFlag`,`unreadComments`,`startDate`," +
                        "`walkImageKey`,`scheduleCategory`,`announcedVisit`,`walkStartDate`," +
                        "`walkName`,`profileId`,`walkDescription`,`claimDate`,`displayDate`," +
                        "`cutOffTime`,`createdBy`,`claimFlag`,`walkParticipants`," +
                        "`creatorUnit`,`walkSummary`,`showUnlockAll`,`departmentId`,`assignUnit`," +
                        "`assignUnitName`,`displayApprovalDate`,`unitId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
                        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 56 in the exact order of the column list in createQuery. If
            // an index drifts out of step with that order, values are silently written into the
            // wrong column, because most of the columns are text and accept any string.
            @Override
            public void bind(SupportSQLiteStatement stmt, WalkModel value)
            {
                // Nullable text fields all follow one pattern: a null getter result goes to
                // bindNull, anything else to bindString. Because of the null check, null is never
                // passed to bindString, and the column simply stores SQL NULL. On the way back,
                // getString returns null for it.
                if (value.getFormTraceId() == null)
                {
                    stmt.bindNull(1);
                } else
                {
                    stmt.bindString(1, value.getFormTraceId());
                }
                if (value.getModelId() == null)
                {
                    stmt.bindNull(2);
                } else
                {
                    stmt.bindString(2, value.getModelId());
                }
                if (value.getTabCode() == null)
                {
                    stmt.bindNull(3);
                } else
                {
                    stmt.bindString(3, value.getTabCode());
                }
                // txnTime and domainId are bound with bindLong and have no null branch. The
                // readers restore them with getLong, and getByTabCode sorts on txnTime.
                stmt.bindLong(4, value.getTxnTime());
                stmt.bindLong(5, value.getDomainId());
                if (value.getStartTime() == null)
                {
                    stmt.bindNull(6);
                } else
                {
                    stmt.bindString(6, value.getStartTime());
                }
                if (value.getUserId() == null)
                {
                    stmt.bindNull(7);
                } else
                {
                    stmt.bindString(7, value.getUserId());
                }
                if (value.getCreationTime() == null)
                {
                    stmt.bindNull(8);
                } else
                {
                    stmt.bindString(8, value.getCreationTime());
                }
                if (value.getStatus() == null)
                {
                    stmt.bindNull(9);
                } else
                {
                    stmt.bindString(9, value.getStatus());
                }
                if (value.getCategoryId() == null)
                {
                    stmt.bindNull(10);
                } else
                {
                    stmt.bindString(10, value.getCategoryId());
                }
                if (value.getLastUpdatedTime() == null)
                {
                    stmt.bindNull(11);
                } else
                {
                    stmt.bindString(11, value.getLastUpdatedTime());
                }
                // Each boolean is stored as an integer: true becomes 1 and false becomes 0. The
                // readers rebuild the boolean with != 0, so any nonzero value read back means
                // true.
                final int _tmp = value.isCommentFlag() ? 1 : 0;
                stmt.bindLong(12, _tmp);
                final int _tmp_1 = value.isDiscardFlag() ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                final int _tmp_2 = value.isEditFlag() ? 1 : 0;
                stmt.bindLong(14, _tmp_2);
                final int _tmp_3 = value.isViewFlag() ? 1 : 0;
                stmt.bindLong(15, _tmp_3);
                final int _tmp_4 = value.isWithdrawFlag() ? 1 : 0;
                stmt.bindLong(16, _tmp_4);
                final int _tmp_5 = value.isRecallFlag() ? 1 : 0;
                stmt.bindLong(17, _tmp_5);
                final int _tmp_6 = value.isApproveFlag() ? 1 : 0;
                stmt.bindLong(18, _tmp_6);
                final int _tmp_7 = value.isRejectFlag() ? 1 : 0;
                stmt.bindLong(19, _tmp_7);
                final int _tmp_8 = value.isDetailsFlag() ? 1 : 0;
                stmt.bindLong(20, _tmp_8);
                final int _tmp_9 = value.isEscalateFlag() ? 1 : 0;
                stmt.bindLong(21, _tmp_9);
                final int _tmp_10 = value.isPreviewFlag() ? 1 : 0;
                stmt.bindLong(22, _tmp_10);
                final int _tmp_11 = value.isReScheduleFlag() ? 1 : 0;
                stmt.bindLong(23, _tmp_11);
                final int _tmp_12 = value.isRecordResponse() ? 1 : 0;
                stmt.bindLong(24, _tmp_12);
                final int _tmp_13 = value.isHistoryFlag() ? 1 : 0;
                stmt.bindLong(25, _tmp_13);
                // isOwner and isProfileBasedWalk follow the same 1/0 encoding at positions 26 and
                // 27. On read they go through setOwner and setProfileBasedWalk, which drop the is
                // prefix.
                final int _tmp_14 = value.isOwner() ? 1 : 0;
                stmt.bindLong(26, _tmp_14);
                final int _tmp_15 = value.isProfileBasedWalk() ? 1 : 0;
                stmt.bindLong(27, _tmp_15);
                // overdueFlag and showCommentBox are bound as strings, not as 0/1 integers like
                // the boolean flags above. The readers load them with getString, so their stored
                // form is whatever text the model holds.
                if (value.getOverdueFlag() == null)
                {
                    stmt.bindNull(28);
                } else
                {
                    stmt.bindString(28, value.getOverdueFlag());
                }
                if (value.getShowCommentBox() == null)
                {
                    stmt.bindNull(29);
                } else
                {
                    stmt.bindString(29, value.getShowCommentBox());
                }
                // clusterChildId goes in through bindLong. Both readers load it with getInt and
                // pass it to setClusterChildId.
                stmt.bindLong(30, value.getClusterChildId());
                // offlineFlag and offlineClaim are text as well: null becomes SQL NULL, and any
                // other value is stored unchanged at positions 31 and 32.
                if (value.getOfflineFlag() == null)
                {
                    stmt.bindNull(31);
                } else
                {
                    stmt.bindString(31, value.getOfflineFlag());
                }
                if (value.getOfflineClaim() == null)
                {
                    stmt.bindNull(32);
                } else
                {
                    stmt.bindString(32, value.getOfflineClaim());
                }
                // reassignFlag, at position 33, is the first field after the two offline text
                // columns and uses the 1/0 boolean encoding again.
                final int _tmp_16 = value.isReassignFlag() ? 1 : 0;
                stmt.bindLong(33, _tmp_16);
                // The model's pending-id set is turned into text by SetConverters.setToString and
                // stored in the unreadComments column at position 34. If the converter returns
                // null, the column gets SQL NULL. Both readers take the same column, rebuild the
                // set with SetConverters.stringToSet and pass it to setPendingIds, so the Java
                // field and the column name differ.
                final String _tmp_17 = SetConverters.setToString(value.getPendingIds());
                if (_tmp_17 == null)
                {
                    stmt.bindNull(34);
                } else
                {
                    stmt.bindString(34, _tmp_17);
                }
                // Positions 35 to 44, from startDate through displayDate, are all plain nullable
                // text. Each is written as-is, or as NULL when the getter returns null.
                if (value.getStartDate() == null)
                {
                    stmt.bindNull(35);
                } else
                {
                    stmt.bindString(35, value.getStartDate());
                }
                if (value.getWalkImageKey() == null)
                {
                    stmt.bindNull(36);
                } else
                {
                    stmt.bindString(36, value.getWalkImageKey());
                }
                if (value.getScheduleCategory() == null)
                {
                    stmt.bindNull(37);
                } else
                {
                    stmt.bindString(37, value.getScheduleCategory());
                }
                if (value.getAnnouncedVisit() == null)
                {
                    stmt.bindNull(38);
                } else
                {
                    stmt.bindString(38, value.getAnnouncedVisit());
                }
                if (value.getWalkStartDate() == null)
                {
                    stmt.bindNull(39);
                } else
                {
                    stmt.bindString(39, value.getWalkStartDate());
                }
                if (value.getWalkName() == null)
                {
                    stmt.bindNull(40);
                } else
                {
                    stmt.bindString(40, value.getWalkName());
                }
                if (value.getProfileId() == null)
                {
                    stmt.bindNull(41);
                } else
                {
                    stmt.bindString(41, value.getProfileId());
                }
                if (value.getWalkDescription() == null)
                {
                    stmt.bindNull(42);
                } else
                {
                    stmt.bindString(42, value.getWalkDescription());
                }
                if (value.getClaimDate() == null)
                {
                    stmt.bindNull(43);
                } else
                {
                    stmt.bindString(43, value.getClaimDate());
                }
                if (value.getDisplayDate() == null)
                {
                    stmt.bindNull(44);
                } else
                {
                    stmt.bindString(44, value.getDisplayDate());
                }
                // cutOffTime is bound with bindLong and has no null branch, like txnTime. The
                // readers restore it with getLong.
                stmt.bindLong(45, value.getCutOffTime());
                // createdBy, claimFlag, walkParticipants and creatorUnit, at positions 46 to 49,
                // are nullable text. claimFlag is stored as a string, not as 0/1.
                if (value.getCreatedBy() == null)
                {
                    stmt.bindNull(46);
                } else
                {
                    stmt.bindString(46, value.getCreatedBy());
                }
                if (value.getClaimFlag() == null)
                {
                    stmt.bindNull(47);
                } else
                {
                    stmt.bindString(47, value.getClaimFlag());
                }
                if (value.getWalkParticipants() == null)
                {
                    stmt.bindNull(48);
                } else
                {
                    stmt.bindString(48, value.getWalkParticipants());
                }
                if (value.getCreatorUnit() == null)
                {
                    stmt.bindNull(49);
                } else
                {
                    stmt.bindString(49, value.getCreatorUnit());
                }
                // The walk summary object is turned into a single string by
                // StorewalkModelConverters.storewalkModelToString and stored at position 50. A
                // null result is stored as NULL. The readers reverse this with
                // stringToStorewalkModel, which yields a FormSummary.
                final String _tmp_18 = StorewalkModelConverters.storewalkModelToString(value.getWalkSummary());
                if (_tmp_18 == null)
                {
                    stmt.bindNull(50);
                } else
                {
                    stmt.bindString(50, _tmp_18);
                }
                // showUnlockAll, at position 51, is the last boolean, stored as 1 or 0.
                final int _tmp_19 = value.isShowUnlockAll() ? 1 : 0;
                stmt.bindLong(51, _tmp_19);
                // The last five text fields, positions 52 to 56 from departmentId through unitId,
                // close the statement. unitId must stay at 56 to match the final column named in
                // createQuery.
                if (value.getDepartmentId() == null)
                {
                    stmt.bindNull(52);
                } else
                {
                    stmt.bindString(52, value.getDepartmentId());
                }
                if (value.getAssignUnit() == null)
                {
                    stmt.bindNull(53);
                } else
                {
                    stmt.bindString(53, value.getAssignUnit());
                }
                if (value.getAssignUnitName() == null)
                {
                    stmt.bindNull(54);
                } else
                {
                    stmt.bindString(54, value.getAssignUnitName());
                }
                if (value.getDisplayApprovalDate() == null)
                {
                    stmt.bindNull(55);
                } else
                {
                    stmt.bindString(55, value.getDisplayApprovalDate());
                }
                if (value.getUnitId() == null)
                {
                    stmt.bindNull(56);
                } else
                {
                    stmt.bindString(56, value.getUnitId());
                }
            }
        };
        // Shared statement that removes every row in walkModels. It takes no arguments, so the
        // same compiled statement can run repeatedly without any binding.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db)
        {
            @Override
            public String createQuery()
            {
                final String _query = "DELETE FROM walkModels";
                return _query;
            }
        };
        // Shared delete whose single placeholder is the tabCode. Because SQL's = comparison with
        // NULL is never true, binding null deletes nothing.
        this.__preparedStmtOfDeleteByTabCode = new SharedSQLiteStatement(__db)
        {
            @Override
            public String createQuery()
            {
                final String _query = "DELETE FROM walkModels WHERE walkModels.tabCode = ?";
                return _query;
            }
        };
        // Deletes only rows that match all three values. Only the tabCode column carries the table
        // prefix, but all three refer to the same single table. A null for any argument makes its
        // = test false, so no row is removed.
        this.__preparedStmtOfDeleteByKeys = new SharedSQLiteStatement(__db)
        {
            @Override
            public String createQuery()
            {
                final String _query = "DELETE FROM walkModels WHERE walkModels.tabCode = ? AND modelId = ? AND formTraceId = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one row inside its own transaction. If the adapter throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the change back. The exception
     * still reaches the caller.
     */
    @Override
    public void insert(WalkModel walk)
    {
        // The transaction has to begin before the adapter runs. That way the endTransaction in
        // finally always pairs with it, even when the insert fails.
        __db.beginTransaction();
        try
        {
            __insertionAdapterOfWalkModel.insert(walk);
            __db.setTransactionSuccessful();
        } finally
        {
            __db.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction, so either every row is written or none is. For
     * example, with three models where the third insert throws, the first two are rolled back as
     * well. An empty list commits a transaction that changes nothing.
     */
    @Override
    public void insertAll(List<WalkModel> walkModelList)
    {
        __db.beginTransaction();
        try
        {
            // The adapter's list overload binds and executes the insert once for each element, in
            // list order. If two elements share conflicting keys, the later one replaces the
            // earlier, following the OR REPLACE rule.
            __insertionAdapterOfWalkModel.insert(walkModelList);
            __db.setTransactionSuccessful();
        } finally
        {
            __db.endTransaction();
        }
    }

    /**
     * Empties the table inside a transaction. The statement is acquired before the transaction
     * begins and released after it ends, and both happen in the finally block. This order means
     * the statement goes back for reuse even when the delete fails.
     */
    @Override
    public void deleteAll()
    {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try
        {
            // executeUpdateDelete returns the number of rows removed. Here that count is
            // discarded, so callers cannot tell whether the table was already empty.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally
        {
            __db.endTransaction();
            // Release must come after endTransaction. Releasing first would let another caller
            // reuse this statement while this transaction is still open.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Removes every row whose tabCode equals the argument, inside a transaction. Rows with other
     * tab codes are untouched; for example, deleting with one code leaves rows stored under any
     * other code in place.
     */
    @Override
    public void deleteByTabCode(String tabCode)
    {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTabCode.acquire();
        __db.beginTransaction();
        try
        {
            // SQL placeholder positions start at 1, so the single argument is bound at index 1.
            int _argIndex = 1;
            if (tabCode == null)
            {
                _stmt.bindNull(_argIndex);
            } else
            {
                _stmt.bindString(_argIndex, tabCode);
            }
            // The binding stays on the shared statement until the next acquire and bind replace
            // it. Each call binds its own value before executing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally
        {
            __db.endTransaction();
            // Returns the statement to its shared slot. This runs in finally so that a failed
            // delete does not leave the statement held.
            __preparedStmtOfDeleteByTabCode.release(_stmt);
        }
    }

    /**
     * Removes the rows matching the exact triple of tabCode, modelId and formTraceId, inside a
     * transaction. It uses the same key trio that getWalkModel searches by, so a row found by that
     * method can be deleted by passing the same three values here.
     */
    @Override
    public void deleteByKeys(String tabCode, String modelId, String formTraceId)
    {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeys.acquire();
        __db.beginTransaction();
        try
        {
            // Arguments are bound in the same order as the placeholders in the WHERE clause:
            // tabCode at 1, modelId at 2, formTraceId at 3. Swapping them would make the delete
            // match the wrong rows, or none.
            int _argIndex = 1;
            if (tabCode == null)
            {
                _stmt.bindNull(_argIndex);
            } else
            {
                _stmt.bindString(_argIndex, tabCode);
            }
            _argIndex = 2;
            if (modelId == null)
            {
                _stmt.bindNull(_argIndex);
            } else
            {
                _stmt.bindString(_argIndex, modelId);
            }
            _argIndex = 3;
            if (formTraceId == null)
            {
                _stmt.bindNull(_argIndex);
            } else
            {
                _stmt.bindString(_argIndex, formTraceId);
            }
            // Nothing is deleted unless all three values match. A partial match, such as the right
            // tabCode and modelId with a different formTraceId, leaves the row in place.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally
        {
            __db.endTransaction();
            // Like the other deletes, the statement is released after the transaction ends, on
            // both success and failure.
            __preparedStmtOfDeleteByKeys.release(_stmt);
        }
    }

    /**
     * Returns every row for one tabCode, oldest txnTime first. For example, stored txnTimes of
     * 300, 100 and 200 come back as 100, 200, 300. The result is an empty list, never null, when
     * nothing matches, including when tabCode is null. Rows with equal txnTime have no defined
     * order among themselves.
     */
    @Override
    public List<WalkModel> getByTabCode(String tabCode)
    {
        final String _sql = "SELECT * FROM walkModels WHERE walkModels.tabCode = ? ORDER BY walkModels.txnTime ASC";
        // Takes a query object from Room's pool, sized for one argument. It must be released once
        // the cursor is done, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (tabCode == null)
        {
            _statement.bindNull(_argIndex);
        } else
        {
            _statement.bindString(_argIndex, tabCode);
        }
        // The query runs without a transaction, so it sees whatever has been committed at the
        // moment it executes.
        final Cursor _cursor = __db.query(_statement);
        try
        {
            // Column positions are looked up once, by name, before any row is read, and then
            // reused for every row. getColumnIndexOrThrow throws IllegalArgumentException if a
            // name is missing from the SELECT * result. So if a table lacks one of these columns,
            // the call fails here instead of returning half-filled models.
            final int _cursorIndexOfFormTraceId = _cursor.getColumnIndexOrThrow("formTraceId");
            final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
            final int _cursorIndexOfTabCode = _cursor.getColumnIndexOrThrow("tabCode");
            final int _cursorIndexOfTxnTime = _cursor.getColumnIndexOrThrow("txnTime");
            final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domainId");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfCreationTime = _cursor.getColumnIndexOrThrow("creationTime");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfLastUpdatedTime = _cursor.getColumnIndexOrThrow("lastUpdatedTime");
            final int _cursorIndexOfCommentFlag = _cursor.getColumnIndexOrThrow("commentFlag");
            final int _cursorIndexOfDiscardFlag = _cursor.getColumnIndexOrThrow("discardFlag");
            final int _cursorIndexOfEditFlag = _cursor.getColumnIndexOrThrow("editFlag");
            final int _cursorIndexOfViewFlag = _cursor.getColumnIndexOrThrow("viewFlag");
            final int _cursorIndexOfWithdrawFlag = _cursor.getColumnIndexOrThrow("withdrawFlag");
            final int _cursorIndexOfRecallFlag = _cursor.getColumnIndexOrThrow("recallFlag");
            final int _cursorIndexOfApproveFlag = _cursor.getColumnIndexOrThrow("approveFlag");
            final int _cursorIndexOfRejectFlag = _cursor.getColumnIndexOrThrow("rejectFlag");
            final int _cursorIndexOfDetailsFlag = _cursor.getColumnIndexOrThrow("detailsFlag");
            final int _cursorIndexOfEscalateFlag = _cursor.getColumnIndexOrThrow("escalateFlag");
            final int _cursorIndexOfPreviewFlag = _cursor.getColumnIndexOrThrow("previewFlag");
            final int _cursorIndexOfReScheduleFlag = _cursor.getColumnIndexOrThrow("reScheduleFlag");
            final int _cursorIndexOfRecordResponse = _cursor.getColumnIndexOrThrow("recordResponse");
            final int _cursorIndexOfHistoryFlag = _cursor.getColumnIndexOrThrow("historyFlag");
            final int _cursorIndexOfIsOwner = _cursor.getColumnIndexOrThrow("isOwner");
            final int _cursorIndexOfIsProfileBasedWalk = _cursor.getColumnIndexOrThrow("isProfileBasedWalk");
            final int _cursorIndexOfOverdueFlag = _cursor.getColumnIndexOrThrow("overdueFlag");
            final int _cursorIndexOfShowCommentBox = _cursor.getColumnIndexOrThrow("showCommentBox");
            final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
            final int _cursorIndexOfOfflineFlag = _cursor.getColumnIndexOrThrow("offlineFlag");
            final int _cursorIndexOfOfflineClaim = _cursor.getColumnIndexOrThrow("offlineClaim");
            final int _cursorIndexOfReassignFlag = _cursor.getColumnIndexOrThrow("reassignFlag");
            final int _cursorIndexOfUnreadComments = _cursor.getColumnIndexOrThrow("unreadComments");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfWalkImageKey = _cursor.getColumnIndexOrThrow("walkImageKey");
            final int _cursorIndexOfScheduleCategory = _cursor.getColumnIndexOrThrow("scheduleCategory");
            final int _cursorIndexOfAnnouncedVisit = _cursor.getColumnIndexOrThrow("announcedVisit");
            final int _cursorIndexOfWalkStartDate = _cursor.getColumnIndexOrThrow("walkStartDate");
            final int _cursorIndexOfWalkName = _cursor.getColumnIndexOrThrow("walkName");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfWalkDescription = _cursor.getColumnIndexOrThrow("walkDescription");
            final int _cursorIndexOfClaimDate = _cursor.getColumnIndexOrThrow("claimDate");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfCutOffTime = _cursor.getColumnIndexOrThrow("cutOffTime");
            final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
            final int _cursorIndexOfClaimFlag = _cursor.getColumnIndexOrThrow("claimFlag");
            final int _cursorIndexOfWalkParticipants = _cursor.getColumnIndexOrThrow("walkParticipants");
            final int _cursorIndexOfCreatorUnit = _cursor.getColumnIndexOrThrow("creatorUnit");
            final int _cursorIndexOfWalkSummary = _cursor.getColumnIndexOrThrow("walkSummary");
            final int _cursorIndexOfShowUnlockAll = _cursor.getColumnIndexOrThrow("showUnlockAll");
            final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
            final int _cursorIndexOfAssignUnit = _cursor.getColumnIndexOrThrow("assignUnit");
            final int _cursorIndexOfAssignUnitName = _cursor.getColumnIndexOrThrow("assignUnitName");
            final int _cursorIndexOfDisplayApprovalDate = _cursor.getColumnIndexOrThrow("displayApprovalDate");
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
            // The list is sized from the cursor's row count so it does not need to grow while rows
            // are added. A count of zero gives an empty list and the loop below never runs.
            final List<WalkModel> _result = new ArrayList<WalkModel>(_cursor.getCount());
            // A new cursor sits before the first row. Each moveToNext advances one row, and it
            // returns false after the last row, which ends the loop.
            while (_cursor.moveToNext())
            {
                // A new WalkModel is created for each row, so the returned items never share an
                // instance.
                final WalkModel _item;
                _item = new WalkModel();
                // Text columns come back through getString, which gives null for SQL NULL.
                // Nullable fields therefore round-trip as null.
                final String _tmpFormTraceId;
                _tmpFormTraceId = _cursor.getString(_cursorIndexOfFormTraceId);
                _item.setFormTraceId(_tmpFormTraceId);
                final String _tmpModelId;
                _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                _item.setModelId(_tmpModelId);
                final String _tmpTabCode;
                _tmpTabCode = _cursor.getString(_cursorIndexOfTabCode);
                _item.setTabCode(_tmpTabCode);
                // txnTime and domainId are read as longs, matching the bindLong used when they
                // were written.
                final long _tmpTxnTime;
                _tmpTxnTime = _cursor.getLong(_cursorIndexOfTxnTime);
                _item.setTxnTime(_tmpTxnTime);
                final long _tmpDomainId;
                _tmpDomainId = _cursor.getLong(_cursorIndexOfDomainId);
                _item.setDomainId(_tmpDomainId);
                final String _tmpStartTime;
                _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                _item.setStartTime(_tmpStartTime);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpCreationTime;
                _tmpCreationTime = _cursor.getString(_cursorIndexOfCreationTime);
                _item.setCreationTime(_tmpCreationTime);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpCategoryId;
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _item.setCategoryId(_tmpCategoryId);
                final String _tmpLastUpdatedTime;
                _tmpLastUpdatedTime = _cursor.getString(_cursorIndexOfLastUpdatedTime);
                _item.setLastUpdatedTime(_tmpLastUpdatedTime);
                // Each 0/1 column is turned back into a boolean with != 0. For example, a stored 1
                // gives true, a stored 0 gives false, and any other nonzero integer also gives
                // true.
                final boolean _tmpCommentFlag;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCommentFlag);
                _tmpCommentFlag = _tmp != 0;
                _item.setCommentFlag(_tmpCommentFlag);
                final boolean _tmpDiscardFlag;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDiscardFlag);
                _tmpDiscardFlag = _tmp_1 != 0;
                _item.setDiscardFlag(_tmpDiscardFlag);
                final boolean _tmpEditFlag;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfEditFlag);
                _tmpEditFlag = _tmp_2 != 0;
                _item.setEditFlag(_tmpEditFlag);
                final boolean _tmpViewFlag;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfViewFlag);
                _tmpViewFlag = _tmp_3 != 0;
                _item.setViewFlag(_tmpViewFlag);
                final boolean _tmpWithdrawFlag;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfWithdrawFlag);
                _tmpWithdrawFlag = _tmp_4 != 0;
                _item.setWithdrawFlag(_tmpWithdrawFlag);
                final boolean _tmpRecallFlag;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfRecallFlag);
                _tmpRecallFlag = _tmp_5 != 0;
                _item.setRecallFlag(_tmpRecallFlag);
                final boolean _tmpApproveFlag;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfApproveFlag);
                _tmpApproveFlag = _tmp_6 != 0;
                _item.setApproveFlag(_tmpApproveFlag);
                final boolean _tmpRejectFlag;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfRejectFlag);
                _tmpRejectFlag = _tmp_7 != 0;
                _item.setRejectFlag(_tmpRejectFlag);
                final boolean _tmpDetailsFlag;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfDetailsFlag);
                _tmpDetailsFlag = _tmp_8 != 0;
                _item.setDetailsFlag(_tmpDetailsFlag);
                final boolean _tmpEscalateFlag;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfEscalateFlag);
                _tmpEscalateFlag = _tmp_9 != 0;
                _item.setEscalateFlag(_tmpEscalateFlag);
                final boolean _tmpPreviewFlag;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfPreviewFlag);
                _tmpPreviewFlag = _tmp_10 != 0;
                _item.setPreviewFlag(_tmpPreviewFlag);
                final boolean _tmpReScheduleFlag;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfReScheduleFlag);
                _tmpReScheduleFlag = _tmp_11 != 0;
                _item.setReScheduleFlag(_tmpReScheduleFlag);
                final boolean _tmpRecordResponse;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfRecordResponse);
                _tmpRecordResponse = _tmp_12 != 0;
                _item.setRecordResponse(_tmpRecordResponse);
                final boolean _tmpHistoryFlag;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfHistoryFlag);
                _tmpHistoryFlag = _tmp_13 != 0;
                _item.setHistoryFlag(_tmpHistoryFlag);
                final boolean _tmpIsOwner;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsOwner);
                _tmpIsOwner = _tmp_14 != 0;
                // The isOwner column feeds setOwner and isProfileBasedWalk feeds
                // setProfileBasedWalk; the setter names drop the is prefix that the column names
                // keep.
                _item.setOwner(_tmpIsOwner);
                final boolean _tmpIsProfileBasedWalk;
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfIsProfileBasedWalk);
                _tmpIsProfileBasedWalk = _tmp_15 != 0;
                _item.setProfileBasedWalk(_tmpIsProfileBasedWalk);
                // overdueFlag and showCommentBox are read as text, matching how bind stored them.
                final String _tmpOverdueFlag;
                _tmpOverdueFlag = _cursor.getString(_cursorIndexOfOverdueFlag);
                _item.setOverdueFlag(_tmpOverdueFlag);
                final String _tmpShowCommentBox;
                _tmpShowCommentBox = _cursor.getString(_cursorIndexOfShowCommentBox);
                _item.setShowCommentBox(_tmpShowCommentBox);
                // clusterChildId is read with getInt, even though it was written with bindLong.
                final int _tmpClusterChildId;
                _tmpClusterChildId = _cursor.getInt(_cursorIndexOfClusterChildId);
                _item.setClusterChildId(_tmpClusterChildId);
                final String _tmpOfflineFlag;
                _tmpOfflineFlag = _cursor.getString(_cursorIndexOfOfflineFlag);
                _item.setOfflineFlag(_tmpOfflineFlag);
                final String _tmpOfflineClaim;
                _tmpOfflineClaim = _cursor.getString(_cursorIndexOfOfflineClaim);
                _item.setOfflineClaim(_tmpOfflineClaim);
                final boolean _tmpReassignFlag;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfReassignFlag);
                _tmpReassignFlag = _tmp_16 != 0;
                _item.setReassignFlag(_tmpReassignFlag);
                // The unreadComments column is rebuilt into a set by SetConverters.stringToSet and
                // handed to setPendingIds. This reverses the setToString step used at bind
                // position 34.
                final Set<String> _tmpUnreadComments;
                final String _tmp_17;
                _tmp_17 = _cursor.getString(_cursorIndexOfUnreadComments);
                _tmpUnreadComments = SetConverters.stringToSet(_tmp_17);
                _item.setPendingIds(_tmpUnreadComments);
                final String _tmpStartDate;
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                _item.setStartDate(_tmpStartDate);
                final String _tmpWalkImageKey;
                _tmpWalkImageKey = _cursor.getString(_cursorIndexOfWalkImageKey);
                _item.setWalkImageKey(_tmpWalkImageKey);
                final String _tmpScheduleCategory;
                _tmpScheduleCategory = _cursor.getString(_cursorIndexOfScheduleCategory);
                _item.setScheduleCategory(_tmpScheduleCategory);
                final String _tmpAnnouncedVisit;
                _tmpAnnouncedVisit = _cursor.getString(_cursorIndexOfAnnouncedVisit);
                _item.setAnnouncedVisit(_tmpAnnouncedVisit);
                final String _tmpWalkStartDate;
                _tmpWalkStartDate = _cursor.getString(_cursorIndexOfWalkStartDate);
                _item.setWalkStartDate(_tmpWalkStartDate);
                final String _tmpWalkName;
                _tmpWalkName = _cursor.getString(_cursorIndexOfWalkName);
                _item.setWalkName(_tmpWalkName);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _item.setProfileId(_tmpProfileId);
                final String _tmpWalkDescription;
                _tmpWalkDescription = _cursor.getString(_cursorIndexOfWalkDescription);
                _item.setWalkDescription(_tmpWalkDescription);
                final String _tmpClaimDate;
                _tmpClaimDate = _cursor.getString(_cursorIndexOfClaimDate);
                _item.setClaimDate(_tmpClaimDate);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _item.setDisplayDate(_tmpDisplayDate);
                // cutOffTime comes back through getLong, the counterpart of the bindLong used at
                // position 45.
                final long _tmpCutOffTime;
                _tmpCutOffTime = _cursor.getLong(_cursorIndexOfCutOffTime);
                _item.setCutOffTime(_tmpCutOffTime);
                final String _tmpCreatedBy;
                _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
                _item.setCreatedBy(_tmpCreatedBy);
                final String _tmpClaimFlag;
                _tmpClaimFlag = _cursor.getString(_cursorIndexOfClaimFlag);
                _item.setClaimFlag(_tmpClaimFlag);
                final String _tmpWalkParticipants;
                _tmpWalkParticipants = _cursor.getString(_cursorIndexOfWalkParticipants);
                _item.setWalkParticipants(_tmpWalkParticipants);
                final String _tmpCreatorUnit;
                _tmpCreatorUnit = _cursor.getString(_cursorIndexOfCreatorUnit);
                _item.setCreatorUnit(_tmpCreatorUnit);
                // The walkSummary text is turned back into a FormSummary by
                // StorewalkModelConverters.stringToStorewalkModel. It uses the same converter
                // class that produced the text on insert.
                final FormSummary _tmpWalkSummary;
                final String _tmp_18;
                _tmp_18 = _cursor.getString(_cursorIndexOfWalkSummary);
                _tmpWalkSummary = StorewalkModelConverters.stringToStorewalkModel(_tmp_18);
                _item.setWalkSummary(_tmpWalkSummary);
                final boolean _tmpShowUnlockAll;
                final int _tmp_19;
                _tmp_19 = _cursor.getInt(_cursorIndexOfShowUnlockAll);
                _tmpShowUnlockAll = _tmp_19 != 0;
                _item.setShowUnlockAll(_tmpShowUnlockAll);
                final String _tmpDepartmentId;
                _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
                _item.setDepartmentId(_tmpDepartmentId);
                final String _tmpAssignUnit;
                _tmpAssignUnit = _cursor.getString(_cursorIndexOfAssignUnit);
                _item.setAssignUnit(_tmpAssignUnit);
                final String _tmpAssignUnitName;
                _tmpAssignUnitName = _cursor.getString(_cursorIndexOfAssignUnitName);
                _item.setAssignUnitName(_tmpAssignUnitName);
                final String _tmpDisplayApprovalDate;
                _tmpDisplayApprovalDate = _cursor.getString(_cursorIndexOfDisplayApprovalDate);
                _item.setDisplayApprovalDate(_tmpDisplayApprovalDate);
                final String _tmpUnitId;
                _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
                _item.setUnitId(_tmpUnitId);
                // Items are added in cursor order, so the list keeps the ascending txnTime order
                // set by the SQL.
                _result.add(_item);
            }
            return _result;
        } finally
        {
            // Runs on a normal return and on any exception. The cursor is closed first, then the
            // pooled query is returned so Room can reuse it for later reads.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one row by its tabCode, modelId and formTraceId and maps every column, or returns
     * null when no row matches. A null argument always leads to null, because its = test never
     * succeeds. If several rows matched, only the first one the cursor returns would be mapped.
     */
    @Override
    public WalkModel getWalkModel(String tabCode, String modelId, String formTraceId)
    {
        final String _sql = "SELECT * FROM walkModels WHERE tabCode = ? AND modelId = ? AND formTraceId = ?";
        // The pooled query is sized for three arguments, one for each key in the WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Bind positions follow the order of the WHERE clause: tabCode, then modelId, then
        // formTraceId.
        int _argIndex = 1;
        if (tabCode == null)
        {
            _statement.bindNull(_argIndex);
        } else
        {
            _statement.bindString(_argIndex, tabCode);
        }
        _argIndex = 2;
        if (modelId == null)
        {
            _statement.bindNull(_argIndex);
        } else
        {
            _statement.bindString(_argIndex, modelId);
        }
        _argIndex = 3;
        if (formTraceId == null)
        {
            _statement.bindNull(_argIndex);
        } else
        {
            _statement.bindString(_argIndex, formTraceId);
        }
        // As in getByTabCode, this read runs outside any transaction against committed data.
        final Cursor _cursor = __db.query(_statement);
        try
        {
            // This is the same name-to-index lookup as in getByTabCode. Any column change has to
            // be made in both readers, or one of them will throw IllegalArgumentException from
            // getColumnIndexOrThrow.
            final int _cursorIndexOfFormTraceId = _cursor.getColumnIndexOrThrow("formTraceId");
            final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
            final int _cursorIndexOfTabCode = _cursor.getColumnIndexOrThrow("tabCode");
            final int _cursorIndexOfTxnTime = _cursor.getColumnIndexOrThrow("txnTime");
            final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domainId");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfCreationTime = _cursor.getColumnIndexOrThrow("creationTime");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfLastUpdatedTime = _cursor.getColumnIndexOrThrow("lastUpdatedTime");
            final int _cursorIndexOfCommentFlag = _cursor.getColumnIndexOrThrow("commentFlag");
            final int _cursorIndexOfDiscardFlag = _cursor.getColumnIndexOrThrow("discardFlag");
            final int _cursorIndexOfEditFlag = _cursor.getColumnIndexOrThrow("editFlag");
            final int _cursorIndexOfViewFlag = _cursor.getColumnIndexOrThrow("viewFlag");
            final int _cursorIndexOfWithdrawFlag = _cursor.getColumnIndexOrThrow("withdrawFlag");
            final int _cursorIndexOfRecallFlag = _cursor.getColumnIndexOrThrow("recallFlag");
            final int _cursorIndexOfApproveFlag = _cursor.getColumnIndexOrThrow("approveFlag");
            final int _cursorIndexOfRejectFlag = _cursor.getColumnIndexOrThrow("rejectFlag");
            final int _cursorIndexOfDetailsFlag = _cursor.getColumnIndexOrThrow("detailsFlag");
            final int _cursorIndexOfEscalateFlag = _cursor.getColumnIndexOrThrow("escalateFlag");
            final int _cursorIndexOfPreviewFlag = _cursor.getColumnIndexOrThrow("previewFlag");
            final int _cursorIndexOfReScheduleFlag = _cursor.getColumnIndexOrThrow("reScheduleFlag");
            final int _cursorIndexOfRecordResponse = _cursor.getColumnIndexOrThrow("recordResponse");
            final int _cursorIndexOfHistoryFlag = _cursor.getColumnIndexOrThrow("historyFlag");
            final int _cursorIndexOfIsOwner = _cursor.getColumnIndexOrThrow("isOwner");
            final int _cursorIndexOfIsProfileBasedWalk = _cursor.getColumnIndexOrThrow("isProfileBasedWalk");
            final int _cursorIndexOfOverdueFlag = _cursor.getColumnIndexOrThrow("overdueFlag");
            final int _cursorIndexOfShowCommentBox = _cursor.getColumnIndexOrThrow("showCommentBox");
            final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
            final int _cursorIndexOfOfflineFlag = _cursor.getColumnIndexOrThrow("offlineFlag");
            final int _cursorIndexOfOfflineClaim = _cursor.getColumnIndexOrThrow("offlineClaim");
            final int _cursorIndexOfReassignFlag = _cursor.getColumnIndexOrThrow("reassignFlag");
            final int _cursorIndexOfUnreadComments = _cursor.getColumnIndexOrThrow("unreadComments");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfWalkImageKey = _cursor.getColumnIndexOrThrow("walkImageKey");
            final int _cursorIndexOfScheduleCategory = _cursor.getColumnIndexOrThrow("scheduleCategory");
            final int _cursorIndexOfAnnouncedVisit = _cursor.getColumnIndexOrThrow("announcedVisit");
            final int _cursorIndexOfWalkStartDate = _cursor.getColumnIndexOrThrow("walkStartDate");
            final int _cursorIndexOfWalkName = _cursor.getColumnIndexOrThrow("walkName");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfWalkDescription = _cursor.getColumnIndexOrThrow("walkDescription");
            final int _cursorIndexOfClaimDate = _cursor.getColumnIndexOrThrow("claimDate");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfCutOffTime = _cursor.getColumnIndexOrThrow("cutOffTime");
            final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
            final int _cursorIndexOfClaimFlag = _cursor.getColumnIndexOrThrow("claimFlag");
            final int _cursorIndexOfWalkParticipants = _cursor.getColumnIndexOrThrow("walkParticipants");
            final int _cursorIndexOfCreatorUnit = _cursor.getColumnIndexOrThrow("creatorUnit");
            final int _cursorIndexOfWalkSummary = _cursor.getColumnIndexOrThrow("walkSummary");
            final int _cursorIndexOfShowUnlockAll = _cursor.getColumnIndexOrThrow("showUnlockAll");
            final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
            final int _cursorIndexOfAssignUnit = _cursor.getColumnIndexOrThrow("assignUnit");
            final int _cursorIndexOfAssignUnitName = _cursor.getColumnIndexOrThrow("assignUnitName");
            final int _cursorIndexOfDisplayApprovalDate = _cursor.getColumnIndexOrThrow("displayApprovalDate");
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
            // Declared final and assigned exactly once: either to a new model in the branch below
            // or to null in the else branch.
            final WalkModel _result;
            // moveToFirst returns false on an empty cursor, which selects the null result. On
            // success it positions the cursor on the only row this method reads.
            if (_cursor.moveToFirst())
            {
                _result = new WalkModel();
                final String _tmpFormTraceId;
                _tmpFormTraceId = _cursor.getString(_cursorIndexOfFormTraceId);
                _result.setFormTraceId(_tmpFormTraceId);
                final String _tmpModelId;
                _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                _result.setModelId(_tmpModelId);
                final String _tmpTabCode;
                _tmpTabCode = _cursor.getString(_cursorIndexOfTabCode);
                _result.setTabCode(_tmpTabCode);
                final long _tmpTxnTime;
                _tmpTxnTime = _cursor.getLong(_cursorIndexOfTxnTime);
                _result.setTxnTime(_tmpTxnTime);
                final long _tmpDomainId;
                _tmpDomainId = _cursor.getLong(_cursorIndexOfDomainId);
                _result.setDomainId(_tmpDomainId);
                final String _tmpStartTime;
                _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                _result.setStartTime(_tmpStartTime);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpCreationTime;
                _tmpCreationTime = _cursor.getString(_cursorIndexOfCreationTime);
                _result.setCreationTime(_tmpCreationTime);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final String _tmpCategoryId;
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _result.setCategoryId(_tmpCategoryId);
                final String _tmpLastUpdatedTime;
                _tmpLastUpdatedTime = _cursor.getString(_cursorIndexOfLastUpdatedTime);
                _result.setLastUpdatedTime(_tmpLastUpdatedTime);
                // Booleans use the same != 0 decoding as in getByTabCode, so the two readers give
                // the same field values for the same stored row.
                final boolean _tmpCommentFlag;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCommentFlag);
                _tmpCommentFlag = _tmp != 0;
                _result.setCommentFlag(_tmpCommentFlag);
                final boolean _tmpDiscardFlag;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDiscardFlag);
                _tmpDiscardFlag = _tmp_1 != 0;
                _result.setDiscardFlag(_tmpDiscardFlag);
                final boolean _tmpEditFlag;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfEditFlag);
                _tmpEditFlag = _tmp_2 != 0;
                _result.setEditFlag(_tmpEditFlag);
                final boolean _tmpViewFlag;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfViewFlag);
                _tmpViewFlag = _tmp_3 != 0;
                _result.setViewFlag(_tmpViewFlag);
                final boolean _tmpWithdrawFlag;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfWithdrawFlag);
                _tmpWithdrawFlag = _tmp_4 != 0;
                _result.setWithdrawFlag(_tmpWithdrawFlag);
                final boolean _tmpRecallFlag;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfRecallFlag);
                _tmpRecallFlag = _tmp_5 != 0;
                _result.setRecallFlag(_tmpRecallFlag);
                final boolean _tmpApproveFlag;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfApproveFlag);
                _tmpApproveFlag = _tmp_6 != 0;
                _result.setApproveFlag(_tmpApproveFlag);
                final boolean _tmpRejectFlag;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfRejectFlag);
                _tmpRejectFlag = _tmp_7 != 0;
                _result.setRejectFlag(_tmpRejectFlag);
                final boolean _tmpDetailsFlag;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfDetailsFlag);
                _tmpDetailsFlag = _tmp_8 != 0;
                _result.setDetailsFlag(_tmpDetailsFlag);
                final boolean _tmpEscalateFlag;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfEscalateFlag);
                _tmpEscalateFlag = _tmp_9 != 0;
                _result.setEscalateFlag(_tmpEscalateFlag);
                final boolean _tmpPreviewFlag;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfPreviewFlag);
                _tmpPreviewFlag = _tmp_10 != 0;
                _result.setPreviewFlag(_tmpPreviewFlag);
                final boolean _tmpReScheduleFlag;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfReScheduleFlag);
                _tmpReScheduleFlag = _tmp_11 != 0;
                _result.setReScheduleFlag(_tmpReScheduleFlag);
                final boolean _tmpRecordResponse;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfRecordResponse);
                _tmpRecordResponse = _tmp_12 != 0;
                _result.setRecordResponse(_tmpRecordResponse);
                final boolean _tmpHistoryFlag;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfHistoryFlag);
                _tmpHistoryFlag = _tmp_13 != 0;
                _result.setHistoryFlag(_tmpHistoryFlag);
                final boolean _tmpIsOwner;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsOwner);
                _tmpIsOwner = _tmp_14 != 0;
                _result.setOwner(_tmpIsOwner);
                final boolean _tmpIsProfileBasedWalk;
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfIsProfileBasedWalk);
                _tmpIsProfileBasedWalk = _tmp_15 != 0;
                _result.setProfileBasedWalk(_tmpIsProfileBasedWalk);
                final String _tmpOverdueFlag;
                _tmpOverdueFlag = _cursor.getString(_cursorIndexOfOverdueFlag);
                _result.setOverdueFlag(_tmpOverdueFlag);
                final String _tmpShowCommentBox;
                _tmpShowCommentBox = _cursor.getString(_cursorIndexOfShowCommentBox);
                _result.setShowCommentBox(_tmpShowCommentBox);
                final int _tmpClusterChildId;
                _tmpClusterChildId = _cursor.getInt(_cursorIndexOfClusterChildId);
                _result.setClusterChildId(_tmpClusterChildId);
                final String _tmpOfflineFlag;
                _tmpOfflineFlag = _cursor.getString(_cursorIndexOfOfflineFlag);
                _result.setOfflineFlag(_tmpOfflineFlag);
                final String _tmpOfflineClaim;
                _tmpOfflineClaim = _cursor.getString(_cursorIndexOfOfflineClaim);
                _result.setOfflineClaim(_tmpOfflineClaim);
                final boolean _tmpReassignFlag;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfReassignFlag);
                _tmpReassignFlag = _tmp_16 != 0;
                _result.setReassignFlag(_tmpReassignFlag);
                // The unreadComments column again goes through SetConverters.stringToSet into
                // setPendingIds, mirroring the list reader.
                final Set<String> _tmpUnreadComments;
                final String _tmp_17;
                _tmp_17 = _cursor.getString(_cursorIndexOfUnreadComments);
                _tmpUnreadComments = SetConverters.stringToSet(_tmp_17);
                _result.setPendingIds(_tmpUnreadComments);
                final String _tmpStartDate;
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                _result.setStartDate(_tmpStartDate);
                final String _tmpWalkImageKey;
                _tmpWalkImageKey = _cursor.getString(_cursorIndexOfWalkImageKey);
                _result.setWalkImageKey(_tmpWalkImageKey);
                final String _tmpScheduleCategory;
                _tmpScheduleCategory = _cursor.getString(_cursorIndexOfScheduleCategory);
                _result.setScheduleCategory(_tmpScheduleCategory);
                final String _tmpAnnouncedVisit;
                _tmpAnnouncedVisit = _cursor.getString(_cursorIndexOfAnnouncedVisit);
                _result.setAnnouncedVisit(_tmpAnnouncedVisit);
                final String _tmpWalkStartDate;
                _tmpWalkStartDate = _cursor.getString(_cursorIndexOfWalkStartDate);
                _result.setWalkStartDate(_tmpWalkStartDate);
                final String _tmpWalkName;
                _tmpWalkName = _cursor.getString(_cursorIndexOfWalkName);
                _result.setWalkName(_tmpWalkName);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _result.setProfileId(_tmpProfileId);
                final String _tmpWalkDescription;
                _tmpWalkDescription = _cursor.getString(_cursorIndexOfWalkDescription);
                _result.setWalkDescription(_tmpWalkDescription);
                final String _tmpClaimDate;
                _tmpClaimDate = _cursor.getString(_cursorIndexOfClaimDate);
                _result.setClaimDate(_tmpClaimDate);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _result.setDisplayDate(_tmpDisplayDate);
                final long _tmpCutOffTime;
                _tmpCutOffTime = _cursor.getLong(_cursorIndexOfCutOffTime);
                _result.setCutOffTime(_tmpCutOffTime);
                final String _tmpCreatedBy;
                _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
                _result.setCreatedBy(_tmpCreatedBy);
                final String _tmpClaimFlag;
                _tmpClaimFlag = _cursor.getString(_cursorIndexOfClaimFlag);
                _result.setClaimFlag(_tmpClaimFlag);
                final String _tmpWalkParticipants;
                _tmpWalkParticipants = _cursor.getString(_cursorIndexOfWalkParticipants);
                _result.setWalkParticipants(_tmpWalkParticipants);
                final String _tmpCreatorUnit;
                _tmpCreatorUnit = _cursor.getString(_cursorIndexOfCreatorUnit);
                _result.setCreatorUnit(_tmpCreatorUnit);
                // The summary text is decoded with
                // StorewalkModelConverters.stringToStorewalkModel, exactly as in the list reader.
                final FormSummary _tmpWalkSummary;
                final String _tmp_18;
                _tmp_18 = _cursor.getString(_cursorIndexOfWalkSummary);
                _tmpWalkSummary = StorewalkModelConverters.stringToStorewalkModel(_tmp_18);
                _result.setWalkSummary(_tmpWalkSummary);
                final boolean _tmpShowUnlockAll;
                final int _tmp_19;
                _tmp_19 = _cursor.getInt(_cursorIndexOfShowUnlockAll);
                _tmpShowUnlockAll = _tmp_19 != 0;
                _result.setShowUnlockAll(_tmpShowUnlockAll);
                final String _tmpDepartmentId;
                _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
                _result.setDepartmentId(_tmpDepartmentId);
                final String _tmpAssignUnit;
                _tmpAssignUnit = _cursor.getString(_cursorIndexOfAssignUnit);
                _result.setAssignUnit(_tmpAssignUnit);
                final String _tmpAssignUnitName;
                _tmpAssignUnitName = _cursor.getString(_cursorIndexOfAssignUnitName);
                _result.setAssignUnitName(_tmpAssignUnitName);
                final String _tmpDisplayApprovalDate;
                _tmpDisplayApprovalDate = _cursor.getString(_cursorIndexOfDisplayApprovalDate);
                _result.setDisplayApprovalDate(_tmpDisplayApprovalDate);
                final String _tmpUnitId;
                _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
                _result.setUnitId(_tmpUnitId);
            } else
            {
                // No matching row: the caller receives null instead of an empty model and must
                // check for it before use.
                _result = null;
            }
            return _result;
        } finally
        {
            // The cleanup order matches the list reader: close the cursor, then release the pooled
            // query, whether the method returns normally or throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the smallest txnTime stored under one tabCode. Stored values of 500, 120 and 900
     * give 120. This is the same value as the first element's txnTime in getByTabCode for that
     * tabCode.
     */
    @Override
    public long getMinTxnTime(String tabCode)
    {
        // An aggregate query such as MIN always produces exactly one row, even when no rows match.
        // In that case the row's single value is NULL, not a missing row.
        final String _sql = "SELECT MIN(txnTime) FROM walkModels WHERE walkModels.tabCode = ?";
        // The pooled query holds a single argument, which is bound at position 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (tabCode == null)
        {
            _statement.bindNull(_argIndex);
        } else
        {
            _statement.bindString(_argIndex, tabCode);
        }
        final Cursor _cursor = __db.query(_statement);
        try
        {
            // Assigned exactly once, either from the cursor in the first branch or from the 0
            // fallback in the else branch.
            final long _result;
            // The aggregate yields one row, so moveToFirst succeeds whenever the query returns a
            // row. The else branch with 0 is taken only if the cursor comes back with no rows at
            // all.
            if (_cursor.moveToFirst())
            {
                // Column 0 is the only column the query produces: the MIN value. It is read with
                // getLong to match the type used for txnTime elsewhere.
                _result = _cursor.getLong(0);
            } else
            {
                _result = 0;
            }
            return _result;
        } finally
        {
            // Closes the cursor and returns the pooled query on every exit path, the same as the
            // other two readers.
            _cursor.close();
            _statement.release();
        }
    }
}
