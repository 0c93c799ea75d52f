/*
 * Stores comment rows in the rspComment table of a Room database and reads them back as RspComment
 * objects. Writes go through Room's insertion and deletion adapters or through shared delete
 * statements. Each write runs in its own begin, mark-successful, end transaction, so an exception
 * rolls the change back. Reads bind their arguments into a pooled RoomSQLiteQuery, walk the
 * Cursor, and copy all 33 columns into a new RspComment per row. Two observe methods return
 * LiveData that re-run their query whenever Room reports a change to rspComment. Query and
 * statement objects acquired here are released in finally blocks, or in finalize for the live
 * queries.
 */
package com.valmeza.android.storepulse.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds no row data of its own, only reusable statement objects tied to the database passed to the
 * constructor. Every method therefore reflects the table's state at the moment it runs, and an
 * instance works only with that one database.
 */
public final class CommentDaoImpl implements CommentDao {
    /**
     * Database handle used for transactions, one-shot cursor queries, the executor that live
     * queries compute on, and the invalidation tracker they register with. Every adapter and
     * shared statement below is built against this same handle.
     */
    private final RoomDatabase db;
    /**
     * Writes a whole RspComment as one row with INSERT OR REPLACE. insert, insertAll and upsert
     * all use this adapter, so a change to its SQL or to its bind order changes all three methods
     * at once.
     */
    private final EntityInsertionAdapter<RspComment> insertionAdapter;
    /**
     * Removes the one row whose three key columns equal those of the entity passed to handle. The
     * other 30 fields of that entity play no part in the match, so a stale copy still deletes the
     * current row.
     */
    private final EntityDeletionOrUpdateAdapter<RspComment> deletionAdapter;
    /**
     * Reusable delete with no WHERE clause. Each use must pair acquire with release so that the
     * compiled statement can be handed to the next caller.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Reusable delete filtered by the formTraceId column. Its single parameter is bound again on
     * every call, so no value carries over between callers.
     */
    private final SharedSQLiteStatement deleteByFormTraceIdStatement;
    /**
     * Reusable delete filtered by the clusterId column. Its single parameter is bound per call and
     * may be bound to NULL.
     */
    private final SharedSQLiteStatement deleteByClusterIdStatement;


    /**
     * Builds every write helper up front against the given database. Each helper only returns its
     * SQL text from createQuery, so no statement is compiled and nothing touches the database
     * until a method first runs that statement.
     */
    public CommentDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<RspComment>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, RspComment value) {
                // Positions 1 to 33 follow the column list in createQuery one for one: msgId goes
                // to 1, clusterId to 5, domainId to 12, showUnread to 28 and insertionTime to 33.
                // Adding, removing or reordering a column means editing both places in step;
                // otherwise values land silently in the wrong columns.
                stmt.bindLong(1, value.getMsgId());
                stmt.bindLong(2, value.getMsgMainId());
                stmt.bindLong(3, value.getMsgParentId());
                stmt.bindLong(4, value.getFeedKey());
                // Each nullable String field is bound as SQL NULL when absent and as text
                // otherwise. The same check repeats for every text column down to creatorId, while
                // the int and long fields are bound directly.
                if (value.getClusterId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getClusterId());
                }
                stmt.bindLong(6, value.getLastUpdateTime());
                if (value.getLink() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLink());
                }
                if (value.getReasonCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getReasonCode());
                }
                if (value.getAssignUser() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAssignUser());
                }
                if (value.getProfileId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getProfileId());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUserId());
                }
                stmt.bindLong(12, value.getDomainId());
                if (value.getAssignProfile() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getAssignProfile());
                }
                stmt.bindLong(14, value.getCreationTime());
                if (value.getReasonText() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getReasonText());
                }
                if (value.getMessageStatus() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getMessageStatus());
                }
                if (value.getInternal() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getInternal());
                }
                if (value.getDisplayDate() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDisplayDate());
                }
                if (value.getMessageType() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getMessageType());
                }
                if (value.getAssignDept() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAssignDept());
                }
                if (value.getPlainComment() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getPlainComment());
                }
                if (value.getAttachmentNames() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getAttachmentNames());
                }
                if (value.getAssignStore() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getAssignStore());
                }
                if (value.getKeyDescription() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getKeyDescription());
                }
                if (value.getComment() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getComment());
                }
                if (value.getDeptId() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getDeptId());
                }
                if (value.getStoreId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getStoreId());
                }
                // Booleans are stored as integers, with true written as 1 and false as 0. The
                // readers turn any non-zero value back into true. getShownRepliesByClusterId
                // filters on showReply = 1, which is exactly what this line writes for true.
                stmt.bindLong(28, value.isShowUnread() ? 1L : 0L);
                stmt.bindLong(29, value.isShowReply() ? 1L : 0L);
                stmt.bindLong(30, value.isEnableComment() ? 1L : 0L);
                if (value.getCreatorId() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getCreatorId());
                }
                // formTraceId and insertionTime are bound as longs last. insertionTime is the sort
                // key of every list query that orders by arrival, so the value set on the entity
                // before insert decides where the row appears in those lists.
                stmt.bindLong(32, value.getFormTraceId());
                stmt.bindLong(33, value.getInsertionTime());
            }

            @Override
            public String createQuery() {
                // When a new row collides on a unique or primary key, INSERT OR REPLACE makes
                // SQLite delete the old row and write the new one. Every column then takes the new
                // entity's value, and nothing of the old row survives. This conflict clause is
                // what lets upsert reuse this same adapter.
                return "INSERT OR REPLACE INTO `rspComment`(`msgId`,`msgMainId`,`msgParentId`,`feedKey`,`clusterId`,`lastUpdateTime`,`link`,`reasonCode`,`assignUser`,`profileId`,`userId`,`domainId`,`assignProfile`,`creationTime`,`reasonText`,`messageStatus`,`internal`,`displayDate`,`messageType`,`assignDept`,`plainComment`,`attachmentNames`,`assignStore`,`keyDescription`,`comment`,`deptId`,`storeId`,`showUnread`,`showReply`,`enableComment`,`creatorId`,`formTraceId`,`insertionTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletes by the entity's primary key, bound in the key order feedKey, msgId, formTraceId.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RspComment>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `rspComment` WHERE `feedKey` = ? AND `msgId` = ? AND `formTraceId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RspComment value) {
                // Placeholder 1 is feedKey, 2 is msgId and 3 is formTraceId. If no row has all
                // three values, the delete simply affects nothing and raises no error.
                stmt.bindLong(1, value.getFeedKey());
                stmt.bindLong(2, value.getMsgId());
                stmt.bindLong(3, value.getFormTraceId());
            }
        };
        // Unfiltered delete that removes every row of rspComment, across all clusters and form
        // traces, in a single statement.
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM rspComment";
                return query;
            }
        };
        this.deleteByFormTraceIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Matches rows on the numeric formTraceId column. The long passed to
                // deleteByFormTraceId is the only value bound into this statement.
                String query = "DELETE FROM rspComment WHERE rspComment.formTraceId =?";
                return query;
            }
        };
        this.deleteByClusterIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // SQL equality never holds against NULL. So when deleteByClusterId binds NULL,
                // this statement removes no rows, not even rows whose clusterId column is NULL.
                String query = "DELETE FROM rspComment WHERE rspComment.clusterId =? ";
                return query;
            }
        };
    }
    
    /**
     * Inserts or replaces one comment inside its own transaction. setTransactionSuccessful runs
     * only after the insert returns, so an exception skips it, and endTransaction in finally then
     * rolls the write back instead of committing it.
     */
    @Override
    public void insert(RspComment comment) {
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(comment);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Writes the whole list in one transaction. Either every element is stored or, if any insert
     * throws, none is. An empty list runs no insert and commits an empty transaction. Elements
     * that share a key follow INSERT OR REPLACE in list order, so a later element overwrites an
     * earlier one: two entries with the same key leave the second.
     */
    @Override
    public void insertAll(List<RspComment> comments) {
        this.db.beginTransaction();
        try {
            // The adapter binds and executes each element in turn on one statement, inside the
            // transaction opened above.
            this.insertionAdapter.insert(comments);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes the row matching the entity's key columns inside a transaction. The affected-row
     * count that handle returns is dropped, so deleting a row that is not there is silent.
     */
    @Override
    public void delete(RspComment comment) {
        this.db.beginTransaction();
        try {
            this.deletionAdapter.handle(comment);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Runs the same INSERT OR REPLACE as insert, and the replace clause is what gives it its
     * update-or-create behaviour. An existing row with the same key is fully overwritten, not
     * merged field by field.
     */
    @Override
    public void upsert(RspComment comment) {
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(comment);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction begins and released only after
        // it ends. This way the same compiled statement is not handed to another caller while this
        // delete still uses it.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, and that number is ignored
            // here. Emptying an already empty table therefore looks the same to the caller as
            // deleting many rows.
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Release comes after endTransaction and inside finally, so the statement goes back
            // for reuse even if the delete or the commit throws.
            this.deleteAllStatement.release(stmt);
        }
    }

    /**
     * Removes every comment that carries the given formTraceId, both roots and replies, since this
     * delete applies no msgParentId filter.
     */
    @Override
    public void deleteByFormTraceId(long formTraceId) {
        SupportSQLiteStatement stmt = this.deleteByFormTraceIdStatement.acquire();
        this.db.beginTransaction();
        try {
            // Binding happens inside the try block, so a failure still reaches endTransaction and
            // release. The new value replaces whatever an earlier call bound at position 1 of the
            // reused statement.
            stmt.bindLong(1, formTraceId);
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByFormTraceIdStatement.release(stmt);
        }
    }

    /**
     * Removes every comment in one cluster. A null clusterId is bound as NULL rather than
     * rejected, and then matches no row, so the call changes nothing.
     */
    @Override
    public void deleteByClusterId(String clusterId) {
        SupportSQLiteStatement stmt = this.deleteByClusterIdStatement.acquire();
        this.db.beginTransaction();
        try {
            if (clusterId == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, clusterId);
            }
            // Runs inside the transaction begun above; the row count it returns is dropped, just
            // as in the other shared-statement deletes.
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByClusterIdStatement.release(stmt);
        }
    }

    /**
     * Counts comments in one cluster with one messageStatus, excluding any row whose userId column
     * or creatorId column equals the caller's id. For example, take userId A, cluster C and status
     * S. A row with userId B, creatorId D, cluster C and status S is counted. Change that row's
     * creatorId to A and it is excluded.
     */
    @Override
    public int countByStatus(String userId, String clusterId, String messageStatus) {
        // A comparison with NULL is neither true nor false. So a row whose userId or creatorId
        // column is NULL is never counted, and a null userId argument makes every row fail the
        // first test, which gives 0.
        String  _sql = "SELECT COUNT(*) FROM rspComment WHERE rspComment.userId <> ? "
                + " AND rspComment.creatorId <> ? "
                + " AND rspComment.clusterId = ? AND rspComment.messageStatus = ?";
        // RoomSQLiteQuery.acquire hands out a pooled query object sized for four arguments. It
        // must be released after the cursor closes and must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // the same user id excludes both the addressee and the creator
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        if (userId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, userId);
        }
        // A null clusterId or messageStatus binds NULL, and then the equality test fails for every
        // row, so the count comes back as 0.
        if (clusterId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, clusterId);
        }
        if (messageStatus == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, messageStatus);
        }
        // Opens no transaction of its own, so the count reflects whatever is committed when the
        // query runs. A write made concurrently from another thread may land just before or just
        // after it.
        Cursor _cursor = db.query(_statement);
        try {
            int _result;
            // COUNT(*) always yields exactly one row, holding 0 when nothing matches. The else
            // branch only matters if the cursor returns no row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, and both steps
            // run even if reading the cursor throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the top-level comments of one form trace, meaning rows whose msgParentId is 0,
     * oldest insertion first. Rows with insertionTime 100, 300 and 200 come back as 100, 200, 300.
     * An unknown formTraceId gives an empty list, not null.
     */
    @Override
    public List<RspComment> getRootsByFormTraceId(long formTraceId) {
        final String _sql = "SELECT * FROM rspComment WHERE rspComment.formTraceId =? "
                + "AND rspComment.msgParentId = 0 ORDER BY rspComment.insertionTime ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // formTraceId is a primitive long, so it cannot be null and needs no null branch, unlike
        // the String-keyed queries further down.
        _statement.bindLong(_argIndex, formTraceId);
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop, so the mapping does
            // not depend on the column order of SELECT *. If a column is missing,
            // getColumnIndexOrThrow throws IllegalArgumentException before any row is read, and
            // finally still closes the cursor.
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfMsgMainId = _cursor.getColumnIndexOrThrow("msgMainId");
            final int _cursorIndexOfMsgParentId = _cursor.getColumnIndexOrThrow("msgParentId");
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
            final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
            final int _cursorIndexOfReasonCode = _cursor.getColumnIndexOrThrow("reasonCode");
            final int _cursorIndexOfAssignUser = _cursor.getColumnIndexOrThrow("assignUser");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domainId");
            final int _cursorIndexOfAssignProfile = _cursor.getColumnIndexOrThrow("assignProfile");
            final int _cursorIndexOfCreationTime = _cursor.getColumnIndexOrThrow("creationTime");
            final int _cursorIndexOfReasonText = _cursor.getColumnIndexOrThrow("reasonText");
            final int _cursorIndexOfMessageStatus = _cursor.getColumnIndexOrThrow("messageStatus");
            final int _cursorIndexOfInternal = _cursor.getColumnIndexOrThrow("internal");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfAssignDept = _cursor.getColumnIndexOrThrow("assignDept");
            final int _cursorIndexOfPlainComment = _cursor.getColumnIndexOrThrow("plainComment");
            final int _cursorIndexOfAttachmentNames = _cursor.getColumnIndexOrThrow("attachmentNames");
            final int _cursorIndexOfAssignStore = _cursor.getColumnIndexOrThrow("assignStore");
            final int _cursorIndexOfKeyDescription = _cursor.getColumnIndexOrThrow("keyDescription");
            final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("storeId");
            final int _cursorIndexOfShowUnread = _cursor.getColumnIndexOrThrow("showUnread");
            final int _cursorIndexOfShowReply = _cursor.getColumnIndexOrThrow("showReply");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
            final int _cursorIndexOfFormTraceId = _cursor.getColumnIndexOrThrow("formTraceId");
            final int _cursorIndexOfInsertionTime = _cursor.getColumnIndexOrThrow("insertionTime");
            // The list is presized to the cursor's row count, so adding rows never has to grow it.
            final List<RspComment> _result = new ArrayList<RspComment>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances and tests for
            // another row. With no rows the loop body never runs and the empty list is returned.
            while (_cursor.moveToNext()) {
                final RspComment _item;
                _item = new RspComment();
                final int _tmpMsgId;
                // msgId, msgMainId, msgParentId, feedKey and domainId are read with getInt to
                // match their int setters, although the writer binds them with bindLong.
                _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final int _tmpMsgMainId;
                _tmpMsgMainId = _cursor.getInt(_cursorIndexOfMsgMainId);
                _item.setMsgMainId(_tmpMsgMainId);
                final int _tmpMsgParentId;
                _tmpMsgParentId = _cursor.getInt(_cursorIndexOfMsgParentId);
                _item.setMsgParentId(_tmpMsgParentId);
                final int _tmpFeedKey;
                _tmpFeedKey = _cursor.getInt(_cursorIndexOfFeedKey);
                _item.setFeedKey(_tmpFeedKey);
                final String _tmpClusterId;
                // Text columns come back through getString. A NULL stored by the writer's bindNull
                // returns as null, so absent values keep their nullness through the write and
                // read.
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _item.setClusterId(_tmpClusterId);
                final long _tmpLastUpdateTime;
                _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                _item.setLastUpdateTime(_tmpLastUpdateTime);
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                _item.setLink(_tmpLink);
                final String _tmpReasonCode;
                _tmpReasonCode = _cursor.getString(_cursorIndexOfReasonCode);
                _item.setReasonCode(_tmpReasonCode);
                final String _tmpAssignUser;
                _tmpAssignUser = _cursor.getString(_cursorIndexOfAssignUser);
                _item.setAssignUser(_tmpAssignUser);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _item.setProfileId(_tmpProfileId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final int _tmpDomainId;
                _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
                _item.setDomainId(_tmpDomainId);
                final String _tmpAssignProfile;
                _tmpAssignProfile = _cursor.getString(_cursorIndexOfAssignProfile);
                _item.setAssignProfile(_tmpAssignProfile);
                final long _tmpCreationTime;
                _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                _item.setCreationTime(_tmpCreationTime);
                final String _tmpReasonText;
                _tmpReasonText = _cursor.getString(_cursorIndexOfReasonText);
                _item.setReasonText(_tmpReasonText);
                final String _tmpMessageStatus;
                _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
                _item.setMessageStatus(_tmpMessageStatus);
                final String _tmpInternal;
                _tmpInternal = _cursor.getString(_cursorIndexOfInternal);
                _item.setInternal(_tmpInternal);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _item.setDisplayDate(_tmpDisplayDate);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final String _tmpAssignDept;
                _tmpAssignDept = _cursor.getString(_cursorIndexOfAssignDept);
                _item.setAssignDept(_tmpAssignDept);
                final String _tmpPlainComment;
                _tmpPlainComment = _cursor.getString(_cursorIndexOfPlainComment);
                _item.setPlainComment(_tmpPlainComment);
                final String _tmpAttachmentNames;
                _tmpAttachmentNames = _cursor.getString(_cursorIndexOfAttachmentNames);
                _item.setAttachmentNames(_tmpAttachmentNames);
                final String _tmpAssignStore;
                _tmpAssignStore = _cursor.getString(_cursorIndexOfAssignStore);
                _item.setAssignStore(_tmpAssignStore);
                final String _tmpKeyDescription;
                _tmpKeyDescription = _cursor.getString(_cursorIndexOfKeyDescription);
                _item.setKeyDescription(_tmpKeyDescription);
                final String _tmpComment;
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
                _item.setComment(_tmpComment);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _item.setDeptId(_tmpDeptId);
                final String _tmpStoreId;
                _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                _item.setStoreId(_tmpStoreId);
                final boolean _tmpShowUnread;
                // The three flag columns are read as integers and mapped with != 0, the reverse of
                // the 1 and 0 the writer stores. Any other non-zero integer found in the column
                // would also read as true.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfShowUnread);
                _tmpShowUnread = _tmp != 0;
                _item.setShowUnread(_tmpShowUnread);
                final boolean _tmpShowReply;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfShowReply);
                _tmpShowReply = _tmp_1 != 0;
                _item.setShowReply(_tmpShowReply);
                final boolean _tmpEnableComment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfEnableComment);
                _tmpEnableComment = _tmp_2 != 0;
                _item.setEnableComment(_tmpEnableComment);
                final String _tmpCreatorId;
                _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
                _item.setCreatorId(_tmpCreatorId);
                // getLong returns a primitive, which is boxed into a Long for setFormTraceId.
                final Long _tmpFormTraceId;
                _tmpFormTraceId = _cursor.getLong(_cursorIndexOfFormTraceId);
                _item.setFormTraceId(_tmpFormTraceId);
                final long _tmpInsertionTime;
                _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                _item.setInsertionTime(_tmpInsertionTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Live form of getRootsByFormTraceId with a different order: highest msgMainId first. Rows
     * with msgMainId 5, 9 and 7 are delivered as 9, 7, 5. The list is re-delivered whenever
     * rspComment changes while the LiveData is observed.
     */
    @Override
    public LiveData<List<RspComment>> observeRootsByFormTraceId(long formTraceId) {
        final String _sql = "SELECT * FROM rspComment WHERE rspComment.formTraceId =? "
                + " AND rspComment.msgParentId = 0 "
                + " ORDER BY rspComment.msgMainId DESC, rspComment.msgParentId ASC";
        // Unlike in the one-shot readers, this query object is not released after use. It stays
        // bound to formTraceId and is re-run on every recompute, and only finalize below returns
        // it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, formTraceId);
        // ComputableLiveData runs compute on the database's query executor rather than the
        // caller's thread. It runs once when the LiveData gains an active observer and again after
        // each invalidate while it is active.
        return new ComputableLiveData<List<RspComment>>(db.getQueryExecutor()) {
            // Set on the first compute and kept in this field. The field is the strong reference
            // that keeps the observer alive, because the tracker holds it only weakly.
            private InvalidationTracker.Observer observer;

            @Override
            protected List<RspComment> compute() {
                // Registration happens inside compute, on the executor thread, and only once
                // because of the null check. Later runs skip straight to the query.
                if (observer == null) {
                    // Watches the whole rspComment table, so a change to any row, even one for an
                    // unrelated form trace, triggers a recompute of this list.
                    observer = new InvalidationTracker.Observer("rspComment") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // invalidate marks the current value stale and schedules compute
                            // again. The fresh list is then posted to the LiveData's observers.
                            invalidate();
                        }
                    };
                    // addWeakObserver lets the tracker drop this observer once the
                    // ComputableLiveData holding it is garbage-collected. An abandoned LiveData
                    // then stops being notified without an explicit removal.
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                // Each recompute reads the full result again rather than patching the previous
                // list, so observers always receive a complete new list of new objects.
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
                    final int _cursorIndexOfMsgMainId = _cursor.getColumnIndexOrThrow("msgMainId");
                    final int _cursorIndexOfMsgParentId = _cursor.getColumnIndexOrThrow("msgParentId");
                    final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
                    final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
                    final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
                    final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
                    final int _cursorIndexOfReasonCode = _cursor.getColumnIndexOrThrow("reasonCode");
                    final int _cursorIndexOfAssignUser = _cursor.getColumnIndexOrThrow("assignUser");
                    final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                    final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domainId");
                    final int _cursorIndexOfAssignProfile = _cursor.getColumnIndexOrThrow("assignProfile");
                    final int _cursorIndexOfCreationTime = _cursor.getColumnIndexOrThrow("creationTime");
                    final int _cursorIndexOfReasonText = _cursor.getColumnIndexOrThrow("reasonText");
                    final int _cursorIndexOfMessageStatus = _cursor.getColumnIndexOrThrow("messageStatus");
                    final int _cursorIndexOfInternal = _cursor.getColumnIndexOrThrow("internal");
                    final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
                    final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
                    final int _cursorIndexOfAssignDept = _cursor.getColumnIndexOrThrow("assignDept");
                    final int _cursorIndexOfPlainComment = _cursor.getColumnIndexOrThrow("plainComment");
                    final int _cursorIndexOfAttachmentNames = _cursor.getColumnIndexOrThrow("attachmentNames");
                    final int _cursorIndexOfAssignStore = _cursor.getColumnIndexOrThrow("assignStore");
                    final int _cursorIndexOfKeyDescription = _cursor.getColumnIndexOrThrow("keyDescription");
                    final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
                    final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
                    final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("storeId");
                    final int _cursorIndexOfShowUnread = _cursor.getColumnIndexOrThrow("showUnread");
                    final int _cursorIndexOfShowReply = _cursor.getColumnIndexOrThrow("showReply");
                    final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
                    final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
                    final int _cursorIndexOfFormTraceId = _cursor.getColumnIndexOrThrow("formTraceId");
                    final int _cursorIndexOfInsertionTime = _cursor.getColumnIndexOrThrow("insertionTime");
                    // The same field-by-field mapping as in getRootsByFormTraceId follows. Both
                    // copies must track the 33-column layout that the insertion adapter writes.
                    final List<RspComment> _result = new ArrayList<RspComment>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RspComment _item;
                        _item = new RspComment();
                        final int _tmpMsgId;
                        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                        _item.setMsgId(_tmpMsgId);
                        final int _tmpMsgMainId;
                        _tmpMsgMainId = _cursor.getInt(_cursorIndexOfMsgMainId);
                        _item.setMsgMainId(_tmpMsgMainId);
                        final int _tmpMsgParentId;
                        _tmpMsgParentId = _cursor.getInt(_cursorIndexOfMsgParentId);
                        _item.setMsgParentId(_tmpMsgParentId);
                        final int _tmpFeedKey;
                        _tmpFeedKey = _cursor.getInt(_cursorIndexOfFeedKey);
                        _item.setFeedKey(_tmpFeedKey);
                        final String _tmpClusterId;
                        _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                        _item.setClusterId(_tmpClusterId);
                        final long _tmpLastUpdateTime;
                        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                        _item.setLastUpdateTime(_tmpLastUpdateTime);
                        final String _tmpLink;
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                        _item.setLink(_tmpLink);
                        final String _tmpReasonCode;
                        _tmpReasonCode = _cursor.getString(_cursorIndexOfReasonCode);
                        _item.setReasonCode(_tmpReasonCode);
                        final String _tmpAssignUser;
                        _tmpAssignUser = _cursor.getString(_cursorIndexOfAssignUser);
                        _item.setAssignUser(_tmpAssignUser);
                        final String _tmpProfileId;
                        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                        _item.setProfileId(_tmpProfileId);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _item.setUserId(_tmpUserId);
                        final int _tmpDomainId;
                        _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
                        _item.setDomainId(_tmpDomainId);
                        final String _tmpAssignProfile;
                        _tmpAssignProfile = _cursor.getString(_cursorIndexOfAssignProfile);
                        _item.setAssignProfile(_tmpAssignProfile);
                        final long _tmpCreationTime;
                        _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                        _item.setCreationTime(_tmpCreationTime);
                        final String _tmpReasonText;
                        _tmpReasonText = _cursor.getString(_cursorIndexOfReasonText);
                        _item.setReasonText(_tmpReasonText);
                        final String _tmpMessageStatus;
                        _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
                        _item.setMessageStatus(_tmpMessageStatus);
                        final String _tmpInternal;
                        _tmpInternal = _cursor.getString(_cursorIndexOfInternal);
                        _item.setInternal(_tmpInternal);
                        final String _tmpDisplayDate;
                        _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                        _item.setDisplayDate(_tmpDisplayDate);
                        final String _tmpMessageType;
                        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        _item.setMessageType(_tmpMessageType);
                        final String _tmpAssignDept;
                        _tmpAssignDept = _cursor.getString(_cursorIndexOfAssignDept);
                        _item.setAssignDept(_tmpAssignDept);
                        final String _tmpPlainComment;
                        _tmpPlainComment = _cursor.getString(_cursorIndexOfPlainComment);
                        _item.setPlainComment(_tmpPlainComment);
                        final String _tmpAttachmentNames;
                        _tmpAttachmentNames = _cursor.getString(_cursorIndexOfAttachmentNames);
                        _item.setAttachmentNames(_tmpAttachmentNames);
                        final String _tmpAssignStore;
                        _tmpAssignStore = _cursor.getString(_cursorIndexOfAssignStore);
                        _item.setAssignStore(_tmpAssignStore);
                        final String _tmpKeyDescription;
                        _tmpKeyDescription = _cursor.getString(_cursorIndexOfKeyDescription);
                        _item.setKeyDescription(_tmpKeyDescription);
                        final String _tmpComment;
                        _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        _item.setComment(_tmpComment);
                        final String _tmpDeptId;
                        _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                        _item.setDeptId(_tmpDeptId);
                        final String _tmpStoreId;
                        _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                        _item.setStoreId(_tmpStoreId);
                        final boolean _tmpShowUnread;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfShowUnread);
                        _tmpShowUnread = _tmp != 0;
                        _item.setShowUnread(_tmpShowUnread);
                        final boolean _tmpShowReply;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfShowReply);
                        _tmpShowReply = _tmp_1 != 0;
                        _item.setShowReply(_tmpShowReply);
                        final boolean _tmpEnableComment;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfEnableComment);
                        _tmpEnableComment = _tmp_2 != 0;
                        _item.setEnableComment(_tmpEnableComment);
                        final String _tmpCreatorId;
                        _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
                        _item.setCreatorId(_tmpCreatorId);
                        final Long _tmpFormTraceId;
                        _tmpFormTraceId = _cursor.getLong(_cursorIndexOfFormTraceId);
                        _item.setFormTraceId(_tmpFormTraceId);
                        final long _tmpInsertionTime;
                        _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                        _item.setInsertionTime(_tmpInsertionTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed on each run. The query object must survive for the
                    // next compute that an invalidation triggers.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the query object to the pool when this anonymous LiveData source is
                // garbage-collected. Until then the object stays out of the pool.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Top-level rows, those with msgParentId 0, of one cluster in ascending insertionTime. It has
     * the same shape as getRootsByFormTraceId but is keyed by the text clusterId.
     */
    @Override
    public List<RspComment> getRootsByClusterId(String clusterId) {
        final String _sql = "SELECT * FROM rspComment WHERE rspComment.clusterId =? "
                + "AND rspComment.msgParentId = 0 ORDER BY rspComment.insertionTime ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null clusterId binds NULL, which equals nothing in SQL. The result is then an empty
        // list, not the rows whose cluster is NULL.
        if (clusterId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clusterId);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            // The index lookups repeat on every call. Renaming any column in the table breaks this
            // reader at its first lookup, before any row is mapped.
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfMsgMainId = _cursor.getColumnIndexOrThrow("msgMainId");
            final int _cursorIndexOfMsgParentId = _cursor.getColumnIndexOrThrow("msgParentId");
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
            final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
            final int _cursorIndexOfReasonCode = _cursor.getColumnIndexOrThrow("reasonCode");
            final int _cursorIndexOfAssignUser = _cursor.getColumnIndexOrThrow("assignUser");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domainId");
            final int _cursorIndexOfAssignProfile = _cursor.getColumnIndexOrThrow("assignProfile");
            final int _cursorIndexOfCreationTime = _cursor.getColumnIndexOrThrow("creationTime");
            final int _cursorIndexOfReasonText = _cursor.getColumnIndexOrThrow("reasonText");
            final int _cursorIndexOfMessageStatus = _cursor.getColumnIndexOrThrow("messageStatus");
            final int _cursorIndexOfInternal = _cursor.getColumnIndexOrThrow("internal");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfAssignDept = _cursor.getColumnIndexOrThrow("assignDept");
            final int _cursorIndexOfPlainComment = _cursor.getColumnIndexOrThrow("plainComment");
            final int _cursorIndexOfAttachmentNames = _cursor.getColumnIndexOrThrow("attachmentNames");
            final int _cursorIndexOfAssignStore = _cursor.getColumnIndexOrThrow("assignStore");
            final int _cursorIndexOfKeyDescription = _cursor.getColumnIndexOrThrow("keyDescription");
            final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("storeId");
            final int _cursorIndexOfShowUnread = _cursor.getColumnIndexOrThrow("showUnread");
            final int _cursorIndexOfShowReply = _cursor.getColumnIndexOrThrow("showReply");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
            final int _cursorIndexOfFormTraceId = _cursor.getColumnIndexOrThrow("formTraceId");
            final int _cursorIndexOfInsertionTime = _cursor.getColumnIndexOrThrow("insertionTime");
            final List<RspComment> _result = new ArrayList<RspComment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RspComment _item;
                // Each row yields a new RspComment. Changing a returned object does not touch
                // stored data until it is written back through insert or upsert.
                _item = new RspComment();
                final int _tmpMsgId;
                _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final int _tmpMsgMainId;
                _tmpMsgMainId = _cursor.getInt(_cursorIndexOfMsgMainId);
                _item.setMsgMainId(_tmpMsgMainId);
                final int _tmpMsgParentId;
                _tmpMsgParentId = _cursor.getInt(_cursorIndexOfMsgParentId);
                _item.setMsgParentId(_tmpMsgParentId);
                final int _tmpFeedKey;
                _tmpFeedKey = _cursor.getInt(_cursorIndexOfFeedKey);
                _item.setFeedKey(_tmpFeedKey);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _item.setClusterId(_tmpClusterId);
                final long _tmpLastUpdateTime;
                _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                _item.setLastUpdateTime(_tmpLastUpdateTime);
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                _item.setLink(_tmpLink);
                final String _tmpReasonCode;
                _tmpReasonCode = _cursor.getString(_cursorIndexOfReasonCode);
                _item.setReasonCode(_tmpReasonCode);
                final String _tmpAssignUser;
                _tmpAssignUser = _cursor.getString(_cursorIndexOfAssignUser);
                _item.setAssignUser(_tmpAssignUser);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _item.setProfileId(_tmpProfileId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final int _tmpDomainId;
                _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
                _item.setDomainId(_tmpDomainId);
                final String _tmpAssignProfile;
                _tmpAssignProfile = _cursor.getString(_cursorIndexOfAssignProfile);
                _item.setAssignProfile(_tmpAssignProfile);
                final long _tmpCreationTime;
                _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                _item.setCreationTime(_tmpCreationTime);
                final String _tmpReasonText;
                _tmpReasonText = _cursor.getString(_cursorIndexOfReasonText);
                _item.setReasonText(_tmpReasonText);
                final String _tmpMessageStatus;
                _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
                _item.setMessageStatus(_tmpMessageStatus);
                final String _tmpInternal;
                _tmpInternal = _cursor.getString(_cursorIndexOfInternal);
                _item.setInternal(_tmpInternal);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _item.setDisplayDate(_tmpDisplayDate);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final String _tmpAssignDept;
                _tmpAssignDept = _cursor.getString(_cursorIndexOfAssignDept);
                _item.setAssignDept(_tmpAssignDept);
                final String _tmpPlainComment;
                _tmpPlainComment = _cursor.getString(_cursorIndexOfPlainComment);
                _item.setPlainComment(_tmpPlainComment);
                final String _tmpAttachmentNames;
                _tmpAttachmentNames = _cursor.getString(_cursorIndexOfAttachmentNames);
                _item.setAttachmentNames(_tmpAttachmentNames);
                final String _tmpAssignStore;
                _tmpAssignStore = _cursor.getString(_cursorIndexOfAssignStore);
                _item.setAssignStore(_tmpAssignStore);
                final String _tmpKeyDescription;
                _tmpKeyDescription = _cursor.getString(_cursorIndexOfKeyDescription);
                _item.setKeyDescription(_tmpKeyDescription);
                final String _tmpComment;
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
                _item.setComment(_tmpComment);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _item.setDeptId(_tmpDeptId);
                final String _tmpStoreId;
                _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                _item.setStoreId(_tmpStoreId);
                final boolean _tmpShowUnread;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfShowUnread);
                _tmpShowUnread = _tmp != 0;
                _item.setShowUnread(_tmpShowUnread);
                final boolean _tmpShowReply;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfShowReply);
                _tmpShowReply = _tmp_1 != 0;
                _item.setShowReply(_tmpShowReply);
                final boolean _tmpEnableComment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfEnableComment);
                _tmpEnableComment = _tmp_2 != 0;
                _item.setEnableComment(_tmpEnableComment);
                final String _tmpCreatorId;
                _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
                _item.setCreatorId(_tmpCreatorId);
                final Long _tmpFormTraceId;
                _tmpFormTraceId = _cursor.getLong(_cursorIndexOfFormTraceId);
                _item.setFormTraceId(_tmpFormTraceId);
                final long _tmpInsertionTime;
                _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                _item.setInsertionTime(_tmpInsertionTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the direct children of one parent inside a cluster, oldest insertion first. Only one
     * level is fetched: for parentId 7 you get the rows whose msgParentId is 7, not their own
     * replies. Passing 0 returns the same rows as getRootsByClusterId.
     */
    @Override
    public List<RspComment> getThread(String clusterId, int parentId) {
        final String _sql = "SELECT * FROM rspComment WHERE rspComment.clusterId =? "
                + "AND rspComment.msgParentId = ? ORDER BY rspComment.insertionTime ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (clusterId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clusterId);
        }
        _argIndex = 2;
        // parentId is widened to long for bindLong. Every int fits in a long, so no value changes.
        _statement.bindLong(_argIndex, parentId);
        final Cursor _cursor = db.query(_statement);
        try {
            // Reads the same 33 columns as every other row reader. A column added to the insert
            // adapter must also be read here, or it comes back at the RspComment default.
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfMsgMainId = _cursor.getColumnIndexOrThrow("msgMainId");
            final int _cursorIndexOfMsgParentId = _cursor.getColumnIndexOrThrow("msgParentId");
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
            final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
            final int _cursorIndexOfReasonCode = _cursor.getColumnIndexOrThrow("reasonCode");
            final int _cursorIndexOfAssignUser = _cursor.getColumnIndexOrThrow("assignUser");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domainId");
            final int _cursorIndexOfAssignProfile = _cursor.getColumnIndexOrThrow("assignProfile");
            final int _cursorIndexOfCreationTime = _cursor.getColumnIndexOrThrow("creationTime");
            final int _cursorIndexOfReasonText = _cursor.getColumnIndexOrThrow("reasonText");
            final int _cursorIndexOfMessageStatus = _cursor.getColumnIndexOrThrow("messageStatus");
            final int _cursorIndexOfInternal = _cursor.getColumnIndexOrThrow("internal");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfAssignDept = _cursor.getColumnIndexOrThrow("assignDept");
            final int _cursorIndexOfPlainComment = _cursor.getColumnIndexOrThrow("plainComment");
            final int _cursorIndexOfAttachmentNames = _cursor.getColumnIndexOrThrow("attachmentNames");
            final int _cursorIndexOfAssignStore = _cursor.getColumnIndexOrThrow("assignStore");
            final int _cursorIndexOfKeyDescription = _cursor.getColumnIndexOrThrow("keyDescription");
            final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("storeId");
            final int _cursorIndexOfShowUnread = _cursor.getColumnIndexOrThrow("showUnread");
            final int _cursorIndexOfShowReply = _cursor.getColumnIndexOrThrow("showReply");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
            final int _cursorIndexOfFormTraceId = _cursor.getColumnIndexOrThrow("formTraceId");
            final int _cursorIndexOfInsertionTime = _cursor.getColumnIndexOrThrow("insertionTime");
            final List<RspComment> _result = new ArrayList<RspComment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RspComment _item;
                _item = new RspComment();
                final int _tmpMsgId;
                _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final int _tmpMsgMainId;
                _tmpMsgMainId = _cursor.getInt(_cursorIndexOfMsgMainId);
                _item.setMsgMainId(_tmpMsgMainId);
                final int _tmpMsgParentId;
                _tmpMsgParentId = _cursor.getInt(_cursorIndexOfMsgParentId);
                _item.setMsgParentId(_tmpMsgParentId);
                final int _tmpFeedKey;
                _tmpFeedKey = _cursor.getInt(_cursorIndexOfFeedKey);
                _item.setFeedKey(_tmpFeedKey);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _item.setClusterId(_tmpClusterId);
                final long _tmpLastUpdateTime;
                _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                _item.setLastUpdateTime(_tmpLastUpdateTime);
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                _item.setLink(_tmpLink);
                final String _tmpReasonCode;
                _tmpReasonCode = _cursor.getString(_cursorIndexOfReasonCode);
                _item.setReasonCode(_tmpReasonCode);
                final String _tmpAssignUser;
                _tmpAssignUser = _cursor.getString(_cursorIndexOfAssignUser);
                _item.setAssignUser(_tmpAssignUser);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _item.setProfileId(_tmpProfileId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final int _tmpDomainId;
                _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
                _item.setDomainId(_tmpDomainId);
                final String _tmpAssignProfile;
                _tmpAssignProfile = _cursor.getString(_cursorIndexOfAssignProfile);
                _item.setAssignProfile(_tmpAssignProfile);
                final long _tmpCreationTime;
                _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                _item.setCreationTime(_tmpCreationTime);
                final String _tmpReasonText;
                _tmpReasonText = _cursor.getString(_cursorIndexOfReasonText);
                _item.setReasonText(_tmpReasonText);
                final String _tmpMessageStatus;
                _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
                _item.setMessageStatus(_tmpMessageStatus);
                final String _tmpInternal;
                _tmpInternal = _cursor.getString(_cursorIndexOfInternal);
                _item.setInternal(_tmpInternal);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _item.setDisplayDate(_tmpDisplayDate);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final String _tmpAssignDept;
                _tmpAssignDept = _cursor.getString(_cursorIndexOfAssignDept);
                _item.setAssignDept(_tmpAssignDept);
                final String _tmpPlainComment;
                _tmpPlainComment = _cursor.getString(_cursorIndexOfPlainComment);
                _item.setPlainComment(_tmpPlainComment);
                final String _tmpAttachmentNames;
                _tmpAttachmentNames = _cursor.getString(_cursorIndexOfAttachmentNames);
                _item.setAttachmentNames(_tmpAttachmentNames);
                final String _tmpAssignStore;
                _tmpAssignStore = _cursor.getString(_cursorIndexOfAssignStore);
                _item.setAssignStore(_tmpAssignStore);
                final String _tmpKeyDescription;
                _tmpKeyDescription = _cursor.getString(_cursorIndexOfKeyDescription);
                _item.setKeyDescription(_tmpKeyDescription);
                final String _tmpComment;
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
                _item.setComment(_tmpComment);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _item.setDeptId(_tmpDeptId);
                final String _tmpStoreId;
                _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                _item.setStoreId(_tmpStoreId);
                final boolean _tmpShowUnread;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfShowUnread);
                _tmpShowUnread = _tmp != 0;
                _item.setShowUnread(_tmpShowUnread);
                final boolean _tmpShowReply;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfShowReply);
                _tmpShowReply = _tmp_1 != 0;
                _item.setShowReply(_tmpShowReply);
                final boolean _tmpEnableComment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfEnableComment);
                _tmpEnableComment = _tmp_2 != 0;
                _item.setEnableComment(_tmpEnableComment);
                final String _tmpCreatorId;
                _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
                _item.setCreatorId(_tmpCreatorId);
                final Long _tmpFormTraceId;
                _tmpFormTraceId = _cursor.getLong(_cursorIndexOfFormTraceId);
                _item.setFormTraceId(_tmpFormTraceId);
                final long _tmpInsertionTime;
                _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                _item.setInsertionTime(_tmpInsertionTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the children of one parent within a form trace, oldest insertion first. The form
     * trace id arrives as a String here and is bound as text, whereas getRootsByFormTraceId and
     * deleteByFormTraceId take a long.
     */
    @Override
    public List<RspComment> getRepliesByFormTraceId(String formTraceId, int parentId) {
        final String _sql = "SELECT * FROM rspComment WHERE rspComment.formTraceId =? "
                + "AND rspComment.msgParentId = ? ORDER BY rspComment.insertionTime ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null formTraceId binds NULL, which matches no row, so the result is an empty list.
        if (formTraceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, formTraceId);
        }
        _argIndex = 2;
        // The parent id goes to the second placeholder, after the form trace id, matching the
        // order of the two ? marks in the SQL.
        _statement.bindLong(_argIndex, parentId);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfMsgMainId = _cursor.getColumnIndexOrThrow("msgMainId");
            final int _cursorIndexOfMsgParentId = _cursor.getColumnIndexOrThrow("msgParentId");
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
            final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
            final int _cursorIndexOfReasonCode = _cursor.getColumnIndexOrThrow("reasonCode");
            final int _cursorIndexOfAssignUser = _cursor.getColumnIndexOrThrow("assignUser");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domainId");
            final int _cursorIndexOfAssignProfile = _cursor.getColumnIndexOrThrow("assignProfile");
            final int _cursorIndexOfCreationTime = _cursor.getColumnIndexOrThrow("creationTime");
            final int _cursorIndexOfReasonText = _cursor.getColumnIndexOrThrow("reasonText");
            final int _cursorIndexOfMessageStatus = _cursor.getColumnIndexOrThrow("messageStatus");
            final int _cursorIndexOfInternal = _cursor.getColumnIndexOrThrow("internal");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfAssignDept = _cursor.getColumnIndexOrThrow("assignDept");
            final int _cursorIndexOfPlainComment = _cursor.getColumnIndexOrThrow("plainComment");
            final int _cursorIndexOfAttachmentNames = _cursor.getColumnIndexOrThrow("attachmentNames");
            final int _cursorIndexOfAssignStore = _cursor.getColumnIndexOrThrow("assignStore");
            final int _cursorIndexOfKeyDescription = _cursor.getColumnIndexOrThrow("keyDescription");
            final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("storeId");
            final int _cursorIndexOfShowUnread = _cursor.getColumnIndexOrThrow("showUnread");
            final int _cursorIndexOfShowReply = _cursor.getColumnIndexOrThrow("showReply");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
            final int _cursorIndexOfFormTraceId = _cursor.getColumnIndexOrThrow("formTraceId");
            final int _cursorIndexOfInsertionTime = _cursor.getColumnIndexOrThrow("insertionTime");
            // Presized to the matching row count; a parent with no replies gives an empty list,
            // never null.
            final List<RspComment> _result = new ArrayList<RspComment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RspComment _item;
                _item = new RspComment();
                final int _tmpMsgId;
                _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final int _tmpMsgMainId;
                _tmpMsgMainId = _cursor.getInt(_cursorIndexOfMsgMainId);
                _item.setMsgMainId(_tmpMsgMainId);
                final int _tmpMsgParentId;
                _tmpMsgParentId = _cursor.getInt(_cursorIndexOfMsgParentId);
                _item.setMsgParentId(_tmpMsgParentId);
                final int _tmpFeedKey;
                _tmpFeedKey = _cursor.getInt(_cursorIndexOfFeedKey);
                _item.setFeedKey(_tmpFeedKey);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _item.setClusterId(_tmpClusterId);
                final long _tmpLastUpdateTime;
                _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                _item.setLastUpdateTime(_tmpLastUpdateTime);
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                _item.setLink(_tmpLink);
                final String _tmpReasonCode;
                _tmpReasonCode = _cursor.getString(_cursorIndexOfReasonCode);
                _item.setReasonCode(_tmpReasonCode);
                final String _tmpAssignUser;
                _tmpAssignUser = _cursor.getString(_cursorIndexOfAssignUser);
                _item.setAssignUser(_tmpAssignUser);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _item.setProfileId(_tmpProfileId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final int _tmpDomainId;
                _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
                _item.setDomainId(_tmpDomainId);
                final String _tmpAssignProfile;
                _tmpAssignProfile = _cursor.getString(_cursorIndexOfAssignProfile);
                _item.setAssignProfile(_tmpAssignProfile);
                final long _tmpCreationTime;
                _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                _item.setCreationTime(_tmpCreationTime);
                final String _tmpReasonText;
                _tmpReasonText = _cursor.getString(_cursorIndexOfReasonText);
                _item.setReasonText(_tmpReasonText);
                final String _tmpMessageStatus;
                _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
                _item.setMessageStatus(_tmpMessageStatus);
                final String _tmpInternal;
                _tmpInternal = _cursor.getString(_cursorIndexOfInternal);
                _item.setInternal(_tmpInternal);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _item.setDisplayDate(_tmpDisplayDate);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final String _tmpAssignDept;
                _tmpAssignDept = _cursor.getString(_cursorIndexOfAssignDept);
                _item.setAssignDept(_tmpAssignDept);
                final String _tmpPlainComment;
                _tmpPlainComment = _cursor.getString(_cursorIndexOfPlainComment);
                _item.setPlainComment(_tmpPlainComment);
                final String _tmpAttachmentNames;
                _tmpAttachmentNames = _cursor.getString(_cursorIndexOfAttachmentNames);
                _item.setAttachmentNames(_tmpAttachmentNames);
                final String _tmpAssignStore;
                _tmpAssignStore = _cursor.getString(_cursorIndexOfAssignStore);
                _item.setAssignStore(_tmpAssignStore);
                final String _tmpKeyDescription;
                _tmpKeyDescription = _cursor.getString(_cursorIndexOfKeyDescription);
                _item.setKeyDescription(_tmpKeyDescription);
                final String _tmpComment;
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
                _item.setComment(_tmpComment);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _item.setDeptId(_tmpDeptId);
                final String _tmpStoreId;
                _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                _item.setStoreId(_tmpStoreId);
                // Flags are decoded the same way as in the other readers, so a row written with
                // true reads back as true.
                final boolean _tmpShowUnread;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfShowUnread);
                _tmpShowUnread = _tmp != 0;
                _item.setShowUnread(_tmpShowUnread);
                final boolean _tmpShowReply;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfShowReply);
                _tmpShowReply = _tmp_1 != 0;
                _item.setShowReply(_tmpShowReply);
                final boolean _tmpEnableComment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfEnableComment);
                _tmpEnableComment = _tmp_2 != 0;
                _item.setEnableComment(_tmpEnableComment);
                final String _tmpCreatorId;
                _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
                _item.setCreatorId(_tmpCreatorId);
                final Long _tmpFormTraceId;
                _tmpFormTraceId = _cursor.getLong(_cursorIndexOfFormTraceId);
                _item.setFormTraceId(_tmpFormTraceId);
                final long _tmpInsertionTime;
                _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                _item.setInsertionTime(_tmpInsertionTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Live list of one cluster's top-level comments, highest msgMainId first. It uses the same
     * observer wiring as observeRootsByFormTraceId and recomputes after any change to rspComment.
     */
    @Override
    public LiveData<List<RspComment>> observeRootsByClusterId(String clusterId) {
        final String _sql = "SELECT * FROM rspComment WHERE rspComment.clusterId =? "
                + " AND rspComment.msgParentId = 0 "
                + " ORDER BY rspComment.msgMainId DESC, rspComment.msgParentId ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // clusterId is bound once, here, before the LiveData exists. Every later recompute reuses
        // that binding, so this LiveData stays tied to this one cluster. A null clusterId yields
        // an empty list on every recompute.
        if (clusterId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clusterId);
        }
        return new ComputableLiveData<List<RspComment>>(db.getQueryExecutor()) {
            private InvalidationTracker.Observer observer;

            @Override
            protected List<RspComment> compute() {
                // The observer is created on the first compute and reused afterwards, so the
                // tracker holds one registration per LiveData rather than one per run.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("rspComment") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Fires after any of the write methods here changes rows, since each
                            // of them writes only rspComment.
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                // Runs on the query executor passed to the ComputableLiveData above, so each
                // refresh reads the database off the thread that requested the LiveData.
                final Cursor _cursor = db.query(_statement);
                try {
                    // Column indexes are recomputed on every refresh, because each run opens a
                    // fresh cursor.
                    final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
                    final int _cursorIndexOfMsgMainId = _cursor.getColumnIndexOrThrow("msgMainId");
                    final int _cursorIndexOfMsgParentId = _cursor.getColumnIndexOrThrow("msgParentId");
                    final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
                    final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
                    final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
                    final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
                    final int _cursorIndexOfReasonCode = _cursor.getColumnIndexOrThrow("reasonCode");
                    final int _cursorIndexOfAssignUser = _cursor.getColumnIndexOrThrow("assignUser");
                    final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                    final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domainId");
                    final int _cursorIndexOfAssignProfile = _cursor.getColumnIndexOrThrow("assignProfile");
                    final int _cursorIndexOfCreationTime = _cursor.getColumnIndexOrThrow("creationTime");
                    final int _cursorIndexOfReasonText = _cursor.getColumnIndexOrThrow("reasonText");
                    final int _cursorIndexOfMessageStatus = _cursor.getColumnIndexOrThrow("messageStatus");
                    final int _cursorIndexOfInternal = _cursor.getColumnIndexOrThrow("internal");
                    final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
                    final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
                    final int _cursorIndexOfAssignDept = _cursor.getColumnIndexOrThrow("assignDept");
                    final int _cursorIndexOfPlainComment = _cursor.getColumnIndexOrThrow("plainComment");
                    final int _cursorIndexOfAttachmentNames = _cursor.getColumnIndexOrThrow("attachmentNames");
                    final int _cursorIndexOfAssignStore = _cursor.getColumnIndexOrThrow("assignStore");
                    final int _cursorIndexOfKeyDescription = _cursor.getColumnIndexOrThrow("keyDescription");
                    final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
                    final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
                    final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("storeId");
                    final int _cursorIndexOfShowUnread = _cursor.getColumnIndexOrThrow("showUnread");
                    final int _cursorIndexOfShowReply = _cursor.getColumnIndexOrThrow("showReply");
                    final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
                    final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
                    final int _cursorIndexOfFormTraceId = _cursor.getColumnIndexOrThrow("formTraceId");
                    final int _cursorIndexOfInsertionTime = _cursor.getColumnIndexOrThrow("insertionTime");
                    final List<RspComment> _result = new ArrayList<RspComment>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RspComment _item;
                        _item = new RspComment();
                        final int _tmpMsgId;
                        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                        _item.setMsgId(_tmpMsgId);
                        final int _tmpMsgMainId;
                        _tmpMsgMainId = _cursor.getInt(_cursorIndexOfMsgMainId);
                        _item.setMsgMainId(_tmpMsgMainId);
                        final int _tmpMsgParentId;
                        _tmpMsgParentId = _cursor.getInt(_cursorIndexOfMsgParentId);
                        _item.setMsgParentId(_tmpMsgParentId);
                        final int _tmpFeedKey;
                        _tmpFeedKey = _cursor.getInt(_cursorIndexOfFeedKey);
                        _item.setFeedKey(_tmpFeedKey);
                        final String _tmpClusterId;
                        _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                        _item.setClusterId(_tmpClusterId);
                        final long _tmpLastUpdateTime;
                        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                        _item.setLastUpdateTime(_tmpLastUpdateTime);
                        final String _tmpLink;
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                        _item.setLink(_tmpLink);
                        final String _tmpReasonCode;
                        _tmpReasonCode = _cursor.getString(_cursorIndexOfReasonCode);
                        _item.setReasonCode(_tmpReasonCode);
                        final String _tmpAssignUser;
                        _tmpAssignUser = _cursor.getString(_cursorIndexOfAssignUser);
                        _item.setAssignUser(_tmpAssignUser);
                        final String _tmpProfileId;
                        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                        _item.setProfileId(_tmpProfileId);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _item.setUserId(_tmpUserId);
                        final int _tmpDomainId;
                        _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
                        _item.setDomainId(_tmpDomainId);
                        final String _tmpAssignProfile;
                        _tmpAssignProfile = _cursor.getString(_cursorIndexOfAssignProfile);
                        _item.setAssignProfile(_tmpAssignProfile);
                        final long _tmpCreationTime;
                        _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                        _item.setCreationTime(_tmpCreationTime);
                        final String _tmpReasonText;
                        _tmpReasonText = _cursor.getString(_cursorIndexOfReasonText);
                        _item.setReasonText(_tmpReasonText);
                        final String _tmpMessageStatus;
                        _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
                        _item.setMessageStatus(_tmpMessageStatus);
                        final String _tmpInternal;
                        _tmpInternal = _cursor.getString(_cursorIndexOfInternal);
                        _item.setInternal(_tmpInternal);
                        final String _tmpDisplayDate;
                        _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                        _item.setDisplayDate(_tmpDisplayDate);
                        final String _tmpMessageType;
                        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        _item.setMessageType(_tmpMessageType);
                        final String _tmpAssignDept;
                        _tmpAssignDept = _cursor.getString(_cursorIndexOfAssignDept);
                        _item.setAssignDept(_tmpAssignDept);
                        final String _tmpPlainComment;
                        _tmpPlainComment = _cursor.getString(_cursorIndexOfPlainComment);
                        _item.setPlainComment(_tmpPlainComment);
                        final String _tmpAttachmentNames;
                        _tmpAttachmentNames = _cursor.getString(_cursorIndexOfAttachmentNames);
                        _item.setAttachmentNames(_tmpAttachmentNames);
                        final String _tmpAssignStore;
                        _tmpAssignStore = _cursor.getString(_cursorIndexOfAssignStore);
                        _item.setAssignStore(_tmpAssignStore);
                        final String _tmpKeyDescription;
                        _tmpKeyDescription = _cursor.getString(_cursorIndexOfKeyDescription);
                        _item.setKeyDescription(_tmpKeyDescription);
                        final String _tmpComment;
                        _tmpComment = _cursor.getString(_cursorIndexOfComment);
                        _item.setComment(_tmpComment);
                        final String _tmpDeptId;
                        _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                        _item.setDeptId(_tmpDeptId);
                        final String _tmpStoreId;
                        _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                        _item.setStoreId(_tmpStoreId);
                        final boolean _tmpShowUnread;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfShowUnread);
                        _tmpShowUnread = _tmp != 0;
                        _item.setShowUnread(_tmpShowUnread);
                        final boolean _tmpShowReply;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfShowReply);
                        _tmpShowReply = _tmp_1 != 0;
                        _item.setShowReply(_tmpShowReply);
                        final boolean _tmpEnableComment;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfEnableComment);
                        _tmpEnableComment = _tmp_2 != 0;
                        _item.setEnableComment(_tmpEnableComment);
                        final String _tmpCreatorId;
                        _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
                        _item.setCreatorId(_tmpCreatorId);
                        final Long _tmpFormTraceId;
                        _tmpFormTraceId = _cursor.getLong(_cursorIndexOfFormTraceId);
                        _item.setFormTraceId(_tmpFormTraceId);
                        final long _tmpInsertionTime;
                        _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                        _item.setInsertionTime(_tmpInsertionTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor on each run frees it, while the bound query object stays
                    // alive for the next run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query object goes back to the pool only when this source is
                // garbage-collected, never after an individual compute.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Returns every comment in a cluster whose showReply flag is set, roots and replies together,
     * in insertion order. The filter compares with 1, the exact value the writer stores for true.
     */
    @Override
    public List<RspComment> getShownRepliesByClusterId(String clusterId) {
        final String _sql = "SELECT * FROM rspComment WHERE rspComment.clusterId =? "
                + "AND rspComment.showReply = 1 ORDER BY rspComment.insertionTime ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null clusterId binds NULL, so no row passes the cluster test and the list is empty.
        if (clusterId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clusterId);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            // Looks up the same columns as the other readers; the showReply index read here always
            // yields true for the rows this filter returns.
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfMsgMainId = _cursor.getColumnIndexOrThrow("msgMainId");
            final int _cursorIndexOfMsgParentId = _cursor.getColumnIndexOrThrow("msgParentId");
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
            final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
            final int _cursorIndexOfReasonCode = _cursor.getColumnIndexOrThrow("reasonCode");
            final int _cursorIndexOfAssignUser = _cursor.getColumnIndexOrThrow("assignUser");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domainId");
            final int _cursorIndexOfAssignProfile = _cursor.getColumnIndexOrThrow("assignProfile");
            final int _cursorIndexOfCreationTime = _cursor.getColumnIndexOrThrow("creationTime");
            final int _cursorIndexOfReasonText = _cursor.getColumnIndexOrThrow("reasonText");
            final int _cursorIndexOfMessageStatus = _cursor.getColumnIndexOrThrow("messageStatus");
            final int _cursorIndexOfInternal = _cursor.getColumnIndexOrThrow("internal");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfAssignDept = _cursor.getColumnIndexOrThrow("assignDept");
            final int _cursorIndexOfPlainComment = _cursor.getColumnIndexOrThrow("plainComment");
            final int _cursorIndexOfAttachmentNames = _cursor.getColumnIndexOrThrow("attachmentNames");
            final int _cursorIndexOfAssignStore = _cursor.getColumnIndexOrThrow("assignStore");
            final int _cursorIndexOfKeyDescription = _cursor.getColumnIndexOrThrow("keyDescription");
            final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("storeId");
            final int _cursorIndexOfShowUnread = _cursor.getColumnIndexOrThrow("showUnread");
            final int _cursorIndexOfShowReply = _cursor.getColumnIndexOrThrow("showReply");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
            final int _cursorIndexOfFormTraceId = _cursor.getColumnIndexOrThrow("formTraceId");
            final int _cursorIndexOfInsertionTime = _cursor.getColumnIndexOrThrow("insertionTime");
            final List<RspComment> _result = new ArrayList<RspComment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RspComment _item;
                _item = new RspComment();
                final int _tmpMsgId;
                _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final int _tmpMsgMainId;
                _tmpMsgMainId = _cursor.getInt(_cursorIndexOfMsgMainId);
                _item.setMsgMainId(_tmpMsgMainId);
                final int _tmpMsgParentId;
                _tmpMsgParentId = _cursor.getInt(_cursorIndexOfMsgParentId);
                _item.setMsgParentId(_tmpMsgParentId);
                final int _tmpFeedKey;
                _tmpFeedKey = _cursor.getInt(_cursorIndexOfFeedKey);
                _item.setFeedKey(_tmpFeedKey);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _item.setClusterId(_tmpClusterId);
                final long _tmpLastUpdateTime;
                _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                _item.setLastUpdateTime(_tmpLastUpdateTime);
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                _item.setLink(_tmpLink);
                final String _tmpReasonCode;
                _tmpReasonCode = _cursor.getString(_cursorIndexOfReasonCode);
                _item.setReasonCode(_tmpReasonCode);
                final String _tmpAssignUser;
                _tmpAssignUser = _cursor.getString(_cursorIndexOfAssignUser);
                _item.setAssignUser(_tmpAssignUser);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _item.setProfileId(_tmpProfileId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final int _tmpDomainId;
                _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
                _item.setDomainId(_tmpDomainId);
                final String _tmpAssignProfile;
                _tmpAssignProfile = _cursor.getString(_cursorIndexOfAssignProfile);
                _item.setAssignProfile(_tmpAssignProfile);
                final long _tmpCreationTime;
                _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                _item.setCreationTime(_tmpCreationTime);
                final String _tmpReasonText;
                _tmpReasonText = _cursor.getString(_cursorIndexOfReasonText);
                _item.setReasonText(_tmpReasonText);
                final String _tmpMessageStatus;
                _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
                _item.setMessageStatus(_tmpMessageStatus);
                final String _tmpInternal;
                _tmpInternal = _cursor.getString(_cursorIndexOfInternal);
                _item.setInternal(_tmpInternal);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _item.setDisplayDate(_tmpDisplayDate);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final String _tmpAssignDept;
                _tmpAssignDept = _cursor.getString(_cursorIndexOfAssignDept);
                _item.setAssignDept(_tmpAssignDept);
                final String _tmpPlainComment;
                _tmpPlainComment = _cursor.getString(_cursorIndexOfPlainComment);
                _item.setPlainComment(_tmpPlainComment);
                final String _tmpAttachmentNames;
                _tmpAttachmentNames = _cursor.getString(_cursorIndexOfAttachmentNames);
                _item.setAttachmentNames(_tmpAttachmentNames);
                final String _tmpAssignStore;
                _tmpAssignStore = _cursor.getString(_cursorIndexOfAssignStore);
                _item.setAssignStore(_tmpAssignStore);
                final String _tmpKeyDescription;
                _tmpKeyDescription = _cursor.getString(_cursorIndexOfKeyDescription);
                _item.setKeyDescription(_tmpKeyDescription);
                final String _tmpComment;
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
                _item.setComment(_tmpComment);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _item.setDeptId(_tmpDeptId);
                final String _tmpStoreId;
                _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                _item.setStoreId(_tmpStoreId);
                final boolean _tmpShowUnread;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfShowUnread);
                _tmpShowUnread = _tmp != 0;
                _item.setShowUnread(_tmpShowUnread);
                final boolean _tmpShowReply;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfShowReply);
                _tmpShowReply = _tmp_1 != 0;
                _item.setShowReply(_tmpShowReply);
                final boolean _tmpEnableComment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfEnableComment);
                _tmpEnableComment = _tmp_2 != 0;
                _item.setEnableComment(_tmpEnableComment);
                final String _tmpCreatorId;
                _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
                _item.setCreatorId(_tmpCreatorId);
                final Long _tmpFormTraceId;
                _tmpFormTraceId = _cursor.getLong(_cursorIndexOfFormTraceId);
                _item.setFormTraceId(_tmpFormTraceId);
                final long _tmpInsertionTime;
                _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                _item.setInsertionTime(_tmpInsertionTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts all comments of one cluster, replies included, since no msgParentId or flag filter is
     * applied. A null clusterId gives 0 because comparing with NULL matches nothing.
     */
    @Override
    public int countByClusterId(String clusterId) {
        final String _sql = "SELECT COUNT(*) FROM rspComment WHERE rspComment.clusterId =? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (clusterId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clusterId);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _result;
            // A COUNT(*) result always has exactly one row, so moveToFirst succeeds and the count
            // is in column 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one comment by cluster, message id and feedKey. It returns null when no row
     * matches. If several rows match, only the first row the cursor yields is mapped and the rest
     * are ignored.
     */
    @Override
    public RspComment findByClusterAndMsgAndFeedKey(String clusterId, int msgId, int feedKey) {
        final String _sql = "SELECT * FROM rspComment WHERE rspComment.clusterId =? "
                + "AND rspComment.msgId =? AND rspComment.feedKey =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (clusterId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clusterId);
        }
        _argIndex = 2;
        // msgId and feedKey are ints widened to long for binding, which matches how the writer
        // stores them with bindLong.
        _statement.bindLong(_argIndex, msgId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, feedKey);
        final Cursor _cursor = db.query(_statement);
        try {
            // The column lookups run even when no row matches, so a missing column throws before
            // the null result could be returned.
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
            final int _cursorIndexOfMsgMainId = _cursor.getColumnIndexOrThrow("msgMainId");
            final int _cursorIndexOfMsgParentId = _cursor.getColumnIndexOrThrow("msgParentId");
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
            final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
            final int _cursorIndexOfReasonCode = _cursor.getColumnIndexOrThrow("reasonCode");
            final int _cursorIndexOfAssignUser = _cursor.getColumnIndexOrThrow("assignUser");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domainId");
            final int _cursorIndexOfAssignProfile = _cursor.getColumnIndexOrThrow("assignProfile");
            final int _cursorIndexOfCreationTime = _cursor.getColumnIndexOrThrow("creationTime");
            final int _cursorIndexOfReasonText = _cursor.getColumnIndexOrThrow("reasonText");
            final int _cursorIndexOfMessageStatus = _cursor.getColumnIndexOrThrow("messageStatus");
            final int _cursorIndexOfInternal = _cursor.getColumnIndexOrThrow("internal");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfAssignDept = _cursor.getColumnIndexOrThrow("assignDept");
            final int _cursorIndexOfPlainComment = _cursor.getColumnIndexOrThrow("plainComment");
            final int _cursorIndexOfAttachmentNames = _cursor.getColumnIndexOrThrow("attachmentNames");
            final int _cursorIndexOfAssignStore = _cursor.getColumnIndexOrThrow("assignStore");
            final int _cursorIndexOfKeyDescription = _cursor.getColumnIndexOrThrow("keyDescription");
            final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("storeId");
            final int _cursorIndexOfShowUnread = _cursor.getColumnIndexOrThrow("showUnread");
            final int _cursorIndexOfShowReply = _cursor.getColumnIndexOrThrow("showReply");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("creatorId");
            final int _cursorIndexOfFormTraceId = _cursor.getColumnIndexOrThrow("formTraceId");
            final int _cursorIndexOfInsertionTime = _cursor.getColumnIndexOrThrow("insertionTime");
            final RspComment _result;
            // moveToFirst takes the place of the list readers' while loop, so at most one row is
            // converted.
            if(_cursor.moveToFirst()) {
                _result = new RspComment();
                final int _tmpMsgId;
                _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                _result.setMsgId(_tmpMsgId);
                final int _tmpMsgMainId;
                _tmpMsgMainId = _cursor.getInt(_cursorIndexOfMsgMainId);
                _result.setMsgMainId(_tmpMsgMainId);
                final int _tmpMsgParentId;
                _tmpMsgParentId = _cursor.getInt(_cursorIndexOfMsgParentId);
                _result.setMsgParentId(_tmpMsgParentId);
                final int _tmpFeedKey;
                _tmpFeedKey = _cursor.getInt(_cursorIndexOfFeedKey);
                _result.setFeedKey(_tmpFeedKey);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _result.setClusterId(_tmpClusterId);
                final long _tmpLastUpdateTime;
                _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                _result.setLastUpdateTime(_tmpLastUpdateTime);
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                _result.setLink(_tmpLink);
                final String _tmpReasonCode;
                _tmpReasonCode = _cursor.getString(_cursorIndexOfReasonCode);
                _result.setReasonCode(_tmpReasonCode);
                final String _tmpAssignUser;
                _tmpAssignUser = _cursor.getString(_cursorIndexOfAssignUser);
                _result.setAssignUser(_tmpAssignUser);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _result.setProfileId(_tmpProfileId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final int _tmpDomainId;
                _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
                _result.setDomainId(_tmpDomainId);
                final String _tmpAssignProfile;
                _tmpAssignProfile = _cursor.getString(_cursorIndexOfAssignProfile);
                _result.setAssignProfile(_tmpAssignProfile);
                final long _tmpCreationTime;
                _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime);
                _result.setCreationTime(_tmpCreationTime);
                final String _tmpReasonText;
                _tmpReasonText = _cursor.getString(_cursorIndexOfReasonText);
                _result.setReasonText(_tmpReasonText);
                final String _tmpMessageStatus;
                _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
                _result.setMessageStatus(_tmpMessageStatus);
                final String _tmpInternal;
                _tmpInternal = _cursor.getString(_cursorIndexOfInternal);
                _result.setInternal(_tmpInternal);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _result.setDisplayDate(_tmpDisplayDate);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _result.setMessageType(_tmpMessageType);
                final String _tmpAssignDept;
                _tmpAssignDept = _cursor.getString(_cursorIndexOfAssignDept);
                _result.setAssignDept(_tmpAssignDept);
                final String _tmpPlainComment;
                _tmpPlainComment = _cursor.getString(_cursorIndexOfPlainComment);
                _result.setPlainComment(_tmpPlainComment);
                final String _tmpAttachmentNames;
                _tmpAttachmentNames = _cursor.getString(_cursorIndexOfAttachmentNames);
                _result.setAttachmentNames(_tmpAttachmentNames);
                final String _tmpAssignStore;
                _tmpAssignStore = _cursor.getString(_cursorIndexOfAssignStore);
                _result.setAssignStore(_tmpAssignStore);
                final String _tmpKeyDescription;
                _tmpKeyDescription = _cursor.getString(_cursorIndexOfKeyDescription);
                _result.setKeyDescription(_tmpKeyDescription);
                final String _tmpComment;
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
                _result.setComment(_tmpComment);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _result.setDeptId(_tmpDeptId);
                final String _tmpStoreId;
                _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
                _result.setStoreId(_tmpStoreId);
                final boolean _tmpShowUnread;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfShowUnread);
                _tmpShowUnread = _tmp != 0;
                _result.setShowUnread(_tmpShowUnread);
                final boolean _tmpShowReply;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfShowReply);
                _tmpShowReply = _tmp_1 != 0;
                _result.setShowReply(_tmpShowReply);
                final boolean _tmpEnableComment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfEnableComment);
                _tmpEnableComment = _tmp_2 != 0;
                _result.setEnableComment(_tmpEnableComment);
                final String _tmpCreatorId;
                _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
                _result.setCreatorId(_tmpCreatorId);
                final Long _tmpFormTraceId;
                _tmpFormTraceId = _cursor.getLong(_cursorIndexOfFormTraceId);
                _result.setFormTraceId(_tmpFormTraceId);
                final long _tmpInsertionTime;
                _tmpInsertionTime = _cursor.getLong(_cursorIndexOfInsertionTime);
                _result.setInsertionTime(_tmpInsertionTime);
            } else {
                // When no row matches, the method returns null rather than an empty object, so
                // callers must check the result before using it.
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs whether the result is null, an object, or an exception, and returns the
            // query object to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
