/*
 * Stores and reads SearchData rows in the searchData table through one RoomDatabase. insertAll
 * writes a whole list in a single transaction, using an INSERT OR REPLACE statement whose 21
 * placeholders are filled by bind. deleteAll empties the table with a reusable prepared statement.
 * getAll reads every row back, oldest insertionTime first. bind and getAll must agree column by
 * column: childList passes through ItemListConverters in both directions, isExpanded is stored as
 * 1 or 0, and every string column may hold NULL.
 */
package com.valmeza.android.storepulse.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valmeza.android.storepulse.data.converters.ItemListConverters;
import com.valmeza.android.storepulse.project.search.model.SearchData;

import java.util.ArrayList;
import java.util.List;

public final class SearchDataDaoImpl implements SearchDataDao {
  private final RoomDatabase __db;

  /**
   * Turns each SearchData into one execution of the INSERT statement below, calling bind once per
   * entity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSearchData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchData = new EntityInsertionAdapter<SearchData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key overwrite the stored row
        // instead of failing the insert. The column order here sets the 1-based indexes used in
        // bind, so a column added here must also be bound at the matching position.
        return "INSERT OR REPLACE INTO `searchData`(`modelId`,`formStatus`,`txnCategory`,`modelType`,`frmCategory`,`traceId`,`searchParam`,`executionLevel`,`entityDescription`,`entityName`,`feedTitle`,`clusterChildId`,`feedDescription`,`tagList`,`clusterId`,`txnKey`,`feedKey`,`type`,`childList`,`isExpanded`,`insertionTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchData value) {
        // Null values go through bindNull rather than bindString, so the column holds SQL NULL,
        // and getAll reads it back as null through getString.
        if (value.modelId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.modelId);
        }
        if (value.getFormStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFormStatus());
        }
        if (value.txnCategory == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.txnCategory);
        }
        if (value.getModelType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModelType());
        }
        if (value.getFrmCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrmCategory());
        }
        if (value.getTraceId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTraceId());
        }
        if (value.getSearchParam() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSearchParam());
        }
        if (value.getExecutionLevel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExecutionLevel());
        }
        if (value.getEntityDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEntityDescription());
        }
        if (value.getEntityName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEntityName());
        }
        if (value.getFeedTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFeedTitle());
        }
        if (value.getClusterChildId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getClusterChildId());
        }
        if (value.getFeedDescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFeedDescription());
        }
        if (value.getTagList() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTagList());
        }
        if (value.getClusterId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getClusterId());
        }
        if (value.getTxnKey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTxnKey());
        }
        // feedKey and type are bound as integers with no null branch, and getAll reads them back
        // with getInt.
        stmt.bindLong(17, value.getFeedKey());
        stmt.bindLong(18, value.getType());
        // childList is flattened to one string before binding; if the converter returns null, the
        // column is NULL, and getAll rebuilds the list with stringToItemList.
        final String _tmp = ItemListConverters.itemListToString(value.getChildList());
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; on read, any non-zero
        // value counts as true.
        final int _tmp_1 = value.isExpanded() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        // insertionTime is the only ordering key that getAll uses.
        stmt.bindLong(21, value.getInsertionTime());
      }
    };
    // One compiled DELETE statement is shared across calls; each caller must acquire it and then
    // release it when done.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM searchData";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<SearchData> models) {
    // The transaction makes the list atomic. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row already written. An empty list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchData.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared pool even when the delete throws.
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
  public List<SearchData> getAll() {
    // Rows with equal insertionTime have no defined order among themselves.
    final String _sql = "SELECT * FROM searchData ORDER BY searchData.insertionTime ASC";
    // The 0 is the number of bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails with IllegalArgumentException if a column is missing, so a
      // schema that does not match stops the read before any row is mapped.
      final int _cursorIndexOfModelId = _cursor.getColumnIndexOrThrow("modelId");
      final int _cursorIndexOfFormStatus = _cursor.getColumnIndexOrThrow("formStatus");
      final int _cursorIndexOfTxnCategory = _cursor.getColumnIndexOrThrow("txnCategory");
      final int _cursorIndexOfModelType = _cursor.getColumnIndexOrThrow("modelType");
      final int _cursorIndexOfFrmCategory = _cursor.getColumnIndexOrThrow("frmCategory");
      final int _cursorIndexOfTraceId = _cursor.getColumnIndexOrThrow("traceId");
      final int _cursorIndexOfSearchParam = _cursor.getColumnIndexOrThrow("searchParam");
      final int _cursorIndexOfExecutionLevel = _cursor.getColumnIndexOrThrow("executionLevel");
      final int _cursorIndexOfEntityDescription = _cursor.getColumnIndexOrThrow("entityDescription");
      final int _cursorIndexOfEntityName = _cursor.getColumnIndexOrThrow("entityName");
      final int _cursorIndexOfFeedTitle = _cursor.getColumnIndexOrThrow("feedTitle");
      final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
      final int _cursorIndexOfFeedDescription = _cursor.getColumnIndexOrThrow("feedDescription");
      final int _cursorIndexOfTagList = _cursor.getColumnIndexOrThrow("tagList");
      final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
      final int _cursorIndexOfTxnKey = _cursor.getColumnIndexOrThrow("txnKey");
      final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfChildList = _cursor.getColumnIndexOrThrow("childList");
      final int _cursorIndexOfIsExpanded = _cursor.getColumnIndexOrThrow("isExpanded");
      final int _cursorIndexOfInsertionTime = _cursor.getColumnIndexOrThrow("insertionTime");
      // The list is sized to the row count up front; an empty table yields an empty list, never
      // null.
      final List<SearchData> _result = new ArrayList<SearchData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchData _item;
        _item = new SearchData();
        // Each setter receives exactly what bind stored, including null for NULL string columns.
        _item.modelId = _cursor.getString(_cursorIndexOfModelId);
        _item.setFormStatus(_cursor.getString(_cursorIndexOfFormStatus));
        _item.txnCategory = _cursor.getString(_cursorIndexOfTxnCategory);
        _item.setModelType(_cursor.getString(_cursorIndexOfModelType));
        _item.setFrmCategory(_cursor.getString(_cursorIndexOfFrmCategory));
        _item.setTraceId(_cursor.getString(_cursorIndexOfTraceId));
        _item.setSearchParam(_cursor.getString(_cursorIndexOfSearchParam));
        _item.setExecutionLevel(_cursor.getString(_cursorIndexOfExecutionLevel));
        _item.setEntityDescription(_cursor.getString(_cursorIndexOfEntityDescription));
        _item.setEntityName(_cursor.getString(_cursorIndexOfEntityName));
        _item.setFeedTitle(_cursor.getString(_cursorIndexOfFeedTitle));
        _item.setClusterChildId(_cursor.getString(_cursorIndexOfClusterChildId));
        _item.setFeedDescription(_cursor.getString(_cursorIndexOfFeedDescription));
        _item.setTagList(_cursor.getString(_cursorIndexOfTagList));
        _item.setClusterId(_cursor.getString(_cursorIndexOfClusterId));
        _item.setTxnKey(_cursor.getString(_cursorIndexOfTxnKey));
        _item.setFeedKey(_cursor.getInt(_cursorIndexOfFeedKey));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfChildList);
        _item.setChildList(ItemListConverters.stringToItemList(_tmp));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsExpanded);
        _item.setExpanded(_tmp_1 != 0);
        _item.setInsertionTime(_cursor.getLong(_cursorIndexOfInsertionTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
