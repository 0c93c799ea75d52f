/*
 * Stores and reads feed rows in the pulseFeeds table and comment-count rows in the countData
 * table, through the Room database handle given to the constructor. The constructor builds the
 * statement holders that the later methods share: two insert adapters, one update adapter and four
 * reusable delete statements. Write methods run their statement between beginTransaction,
 * setTransactionSuccessful and endTransaction, so a failure rolls the change back. Read methods
 * bind arguments into a pooled query and copy cursor columns, looked up by name, into new
 * PulseFeed or CommentCount objects, then close the cursor and release the query in finally.
 * Booleans are stored as 1 or 0, and panelConfigs is the one feed value that passes through
 * EventListConverters in both directions.
 */
package com.valmeza.android.storepulse.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valmeza.android.storepulse.data.converters.EventListConverters;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCount;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PulseDao on top of a single RoomDatabase. Eight feed-reading methods each copy the
 * same 71 columns into PulseFeed with their own copy of the mapping code. A column added to or
 * removed from the table therefore has to be changed in each reader, in both bind methods and in
 * both column lists, or the readers throw and the writers put values in the wrong place.
 */
public final class PulseFeedDao implements PulseDao {
    /**
     * The one database that every statement, transaction and query in this class uses. The
     * adapters and shared statements are all built against this same instance in the constructor,
     * so a write method's transaction calls and the statement it runs act on the same connection
     * handling.
     */
    private final RoomDatabase __db;

    /**
     * Inserts PulseFeed rows with INSERT OR REPLACE. insertFeed passes it one entity and
     * insertFeeds passes it a list. In both cases the caller method has already opened the
     * transaction that the insert runs in.
     */
    private final EntityInsertionAdapter<PulseFeed> __insertionAdapterOfPulseFeed;

    /**
     * Inserts countData rows for insertCounts. Because the statement uses OR REPLACE, a row that
     * clashes with an existing one on a unique or primary key replaces that row instead of raising
     * a constraint error.
     */
    private final EntityInsertionAdapter<CommentCount> __insertionAdapterOfCommentCount;

    /**
     * Rewrites an existing pulseFeeds row in place. It binds 74 values: the 71 column values, then
     * the feedKey, feedSource and feedTabSource that the WHERE clause uses to find the row.
     */
    private final EntityDeletionOrUpdateAdapter<PulseFeed> __updateAdapterOfPulseFeed;

    /**
     * Reusable compiled DELETE by feedKey. deleteFeedByKey acquires it, binds the key and releases
     * it in finally, so the same compiled statement can serve the next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFeedByKey;

    /**
     * Reusable DELETE with no WHERE clause, run by deleteAllFeeds. It takes no arguments, so
     * nothing is bound between acquire and execute.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllFeeds;

    /**
     * Reusable DELETE filtered on feedSource. deleteFeedsBySource binds its one integer argument
     * into it before executing.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFeedsBySource;

    /**
     * Reusable DELETE that empties countData, run by deleteAllCounts. It never touches pulseFeeds,
     * so feeds and counts are cleared by separate calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllCounts;

    /**
     * Only stores the database and creates the holders. Each holder's createQuery returns the SQL
     * text it compiles when a statement is needed, so the order in which the holders are built has
     * no effect on behaviour.
     */
    public PulseFeedDao(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous adapter pairs the column list in createQuery with the positional binds in
        // bind. These two parts form one contract: position n in the list is the index that bind
        // fills with value n.
        this.__insertionAdapterOfPulseFeed = new EntityInsertionAdapter<PulseFeed>(__db) {
            @Override
            public String createQuery() {
                // Names 71 columns and gives 71 placeholders. For example, column 1 is feedKey, 4
                // is txnTime, 47 is timeToAct and 69 is panelConfigs. Reordering or inserting a
                // column here requires the same change to the bind indices below and to the update
                // statement, or values shift into neighbouring columns. OR REPLACE means a row
                // that clashes with an existing row on a unique or primary key removes the old row
                // before the new one is written.
                return "INSERT OR REPLACE INTO `" + "pulseFeeds" + "`(`" + "feedKey" + "`,`" + "feedSource" + "`,`" + "feedTabSource" + "`,`" + "txnTime" + "`,`" + "clusterId" + "`,`" + "clusterChildId" + "`,`" + "parentClusterId" + "`,`" + "feedTitle" + "`,`" + "txnDtm" + "`,`" + "showHowUrl" + "`,`" + "eventDate" + "`,`" + "eventEndDate" + "`,`" + "watchFlag" + "`,`" + "allowFutureQuickLinks" + "`,`" + "feedOwner" + "`,`" + "priority" + "`,`" + "userId" + "`,`" + "futureFeed" + "`,`" + "userName" + "`,`" + "enableAction" + "`,`" + "follow" + "`,`" + "showWhyUrl" + "`,`" + "displayDate" + "`,`" + "status" + "`,`" + "acknowledgeFlag" + "`,`" + "feedAttachments" + "`,`" + "parentUnitId" + "`,`" + "showClaim" + "`,`" + "feedParams" + "`,`" + "lockStatus" + "`,`" + "endDateTime" + "`,`" + "flag" + "`,`" + "feedTypeId" + "`,`" + "deptId" + "`,`" + "profileName" + "`,`" + "unitId" + "`,`" + "showAcknowledge" + "`,`" + "startDateTime" + "`,`" + "actionTakenFlag" + "`,`" + "threadFlag" + "`,`" + "enableComment" + "`,`" + "feedDescription" + "`,`" + "transactionKey" + "`,`" + "displayStartDate" + "`,`" + "profileId" + "`,`" + "createDtm" + "`,`" + "timeToAct" + "`,`" + "startDateUTC" + "`,`" + "messageType" + "`,`" + "departmentName" + "`,`" + "panelConfig" + "`,`" + "pin" + "`,`" + "lastUpdatedTime" + "`,`" + "taskCount" + "`,`" + "feedType" + "`,`" + "displayEndDate" + "`,`" + "promoteToNoteFlag" + "`,`" + "imageUrl" + "`,`" + "assignedTo" + "`,`" + "attachmentCount" + "`,`" + "hasTitleCss" + "`,`" + "titleCss" + "`,`" + "titleColor" + "`,`" + "titleFontStyle" + "`,`" + "titleFontWeight" + "`,`" + "projectType" + "`,`" + "postActionData" + "`,`" + "pulseDisplayDate" + "`,`" + "panelConfigs" + "`,`" + "projectTypeDescription" + "`,`" + "projectAssignedRole" + "`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 71 in the same order as the column list. String properties
            // are checked for null first because bindString rejects null, and a null property is
            // stored as SQL NULL. Primitive int, long, double and boolean properties have no null
            // case and are bound directly.
            @Override
            public void bind(SupportSQLiteStatement stmt, PulseFeed value) {
                // feedKey takes part in the WHERE clauses of the update, getFeed, deleteFeedByKey
                // and the calendar queries. A feed stored with a null key is written here, but
                // equality tests against NULL are never true, so those lookups cannot reach it by
                // key.
                if (value.getFeedKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFeedKey());
                }
                // int properties are widened to long because bindLong is the only integer binder.
                // A feedSource of 3 is stored as the integer 3, and the readers narrow it back
                // with getInt.
                stmt.bindLong(2, (long) value.getFeedSource());
                stmt.bindLong(3, (long) value.getFeedTabSource());
                // txnTime is a long and is bound unchanged. The list readers sort on this column
                // in ascending order, and the earliest-feed lookups take its MIN, so its numeric
                // value decides feed order and which row counts as earliest.
                stmt.bindLong(4, value.getTxnTime());
                if (value.getClusterId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getClusterId());
                }
                if (value.getClusterChildId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getClusterChildId());
                }
                if (value.getParentClusterId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getParentClusterId());
                }
                if (value.getFeedTitle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFeedTitle());
                }
                // txnDtm is also a long bound as is. Unlike txnTime, no query in this class
                // filters or sorts on it.
                stmt.bindLong(9, value.getTxnDtm());
                stmt.bindLong(10, (long) value.getShowHowUrl());
                if (value.getEventDate() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getEventDate());
                }
                if (value.getEventEndDate() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEventEndDate());
                }
                stmt.bindLong(13, (long) value.getWatchFlag());
                // Booleans are stored as 1 for true and 0 for false. The readers turn them back
                // with getInt(...) != 0, so a stored 1 reads as true and 0 reads as false. The
                // same convention applies to positions 15, 18, 20, 41 and 61.
                stmt.bindLong(14, value.isAllowFutureQuickLinks() ? 1 : 0);
                stmt.bindLong(15, value.isFeedOwner() ? 1 : 0);
                if (value.getPriority() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPriority());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getUserId());
                }
                stmt.bindLong(18, value.isFutureFeed() ? 1 : 0);
                if (value.getUserName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getUserName());
                }
                stmt.bindLong(20, value.isEnableAction() ? 1 : 0);
                stmt.bindLong(21, (long) value.getFollow());
                stmt.bindLong(22, (long) value.getShowWhyUrl());
                if (value.getDisplayDate() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getDisplayDate());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getStatus());
                }
                stmt.bindLong(25, (long) value.getAcknowledgeFlag());
                if (value.getFeedAttachments() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getFeedAttachments());
                }
                if (value.getParentUnitId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getParentUnitId());
                }
                stmt.bindLong(28, (long) value.getShowClaim());
                if (value.getFeedParams() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getFeedParams());
                }
                stmt.bindLong(30, (long) value.getLockStatus());
                if (value.getEndDateTime() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getEndDateTime());
                }
                stmt.bindLong(32, (long) value.getFlag());
                if (value.getFeedTypeId() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getFeedTypeId());
                }
                if (value.getDeptId() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getDeptId());
                }
                if (value.getProfileName() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getProfileName());
                }
                if (value.getUnitId() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getUnitId());
                }
                stmt.bindLong(37, (long) value.getShowAcknowledge());
                if (value.getStartDateTime() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getStartDateTime());
                }
                stmt.bindLong(39, (long) value.getActionTakenFlag());
                stmt.bindLong(40, (long) value.getThreadFlag());
                stmt.bindLong(41, value.isEnableComment() ? 1 : 0);
                if (value.getFeedDescription() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getFeedDescription());
                }
                if (value.getTransactionKey() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.getTransactionKey());
                }
                if (value.getDisplayStartDate() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.getDisplayStartDate());
                }
                if (value.getProfileId() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getProfileId());
                }
                if (value.getCreateDtm() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.getCreateDtm());
                }
                // timeToAct is bound as a floating-point value through bindDouble and read back
                // with getDouble, so a value such as 1.5 keeps its fractional part instead of
                // being cut to 1.
                stmt.bindDouble(47, value.getTimeToAct());
                if (value.getStartDateUTC() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getStartDateUTC());
                }
                if (value.getMessageType() == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.getMessageType());
                }
                if (value.getDepartmentName() == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, value.getDepartmentName());
                }
                if (value.getPanelConfig() == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindString(51, value.getPanelConfig());
                }
                stmt.bindLong(52, (long) value.getPin());
                if (value.getLastUpdatedTime() == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, value.getLastUpdatedTime());
                }
                stmt.bindLong(54, (long) value.getTaskCount());
                if (value.getFeedType() == null) {
                    stmt.bindNull(55);
                } else {
                    stmt.bindString(55, value.getFeedType());
                }
                if (value.getDisplayEndDate() == null) {
                    stmt.bindNull(56);
                } else {
                    stmt.bindString(56, value.getDisplayEndDate());
                }
                stmt.bindLong(57, (long) value.getPromoteToNoteFlag());
                if (value.getImageUrl() == null) {
                    stmt.bindNull(58);
                } else {
                    stmt.bindString(58, value.getImageUrl());
                }
                if (value.getAssignedTo() == null) {
                    stmt.bindNull(59);
                } else {
                    stmt.bindString(59, value.getAssignedTo());
                }
                stmt.bindLong(60, (long) value.getAttachmentCount());
                stmt.bindLong(61, value.isHasTitleCss() ? 1 : 0);
                if (value.getTitleCss() == null) {
                    stmt.bindNull(62);
                } else {
                    stmt.bindString(62, value.getTitleCss());
                }
                if (value.getTitleColor() == null) {
                    stmt.bindNull(63);
                } else {
                    stmt.bindString(63, value.getTitleColor());
                }
                if (value.getTitleFontStyle() == null) {
                    stmt.bindNull(64);
                } else {
                    stmt.bindString(64, value.getTitleFontStyle());
                }
                if (value.getTitleFontWeight() == null) {
                    stmt.bindNull(65);
                } else {
                    stmt.bindString(65, value.getTitleFontWeight());
                }
                if (value.getProjectType() == null) {
                    stmt.bindNull(66);
                } else {
                    stmt.bindString(66, value.getProjectType());
                }
                if (value.getPostActionData() == null) {
                    stmt.bindNull(67);
                } else {
                    stmt.bindString(67, value.getPostActionData());
                }
                if (value.getPulseDisplayDate() == null) {
                    stmt.bindNull(68);
                } else {
                    stmt.bindString(68, value.getPulseDisplayDate());
                }
                // panelConfigs is the only value converted before binding. EventListConverters
                // turns the list into a string, and a null result is written as NULL. The readers
                // call stringToEventList on the stored text, so the two converter methods must
                // stay inverses of each other for a list to survive a write followed by a read.
                String _tmp = EventListConverters.eventListToString(value.getPanelConfigs());
                if (_tmp == null) {
                    stmt.bindNull(69);
                } else {
                    stmt.bindString(69, _tmp);
                }
                // projectTypeDescription and projectAssignedRole are read from public fields
                // rather than getters, and the readers assign those fields directly. Making them
                // private or renaming them breaks writing and reading alike.
                if (value.projectTypeDescription == null) {
                    stmt.bindNull(70);
                } else {
                    stmt.bindString(70, value.projectTypeDescription);
                }
                if (value.projectAssignedRole == null) {
                    stmt.bindNull(71);
                } else {
                    stmt.bindString(71, value.projectAssignedRole);
                }
            }
        };
        // Adapter for the four-column countData rows written by insertCounts. Like the feed
        // adapter, its column list and bind indices must stay in step.
        this.__insertionAdapterOfCommentCount = new EntityInsertionAdapter<CommentCount>(__db) {
            @Override
            public String createQuery() {
                // Column order feedKey, clusterId, count, unread matches bind indices 1 to 4
                // below. getAllCounts looks these columns up by the same names.
                return "INSERT OR REPLACE INTO `" + "countData" + "`(`" + "feedKey" + "`,`" + "clusterId" + "`,`" + "count" + "`,`" + "unread" + "`) VALUES (?,?,?,?)";
            }

            // feedKey and clusterId may be null and are then stored as SQL NULL. count is widened
            // from int to long. unread is stored as 1 or 0, which getAllCounts turns back into a
            // boolean with != 0.
            @Override
            public void bind(SupportSQLiteStatement stmt, CommentCount value) {
                if (value.getFeedKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFeedKey());
                }
                if (value.getClusterId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getClusterId());
                }
                stmt.bindLong(3, (long) value.getCount());
                stmt.bindLong(4, value.isUnread() ? 1 : 0);
            }
        };
        // Update adapter for PulseFeed. Its SET list and its first 71 binds mirror the insert
        // adapter, and three extra binds feed the WHERE clause that finds the row.
        this.__updateAdapterOfPulseFeed = new EntityDeletionOrUpdateAdapter<PulseFeed>(__db) {
            @Override
            public String createQuery() {
                // SET assigns the 71 columns in the same order as the insert, using placeholders 1
                // to 71. WHERE adds placeholders 72 to 74 for feedKey, feedSource and
                // feedTabSource. Both sets of key values come from the same entity, so the key
                // columns are set to values they already hold and the row is rewritten in place.
                // OR REPLACE lets a uniqueness clash caused by the new values remove the other row
                // instead of aborting the update.
                return "UPDATE OR REPLACE `"
                        + "pulseFeeds`" + " SET `"
                        + "feedKey"
                        + "` = ?" + ",`"
                        + "feedSource"
                        + "` = ?" + ",`"
                        + "feedTabSource"
                        + "` = ?" + ",`"
                        + "txnTime"
                        + "` = ?" + ",`"
                        + "clusterId"
                        + "` = ?" + ",`"
                        + "clusterChildId"
                        + "` = ?" + ",`"
                        + "parentClusterId"
                        + "` = ?" + ",`"
                        + "feedTitle"
                        + "` = ?" + ",`"
                        + "txnDtm"
                        + "` = ?" + ",`"
                        + "showHowUrl"
                        + "` = ?" + ",`"
                        + "eventDate"
                        + "` = ?" + ",`"
                        + "eventEndDate"
                        + "` = ?" + ",`"
                        + "watchFlag"
                        + "` = ?" + ",`"
                        + "allowFutureQuickLinks"
                        + "` = ?" + ",`"
                        + "feedOwner"
                        + "` = ?" + ",`"
                        + "priority"
                        + "` = ?" + ",`"
                        + "userId"
                        + "` = ?" + ",`"
                        + "futureFeed"
                        + "` = ?" + ",`"
                        + "userName"
                        + "` = ?" + ",`"
                        + "enableAction"
                        + "` = ?" + ",`"
                        + "follow"
                        + "` = ?" + ",`"
                        + "showWhyUrl"
                        + "` = ?" + ",`"
                        + "displayDate"
                        + "` = ?" + ",`"
                        + "status"
                        + "` = ?" + ",`"
                        + "acknowledgeFlag"
                        + "` = ?" + ",`"
                        + "feedAttachments"
                        + "` = ?" + ",`"
                        + "parentUnitId"
                        + "` = ?" + ",`"
                        + "showClaim"
                        + "` = ?" + ",`"
                        + "feedParams"
                        + "` = ?" + ",`"
                        + "lockStatus"
                        + "` = ?" + ",`"
                        + "endDateTime"
                        + "` = ?" + ",`"
                        + "flag"
                        + "` = ?" + ",`"
                        + "feedTypeId"
                        + "` = ?" + ",`"
                        + "deptId"
                        + "` = ?" + ",`"
                        + "profileName"
                        + "` = ?" + ",`"
                        + "unitId"
                        + "` = ?" + ",`"
                        + "showAcknowledge"
                        + "` = ?" + ",`"
                        + "startDateTime"
                        + "` = ?" + ",`"
                        + "actionTakenFlag"
                        + "` = ?" + ",`"
                        + "threadFlag"
                        + "` = ?" + ",`"
                        + "enableComment"
                        + "` = ?" + ",`"
                        + "feedDescription"
                        + "` = ?" + ",`"
                        + "transactionKey"
                        + "` = ?" + ",`"
                        + "displayStartDate"
                        + "` = ?" + ",`"
                        + "profileId"
                        + "` = ?" + ",`"
                        + "createDtm"
                        + "` = ?" + ",`"
                        + "timeToAct"
                        + "` = ?" + ",`"
                        + "startDateUTC"
                        + "` = ?" + ",`"
                        + "messageType"
                        + "` = ?" + ",`"
                        + "departmentName"
                        + "` = ?" + ",`"
                        + "panelConfig"
                        + "` = ?" + ",`"
                        + "pin"
                        + "` = ?" + ",`"
                        + "lastUpdatedTime"
                        + "` = ?" + ",`"
                        + "taskCount"
                        + "` = ?" + ",`"
                        + "feedType"
                        + "` = ?" + ",`"
                        + "displayEndDate"
                        + "` = ?" + ",`"
                        + "promoteToNoteFlag"
                        + "` = ?" + ",`"
                        + "imageUrl"
                        + "` = ?" + ",`"
                        + "assignedTo"
                        + "` = ?" + ",`"
                        + "attachmentCount"
                        + "` = ?" + ",`"
                        + "hasTitleCss"
                        + "` = ?" + ",`"
                        + "titleCss"
                        + "` = ?" + ",`"
                        + "titleColor"
                        + "` = ?" + ",`"
                        + "titleFontStyle"
                        + "` = ?" + ",`"
                        + "titleFontWeight"
                        + "` = ?" + ",`"
                        + "projectType"
                        + "` = ?" + ",`"
                        + "postActionData"
                        + "` = ?" + ",`"
                        + "pulseDisplayDate"
                        + "` = ?" + ",`"
                        + "panelConfigs"
                        + "` = ?" + ",`"
                        + "projectTypeDescription"
                        + "` = ?" + ",`"
                        + "projectAssignedRole"
                        + "` = ? WHERE `"
                        + "feedKey"
                        + "` = ? AND `"
                        + "feedSource"
                        + "` = ? AND `"
                        + "feedTabSource"
                        + "` = ?";
            }

            // Positions 1 to 71 repeat the insert binding exactly. The two bind bodies must be
            // kept identical, because both statements list the columns in the same order.
            @Override
            public void bind(SupportSQLiteStatement stmt, PulseFeed value) {
                if (value.getFeedKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFeedKey());
                }
                stmt.bindLong(2, (long) value.getFeedSource());
                stmt.bindLong(3, (long) value.getFeedTabSource());
                stmt.bindLong(4, value.getTxnTime());
                if (value.getClusterId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getClusterId());
                }
                if (value.getClusterChildId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getClusterChildId());
                }
                if (value.getParentClusterId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getParentClusterId());
                }
                if (value.getFeedTitle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFeedTitle());
                }
                stmt.bindLong(9, value.getTxnDtm());
                stmt.bindLong(10, (long) value.getShowHowUrl());
                if (value.getEventDate() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getEventDate());
                }
                if (value.getEventEndDate() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEventEndDate());
                }
                stmt.bindLong(13, (long) value.getWatchFlag());
                stmt.bindLong(14, value.isAllowFutureQuickLinks() ? 1 : 0);
                stmt.bindLong(15, value.isFeedOwner() ? 1 : 0);
                if (value.getPriority() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPriority());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getUserId());
                }
                stmt.bindLong(18, value.isFutureFeed() ? 1 : 0);
                if (value.getUserName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getUserName());
                }
                stmt.bindLong(20, value.isEnableAction() ? 1 : 0);
                stmt.bindLong(21, (long) value.getFollow());
                stmt.bindLong(22, (long) value.getShowWhyUrl());
                if (value.getDisplayDate() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getDisplayDate());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getStatus());
                }
                stmt.bindLong(25, (long) value.getAcknowledgeFlag());
                if (value.getFeedAttachments() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getFeedAttachments());
                }
                if (value.getParentUnitId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getParentUnitId());
                }
                stmt.bindLong(28, (long) value.getShowClaim());
                if (value.getFeedParams() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getFeedParams());
                }
                stmt.bindLong(30, (long) value.getLockStatus());
                if (value.getEndDateTime() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getEndDateTime());
                }
                stmt.bindLong(32, (long) value.getFlag());
                if (value.getFeedTypeId() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getFeedTypeId());
                }
                if (value.getDeptId() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getDeptId());
                }
                if (value.getProfileName() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getProfileName());
                }
                if (value.getUnitId() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getUnitId());
                }
                stmt.bindLong(37, (long) value.getShowAcknowledge());
                if (value.getStartDateTime() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getStartDateTime());
                }
                stmt.bindLong(39, (long) value.getActionTakenFlag());
                stmt.bindLong(40, (long) value.getThreadFlag());
                stmt.bindLong(41, value.isEnableComment() ? 1 : 0);
                if (value.getFeedDescription() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getFeedDescription());
                }
                if (value.getTransactionKey() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.getTransactionKey());
                }
                if (value.getDisplayStartDate() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.getDisplayStartDate());
                }
                if (value.getProfileId() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getProfileId());
                }
                if (value.getCreateDtm() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.getCreateDtm());
                }
                stmt.bindDouble(47, value.getTimeToAct());
                if (value.getStartDateUTC() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getStartDateUTC());
                }
                if (value.getMessageType() == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.getMessageType());
                }
                if (value.getDepartmentName() == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, value.getDepartmentName());
                }
                if (value.getPanelConfig() == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindString(51, value.getPanelConfig());
                }
                stmt.bindLong(52, (long) value.getPin());
                if (value.getLastUpdatedTime() == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, value.getLastUpdatedTime());
                }
                stmt.bindLong(54, (long) value.getTaskCount());
                if (value.getFeedType() == null) {
                    stmt.bindNull(55);
                } else {
                    stmt.bindString(55, value.getFeedType());
                }
                if (value.getDisplayEndDate() == null) {
                    stmt.bindNull(56);
                } else {
                    stmt.bindString(56, value.getDisplayEndDate());
                }
                stmt.bindLong(57, (long) value.getPromoteToNoteFlag());
                if (value.getImageUrl() == null) {
                    stmt.bindNull(58);
                } else {
                    stmt.bindString(58, value.getImageUrl());
                }
                if (value.getAssignedTo() == null) {
                    stmt.bindNull(59);
                } else {
                    stmt.bindString(59, value.getAssignedTo());
                }
                stmt.bindLong(60, (long) value.getAttachmentCount());
                stmt.bindLong(61, value.isHasTitleCss() ? 1 : 0);
                if (value.getTitleCss() == null) {
                    stmt.bindNull(62);
                } else {
                    stmt.bindString(62, value.getTitleCss());
                }
                if (value.getTitleColor() == null) {
                    stmt.bindNull(63);
                } else {
                    stmt.bindString(63, value.getTitleColor());
                }
                if (value.getTitleFontStyle() == null) {
                    stmt.bindNull(64);
                } else {
                    stmt.bindString(64, value.getTitleFontStyle());
                }
                if (value.getTitleFontWeight() == null) {
                    stmt.bindNull(65);
                } else {
                    stmt.bindString(65, value.getTitleFontWeight());
                }
                if (value.getProjectType() == null) {
                    stmt.bindNull(66);
                } else {
                    stmt.bindString(66, value.getProjectType());
                }
                if (value.getPostActionData() == null) {
                    stmt.bindNull(67);
                } else {
                    stmt.bindString(67, value.getPostActionData());
                }
                if (value.getPulseDisplayDate() == null) {
                    stmt.bindNull(68);
                } else {
                    stmt.bindString(68, value.getPulseDisplayDate());
                }
                // The list is converted again here, independently of the insert adapter. An update
                // therefore stores whatever eventListToString returns for the entity's current
                // panelConfigs, with NULL when the converter returns null.
                String _tmp = EventListConverters.eventListToString(value.getPanelConfigs());
                if (_tmp == null) {
                    stmt.bindNull(69);
                } else {
                    stmt.bindString(69, _tmp);
                }
                if (value.projectTypeDescription == null) {
                    stmt.bindNull(70);
                } else {
                    stmt.bindString(70, value.projectTypeDescription);
                }
                if (value.projectAssignedRole == null) {
                    stmt.bindNull(71);
                } else {
                    stmt.bindString(71, value.projectAssignedRole);
                }
                // Key columns for the WHERE clause
                if (value.getFeedKey() == null) {
                    // A null feedKey puts NULL at position 72. feedKey = NULL is never true, so
                    // the update then matches no row and changes nothing.
                    stmt.bindNull(72);
                } else {
                    stmt.bindString(72, value.getFeedKey());
                }
                // Positions 73 and 74 complete the row match. For an entity with feedKey "k",
                // feedSource 2 and feedTabSource 1, the WHERE clause becomes feedKey = "k" AND
                // feedSource = 2 AND feedTabSource = 1, so only that key in that source and tab is
                // rewritten.
                stmt.bindLong(73, (long) value.getFeedSource());
                stmt.bindLong(74, (long) value.getFeedTabSource());
            }
        };
        // Holder for the delete-by-key statement. Its one placeholder is bound on each use in
        // deleteFeedByKey.
        this.__preparedStmtOfDeleteFeedByKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The match is on feedKey alone, so rows with that key are removed whatever their
                // feedSource or feedTabSource. SQLite identifiers are case-insensitive, so
                // pulsefeeds here names the same table as pulseFeeds in the insert.
                String _query = "DELETE FROM pulsefeeds WHERE pulsefeeds.feedKey = ?";
                return _query;
            }
        };
        // Holder for the argument-free delete used by deleteAllFeeds.
        this.__preparedStmtOfDeleteAllFeeds = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause this removes every pulseFeeds row. countData is left as is
                // and must be cleared separately through deleteAllCounts.
                String _query = "DELETE FROM pulsefeeds";
                return _query;
            }
        };
        // Holder for the per-source delete used by deleteFeedsBySource.
        this.__preparedStmtOfDeleteFeedsBySource = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes the rows of one feedSource across every tab. The differing case of
                // pulsefeeds and pulseFeeds names one table, because SQLite compares identifiers
                // without regard to case.
                String _query = "DELETE FROM pulsefeeds WHERE pulseFeeds.feedSource = ?";
                return _query;
            }
        };
        // Holder for the statement that empties countData.
        this.__preparedStmtOfDeleteAllCounts = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Empties countData. Feed rows keep whatever counts the application attached to
                // them elsewhere.
                String _query = "DELETE FROM countData";
                return _query;
            }
        };
    }

    /**
     * Stores one feed, replacing a row it clashes with on a unique key. The change commits only if
     * the insert returns normally.
     */
    @Override
    public void insertFeed(PulseFeed feed) {
        // The transaction starts before the insert. If insert throws, setTransactionSuccessful is
        // skipped, endTransaction in finally rolls the write back, and the exception reaches the
        // caller.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPulseFeed.insert(feed);
            // Marks the work to be committed. It must come after the insert and before
            // endTransaction. Without this call, endTransaction would roll the insert back even on
            // success.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction is in finally so the transaction is closed on both the success and
            // the exception paths. Leaving it open would keep the database inside this transaction
            // for later work.
            __db.endTransaction();
        }
    }

    /**
     * Stores a list of feeds in one transaction, so the rows commit together. If the 10th of 20
     * inserts throws, none of the 20 remain.
     */
    @Override
    public void insertFeeds(List<PulseFeed> dataList) {
        __db.beginTransaction();
        try {
            // The list is inserted in iteration order. Two entries that clash on a unique key
            // leave the later one in the table, since its insert replaces what the earlier one
            // wrote. An empty list commits an empty transaction and changes nothing.
            __insertionAdapterOfPulseFeed.insert(dataList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores comment counts in one transaction with replace-on-conflict semantics. It does not
     * clear old rows. A caller that wants the table to hold only the new list calls
     * deleteAllCounts first, and that delete runs in its own separate transaction.
     */
    @Override
    public void insertCounts(List<CommentCount> dataList) {
        __db.beginTransaction();
        try {
            // Either every row of dataList is committed or, if an insert throws, none of them is.
            __insertionAdapterOfCommentCount.insert(dataList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes every pulseFeeds row whose feedKey equals the argument, whatever its source or tab.
     */
    @Override
    public void deleteFeedByKey(String feedKey) {
        // The shared statement is taken before the transaction begins and handed back in finally
        // after the transaction ends, so it returns for reuse even when the delete throws.
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFeedByKey.acquire();
        __db.beginTransaction();
        try {
            // A null key is bound as NULL, and feedKey = NULL is never true, so a null argument
            // deletes nothing. It does not remove rows whose key is null.
            if (feedKey == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, feedKey);
            }
            // executeUpdateDelete returns the number of rows removed, and this method ignores it.
            // A key with no matching rows completes normally without signalling that nothing was
            // deleted.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing the statement lets the next deleteFeedByKey call reuse the compiled
            // DELETE. It sits in finally so an exception cannot keep the statement checked out.
            __preparedStmtOfDeleteFeedByKey.release(_stmt);
        }
    }

    /**
     * Empties pulseFeeds in one transaction. It has no arguments, so the acquired statement runs
     * as acquired.
     */
    @Override
    public void deleteAllFeeds() {
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFeeds.acquire();
        __db.beginTransaction();
        try {
            // A failure here skips setTransactionSuccessful, and the finally block then rolls the
            // delete back, leaving the table as it was.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllFeeds.release(_stmt);
        }
    }

    /**
     * Removes the rows of one source across every tab. Rows of other sources are left in place.
     */
    @Override
    public void deleteFeedsBySource(int feedSource) {
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFeedsBySource.acquire();
        __db.beginTransaction();
        try {
            // The int source is widened to long for the single placeholder. deleteFeedsBySource(2)
            // removes rows with feedSource 2 and leaves rows with feedSource 1 or 3.
            _stmt.bindLong(1, (long) feedSource);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFeedsBySource.release(_stmt);
        }
    }

    /**
     * Empties countData inside a transaction, using the shared statement that is released in
     * finally.
     */
    @Override
    public void deleteAllCounts() {
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCounts.acquire();
        __db.beginTransaction();
        try {
            // Returns no count. An already empty table completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllCounts.release(_stmt);
        }
    }

    /**
     * Returns the rows of one source, oldest txnTime first, as new PulseFeed objects. A source
     * with no rows gives an empty list rather than null. Rows with equal txnTime have no tie-break
     * in the SQL, so their relative order is whatever SQLite produces.
     */
    @Override
    public List<PulseFeed> getFeedsBySource(int feedSource) {
        // There is no tab filter, so rows from every tab of the source come back together in one
        // txnTime sequence. getFeedsBySourceAndTab narrows this to a single tab.
        String _sql = "SELECT * FROM pulseFeeds WHERE pulseFeeds.feedSource = ? ORDER BY pulsefeeds.txnTime ASC";
        // acquire takes the SQL and its argument count, 1 here, and returns a pooled query object.
        // release in finally gives it back to the pool once the cursor is closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, (long) feedSource);
        // Reads open no transaction and run the query directly on the database.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop, and reused for each
            // row. getColumnIndexOrThrow throws when a name is absent, so a renamed or dropped
            // column makes this method fail at once instead of returning wrong values. Because
            // lookup is by name, the table's column order does not matter to SELECT *.
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfFeedSource = _cursor.getColumnIndexOrThrow("feedSource");
            final int _cursorIndexOfFeedTabSource = _cursor.getColumnIndexOrThrow("feedTabSource");
            final int _cursorIndexOfTxnTime = _cursor.getColumnIndexOrThrow("txnTime");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
            final int _cursorIndexOfParentClusterId = _cursor.getColumnIndexOrThrow("parentClusterId");
            final int _cursorIndexOfFeedTitle = _cursor.getColumnIndexOrThrow("feedTitle");
            final int _cursorIndexOfTxnDtm = _cursor.getColumnIndexOrThrow("txnDtm");
            final int _cursorIndexOfShowHowUrl = _cursor.getColumnIndexOrThrow("showHowUrl");
            final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("eventDate");
            final int _cursorIndexOfEventEndDate = _cursor.getColumnIndexOrThrow("eventEndDate");
            final int _cursorIndexOfWatchFlag = _cursor.getColumnIndexOrThrow("watchFlag");
            final int _cursorIndexOfAllowFutureQuickLinks = _cursor.getColumnIndexOrThrow("allowFutureQuickLinks");
            final int _cursorIndexOfFeedOwner = _cursor.getColumnIndexOrThrow("feedOwner");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfFutureFeed = _cursor.getColumnIndexOrThrow("futureFeed");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfEnableAction = _cursor.getColumnIndexOrThrow("enableAction");
            final int _cursorIndexOfFollow = _cursor.getColumnIndexOrThrow("follow");
            final int _cursorIndexOfShowWhyUrl = _cursor.getColumnIndexOrThrow("showWhyUrl");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAcknowledgeFlag = _cursor.getColumnIndexOrThrow("acknowledgeFlag");
            final int _cursorIndexOfFeedAttachments = _cursor.getColumnIndexOrThrow("feedAttachments");
            final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
            final int _cursorIndexOfShowClaim = _cursor.getColumnIndexOrThrow("showClaim");
            final int _cursorIndexOfFeedParams = _cursor.getColumnIndexOrThrow("feedParams");
            final int _cursorIndexOfLockStatus = _cursor.getColumnIndexOrThrow("lockStatus");
            final int _cursorIndexOfEndDateTime = _cursor.getColumnIndexOrThrow("endDateTime");
            final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
            final int _cursorIndexOfFeedTypeId = _cursor.getColumnIndexOrThrow("feedTypeId");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profileName");
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
            final int _cursorIndexOfShowAcknowledge = _cursor.getColumnIndexOrThrow("showAcknowledge");
            final int _cursorIndexOfStartDateTime = _cursor.getColumnIndexOrThrow("startDateTime");
            final int _cursorIndexOfActionTakenFlag = _cursor.getColumnIndexOrThrow("actionTakenFlag");
            final int _cursorIndexOfThreadFlag = _cursor.getColumnIndexOrThrow("threadFlag");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfFeedDescription = _cursor.getColumnIndexOrThrow("feedDescription");
            final int _cursorIndexOfTransactionKey = _cursor.getColumnIndexOrThrow("transactionKey");
            final int _cursorIndexOfDisplayStartDate = _cursor.getColumnIndexOrThrow("displayStartDate");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfCreateDtm = _cursor.getColumnIndexOrThrow("createDtm");
            final int _cursorIndexOfTimeToAct = _cursor.getColumnIndexOrThrow("timeToAct");
            final int _cursorIndexOfStartDateUTC = _cursor.getColumnIndexOrThrow("startDateUTC");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
            final int _cursorIndexOfPanelConfig = _cursor.getColumnIndexOrThrow("panelConfig");
            final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
            final int _cursorIndexOfLastUpdatedTime = _cursor.getColumnIndexOrThrow("lastUpdatedTime");
            final int _cursorIndexOfTaskCount = _cursor.getColumnIndexOrThrow("taskCount");
            final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
            final int _cursorIndexOfDisplayEndDate = _cursor.getColumnIndexOrThrow("displayEndDate");
            final int _cursorIndexOfPromoteToNoteFlag = _cursor.getColumnIndexOrThrow("promoteToNoteFlag");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
            final int _cursorIndexOfAttachmentCount = _cursor.getColumnIndexOrThrow("attachmentCount");
            final int _cursorIndexOfHasTitleCss = _cursor.getColumnIndexOrThrow("hasTitleCss");
            final int _cursorIndexOfTitleCss = _cursor.getColumnIndexOrThrow("titleCss");
            final int _cursorIndexOfTitleColor = _cursor.getColumnIndexOrThrow("titleColor");
            final int _cursorIndexOfTitleFontStyle = _cursor.getColumnIndexOrThrow("titleFontStyle");
            final int _cursorIndexOfTitleFontWeight = _cursor.getColumnIndexOrThrow("titleFontWeight");
            final int _cursorIndexOfProjectType = _cursor.getColumnIndexOrThrow("projectType");
            final int _cursorIndexOfPostActionData = _cursor.getColumnIndexOrThrow("postActionData");
            final int _cursorIndexOfPulseDisplayDate = _cursor.getColumnIndexOrThrow("pulseDisplayDate");
            final int _cursorIndexOfPanelConfigs = _cursor.getColumnIndexOrThrow("panelConfigs");
            final int _cursorIndexOfProjectTypeDescription = _cursor.getColumnIndexOrThrow("projectTypeDescription");
            final int _cursorIndexOfProjectAssignedRole = _cursor.getColumnIndexOrThrow("projectAssignedRole");
            // The list is sized to the cursor's row count up front, so it does not grow while rows
            // are added.
            final List<PulseFeed> _result = new ArrayList<PulseFeed>(_cursor.getCount());
            // The cursor starts before the first row, and moveToNext returns false once it passes
            // the last row. An empty result skips the loop and returns the empty list.
            while (_cursor.moveToNext()) {
                final PulseFeed _item;
                // A new PulseFeed is created per row, so items in the returned list share no
                // object with each other. They are fully filled before the cursor closes in
                // finally.
                _item = new PulseFeed();
                final String _tmpFeedKey;
                // getString returns null for a NULL column, so a feed stored with a null key comes
                // back with a null key, matching how the bind methods store it.
                _tmpFeedKey = _cursor.getString(_cursorIndexOfFeedKey);
                _item.setFeedKey(_tmpFeedKey);
                final int _tmpFeedSource;
                _tmpFeedSource = _cursor.getInt(_cursorIndexOfFeedSource);
                _item.setFeedSource(_tmpFeedSource);
                final int _tmpFeedTabSource;
                _tmpFeedTabSource = _cursor.getInt(_cursorIndexOfFeedTabSource);
                _item.setFeedTabSource(_tmpFeedTabSource);
                final long _tmpTxnTime;
                // txnTime is read as a long, mirroring bindLong on the write side. It is the value
                // this method's ORDER BY sorted on.
                _tmpTxnTime = _cursor.getLong(_cursorIndexOfTxnTime);
                _item.setTxnTime(_tmpTxnTime);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _item.setClusterId(_tmpClusterId);
                final String _tmpClusterChildId;
                _tmpClusterChildId = _cursor.getString(_cursorIndexOfClusterChildId);
                _item.setClusterChildId(_tmpClusterChildId);
                final String _tmpParentClusterId;
                _tmpParentClusterId = _cursor.getString(_cursorIndexOfParentClusterId);
                _item.setParentClusterId(_tmpParentClusterId);
                final String _tmpFeedTitle;
                _tmpFeedTitle = _cursor.getString(_cursorIndexOfFeedTitle);
                _item.setFeedTitle(_tmpFeedTitle);
                final long _tmpTxnDtm;
                _tmpTxnDtm = _cursor.getLong(_cursorIndexOfTxnDtm);
                _item.setTxnDtm(_tmpTxnDtm);
                final int _tmpShowHowUrl;
                _tmpShowHowUrl = _cursor.getInt(_cursorIndexOfShowHowUrl);
                _item.setShowHowUrl(_tmpShowHowUrl);
                final String _tmpEventDate;
                _tmpEventDate = _cursor.getString(_cursorIndexOfEventDate);
                _item.setEventDate(_tmpEventDate);
                final String _tmpEventEndDate;
                _tmpEventEndDate = _cursor.getString(_cursorIndexOfEventEndDate);
                _item.setEventEndDate(_tmpEventEndDate);
                final int _tmpWatchFlag;
                _tmpWatchFlag = _cursor.getInt(_cursorIndexOfWatchFlag);
                _item.setWatchFlag(_tmpWatchFlag);
                final boolean _tmpAllowFutureQuickLinks;
                // Turns the stored 1 or 0 back into a boolean. A stored 1 gives true and 0 gives
                // false, reversing the ? 1 : 0 used at bind time.
                _tmpAllowFutureQuickLinks = _cursor.getInt(_cursorIndexOfAllowFutureQuickLinks) != 0;
                _item.setAllowFutureQuickLinks(_tmpAllowFutureQuickLinks);
                final boolean _tmpFeedOwner;
                _tmpFeedOwner = _cursor.getInt(_cursorIndexOfFeedOwner) != 0;
                _item.setFeedOwner(_tmpFeedOwner);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                _item.setPriority(_tmpPriority);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final boolean _tmpFutureFeed;
                _tmpFutureFeed = _cursor.getInt(_cursorIndexOfFutureFeed) != 0;
                _item.setFutureFeed(_tmpFutureFeed);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _item.setUserName(_tmpUserName);
                final boolean _tmpEnableAction;
                _tmpEnableAction = _cursor.getInt(_cursorIndexOfEnableAction) != 0;
                _item.setEnableAction(_tmpEnableAction);
                final int _tmpFollow;
                _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                _item.setFollow(_tmpFollow);
                final int _tmpShowWhyUrl;
                _tmpShowWhyUrl = _cursor.getInt(_cursorIndexOfShowWhyUrl);
                _item.setShowWhyUrl(_tmpShowWhyUrl);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _item.setDisplayDate(_tmpDisplayDate);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAcknowledgeFlag;
                _tmpAcknowledgeFlag = _cursor.getInt(_cursorIndexOfAcknowledgeFlag);
                _item.setAcknowledgeFlag(_tmpAcknowledgeFlag);
                final String _tmpFeedAttachments;
                _tmpFeedAttachments = _cursor.getString(_cursorIndexOfFeedAttachments);
                _item.setFeedAttachments(_tmpFeedAttachments);
                final String _tmpParentUnitId;
                _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
                _item.setParentUnitId(_tmpParentUnitId);
                final int _tmpShowClaim;
                _tmpShowClaim = _cursor.getInt(_cursorIndexOfShowClaim);
                _item.setShowClaim(_tmpShowClaim);
                final String _tmpFeedParams;
                _tmpFeedParams = _cursor.getString(_cursorIndexOfFeedParams);
                _item.setFeedParams(_tmpFeedParams);
                final int _tmpLockStatus;
                _tmpLockStatus = _cursor.getInt(_cursorIndexOfLockStatus);
                _item.setLockStatus(_tmpLockStatus);
                final String _tmpEndDateTime;
                _tmpEndDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
                _item.setEndDateTime(_tmpEndDateTime);
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                _item.setFlag(_tmpFlag);
                final String _tmpFeedTypeId;
                _tmpFeedTypeId = _cursor.getString(_cursorIndexOfFeedTypeId);
                _item.setFeedTypeId(_tmpFeedTypeId);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _item.setDeptId(_tmpDeptId);
                final String _tmpProfileName;
                _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                _item.setProfileName(_tmpProfileName);
                final String _tmpUnitId;
                _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
                _item.setUnitId(_tmpUnitId);
                final int _tmpShowAcknowledge;
                _tmpShowAcknowledge = _cursor.getInt(_cursorIndexOfShowAcknowledge);
                _item.setShowAcknowledge(_tmpShowAcknowledge);
                final String _tmpStartDateTime;
                _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
                _item.setStartDateTime(_tmpStartDateTime);
                final int _tmpActionTakenFlag;
                _tmpActionTakenFlag = _cursor.getInt(_cursorIndexOfActionTakenFlag);
                _item.setActionTakenFlag(_tmpActionTakenFlag);
                final int _tmpThreadFlag;
                _tmpThreadFlag = _cursor.getInt(_cursorIndexOfThreadFlag);
                _item.setThreadFlag(_tmpThreadFlag);
                final boolean _tmpEnableComment;
                _tmpEnableComment = _cursor.getInt(_cursorIndexOfEnableComment) != 0;
                _item.setEnableComment(_tmpEnableComment);
                final String _tmpFeedDescription;
                _tmpFeedDescription = _cursor.getString(_cursorIndexOfFeedDescription);
                _item.setFeedDescription(_tmpFeedDescription);
                final String _tmpTransactionKey;
                _tmpTransactionKey = _cursor.getString(_cursorIndexOfTransactionKey);
                _item.setTransactionKey(_tmpTransactionKey);
                final String _tmpDisplayStartDate;
                _tmpDisplayStartDate = _cursor.getString(_cursorIndexOfDisplayStartDate);
                _item.setDisplayStartDate(_tmpDisplayStartDate);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _item.setProfileId(_tmpProfileId);
                final String _tmpCreateDtm;
                _tmpCreateDtm = _cursor.getString(_cursorIndexOfCreateDtm);
                _item.setCreateDtm(_tmpCreateDtm);
                final double _tmpTimeToAct;
                // getDouble reverses bindDouble, so a stored 2.25 comes back as 2.25.
                _tmpTimeToAct = _cursor.getDouble(_cursorIndexOfTimeToAct);
                _item.setTimeToAct(_tmpTimeToAct);
                final String _tmpStartDateUTC;
                _tmpStartDateUTC = _cursor.getString(_cursorIndexOfStartDateUTC);
                _item.setStartDateUTC(_tmpStartDateUTC);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final String _tmpDepartmentName;
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                _item.setDepartmentName(_tmpDepartmentName);
                final String _tmpPanelConfig;
                _tmpPanelConfig = _cursor.getString(_cursorIndexOfPanelConfig);
                _item.setPanelConfig(_tmpPanelConfig);
                final int _tmpPin;
                _tmpPin = _cursor.getInt(_cursorIndexOfPin);
                _item.setPin(_tmpPin);
                final String _tmpLastUpdatedTime;
                _tmpLastUpdatedTime = _cursor.getString(_cursorIndexOfLastUpdatedTime);
                _item.setLastUpdatedTime(_tmpLastUpdatedTime);
                final int _tmpTaskCount;
                _tmpTaskCount = _cursor.getInt(_cursorIndexOfTaskCount);
                _item.setTaskCount(_tmpTaskCount);
                final String _tmpFeedType;
                _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
                _item.setFeedType(_tmpFeedType);
                final String _tmpDisplayEndDate;
                _tmpDisplayEndDate = _cursor.getString(_cursorIndexOfDisplayEndDate);
                _item.setDisplayEndDate(_tmpDisplayEndDate);
                final int _tmpPromoteToNoteFlag;
                _tmpPromoteToNoteFlag = _cursor.getInt(_cursorIndexOfPromoteToNoteFlag);
                _item.setPromoteToNoteFlag(_tmpPromoteToNoteFlag);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpAssignedTo;
                _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
                _item.setAssignedTo(_tmpAssignedTo);
                final int _tmpAttachmentCount;
                _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
                _item.setAttachmentCount(_tmpAttachmentCount);
                final boolean _tmpHasTitleCss;
                _tmpHasTitleCss = _cursor.getInt(_cursorIndexOfHasTitleCss) != 0;
                _item.setHasTitleCss(_tmpHasTitleCss);
                final String _tmpTitleCss;
                _tmpTitleCss = _cursor.getString(_cursorIndexOfTitleCss);
                _item.setTitleCss(_tmpTitleCss);
                final String _tmpTitleColor;
                _tmpTitleColor = _cursor.getString(_cursorIndexOfTitleColor);
                _item.setTitleColor(_tmpTitleColor);
                final String _tmpTitleFontStyle;
                _tmpTitleFontStyle = _cursor.getString(_cursorIndexOfTitleFontStyle);
                _item.setTitleFontStyle(_tmpTitleFontStyle);
                final String _tmpTitleFontWeight;
                _tmpTitleFontWeight = _cursor.getString(_cursorIndexOfTitleFontWeight);
                _item.setTitleFontWeight(_tmpTitleFontWeight);
                final String _tmpProjectType;
                _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
                _item.setProjectType(_tmpProjectType);
                final String _tmpPostActionData;
                _tmpPostActionData = _cursor.getString(_cursorIndexOfPostActionData);
                _item.setPostActionData(_tmpPostActionData);
                final String _tmpPulseDisplayDate;
                _tmpPulseDisplayDate = _cursor.getString(_cursorIndexOfPulseDisplayDate);
                _item.setPulseDisplayDate(_tmpPulseDisplayDate);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPanelConfigs);
                // stringToEventList reverses the conversion done at bind time. The column text is
                // passed unchanged, including a null for a NULL column, and the list it returns is
                // set on the item.
                _item.setPanelConfigs(EventListConverters.stringToEventList(_tmp));
                final String _tmpProjectTypeDescription;
                _tmpProjectTypeDescription = _cursor.getString(_cursorIndexOfProjectTypeDescription);
                // Assigned as a public field, as the bind side reads it. There is no setter call
                // for this value or for projectAssignedRole.
                _item.projectTypeDescription = _tmpProjectTypeDescription;
                final String _tmpProjectAssignedRole;
                _tmpProjectAssignedRole = _cursor.getString(_cursorIndexOfProjectAssignedRole);
                _item.projectAssignedRole = _tmpProjectAssignedRole;
                _result.add(_item);
            }
            // Returning inside try still runs finally, so the cursor is closed and the query
            // released after the list is complete.
            return _result;
        } finally {
            // The cursor is closed before the query is released. Both steps run even if a getter,
            // setter or converter throws partway through mapping.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same filter and order as getFeedsBySource, but returns a window of rows. In SQLite, LIMIT
     * a,b skips a rows and returns at most b. With start 40 and limit 20 the caller gets rows 41
     * to 60 of the source's txnTime-ascending list, and a start past the end gives an empty list.
     */
    @Override
    public List<PulseFeed> getFeedsBySourcePage(int feedSource, int start, int limit) {
        // Paging is by position, so rows inserted or deleted between two page requests shift later
        // rows. A row can then appear on two pages or on none.
        String _sql = "SELECT * FROM pulseFeeds WHERE pulseFeeds.feedSource = ? ORDER BY pulsefeeds.txnTime ASC LIMIT ?,?";
        // Three arguments, bound in the order their placeholders appear in the SQL: source, then
        // offset, then count.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        _statement.bindLong(1, (long) feedSource);
        // The offset is the number of rows skipped. Start 0 begins at the oldest row of the
        // source.
        _statement.bindLong(2, (long) start);
        // SQLite treats a negative LIMIT count as no upper bound, so limit -1 returns every row
        // from start onward.
        _statement.bindLong(3, (long) limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Same 71 name lookups as the other feed readers. A new column has to be added here
            // and in the mapping loop below as well as in the other readers.
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfFeedSource = _cursor.getColumnIndexOrThrow("feedSource");
            final int _cursorIndexOfFeedTabSource = _cursor.getColumnIndexOrThrow("feedTabSource");
            final int _cursorIndexOfTxnTime = _cursor.getColumnIndexOrThrow("txnTime");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
            final int _cursorIndexOfParentClusterId = _cursor.getColumnIndexOrThrow("parentClusterId");
            final int _cursorIndexOfFeedTitle = _cursor.getColumnIndexOrThrow("feedTitle");
            final int _cursorIndexOfTxnDtm = _cursor.getColumnIndexOrThrow("txnDtm");
            final int _cursorIndexOfShowHowUrl = _cursor.getColumnIndexOrThrow("showHowUrl");
            final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("eventDate");
            final int _cursorIndexOfEventEndDate = _cursor.getColumnIndexOrThrow("eventEndDate");
            final int _cursorIndexOfWatchFlag = _cursor.getColumnIndexOrThrow("watchFlag");
            final int _cursorIndexOfAllowFutureQuickLinks = _cursor.getColumnIndexOrThrow("allowFutureQuickLinks");
            final int _cursorIndexOfFeedOwner = _cursor.getColumnIndexOrThrow("feedOwner");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfFutureFeed = _cursor.getColumnIndexOrThrow("futureFeed");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfEnableAction = _cursor.getColumnIndexOrThrow("enableAction");
            final int _cursorIndexOfFollow = _cursor.getColumnIndexOrThrow("follow");
            final int _cursorIndexOfShowWhyUrl = _cursor.getColumnIndexOrThrow("showWhyUrl");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAcknowledgeFlag = _cursor.getColumnIndexOrThrow("acknowledgeFlag");
            final int _cursorIndexOfFeedAttachments = _cursor.getColumnIndexOrThrow("feedAttachments");
            final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
            final int _cursorIndexOfShowClaim = _cursor.getColumnIndexOrThrow("showClaim");
            final int _cursorIndexOfFeedParams = _cursor.getColumnIndexOrThrow("feedParams");
            final int _cursorIndexOfLockStatus = _cursor.getColumnIndexOrThrow("lockStatus");
            final int _cursorIndexOfEndDateTime = _cursor.getColumnIndexOrThrow("endDateTime");
            final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
            final int _cursorIndexOfFeedTypeId = _cursor.getColumnIndexOrThrow("feedTypeId");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profileName");
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
            final int _cursorIndexOfShowAcknowledge = _cursor.getColumnIndexOrThrow("showAcknowledge");
            final int _cursorIndexOfStartDateTime = _cursor.getColumnIndexOrThrow("startDateTime");
            final int _cursorIndexOfActionTakenFlag = _cursor.getColumnIndexOrThrow("actionTakenFlag");
            final int _cursorIndexOfThreadFlag = _cursor.getColumnIndexOrThrow("threadFlag");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfFeedDescription = _cursor.getColumnIndexOrThrow("feedDescription");
            final int _cursorIndexOfTransactionKey = _cursor.getColumnIndexOrThrow("transactionKey");
            final int _cursorIndexOfDisplayStartDate = _cursor.getColumnIndexOrThrow("displayStartDate");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfCreateDtm = _cursor.getColumnIndexOrThrow("createDtm");
            final int _cursorIndexOfTimeToAct = _cursor.getColumnIndexOrThrow("timeToAct");
            final int _cursorIndexOfStartDateUTC = _cursor.getColumnIndexOrThrow("startDateUTC");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
            final int _cursorIndexOfPanelConfig = _cursor.getColumnIndexOrThrow("panelConfig");
            final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
            final int _cursorIndexOfLastUpdatedTime = _cursor.getColumnIndexOrThrow("lastUpdatedTime");
            final int _cursorIndexOfTaskCount = _cursor.getColumnIndexOrThrow("taskCount");
            final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
            final int _cursorIndexOfDisplayEndDate = _cursor.getColumnIndexOrThrow("displayEndDate");
            final int _cursorIndexOfPromoteToNoteFlag = _cursor.getColumnIndexOrThrow("promoteToNoteFlag");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
            final int _cursorIndexOfAttachmentCount = _cursor.getColumnIndexOrThrow("attachmentCount");
            final int _cursorIndexOfHasTitleCss = _cursor.getColumnIndexOrThrow("hasTitleCss");
            final int _cursorIndexOfTitleCss = _cursor.getColumnIndexOrThrow("titleCss");
            final int _cursorIndexOfTitleColor = _cursor.getColumnIndexOrThrow("titleColor");
            final int _cursorIndexOfTitleFontStyle = _cursor.getColumnIndexOrThrow("titleFontStyle");
            final int _cursorIndexOfTitleFontWeight = _cursor.getColumnIndexOrThrow("titleFontWeight");
            final int _cursorIndexOfProjectType = _cursor.getColumnIndexOrThrow("projectType");
            final int _cursorIndexOfPostActionData = _cursor.getColumnIndexOrThrow("postActionData");
            final int _cursorIndexOfPulseDisplayDate = _cursor.getColumnIndexOrThrow("pulseDisplayDate");
            final int _cursorIndexOfPanelConfigs = _cursor.getColumnIndexOrThrow("panelConfigs");
            final int _cursorIndexOfProjectTypeDescription = _cursor.getColumnIndexOrThrow("projectTypeDescription");
            final int _cursorIndexOfProjectAssignedRole = _cursor.getColumnIndexOrThrow("projectAssignedRole");
            // Sized from getCount, which for this query is at most the bound limit.
            final List<PulseFeed> _result = new ArrayList<PulseFeed>(_cursor.getCount());
            // An offset past the last row leaves the cursor empty, so the loop never runs and the
            // empty list is returned.
            while (_cursor.moveToNext()) {
                final PulseFeed _item;
                _item = new PulseFeed();
                final String _tmpFeedKey;
                _tmpFeedKey = _cursor.getString(_cursorIndexOfFeedKey);
                _item.setFeedKey(_tmpFeedKey);
                final int _tmpFeedSource;
                _tmpFeedSource = _cursor.getInt(_cursorIndexOfFeedSource);
                _item.setFeedSource(_tmpFeedSource);
                final int _tmpFeedTabSource;
                _tmpFeedTabSource = _cursor.getInt(_cursorIndexOfFeedTabSource);
                _item.setFeedTabSource(_tmpFeedTabSource);
                final long _tmpTxnTime;
                _tmpTxnTime = _cursor.getLong(_cursorIndexOfTxnTime);
                // txnTime is copied as the long that the ORDER BY used, so callers can take the
                // last item's txnTime as the newest time in this page.
                _item.setTxnTime(_tmpTxnTime);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _item.setClusterId(_tmpClusterId);
                final String _tmpClusterChildId;
                _tmpClusterChildId = _cursor.getString(_cursorIndexOfClusterChildId);
                _item.setClusterChildId(_tmpClusterChildId);
                final String _tmpParentClusterId;
                _tmpParentClusterId = _cursor.getString(_cursorIndexOfParentClusterId);
                _item.setParentClusterId(_tmpParentClusterId);
                final String _tmpFeedTitle;
                _tmpFeedTitle = _cursor.getString(_cursorIndexOfFeedTitle);
                _item.setFeedTitle(_tmpFeedTitle);
                final long _tmpTxnDtm;
                _tmpTxnDtm = _cursor.getLong(_cursorIndexOfTxnDtm);
                _item.setTxnDtm(_tmpTxnDtm);
                final int _tmpShowHowUrl;
                _tmpShowHowUrl = _cursor.getInt(_cursorIndexOfShowHowUrl);
                _item.setShowHowUrl(_tmpShowHowUrl);
                final String _tmpEventDate;
                _tmpEventDate = _cursor.getString(_cursorIndexOfEventDate);
                _item.setEventDate(_tmpEventDate);
                final String _tmpEventEndDate;
                _tmpEventEndDate = _cursor.getString(_cursorIndexOfEventEndDate);
                _item.setEventEndDate(_tmpEventEndDate);
                final int _tmpWatchFlag;
                _tmpWatchFlag = _cursor.getInt(_cursorIndexOfWatchFlag);
                _item.setWatchFlag(_tmpWatchFlag);
                final boolean _tmpAllowFutureQuickLinks;
                // A stored 1 reads as true and 0 as false, following the 1/0 convention the
                // adapters use for booleans.
                _tmpAllowFutureQuickLinks = _cursor.getInt(_cursorIndexOfAllowFutureQuickLinks) != 0;
                _item.setAllowFutureQuickLinks(_tmpAllowFutureQuickLinks);
                final boolean _tmpFeedOwner;
                _tmpFeedOwner = _cursor.getInt(_cursorIndexOfFeedOwner) != 0;
                _item.setFeedOwner(_tmpFeedOwner);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                _item.setPriority(_tmpPriority);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final boolean _tmpFutureFeed;
                _tmpFutureFeed = _cursor.getInt(_cursorIndexOfFutureFeed) != 0;
                _item.setFutureFeed(_tmpFutureFeed);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _item.setUserName(_tmpUserName);
                final boolean _tmpEnableAction;
                _tmpEnableAction = _cursor.getInt(_cursorIndexOfEnableAction) != 0;
                _item.setEnableAction(_tmpEnableAction);
                final int _tmpFollow;
                _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                _item.setFollow(_tmpFollow);
                final int _tmpShowWhyUrl;
                _tmpShowWhyUrl = _cursor.getInt(_cursorIndexOfShowWhyUrl);
                _item.setShowWhyUrl(_tmpShowWhyUrl);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _item.setDisplayDate(_tmpDisplayDate);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAcknowledgeFlag;
                _tmpAcknowledgeFlag = _cursor.getInt(_cursorIndexOfAcknowledgeFlag);
                _item.setAcknowledgeFlag(_tmpAcknowledgeFlag);
                final String _tmpFeedAttachments;
                _tmpFeedAttachments = _cursor.getString(_cursorIndexOfFeedAttachments);
                _item.setFeedAttachments(_tmpFeedAttachments);
                final String _tmpParentUnitId;
                _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
                _item.setParentUnitId(_tmpParentUnitId);
                final int _tmpShowClaim;
                _tmpShowClaim = _cursor.getInt(_cursorIndexOfShowClaim);
                _item.setShowClaim(_tmpShowClaim);
                final String _tmpFeedParams;
                _tmpFeedParams = _cursor.getString(_cursorIndexOfFeedParams);
                _item.setFeedParams(_tmpFeedParams);
                final int _tmpLockStatus;
                _tmpLockStatus = _cursor.getInt(_cursorIndexOfLockStatus);
                _item.setLockStatus(_tmpLockStatus);
                final String _tmpEndDateTime;
                _tmpEndDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
                _item.setEndDateTime(_tmpEndDateTime);
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                _item.setFlag(_tmpFlag);
                final String _tmpFeedTypeId;
                _tmpFeedTypeId = _cursor.getString(_cursorIndexOfFeedTypeId);
                _item.setFeedTypeId(_tmpFeedTypeId);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _item.setDeptId(_tmpDeptId);
                final String _tmpProfileName;
                _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                _item.setProfileName(_tmpProfileName);
                final String _tmpUnitId;
                _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
                _item.setUnitId(_tmpUnitId);
                final int _tmpShowAcknowledge;
                _tmpShowAcknowledge = _cursor.getInt(_cursorIndexOfShowAcknowledge);
                _item.setShowAcknowledge(_tmpShowAcknowledge);
                final String _tmpStartDateTime;
                _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
                _item.setStartDateTime(_tmpStartDateTime);
                final int _tmpActionTakenFlag;
                _tmpActionTakenFlag = _cursor.getInt(_cursorIndexOfActionTakenFlag);
                _item.setActionTakenFlag(_tmpActionTakenFlag);
                final int _tmpThreadFlag;
                _tmpThreadFlag = _cursor.getInt(_cursorIndexOfThreadFlag);
                _item.setThreadFlag(_tmpThreadFlag);
                final boolean _tmpEnableComment;
                _tmpEnableComment = _cursor.getInt(_cursorIndexOfEnableComment) != 0;
                _item.setEnableComment(_tmpEnableComment);
                final String _tmpFeedDescription;
                _tmpFeedDescription = _cursor.getString(_cursorIndexOfFeedDescription);
                _item.setFeedDescription(_tmpFeedDescription);
                final String _tmpTransactionKey;
                _tmpTransactionKey = _cursor.getString(_cursorIndexOfTransactionKey);
                _item.setTransactionKey(_tmpTransactionKey);
                final String _tmpDisplayStartDate;
                _tmpDisplayStartDate = _cursor.getString(_cursorIndexOfDisplayStartDate);
                _item.setDisplayStartDate(_tmpDisplayStartDate);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _item.setProfileId(_tmpProfileId);
                final String _tmpCreateDtm;
                _tmpCreateDtm = _cursor.getString(_cursorIndexOfCreateDtm);
                _item.setCreateDtm(_tmpCreateDtm);
                final double _tmpTimeToAct;
                _tmpTimeToAct = _cursor.getDouble(_cursorIndexOfTimeToAct);
                _item.setTimeToAct(_tmpTimeToAct);
                final String _tmpStartDateUTC;
                _tmpStartDateUTC = _cursor.getString(_cursorIndexOfStartDateUTC);
                _item.setStartDateUTC(_tmpStartDateUTC);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final String _tmpDepartmentName;
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                _item.setDepartmentName(_tmpDepartmentName);
                final String _tmpPanelConfig;
                _tmpPanelConfig = _cursor.getString(_cursorIndexOfPanelConfig);
                _item.setPanelConfig(_tmpPanelConfig);
                final int _tmpPin;
                _tmpPin = _cursor.getInt(_cursorIndexOfPin);
                _item.setPin(_tmpPin);
                final String _tmpLastUpdatedTime;
                _tmpLastUpdatedTime = _cursor.getString(_cursorIndexOfLastUpdatedTime);
                _item.setLastUpdatedTime(_tmpLastUpdatedTime);
                final int _tmpTaskCount;
                _tmpTaskCount = _cursor.getInt(_cursorIndexOfTaskCount);
                _item.setTaskCount(_tmpTaskCount);
                final String _tmpFeedType;
                _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
                _item.setFeedType(_tmpFeedType);
                final String _tmpDisplayEndDate;
                _tmpDisplayEndDate = _cursor.getString(_cursorIndexOfDisplayEndDate);
                _item.setDisplayEndDate(_tmpDisplayEndDate);
                final int _tmpPromoteToNoteFlag;
                _tmpPromoteToNoteFlag = _cursor.getInt(_cursorIndexOfPromoteToNoteFlag);
                _item.setPromoteToNoteFlag(_tmpPromoteToNoteFlag);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpAssignedTo;
                _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
                _item.setAssignedTo(_tmpAssignedTo);
                final int _tmpAttachmentCount;
                _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
                _item.setAttachmentCount(_tmpAttachmentCount);
                final boolean _tmpHasTitleCss;
                _tmpHasTitleCss = _cursor.getInt(_cursorIndexOfHasTitleCss) != 0;
                _item.setHasTitleCss(_tmpHasTitleCss);
                final String _tmpTitleCss;
                _tmpTitleCss = _cursor.getString(_cursorIndexOfTitleCss);
                _item.setTitleCss(_tmpTitleCss);
                final String _tmpTitleColor;
                _tmpTitleColor = _cursor.getString(_cursorIndexOfTitleColor);
                _item.setTitleColor(_tmpTitleColor);
                final String _tmpTitleFontStyle;
                _tmpTitleFontStyle = _cursor.getString(_cursorIndexOfTitleFontStyle);
                _item.setTitleFontStyle(_tmpTitleFontStyle);
                final String _tmpTitleFontWeight;
                _tmpTitleFontWeight = _cursor.getString(_cursorIndexOfTitleFontWeight);
                _item.setTitleFontWeight(_tmpTitleFontWeight);
                final String _tmpProjectType;
                _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
                _item.setProjectType(_tmpProjectType);
                final String _tmpPostActionData;
                _tmpPostActionData = _cursor.getString(_cursorIndexOfPostActionData);
                _item.setPostActionData(_tmpPostActionData);
                final String _tmpPulseDisplayDate;
                _tmpPulseDisplayDate = _cursor.getString(_cursorIndexOfPulseDisplayDate);
                _item.setPulseDisplayDate(_tmpPulseDisplayDate);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPanelConfigs);
                // The list is rebuilt from stored text through the converter, so each page item
                // gets its own list object from stringToEventList.
                _item.setPanelConfigs(EventListConverters.stringToEventList(_tmp));
                final String _tmpProjectTypeDescription;
                _tmpProjectTypeDescription = _cursor.getString(_cursorIndexOfProjectTypeDescription);
                _item.projectTypeDescription = _tmpProjectTypeDescription;
                final String _tmpProjectAssignedRole;
                _tmpProjectAssignedRole = _cursor.getString(_cursorIndexOfProjectAssignedRole);
                _item.projectAssignedRole = _tmpProjectAssignedRole;
                _result.add(_item);
            }
            // The page list is returned after mapping. finally then closes the cursor and releases
            // the three-argument query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds the lowest txnTime among this source's rows whose feedKey is not -1, then returns a
     * row with that time, or null. The outer WHERE compares txnTime alone, and no ORDER BY chooses
     * between rows sharing that time, so moveToFirst takes whichever such row the cursor yields
     * first.
     */
    @Override
    public PulseFeed getEarliestFeedWithKey(int feedSource) {
        // With times 300, 100 and 200 for the source, MIN is 100 and the row with txnTime 100 is
        // returned. When the source has no qualifying rows, MIN is NULL, txnTime = NULL matches
        // nothing, and the method returns null.
        String _sql = "SELECT * FROM pulseFeeds WHERE pulseFeeds.txnTime = ( SELECT MIN(pulseFeeds.txnTime) FROM pulseFeeds WHERE pulseFeeds.feedSource = ? AND pulseFeeds.feedKey <> -1)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The source argument feeds only the subquery's placeholder, the one argument this SQL
        // has.
        _statement.bindLong(1, (long) feedSource);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The name lookups run before checking whether any row came back, so a missing column
            // throws even for a source with no rows.
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfFeedSource = _cursor.getColumnIndexOrThrow("feedSource");
            final int _cursorIndexOfFeedTabSource = _cursor.getColumnIndexOrThrow("feedTabSource");
            final int _cursorIndexOfTxnTime = _cursor.getColumnIndexOrThrow("txnTime");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
            final int _cursorIndexOfParentClusterId = _cursor.getColumnIndexOrThrow("parentClusterId");
            final int _cursorIndexOfFeedTitle = _cursor.getColumnIndexOrThrow("feedTitle");
            final int _cursorIndexOfTxnDtm = _cursor.getColumnIndexOrThrow("txnDtm");
            final int _cursorIndexOfShowHowUrl = _cursor.getColumnIndexOrThrow("showHowUrl");
            final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("eventDate");
            final int _cursorIndexOfEventEndDate = _cursor.getColumnIndexOrThrow("eventEndDate");
            final int _cursorIndexOfWatchFlag = _cursor.getColumnIndexOrThrow("watchFlag");
            final int _cursorIndexOfAllowFutureQuickLinks = _cursor.getColumnIndexOrThrow("allowFutureQuickLinks");
            final int _cursorIndexOfFeedOwner = _cursor.getColumnIndexOrThrow("feedOwner");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfFutureFeed = _cursor.getColumnIndexOrThrow("futureFeed");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfEnableAction = _cursor.getColumnIndexOrThrow("enableAction");
            final int _cursorIndexOfFollow = _cursor.getColumnIndexOrThrow("follow");
            final int _cursorIndexOfShowWhyUrl = _cursor.getColumnIndexOrThrow("showWhyUrl");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAcknowledgeFlag = _cursor.getColumnIndexOrThrow("acknowledgeFlag");
            final int _cursorIndexOfFeedAttachments = _cursor.getColumnIndexOrThrow("feedAttachments");
            final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
            final int _cursorIndexOfShowClaim = _cursor.getColumnIndexOrThrow("showClaim");
            final int _cursorIndexOfFeedParams = _cursor.getColumnIndexOrThrow("feedParams");
            final int _cursorIndexOfLockStatus = _cursor.getColumnIndexOrThrow("lockStatus");
            final int _cursorIndexOfEndDateTime = _cursor.getColumnIndexOrThrow("endDateTime");
            final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
            final int _cursorIndexOfFeedTypeId = _cursor.getColumnIndexOrThrow("feedTypeId");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profileName");
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
            final int _cursorIndexOfShowAcknowledge = _cursor.getColumnIndexOrThrow("showAcknowledge");
            final int _cursorIndexOfStartDateTime = _cursor.getColumnIndexOrThrow("startDateTime");
            final int _cursorIndexOfActionTakenFlag = _cursor.getColumnIndexOrThrow("actionTakenFlag");
            final int _cursorIndexOfThreadFlag = _cursor.getColumnIndexOrThrow("threadFlag");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfFeedDescription = _cursor.getColumnIndexOrThrow("feedDescription");
            final int _cursorIndexOfTransactionKey = _cursor.getColumnIndexOrThrow("transactionKey");
            final int _cursorIndexOfDisplayStartDate = _cursor.getColumnIndexOrThrow("displayStartDate");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfCreateDtm = _cursor.getColumnIndexOrThrow("createDtm");
            final int _cursorIndexOfTimeToAct = _cursor.getColumnIndexOrThrow("timeToAct");
            final int _cursorIndexOfStartDateUTC = _cursor.getColumnIndexOrThrow("startDateUTC");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
            final int _cursorIndexOfPanelConfig = _cursor.getColumnIndexOrThrow("panelConfig");
            final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
            final int _cursorIndexOfLastUpdatedTime = _cursor.getColumnIndexOrThrow("lastUpdatedTime");
            final int _cursorIndexOfTaskCount = _cursor.getColumnIndexOrThrow("taskCount");
            final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
            final int _cursorIndexOfDisplayEndDate = _cursor.getColumnIndexOrThrow("displayEndDate");
            final int _cursorIndexOfPromoteToNoteFlag = _cursor.getColumnIndexOrThrow("promoteToNoteFlag");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
            final int _cursorIndexOfAttachmentCount = _cursor.getColumnIndexOrThrow("attachmentCount");
            final int _cursorIndexOfHasTitleCss = _cursor.getColumnIndexOrThrow("hasTitleCss");
            final int _cursorIndexOfTitleCss = _cursor.getColumnIndexOrThrow("titleCss");
            final int _cursorIndexOfTitleColor = _cursor.getColumnIndexOrThrow("titleColor");
            final int _cursorIndexOfTitleFontStyle = _cursor.getColumnIndexOrThrow("titleFontStyle");
            final int _cursorIndexOfTitleFontWeight = _cursor.getColumnIndexOrThrow("titleFontWeight");
            final int _cursorIndexOfProjectType = _cursor.getColumnIndexOrThrow("projectType");
            final int _cursorIndexOfPostActionData = _cursor.getColumnIndexOrThrow("postActionData");
            final int _cursorIndexOfPulseDisplayDate = _cursor.getColumnIndexOrThrow("pulseDisplayDate");
            final int _cursorIndexOfPanelConfigs = _cursor.getColumnIndexOrThrow("panelConfigs");
            final int _cursorIndexOfProjectTypeDescription = _cursor.getColumnIndexOrThrow("projectTypeDescription");
            final int _cursorIndexOfProjectAssignedRole = _cursor.getColumnIndexOrThrow("projectAssignedRole");
            final PulseFeed _result;
            // moveToFirst returns false on an empty cursor, which selects the null branch. When it
            // succeeds, only the first row is read and any further rows with the same txnTime are
            // ignored.
            if (_cursor.moveToFirst()) {
                // The single result is filled field by field in the same order as the list
                // readers, with setters for most values and direct field assignment for the last
                // two.
                _result = new PulseFeed();
                final String _tmpFeedKey;
                _tmpFeedKey = _cursor.getString(_cursorIndexOfFeedKey);
                _result.setFeedKey(_tmpFeedKey);
                final int _tmpFeedSource;
                _tmpFeedSource = _cursor.getInt(_cursorIndexOfFeedSource);
                _result.setFeedSource(_tmpFeedSource);
                final int _tmpFeedTabSource;
                _tmpFeedTabSource = _cursor.getInt(_cursorIndexOfFeedTabSource);
                _result.setFeedTabSource(_tmpFeedTabSource);
                final long _tmpTxnTime;
                _tmpTxnTime = _cursor.getLong(_cursorIndexOfTxnTime);
                // The returned txnTime equals the subquery's minimum, so callers can use it as the
                // oldest stored time of the source.
                _result.setTxnTime(_tmpTxnTime);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _result.setClusterId(_tmpClusterId);
                final String _tmpClusterChildId;
                _tmpClusterChildId = _cursor.getString(_cursorIndexOfClusterChildId);
                _result.setClusterChildId(_tmpClusterChildId);
                final String _tmpParentClusterId;
                _tmpParentClusterId = _cursor.getString(_cursorIndexOfParentClusterId);
                _result.setParentClusterId(_tmpParentClusterId);
                final String _tmpFeedTitle;
                _tmpFeedTitle = _cursor.getString(_cursorIndexOfFeedTitle);
                _result.setFeedTitle(_tmpFeedTitle);
                final long _tmpTxnDtm;
                _tmpTxnDtm = _cursor.getLong(_cursorIndexOfTxnDtm);
                _result.setTxnDtm(_tmpTxnDtm);
                final int _tmpShowHowUrl;
                _tmpShowHowUrl = _cursor.getInt(_cursorIndexOfShowHowUrl);
                _result.setShowHowUrl(_tmpShowHowUrl);
                final String _tmpEventDate;
                _tmpEventDate = _cursor.getString(_cursorIndexOfEventDate);
                _result.setEventDate(_tmpEventDate);
                final String _tmpEventEndDate;
                _tmpEventEndDate = _cursor.getString(_cursorIndexOfEventEndDate);
                _result.setEventEndDate(_tmpEventEndDate);
                final int _tmpWatchFlag;
                _tmpWatchFlag = _cursor.getInt(_cursorIndexOfWatchFlag);
                _result.setWatchFlag(_tmpWatchFlag);
                final boolean _tmpAllowFutureQuickLinks;
                _tmpAllowFutureQuickLinks = _cursor.getInt(_cursorIndexOfAllowFutureQuickLinks) != 0;
                _result.setAllowFutureQuickLinks(_tmpAllowFutureQuickLinks);
                final boolean _tmpFeedOwner;
                _tmpFeedOwner = _cursor.getInt(_cursorIndexOfFeedOwner) != 0;
                _result.setFeedOwner(_tmpFeedOwner);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                _result.setPriority(_tmpPriority);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final boolean _tmpFutureFeed;
                _tmpFutureFeed = _cursor.getInt(_cursorIndexOfFutureFeed) != 0;
                _result.setFutureFeed(_tmpFutureFeed);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _result.setUserName(_tmpUserName);
                final boolean _tmpEnableAction;
                _tmpEnableAction = _cursor.getInt(_cursorIndexOfEnableAction) != 0;
                _result.setEnableAction(_tmpEnableAction);
                final int _tmpFollow;
                _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                _result.setFollow(_tmpFollow);
                final int _tmpShowWhyUrl;
                _tmpShowWhyUrl = _cursor.getInt(_cursorIndexOfShowWhyUrl);
                _result.setShowWhyUrl(_tmpShowWhyUrl);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _result.setDisplayDate(_tmpDisplayDate);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final int _tmpAcknowledgeFlag;
                _tmpAcknowledgeFlag = _cursor.getInt(_cursorIndexOfAcknowledgeFlag);
                _result.setAcknowledgeFlag(_tmpAcknowledgeFlag);
                final String _tmpFeedAttachments;
                _tmpFeedAttachments = _cursor.getString(_cursorIndexOfFeedAttachments);
                _result.setFeedAttachments(_tmpFeedAttachments);
                final String _tmpParentUnitId;
                _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
                _result.setParentUnitId(_tmpParentUnitId);
                final int _tmpShowClaim;
                _tmpShowClaim = _cursor.getInt(_cursorIndexOfShowClaim);
                _result.setShowClaim(_tmpShowClaim);
                final String _tmpFeedParams;
                _tmpFeedParams = _cursor.getString(_cursorIndexOfFeedParams);
                _result.setFeedParams(_tmpFeedParams);
                final int _tmpLockStatus;
                _tmpLockStatus = _cursor.getInt(_cursorIndexOfLockStatus);
                _result.setLockStatus(_tmpLockStatus);
                final String _tmpEndDateTime;
                _tmpEndDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
                _result.setEndDateTime(_tmpEndDateTime);
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                _result.setFlag(_tmpFlag);
                final String _tmpFeedTypeId;
                _tmpFeedTypeId = _cursor.getString(_cursorIndexOfFeedTypeId);
                _result.setFeedTypeId(_tmpFeedTypeId);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _result.setDeptId(_tmpDeptId);
                final String _tmpProfileName;
                _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                _result.setProfileName(_tmpProfileName);
                final String _tmpUnitId;
                _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
                _result.setUnitId(_tmpUnitId);
                final int _tmpShowAcknowledge;
                _tmpShowAcknowledge = _cursor.getInt(_cursorIndexOfShowAcknowledge);
                _result.setShowAcknowledge(_tmpShowAcknowledge);
                final String _tmpStartDateTime;
                _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
                _result.setStartDateTime(_tmpStartDateTime);
                final int _tmpActionTakenFlag;
                _tmpActionTakenFlag = _cursor.getInt(_cursorIndexOfActionTakenFlag);
                _result.setActionTakenFlag(_tmpActionTakenFlag);
                final int _tmpThreadFlag;
                _tmpThreadFlag = _cursor.getInt(_cursorIndexOfThreadFlag);
                _result.setThreadFlag(_tmpThreadFlag);
                final boolean _tmpEnableComment;
                _tmpEnableComment = _cursor.getInt(_cursorIndexOfEnableComment) != 0;
                _result.setEnableComment(_tmpEnableComment);
                final String _tmpFeedDescription;
                _tmpFeedDescription = _cursor.getString(_cursorIndexOfFeedDescription);
                _result.setFeedDescription(_tmpFeedDescription);
                final String _tmpTransactionKey;
                _tmpTransactionKey = _cursor.getString(_cursorIndexOfTransactionKey);
                _result.setTransactionKey(_tmpTransactionKey);
                final String _tmpDisplayStartDate;
                _tmpDisplayStartDate = _cursor.getString(_cursorIndexOfDisplayStartDate);
                _result.setDisplayStartDate(_tmpDisplayStartDate);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _result.setProfileId(_tmpProfileId);
                final String _tmpCreateDtm;
                _tmpCreateDtm = _cursor.getString(_cursorIndexOfCreateDtm);
                _result.setCreateDtm(_tmpCreateDtm);
                final double _tmpTimeToAct;
                _tmpTimeToAct = _cursor.getDouble(_cursorIndexOfTimeToAct);
                _result.setTimeToAct(_tmpTimeToAct);
                final String _tmpStartDateUTC;
                _tmpStartDateUTC = _cursor.getString(_cursorIndexOfStartDateUTC);
                _result.setStartDateUTC(_tmpStartDateUTC);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _result.setMessageType(_tmpMessageType);
                final String _tmpDepartmentName;
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                _result.setDepartmentName(_tmpDepartmentName);
                final String _tmpPanelConfig;
                _tmpPanelConfig = _cursor.getString(_cursorIndexOfPanelConfig);
                _result.setPanelConfig(_tmpPanelConfig);
                final int _tmpPin;
                _tmpPin = _cursor.getInt(_cursorIndexOfPin);
                _result.setPin(_tmpPin);
                final String _tmpLastUpdatedTime;
                _tmpLastUpdatedTime = _cursor.getString(_cursorIndexOfLastUpdatedTime);
                _result.setLastUpdatedTime(_tmpLastUpdatedTime);
                final int _tmpTaskCount;
                _tmpTaskCount = _cursor.getInt(_cursorIndexOfTaskCount);
                _result.setTaskCount(_tmpTaskCount);
                final String _tmpFeedType;
                _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
                _result.setFeedType(_tmpFeedType);
                final String _tmpDisplayEndDate;
                _tmpDisplayEndDate = _cursor.getString(_cursorIndexOfDisplayEndDate);
                _result.setDisplayEndDate(_tmpDisplayEndDate);
                final int _tmpPromoteToNoteFlag;
                _tmpPromoteToNoteFlag = _cursor.getInt(_cursorIndexOfPromoteToNoteFlag);
                _result.setPromoteToNoteFlag(_tmpPromoteToNoteFlag);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _result.setImageUrl(_tmpImageUrl);
                final String _tmpAssignedTo;
                _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
                _result.setAssignedTo(_tmpAssignedTo);
                final int _tmpAttachmentCount;
                _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
                _result.setAttachmentCount(_tmpAttachmentCount);
                final boolean _tmpHasTitleCss;
                _tmpHasTitleCss = _cursor.getInt(_cursorIndexOfHasTitleCss) != 0;
                _result.setHasTitleCss(_tmpHasTitleCss);
                final String _tmpTitleCss;
                _tmpTitleCss = _cursor.getString(_cursorIndexOfTitleCss);
                _result.setTitleCss(_tmpTitleCss);
                final String _tmpTitleColor;
                _tmpTitleColor = _cursor.getString(_cursorIndexOfTitleColor);
                _result.setTitleColor(_tmpTitleColor);
                final String _tmpTitleFontStyle;
                _tmpTitleFontStyle = _cursor.getString(_cursorIndexOfTitleFontStyle);
                _result.setTitleFontStyle(_tmpTitleFontStyle);
                final String _tmpTitleFontWeight;
                _tmpTitleFontWeight = _cursor.getString(_cursorIndexOfTitleFontWeight);
                _result.setTitleFontWeight(_tmpTitleFontWeight);
                final String _tmpProjectType;
                _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
                _result.setProjectType(_tmpProjectType);
                final String _tmpPostActionData;
                _tmpPostActionData = _cursor.getString(_cursorIndexOfPostActionData);
                _result.setPostActionData(_tmpPostActionData);
                final String _tmpPulseDisplayDate;
                _tmpPulseDisplayDate = _cursor.getString(_cursorIndexOfPulseDisplayDate);
                _result.setPulseDisplayDate(_tmpPulseDisplayDate);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPanelConfigs);
                // panelConfigs is restored through the same converter call the list readers use.
                _result.setPanelConfigs(EventListConverters.stringToEventList(_tmp));
                final String _tmpProjectTypeDescription;
                _tmpProjectTypeDescription = _cursor.getString(_cursorIndexOfProjectTypeDescription);
                _result.projectTypeDescription = _tmpProjectTypeDescription;
                final String _tmpProjectAssignedRole;
                _tmpProjectAssignedRole = _cursor.getString(_cursorIndexOfProjectAssignedRole);
                _result.projectAssignedRole = _tmpProjectAssignedRole;
            } else {
                // No row matched the minimum. Callers must handle null, which is this method's
                // only no-match result.
                _result = null;
            }
            // Returned from inside try. finally still closes the cursor and releases the query
            // before the caller gets the value.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like getEarliestFeedWithKey but without the feedKey <> -1 condition, so the minimum covers
     * every row of the source. It returns one PulseFeed, or null when nothing matches.
     */
    @Override
    public PulseFeed getEarliestFeedForSource(int feedSource) {
        // For a source with rows at times 50, 20 and 20, MIN is 20 and one of the two rows at 20
        // is returned; no ORDER BY decides which. A source with no rows gives a NULL minimum and
        // hence null.
        String _sql = "SELECT * FROM pulseFeeds WHERE pulseFeeds.txnTime = ( SELECT MIN(pulseFeeds.txnTime) FROM pulseFeeds WHERE pulseFeeds.feedSource = ?)";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // One argument, used by the subquery.
        _statement.bindLong(1, (long) feedSource);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The lookups throw on a missing column before moveToFirst is reached, exactly as in
            // the other single-row readers.
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfFeedSource = _cursor.getColumnIndexOrThrow("feedSource");
            final int _cursorIndexOfFeedTabSource = _cursor.getColumnIndexOrThrow("feedTabSource");
            final int _cursorIndexOfTxnTime = _cursor.getColumnIndexOrThrow("txnTime");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
            final int _cursorIndexOfParentClusterId = _cursor.getColumnIndexOrThrow("parentClusterId");
            final int _cursorIndexOfFeedTitle = _cursor.getColumnIndexOrThrow("feedTitle");
            final int _cursorIndexOfTxnDtm = _cursor.getColumnIndexOrThrow("txnDtm");
            final int _cursorIndexOfShowHowUrl = _cursor.getColumnIndexOrThrow("showHowUrl");
            final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("eventDate");
            final int _cursorIndexOfEventEndDate = _cursor.getColumnIndexOrThrow("eventEndDate");
            final int _cursorIndexOfWatchFlag = _cursor.getColumnIndexOrThrow("watchFlag");
            final int _cursorIndexOfAllowFutureQuickLinks = _cursor.getColumnIndexOrThrow("allowFutureQuickLinks");
            final int _cursorIndexOfFeedOwner = _cursor.getColumnIndexOrThrow("feedOwner");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfFutureFeed = _cursor.getColumnIndexOrThrow("futureFeed");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfEnableAction = _cursor.getColumnIndexOrThrow("enableAction");
            final int _cursorIndexOfFollow = _cursor.getColumnIndexOrThrow("follow");
            final int _cursorIndexOfShowWhyUrl = _cursor.getColumnIndexOrThrow("showWhyUrl");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAcknowledgeFlag = _cursor.getColumnIndexOrThrow("acknowledgeFlag");
            final int _cursorIndexOfFeedAttachments = _cursor.getColumnIndexOrThrow("feedAttachments");
            final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
            final int _cursorIndexOfShowClaim = _cursor.getColumnIndexOrThrow("showClaim");
            final int _cursorIndexOfFeedParams = _cursor.getColumnIndexOrThrow("feedParams");
            final int _cursorIndexOfLockStatus = _cursor.getColumnIndexOrThrow("lockStatus");
            final int _cursorIndexOfEndDateTime = _cursor.getColumnIndexOrThrow("endDateTime");
            final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
            final int _cursorIndexOfFeedTypeId = _cursor.getColumnIndexOrThrow("feedTypeId");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profileName");
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
            final int _cursorIndexOfShowAcknowledge = _cursor.getColumnIndexOrThrow("showAcknowledge");
            final int _cursorIndexOfStartDateTime = _cursor.getColumnIndexOrThrow("startDateTime");
            final int _cursorIndexOfActionTakenFlag = _cursor.getColumnIndexOrThrow("actionTakenFlag");
            final int _cursorIndexOfThreadFlag = _cursor.getColumnIndexOrThrow("threadFlag");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfFeedDescription = _cursor.getColumnIndexOrThrow("feedDescription");
            final int _cursorIndexOfTransactionKey = _cursor.getColumnIndexOrThrow("transactionKey");
            final int _cursorIndexOfDisplayStartDate = _cursor.getColumnIndexOrThrow("displayStartDate");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfCreateDtm = _cursor.getColumnIndexOrThrow("createDtm");
            final int _cursorIndexOfTimeToAct = _cursor.getColumnIndexOrThrow("timeToAct");
            final int _cursorIndexOfStartDateUTC = _cursor.getColumnIndexOrThrow("startDateUTC");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
            final int _cursorIndexOfPanelConfig = _cursor.getColumnIndexOrThrow("panelConfig");
            final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
            final int _cursorIndexOfLastUpdatedTime = _cursor.getColumnIndexOrThrow("lastUpdatedTime");
            final int _cursorIndexOfTaskCount = _cursor.getColumnIndexOrThrow("taskCount");
            final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
            final int _cursorIndexOfDisplayEndDate = _cursor.getColumnIndexOrThrow("displayEndDate");
            final int _cursorIndexOfPromoteToNoteFlag = _cursor.getColumnIndexOrThrow("promoteToNoteFlag");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
            final int _cursorIndexOfAttachmentCount = _cursor.getColumnIndexOrThrow("attachmentCount");
            final int _cursorIndexOfHasTitleCss = _cursor.getColumnIndexOrThrow("hasTitleCss");
            final int _cursorIndexOfTitleCss = _cursor.getColumnIndexOrThrow("titleCss");
            final int _cursorIndexOfTitleColor = _cursor.getColumnIndexOrThrow("titleColor");
            final int _cursorIndexOfTitleFontStyle = _cursor.getColumnIndexOrThrow("titleFontStyle");
            final int _cursorIndexOfTitleFontWeight = _cursor.getColumnIndexOrThrow("titleFontWeight");
            final int _cursorIndexOfProjectType = _cursor.getColumnIndexOrThrow("projectType");
            final int _cursorIndexOfPostActionData = _cursor.getColumnIndexOrThrow("postActionData");
            final int _cursorIndexOfPulseDisplayDate = _cursor.getColumnIndexOrThrow("pulseDisplayDate");
            final int _cursorIndexOfPanelConfigs = _cursor.getColumnIndexOrThrow("panelConfigs");
            final int _cursorIndexOfProjectTypeDescription = _cursor.getColumnIndexOrThrow("projectTypeDescription");
            final int _cursorIndexOfProjectAssignedRole = _cursor.getColumnIndexOrThrow("projectAssignedRole");
            final PulseFeed _result;
            // Reads the first row only. The cursor is not advanced further.
            if (_cursor.moveToFirst()) {
                _result = new PulseFeed();
                final String _tmpFeedKey;
                _tmpFeedKey = _cursor.getString(_cursorIndexOfFeedKey);
                _result.setFeedKey(_tmpFeedKey);
                final int _tmpFeedSource;
                _tmpFeedSource = _cursor.getInt(_cursorIndexOfFeedSource);
                _result.setFeedSource(_tmpFeedSource);
                final int _tmpFeedTabSource;
                _tmpFeedTabSource = _cursor.getInt(_cursorIndexOfFeedTabSource);
                _result.setFeedTabSource(_tmpFeedTabSource);
                final long _tmpTxnTime;
                _tmpTxnTime = _cursor.getLong(_cursorIndexOfTxnTime);
                // txnTime of the returned row is the source's minimum.
                _result.setTxnTime(_tmpTxnTime);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _result.setClusterId(_tmpClusterId);
                final String _tmpClusterChildId;
                _tmpClusterChildId = _cursor.getString(_cursorIndexOfClusterChildId);
                _result.setClusterChildId(_tmpClusterChildId);
                final String _tmpParentClusterId;
                _tmpParentClusterId = _cursor.getString(_cursorIndexOfParentClusterId);
                _result.setParentClusterId(_tmpParentClusterId);
                final String _tmpFeedTitle;
                _tmpFeedTitle = _cursor.getString(_cursorIndexOfFeedTitle);
                _result.setFeedTitle(_tmpFeedTitle);
                final long _tmpTxnDtm;
                _tmpTxnDtm = _cursor.getLong(_cursorIndexOfTxnDtm);
                _result.setTxnDtm(_tmpTxnDtm);
                final int _tmpShowHowUrl;
                _tmpShowHowUrl = _cursor.getInt(_cursorIndexOfShowHowUrl);
                _result.setShowHowUrl(_tmpShowHowUrl);
                final String _tmpEventDate;
                _tmpEventDate = _cursor.getString(_cursorIndexOfEventDate);
                _result.setEventDate(_tmpEventDate);
                final String _tmpEventEndDate;
                _tmpEventEndDate = _cursor.getString(_cursorIndexOfEventEndDate);
                _result.setEventEndDate(_tmpEventEndDate);
                final int _tmpWatchFlag;
                _tmpWatchFlag = _cursor.getInt(_cursorIndexOfWatchFlag);
                _result.setWatchFlag(_tmpWatchFlag);
                final boolean _tmpAllowFutureQuickLinks;
                _tmpAllowFutureQuickLinks = _cursor.getInt(_cursorIndexOfAllowFutureQuickLinks) != 0;
                _result.setAllowFutureQuickLinks(_tmpAllowFutureQuickLinks);
                final boolean _tmpFeedOwner;
                _tmpFeedOwner = _cursor.getInt(_cursorIndexOfFeedOwner) != 0;
                _result.setFeedOwner(_tmpFeedOwner);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                _result.setPriority(_tmpPriority);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final boolean _tmpFutureFeed;
                _tmpFutureFeed = _cursor.getInt(_cursorIndexOfFutureFeed) != 0;
                _result.setFutureFeed(_tmpFutureFeed);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _result.setUserName(_tmpUserName);
                final boolean _tmpEnableAction;
                _tmpEnableAction = _cursor.getInt(_cursorIndexOfEnableAction) != 0;
                _result.setEnableAction(_tmpEnableAction);
                final int _tmpFollow;
                _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                _result.setFollow(_tmpFollow);
                final int _tmpShowWhyUrl;
                _tmpShowWhyUrl = _cursor.getInt(_cursorIndexOfShowWhyUrl);
                _result.setShowWhyUrl(_tmpShowWhyUrl);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _result.setDisplayDate(_tmpDisplayDate);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final int _tmpAcknowledgeFlag;
                _tmpAcknowledgeFlag = _cursor.getInt(_cursorIndexOfAcknowledgeFlag);
                _result.setAcknowledgeFlag(_tmpAcknowledgeFlag);
                final String _tmpFeedAttachments;
                _tmpFeedAttachments = _cursor.getString(_cursorIndexOfFeedAttachments);
                _result.setFeedAttachments(_tmpFeedAttachments);
                final String _tmpParentUnitId;
                _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
                _result.setParentUnitId(_tmpParentUnitId);
                final int _tmpShowClaim;
                _tmpShowClaim = _cursor.getInt(_cursorIndexOfShowClaim);
                _result.setShowClaim(_tmpShowClaim);
                final String _tmpFeedParams;
                _tmpFeedParams = _cursor.getString(_cursorIndexOfFeedParams);
                _result.setFeedParams(_tmpFeedParams);
                final int _tmpLockStatus;
                _tmpLockStatus = _cursor.getInt(_cursorIndexOfLockStatus);
                _result.setLockStatus(_tmpLockStatus);
                final String _tmpEndDateTime;
                _tmpEndDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
                _result.setEndDateTime(_tmpEndDateTime);
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                _result.setFlag(_tmpFlag);
                final String _tmpFeedTypeId;
                _tmpFeedTypeId = _cursor.getString(_cursorIndexOfFeedTypeId);
                _result.setFeedTypeId(_tmpFeedTypeId);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _result.setDeptId(_tmpDeptId);
                final String _tmpProfileName;
                _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                _result.setProfileName(_tmpProfileName);
                final String _tmpUnitId;
                _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
                _result.setUnitId(_tmpUnitId);
                final int _tmpShowAcknowledge;
                _tmpShowAcknowledge = _cursor.getInt(_cursorIndexOfShowAcknowledge);
                _result.setShowAcknowledge(_tmpShowAcknowledge);
                final String _tmpStartDateTime;
                _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
                _result.setStartDateTime(_tmpStartDateTime);
                final int _tmpActionTakenFlag;
                _tmpActionTakenFlag = _cursor.getInt(_cursorIndexOfActionTakenFlag);
                _result.setActionTakenFlag(_tmpActionTakenFlag);
                final int _tmpThreadFlag;
                _tmpThreadFlag = _cursor.getInt(_cursorIndexOfThreadFlag);
                _result.setThreadFlag(_tmpThreadFlag);
                final boolean _tmpEnableComment;
                _tmpEnableComment = _cursor.getInt(_cursorIndexOfEnableComment) != 0;
                _result.setEnableComment(_tmpEnableComment);
                final String _tmpFeedDescription;
                _tmpFeedDescription = _cursor.getString(_cursorIndexOfFeedDescription);
                _result.setFeedDescription(_tmpFeedDescription);
                final String _tmpTransactionKey;
                _tmpTransactionKey = _cursor.getString(_cursorIndexOfTransactionKey);
                _result.setTransactionKey(_tmpTransactionKey);
                final String _tmpDisplayStartDate;
                _tmpDisplayStartDate = _cursor.getString(_cursorIndexOfDisplayStartDate);
                _result.setDisplayStartDate(_tmpDisplayStartDate);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _result.setProfileId(_tmpProfileId);
                final String _tmpCreateDtm;
                _tmpCreateDtm = _cursor.getString(_cursorIndexOfCreateDtm);
                _result.setCreateDtm(_tmpCreateDtm);
                final double _tmpTimeToAct;
                _tmpTimeToAct = _cursor.getDouble(_cursorIndexOfTimeToAct);
                _result.setTimeToAct(_tmpTimeToAct);
                final String _tmpStartDateUTC;
                _tmpStartDateUTC = _cursor.getString(_cursorIndexOfStartDateUTC);
                _result.setStartDateUTC(_tmpStartDateUTC);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _result.setMessageType(_tmpMessageType);
                final String _tmpDepartmentName;
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                _result.setDepartmentName(_tmpDepartmentName);
                final String _tmpPanelConfig;
                _tmpPanelConfig = _cursor.getString(_cursorIndexOfPanelConfig);
                _result.setPanelConfig(_tmpPanelConfig);
                final int _tmpPin;
                _tmpPin = _cursor.getInt(_cursorIndexOfPin);
                _result.setPin(_tmpPin);
                final String _tmpLastUpdatedTime;
                _tmpLastUpdatedTime = _cursor.getString(_cursorIndexOfLastUpdatedTime);
                _result.setLastUpdatedTime(_tmpLastUpdatedTime);
                final int _tmpTaskCount;
                _tmpTaskCount = _cursor.getInt(_cursorIndexOfTaskCount);
                _result.setTaskCount(_tmpTaskCount);
                final String _tmpFeedType;
                _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
                _result.setFeedType(_tmpFeedType);
                final String _tmpDisplayEndDate;
                _tmpDisplayEndDate = _cursor.getString(_cursorIndexOfDisplayEndDate);
                _result.setDisplayEndDate(_tmpDisplayEndDate);
                final int _tmpPromoteToNoteFlag;
                _tmpPromoteToNoteFlag = _cursor.getInt(_cursorIndexOfPromoteToNoteFlag);
                _result.setPromoteToNoteFlag(_tmpPromoteToNoteFlag);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _result.setImageUrl(_tmpImageUrl);
                final String _tmpAssignedTo;
                _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
                _result.setAssignedTo(_tmpAssignedTo);
                final int _tmpAttachmentCount;
                _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
                _result.setAttachmentCount(_tmpAttachmentCount);
                final boolean _tmpHasTitleCss;
                _tmpHasTitleCss = _cursor.getInt(_cursorIndexOfHasTitleCss) != 0;
                _result.setHasTitleCss(_tmpHasTitleCss);
                final String _tmpTitleCss;
                _tmpTitleCss = _cursor.getString(_cursorIndexOfTitleCss);
                _result.setTitleCss(_tmpTitleCss);
                final String _tmpTitleColor;
                _tmpTitleColor = _cursor.getString(_cursorIndexOfTitleColor);
                _result.setTitleColor(_tmpTitleColor);
                final String _tmpTitleFontStyle;
                _tmpTitleFontStyle = _cursor.getString(_cursorIndexOfTitleFontStyle);
                _result.setTitleFontStyle(_tmpTitleFontStyle);
                final String _tmpTitleFontWeight;
                _tmpTitleFontWeight = _cursor.getString(_cursorIndexOfTitleFontWeight);
                _result.setTitleFontWeight(_tmpTitleFontWeight);
                final String _tmpProjectType;
                _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
                _result.setProjectType(_tmpProjectType);
                final String _tmpPostActionData;
                _tmpPostActionData = _cursor.getString(_cursorIndexOfPostActionData);
                _result.setPostActionData(_tmpPostActionData);
                final String _tmpPulseDisplayDate;
                _tmpPulseDisplayDate = _cursor.getString(_cursorIndexOfPulseDisplayDate);
                _result.setPulseDisplayDate(_tmpPulseDisplayDate);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPanelConfigs);
                // The converted list is set on the one returned feed.
                _result.setPanelConfigs(EventListConverters.stringToEventList(_tmp));
                final String _tmpProjectTypeDescription;
                _tmpProjectTypeDescription = _cursor.getString(_cursorIndexOfProjectTypeDescription);
                _result.projectTypeDescription = _tmpProjectTypeDescription;
                final String _tmpProjectAssignedRole;
                _tmpProjectAssignedRole = _cursor.getString(_cursorIndexOfProjectAssignedRole);
                _result.projectAssignedRole = _tmpProjectAssignedRole;
            } else {
                // Null marks an empty cursor, which happens when the source has no rows at all.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one feed by key and source. feedTabSource is not part of the filter, so if more
     * than one row matches, the first row the cursor yields is returned and the rest are ignored.
     * It returns null when nothing matches.
     */
    @Override
    public PulseFeed getFeed(String feedKey, int feedSource) {
        // Two placeholders: feedKey first, then feedSource.
        String _sql = "SELECT * FROM pulseFeeds WHERE pulseFeeds.feedKey = ? AND pulseFeeds.feedSource = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null key is bound as NULL. feedKey = NULL is never true, so the lookup returns null
        // instead of finding a row stored with a null key.
        if (feedKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, feedKey);
        }
        // The source is widened to long for the second placeholder. getFeed("k", 2) matches key
        // "k" only within source 2.
        _statement.bindLong(2, (long) feedSource);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name before any row is read.
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfFeedSource = _cursor.getColumnIndexOrThrow("feedSource");
            final int _cursorIndexOfFeedTabSource = _cursor.getColumnIndexOrThrow("feedTabSource");
            final int _cursorIndexOfTxnTime = _cursor.getColumnIndexOrThrow("txnTime");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
            final int _cursorIndexOfParentClusterId = _cursor.getColumnIndexOrThrow("parentClusterId");
            final int _cursorIndexOfFeedTitle = _cursor.getColumnIndexOrThrow("feedTitle");
            final int _cursorIndexOfTxnDtm = _cursor.getColumnIndexOrThrow("txnDtm");
            final int _cursorIndexOfShowHowUrl = _cursor.getColumnIndexOrThrow("showHowUrl");
            final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("eventDate");
            final int _cursorIndexOfEventEndDate = _cursor.getColumnIndexOrThrow("eventEndDate");
            final int _cursorIndexOfWatchFlag = _cursor.getColumnIndexOrThrow("watchFlag");
            final int _cursorIndexOfAllowFutureQuickLinks = _cursor.getColumnIndexOrThrow("allowFutureQuickLinks");
            final int _cursorIndexOfFeedOwner = _cursor.getColumnIndexOrThrow("feedOwner");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfFutureFeed = _cursor.getColumnIndexOrThrow("futureFeed");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfEnableAction = _cursor.getColumnIndexOrThrow("enableAction");
            final int _cursorIndexOfFollow = _cursor.getColumnIndexOrThrow("follow");
            final int _cursorIndexOfShowWhyUrl = _cursor.getColumnIndexOrThrow("showWhyUrl");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAcknowledgeFlag = _cursor.getColumnIndexOrThrow("acknowledgeFlag");
            final int _cursorIndexOfFeedAttachments = _cursor.getColumnIndexOrThrow("feedAttachments");
            final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
            final int _cursorIndexOfShowClaim = _cursor.getColumnIndexOrThrow("showClaim");
            final int _cursorIndexOfFeedParams = _cursor.getColumnIndexOrThrow("feedParams");
            final int _cursorIndexOfLockStatus = _cursor.getColumnIndexOrThrow("lockStatus");
            final int _cursorIndexOfEndDateTime = _cursor.getColumnIndexOrThrow("endDateTime");
            final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
            final int _cursorIndexOfFeedTypeId = _cursor.getColumnIndexOrThrow("feedTypeId");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profileName");
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
            final int _cursorIndexOfShowAcknowledge = _cursor.getColumnIndexOrThrow("showAcknowledge");
            final int _cursorIndexOfStartDateTime = _cursor.getColumnIndexOrThrow("startDateTime");
            final int _cursorIndexOfActionTakenFlag = _cursor.getColumnIndexOrThrow("actionTakenFlag");
            final int _cursorIndexOfThreadFlag = _cursor.getColumnIndexOrThrow("threadFlag");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfFeedDescription = _cursor.getColumnIndexOrThrow("feedDescription");
            final int _cursorIndexOfTransactionKey = _cursor.getColumnIndexOrThrow("transactionKey");
            final int _cursorIndexOfDisplayStartDate = _cursor.getColumnIndexOrThrow("displayStartDate");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfCreateDtm = _cursor.getColumnIndexOrThrow("createDtm");
            final int _cursorIndexOfTimeToAct = _cursor.getColumnIndexOrThrow("timeToAct");
            final int _cursorIndexOfStartDateUTC = _cursor.getColumnIndexOrThrow("startDateUTC");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
            final int _cursorIndexOfPanelConfig = _cursor.getColumnIndexOrThrow("panelConfig");
            final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
            final int _cursorIndexOfLastUpdatedTime = _cursor.getColumnIndexOrThrow("lastUpdatedTime");
            final int _cursorIndexOfTaskCount = _cursor.getColumnIndexOrThrow("taskCount");
            final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
            final int _cursorIndexOfDisplayEndDate = _cursor.getColumnIndexOrThrow("displayEndDate");
            final int _cursorIndexOfPromoteToNoteFlag = _cursor.getColumnIndexOrThrow("promoteToNoteFlag");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
            final int _cursorIndexOfAttachmentCount = _cursor.getColumnIndexOrThrow("attachmentCount");
            final int _cursorIndexOfHasTitleCss = _cursor.getColumnIndexOrThrow("hasTitleCss");
            final int _cursorIndexOfTitleCss = _cursor.getColumnIndexOrThrow("titleCss");
            final int _cursorIndexOfTitleColor = _cursor.getColumnIndexOrThrow("titleColor");
            final int _cursorIndexOfTitleFontStyle = _cursor.getColumnIndexOrThrow("titleFontStyle");
            final int _cursorIndexOfTitleFontWeight = _cursor.getColumnIndexOrThrow("titleFontWeight");
            final int _cursorIndexOfProjectType = _cursor.getColumnIndexOrThrow("projectType");
            final int _cursorIndexOfPostActionData = _cursor.getColumnIndexOrThrow("postActionData");
            final int _cursorIndexOfPulseDisplayDate = _cursor.getColumnIndexOrThrow("pulseDisplayDate");
            final int _cursorIndexOfPanelConfigs = _cursor.getColumnIndexOrThrow("panelConfigs");
            final int _cursorIndexOfProjectTypeDescription = _cursor.getColumnIndexOrThrow("projectTypeDescription");
            final int _cursorIndexOfProjectAssignedRole = _cursor.getColumnIndexOrThrow("projectAssignedRole");
            final PulseFeed _result;
            // At most one row is mapped. A false return from moveToFirst leads straight to the
            // null result.
            if (_cursor.moveToFirst()) {
                _result = new PulseFeed();
                final String _tmpFeedKey;
                _tmpFeedKey = _cursor.getString(_cursorIndexOfFeedKey);
                _result.setFeedKey(_tmpFeedKey);
                final int _tmpFeedSource;
                _tmpFeedSource = _cursor.getInt(_cursorIndexOfFeedSource);
                _result.setFeedSource(_tmpFeedSource);
                final int _tmpFeedTabSource;
                _tmpFeedTabSource = _cursor.getInt(_cursorIndexOfFeedTabSource);
                // The returned feed carries its stored feedTabSource, which tells the caller which
                // tab the matched row belongs to.
                _result.setFeedTabSource(_tmpFeedTabSource);
                final long _tmpTxnTime;
                _tmpTxnTime = _cursor.getLong(_cursorIndexOfTxnTime);
                _result.setTxnTime(_tmpTxnTime);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _result.setClusterId(_tmpClusterId);
                final String _tmpClusterChildId;
                _tmpClusterChildId = _cursor.getString(_cursorIndexOfClusterChildId);
                _result.setClusterChildId(_tmpClusterChildId);
                final String _tmpParentClusterId;
                _tmpParentClusterId = _cursor.getString(_cursorIndexOfParentClusterId);
                _result.setParentClusterId(_tmpParentClusterId);
                final String _tmpFeedTitle;
                _tmpFeedTitle = _cursor.getString(_cursorIndexOfFeedTitle);
                _result.setFeedTitle(_tmpFeedTitle);
                final long _tmpTxnDtm;
                _tmpTxnDtm = _cursor.getLong(_cursorIndexOfTxnDtm);
                _result.setTxnDtm(_tmpTxnDtm);
                final int _tmpShowHowUrl;
                _tmpShowHowUrl = _cursor.getInt(_cursorIndexOfShowHowUrl);
                _result.setShowHowUrl(_tmpShowHowUrl);
                final String _tmpEventDate;
                _tmpEventDate = _cursor.getString(_cursorIndexOfEventDate);
                _result.setEventDate(_tmpEventDate);
                final String _tmpEventEndDate;
                _tmpEventEndDate = _cursor.getString(_cursorIndexOfEventEndDate);
                _result.setEventEndDate(_tmpEventEndDate);
                final int _tmpWatchFlag;
                _tmpWatchFlag = _cursor.getInt(_cursorIndexOfWatchFlag);
                _result.setWatchFlag(_tmpWatchFlag);
                final boolean _tmpAllowFutureQuickLinks;
                _tmpAllowFutureQuickLinks = _cursor.getInt(_cursorIndexOfAllowFutureQuickLinks) != 0;
                _result.setAllowFutureQuickLinks(_tmpAllowFutureQuickLinks);
                final boolean _tmpFeedOwner;
                _tmpFeedOwner = _cursor.getInt(_cursorIndexOfFeedOwner) != 0;
                _result.setFeedOwner(_tmpFeedOwner);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                _result.setPriority(_tmpPriority);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final boolean _tmpFutureFeed;
                _tmpFutureFeed = _cursor.getInt(_cursorIndexOfFutureFeed) != 0;
                _result.setFutureFeed(_tmpFutureFeed);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _result.setUserName(_tmpUserName);
                final boolean _tmpEnableAction;
                _tmpEnableAction = _cursor.getInt(_cursorIndexOfEnableAction) != 0;
                _result.setEnableAction(_tmpEnableAction);
                final int _tmpFollow;
                _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                _result.setFollow(_tmpFollow);
                final int _tmpShowWhyUrl;
                _tmpShowWhyUrl = _cursor.getInt(_cursorIndexOfShowWhyUrl);
                _result.setShowWhyUrl(_tmpShowWhyUrl);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _result.setDisplayDate(_tmpDisplayDate);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final int _tmpAcknowledgeFlag;
                _tmpAcknowledgeFlag = _cursor.getInt(_cursorIndexOfAcknowledgeFlag);
                _result.setAcknowledgeFlag(_tmpAcknowledgeFlag);
                final String _tmpFeedAttachments;
                _tmpFeedAttachments = _cursor.getString(_cursorIndexOfFeedAttachments);
                _result.setFeedAttachments(_tmpFeedAttachments);
                final String _tmpParentUnitId;
                _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
                _result.setParentUnitId(_tmpParentUnitId);
                final int _tmpShowClaim;
                _tmpShowClaim = _cursor.getInt(_cursorIndexOfShowClaim);
                _result.setShowClaim(_tmpShowClaim);
                final String _tmpFeedParams;
                _tmpFeedParams = _cursor.getString(_cursorIndexOfFeedParams);
                _result.setFeedParams(_tmpFeedParams);
                final int _tmpLockStatus;
                _tmpLockStatus = _cursor.getInt(_cursorIndexOfLockStatus);
                _result.setLockStatus(_tmpLockStatus);
                final String _tmpEndDateTime;
                _tmpEndDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
                _result.setEndDateTime(_tmpEndDateTime);
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                _result.setFlag(_tmpFlag);
                final String _tmpFeedTypeId;
                _tmpFeedTypeId = _cursor.getString(_cursorIndexOfFeedTypeId);
                _result.setFeedTypeId(_tmpFeedTypeId);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _result.setDeptId(_tmpDeptId);
                final String _tmpProfileName;
                _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                _result.setProfileName(_tmpProfileName);
                final String _tmpUnitId;
                _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
                _result.setUnitId(_tmpUnitId);
                final int _tmpShowAcknowledge;
                _tmpShowAcknowledge = _cursor.getInt(_cursorIndexOfShowAcknowledge);
                _result.setShowAcknowledge(_tmpShowAcknowledge);
                final String _tmpStartDateTime;
                _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
                _result.setStartDateTime(_tmpStartDateTime);
                final int _tmpActionTakenFlag;
                _tmpActionTakenFlag = _cursor.getInt(_cursorIndexOfActionTakenFlag);
                _result.setActionTakenFlag(_tmpActionTakenFlag);
                final int _tmpThreadFlag;
                _tmpThreadFlag = _cursor.getInt(_cursorIndexOfThreadFlag);
                _result.setThreadFlag(_tmpThreadFlag);
                final boolean _tmpEnableComment;
                _tmpEnableComment = _cursor.getInt(_cursorIndexOfEnableComment) != 0;
                _result.setEnableComment(_tmpEnableComment);
                final String _tmpFeedDescription;
                _tmpFeedDescription = _cursor.getString(_cursorIndexOfFeedDescription);
                _result.setFeedDescription(_tmpFeedDescription);
                final String _tmpTransactionKey;
                _tmpTransactionKey = _cursor.getString(_cursorIndexOfTransactionKey);
                _result.setTransactionKey(_tmpTransactionKey);
                final String _tmpDisplayStartDate;
                _tmpDisplayStartDate = _cursor.getString(_cursorIndexOfDisplayStartDate);
                _result.setDisplayStartDate(_tmpDisplayStartDate);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _result.setProfileId(_tmpProfileId);
                final String _tmpCreateDtm;
                _tmpCreateDtm = _cursor.getString(_cursorIndexOfCreateDtm);
                _result.setCreateDtm(_tmpCreateDtm);
                final double _tmpTimeToAct;
                _tmpTimeToAct = _cursor.getDouble(_cursorIndexOfTimeToAct);
                _result.setTimeToAct(_tmpTimeToAct);
                final String _tmpStartDateUTC;
                _tmpStartDateUTC = _cursor.getString(_cursorIndexOfStartDateUTC);
                _result.setStartDateUTC(_tmpStartDateUTC);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _result.setMessageType(_tmpMessageType);
                final String _tmpDepartmentName;
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                _result.setDepartmentName(_tmpDepartmentName);
                final String _tmpPanelConfig;
                _tmpPanelConfig = _cursor.getString(_cursorIndexOfPanelConfig);
                _result.setPanelConfig(_tmpPanelConfig);
                final int _tmpPin;
                _tmpPin = _cursor.getInt(_cursorIndexOfPin);
                _result.setPin(_tmpPin);
                final String _tmpLastUpdatedTime;
                _tmpLastUpdatedTime = _cursor.getString(_cursorIndexOfLastUpdatedTime);
                _result.setLastUpdatedTime(_tmpLastUpdatedTime);
                final int _tmpTaskCount;
                _tmpTaskCount = _cursor.getInt(_cursorIndexOfTaskCount);
                _result.setTaskCount(_tmpTaskCount);
                final String _tmpFeedType;
                _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
                _result.setFeedType(_tmpFeedType);
                final String _tmpDisplayEndDate;
                _tmpDisplayEndDate = _cursor.getString(_cursorIndexOfDisplayEndDate);
                _result.setDisplayEndDate(_tmpDisplayEndDate);
                final int _tmpPromoteToNoteFlag;
                _tmpPromoteToNoteFlag = _cursor.getInt(_cursorIndexOfPromoteToNoteFlag);
                _result.setPromoteToNoteFlag(_tmpPromoteToNoteFlag);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _result.setImageUrl(_tmpImageUrl);
                final String _tmpAssignedTo;
                _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
                _result.setAssignedTo(_tmpAssignedTo);
                final int _tmpAttachmentCount;
                _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
                _result.setAttachmentCount(_tmpAttachmentCount);
                final boolean _tmpHasTitleCss;
                _tmpHasTitleCss = _cursor.getInt(_cursorIndexOfHasTitleCss) != 0;
                _result.setHasTitleCss(_tmpHasTitleCss);
                final String _tmpTitleCss;
                _tmpTitleCss = _cursor.getString(_cursorIndexOfTitleCss);
                _result.setTitleCss(_tmpTitleCss);
                final String _tmpTitleColor;
                _tmpTitleColor = _cursor.getString(_cursorIndexOfTitleColor);
                _result.setTitleColor(_tmpTitleColor);
                final String _tmpTitleFontStyle;
                _tmpTitleFontStyle = _cursor.getString(_cursorIndexOfTitleFontStyle);
                _result.setTitleFontStyle(_tmpTitleFontStyle);
                final String _tmpTitleFontWeight;
                _tmpTitleFontWeight = _cursor.getString(_cursorIndexOfTitleFontWeight);
                _result.setTitleFontWeight(_tmpTitleFontWeight);
                final String _tmpProjectType;
                _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
                _result.setProjectType(_tmpProjectType);
                final String _tmpPostActionData;
                _tmpPostActionData = _cursor.getString(_cursorIndexOfPostActionData);
                _result.setPostActionData(_tmpPostActionData);
                final String _tmpPulseDisplayDate;
                _tmpPulseDisplayDate = _cursor.getString(_cursorIndexOfPulseDisplayDate);
                _result.setPulseDisplayDate(_tmpPulseDisplayDate);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPanelConfigs);
                // The list is restored from the stored panelConfigs text.
                _result.setPanelConfigs(EventListConverters.stringToEventList(_tmp));
                final String _tmpProjectTypeDescription;
                _tmpProjectTypeDescription = _cursor.getString(_cursorIndexOfProjectTypeDescription);
                _result.projectTypeDescription = _tmpProjectTypeDescription;
                final String _tmpProjectAssignedRole;
                _tmpProjectAssignedRole = _cursor.getString(_cursorIndexOfProjectAssignedRole);
                _result.projectAssignedRole = _tmpProjectAssignedRole;
            } else {
                // Null means no row with this key exists in this source.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns feeds of one source and tab whose keys are listed in calendarFeedIndices for the
     * given date under that same tab, oldest txnTime first. It returns an empty list rather than
     * null when nothing matches.
     */
    @Override
    public List<PulseFeed> getCalendarFeeds(String date, int feedSource, int feedTabSource) {
        // The filter has two steps. The subquery collects the distinct keys in calendarFeedIndices
        // with this date and feedTabSource. The outer query keeps pulseFeeds rows whose key is in
        // that set and whose feedSource and feedTabSource equal the arguments. For a date D,
        // source 2 and tab 1, a key indexed for D under tab 1 is returned only if its pulseFeeds
        // row also has source 2 and tab 1.
        String _sql = "SELECT * FROM pulseFeeds WHERE pulseFeeds.feedKey IN (SELECT DISTINCT calendarFeedIndices.feedKey FROM calendarFeedIndices WHERE calendarFeedIndices.date = ? AND calendarFeedIndices.feedTabSource = ?) AND pulseFeeds.feedSource = ? AND pulseFeeds.feedTabSource = ? ORDER BY pulseFeeds.txnTime ASC";
        // Four placeholders, even though the method takes three values. The tab value fills two of
        // them.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // A null date binds NULL, and date = NULL is never true, so the subquery yields no keys
        // and the method returns an empty list.
        if (date == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, date);
        }
        // Placeholder order in the SQL is date, subquery tab, outer source, outer tab.
        // feedTabSource is therefore bound at positions 2 and 4, with feedSource between them
        // rather than in argument order.
        _statement.bindLong(2, (long) feedTabSource);
        _statement.bindLong(3, (long) feedSource);
        // The same tab value constrains the outer rows, so a key indexed under this tab but stored
        // in pulseFeeds with another tab is left out.
        _statement.bindLong(4, (long) feedTabSource);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are looked up in the pulseFeeds result only. calendarFeedIndices contributes
            // keys through the subquery and no columns to the cursor.
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfFeedSource = _cursor.getColumnIndexOrThrow("feedSource");
            final int _cursorIndexOfFeedTabSource = _cursor.getColumnIndexOrThrow("feedTabSource");
            final int _cursorIndexOfTxnTime = _cursor.getColumnIndexOrThrow("txnTime");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
            final int _cursorIndexOfParentClusterId = _cursor.getColumnIndexOrThrow("parentClusterId");
            final int _cursorIndexOfFeedTitle = _cursor.getColumnIndexOrThrow("feedTitle");
            final int _cursorIndexOfTxnDtm = _cursor.getColumnIndexOrThrow("txnDtm");
            final int _cursorIndexOfShowHowUrl = _cursor.getColumnIndexOrThrow("showHowUrl");
            final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("eventDate");
            final int _cursorIndexOfEventEndDate = _cursor.getColumnIndexOrThrow("eventEndDate");
            final int _cursorIndexOfWatchFlag = _cursor.getColumnIndexOrThrow("watchFlag");
            final int _cursorIndexOfAllowFutureQuickLinks = _cursor.getColumnIndexOrThrow("allowFutureQuickLinks");
            final int _cursorIndexOfFeedOwner = _cursor.getColumnIndexOrThrow("feedOwner");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfFutureFeed = _cursor.getColumnIndexOrThrow("futureFeed");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfEnableAction = _cursor.getColumnIndexOrThrow("enableAction");
            final int _cursorIndexOfFollow = _cursor.getColumnIndexOrThrow("follow");
            final int _cursorIndexOfShowWhyUrl = _cursor.getColumnIndexOrThrow("showWhyUrl");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAcknowledgeFlag = _cursor.getColumnIndexOrThrow("acknowledgeFlag");
            final int _cursorIndexOfFeedAttachments = _cursor.getColumnIndexOrThrow("feedAttachments");
            final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
            final int _cursorIndexOfShowClaim = _cursor.getColumnIndexOrThrow("showClaim");
            final int _cursorIndexOfFeedParams = _cursor.getColumnIndexOrThrow("feedParams");
            final int _cursorIndexOfLockStatus = _cursor.getColumnIndexOrThrow("lockStatus");
            final int _cursorIndexOfEndDateTime = _cursor.getColumnIndexOrThrow("endDateTime");
            final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
            final int _cursorIndexOfFeedTypeId = _cursor.getColumnIndexOrThrow("feedTypeId");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profileName");
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
            final int _cursorIndexOfShowAcknowledge = _cursor.getColumnIndexOrThrow("showAcknowledge");
            final int _cursorIndexOfStartDateTime = _cursor.getColumnIndexOrThrow("startDateTime");
            final int _cursorIndexOfActionTakenFlag = _cursor.getColumnIndexOrThrow("actionTakenFlag");
            final int _cursorIndexOfThreadFlag = _cursor.getColumnIndexOrThrow("threadFlag");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfFeedDescription = _cursor.getColumnIndexOrThrow("feedDescription");
            final int _cursorIndexOfTransactionKey = _cursor.getColumnIndexOrThrow("transactionKey");
            final int _cursorIndexOfDisplayStartDate = _cursor.getColumnIndexOrThrow("displayStartDate");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfCreateDtm = _cursor.getColumnIndexOrThrow("createDtm");
            final int _cursorIndexOfTimeToAct = _cursor.getColumnIndexOrThrow("timeToAct");
            final int _cursorIndexOfStartDateUTC = _cursor.getColumnIndexOrThrow("startDateUTC");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
            final int _cursorIndexOfPanelConfig = _cursor.getColumnIndexOrThrow("panelConfig");
            final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
            final int _cursorIndexOfLastUpdatedTime = _cursor.getColumnIndexOrThrow("lastUpdatedTime");
            final int _cursorIndexOfTaskCount = _cursor.getColumnIndexOrThrow("taskCount");
            final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
            final int _cursorIndexOfDisplayEndDate = _cursor.getColumnIndexOrThrow("displayEndDate");
            final int _cursorIndexOfPromoteToNoteFlag = _cursor.getColumnIndexOrThrow("promoteToNoteFlag");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
            final int _cursorIndexOfAttachmentCount = _cursor.getColumnIndexOrThrow("attachmentCount");
            final int _cursorIndexOfHasTitleCss = _cursor.getColumnIndexOrThrow("hasTitleCss");
            final int _cursorIndexOfTitleCss = _cursor.getColumnIndexOrThrow("titleCss");
            final int _cursorIndexOfTitleColor = _cursor.getColumnIndexOrThrow("titleColor");
            final int _cursorIndexOfTitleFontStyle = _cursor.getColumnIndexOrThrow("titleFontStyle");
            final int _cursorIndexOfTitleFontWeight = _cursor.getColumnIndexOrThrow("titleFontWeight");
            final int _cursorIndexOfProjectType = _cursor.getColumnIndexOrThrow("projectType");
            final int _cursorIndexOfPostActionData = _cursor.getColumnIndexOrThrow("postActionData");
            final int _cursorIndexOfPulseDisplayDate = _cursor.getColumnIndexOrThrow("pulseDisplayDate");
            final int _cursorIndexOfPanelConfigs = _cursor.getColumnIndexOrThrow("panelConfigs");
            final int _cursorIndexOfProjectTypeDescription = _cursor.getColumnIndexOrThrow("projectTypeDescription");
            final int _cursorIndexOfProjectAssignedRole = _cursor.getColumnIndexOrThrow("projectAssignedRole");
            // Sized to the number of matched feeds for the date.
            final List<PulseFeed> _result = new ArrayList<PulseFeed>(_cursor.getCount());
            // Rows arrive in txnTime order from the outer ORDER BY. An empty date match skips the
            // loop.
            while (_cursor.moveToNext()) {
                final PulseFeed _item;
                _item = new PulseFeed();
                final String _tmpFeedKey;
                _tmpFeedKey = _cursor.getString(_cursorIndexOfFeedKey);
                _item.setFeedKey(_tmpFeedKey);
                final int _tmpFeedSource;
                _tmpFeedSource = _cursor.getInt(_cursorIndexOfFeedSource);
                _item.setFeedSource(_tmpFeedSource);
                final int _tmpFeedTabSource;
                _tmpFeedTabSource = _cursor.getInt(_cursorIndexOfFeedTabSource);
                _item.setFeedTabSource(_tmpFeedTabSource);
                final long _tmpTxnTime;
                _tmpTxnTime = _cursor.getLong(_cursorIndexOfTxnTime);
                // txnTime is copied as stored. It is the key that orders the calendar list for the
                // day.
                _item.setTxnTime(_tmpTxnTime);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _item.setClusterId(_tmpClusterId);
                final String _tmpClusterChildId;
                _tmpClusterChildId = _cursor.getString(_cursorIndexOfClusterChildId);
                _item.setClusterChildId(_tmpClusterChildId);
                final String _tmpParentClusterId;
                _tmpParentClusterId = _cursor.getString(_cursorIndexOfParentClusterId);
                _item.setParentClusterId(_tmpParentClusterId);
                final String _tmpFeedTitle;
                _tmpFeedTitle = _cursor.getString(_cursorIndexOfFeedTitle);
                _item.setFeedTitle(_tmpFeedTitle);
                final long _tmpTxnDtm;
                _tmpTxnDtm = _cursor.getLong(_cursorIndexOfTxnDtm);
                _item.setTxnDtm(_tmpTxnDtm);
                final int _tmpShowHowUrl;
                _tmpShowHowUrl = _cursor.getInt(_cursorIndexOfShowHowUrl);
                _item.setShowHowUrl(_tmpShowHowUrl);
                final String _tmpEventDate;
                _tmpEventDate = _cursor.getString(_cursorIndexOfEventDate);
                _item.setEventDate(_tmpEventDate);
                final String _tmpEventEndDate;
                _tmpEventEndDate = _cursor.getString(_cursorIndexOfEventEndDate);
                _item.setEventEndDate(_tmpEventEndDate);
                final int _tmpWatchFlag;
                _tmpWatchFlag = _cursor.getInt(_cursorIndexOfWatchFlag);
                _item.setWatchFlag(_tmpWatchFlag);
                final boolean _tmpAllowFutureQuickLinks;
                _tmpAllowFutureQuickLinks = _cursor.getInt(_cursorIndexOfAllowFutureQuickLinks) != 0;
                _item.setAllowFutureQuickLinks(_tmpAllowFutureQuickLinks);
                final boolean _tmpFeedOwner;
                _tmpFeedOwner = _cursor.getInt(_cursorIndexOfFeedOwner) != 0;
                _item.setFeedOwner(_tmpFeedOwner);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                _item.setPriority(_tmpPriority);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final boolean _tmpFutureFeed;
                _tmpFutureFeed = _cursor.getInt(_cursorIndexOfFutureFeed) != 0;
                _item.setFutureFeed(_tmpFutureFeed);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _item.setUserName(_tmpUserName);
                final boolean _tmpEnableAction;
                _tmpEnableAction = _cursor.getInt(_cursorIndexOfEnableAction) != 0;
                _item.setEnableAction(_tmpEnableAction);
                final int _tmpFollow;
                _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                _item.setFollow(_tmpFollow);
                final int _tmpShowWhyUrl;
                _tmpShowWhyUrl = _cursor.getInt(_cursorIndexOfShowWhyUrl);
                _item.setShowWhyUrl(_tmpShowWhyUrl);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _item.setDisplayDate(_tmpDisplayDate);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAcknowledgeFlag;
                _tmpAcknowledgeFlag = _cursor.getInt(_cursorIndexOfAcknowledgeFlag);
                _item.setAcknowledgeFlag(_tmpAcknowledgeFlag);
                final String _tmpFeedAttachments;
                _tmpFeedAttachments = _cursor.getString(_cursorIndexOfFeedAttachments);
                _item.setFeedAttachments(_tmpFeedAttachments);
                final String _tmpParentUnitId;
                _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
                _item.setParentUnitId(_tmpParentUnitId);
                final int _tmpShowClaim;
                _tmpShowClaim = _cursor.getInt(_cursorIndexOfShowClaim);
                _item.setShowClaim(_tmpShowClaim);
                final String _tmpFeedParams;
                _tmpFeedParams = _cursor.getString(_cursorIndexOfFeedParams);
                _item.setFeedParams(_tmpFeedParams);
                final int _tmpLockStatus;
                _tmpLockStatus = _cursor.getInt(_cursorIndexOfLockStatus);
                _item.setLockStatus(_tmpLockStatus);
                final String _tmpEndDateTime;
                _tmpEndDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
                _item.setEndDateTime(_tmpEndDateTime);
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                _item.setFlag(_tmpFlag);
                final String _tmpFeedTypeId;
                _tmpFeedTypeId = _cursor.getString(_cursorIndexOfFeedTypeId);
                _item.setFeedTypeId(_tmpFeedTypeId);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _item.setDeptId(_tmpDeptId);
                final String _tmpProfileName;
                _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                _item.setProfileName(_tmpProfileName);
                final String _tmpUnitId;
                _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
                _item.setUnitId(_tmpUnitId);
                final int _tmpShowAcknowledge;
                _tmpShowAcknowledge = _cursor.getInt(_cursorIndexOfShowAcknowledge);
                _item.setShowAcknowledge(_tmpShowAcknowledge);
                final String _tmpStartDateTime;
                _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
                _item.setStartDateTime(_tmpStartDateTime);
                final int _tmpActionTakenFlag;
                _tmpActionTakenFlag = _cursor.getInt(_cursorIndexOfActionTakenFlag);
                _item.setActionTakenFlag(_tmpActionTakenFlag);
                final int _tmpThreadFlag;
                _tmpThreadFlag = _cursor.getInt(_cursorIndexOfThreadFlag);
                _item.setThreadFlag(_tmpThreadFlag);
                final boolean _tmpEnableComment;
                _tmpEnableComment = _cursor.getInt(_cursorIndexOfEnableComment) != 0;
                _item.setEnableComment(_tmpEnableComment);
                final String _tmpFeedDescription;
                _tmpFeedDescription = _cursor.getString(_cursorIndexOfFeedDescription);
                _item.setFeedDescription(_tmpFeedDescription);
                final String _tmpTransactionKey;
                _tmpTransactionKey = _cursor.getString(_cursorIndexOfTransactionKey);
                _item.setTransactionKey(_tmpTransactionKey);
                final String _tmpDisplayStartDate;
                _tmpDisplayStartDate = _cursor.getString(_cursorIndexOfDisplayStartDate);
                _item.setDisplayStartDate(_tmpDisplayStartDate);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _item.setProfileId(_tmpProfileId);
                final String _tmpCreateDtm;
                _tmpCreateDtm = _cursor.getString(_cursorIndexOfCreateDtm);
                _item.setCreateDtm(_tmpCreateDtm);
                final double _tmpTimeToAct;
                _tmpTimeToAct = _cursor.getDouble(_cursorIndexOfTimeToAct);
                _item.setTimeToAct(_tmpTimeToAct);
                final String _tmpStartDateUTC;
                _tmpStartDateUTC = _cursor.getString(_cursorIndexOfStartDateUTC);
                _item.setStartDateUTC(_tmpStartDateUTC);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final String _tmpDepartmentName;
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                _item.setDepartmentName(_tmpDepartmentName);
                final String _tmpPanelConfig;
                _tmpPanelConfig = _cursor.getString(_cursorIndexOfPanelConfig);
                _item.setPanelConfig(_tmpPanelConfig);
                final int _tmpPin;
                _tmpPin = _cursor.getInt(_cursorIndexOfPin);
                _item.setPin(_tmpPin);
                final String _tmpLastUpdatedTime;
                _tmpLastUpdatedTime = _cursor.getString(_cursorIndexOfLastUpdatedTime);
                _item.setLastUpdatedTime(_tmpLastUpdatedTime);
                final int _tmpTaskCount;
                _tmpTaskCount = _cursor.getInt(_cursorIndexOfTaskCount);
                _item.setTaskCount(_tmpTaskCount);
                final String _tmpFeedType;
                _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
                _item.setFeedType(_tmpFeedType);
                final String _tmpDisplayEndDate;
                _tmpDisplayEndDate = _cursor.getString(_cursorIndexOfDisplayEndDate);
                _item.setDisplayEndDate(_tmpDisplayEndDate);
                final int _tmpPromoteToNoteFlag;
                _tmpPromoteToNoteFlag = _cursor.getInt(_cursorIndexOfPromoteToNoteFlag);
                _item.setPromoteToNoteFlag(_tmpPromoteToNoteFlag);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpAssignedTo;
                _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
                _item.setAssignedTo(_tmpAssignedTo);
                final int _tmpAttachmentCount;
                _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
                _item.setAttachmentCount(_tmpAttachmentCount);
                final boolean _tmpHasTitleCss;
                _tmpHasTitleCss = _cursor.getInt(_cursorIndexOfHasTitleCss) != 0;
                _item.setHasTitleCss(_tmpHasTitleCss);
                final String _tmpTitleCss;
                _tmpTitleCss = _cursor.getString(_cursorIndexOfTitleCss);
                _item.setTitleCss(_tmpTitleCss);
                final String _tmpTitleColor;
                _tmpTitleColor = _cursor.getString(_cursorIndexOfTitleColor);
                _item.setTitleColor(_tmpTitleColor);
                final String _tmpTitleFontStyle;
                _tmpTitleFontStyle = _cursor.getString(_cursorIndexOfTitleFontStyle);
                _item.setTitleFontStyle(_tmpTitleFontStyle);
                final String _tmpTitleFontWeight;
                _tmpTitleFontWeight = _cursor.getString(_cursorIndexOfTitleFontWeight);
                _item.setTitleFontWeight(_tmpTitleFontWeight);
                final String _tmpProjectType;
                _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
                _item.setProjectType(_tmpProjectType);
                final String _tmpPostActionData;
                _tmpPostActionData = _cursor.getString(_cursorIndexOfPostActionData);
                _item.setPostActionData(_tmpPostActionData);
                final String _tmpPulseDisplayDate;
                _tmpPulseDisplayDate = _cursor.getString(_cursorIndexOfPulseDisplayDate);
                _item.setPulseDisplayDate(_tmpPulseDisplayDate);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPanelConfigs);
                // Each calendar item's list is rebuilt from its stored text.
                _item.setPanelConfigs(EventListConverters.stringToEventList(_tmp));
                final String _tmpProjectTypeDescription;
                _tmpProjectTypeDescription = _cursor.getString(_cursorIndexOfProjectTypeDescription);
                _item.projectTypeDescription = _tmpProjectTypeDescription;
                final String _tmpProjectAssignedRole;
                _tmpProjectAssignedRole = _cursor.getString(_cursorIndexOfProjectAssignedRole);
                _item.projectAssignedRole = _tmpProjectAssignedRole;
                _result.add(_item);
            }
            // The day's feeds are returned, then finally closes the cursor and releases the
            // four-argument query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Page-by-page version of getCalendarFeeds with a fixed page size of 20 written into the SQL.
     * start is the number of rows skipped: start 0 gives the first 20 matches and start 20 the
     * next 20. Changing the page size means editing the SQL, since no count is passed in.
     */
    @Override
    public List<PulseFeed> getCalendarFeedsPage(String date, int feedSource, int feedTabSource, int start) {
        // Same filter and order as getCalendarFeeds, plus LIMIT ?,20. SQLite reads the first value
        // as the offset and 20 as the maximum row count.
        String _sql = "SELECT * FROM pulseFeeds WHERE pulseFeeds.feedKey IN (SELECT DISTINCT calendarFeedIndices.feedKey FROM calendarFeedIndices WHERE calendarFeedIndices.date = ? AND calendarFeedIndices.feedTabSource = ?) AND pulseFeeds.feedSource = ? AND pulseFeeds.feedTabSource = ? ORDER BY pulseFeeds.txnTime ASC LIMIT ?,20";
        // Five placeholders: the four of the calendar filter plus the offset.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        // A null date again matches nothing, so every page comes back empty.
        if (date == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, date);
        }
        // The tab is bound twice, at positions 2 and 4, as in getCalendarFeeds. Position 3 holds
        // the source.
        _statement.bindLong(2, (long) feedTabSource);
        _statement.bindLong(3, (long) feedSource);
        _statement.bindLong(4, (long) feedTabSource);
        // The fifth placeholder is the LIMIT offset. For start 40 the page holds matches 41 to 60
        // in txnTime order, or fewer near the end.
        _statement.bindLong(5, (long) start);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Name lookups are the same as the other readers'. The page size affects only how many
            // rows the loop sees.
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfFeedSource = _cursor.getColumnIndexOrThrow("feedSource");
            final int _cursorIndexOfFeedTabSource = _cursor.getColumnIndexOrThrow("feedTabSource");
            final int _cursorIndexOfTxnTime = _cursor.getColumnIndexOrThrow("txnTime");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
            final int _cursorIndexOfParentClusterId = _cursor.getColumnIndexOrThrow("parentClusterId");
            final int _cursorIndexOfFeedTitle = _cursor.getColumnIndexOrThrow("feedTitle");
            final int _cursorIndexOfTxnDtm = _cursor.getColumnIndexOrThrow("txnDtm");
            final int _cursorIndexOfShowHowUrl = _cursor.getColumnIndexOrThrow("showHowUrl");
            final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("eventDate");
            final int _cursorIndexOfEventEndDate = _cursor.getColumnIndexOrThrow("eventEndDate");
            final int _cursorIndexOfWatchFlag = _cursor.getColumnIndexOrThrow("watchFlag");
            final int _cursorIndexOfAllowFutureQuickLinks = _cursor.getColumnIndexOrThrow("allowFutureQuickLinks");
            final int _cursorIndexOfFeedOwner = _cursor.getColumnIndexOrThrow("feedOwner");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfFutureFeed = _cursor.getColumnIndexOrThrow("futureFeed");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfEnableAction = _cursor.getColumnIndexOrThrow("enableAction");
            final int _cursorIndexOfFollow = _cursor.getColumnIndexOrThrow("follow");
            final int _cursorIndexOfShowWhyUrl = _cursor.getColumnIndexOrThrow("showWhyUrl");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAcknowledgeFlag = _cursor.getColumnIndexOrThrow("acknowledgeFlag");
            final int _cursorIndexOfFeedAttachments = _cursor.getColumnIndexOrThrow("feedAttachments");
            final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
            final int _cursorIndexOfShowClaim = _cursor.getColumnIndexOrThrow("showClaim");
            final int _cursorIndexOfFeedParams = _cursor.getColumnIndexOrThrow("feedParams");
            final int _cursorIndexOfLockStatus = _cursor.getColumnIndexOrThrow("lockStatus");
            final int _cursorIndexOfEndDateTime = _cursor.getColumnIndexOrThrow("endDateTime");
            final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
            final int _cursorIndexOfFeedTypeId = _cursor.getColumnIndexOrThrow("feedTypeId");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profileName");
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
            final int _cursorIndexOfShowAcknowledge = _cursor.getColumnIndexOrThrow("showAcknowledge");
            final int _cursorIndexOfStartDateTime = _cursor.getColumnIndexOrThrow("startDateTime");
            final int _cursorIndexOfActionTakenFlag = _cursor.getColumnIndexOrThrow("actionTakenFlag");
            final int _cursorIndexOfThreadFlag = _cursor.getColumnIndexOrThrow("threadFlag");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfFeedDescription = _cursor.getColumnIndexOrThrow("feedDescription");
            final int _cursorIndexOfTransactionKey = _cursor.getColumnIndexOrThrow("transactionKey");
            final int _cursorIndexOfDisplayStartDate = _cursor.getColumnIndexOrThrow("displayStartDate");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfCreateDtm = _cursor.getColumnIndexOrThrow("createDtm");
            final int _cursorIndexOfTimeToAct = _cursor.getColumnIndexOrThrow("timeToAct");
            final int _cursorIndexOfStartDateUTC = _cursor.getColumnIndexOrThrow("startDateUTC");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
            final int _cursorIndexOfPanelConfig = _cursor.getColumnIndexOrThrow("panelConfig");
            final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
            final int _cursorIndexOfLastUpdatedTime = _cursor.getColumnIndexOrThrow("lastUpdatedTime");
            final int _cursorIndexOfTaskCount = _cursor.getColumnIndexOrThrow("taskCount");
            final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
            final int _cursorIndexOfDisplayEndDate = _cursor.getColumnIndexOrThrow("displayEndDate");
            final int _cursorIndexOfPromoteToNoteFlag = _cursor.getColumnIndexOrThrow("promoteToNoteFlag");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
            final int _cursorIndexOfAttachmentCount = _cursor.getColumnIndexOrThrow("attachmentCount");
            final int _cursorIndexOfHasTitleCss = _cursor.getColumnIndexOrThrow("hasTitleCss");
            final int _cursorIndexOfTitleCss = _cursor.getColumnIndexOrThrow("titleCss");
            final int _cursorIndexOfTitleColor = _cursor.getColumnIndexOrThrow("titleColor");
            final int _cursorIndexOfTitleFontStyle = _cursor.getColumnIndexOrThrow("titleFontStyle");
            final int _cursorIndexOfTitleFontWeight = _cursor.getColumnIndexOrThrow("titleFontWeight");
            final int _cursorIndexOfProjectType = _cursor.getColumnIndexOrThrow("projectType");
            final int _cursorIndexOfPostActionData = _cursor.getColumnIndexOrThrow("postActionData");
            final int _cursorIndexOfPulseDisplayDate = _cursor.getColumnIndexOrThrow("pulseDisplayDate");
            final int _cursorIndexOfPanelConfigs = _cursor.getColumnIndexOrThrow("panelConfigs");
            final int _cursorIndexOfProjectTypeDescription = _cursor.getColumnIndexOrThrow("projectTypeDescription");
            final int _cursorIndexOfProjectAssignedRole = _cursor.getColumnIndexOrThrow("projectAssignedRole");
            // The capacity is at most 20, the LIMIT count in the SQL.
            final List<PulseFeed> _result = new ArrayList<PulseFeed>(_cursor.getCount());
            // Past the last match the cursor is empty and an empty page is returned.
            while (_cursor.moveToNext()) {
                final PulseFeed _item;
                _item = new PulseFeed();
                final String _tmpFeedKey;
                _tmpFeedKey = _cursor.getString(_cursorIndexOfFeedKey);
                _item.setFeedKey(_tmpFeedKey);
                final int _tmpFeedSource;
                _tmpFeedSource = _cursor.getInt(_cursorIndexOfFeedSource);
                _item.setFeedSource(_tmpFeedSource);
                final int _tmpFeedTabSource;
                _tmpFeedTabSource = _cursor.getInt(_cursorIndexOfFeedTabSource);
                _item.setFeedTabSource(_tmpFeedTabSource);
                final long _tmpTxnTime;
                _tmpTxnTime = _cursor.getLong(_cursorIndexOfTxnTime);
                _item.setTxnTime(_tmpTxnTime);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _item.setClusterId(_tmpClusterId);
                final String _tmpClusterChildId;
                _tmpClusterChildId = _cursor.getString(_cursorIndexOfClusterChildId);
                _item.setClusterChildId(_tmpClusterChildId);
                final String _tmpParentClusterId;
                _tmpParentClusterId = _cursor.getString(_cursorIndexOfParentClusterId);
                _item.setParentClusterId(_tmpParentClusterId);
                final String _tmpFeedTitle;
                _tmpFeedTitle = _cursor.getString(_cursorIndexOfFeedTitle);
                _item.setFeedTitle(_tmpFeedTitle);
                final long _tmpTxnDtm;
                _tmpTxnDtm = _cursor.getLong(_cursorIndexOfTxnDtm);
                _item.setTxnDtm(_tmpTxnDtm);
                final int _tmpShowHowUrl;
                _tmpShowHowUrl = _cursor.getInt(_cursorIndexOfShowHowUrl);
                _item.setShowHowUrl(_tmpShowHowUrl);
                final String _tmpEventDate;
                _tmpEventDate = _cursor.getString(_cursorIndexOfEventDate);
                _item.setEventDate(_tmpEventDate);
                final String _tmpEventEndDate;
                _tmpEventEndDate = _cursor.getString(_cursorIndexOfEventEndDate);
                _item.setEventEndDate(_tmpEventEndDate);
                final int _tmpWatchFlag;
                _tmpWatchFlag = _cursor.getInt(_cursorIndexOfWatchFlag);
                _item.setWatchFlag(_tmpWatchFlag);
                final boolean _tmpAllowFutureQuickLinks;
                _tmpAllowFutureQuickLinks = _cursor.getInt(_cursorIndexOfAllowFutureQuickLinks) != 0;
                _item.setAllowFutureQuickLinks(_tmpAllowFutureQuickLinks);
                final boolean _tmpFeedOwner;
                _tmpFeedOwner = _cursor.getInt(_cursorIndexOfFeedOwner) != 0;
                _item.setFeedOwner(_tmpFeedOwner);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                _item.setPriority(_tmpPriority);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final boolean _tmpFutureFeed;
                _tmpFutureFeed = _cursor.getInt(_cursorIndexOfFutureFeed) != 0;
                _item.setFutureFeed(_tmpFutureFeed);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _item.setUserName(_tmpUserName);
                final boolean _tmpEnableAction;
                _tmpEnableAction = _cursor.getInt(_cursorIndexOfEnableAction) != 0;
                _item.setEnableAction(_tmpEnableAction);
                final int _tmpFollow;
                _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                _item.setFollow(_tmpFollow);
                final int _tmpShowWhyUrl;
                _tmpShowWhyUrl = _cursor.getInt(_cursorIndexOfShowWhyUrl);
                _item.setShowWhyUrl(_tmpShowWhyUrl);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _item.setDisplayDate(_tmpDisplayDate);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAcknowledgeFlag;
                _tmpAcknowledgeFlag = _cursor.getInt(_cursorIndexOfAcknowledgeFlag);
                _item.setAcknowledgeFlag(_tmpAcknowledgeFlag);
                final String _tmpFeedAttachments;
                _tmpFeedAttachments = _cursor.getString(_cursorIndexOfFeedAttachments);
                _item.setFeedAttachments(_tmpFeedAttachments);
                final String _tmpParentUnitId;
                _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
                _item.setParentUnitId(_tmpParentUnitId);
                final int _tmpShowClaim;
                _tmpShowClaim = _cursor.getInt(_cursorIndexOfShowClaim);
                _item.setShowClaim(_tmpShowClaim);
                final String _tmpFeedParams;
                _tmpFeedParams = _cursor.getString(_cursorIndexOfFeedParams);
                _item.setFeedParams(_tmpFeedParams);
                final int _tmpLockStatus;
                _tmpLockStatus = _cursor.getInt(_cursorIndexOfLockStatus);
                _item.setLockStatus(_tmpLockStatus);
                final String _tmpEndDateTime;
                _tmpEndDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
                _item.setEndDateTime(_tmpEndDateTime);
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                _item.setFlag(_tmpFlag);
                final String _tmpFeedTypeId;
                _tmpFeedTypeId = _cursor.getString(_cursorIndexOfFeedTypeId);
                _item.setFeedTypeId(_tmpFeedTypeId);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _item.setDeptId(_tmpDeptId);
                final String _tmpProfileName;
                _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                _item.setProfileName(_tmpProfileName);
                final String _tmpUnitId;
                _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
                _item.setUnitId(_tmpUnitId);
                final int _tmpShowAcknowledge;
                _tmpShowAcknowledge = _cursor.getInt(_cursorIndexOfShowAcknowledge);
                _item.setShowAcknowledge(_tmpShowAcknowledge);
                final String _tmpStartDateTime;
                _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
                _item.setStartDateTime(_tmpStartDateTime);
                final int _tmpActionTakenFlag;
                _tmpActionTakenFlag = _cursor.getInt(_cursorIndexOfActionTakenFlag);
                _item.setActionTakenFlag(_tmpActionTakenFlag);
                final int _tmpThreadFlag;
                _tmpThreadFlag = _cursor.getInt(_cursorIndexOfThreadFlag);
                _item.setThreadFlag(_tmpThreadFlag);
                final boolean _tmpEnableComment;
                _tmpEnableComment = _cursor.getInt(_cursorIndexOfEnableComment) != 0;
                _item.setEnableComment(_tmpEnableComment);
                final String _tmpFeedDescription;
                _tmpFeedDescription = _cursor.getString(_cursorIndexOfFeedDescription);
                _item.setFeedDescription(_tmpFeedDescription);
                final String _tmpTransactionKey;
                _tmpTransactionKey = _cursor.getString(_cursorIndexOfTransactionKey);
                _item.setTransactionKey(_tmpTransactionKey);
                final String _tmpDisplayStartDate;
                _tmpDisplayStartDate = _cursor.getString(_cursorIndexOfDisplayStartDate);
                _item.setDisplayStartDate(_tmpDisplayStartDate);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _item.setProfileId(_tmpProfileId);
                final String _tmpCreateDtm;
                _tmpCreateDtm = _cursor.getString(_cursorIndexOfCreateDtm);
                _item.setCreateDtm(_tmpCreateDtm);
                final double _tmpTimeToAct;
                _tmpTimeToAct = _cursor.getDouble(_cursorIndexOfTimeToAct);
                _item.setTimeToAct(_tmpTimeToAct);
                final String _tmpStartDateUTC;
                _tmpStartDateUTC = _cursor.getString(_cursorIndexOfStartDateUTC);
                _item.setStartDateUTC(_tmpStartDateUTC);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final String _tmpDepartmentName;
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                _item.setDepartmentName(_tmpDepartmentName);
                final String _tmpPanelConfig;
                _tmpPanelConfig = _cursor.getString(_cursorIndexOfPanelConfig);
                _item.setPanelConfig(_tmpPanelConfig);
                final int _tmpPin;
                _tmpPin = _cursor.getInt(_cursorIndexOfPin);
                _item.setPin(_tmpPin);
                final String _tmpLastUpdatedTime;
                _tmpLastUpdatedTime = _cursor.getString(_cursorIndexOfLastUpdatedTime);
                _item.setLastUpdatedTime(_tmpLastUpdatedTime);
                final int _tmpTaskCount;
                _tmpTaskCount = _cursor.getInt(_cursorIndexOfTaskCount);
                _item.setTaskCount(_tmpTaskCount);
                final String _tmpFeedType;
                _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
                _item.setFeedType(_tmpFeedType);
                final String _tmpDisplayEndDate;
                _tmpDisplayEndDate = _cursor.getString(_cursorIndexOfDisplayEndDate);
                _item.setDisplayEndDate(_tmpDisplayEndDate);
                final int _tmpPromoteToNoteFlag;
                _tmpPromoteToNoteFlag = _cursor.getInt(_cursorIndexOfPromoteToNoteFlag);
                _item.setPromoteToNoteFlag(_tmpPromoteToNoteFlag);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpAssignedTo;
                _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
                _item.setAssignedTo(_tmpAssignedTo);
                final int _tmpAttachmentCount;
                _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
                _item.setAttachmentCount(_tmpAttachmentCount);
                final boolean _tmpHasTitleCss;
                _tmpHasTitleCss = _cursor.getInt(_cursorIndexOfHasTitleCss) != 0;
                _item.setHasTitleCss(_tmpHasTitleCss);
                final String _tmpTitleCss;
                _tmpTitleCss = _cursor.getString(_cursorIndexOfTitleCss);
                _item.setTitleCss(_tmpTitleCss);
                final String _tmpTitleColor;
                _tmpTitleColor = _cursor.getString(_cursorIndexOfTitleColor);
                _item.setTitleColor(_tmpTitleColor);
                final String _tmpTitleFontStyle;
                _tmpTitleFontStyle = _cursor.getString(_cursorIndexOfTitleFontStyle);
                _item.setTitleFontStyle(_tmpTitleFontStyle);
                final String _tmpTitleFontWeight;
                _tmpTitleFontWeight = _cursor.getString(_cursorIndexOfTitleFontWeight);
                _item.setTitleFontWeight(_tmpTitleFontWeight);
                final String _tmpProjectType;
                _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
                _item.setProjectType(_tmpProjectType);
                final String _tmpPostActionData;
                _tmpPostActionData = _cursor.getString(_cursorIndexOfPostActionData);
                _item.setPostActionData(_tmpPostActionData);
                final String _tmpPulseDisplayDate;
                _tmpPulseDisplayDate = _cursor.getString(_cursorIndexOfPulseDisplayDate);
                _item.setPulseDisplayDate(_tmpPulseDisplayDate);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPanelConfigs);
                // The converted list is set on each item of the page.
                _item.setPanelConfigs(EventListConverters.stringToEventList(_tmp));
                final String _tmpProjectTypeDescription;
                _tmpProjectTypeDescription = _cursor.getString(_cursorIndexOfProjectTypeDescription);
                _item.projectTypeDescription = _tmpProjectTypeDescription;
                final String _tmpProjectAssignedRole;
                _tmpProjectAssignedRole = _cursor.getString(_cursorIndexOfProjectAssignedRole);
                _item.projectAssignedRole = _tmpProjectAssignedRole;
                _result.add(_item);
            }
            // The page is returned and finally frees the cursor and the pooled query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rows of one source and one tab, oldest txnTime first. A pair with no rows gives
     * an empty list.
     */
    @Override
    public List<PulseFeed> getFeedsBySourceAndTab(int feedSource, int tabSource) {
        // Both filters apply to pulseFeeds directly, and calendarFeedIndices is not consulted.
        // pulsefeeds and pulseFeeds name the same table because SQLite ignores case in
        // identifiers.
        String _sql = "SELECT * FROM pulseFeeds WHERE pulseFeeds.feedSource = ? AND pulseFeeds.feedTabSource = ? ORDER BY pulsefeeds.txnTime ASC";
        // Two placeholders: source first, then tab.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, (long) feedSource);
        // getFeedsBySourceAndTab(2, 1) returns source 2's rows in tab 1 and leaves that source's
        // other tabs out.
        _statement.bindLong(2, (long) tabSource);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Lookups by name, as in the other feed readers.
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfFeedSource = _cursor.getColumnIndexOrThrow("feedSource");
            final int _cursorIndexOfFeedTabSource = _cursor.getColumnIndexOrThrow("feedTabSource");
            final int _cursorIndexOfTxnTime = _cursor.getColumnIndexOrThrow("txnTime");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfClusterChildId = _cursor.getColumnIndexOrThrow("clusterChildId");
            final int _cursorIndexOfParentClusterId = _cursor.getColumnIndexOrThrow("parentClusterId");
            final int _cursorIndexOfFeedTitle = _cursor.getColumnIndexOrThrow("feedTitle");
            final int _cursorIndexOfTxnDtm = _cursor.getColumnIndexOrThrow("txnDtm");
            final int _cursorIndexOfShowHowUrl = _cursor.getColumnIndexOrThrow("showHowUrl");
            final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("eventDate");
            final int _cursorIndexOfEventEndDate = _cursor.getColumnIndexOrThrow("eventEndDate");
            final int _cursorIndexOfWatchFlag = _cursor.getColumnIndexOrThrow("watchFlag");
            final int _cursorIndexOfAllowFutureQuickLinks = _cursor.getColumnIndexOrThrow("allowFutureQuickLinks");
            final int _cursorIndexOfFeedOwner = _cursor.getColumnIndexOrThrow("feedOwner");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfFutureFeed = _cursor.getColumnIndexOrThrow("futureFeed");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfEnableAction = _cursor.getColumnIndexOrThrow("enableAction");
            final int _cursorIndexOfFollow = _cursor.getColumnIndexOrThrow("follow");
            final int _cursorIndexOfShowWhyUrl = _cursor.getColumnIndexOrThrow("showWhyUrl");
            final int _cursorIndexOfDisplayDate = _cursor.getColumnIndexOrThrow("displayDate");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAcknowledgeFlag = _cursor.getColumnIndexOrThrow("acknowledgeFlag");
            final int _cursorIndexOfFeedAttachments = _cursor.getColumnIndexOrThrow("feedAttachments");
            final int _cursorIndexOfParentUnitId = _cursor.getColumnIndexOrThrow("parentUnitId");
            final int _cursorIndexOfShowClaim = _cursor.getColumnIndexOrThrow("showClaim");
            final int _cursorIndexOfFeedParams = _cursor.getColumnIndexOrThrow("feedParams");
            final int _cursorIndexOfLockStatus = _cursor.getColumnIndexOrThrow("lockStatus");
            final int _cursorIndexOfEndDateTime = _cursor.getColumnIndexOrThrow("endDateTime");
            final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
            final int _cursorIndexOfFeedTypeId = _cursor.getColumnIndexOrThrow("feedTypeId");
            final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
            final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profileName");
            final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("unitId");
            final int _cursorIndexOfShowAcknowledge = _cursor.getColumnIndexOrThrow("showAcknowledge");
            final int _cursorIndexOfStartDateTime = _cursor.getColumnIndexOrThrow("startDateTime");
            final int _cursorIndexOfActionTakenFlag = _cursor.getColumnIndexOrThrow("actionTakenFlag");
            final int _cursorIndexOfThreadFlag = _cursor.getColumnIndexOrThrow("threadFlag");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("enableComment");
            final int _cursorIndexOfFeedDescription = _cursor.getColumnIndexOrThrow("feedDescription");
            final int _cursorIndexOfTransactionKey = _cursor.getColumnIndexOrThrow("transactionKey");
            final int _cursorIndexOfDisplayStartDate = _cursor.getColumnIndexOrThrow("displayStartDate");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
            final int _cursorIndexOfCreateDtm = _cursor.getColumnIndexOrThrow("createDtm");
            final int _cursorIndexOfTimeToAct = _cursor.getColumnIndexOrThrow("timeToAct");
            final int _cursorIndexOfStartDateUTC = _cursor.getColumnIndexOrThrow("startDateUTC");
            final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
            final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
            final int _cursorIndexOfPanelConfig = _cursor.getColumnIndexOrThrow("panelConfig");
            final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
            final int _cursorIndexOfLastUpdatedTime = _cursor.getColumnIndexOrThrow("lastUpdatedTime");
            final int _cursorIndexOfTaskCount = _cursor.getColumnIndexOrThrow("taskCount");
            final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feedType");
            final int _cursorIndexOfDisplayEndDate = _cursor.getColumnIndexOrThrow("displayEndDate");
            final int _cursorIndexOfPromoteToNoteFlag = _cursor.getColumnIndexOrThrow("promoteToNoteFlag");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
            final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
            final int _cursorIndexOfAttachmentCount = _cursor.getColumnIndexOrThrow("attachmentCount");
            final int _cursorIndexOfHasTitleCss = _cursor.getColumnIndexOrThrow("hasTitleCss");
            final int _cursorIndexOfTitleCss = _cursor.getColumnIndexOrThrow("titleCss");
            final int _cursorIndexOfTitleColor = _cursor.getColumnIndexOrThrow("titleColor");
            final int _cursorIndexOfTitleFontStyle = _cursor.getColumnIndexOrThrow("titleFontStyle");
            final int _cursorIndexOfTitleFontWeight = _cursor.getColumnIndexOrThrow("titleFontWeight");
            final int _cursorIndexOfProjectType = _cursor.getColumnIndexOrThrow("projectType");
            final int _cursorIndexOfPostActionData = _cursor.getColumnIndexOrThrow("postActionData");
            final int _cursorIndexOfPulseDisplayDate = _cursor.getColumnIndexOrThrow("pulseDisplayDate");
            final int _cursorIndexOfPanelConfigs = _cursor.getColumnIndexOrThrow("panelConfigs");
            final int _cursorIndexOfProjectTypeDescription = _cursor.getColumnIndexOrThrow("projectTypeDescription");
            final int _cursorIndexOfProjectAssignedRole = _cursor.getColumnIndexOrThrow("projectAssignedRole");
            // Sized to the row count of the source-and-tab pair.
            final List<PulseFeed> _result = new ArrayList<PulseFeed>(_cursor.getCount());
            // The loop maps rows until moveToNext reports no more.
            while (_cursor.moveToNext()) {
                final PulseFeed _item;
                _item = new PulseFeed();
                final String _tmpFeedKey;
                _tmpFeedKey = _cursor.getString(_cursorIndexOfFeedKey);
                _item.setFeedKey(_tmpFeedKey);
                final int _tmpFeedSource;
                _tmpFeedSource = _cursor.getInt(_cursorIndexOfFeedSource);
                _item.setFeedSource(_tmpFeedSource);
                final int _tmpFeedTabSource;
                _tmpFeedTabSource = _cursor.getInt(_cursorIndexOfFeedTabSource);
                _item.setFeedTabSource(_tmpFeedTabSource);
                final long _tmpTxnTime;
                _tmpTxnTime = _cursor.getLong(_cursorIndexOfTxnTime);
                // txnTime of each item follows the ascending sort, so the list's first item has
                // the smallest time for the pair.
                _item.setTxnTime(_tmpTxnTime);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _item.setClusterId(_tmpClusterId);
                final String _tmpClusterChildId;
                _tmpClusterChildId = _cursor.getString(_cursorIndexOfClusterChildId);
                _item.setClusterChildId(_tmpClusterChildId);
                final String _tmpParentClusterId;
                _tmpParentClusterId = _cursor.getString(_cursorIndexOfParentClusterId);
                _item.setParentClusterId(_tmpParentClusterId);
                final String _tmpFeedTitle;
                _tmpFeedTitle = _cursor.getString(_cursorIndexOfFeedTitle);
                _item.setFeedTitle(_tmpFeedTitle);
                final long _tmpTxnDtm;
                _tmpTxnDtm = _cursor.getLong(_cursorIndexOfTxnDtm);
                _item.setTxnDtm(_tmpTxnDtm);
                final int _tmpShowHowUrl;
                _tmpShowHowUrl = _cursor.getInt(_cursorIndexOfShowHowUrl);
                _item.setShowHowUrl(_tmpShowHowUrl);
                final String _tmpEventDate;
                _tmpEventDate = _cursor.getString(_cursorIndexOfEventDate);
                _item.setEventDate(_tmpEventDate);
                final String _tmpEventEndDate;
                _tmpEventEndDate = _cursor.getString(_cursorIndexOfEventEndDate);
                _item.setEventEndDate(_tmpEventEndDate);
                final int _tmpWatchFlag;
                _tmpWatchFlag = _cursor.getInt(_cursorIndexOfWatchFlag);
                _item.setWatchFlag(_tmpWatchFlag);
                final boolean _tmpAllowFutureQuickLinks;
                _tmpAllowFutureQuickLinks = _cursor.getInt(_cursorIndexOfAllowFutureQuickLinks) != 0;
                _item.setAllowFutureQuickLinks(_tmpAllowFutureQuickLinks);
                final boolean _tmpFeedOwner;
                _tmpFeedOwner = _cursor.getInt(_cursorIndexOfFeedOwner) != 0;
                _item.setFeedOwner(_tmpFeedOwner);
                final String _tmpPriority;
                _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
                _item.setPriority(_tmpPriority);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final boolean _tmpFutureFeed;
                _tmpFutureFeed = _cursor.getInt(_cursorIndexOfFutureFeed) != 0;
                _item.setFutureFeed(_tmpFutureFeed);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _item.setUserName(_tmpUserName);
                final boolean _tmpEnableAction;
                _tmpEnableAction = _cursor.getInt(_cursorIndexOfEnableAction) != 0;
                _item.setEnableAction(_tmpEnableAction);
                final int _tmpFollow;
                _tmpFollow = _cursor.getInt(_cursorIndexOfFollow);
                _item.setFollow(_tmpFollow);
                final int _tmpShowWhyUrl;
                _tmpShowWhyUrl = _cursor.getInt(_cursorIndexOfShowWhyUrl);
                _item.setShowWhyUrl(_tmpShowWhyUrl);
                final String _tmpDisplayDate;
                _tmpDisplayDate = _cursor.getString(_cursorIndexOfDisplayDate);
                _item.setDisplayDate(_tmpDisplayDate);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final int _tmpAcknowledgeFlag;
                _tmpAcknowledgeFlag = _cursor.getInt(_cursorIndexOfAcknowledgeFlag);
                _item.setAcknowledgeFlag(_tmpAcknowledgeFlag);
                final String _tmpFeedAttachments;
                _tmpFeedAttachments = _cursor.getString(_cursorIndexOfFeedAttachments);
                _item.setFeedAttachments(_tmpFeedAttachments);
                final String _tmpParentUnitId;
                _tmpParentUnitId = _cursor.getString(_cursorIndexOfParentUnitId);
                _item.setParentUnitId(_tmpParentUnitId);
                final int _tmpShowClaim;
                _tmpShowClaim = _cursor.getInt(_cursorIndexOfShowClaim);
                _item.setShowClaim(_tmpShowClaim);
                final String _tmpFeedParams;
                _tmpFeedParams = _cursor.getString(_cursorIndexOfFeedParams);
                _item.setFeedParams(_tmpFeedParams);
                final int _tmpLockStatus;
                _tmpLockStatus = _cursor.getInt(_cursorIndexOfLockStatus);
                _item.setLockStatus(_tmpLockStatus);
                final String _tmpEndDateTime;
                _tmpEndDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
                _item.setEndDateTime(_tmpEndDateTime);
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                _item.setFlag(_tmpFlag);
                final String _tmpFeedTypeId;
                _tmpFeedTypeId = _cursor.getString(_cursorIndexOfFeedTypeId);
                _item.setFeedTypeId(_tmpFeedTypeId);
                final String _tmpDeptId;
                _tmpDeptId = _cursor.getString(_cursorIndexOfDeptId);
                _item.setDeptId(_tmpDeptId);
                final String _tmpProfileName;
                _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                _item.setProfileName(_tmpProfileName);
                final String _tmpUnitId;
                _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
                _item.setUnitId(_tmpUnitId);
                final int _tmpShowAcknowledge;
                _tmpShowAcknowledge = _cursor.getInt(_cursorIndexOfShowAcknowledge);
                _item.setShowAcknowledge(_tmpShowAcknowledge);
                final String _tmpStartDateTime;
                _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
                _item.setStartDateTime(_tmpStartDateTime);
                final int _tmpActionTakenFlag;
                _tmpActionTakenFlag = _cursor.getInt(_cursorIndexOfActionTakenFlag);
                _item.setActionTakenFlag(_tmpActionTakenFlag);
                final int _tmpThreadFlag;
                _tmpThreadFlag = _cursor.getInt(_cursorIndexOfThreadFlag);
                _item.setThreadFlag(_tmpThreadFlag);
                final boolean _tmpEnableComment;
                _tmpEnableComment = _cursor.getInt(_cursorIndexOfEnableComment) != 0;
                _item.setEnableComment(_tmpEnableComment);
                final String _tmpFeedDescription;
                _tmpFeedDescription = _cursor.getString(_cursorIndexOfFeedDescription);
                _item.setFeedDescription(_tmpFeedDescription);
                final String _tmpTransactionKey;
                _tmpTransactionKey = _cursor.getString(_cursorIndexOfTransactionKey);
                _item.setTransactionKey(_tmpTransactionKey);
                final String _tmpDisplayStartDate;
                _tmpDisplayStartDate = _cursor.getString(_cursorIndexOfDisplayStartDate);
                _item.setDisplayStartDate(_tmpDisplayStartDate);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                _item.setProfileId(_tmpProfileId);
                final String _tmpCreateDtm;
                _tmpCreateDtm = _cursor.getString(_cursorIndexOfCreateDtm);
                _item.setCreateDtm(_tmpCreateDtm);
                final double _tmpTimeToAct;
                _tmpTimeToAct = _cursor.getDouble(_cursorIndexOfTimeToAct);
                _item.setTimeToAct(_tmpTimeToAct);
                final String _tmpStartDateUTC;
                _tmpStartDateUTC = _cursor.getString(_cursorIndexOfStartDateUTC);
                _item.setStartDateUTC(_tmpStartDateUTC);
                final String _tmpMessageType;
                _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                _item.setMessageType(_tmpMessageType);
                final String _tmpDepartmentName;
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                _item.setDepartmentName(_tmpDepartmentName);
                final String _tmpPanelConfig;
                _tmpPanelConfig = _cursor.getString(_cursorIndexOfPanelConfig);
                _item.setPanelConfig(_tmpPanelConfig);
                final int _tmpPin;
                _tmpPin = _cursor.getInt(_cursorIndexOfPin);
                _item.setPin(_tmpPin);
                final String _tmpLastUpdatedTime;
                _tmpLastUpdatedTime = _cursor.getString(_cursorIndexOfLastUpdatedTime);
                _item.setLastUpdatedTime(_tmpLastUpdatedTime);
                final int _tmpTaskCount;
                _tmpTaskCount = _cursor.getInt(_cursorIndexOfTaskCount);
                _item.setTaskCount(_tmpTaskCount);
                final String _tmpFeedType;
                _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
                _item.setFeedType(_tmpFeedType);
                final String _tmpDisplayEndDate;
                _tmpDisplayEndDate = _cursor.getString(_cursorIndexOfDisplayEndDate);
                _item.setDisplayEndDate(_tmpDisplayEndDate);
                final int _tmpPromoteToNoteFlag;
                _tmpPromoteToNoteFlag = _cursor.getInt(_cursorIndexOfPromoteToNoteFlag);
                _item.setPromoteToNoteFlag(_tmpPromoteToNoteFlag);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpAssignedTo;
                _tmpAssignedTo = _cursor.getString(_cursorIndexOfAssignedTo);
                _item.setAssignedTo(_tmpAssignedTo);
                final int _tmpAttachmentCount;
                _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
                _item.setAttachmentCount(_tmpAttachmentCount);
                final boolean _tmpHasTitleCss;
                _tmpHasTitleCss = _cursor.getInt(_cursorIndexOfHasTitleCss) != 0;
                _item.setHasTitleCss(_tmpHasTitleCss);
                final String _tmpTitleCss;
                _tmpTitleCss = _cursor.getString(_cursorIndexOfTitleCss);
                _item.setTitleCss(_tmpTitleCss);
                final String _tmpTitleColor;
                _tmpTitleColor = _cursor.getString(_cursorIndexOfTitleColor);
                _item.setTitleColor(_tmpTitleColor);
                final String _tmpTitleFontStyle;
                _tmpTitleFontStyle = _cursor.getString(_cursorIndexOfTitleFontStyle);
                _item.setTitleFontStyle(_tmpTitleFontStyle);
                final String _tmpTitleFontWeight;
                _tmpTitleFontWeight = _cursor.getString(_cursorIndexOfTitleFontWeight);
                _item.setTitleFontWeight(_tmpTitleFontWeight);
                final String _tmpProjectType;
                _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
                _item.setProjectType(_tmpProjectType);
                final String _tmpPostActionData;
                _tmpPostActionData = _cursor.getString(_cursorIndexOfPostActionData);
                _item.setPostActionData(_tmpPostActionData);
                final String _tmpPulseDisplayDate;
                _tmpPulseDisplayDate = _cursor.getString(_cursorIndexOfPulseDisplayDate);
                _item.setPulseDisplayDate(_tmpPulseDisplayDate);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPanelConfigs);
                // Each item gets the list that stringToEventList builds from its stored text.
                _item.setPanelConfigs(EventListConverters.stringToEventList(_tmp));
                final String _tmpProjectTypeDescription;
                _tmpProjectTypeDescription = _cursor.getString(_cursorIndexOfProjectTypeDescription);
                _item.projectTypeDescription = _tmpProjectTypeDescription;
                final String _tmpProjectAssignedRole;
                _tmpProjectAssignedRole = _cursor.getString(_cursorIndexOfProjectAssignedRole);
                _item.projectAssignedRole = _tmpProjectAssignedRole;
                _result.add(_item);
            }
            // The list is complete when returned. Cleanup runs in finally.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads every countData row into new CommentCount objects. With no ORDER BY, the order is
     * whatever SQLite produces, and an empty table gives an empty list rather than null.
     */
    @Override
    public List<CommentCount> getAllCounts() {
        // No filter, so the caller receives the whole table, including rows whose feedKey or
        // clusterId is NULL.
        String _sql = "SELECT * FROM countData";
        // Zero arguments. acquire is still used so the query object comes from the pool and is
        // returned to it in finally.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The four columns are looked up by the names insertCounts writes, and a missing one
            // throws before any row is read.
            final int _cursorIndexOfFeedKey = _cursor.getColumnIndexOrThrow("feedKey");
            final int _cursorIndexOfClusterId = _cursor.getColumnIndexOrThrow("clusterId");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfUnread = _cursor.getColumnIndexOrThrow("unread");
            // Sized from the cursor's row count, which here is the size of the whole table.
            final List<CommentCount> _result = new ArrayList<CommentCount>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CommentCount _item;
                _item = new CommentCount();
                final String _tmpFeedKey;
                // A NULL feedKey reads back as null, matching how the insert adapter stores a null
                // key.
                _tmpFeedKey = _cursor.getString(_cursorIndexOfFeedKey);
                _item.setFeedKey(_tmpFeedKey);
                final String _tmpClusterId;
                _tmpClusterId = _cursor.getString(_cursorIndexOfClusterId);
                _item.setClusterId(_tmpClusterId);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                // count comes back through getInt, reversing the widening done at insert.
                _item.setCount(_tmpCount);
                final boolean _tmpUnread;
                // Turns the stored 1 or 0 back into a boolean, so a row written with unread true
                // reads as true.
                _tmpUnread = _cursor.getInt(_cursorIndexOfUnread) != 0;
                _item.setUnread(_tmpUnread);
                _result.add(_item);
            }
            // The list is returned from inside try, and finally closes the cursor and releases the
            // query afterwards.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
