/*
 * Stores and reads a document tree in Room across three tables: navigator entries, documents and
 * categories. Each write runs in a transaction that commits only if the insert or delete returns,
 * so a throwing step leaves the tables as they were. Each read binds its arguments to a pooled
 * RoomSQLiteQuery, finds the column indexes by name, copies each row into a new entity through its
 * setters, and closes the cursor and releases the query in a finally block. Permission objects and
 * tag lists are stored as strings, converted by DocumentConverter and StringListConverter in both
 * directions.
 */
package com.valmeza.android.storepulse.project.docrepo.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.valmeza.android.storepulse.project.docrepo.converters.DocumentConverter;
import com.valmeza.android.storepulse.project.docrepo.converters.StringListConverter;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentCategory;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentModel;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentNavigator;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentPermissions;
import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation over the documentnavigator, documentcategory and documentmodel tables,
 * written in the generated style of the other DAO implementations. The column names follow the
 * DocumentDao queries: documentmodel.pDocId, documentcategory.lvlIdx and documentcategory.children.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentDaoImpl implements DocumentDao {
  // Every transaction, statement and query in this class runs against this database.
  private final RoomDatabase __db;

  // Holds the navigator INSERT text and the code that binds one DocumentNavigator onto its nine
  // placeholders; the same adapter serves every insertNavigator call.
  private final EntityInsertionAdapter<DocumentNavigator> __insertionAdapterOfDocumentNavigator;

  // Same role for documents, with nineteen placeholders and two converted columns.
  private final EntityInsertionAdapter<DocumentModel> __insertionAdapterOfDocumentModel;

  // Same role for categories, with ten placeholders and one converted column.
  private final EntityInsertionAdapter<DocumentCategory> __insertionAdapterOfDocumentCategory;

  // The four delete statements are compiled once and shared. Each delete call acquires the
  // statement and releases it when done, so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNavigators;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategories;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDocuments;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDocumentById;

  public DocumentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapters and statements are all created here, before any call, so every DAO method can
    // use them without checking for null.
    this.__insertionAdapterOfDocumentNavigator = new EntityInsertionAdapter<DocumentNavigator>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a new row that clashes with an existing one on a primary or unique
        // key replaces it instead of failing, so inserting the same navigator twice leaves one
        // row.
        return "INSERT OR REPLACE INTO `documentnavigator` (`navId`,`id`,`name`,`description`,`isDocument`,`parentDocId`,`catId`,`levelIndex`,`treeId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentNavigator value) {
        // Placeholders are numbered from 1 in the order of the column list above. Adding or moving
        // a column means renumbering every bind below it.
        stmt.bindLong(1, value.getNavId());
        stmt.bindLong(2, value.getId());
        // Null strings must be bound with bindNull, because bindString does not take null.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; the read methods turn any nonzero value back into true.
        _tmp = value.isDocument() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // These four values are primitives, so they never need a null case and are always bound as
        // longs.
        stmt.bindLong(6, value.getParentDocId());
        stmt.bindLong(7, value.getCatId());
        stmt.bindLong(8, value.getLevelIndex());
        stmt.bindLong(9, value.getTreeId());
      }
    };
    this.__insertionAdapterOfDocumentModel = new EntityInsertionAdapter<DocumentModel>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict rule as the navigator insert. The parentDocId property is
        // written to the pDocId column at placeholder 6, which is the column the document queries
        // filter on.
        return "INSERT OR REPLACE INTO `documentmodel` (`id`,`name`,`description`,`viewPermission`,`hasChild`,`pDocId`,`lockedBy`,`docType`,`status`,`docAccessKey`,`ext`,`size`,`version`,`statusCode`,`creationDate`,`iconPath`,`createdBy`,`catId`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        final String _tmp;
        // The permission object is turned into one string for storage. A null string from the
        // converter is stored as NULL, and parseDocument rebuilds the object on every read.
        _tmp = DocumentConverter.serializeDocument(value.getViewPermission());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // hasChild is kept as text here, not as a 1/0 boolean like isDocument.
        if (value.getHasChild() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHasChild());
        }
        // parentDocId goes into pDocId. findDocumentsByParent and findDocumentsByCategory both
        // select on this column.
        stmt.bindLong(6, value.getParentDocId());
        if (value.getLockedBy() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLockedBy());
        }
        if (value.getDocType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDocType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getDocAccessKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDocAccessKey());
        }
        if (value.getExt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExt());
        }
        if (value.getSize() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSize());
        }
        // version is bound as a long but read back with getInt in every document query.
        stmt.bindLong(13, value.getVersion());
        if (value.getStatusCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatusCode());
        }
        if (value.getCreationDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreationDate());
        }
        if (value.getIconPath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIconPath());
        }
        if (value.getCreatedBy() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreatedBy());
        }
        stmt.bindLong(18, value.getCatId());
        final String _tmp_1;
        // The tag list is turned into a single string for one column.
        // StringListConverter.parseStringList turns it back into an ArrayList on reads, and a null
        // result is stored as NULL.
        _tmp_1 = StringListConverter.serializeStringList(value.getTags());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfDocumentCategory = new EntityInsertionAdapter<DocumentCategory>(__db) {
      @Override
      public String createQuery() {
        // Backticks around order are needed because ORDER is an SQL keyword. Without them, neither
        // this insert nor the ORDER BY in the category queries would parse.
        return "INSERT OR REPLACE INTO `documentcategory` (`id`,`name`,`description`,`viewPermission`,`hasChild`,`treeId`,`parentId`,`order`,`lvlIdx`,`children`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentCategory value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        final String _tmp;
        _tmp = DocumentConverter.serializeDocument(value.getViewPermission());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getHasChild() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHasChild());
        }
        stmt.bindLong(6, value.getTreeId());
        stmt.bindLong(7, value.getParentId());
        stmt.bindLong(8, value.getOrder());
        // The levelIndex property is stored in the lvlIdx column, which findCategoriesByLevel
        // filters on.
        stmt.bindLong(9, value.getLevelIndex());
        // The child ids are stored as one string in the children column. findCategoryByChildren
        // runs a LIKE pattern over this string rather than looking up single ids.
        if (value.getChildIds() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChildIds());
        }
      }
    };
    // Has no WHERE clause, so it clears every navigator row; the other two table-wide deletes
    // below work the same way.
    this.__preparedStmtOfDeleteNavigators = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM documentnavigator";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM documentcategory";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDocuments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM documentmodel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDocumentById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound in deleteDocumentById before each run.
        final String _query = "DELETE FROM documentmodel WHERE documentmodel.id= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertNavigator(final DocumentNavigator navigator) {
    // Room's guard against making this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentNavigator.insert(navigator);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDocuments(final ArrayList<DocumentModel> documents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in within one transaction. If the 30th of 50 documents fails, the 29
      // already written are rolled back too. An empty list just commits an empty transaction.
      __insertionAdapterOfDocumentModel.insert(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCategories(final ArrayList<DocumentCategory> categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Categories follow the same all-or-nothing rule as documents.
      __insertionAdapterOfDocumentCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNavigators() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released in the finally block
    // after endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNavigators.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used; an empty table simply deletes nothing and commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNavigators.release(_stmt);
    }
  }

  @Override
  public void deleteCategories() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategories.acquire();
    __db.beginTransaction();
    try {
      // Same all-or-nothing pattern: a throwing delete is rolled back and leaves every category in
      // place.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCategories.release(_stmt);
    }
  }

  @Override
  public void deleteDocuments() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocuments.acquire();
    __db.beginTransaction();
    try {
      // Clears all documents, including ones still named by navigator rows or category children;
      // nothing here removes those other rows with them.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDocuments.release(_stmt);
    }
  }

  @Override
  public void deleteDocumentById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocumentById.acquire();
    int _argIndex = 1;
    // The id is bound at position 1. A missing id deletes nothing, and the call still ends without
    // error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDocumentById.release(_stmt);
    }
  }

  @Override
  public DocumentNavigator findLatestNavigatorByNavId() {
    // The subquery finds the largest navId, and the outer query fetches the row that holds it.
    // Example: with navIds 3, 7 and 5 the row with 7 is returned. On an empty table MAX gives
    // NULL, navId = NULL matches no row, and the method returns null.
    final String _sql = "SELECT * FROM documentnavigator WHERE documentnavigator.navId=(SELECT MAX(documentnavigator.navId) FROM documentnavigator)";
    // The query is taken from Room's pool with zero arguments and is returned to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false keeps the plain cursor rather than a copy in memory, and null means the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indexes are looked up once by column name. getColumnIndexOrThrow throws if the table
      // has no such column, so a renamed column fails here rather than reading the wrong data.
      final int _cursorIndexOfNavId = CursorUtil.getColumnIndexOrThrow(_cursor, "navId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "isDocument");
      final int _cursorIndexOfParentDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentDocId");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfLevelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "levelIndex");
      final int _cursorIndexOfTreeId = CursorUtil.getColumnIndexOrThrow(_cursor, "treeId");
      final DocumentNavigator _result;
      // Only the first row is used. If several rows share the top navId, the one returned depends
      // on the order SQLite yields.
      if(_cursor.moveToFirst()) {
        _result = new DocumentNavigator();
        final int _tmpNavId;
        // Integer columns read as 0 when the stored value is NULL, and string columns read as
        // null.
        _tmpNavId = _cursor.getInt(_cursorIndexOfNavId);
        _result.setNavId(_tmpNavId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final boolean _tmpIsDocument;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDocument);
        _tmpIsDocument = _tmp != 0;
        _result.setDocument(_tmpIsDocument);
        final int _tmpParentDocId;
        _tmpParentDocId = _cursor.getInt(_cursorIndexOfParentDocId);
        _result.setParentDocId(_tmpParentDocId);
        final int _tmpCatId;
        _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
        _result.setCatId(_tmpCatId);
        final int _tmpLevelIndex;
        _tmpLevelIndex = _cursor.getInt(_cursorIndexOfLevelIndex);
        _result.setLevelIndex(_tmpLevelIndex);
        final int _tmpTreeId;
        _tmpTreeId = _cursor.getInt(_cursorIndexOfTreeId);
        _result.setTreeId(_tmpTreeId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws, so neither is
      // leaked.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DocumentModel> findDocumentsByParent(final long pDocId) {
    // SQLite matches column names regardless of case, so PdocId here refers to the pDocId column
    // written at placeholder 6 on insert.
    final String _sql = "SELECT * FROM documentmodel WHERE documentmodel.PdocId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pDocId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfViewPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "viewPermission");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfParentDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "pDocId");
      final int _cursorIndexOfLockedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedBy");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDocAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "docAccessKey");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "statusCode");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      // Sized from the row count so the list does not grow while filling; no rows gives an empty
      // list, never null.
      final List<DocumentModel> _result = new ArrayList<DocumentModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentModel _item;
        _item = new DocumentModel();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final DocumentPermissions _tmpViewPermission;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfViewPermission);
        // Rebuilds the permission object from its stored string, which may be null for a document
        // saved without one.
        _tmpViewPermission = DocumentConverter.parseDocument(_tmp);
        _item.setViewPermission(_tmpViewPermission);
        final String _tmpHasChild;
        _tmpHasChild = _cursor.getString(_cursorIndexOfHasChild);
        _item.setHasChild(_tmpHasChild);
        final int _tmpParentDocId;
        // The pDocId column is copied back into the parentDocId property, reversing the mapping
        // used on insert.
        _tmpParentDocId = _cursor.getInt(_cursorIndexOfParentDocId);
        _item.setParentDocId(_tmpParentDocId);
        final String _tmpLockedBy;
        _tmpLockedBy = _cursor.getString(_cursorIndexOfLockedBy);
        _item.setLockedBy(_tmpLockedBy);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        _item.setDocType(_tmpDocType);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpDocAccessKey;
        _tmpDocAccessKey = _cursor.getString(_cursorIndexOfDocAccessKey);
        _item.setDocAccessKey(_tmpDocAccessKey);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        _item.setExt(_tmpExt);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpStatusCode;
        _tmpStatusCode = _cursor.getString(_cursorIndexOfStatusCode);
        _item.setStatusCode(_tmpStatusCode);
        final String _tmpCreationDate;
        _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
        _item.setCreationDate(_tmpCreationDate);
        final String _tmpIconPath;
        _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
        _item.setIconPath(_tmpIconPath);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _item.setCreatedBy(_tmpCreatedBy);
        final int _tmpCatId;
        _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
        _item.setCatId(_tmpCatId);
        final ArrayList<String> _tmpTags;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        // Turns the stored tag string back into a list; what a NULL column gives is up to
        // StringListConverter.
        _tmpTags = StringListConverter.parseStringList(_tmp_1);
        _item.setTags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DocumentModel> findDocumentsByIds(final List<Integer> list) {
    // The SQL is built at call time because the number of placeholders depends on the list.
    // Example: ids [4, 9, 12] give IN (?,?,?), with 4, 9 and 12 bound at positions 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM documentmodel WHERE documentmodel.id IN (");
    // The list must not be null. An empty list gives IN (), which SQLite accepts and which matches
    // no row, so the result is an empty list.
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : list) {
      // A null element is bound as NULL. Because id IN (NULL) is never true, it matches nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfViewPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "viewPermission");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfParentDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "pDocId");
      final int _cursorIndexOfLockedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedBy");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDocAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "docAccessKey");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "statusCode");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      // There is no ORDER BY, so rows come back in whatever order SQLite yields them, not in the
      // order of the given ids, and ids with no row are left out.
      final List<DocumentModel> _result = new ArrayList<DocumentModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentModel _item_1;
        _item_1 = new DocumentModel();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final DocumentPermissions _tmpViewPermission;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfViewPermission);
        _tmpViewPermission = DocumentConverter.parseDocument(_tmp);
        _item_1.setViewPermission(_tmpViewPermission);
        final String _tmpHasChild;
        _tmpHasChild = _cursor.getString(_cursorIndexOfHasChild);
        _item_1.setHasChild(_tmpHasChild);
        final int _tmpParentDocId;
        _tmpParentDocId = _cursor.getInt(_cursorIndexOfParentDocId);
        _item_1.setParentDocId(_tmpParentDocId);
        final String _tmpLockedBy;
        _tmpLockedBy = _cursor.getString(_cursorIndexOfLockedBy);
        _item_1.setLockedBy(_tmpLockedBy);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        _item_1.setDocType(_tmpDocType);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item_1.setStatus(_tmpStatus);
        final String _tmpDocAccessKey;
        _tmpDocAccessKey = _cursor.getString(_cursorIndexOfDocAccessKey);
        _item_1.setDocAccessKey(_tmpDocAccessKey);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        _item_1.setExt(_tmpExt);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _item_1.setSize(_tmpSize);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item_1.setVersion(_tmpVersion);
        final String _tmpStatusCode;
        _tmpStatusCode = _cursor.getString(_cursorIndexOfStatusCode);
        _item_1.setStatusCode(_tmpStatusCode);
        final String _tmpCreationDate;
        _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
        _item_1.setCreationDate(_tmpCreationDate);
        final String _tmpIconPath;
        _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
        _item_1.setIconPath(_tmpIconPath);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _item_1.setCreatedBy(_tmpCreatedBy);
        final int _tmpCatId;
        _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
        _item_1.setCatId(_tmpCatId);
        final ArrayList<String> _tmpTags;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = StringListConverter.parseStringList(_tmp_1);
        _item_1.setTags(_tmpTags);
        // Each row gets its own DocumentModel, so changing one entry in the result does not touch
        // the others.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DocumentNavigator findLatestNavigator() {
    // Picks the row with the largest id, not the largest navId. Example: with rows (navId 1, id 9)
    // and (navId 2, id 4), this returns the first row and findLatestNavigatorByNavId returns the
    // second.
    final String _sql = "SELECT * FROM documentnavigator WHERE  documentnavigator.id=(SELECT MAX(documentnavigator.id) FROM documentnavigator)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNavId = CursorUtil.getColumnIndexOrThrow(_cursor, "navId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "isDocument");
      final int _cursorIndexOfParentDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentDocId");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfLevelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "levelIndex");
      final int _cursorIndexOfTreeId = CursorUtil.getColumnIndexOrThrow(_cursor, "treeId");
      final DocumentNavigator _result;
      // An empty table gives a NULL maximum, so no row matches and null is returned. Duplicate top
      // ids keep only the first row.
      if(_cursor.moveToFirst()) {
        _result = new DocumentNavigator();
        final int _tmpNavId;
        _tmpNavId = _cursor.getInt(_cursorIndexOfNavId);
        _result.setNavId(_tmpNavId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final boolean _tmpIsDocument;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDocument);
        // Any nonzero stored value counts as a document; a NULL reads as 0 and gives false.
        _tmpIsDocument = _tmp != 0;
        _result.setDocument(_tmpIsDocument);
        final int _tmpParentDocId;
        _tmpParentDocId = _cursor.getInt(_cursorIndexOfParentDocId);
        _result.setParentDocId(_tmpParentDocId);
        final int _tmpCatId;
        _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
        _result.setCatId(_tmpCatId);
        final int _tmpLevelIndex;
        _tmpLevelIndex = _cursor.getInt(_cursorIndexOfLevelIndex);
        _result.setLevelIndex(_tmpLevelIndex);
        final int _tmpTreeId;
        _tmpTreeId = _cursor.getInt(_cursorIndexOfTreeId);
        _result.setTreeId(_tmpTreeId);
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
  public List<DocumentCategory> findCategoriesByLevel(final int levelIndex) {
    // The level is bound as the only argument, and the result is sorted by the order column,
    // smallest first. A level with no categories gives an empty list.
    final String _sql = "SELECT * FROM documentcategory WHERE documentcategory.lvlIdx=? ORDER BY documentcategory.`order` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, levelIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfViewPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "viewPermission");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfTreeId = CursorUtil.getColumnIndexOrThrow(_cursor, "treeId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      // The column is looked up by its bare name order; backticks are needed only inside the SQL
      // text.
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      // The lvlIdx column is read back into the levelIndex property.
      final int _cursorIndexOfLevelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lvlIdx");
      // The children column is read back into the childIds property as the same single string.
      final int _cursorIndexOfChildIds = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final List<DocumentCategory> _result = new ArrayList<DocumentCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentCategory _item;
        _item = new DocumentCategory();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final DocumentPermissions _tmpViewPermission;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfViewPermission);
        _tmpViewPermission = DocumentConverter.parseDocument(_tmp);
        _item.setViewPermission(_tmpViewPermission);
        final String _tmpHasChild;
        _tmpHasChild = _cursor.getString(_cursorIndexOfHasChild);
        _item.setHasChild(_tmpHasChild);
        final int _tmpTreeId;
        _tmpTreeId = _cursor.getInt(_cursorIndexOfTreeId);
        _item.setTreeId(_tmpTreeId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpLevelIndex;
        _tmpLevelIndex = _cursor.getInt(_cursorIndexOfLevelIndex);
        _item.setLevelIndex(_tmpLevelIndex);
        final String _tmpChildIds;
        _tmpChildIds = _cursor.getString(_cursorIndexOfChildIds);
        _item.setChildIds(_tmpChildIds);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DocumentCategory findCategoryByChildren(final String id) {
    // The argument is used as the whole LIKE pattern, so any % or _ wildcards must come from the
    // caller. Without them, it matches only a children value equal to the argument, ignoring ASCII
    // case.
    final String _sql = "SELECT * FROM documentcategory WHERE documentcategory.children LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL. LIKE NULL never gives true, so no row matches and null is
    // returned.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfViewPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "viewPermission");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfTreeId = CursorUtil.getColumnIndexOrThrow(_cursor, "treeId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfLevelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lvlIdx");
      final int _cursorIndexOfChildIds = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final DocumentCategory _result;
      // Only the first matching category is returned; a broad pattern that matches several rows
      // yields whichever SQLite returns first.
      if(_cursor.moveToFirst()) {
        _result = new DocumentCategory();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final DocumentPermissions _tmpViewPermission;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfViewPermission);
        _tmpViewPermission = DocumentConverter.parseDocument(_tmp);
        _result.setViewPermission(_tmpViewPermission);
        final String _tmpHasChild;
        _tmpHasChild = _cursor.getString(_cursorIndexOfHasChild);
        _result.setHasChild(_tmpHasChild);
        final int _tmpTreeId;
        _tmpTreeId = _cursor.getInt(_cursorIndexOfTreeId);
        _result.setTreeId(_tmpTreeId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final int _tmpLevelIndex;
        _tmpLevelIndex = _cursor.getInt(_cursorIndexOfLevelIndex);
        _result.setLevelIndex(_tmpLevelIndex);
        final String _tmpChildIds;
        _tmpChildIds = _cursor.getString(_cursorIndexOfChildIds);
        _result.setChildIds(_tmpChildIds);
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
  public DocumentCategory findCategoryById(final long id) {
    // Matches on the id column only; with no match, the method returns null.
    final String _sql = "SELECT * FROM documentcategory WHERE documentcategory.id= ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfViewPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "viewPermission");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfTreeId = CursorUtil.getColumnIndexOrThrow(_cursor, "treeId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfLevelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lvlIdx");
      final int _cursorIndexOfChildIds = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final DocumentCategory _result;
      if(_cursor.moveToFirst()) {
        _result = new DocumentCategory();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final DocumentPermissions _tmpViewPermission;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfViewPermission);
        _tmpViewPermission = DocumentConverter.parseDocument(_tmp);
        _result.setViewPermission(_tmpViewPermission);
        final String _tmpHasChild;
        _tmpHasChild = _cursor.getString(_cursorIndexOfHasChild);
        _result.setHasChild(_tmpHasChild);
        final int _tmpTreeId;
        _tmpTreeId = _cursor.getInt(_cursorIndexOfTreeId);
        _result.setTreeId(_tmpTreeId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final int _tmpLevelIndex;
        _tmpLevelIndex = _cursor.getInt(_cursorIndexOfLevelIndex);
        _result.setLevelIndex(_tmpLevelIndex);
        final String _tmpChildIds;
        _tmpChildIds = _cursor.getString(_cursorIndexOfChildIds);
        _result.setChildIds(_tmpChildIds);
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
  public List<DocumentCategory> findCategoriesByIds(final List<String> childString) {
    // Built like findDocumentsByIds, but the ids are bound as strings and the rows are sorted by
    // order. Example: ["5", "2"] gives IN (?,?) and returns the matching categories sorted by
    // their order value, not in list order.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM documentcategory WHERE documentcategory.id IN (");
    // The list must not be null; an empty list gives IN () and an empty result.
    final int _inputSize = childString.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY documentcategory.`order` ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : childString) {
      // A null element is bound as NULL and matches no category.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfViewPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "viewPermission");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfTreeId = CursorUtil.getColumnIndexOrThrow(_cursor, "treeId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfLevelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lvlIdx");
      final int _cursorIndexOfChildIds = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
      final List<DocumentCategory> _result = new ArrayList<DocumentCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentCategory _item_1;
        _item_1 = new DocumentCategory();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final DocumentPermissions _tmpViewPermission;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfViewPermission);
        _tmpViewPermission = DocumentConverter.parseDocument(_tmp);
        _item_1.setViewPermission(_tmpViewPermission);
        final String _tmpHasChild;
        _tmpHasChild = _cursor.getString(_cursorIndexOfHasChild);
        _item_1.setHasChild(_tmpHasChild);
        final int _tmpTreeId;
        _tmpTreeId = _cursor.getInt(_cursorIndexOfTreeId);
        _item_1.setTreeId(_tmpTreeId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item_1.setParentId(_tmpParentId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item_1.setOrder(_tmpOrder);
        final int _tmpLevelIndex;
        _tmpLevelIndex = _cursor.getInt(_cursorIndexOfLevelIndex);
        _item_1.setLevelIndex(_tmpLevelIndex);
        final String _tmpChildIds;
        _tmpChildIds = _cursor.getString(_cursorIndexOfChildIds);
        _item_1.setChildIds(_tmpChildIds);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DocumentModel> findDocumentsByCategory(final long catId) {
    // Only documents in the given category whose pDocId is -1 are returned, so documents stored
    // under another parent document are left out.
    final String _sql = "SELECT * FROM documentmodel WHERE documentmodel.catId = ? AND documentmodel.PdocId=-1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The category id is bound as the single argument; an unknown id gives an empty list.
    _statement.bindLong(_argIndex, catId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfViewPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "viewPermission");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfParentDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "pDocId");
      final int _cursorIndexOfLockedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedBy");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDocAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "docAccessKey");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "statusCode");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final List<DocumentModel> _result = new ArrayList<DocumentModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentModel _item;
        _item = new DocumentModel();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final DocumentPermissions _tmpViewPermission;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfViewPermission);
        _tmpViewPermission = DocumentConverter.parseDocument(_tmp);
        _item.setViewPermission(_tmpViewPermission);
        final String _tmpHasChild;
        _tmpHasChild = _cursor.getString(_cursorIndexOfHasChild);
        _item.setHasChild(_tmpHasChild);
        final int _tmpParentDocId;
        _tmpParentDocId = _cursor.getInt(_cursorIndexOfParentDocId);
        _item.setParentDocId(_tmpParentDocId);
        final String _tmpLockedBy;
        _tmpLockedBy = _cursor.getString(_cursorIndexOfLockedBy);
        _item.setLockedBy(_tmpLockedBy);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        _item.setDocType(_tmpDocType);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpDocAccessKey;
        _tmpDocAccessKey = _cursor.getString(_cursorIndexOfDocAccessKey);
        _item.setDocAccessKey(_tmpDocAccessKey);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        _item.setExt(_tmpExt);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpStatusCode;
        _tmpStatusCode = _cursor.getString(_cursorIndexOfStatusCode);
        _item.setStatusCode(_tmpStatusCode);
        final String _tmpCreationDate;
        _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
        _item.setCreationDate(_tmpCreationDate);
        final String _tmpIconPath;
        _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
        _item.setIconPath(_tmpIconPath);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _item.setCreatedBy(_tmpCreatedBy);
        final int _tmpCatId;
        _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
        _item.setCatId(_tmpCatId);
        final ArrayList<String> _tmpTags;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = StringListConverter.parseStringList(_tmp_1);
        _item.setTags(_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DocumentModel findDocumentById(final long pDocId) {
    // The argument is compared with the id column, not with pDocId, despite the parameter's name.
    final String _sql = "SELECT * FROM documentmodel WHERE documentmodel.id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pDocId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfViewPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "viewPermission");
      final int _cursorIndexOfHasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
      final int _cursorIndexOfParentDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "pDocId");
      final int _cursorIndexOfLockedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedBy");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDocAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "docAccessKey");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "statusCode");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
      final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final DocumentModel _result;
      // Exactly one row is expected per id. With no match, null is returned, so callers must check
      // for null before use.
      if(_cursor.moveToFirst()) {
        _result = new DocumentModel();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final DocumentPermissions _tmpViewPermission;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfViewPermission);
        _tmpViewPermission = DocumentConverter.parseDocument(_tmp);
        _result.setViewPermission(_tmpViewPermission);
        final String _tmpHasChild;
        _tmpHasChild = _cursor.getString(_cursorIndexOfHasChild);
        _result.setHasChild(_tmpHasChild);
        final int _tmpParentDocId;
        _tmpParentDocId = _cursor.getInt(_cursorIndexOfParentDocId);
        _result.setParentDocId(_tmpParentDocId);
        final String _tmpLockedBy;
        _tmpLockedBy = _cursor.getString(_cursorIndexOfLockedBy);
        _result.setLockedBy(_tmpLockedBy);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        _result.setDocType(_tmpDocType);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpDocAccessKey;
        _tmpDocAccessKey = _cursor.getString(_cursorIndexOfDocAccessKey);
        _result.setDocAccessKey(_tmpDocAccessKey);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        _result.setExt(_tmpExt);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final String _tmpStatusCode;
        _tmpStatusCode = _cursor.getString(_cursorIndexOfStatusCode);
        _result.setStatusCode(_tmpStatusCode);
        final String _tmpCreationDate;
        _tmpCreationDate = _cursor.getString(_cursorIndexOfCreationDate);
        _result.setCreationDate(_tmpCreationDate);
        final String _tmpIconPath;
        _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
        _result.setIconPath(_tmpIconPath);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _result.setCreatedBy(_tmpCreatedBy);
        final int _tmpCatId;
        _tmpCatId = _cursor.getInt(_cursorIndexOfCatId);
        _result.setCatId(_tmpCatId);
        final ArrayList<String> _tmpTags;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        _tmpTags = StringListConverter.parseStringList(_tmp_1);
        // Tags are restored last, as in the other document queries, so all columns of the row end
        // up on the returned entity.
        _result.setTags(_tmpTags);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
