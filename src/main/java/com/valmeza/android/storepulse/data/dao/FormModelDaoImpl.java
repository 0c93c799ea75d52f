/*
 * Stores FormModel objects in the formModels table of a Room database and reads them back. The
 * constructor builds one insertion adapter and three reusable delete statements on the database it
 * is given. Each write method runs one of these inside its own transaction. Each read method takes
 * a pooled query object, binds its arguments, maps cursor columns to FormModel setters by column
 * name, and closes the cursor and returns the query object in a finally block. Writes fill
 * parameters by position, so the bind order must match the INSERT column list, while reads locate
 * columns by name. Any null text argument in a WHERE clause is compared with "=", which SQL never
 * treats as true, so such a call matches no rows.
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
import com.valmeza.android.storepulse.data.entities.FormModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked suppression covers the insertion adapter, which is created as an
 * EntityInsertionAdapter<FormModel> but stored in a field without its type argument.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FormModelDaoImpl implements FormModelDao {
  // Database shared by every member. The insertion adapter and the three delete statements are
  // bound to it in the constructor, and the read methods query it directly.
  private final RoomDatabase __db;

  // Created once in the constructor and reused by insert and insertAll. It takes its SQL from
  // createQuery and calls bind once for each entity before executing.
  private final EntityInsertionAdapter __insertionAdapterOfFormModel;

  // Reusable statement that empties the table. deleteAll acquires it for one execution and
  // releases it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable delete keyed on tabCode alone, with a single placeholder. Only deleteByTabCode uses
  // it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTabCode;

  // Reusable delete keyed on three values. deleteByTabCodeModelAndTraceId binds them in the order
  // tabCode, modelId, formTraceId, which matches the placeholder order in its SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTabCodeModelAndTraceId;

  // Only stores the database and wires each statement object to it; no SQL runs here. Each
  // statement's text comes from its createQuery method when the statement is first acquired.
  public FormModelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The type argument fixes the second parameter of bind to FormModel, so the binding code below
    // can call the entity's getters without casts.
    this.__insertionAdapterOfFormModel = new EntityInsertionAdapter<FormModel>(__db) {
      // The column list and the 59 placeholders pair up by position, so the bind indices below
      // must follow this exact order, and adding or moving a column means renumbering every later
      // bind call. OR REPLACE makes a new row that conflicts with an existing row on a unique or
      // primary key constraint replace that row instead of aborting the insert.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `formModels`(`formTraceId`,`modelId`,`tabCode`,`txnTime`,`domainId`,`startTime`,`userId`,`creationTime`,`status`,`categoryId`,`lastUpdatedTime`,`commentFlag`,`discardFlag`,`editFlag`,`viewFlag`,`withdrawFlag`,`recallFlag`,`approveFlag`,`rejectFlag`,`detailsFlag`,`escalateFlag`,`previewFlag`,`reScheduleFlag`,`recordResponse`,`historyFlag`,`isOwner`,`isProfileBasedWalk`,`overdueFlag`,`showCommentBox`,`clusterChildId`,`offlineFlag`,`offlineClaim`,`reassignFlag`,`unreadComments`,`modelName`,`modelDescription`,`modelCategory`,`modelResponseString`,`showSummaryPercentage`,`showProgress`,`showModelPercentage`,`percentage`,`profileDept`,`endTime`,`executionLevel`,`langCode`,`allowPartial`,`txnCategory`,`fileKey`,`eventEndTime`,`eventStartTime`,`isVaild`,`modelLogo`,`lastFetchedTime`,`cycleNo`,`allowManualTask`,`formSummary`,`linkFlag`,`linkAddFlag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into parameters 1 through 59, from formTraceId at index 1 to linkAddFlag
      // at index 59. Absent text values become SQL NULL, numeric values are bound with bindLong,
      // and booleans are bound as 1 or 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, FormModel value) {
        // Each text getter is checked before binding because bindString does not accept null. A
        // null value is stored as NULL, and the readers get it back as null through getString.
        if (value.getFormTraceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFormTraceId());
        }
        if (value.getModelId() == null) {
          stmt.bindNull(2);
        } else {
          // modelId at index 2 is one of the three keys that the single-row reader and the
          // three-key delete match on.
          stmt.bindString(2, value.getModelId());
        }
        if (value.getTabCode() == null) {
          stmt.bindNull(3);
        } else {
          // tabCode at index 3 is the column that every query and keyed delete in this class
          // filters on.
          stmt.bindString(3, value.getTabCode());
        }
        // txnTime and domainId are bound directly, with no null branch. txnTime is the sort key
        // for getAllByTabCodeOrderedByTime and the value that getMinTxnTime aggregates.
        stmt.bindLong(4, value.getTxnTime());
        stmt.bindLong(5, value.getDomainId());
        if (value.getStartTime() == null) {
          stmt.bindNull(6);
        } else {
          // startTime is kept as text, so it is stored exactly as the entity holds it, with no
          // conversion or parsing.
          stmt.bindString(6, value.getStartTime());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        if (value.getCreationTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreationTime());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategoryId());
        }
        if (value.getLastUpdatedTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastUpdatedTime());
        }
        // Booleans are stored as integers, with true as 1 and false as 0. The readers test getInt
        // != 0, so a stored 1 reads back as true, and any other nonzero integer placed in the
        // column would also read as true.
        final int _tmp;
        _tmp = value.isCommentFlag() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDiscardFlag() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isEditFlag() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isViewFlag() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isWithdrawFlag() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isRecallFlag() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isApproveFlag() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isRejectFlag() ? 1 : 0;
        stmt.bindLong(19, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isDetailsFlag() ? 1 : 0;
        stmt.bindLong(20, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isEscalateFlag() ? 1 : 0;
        stmt.bindLong(21, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isPreviewFlag() ? 1 : 0;
        stmt.bindLong(22, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isReScheduleFlag() ? 1 : 0;
        stmt.bindLong(23, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.isRecordResponse() ? 1 : 0;
        stmt.bindLong(24, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isHistoryFlag() ? 1 : 0;
        stmt.bindLong(25, _tmp_13);
        final int _tmp_14;
        // isOwner at index 26 pairs with the column named isOwner, and the readers call setOwner
        // with it.
        _tmp_14 = value.isOwner() ? 1 : 0;
        stmt.bindLong(26, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isProfileBasedWalk() ? 1 : 0;
        stmt.bindLong(27, _tmp_15);
        // overdueFlag, showCommentBox, offlineFlag and offlineClaim are bound as text with the
        // null check, not as 0 or 1. Their values therefore round-trip as whatever strings the
        // entity holds.
        if (value.getOverdueFlag() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getOverdueFlag());
        }
        if (value.getShowCommentBox() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getShowCommentBox());
        }
        // clusterChildId is bound with bindLong but read back with getInt and passed to
        // setClusterChildId as an int. Only values within int range come back unchanged.
        stmt.bindLong(30, value.getClusterChildId());
        if (value.getOfflineFlag() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getOfflineFlag());
        }
        if (value.getOfflineClaim() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOfflineClaim());
        }
        final int _tmp_16;
        // reassignFlag at index 33 is the last boolean before the first converted value.
        _tmp_16 = value.isReassignFlag() ? 1 : 0;
        stmt.bindLong(33, _tmp_16);
        // The pending-id set is turned into one string by SetConverters.setToString and written to
        // parameter 34, the unreadComments column. The null check applies to the converter's
        // output, so what setToString returns for a given set decides whether NULL is stored.
        final String _tmp_17 = SetConverters.setToString(value.getPendingIds());
        if (_tmp_17 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_17);
        }
        // Parameters 35 to 38 hold the model's name, description, category and response text, each
        // with the same null-to-NULL rule.
        if (value.getModelName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getModelName());
        }
        if (value.getModelDescription() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getModelDescription());
        }
        if (value.getModelCategory() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getModelCategory());
        }
        // The value from getModelResponse goes into the column named modelResponseString at index
        // 38. The readers look up that same column name and pass the value to setModelResponse.
        if (value.getModelResponse() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getModelResponse());
        }
        // showSummaryPercentage, showProgress and showModelPercentage are stored as text, not as
        // 0/1 booleans.
        if (value.getShowSummaryPercentage() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getShowSummaryPercentage());
        }
        if (value.getShowProgress() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getShowProgress());
        }
        if (value.getShowModelPercentage() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getShowModelPercentage());
        }
        // percentage is bound with bindLong but read back with getInt, so only values within int
        // range round-trip unchanged.
        stmt.bindLong(42, value.getPercentage());
        if (value.getProfileDept() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getProfileDept());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getEndTime());
        }
        // executionLevel is bound and read as a long, so its full range is preserved both ways.
        stmt.bindLong(45, value.getExecutionLevel());
        if (value.getLangCode() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getLangCode());
        }
        // allowPartial is text, not a 0/1 flag, so the readers copy back the stored string or
        // null.
        if (value.getAllowPartial() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getAllowPartial());
        }
        if (value.getTxnCategory() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getTxnCategory());
        }
        if (value.getFileKey() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getFileKey());
        }
        if (value.getEventEndTime() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getEventEndTime());
        }
        if (value.getEventStartTime() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getEventStartTime());
        }
        // isValid returns text here, so the same null check applies. The value lands in parameter
        // 52, the column spelled isVaild. The readers use that same spelling, so the spelling in
        // the INSERT and in the readers must change together.
        if (value.isValid() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.isValid());
        }
        if (value.getModelLogo() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getModelLogo());
        }
        // lastFetchedTime and cycleNo are bound directly, with no null branch. cycleNo is read
        // back with getInt, so values outside int range would not survive a round-trip.
        stmt.bindLong(54, value.getLastFetchedTime());
        stmt.bindLong(55, value.getCycleNo());
        if (value.getAllowManualTask() == null) {
          // allowManualTask at index 56 is the last plain text column before the converted form
          // summary.
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getAllowManualTask());
        }
        // The form summary is converted to a string by
        // StorewalkModelConverters.storewalkModelToString and stored in parameter 57. A null
        // converter result is stored as NULL. The readers pass the stored text to
        // stringToStorewalkModel, so a summary round-trips only if the two converter methods
        // reverse each other.
        final String _tmp_18 = StorewalkModelConverters.storewalkModelToString(value.getFormSummary());
        if (_tmp_18 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, _tmp_18);
        }
        // The two link booleans fill parameters 58 and 59. Index 59 must equal the number of
        // placeholders in createQuery, or the statement fails to bind.
        final int _tmp_19;
        _tmp_19 = value.isLinkFlag() ? 1 : 0;
        stmt.bindLong(58, _tmp_19);
        final int _tmp_20;
        _tmp_20 = value.isLinkAddFlag() ? 1 : 0;
        stmt.bindLong(59, _tmp_20);
      }
    };
    // With no WHERE clause, this statement removes every row for every tabCode.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM formModels";
        return _query;
      }
    };
    // Takes one argument, bound at slot 1 by deleteByTabCode.
    this.__preparedStmtOfDeleteByTabCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM formModels WHERE formModels.tabCode = ?";
        return _query;
      }
    };
    // modelId and formTraceId are written without the table prefix while tabCode has one. With a
    // single table in FROM, both forms name the same columns.
    this.__preparedStmtOfDeleteByTabCodeModelAndTraceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM formModels WHERE formModels.tabCode = ? AND modelId = ? AND formTraceId = ?";
        return _query;
      }
    };
  }

  // Writes one entity in its own transaction. If binding or the insert throws, endTransaction runs
  // without setTransactionSuccessful having been called, so the insert is rolled back. A
  // conflicting existing row is replaced rather than duplicated.
  @Override
  public void insert(FormModel model) {
    __db.beginTransaction();
    try {
      // The adapter binds the entity through the bind method above and executes the INSERT OR
      // REPLACE.
      __insertionAdapterOfFormModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction, so either every entity is stored or, if any insert
  // throws, none are. For example, if the second of three entities fails, the table is left as it
  // was before the call. An empty list commits a transaction that changes nothing.
  @Override
  public void insertAll(List<FormModel> models) {
    __db.beginTransaction();
    try {
      // The adapter binds and executes its single statement once for each element, in list order.
      // When two elements conflict on a key, the later one replaces the earlier.
      __insertionAdapterOfFormModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row from formModels in one transaction.
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction opens and released only in the finally
    // block, after endTransaction. It is therefore returned for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, but the value is discarded, so
      // callers cannot tell whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Removes every row whose tabCode equals the argument. A null tabCode binds NULL, and tabCode =
  // NULL is never true in SQL, so that call deletes nothing yet still commits.
  @Override
  public void deleteByTabCode(String tabCode) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTabCode.acquire();
    __db.beginTransaction();
    try {
      // Slot 1 is the only placeholder in this statement.
      int _argIndex = 1;
      if (tabCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tabCode);
      }
      // The row count is discarded here as well, so deleting from a tab with no rows looks the
      // same to the caller as a real delete.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTabCode.release(_stmt);
    }
  }

  // Removes the rows that match all three keys together, the same key set that
  // getByTabCodeModelAndTraceId reads. A null in any argument makes the whole condition fail, so
  // no row is removed.
  @Override
  public void deleteByTabCodeModelAndTraceId(String tabCode, String modelId, String formTraceId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTabCodeModelAndTraceId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (tabCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tabCode);
      }
      // Each slot index follows the placeholder order tabCode, modelId, formTraceId. Swapping two
      // arguments would silently match different rows or none.
      _argIndex = 2;
      if (modelId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, modelId);
      }
      _argIndex = 3;
      if (formTraceId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, formTraceId);
      }
      // The delete and commit happen inside the try, so a failure here rolls back and the
      // statement is still released in the finally block.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTabCodeModelAndTraceId.release(_stmt);
    }
  }

  // Returns all rows of one tab with the smallest txnTime first. Rows with equal txnTime come back
  // in no guaranteed order. The result is an empty list, never null, when nothing matches, which
  // includes a null tabCode.
  @Override
  public List<FormModel> getAllByTabCodeOrderedByTime(String tabCode) {
    final String _sql = "SELECT * FROM formModels WHERE formModels.tabCode = ? ORDER BY formModels.txnTime ASC";
    // Takes a query object with one argument slot from Room's pool. It is handed back by release
    // in the finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tabCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tabCode);
    }
    // The query runs without a transaction, so the rows read reflect the table at the moment the
    // query executes.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the row loop, so the column order of
      // SELECT * does not matter. getColumnIndexOrThrow throws if the table lacks any of these 59
      // names, so every column is required for reading to work at all.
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
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("isOwner");
      final int _cursorIndexOfProfileBasedWalk = _cursor.getColumnIndexOrThrow("isProfileBasedWalk");
      final int _cursorIndexOfOverdueFlag = _cursor.getColumnIndexOrThrow("overdueFlag");
      final int _cursorIndexOfShowCommentBox = _cursor.getColumnIndexOrThrow("showCommentBox");
      final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
      final int _cursorIndexOfOfflineFlag = _cursor.getColumnIndexOrThrow("offlineFlag");
      final int _cursorIndexOfOfflineClaim = _cursor.getColumnIndexOrThrow("offlineClaim");
      final int _cursorIndexOfReassignFlag = _cursor.getColumnIndexOrThrow("reassignFlag");
      // The text of the unreadComments column is what fills the pending-id set, matching parameter
      // 34 on the write side.
      final int _cursorIndexOfUnreadComments = _cursor.getColumnIndexOrThrow("unreadComments");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
      final int _cursorIndexOfModelDescription = _cursor.getColumnIndexOrThrow("modelDescription");
      final int _cursorIndexOfModelCategory = _cursor.getColumnIndexOrThrow("modelCategory");
      // The modelResponseString column feeds setModelResponse, the counterpart of getModelResponse
      // at parameter 38.
      final int _cursorIndexOfModelResponse = _cursor.getColumnIndexOrThrow("modelResponseString");
      final int _cursorIndexOfShowSummaryPercentage = _cursor.getColumnIndexOrThrow("showSummaryPercentage");
      final int _cursorIndexOfShowProgress = _cursor.getColumnIndexOrThrow("showProgress");
      final int _cursorIndexOfShowModelPercentage = _cursor.getColumnIndexOrThrow("showModelPercentage");
      final int _cursorIndexOfPercentage = _cursor.getColumnIndexOrThrow("percentage");
      final int _cursorIndexOfProfileDept = _cursor.getColumnIndexOrThrow("profileDept");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfExecutionLevel = _cursor.getColumnIndexOrThrow("executionLevel");
      final int _cursorIndexOfLangCode = _cursor.getColumnIndexOrThrow("langCode");
      final int _cursorIndexOfAllowPartial = _cursor.getColumnIndexOrThrow("allowPartial");
      final int _cursorIndexOfTxnCategory = _cursor.getColumnIndexOrThrow("txnCategory");
      final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
      final int _cursorIndexOfEventEndTime = _cursor.getColumnIndexOrThrow("eventEndTime");
      final int _cursorIndexOfEventStartTime = _cursor.getColumnIndexOrThrow("eventStartTime");
      // The isVaild spelling matches the INSERT column list, and both must name the same column.
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("isVaild");
      final int _cursorIndexOfModelLogo = _cursor.getColumnIndexOrThrow("modelLogo");
      final int _cursorIndexOfLastFetchedTime = _cursor.getColumnIndexOrThrow("lastFetchedTime");
      final int _cursorIndexOfCycleNo = _cursor.getColumnIndexOrThrow("cycleNo");
      final int _cursorIndexOfAllowManualTask = _cursor.getColumnIndexOrThrow("allowManualTask");
      final int _cursorIndexOfFormSummary = _cursor.getColumnIndexOrThrow("formSummary");
      final int _cursorIndexOfLinkFlag = _cursor.getColumnIndexOrThrow("linkFlag");
      final int _cursorIndexOfLinkAddFlag = _cursor.getColumnIndexOrThrow("linkAddFlag");
      // The list is presized from getCount, so it does not grow while rows are added. With zero
      // rows it stays empty and is returned as is.
      final List<FormModel> _result = new ArrayList<FormModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once, in the
      // ORDER BY order, and stops when it returns false.
      while(_cursor.moveToNext()) {
        final FormModel _item;
        _item = new FormModel();
        final String _tmpFormTraceId;
        // getString returns null for a NULL column, which restores the null that bindNull wrote.
        _tmpFormTraceId = _cursor.getString(_cursorIndexOfFormTraceId);
        _item.setFormTraceId(_tmpFormTraceId);
        final String _tmpModelId;
        _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
        _item.setModelId(_tmpModelId);
        final String _tmpTabCode;
        _tmpTabCode = _cursor.getString(_cursorIndexOfTabCode);
        _item.setTabCode(_tmpTabCode);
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
        final boolean _tmpCommentFlag;
        // A flag reads true for any nonzero stored integer. For example, a stored 1 gives true and
        // a stored 0 gives false.
        _tmpCommentFlag = _cursor.getInt(_cursorIndexOfCommentFlag) != 0;
        _item.setCommentFlag(_tmpCommentFlag);
        final boolean _tmpDiscardFlag;
        _tmpDiscardFlag = _cursor.getInt(_cursorIndexOfDiscardFlag) != 0;
        _item.setDiscardFlag(_tmpDiscardFlag);
        final boolean _tmpEditFlag;
        _tmpEditFlag = _cursor.getInt(_cursorIndexOfEditFlag) != 0;
        _item.setEditFlag(_tmpEditFlag);
        final boolean _tmpViewFlag;
        _tmpViewFlag = _cursor.getInt(_cursorIndexOfViewFlag) != 0;
        _item.setViewFlag(_tmpViewFlag);
        final boolean _tmpWithdrawFlag;
        _tmpWithdrawFlag = _cursor.getInt(_cursorIndexOfWithdrawFlag) != 0;
        _item.setWithdrawFlag(_tmpWithdrawFlag);
        final boolean _tmpRecallFlag;
        _tmpRecallFlag = _cursor.getInt(_cursorIndexOfRecallFlag) != 0;
        _item.setRecallFlag(_tmpRecallFlag);
        final boolean _tmpApproveFlag;
        _tmpApproveFlag = _cursor.getInt(_cursorIndexOfApproveFlag) != 0;
        _item.setApproveFlag(_tmpApproveFlag);
        final boolean _tmpRejectFlag;
        _tmpRejectFlag = _cursor.getInt(_cursorIndexOfRejectFlag) != 0;
        _item.setRejectFlag(_tmpRejectFlag);
        final boolean _tmpDetailsFlag;
        _tmpDetailsFlag = _cursor.getInt(_cursorIndexOfDetailsFlag) != 0;
        _item.setDetailsFlag(_tmpDetailsFlag);
        final boolean _tmpEscalateFlag;
        _tmpEscalateFlag = _cursor.getInt(_cursorIndexOfEscalateFlag) != 0;
        _item.setEscalateFlag(_tmpEscalateFlag);
        final boolean _tmpPreviewFlag;
        _tmpPreviewFlag = _cursor.getInt(_cursorIndexOfPreviewFlag) != 0;
        _item.setPreviewFlag(_tmpPreviewFlag);
        final boolean _tmpReScheduleFlag;
        _tmpReScheduleFlag = _cursor.getInt(_cursorIndexOfReScheduleFlag) != 0;
        _item.setReScheduleFlag(_tmpReScheduleFlag);
        final boolean _tmpRecordResponse;
        _tmpRecordResponse = _cursor.getInt(_cursorIndexOfRecordResponse) != 0;
        _item.setRecordResponse(_tmpRecordResponse);
        final boolean _tmpHistoryFlag;
        _tmpHistoryFlag = _cursor.getInt(_cursorIndexOfHistoryFlag) != 0;
        _item.setHistoryFlag(_tmpHistoryFlag);
        final boolean _tmpOwner;
        _tmpOwner = _cursor.getInt(_cursorIndexOfOwner) != 0;
        _item.setOwner(_tmpOwner);
        final boolean _tmpProfileBasedWalk;
        _tmpProfileBasedWalk = _cursor.getInt(_cursorIndexOfProfileBasedWalk) != 0;
        _item.setProfileBasedWalk(_tmpProfileBasedWalk);
        final String _tmpOverdueFlag;
        _tmpOverdueFlag = _cursor.getString(_cursorIndexOfOverdueFlag);
        _item.setOverdueFlag(_tmpOverdueFlag);
        final String _tmpShowCommentBox;
        _tmpShowCommentBox = _cursor.getString(_cursorIndexOfShowCommentBox);
        _item.setShowCommentBox(_tmpShowCommentBox);
        final int _tmpClusterChildId;
        // clusterChildId is read with getInt, so the long bound on write is narrowed to int.
        _tmpClusterChildId = _cursor.getInt(_cursorIndexOfClusterChildId);
        _item.setClusterChildId(_tmpClusterChildId);
        final String _tmpOfflineFlag;
        _tmpOfflineFlag = _cursor.getString(_cursorIndexOfOfflineFlag);
        _item.setOfflineFlag(_tmpOfflineFlag);
        final String _tmpOfflineClaim;
        _tmpOfflineClaim = _cursor.getString(_cursorIndexOfOfflineClaim);
        _item.setOfflineClaim(_tmpOfflineClaim);
        final boolean _tmpReassignFlag;
        _tmpReassignFlag = _cursor.getInt(_cursorIndexOfReassignFlag) != 0;
        _item.setReassignFlag(_tmpReassignFlag);
        // The unreadComments text goes through SetConverters.stringToSet before being stored as
        // pendingIds. What a NULL column becomes is decided by that converter.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUnreadComments);
        _item.setPendingIds(SetConverters.stringToSet(_tmp));
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        _item.setModelName(_tmpModelName);
        final String _tmpModelDescription;
        _tmpModelDescription = _cursor.getString(_cursorIndexOfModelDescription);
        _item.setModelDescription(_tmpModelDescription);
        final String _tmpModelCategory;
        _tmpModelCategory = _cursor.getString(_cursorIndexOfModelCategory);
        _item.setModelCategory(_tmpModelCategory);
        final String _tmpModelResponse;
        _tmpModelResponse = _cursor.getString(_cursorIndexOfModelResponse);
        _item.setModelResponse(_tmpModelResponse);
        final String _tmpShowSummaryPercentage;
        _tmpShowSummaryPercentage = _cursor.getString(_cursorIndexOfShowSummaryPercentage);
        _item.setShowSummaryPercentage(_tmpShowSummaryPercentage);
        final String _tmpShowProgress;
        _tmpShowProgress = _cursor.getString(_cursorIndexOfShowProgress);
        _item.setShowProgress(_tmpShowProgress);
        final String _tmpShowModelPercentage;
        _tmpShowModelPercentage = _cursor.getString(_cursorIndexOfShowModelPercentage);
        _item.setShowModelPercentage(_tmpShowModelPercentage);
        final int _tmpPercentage;
        _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
        _item.setPercentage(_tmpPercentage);
        final String _tmpProfileDept;
        _tmpProfileDept = _cursor.getString(_cursorIndexOfProfileDept);
        _item.setProfileDept(_tmpProfileDept);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final long _tmpExecutionLevel;
        _tmpExecutionLevel = _cursor.getLong(_cursorIndexOfExecutionLevel);
        _item.setExecutionLevel(_tmpExecutionLevel);
        final String _tmpLangCode;
        _tmpLangCode = _cursor.getString(_cursorIndexOfLangCode);
        _item.setLangCode(_tmpLangCode);
        final String _tmpAllowPartial;
        _tmpAllowPartial = _cursor.getString(_cursorIndexOfAllowPartial);
        _item.setAllowPartial(_tmpAllowPartial);
        final String _tmpTxnCategory;
        _tmpTxnCategory = _cursor.getString(_cursorIndexOfTxnCategory);
        _item.setTxnCategory(_tmpTxnCategory);
        final String _tmpFileKey;
        _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        _item.setFileKey(_tmpFileKey);
        final String _tmpEventEndTime;
        _tmpEventEndTime = _cursor.getString(_cursorIndexOfEventEndTime);
        _item.setEventEndTime(_tmpEventEndTime);
        final String _tmpEventStartTime;
        _tmpEventStartTime = _cursor.getString(_cursorIndexOfEventStartTime);
        _item.setEventStartTime(_tmpEventStartTime);
        final String _tmpValid;
        _tmpValid = _cursor.getString(_cursorIndexOfValid);
        _item.setValid(_tmpValid);
        final String _tmpModelLogo;
        _tmpModelLogo = _cursor.getString(_cursorIndexOfModelLogo);
        _item.setModelLogo(_tmpModelLogo);
        final long _tmpLastFetchedTime;
        _tmpLastFetchedTime = _cursor.getLong(_cursorIndexOfLastFetchedTime);
        _item.setLastFetchedTime(_tmpLastFetchedTime);
        final int _tmpCycleNo;
        _tmpCycleNo = _cursor.getInt(_cursorIndexOfCycleNo);
        _item.setCycleNo(_tmpCycleNo);
        final String _tmpAllowManualTask;
        _tmpAllowManualTask = _cursor.getString(_cursorIndexOfAllowManualTask);
        _item.setAllowManualTask(_tmpAllowManualTask);
        // The formSummary text is rebuilt into an object by
        // StorewalkModelConverters.stringToStorewalkModel, the reverse of the converter used in
        // bind.
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFormSummary);
        _item.setFormSummary(StorewalkModelConverters.stringToStorewalkModel(_tmp_1));
        final boolean _tmpLinkFlag;
        _tmpLinkFlag = _cursor.getInt(_cursorIndexOfLinkFlag) != 0;
        _item.setLinkFlag(_tmpLinkFlag);
        final boolean _tmpLinkAddFlag;
        _tmpLinkAddFlag = _cursor.getInt(_cursorIndexOfLinkAddFlag) != 0;
        _item.setLinkAddFlag(_tmpLinkAddFlag);
        // Each row is added only after all of its fields are set, so a converter or lookup that
        // throws mid-row leaves that row out and ends the call with the exception.
        _result.add(_item);
      }
      // The returned list holds objects built during this call, so changing them does not touch
      // the table until they are passed back through insert.
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both steps run even
      // when a column lookup or a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the row identified by tab, model and trace id, or returns null when none matches. There
  // is no ORDER BY, so if several rows share these three values, which one is returned is not
  // fixed.
  @Override
  public FormModel getByTabCodeModelAndTraceId(String tabCode, String modelId, String formTraceId) {
    final String _sql = "SELECT * FROM formModels WHERE formModels.tabCode = ? AND modelId = ? AND formTraceId = ?";
    // The query object is taken with three slots, one for each placeholder, and returned in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (tabCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tabCode);
    }
    // The slot index is reassigned before each bind so that each argument meets its own
    // placeholder.
    _argIndex = 2;
    if (modelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modelId);
    }
    _argIndex = 3;
    if (formTraceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formTraceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The same name lookup as in the list reader. A missing column throws here even when no row
      // would match.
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
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("isOwner");
      final int _cursorIndexOfProfileBasedWalk = _cursor.getColumnIndexOrThrow("isProfileBasedWalk");
      final int _cursorIndexOfOverdueFlag = _cursor.getColumnIndexOrThrow("overdueFlag");
      final int _cursorIndexOfShowCommentBox = _cursor.getColumnIndexOrThrow("showCommentBox");
      final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
      final int _cursorIndexOfOfflineFlag = _cursor.getColumnIndexOrThrow("offlineFlag");
      final int _cursorIndexOfOfflineClaim = _cursor.getColumnIndexOrThrow("offlineClaim");
      final int _cursorIndexOfReassignFlag = _cursor.getColumnIndexOrThrow("reassignFlag");
      final int _cursorIndexOfUnreadComments = _cursor.getColumnIndexOrThrow("unreadComments");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
      final int _cursorIndexOfModelDescription = _cursor.getColumnIndexOrThrow("modelDescription");
      final int _cursorIndexOfModelCategory = _cursor.getColumnIndexOrThrow("modelCategory");
      final int _cursorIndexOfModelResponse = _cursor.getColumnIndexOrThrow("modelResponseString");
      final int _cursorIndexOfShowSummaryPercentage = _cursor.getColumnIndexOrThrow("showSummaryPercentage");
      final int _cursorIndexOfShowProgress = _cursor.getColumnIndexOrThrow("showProgress");
      final int _cursorIndexOfShowModelPercentage = _cursor.getColumnIndexOrThrow("showModelPercentage");
      final int _cursorIndexOfPercentage = _cursor.getColumnIndexOrThrow("percentage");
      final int _cursorIndexOfProfileDept = _cursor.getColumnIndexOrThrow("profileDept");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfExecutionLevel = _cursor.getColumnIndexOrThrow("executionLevel");
      final int _cursorIndexOfLangCode = _cursor.getColumnIndexOrThrow("langCode");
      final int _cursorIndexOfAllowPartial = _cursor.getColumnIndexOrThrow("allowPartial");
      final int _cursorIndexOfTxnCategory = _cursor.getColumnIndexOrThrow("txnCategory");
      final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
      final int _cursorIndexOfEventEndTime = _cursor.getColumnIndexOrThrow("eventEndTime");
      final int _cursorIndexOfEventStartTime = _cursor.getColumnIndexOrThrow("eventStartTime");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("isVaild");
      final int _cursorIndexOfModelLogo = _cursor.getColumnIndexOrThrow("modelLogo");
      final int _cursorIndexOfLastFetchedTime = _cursor.getColumnIndexOrThrow("lastFetchedTime");
      final int _cursorIndexOfCycleNo = _cursor.getColumnIndexOrThrow("cycleNo");
      final int _cursorIndexOfAllowManualTask = _cursor.getColumnIndexOrThrow("allowManualTask");
      final int _cursorIndexOfFormSummary = _cursor.getColumnIndexOrThrow("formSummary");
      final int _cursorIndexOfLinkFlag = _cursor.getColumnIndexOrThrow("linkFlag");
      final int _cursorIndexOfLinkAddFlag = _cursor.getColumnIndexOrThrow("linkAddFlag");
      final FormModel _result;
      // Only the first row is read. moveToFirst returns false on an empty result, which leads to
      // the null branch.
      if(_cursor.moveToFirst()) {
        _result = new FormModel();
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
        final boolean _tmpCommentFlag;
        _tmpCommentFlag = _cursor.getInt(_cursorIndexOfCommentFlag) != 0;
        _result.setCommentFlag(_tmpCommentFlag);
        final boolean _tmpDiscardFlag;
        _tmpDiscardFlag = _cursor.getInt(_cursorIndexOfDiscardFlag) != 0;
        _result.setDiscardFlag(_tmpDiscardFlag);
        final boolean _tmpEditFlag;
        _tmpEditFlag = _cursor.getInt(_cursorIndexOfEditFlag) != 0;
        _result.setEditFlag(_tmpEditFlag);
        final boolean _tmpViewFlag;
        _tmpViewFlag = _cursor.getInt(_cursorIndexOfViewFlag) != 0;
        _result.setViewFlag(_tmpViewFlag);
        final boolean _tmpWithdrawFlag;
        _tmpWithdrawFlag = _cursor.getInt(_cursorIndexOfWithdrawFlag) != 0;
        _result.setWithdrawFlag(_tmpWithdrawFlag);
        final boolean _tmpRecallFlag;
        _tmpRecallFlag = _cursor.getInt(_cursorIndexOfRecallFlag) != 0;
        _result.setRecallFlag(_tmpRecallFlag);
        final boolean _tmpApproveFlag;
        _tmpApproveFlag = _cursor.getInt(_cursorIndexOfApproveFlag) != 0;
        _result.setApproveFlag(_tmpApproveFlag);
        final boolean _tmpRejectFlag;
        _tmpRejectFlag = _cursor.getInt(_cursorIndexOfRejectFlag) != 0;
        _result.setRejectFlag(_tmpRejectFlag);
        final boolean _tmpDetailsFlag;
        _tmpDetailsFlag = _cursor.getInt(_cursorIndexOfDetailsFlag) != 0;
        _result.setDetailsFlag(_tmpDetailsFlag);
        final boolean _tmpEscalateFlag;
        _tmpEscalateFlag = _cursor.getInt(_cursorIndexOfEscalateFlag) != 0;
        _result.setEscalateFlag(_tmpEscalateFlag);
        final boolean _tmpPreviewFlag;
        _tmpPreviewFlag = _cursor.getInt(_cursorIndexOfPreviewFlag) != 0;
        _result.setPreviewFlag(_tmpPreviewFlag);
        final boolean _tmpReScheduleFlag;
        _tmpReScheduleFlag = _cursor.getInt(_cursorIndexOfReScheduleFlag) != 0;
        _result.setReScheduleFlag(_tmpReScheduleFlag);
        final boolean _tmpRecordResponse;
        _tmpRecordResponse = _cursor.getInt(_cursorIndexOfRecordResponse) != 0;
        _result.setRecordResponse(_tmpRecordResponse);
        final boolean _tmpHistoryFlag;
        _tmpHistoryFlag = _cursor.getInt(_cursorIndexOfHistoryFlag) != 0;
        _result.setHistoryFlag(_tmpHistoryFlag);
        final boolean _tmpOwner;
        _tmpOwner = _cursor.getInt(_cursorIndexOfOwner) != 0;
        _result.setOwner(_tmpOwner);
        final boolean _tmpProfileBasedWalk;
        _tmpProfileBasedWalk = _cursor.getInt(_cursorIndexOfProfileBasedWalk) != 0;
        _result.setProfileBasedWalk(_tmpProfileBasedWalk);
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
        _tmpReassignFlag = _cursor.getInt(_cursorIndexOfReassignFlag) != 0;
        _result.setReassignFlag(_tmpReassignFlag);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUnreadComments);
        // The pending ids are rebuilt from the unreadComments text, as in the list reader.
        _result.setPendingIds(SetConverters.stringToSet(_tmp));
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        _result.setModelName(_tmpModelName);
        final String _tmpModelDescription;
        _tmpModelDescription = _cursor.getString(_cursorIndexOfModelDescription);
        _result.setModelDescription(_tmpModelDescription);
        final String _tmpModelCategory;
        _tmpModelCategory = _cursor.getString(_cursorIndexOfModelCategory);
        _result.setModelCategory(_tmpModelCategory);
        final String _tmpModelResponse;
        _tmpModelResponse = _cursor.getString(_cursorIndexOfModelResponse);
        _result.setModelResponse(_tmpModelResponse);
        final String _tmpShowSummaryPercentage;
        _tmpShowSummaryPercentage = _cursor.getString(_cursorIndexOfShowSummaryPercentage);
        _result.setShowSummaryPercentage(_tmpShowSummaryPercentage);
        final String _tmpShowProgress;
        _tmpShowProgress = _cursor.getString(_cursorIndexOfShowProgress);
        _result.setShowProgress(_tmpShowProgress);
        final String _tmpShowModelPercentage;
        _tmpShowModelPercentage = _cursor.getString(_cursorIndexOfShowModelPercentage);
        _result.setShowModelPercentage(_tmpShowModelPercentage);
        final int _tmpPercentage;
        _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
        _result.setPercentage(_tmpPercentage);
        final String _tmpProfileDept;
        _tmpProfileDept = _cursor.getString(_cursorIndexOfProfileDept);
        _result.setProfileDept(_tmpProfileDept);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final long _tmpExecutionLevel;
        _tmpExecutionLevel = _cursor.getLong(_cursorIndexOfExecutionLevel);
        _result.setExecutionLevel(_tmpExecutionLevel);
        final String _tmpLangCode;
        _tmpLangCode = _cursor.getString(_cursorIndexOfLangCode);
        _result.setLangCode(_tmpLangCode);
        final String _tmpAllowPartial;
        _tmpAllowPartial = _cursor.getString(_cursorIndexOfAllowPartial);
        _result.setAllowPartial(_tmpAllowPartial);
        final String _tmpTxnCategory;
        _tmpTxnCategory = _cursor.getString(_cursorIndexOfTxnCategory);
        _result.setTxnCategory(_tmpTxnCategory);
        final String _tmpFileKey;
        _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        _result.setFileKey(_tmpFileKey);
        final String _tmpEventEndTime;
        _tmpEventEndTime = _cursor.getString(_cursorIndexOfEventEndTime);
        _result.setEventEndTime(_tmpEventEndTime);
        final String _tmpEventStartTime;
        _tmpEventStartTime = _cursor.getString(_cursorIndexOfEventStartTime);
        _result.setEventStartTime(_tmpEventStartTime);
        final String _tmpValid;
        _tmpValid = _cursor.getString(_cursorIndexOfValid);
        _result.setValid(_tmpValid);
        final String _tmpModelLogo;
        _tmpModelLogo = _cursor.getString(_cursorIndexOfModelLogo);
        _result.setModelLogo(_tmpModelLogo);
        final long _tmpLastFetchedTime;
        _tmpLastFetchedTime = _cursor.getLong(_cursorIndexOfLastFetchedTime);
        _result.setLastFetchedTime(_tmpLastFetchedTime);
        final int _tmpCycleNo;
        _tmpCycleNo = _cursor.getInt(_cursorIndexOfCycleNo);
        _result.setCycleNo(_tmpCycleNo);
        final String _tmpAllowManualTask;
        _tmpAllowManualTask = _cursor.getString(_cursorIndexOfAllowManualTask);
        _result.setAllowManualTask(_tmpAllowManualTask);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFormSummary);
        // The form summary is rebuilt with the same converter call as in the list reader.
        _result.setFormSummary(StorewalkModelConverters.stringToStorewalkModel(_tmp_1));
        final boolean _tmpLinkFlag;
        _tmpLinkFlag = _cursor.getInt(_cursorIndexOfLinkFlag) != 0;
        _result.setLinkFlag(_tmpLinkFlag);
        final boolean _tmpLinkAddFlag;
        _tmpLinkAddFlag = _cursor.getInt(_cursorIndexOfLinkAddFlag) != 0;
        _result.setLinkAddFlag(_tmpLinkAddFlag);
      } else {
        // Null is returned when no row matches, including when any argument was null, so callers
        // must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches on tab and trace id without modelId, so rows of different models can qualify. With
  // several matches, the one returned is not fixed. Returns null when none match.
  @Override
  public FormModel getByTabCodeAndTraceId(String tabCode, String formTraceId) {
    final String _sql = "SELECT * FROM formModels WHERE formModels.tabCode = ? AND formTraceId = ?";
    // Two slots, filled in the order tabCode, formTraceId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tabCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tabCode);
    }
    _argIndex = 2;
    if (formTraceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formTraceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Resolves all 59 column positions by name before reading, so a schema without any of them
      // fails here.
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
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("isOwner");
      final int _cursorIndexOfProfileBasedWalk = _cursor.getColumnIndexOrThrow("isProfileBasedWalk");
      final int _cursorIndexOfOverdueFlag = _cursor.getColumnIndexOrThrow("overdueFlag");
      final int _cursorIndexOfShowCommentBox = _cursor.getColumnIndexOrThrow("showCommentBox");
      final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
      final int _cursorIndexOfOfflineFlag = _cursor.getColumnIndexOrThrow("offlineFlag");
      final int _cursorIndexOfOfflineClaim = _cursor.getColumnIndexOrThrow("offlineClaim");
      final int _cursorIndexOfReassignFlag = _cursor.getColumnIndexOrThrow("reassignFlag");
      final int _cursorIndexOfUnreadComments = _cursor.getColumnIndexOrThrow("unreadComments");
      final int _cursorIndexOfModelName = _cursor.getColumnIndexOrThrow("modelName");
      final int _cursorIndexOfModelDescription = _cursor.getColumnIndexOrThrow("modelDescription");
      final int _cursorIndexOfModelCategory = _cursor.getColumnIndexOrThrow("modelCategory");
      final int _cursorIndexOfModelResponse = _cursor.getColumnIndexOrThrow("modelResponseString");
      final int _cursorIndexOfShowSummaryPercentage = _cursor.getColumnIndexOrThrow("showSummaryPercentage");
      final int _cursorIndexOfShowProgress = _cursor.getColumnIndexOrThrow("showProgress");
      final int _cursorIndexOfShowModelPercentage = _cursor.getColumnIndexOrThrow("showModelPercentage");
      final int _cursorIndexOfPercentage = _cursor.getColumnIndexOrThrow("percentage");
      final int _cursorIndexOfProfileDept = _cursor.getColumnIndexOrThrow("profileDept");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfExecutionLevel = _cursor.getColumnIndexOrThrow("executionLevel");
      final int _cursorIndexOfLangCode = _cursor.getColumnIndexOrThrow("langCode");
      final int _cursorIndexOfAllowPartial = _cursor.getColumnIndexOrThrow("allowPartial");
      final int _cursorIndexOfTxnCategory = _cursor.getColumnIndexOrThrow("txnCategory");
      final int _cursorIndexOfFileKey = _cursor.getColumnIndexOrThrow("fileKey");
      final int _cursorIndexOfEventEndTime = _cursor.getColumnIndexOrThrow("eventEndTime");
      final int _cursorIndexOfEventStartTime = _cursor.getColumnIndexOrThrow("eventStartTime");
      final int _cursorIndexOfValid = _cursor.getColumnIndexOrThrow("isVaild");
      final int _cursorIndexOfModelLogo = _cursor.getColumnIndexOrThrow("modelLogo");
      final int _cursorIndexOfLastFetchedTime = _cursor.getColumnIndexOrThrow("lastFetchedTime");
      final int _cursorIndexOfCycleNo = _cursor.getColumnIndexOrThrow("cycleNo");
      final int _cursorIndexOfAllowManualTask = _cursor.getColumnIndexOrThrow("allowManualTask");
      final int _cursorIndexOfFormSummary = _cursor.getColumnIndexOrThrow("formSummary");
      final int _cursorIndexOfLinkFlag = _cursor.getColumnIndexOrThrow("linkFlag");
      final int _cursorIndexOfLinkAddFlag = _cursor.getColumnIndexOrThrow("linkAddFlag");
      final FormModel _result;
      // Reads at most one row. An empty cursor makes the result null.
      if(_cursor.moveToFirst()) {
        _result = new FormModel();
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
        final boolean _tmpCommentFlag;
        _tmpCommentFlag = _cursor.getInt(_cursorIndexOfCommentFlag) != 0;
        _result.setCommentFlag(_tmpCommentFlag);
        final boolean _tmpDiscardFlag;
        _tmpDiscardFlag = _cursor.getInt(_cursorIndexOfDiscardFlag) != 0;
        _result.setDiscardFlag(_tmpDiscardFlag);
        final boolean _tmpEditFlag;
        _tmpEditFlag = _cursor.getInt(_cursorIndexOfEditFlag) != 0;
        _result.setEditFlag(_tmpEditFlag);
        final boolean _tmpViewFlag;
        _tmpViewFlag = _cursor.getInt(_cursorIndexOfViewFlag) != 0;
        _result.setViewFlag(_tmpViewFlag);
        final boolean _tmpWithdrawFlag;
        _tmpWithdrawFlag = _cursor.getInt(_cursorIndexOfWithdrawFlag) != 0;
        _result.setWithdrawFlag(_tmpWithdrawFlag);
        final boolean _tmpRecallFlag;
        _tmpRecallFlag = _cursor.getInt(_cursorIndexOfRecallFlag) != 0;
        _result.setRecallFlag(_tmpRecallFlag);
        final boolean _tmpApproveFlag;
        _tmpApproveFlag = _cursor.getInt(_cursorIndexOfApproveFlag) != 0;
        _result.setApproveFlag(_tmpApproveFlag);
        final boolean _tmpRejectFlag;
        _tmpRejectFlag = _cursor.getInt(_cursorIndexOfRejectFlag) != 0;
        _result.setRejectFlag(_tmpRejectFlag);
        final boolean _tmpDetailsFlag;
        _tmpDetailsFlag = _cursor.getInt(_cursorIndexOfDetailsFlag) != 0;
        _result.setDetailsFlag(_tmpDetailsFlag);
        final boolean _tmpEscalateFlag;
        _tmpEscalateFlag = _cursor.getInt(_cursorIndexOfEscalateFlag) != 0;
        _result.setEscalateFlag(_tmpEscalateFlag);
        final boolean _tmpPreviewFlag;
        _tmpPreviewFlag = _cursor.getInt(_cursorIndexOfPreviewFlag) != 0;
        _result.setPreviewFlag(_tmpPreviewFlag);
        final boolean _tmpReScheduleFlag;
        _tmpReScheduleFlag = _cursor.getInt(_cursorIndexOfReScheduleFlag) != 0;
        _result.setReScheduleFlag(_tmpReScheduleFlag);
        final boolean _tmpRecordResponse;
        _tmpRecordResponse = _cursor.getInt(_cursorIndexOfRecordResponse) != 0;
        _result.setRecordResponse(_tmpRecordResponse);
        final boolean _tmpHistoryFlag;
        _tmpHistoryFlag = _cursor.getInt(_cursorIndexOfHistoryFlag) != 0;
        _result.setHistoryFlag(_tmpHistoryFlag);
        final boolean _tmpOwner;
        _tmpOwner = _cursor.getInt(_cursorIndexOfOwner) != 0;
        _result.setOwner(_tmpOwner);
        final boolean _tmpProfileBasedWalk;
        _tmpProfileBasedWalk = _cursor.getInt(_cursorIndexOfProfileBasedWalk) != 0;
        _result.setProfileBasedWalk(_tmpProfileBasedWalk);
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
        _tmpReassignFlag = _cursor.getInt(_cursorIndexOfReassignFlag) != 0;
        _result.setReassignFlag(_tmpReassignFlag);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUnreadComments);
        // The unreadComments text becomes the pending-id set through SetConverters.stringToSet.
        _result.setPendingIds(SetConverters.stringToSet(_tmp));
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        _result.setModelName(_tmpModelName);
        final String _tmpModelDescription;
        _tmpModelDescription = _cursor.getString(_cursorIndexOfModelDescription);
        _result.setModelDescription(_tmpModelDescription);
        final String _tmpModelCategory;
        _tmpModelCategory = _cursor.getString(_cursorIndexOfModelCategory);
        _result.setModelCategory(_tmpModelCategory);
        final String _tmpModelResponse;
        _tmpModelResponse = _cursor.getString(_cursorIndexOfModelResponse);
        _result.setModelResponse(_tmpModelResponse);
        final String _tmpShowSummaryPercentage;
        _tmpShowSummaryPercentage = _cursor.getString(_cursorIndexOfShowSummaryPercentage);
        _result.setShowSummaryPercentage(_tmpShowSummaryPercentage);
        final String _tmpShowProgress;
        _tmpShowProgress = _cursor.getString(_cursorIndexOfShowProgress);
        _result.setShowProgress(_tmpShowProgress);
        final String _tmpShowModelPercentage;
        _tmpShowModelPercentage = _cursor.getString(_cursorIndexOfShowModelPercentage);
        _result.setShowModelPercentage(_tmpShowModelPercentage);
        final int _tmpPercentage;
        _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
        _result.setPercentage(_tmpPercentage);
        final String _tmpProfileDept;
        _tmpProfileDept = _cursor.getString(_cursorIndexOfProfileDept);
        _result.setProfileDept(_tmpProfileDept);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final long _tmpExecutionLevel;
        _tmpExecutionLevel = _cursor.getLong(_cursorIndexOfExecutionLevel);
        _result.setExecutionLevel(_tmpExecutionLevel);
        final String _tmpLangCode;
        _tmpLangCode = _cursor.getString(_cursorIndexOfLangCode);
        _result.setLangCode(_tmpLangCode);
        final String _tmpAllowPartial;
        _tmpAllowPartial = _cursor.getString(_cursorIndexOfAllowPartial);
        _result.setAllowPartial(_tmpAllowPartial);
        final String _tmpTxnCategory;
        _tmpTxnCategory = _cursor.getString(_cursorIndexOfTxnCategory);
        _result.setTxnCategory(_tmpTxnCategory);
        final String _tmpFileKey;
        _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        _result.setFileKey(_tmpFileKey);
        final String _tmpEventEndTime;
        _tmpEventEndTime = _cursor.getString(_cursorIndexOfEventEndTime);
        _result.setEventEndTime(_tmpEventEndTime);
        final String _tmpEventStartTime;
        _tmpEventStartTime = _cursor.getString(_cursorIndexOfEventStartTime);
        _result.setEventStartTime(_tmpEventStartTime);
        final String _tmpValid;
        _tmpValid = _cursor.getString(_cursorIndexOfValid);
        _result.setValid(_tmpValid);
        final String _tmpModelLogo;
        _tmpModelLogo = _cursor.getString(_cursorIndexOfModelLogo);
        _result.setModelLogo(_tmpModelLogo);
        final long _tmpLastFetchedTime;
        _tmpLastFetchedTime = _cursor.getLong(_cursorIndexOfLastFetchedTime);
        _result.setLastFetchedTime(_tmpLastFetchedTime);
        final int _tmpCycleNo;
        _tmpCycleNo = _cursor.getInt(_cursorIndexOfCycleNo);
        _result.setCycleNo(_tmpCycleNo);
        final String _tmpAllowManualTask;
        _tmpAllowManualTask = _cursor.getString(_cursorIndexOfAllowManualTask);
        _result.setAllowManualTask(_tmpAllowManualTask);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFormSummary);
        // The formSummary text goes through stringToStorewalkModel before being set on the result.
        _result.setFormSummary(StorewalkModelConverters.stringToStorewalkModel(_tmp_1));
        final boolean _tmpLinkFlag;
        _tmpLinkFlag = _cursor.getInt(_cursorIndexOfLinkFlag) != 0;
        _result.setLinkFlag(_tmpLinkFlag);
        final boolean _tmpLinkAddFlag;
        _tmpLinkAddFlag = _cursor.getInt(_cursorIndexOfLinkAddFlag) != 0;
        _result.setLinkAddFlag(_tmpLinkAddFlag);
      } else {
        // Null here means no row had both the given tabCode and formTraceId.
        _result = null;
      }
      return _result;
    } finally {
      // Closing and releasing in finally returns the pooled query object even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the smallest txnTime among one tab's rows. For example, rows with txnTime 500 and 200
  // give 200. MIN without GROUP BY always yields exactly one row, so for an empty tab or a null
  // tabCode the result comes from getLong on a NULL cell, not from the else branch.
  @Override
  public long getMinTxnTime(String tabCode) {
    // The aggregate is computed by SQLite, so only one value crosses into Java no matter how many
    // rows the tab holds.
    final String _sql = "SELECT MIN(txnTime) FROM formModels WHERE formModels.tabCode = ?";
    // One slot for tabCode. The query object is returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tabCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tabCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // The else branch, which sets 0, runs only if the cursor has no row at all.
      if(_cursor.moveToFirst()) {
        // Index 0 is the only column in this result, the MIN value.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, as in the other readers.
      _cursor.close();
      _statement.release();
    }
  }
}
