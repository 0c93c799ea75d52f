/*
 * Room data-access interface over the rspComment table, grouping comments either by clusterId or
 * by formTraceId. Rows with msgParentId 0 are thread roots, and replies are fetched by the id of
 * their parent, so callers load the roots first and then each root's replies. All three insert
 * methods use REPLACE, so writing a comment whose key already exists overwrites the stored row
 * instead of failing. The two observe methods return LiveData that Room re-queries when the table
 * changes. The other reads run once on the caller's thread.
 */
package com.valmeza.android.storepulse.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;

import java.util.List;

@Dao
public interface CommentDao {
    @Query("SELECT * FROM rspComment WHERE rspComment.clusterId =:clusterId AND rspComment.msgParentId = :parentId ORDER BY rspComment.insertionTime ASC")
    List<RspComment> getThread(String clusterId, int parentId);

    /**
     * Yields null when no row matches all three keys.
     */
    @Query("SELECT * FROM rspComment WHERE rspComment.clusterId =:clusterId AND rspComment.msgId =:msgId AND rspComment.feedKey =:feedKey")
    RspComment findByClusterAndMsgAndFeedKey(String clusterId, int msgId, int feedKey);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RspComment> items);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RspComment item);

    /**
     * Removes the row with this comment's key (feedKey, msgId, formTraceId).
     */
    @Delete
    void delete(RspComment item);

    @Query("DELETE FROM rspComment WHERE rspComment.clusterId =:clusterId ")
    void deleteByClusterId(String clusterId);

    @Query("DELETE FROM rspComment WHERE rspComment.formTraceId =:formTraceId")
    void deleteByFormTraceId(long formTraceId);

    @Query("DELETE FROM rspComment")
    void deleteAll();

    @Query("SELECT * FROM rspComment WHERE rspComment.formTraceId =:formTraceId AND rspComment.msgParentId = 0 ORDER BY rspComment.insertionTime ASC")
    List<RspComment> getRootsByFormTraceId(long formTraceId);

    @Query("SELECT COUNT(*) FROM rspComment WHERE rspComment.clusterId =:key ")
    int countByClusterId(String key);

    /**
     * Counts comments in the cluster with the given status that were neither sent nor created by
     * userId. A row whose userId or creatorId is NULL fails the <> test and is not counted.
     */
    @Query("SELECT COUNT(*) FROM rspComment WHERE rspComment.userId <> :userId  AND rspComment.creatorId <> :userId  AND rspComment.clusterId = :key AND rspComment.messageStatus = :status")
    int countByStatus(String userId,String key, String status);

    @Query("SELECT * FROM rspComment WHERE rspComment.clusterId =:clusterId AND rspComment.msgParentId = 0 ORDER BY rspComment.insertionTime ASC")
    List<RspComment> getRootsByClusterId(String clusterId);

    @Query("SELECT * FROM rspComment WHERE rspComment.formTraceId =:formTraceId AND rspComment.msgParentId = :parentId ORDER BY rspComment.insertionTime ASC")
    List<RspComment> getRepliesByFormTraceId(String formTraceId, int parentId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsert(RspComment comment);

    /**
     * Newest main id comes first. Every returned row has msgParentId 0, so the second sort key
     * does not change the order.
     */
    @Query("SELECT * FROM rspComment WHERE rspComment.formTraceId =:formTraceId  AND rspComment.msgParentId = 0  ORDER BY rspComment.msgMainId DESC, rspComment.msgParentId ASC")
    LiveData<List<RspComment>> observeRootsByFormTraceId(long formTraceId);

    @Query("SELECT * FROM rspComment WHERE rspComment.clusterId =:clusterId  AND rspComment.msgParentId = 0  ORDER BY rspComment.msgMainId DESC, rspComment.msgParentId ASC")
    LiveData<List<RspComment>> observeRootsByClusterId(String clusterId);

    @Query("SELECT * FROM rspComment WHERE rspComment.clusterId =:clusterId AND rspComment.showReply = 1 ORDER BY rspComment.insertionTime ASC")
    List<RspComment> getShownRepliesByClusterId(String clusterId);
}
