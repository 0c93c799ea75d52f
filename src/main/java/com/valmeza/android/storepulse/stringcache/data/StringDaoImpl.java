/*
 * Implements StringDao over a RoomDatabase. Inserts run in one transaction through a prepared
 * insertion adapter, and deletes reuse a shared statement. Lookups bind the key into a pooled
 * query and read a single column.
 */
package com.valmeza.android.storepulse.stringcache.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class StringDaoImpl implements StringDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public StringDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ResourceBundleEntry>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `resourceStringData`(`resourceKey`,`resourceValue`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceBundleEntry value) {
        // A null key or value field is stored as SQL NULL.
        if (value.getResourceKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResourceKey());
        }
        if (value.getResourceValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceValue());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM resourceStringData";
      }
    };
  }

  @Override
  public void insertAll(List<ResourceBundleEntry> languageData) {
    // All entries are written in one transaction, so a failure partway commits none of them.
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(languageData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is released in the finally block after the transaction ends, so it
    // returns to the pool even when the delete fails.
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    this.database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteStatement.release(stmt);
    }
  }

  @Override
  public String findValue(String key) {
    final String _sql = "SELECT resourceStringData.resourceValue FROM resourceStringData WHERE  resourceStringData.resourceKey= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL, and since NULL = NULL is not true in SQL, the query then finds
    // no row and returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = this.database.query(_statement);
    try {
      String _result = null;
      // Only the first row is read; with no match, the result stays null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
