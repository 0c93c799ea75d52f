/*
 * Supplies the concrete Room database. createOpenHelper wires a RoomOpenHelper whose delegate
 * creates, drops and validates sixteen tables plus room_master_table. createInvalidationTracker
 * registers the same sixteen names, clearAllTables empties them, and thirteen getters build DAO
 * objects lazily against this instance. The table names in createAllTables, dropAllTables,
 * onValidateSchema, the tracker and clearAllTables must remain one and the same set. Each CREATE
 * statement must agree column by column with its TableInfo map, or opening the database fails
 * validation.
 */
package com.valmeza.android.components.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.valmeza.android.storepulse.data.dao.BroadcastMessageDao;
import com.valmeza.android.storepulse.data.dao.BroadcastMessageDaoImpl;
import com.valmeza.android.storepulse.data.dao.CalendarFeedIndexDao;
import com.valmeza.android.storepulse.data.dao.CalendarFeedIndexDaoImpl;
import com.valmeza.android.storepulse.data.dao.CommentDao;
import com.valmeza.android.storepulse.data.dao.CommentDaoImpl;
import com.valmeza.android.storepulse.data.dao.FormModelDao;
import com.valmeza.android.storepulse.data.dao.FormModelDaoImpl;
import com.valmeza.android.storepulse.data.dao.LeadShipProjectDao;
import com.valmeza.android.storepulse.data.dao.LeadShipProjectDaoImpl;
import com.valmeza.android.storepulse.data.dao.OrgLevelDao;
import com.valmeza.android.storepulse.data.dao.OrgLevelDaoImpl;
import com.valmeza.android.storepulse.data.dao.PulseDao;
import com.valmeza.android.storepulse.data.dao.PulseFeedDao;
import com.valmeza.android.storepulse.data.dao.QuestionResponseDao;
import com.valmeza.android.storepulse.data.dao.QuestionResponseDaoImpl;
import com.valmeza.android.storepulse.data.dao.SearchDataDao;
import com.valmeza.android.storepulse.data.dao.SearchDataDaoImpl;
import com.valmeza.android.storepulse.data.dao.StoreDetailDao;
import com.valmeza.android.storepulse.data.dao.StoreDetailDaoImpl;
import com.valmeza.android.storepulse.data.dao.WalkModelDao;
import com.valmeza.android.storepulse.data.dao.WalkModelDaoImpl;
import com.valmeza.android.storepulse.project.docrepo.dao.DocumentDao;
import com.valmeza.android.storepulse.project.docrepo.dao.DocumentDaoImpl;
import com.valmeza.android.storepulse.stringcache.data.StringDao;
import com.valmeza.android.storepulse.stringcache.data.StringDaoImpl;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The implementation Room.databaseBuilder looks up by name (DataFactory + "_Impl") when
 * DataFactory.getInstance builds the database. Written in Room 2.2.5 generated style because
 * annotation processing is off; it creates the tables and hands out the DAO implementations that
 * are in the tree. The formModels/walkModels and document table columns follow the SQL those DAO
 * implementations and DocumentDao use (isOwner, isProfileBasedWalk, unreadComments,
 * modelResponseString, isVaild, pDocId, lvlIdx, children). Changing a table here requires raising
 * the DataFactory version.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataFactory_Impl extends DataFactory {
  // Each DAO field starts null and is filled once by its getter. volatile lets the unsynchronized
  // fast path in the getter see a fully constructed object written by another thread.
  private volatile PulseDao _pulseDao;

  private volatile QuestionResponseDao _questionResponseDao;

  private volatile LeadShipProjectDao _leadShipProjectDao;

  private volatile StoreDetailDao _storeDetailDao;

  private volatile BroadcastMessageDao _broadcastMessageDao;

  private volatile CalendarFeedIndexDao _calendarFeedIndexDao;

  private volatile SearchDataDao _searchDataDao;

  private volatile CommentDao _commentDao;

  private volatile WalkModelDao _walkModelDao;

  private volatile FormModelDao _formModelDao;

  private volatile DocumentDao _documentDao;

  private volatile OrgLevelDao _orgLevelDao;

  private volatile StringDao _stringDao;

  // Room calls this once while the database is being built. It turns the delegate below into an
  // open callback, wraps it in a configuration and asks the configured factory for the helper that
  // every DAO query goes through.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 4. The two hash strings passed after it are the identity
    // hash and the legacy hash. RoomOpenHelper compares the value stored in room_master_table
    // against them on open, so the first must stay equal to the string inserted at the end of
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a brand-new database and again after dropAllTables during a destructive migration.
      // IF NOT EXISTS keeps it from failing when a table is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are keyed by feedKey together with feedSource and feedTabSource. The same feedKey
        // can therefore be stored once for each source and tab pair, and inserting the same triple
        // twice breaks the key. Columns without NOT NULL accept null; all the INTEGER and REAL
        // columns here require a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pulseFeeds` (`projectTypeDescription` TEXT, `endDateTime` TEXT, `startDateTime` TEXT, `feedKey` TEXT NOT NULL, `feedTitle` TEXT, `projectAssignedRole` TEXT, `feedSource` INTEGER NOT NULL, `feedTabSource` INTEGER NOT NULL, `txnDtm` INTEGER NOT NULL, `txnTime` INTEGER NOT NULL, `titleCss` TEXT, `hasTitleCss` INTEGER NOT NULL, `feedTypeId` TEXT, `attachmentCount` INTEGER NOT NULL, `departmentName` TEXT, `deptId` TEXT, `futureFeed` INTEGER NOT NULL, `postActionData` TEXT, `feedAttachments` TEXT, `imageUrl` TEXT, `titleColor` TEXT, `titleFontStyle` TEXT, `titleFontWeight` TEXT, `assignedTo` TEXT, `pulseDisplayDate` TEXT, `pin` INTEGER NOT NULL, `lastUpdatedTime` TEXT, `taskCount` INTEGER NOT NULL, `feedType` TEXT, `promoteToNoteFlag` INTEGER NOT NULL, `panelConfigs` TEXT, `displayDate` TEXT, `displayEndDate` TEXT, `status` TEXT, `acknowledgeFlag` INTEGER NOT NULL, `parentUnitId` TEXT, `actionTakenFlag` INTEGER NOT NULL, `showClaim` INTEGER NOT NULL, `feedParams` TEXT, `lockStatus` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `allowFutureQuickLinks` INTEGER NOT NULL, `profileName` TEXT, `showAcknowledge` INTEGER NOT NULL, `threadFlag` INTEGER NOT NULL, `enableComment` INTEGER NOT NULL, `feedDescription` TEXT, `transactionKey` TEXT, `startDateUTC` TEXT, `messageType` TEXT, `profileId` TEXT, `createDtm` TEXT, `displayStartDate` TEXT, `userId` TEXT, `userName` TEXT, `unitId` TEXT, `timeToAct` REAL NOT NULL, `watchFlag` INTEGER NOT NULL, `feedOwner` INTEGER NOT NULL, `priority` TEXT, `enableAction` INTEGER NOT NULL, `follow` INTEGER NOT NULL, `clusterId` TEXT, `clusterChildId` TEXT, `parentClusterId` TEXT, `showHowUrl` INTEGER NOT NULL, `showWhyUrl` INTEGER NOT NULL, `projectType` TEXT, `eventDate` TEXT, `eventEndDate` TEXT, `panelConfig` TEXT, PRIMARY KEY(`feedKey`, `feedSource`, `feedTabSource`))");
        // Every column is part of the key, so a row only records that a feed belongs to a date in
        // a tab. A second identical row violates the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calendarFeedIndices` (`date` TEXT NOT NULL, `feedTabSource` INTEGER NOT NULL, `feedKey` TEXT NOT NULL, PRIMARY KEY(`date`, `feedTabSource`, `feedKey`))");
        // Keyed by qnId alone, so each question holds at most one answer row, and every column
        // must be non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questionResponse` (`qnId` INTEGER NOT NULL, `answer` TEXT NOT NULL, `questionType` TEXT NOT NULL, `questionSubType` TEXT NOT NULL, `attachments` TEXT NOT NULL, PRIMARY KEY(`qnId`))");
        // AUTOINCREMENT makes SQLite assign entityId and never reuse an id within this table, even
        // after rows are deleted. Because DELETE does not reset the sequence, clearAllTables keeps
        // the numbering going rather than restarting it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `leadShipProject` (`entityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startDateTime` INTEGER NOT NULL, `dueDateTime` INTEGER NOT NULL, `projectId` TEXT NOT NULL, `projectTitle` TEXT NOT NULL, `status` TEXT NOT NULL, `priority` TEXT NOT NULL, `startDate` TEXT NOT NULL, `dueDate` TEXT NOT NULL, `projectType` TEXT NOT NULL, `projTypeDesc` TEXT NOT NULL, `legendType` TEXT NOT NULL, `legendId` TEXT NOT NULL, `legendSpan` TEXT NOT NULL)");
        // Like leadShipProject, entityId is assigned by SQLite through AUTOINCREMENT. Every other
        // column is NOT NULL, so each of them must be bound on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `storeDetails` (`entityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unitName` TEXT NOT NULL, `parentUnitId` TEXT NOT NULL, `unitId` TEXT NOT NULL, `orgLevel` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL)");
        // Rows are keyed by feedKey plus traceId. childList is the only column that may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `searchData` (`feedKey` INTEGER NOT NULL, `type` INTEGER NOT NULL, `childList` TEXT, `modelId` TEXT NOT NULL, `formStatus` TEXT NOT NULL, `txnCategory` TEXT NOT NULL, `modelType` TEXT NOT NULL, `frmCategory` TEXT NOT NULL, `traceId` TEXT NOT NULL, `searchParam` TEXT NOT NULL, `executionLevel` TEXT NOT NULL, `entityDescription` TEXT NOT NULL, `entityName` TEXT NOT NULL, `feedTitle` TEXT NOT NULL, `clusterChildId` TEXT NOT NULL, `feedDescription` TEXT NOT NULL, `tagList` TEXT NOT NULL, `clusterId` TEXT NOT NULL, `txnKey` TEXT NOT NULL, `isExpanded` INTEGER NOT NULL, `insertionTime` INTEGER NOT NULL, PRIMARY KEY(`feedKey`, `traceId`))");
        // One row per broadcastId, with title and description both required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `broadcastMessage` (`broadcastMsgTitle` TEXT NOT NULL, `broadcastId` INTEGER NOT NULL, `broadcastMsgDesc` TEXT NOT NULL, PRIMARY KEY(`broadcastId`))");
        // The key lists feedKey first and clusterId second, even though the columns are declared
        // the other way round. The validation map records the same positions: feedKey 1, clusterId
        // 2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countData` (`count` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `clusterId` TEXT NOT NULL, `feedKey` TEXT NOT NULL, PRIMARY KEY(`feedKey`, `clusterId`))");
        // Keyed by feedKey, msgId and formTraceId in that order. All thirty-three columns are NOT
        // NULL, so each must be bound on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rspComment` (`formTraceId` INTEGER NOT NULL, `showUnread` INTEGER NOT NULL, `showReply` INTEGER NOT NULL, `clusterId` TEXT NOT NULL, `link` TEXT NOT NULL, `reasonCode` TEXT NOT NULL, `assignUser` TEXT NOT NULL, `msgMainId` INTEGER NOT NULL, `profileId` TEXT NOT NULL, `userId` TEXT NOT NULL, `domainId` INTEGER NOT NULL, `assignProfile` TEXT NOT NULL, `msgId` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, `reasonText` TEXT NOT NULL, `messageStatus` TEXT NOT NULL, `internal` TEXT NOT NULL, `displayDate` TEXT NOT NULL, `msgParentId` INTEGER NOT NULL, `messageType` TEXT NOT NULL, `assignDept` TEXT NOT NULL, `plainComment` TEXT NOT NULL, `attachmentNames` TEXT NOT NULL, `assignStore` TEXT NOT NULL, `keyDescription` TEXT NOT NULL, `comment` TEXT NOT NULL, `deptId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `feedKey` INTEGER NOT NULL, `insertionTime` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `creatorId` TEXT NOT NULL, `enableComment` INTEGER NOT NULL, PRIMARY KEY(`feedKey`, `msgId`, `formTraceId`))");
        // The key includes tabCode, so the same formTraceId and modelId pair can be stored once
        // for each tab without overwriting the other tabs' copies.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `formModels` (`userId` TEXT, `domainId` INTEGER NOT NULL, `startTime` TEXT, `creationTime` TEXT, `formTraceId` TEXT NOT NULL, `status` TEXT, `categoryId` TEXT, `modelId` TEXT NOT NULL, `lastUpdatedTime` TEXT, `commentFlag` INTEGER NOT NULL, `discardFlag` INTEGER NOT NULL, `editFlag` INTEGER NOT NULL, `viewFlag` INTEGER NOT NULL, `withdrawFlag` INTEGER NOT NULL, `recallFlag` INTEGER NOT NULL, `approveFlag` INTEGER NOT NULL, `rejectFlag` INTEGER NOT NULL, `escalateFlag` INTEGER NOT NULL, `previewFlag` INTEGER NOT NULL, `reScheduleFlag` INTEGER NOT NULL, `recordResponse` INTEGER NOT NULL, `historyFlag` INTEGER NOT NULL, `isOwner` INTEGER NOT NULL, `tabCode` TEXT NOT NULL, `isProfileBasedWalk` INTEGER NOT NULL, `overdueFlag` TEXT, `unreadComments` TEXT, `showCommentBox` TEXT, `clusterChildId` INTEGER NOT NULL, `txnTime` INTEGER NOT NULL, `offlineFlag` TEXT, `offlineClaim` TEXT, `detailsFlag` INTEGER NOT NULL, `reassignFlag` INTEGER NOT NULL, `modelDescription` TEXT, `modelName` TEXT, `modelResponseString` TEXT, `showSummaryPercentage` TEXT, `showProgress` TEXT, `showModelPercentage` TEXT, `percentage` INTEGER NOT NULL, `profileDept` TEXT, `endTime` TEXT, `langCode` TEXT, `allowPartial` TEXT, `txnCategory` TEXT, `fileKey` TEXT, `eventEndTime` TEXT, `eventStartTime` TEXT, `isVaild` TEXT, `modelCategory` TEXT, `modelLogo` TEXT, `lastFetchedTime` INTEGER NOT NULL, `cycleNo` INTEGER NOT NULL, `allowManualTask` TEXT, `formSummary` TEXT, `linkFlag` INTEGER NOT NULL, `linkAddFlag` INTEGER NOT NULL, `executionLevel` INTEGER NOT NULL, PRIMARY KEY(`formTraceId`, `modelId`, `tabCode`))");
        // The first thirty-four columns, from userId through reassignFlag, match formModels in
        // name, type and nullability, including the same three-column key. Twenty-two walk-only
        // columns follow.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `walkModels` (`userId` TEXT, `domainId` INTEGER NOT NULL, `startTime` TEXT, `creationTime` TEXT, `formTraceId` TEXT NOT NULL, `status` TEXT, `categoryId` TEXT, `modelId` TEXT NOT NULL, `lastUpdatedTime` TEXT, `commentFlag` INTEGER NOT NULL, `discardFlag` INTEGER NOT NULL, `editFlag` INTEGER NOT NULL, `viewFlag` INTEGER NOT NULL, `withdrawFlag` INTEGER NOT NULL, `recallFlag` INTEGER NOT NULL, `approveFlag` INTEGER NOT NULL, `rejectFlag` INTEGER NOT NULL, `escalateFlag` INTEGER NOT NULL, `previewFlag` INTEGER NOT NULL, `reScheduleFlag` INTEGER NOT NULL, `recordResponse` INTEGER NOT NULL, `historyFlag` INTEGER NOT NULL, `isOwner` INTEGER NOT NULL, `tabCode` TEXT NOT NULL, `isProfileBasedWalk` INTEGER NOT NULL, `overdueFlag` TEXT, `unreadComments` TEXT, `showCommentBox` TEXT, `clusterChildId` INTEGER NOT NULL, `txnTime` INTEGER NOT NULL, `offlineFlag` TEXT, `offlineClaim` TEXT, `detailsFlag` INTEGER NOT NULL, `reassignFlag` INTEGER NOT NULL, `startDate` TEXT, `walkImageKey` TEXT, `scheduleCategory` TEXT, `announcedVisit` TEXT, `walkStartDate` TEXT, `walkName` TEXT, `profileId` TEXT, `walkDescription` TEXT, `claimDate` TEXT, `displayDate` TEXT, `cutOffTime` INTEGER NOT NULL, `createdBy` TEXT, `claimFlag` TEXT, `walkParticipants` TEXT, `creatorUnit` TEXT, `walkSummary` TEXT, `showUnlockAll` INTEGER NOT NULL, `departmentId` TEXT, `assignUnit` TEXT, `assignUnitName` TEXT, `displayApprovalDate` TEXT, `unitId` TEXT, PRIMARY KEY(`formTraceId`, `modelId`, `tabCode`))");
        // Keyed by projectType first, then distributionId, so the same distribution can be stored
        // separately for each project type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rspOrgLevel` (`distributionId` TEXT NOT NULL, `distributionTitle` TEXT, `stOrgLvl` TEXT, `isSelected` INTEGER NOT NULL, `hasChild` INTEGER NOT NULL, `projectType` TEXT NOT NULL, `parentId` TEXT, PRIMARY KEY(`projectType`, `distributionId`))");
        // The order column is back-quoted because ORDER is an SQL keyword, and every query that
        // names it needs the same quoting.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documentcategory` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `viewPermission` TEXT, `hasChild` TEXT, `treeId` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `lvlIdx` INTEGER NOT NULL, `children` TEXT, PRIMARY KEY(`id`))");
        // navId is the key, so id may repeat across navigator rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documentnavigator` (`navId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `isDocument` INTEGER NOT NULL, `parentDocId` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `levelIndex` INTEGER NOT NULL, `treeId` INTEGER NOT NULL, PRIMARY KEY(`navId`))");
        // One row per document id. pDocId, version and catId are the only required columns besides
        // the id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documentmodel` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `viewPermission` TEXT, `hasChild` TEXT, `pDocId` INTEGER NOT NULL, `lockedBy` TEXT, `docType` TEXT, `status` TEXT, `docAccessKey` TEXT, `ext` TEXT, `size` TEXT, `version` INTEGER NOT NULL, `statusCode` TEXT, `creationDate` TEXT, `iconPath` TEXT, `createdBy` TEXT, `catId` INTEGER NOT NULL, `tags` TEXT, PRIMARY KEY(`id`))");
        // A key-value store with resourceKey as the key and a nullable value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `resourceStringData` (`resourceKey` TEXT NOT NULL, `resourceValue` TEXT, PRIMARY KEY(`resourceKey`))");
        // This table appears in neither the drop list, the tracker nor clearAllTables, so it
        // survives clears and destructive migrations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps this table at exactly one row, which holds the
        // identity hash checked on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd9792f47d02d93e3f9ed610400d5ac8')");
      }

      // Used for a destructive migration, which drops the sixteen tables before createAllTables
      // rebuilds them. The order here does not matter because no table declares a foreign key.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `pulseFeeds`");
        _db.execSQL("DROP TABLE IF EXISTS `calendarFeedIndices`");
        _db.execSQL("DROP TABLE IF EXISTS `questionResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `leadShipProject`");
        _db.execSQL("DROP TABLE IF EXISTS `storeDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `searchData`");
        _db.execSQL("DROP TABLE IF EXISTS `broadcastMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `countData`");
        _db.execSQL("DROP TABLE IF EXISTS `rspComment`");
        _db.execSQL("DROP TABLE IF EXISTS `formModels`");
        _db.execSQL("DROP TABLE IF EXISTS `walkModels`");
        _db.execSQL("DROP TABLE IF EXISTS `rspOrgLevel`");
        _db.execSQL("DROP TABLE IF EXISTS `documentcategory`");
        _db.execSQL("DROP TABLE IF EXISTS `documentnavigator`");
        _db.execSQL("DROP TABLE IF EXISTS `documentmodel`");
        _db.execSQL("DROP TABLE IF EXISTS `resourceStringData`");
        // mCallbacks is null when the builder was given no callbacks. The loop walks them by
        // index, so each one is told about the destructive migration in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only after the tables were first created, and forwards that event to the registered
      // callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be assigned before the tracker is set up and before callbacks run, since
      // both may query through it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection. Observers of the sixteen tracked
        // tables can only be notified once this has run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations and removes any FTS sync triggers so that migration steps can alter
      // tables freely.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after a migration; none of the tables here is an FTS table, so there
      // are no sync triggers to recreate.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what SQLite reports. It
      // returns on the first mismatch with a message naming the table and entity, and
      // RoomOpenHelper turns that result into a failure to open.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, 71 here. Each Column gives name, type,
        // not-null flag and primary-key position, where 0 means not in the key.
        final HashMap<String, TableInfo.Column> _columnsPulseFeeds = new HashMap<String, TableInfo.Column>(71);
        _columnsPulseFeeds.put("projectTypeDescription", new TableInfo.Column("projectTypeDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("endDateTime", new TableInfo.Column("endDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("startDateTime", new TableInfo.Column("startDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Positions 1, 2 and 3 on feedKey, feedSource and feedTabSource mirror the order of
        // PRIMARY KEY(feedKey, feedSource, feedTabSource). Reordering either side breaks
        // validation.
        _columnsPulseFeeds.put("feedKey", new TableInfo.Column("feedKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("feedTitle", new TableInfo.Column("feedTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("projectAssignedRole", new TableInfo.Column("projectAssignedRole", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("feedSource", new TableInfo.Column("feedSource", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("feedTabSource", new TableInfo.Column("feedTabSource", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("txnDtm", new TableInfo.Column("txnDtm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("txnTime", new TableInfo.Column("txnTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("titleCss", new TableInfo.Column("titleCss", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("hasTitleCss", new TableInfo.Column("hasTitleCss", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("feedTypeId", new TableInfo.Column("feedTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("attachmentCount", new TableInfo.Column("attachmentCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("departmentName", new TableInfo.Column("departmentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("deptId", new TableInfo.Column("deptId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("futureFeed", new TableInfo.Column("futureFeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("postActionData", new TableInfo.Column("postActionData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("feedAttachments", new TableInfo.Column("feedAttachments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("titleColor", new TableInfo.Column("titleColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("titleFontStyle", new TableInfo.Column("titleFontStyle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("titleFontWeight", new TableInfo.Column("titleFontWeight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("assignedTo", new TableInfo.Column("assignedTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("pulseDisplayDate", new TableInfo.Column("pulseDisplayDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("pin", new TableInfo.Column("pin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("lastUpdatedTime", new TableInfo.Column("lastUpdatedTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("taskCount", new TableInfo.Column("taskCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("feedType", new TableInfo.Column("feedType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("promoteToNoteFlag", new TableInfo.Column("promoteToNoteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("panelConfigs", new TableInfo.Column("panelConfigs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("displayDate", new TableInfo.Column("displayDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("displayEndDate", new TableInfo.Column("displayEndDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("acknowledgeFlag", new TableInfo.Column("acknowledgeFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("parentUnitId", new TableInfo.Column("parentUnitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("actionTakenFlag", new TableInfo.Column("actionTakenFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("showClaim", new TableInfo.Column("showClaim", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("feedParams", new TableInfo.Column("feedParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("lockStatus", new TableInfo.Column("lockStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("allowFutureQuickLinks", new TableInfo.Column("allowFutureQuickLinks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("profileName", new TableInfo.Column("profileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("showAcknowledge", new TableInfo.Column("showAcknowledge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("threadFlag", new TableInfo.Column("threadFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("enableComment", new TableInfo.Column("enableComment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("feedDescription", new TableInfo.Column("feedDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("transactionKey", new TableInfo.Column("transactionKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("startDateUTC", new TableInfo.Column("startDateUTC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("messageType", new TableInfo.Column("messageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("profileId", new TableInfo.Column("profileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("createDtm", new TableInfo.Column("createDtm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("displayStartDate", new TableInfo.Column("displayStartDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("unitId", new TableInfo.Column("unitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timeToAct is the table's only REAL column; changing the type here without changing the
        // CREATE statement makes validation fail.
        _columnsPulseFeeds.put("timeToAct", new TableInfo.Column("timeToAct", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("watchFlag", new TableInfo.Column("watchFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("feedOwner", new TableInfo.Column("feedOwner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("priority", new TableInfo.Column("priority", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("enableAction", new TableInfo.Column("enableAction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("follow", new TableInfo.Column("follow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("clusterId", new TableInfo.Column("clusterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("clusterChildId", new TableInfo.Column("clusterChildId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("parentClusterId", new TableInfo.Column("parentClusterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("showHowUrl", new TableInfo.Column("showHowUrl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("showWhyUrl", new TableInfo.Column("showWhyUrl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("projectType", new TableInfo.Column("projectType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("eventDate", new TableInfo.Column("eventDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("eventEndDate", new TableInfo.Column("eventEndDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPulseFeeds.put("panelConfig", new TableInfo.Column("panelConfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: no foreign keys or indices are declared for this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulseFeeds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulseFeeds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulseFeeds = new TableInfo("pulseFeeds", _columnsPulseFeeds, _foreignKeysPulseFeeds, _indicesPulseFeeds);
        // Reads the live definition of the table from SQLite, so the comparison checks the
        // database as it actually is on disk.
        final TableInfo _existingPulseFeeds = TableInfo.read(_db, "pulseFeeds");
        // Any difference in column names, types, not-null flags or key positions fails the check,
        // for example a column dropped by a migration.
        if (! _infoPulseFeeds.equals(_existingPulseFeeds)) {
          // The message carries both the expected and the found table, so a failed migration shows
          // exactly which column differs.
          return new RoomOpenHelper.ValidationResult(false, "pulseFeeds(com.valmeza.android.storepulse.data.entities.PulseFeed).\n"
                  + " Expected:\n" + _infoPulseFeeds + "\n"
                  + " Found:\n" + _existingPulseFeeds);
        }
        // Three columns, all of them in the key, in the order date, feedTabSource, feedKey.
        final HashMap<String, TableInfo.Column> _columnsCalendarFeedIndices = new HashMap<String, TableInfo.Column>(3);
        _columnsCalendarFeedIndices.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFeedIndices.put("feedTabSource", new TableInfo.Column("feedTabSource", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarFeedIndices.put("feedKey", new TableInfo.Column("feedKey", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalendarFeedIndices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalendarFeedIndices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalendarFeedIndices = new TableInfo("calendarFeedIndices", _columnsCalendarFeedIndices, _foreignKeysCalendarFeedIndices, _indicesCalendarFeedIndices);
        final TableInfo _existingCalendarFeedIndices = TableInfo.read(_db, "calendarFeedIndices");
        if (! _infoCalendarFeedIndices.equals(_existingCalendarFeedIndices)) {
          return new RoomOpenHelper.ValidationResult(false, "calendarFeedIndices(com.valmeza.android.storepulse.data.entities.CalendarFeedIndex).\n"
                  + " Expected:\n" + _infoCalendarFeedIndices + "\n"
                  + " Found:\n" + _existingCalendarFeedIndices);
        }
        // All five columns are required, and only qnId is part of the key.
        final HashMap<String, TableInfo.Column> _columnsQuestionResponse = new HashMap<String, TableInfo.Column>(5);
        _columnsQuestionResponse.put("qnId", new TableInfo.Column("qnId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionResponse.put("answer", new TableInfo.Column("answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionResponse.put("questionType", new TableInfo.Column("questionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionResponse.put("questionSubType", new TableInfo.Column("questionSubType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionResponse.put("attachments", new TableInfo.Column("attachments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionResponse = new TableInfo("questionResponse", _columnsQuestionResponse, _foreignKeysQuestionResponse, _indicesQuestionResponse);
        final TableInfo _existingQuestionResponse = TableInfo.read(_db, "questionResponse");
        if (! _infoQuestionResponse.equals(_existingQuestionResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "questionResponse(com.valmeza.android.storepulse.data.entities.QuestionResponse).\n"
                  + " Expected:\n" + _infoQuestionResponse + "\n"
                  + " Found:\n" + _existingQuestionResponse);
        }
        // Fourteen columns, all required.
        final HashMap<String, TableInfo.Column> _columnsLeadShipProject = new HashMap<String, TableInfo.Column>(14);
        // entityId is the sole key column, matching its INTEGER PRIMARY KEY AUTOINCREMENT
        // declaration.
        _columnsLeadShipProject.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("startDateTime", new TableInfo.Column("startDateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("dueDateTime", new TableInfo.Column("dueDateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("projectId", new TableInfo.Column("projectId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("projectTitle", new TableInfo.Column("projectTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("priority", new TableInfo.Column("priority", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("dueDate", new TableInfo.Column("dueDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("projectType", new TableInfo.Column("projectType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("projTypeDesc", new TableInfo.Column("projTypeDesc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("legendType", new TableInfo.Column("legendType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("legendId", new TableInfo.Column("legendId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeadShipProject.put("legendSpan", new TableInfo.Column("legendSpan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeadShipProject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeadShipProject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeadShipProject = new TableInfo("leadShipProject", _columnsLeadShipProject, _foreignKeysLeadShipProject, _indicesLeadShipProject);
        final TableInfo _existingLeadShipProject = TableInfo.read(_db, "leadShipProject");
        if (! _infoLeadShipProject.equals(_existingLeadShipProject)) {
          return new RoomOpenHelper.ValidationResult(false, "leadShipProject(com.valmeza.android.storepulse.data.entities.LeadShipProject).\n"
                  + " Expected:\n" + _infoLeadShipProject + "\n"
                  + " Found:\n" + _existingLeadShipProject);
        }
        // Six required columns, with entityId as the only key column.
        final HashMap<String, TableInfo.Column> _columnsStoreDetails = new HashMap<String, TableInfo.Column>(6);
        _columnsStoreDetails.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreDetails.put("unitName", new TableInfo.Column("unitName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreDetails.put("parentUnitId", new TableInfo.Column("parentUnitId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreDetails.put("unitId", new TableInfo.Column("unitId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreDetails.put("orgLevel", new TableInfo.Column("orgLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreDetails.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreDetails = new TableInfo("storeDetails", _columnsStoreDetails, _foreignKeysStoreDetails, _indicesStoreDetails);
        final TableInfo _existingStoreDetails = TableInfo.read(_db, "storeDetails");
        if (! _infoStoreDetails.equals(_existingStoreDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "storeDetails(com.valmeza.android.storepulse.data.entities.StoreDetails).\n"
                  + " Expected:\n" + _infoStoreDetails + "\n"
                  + " Found:\n" + _existingStoreDetails);
        }
        // Twenty-one columns. feedKey is declared INTEGER in this table, unlike the TEXT feedKey
        // of pulseFeeds.
        final HashMap<String, TableInfo.Column> _columnsSearchData = new HashMap<String, TableInfo.Column>(21);
        _columnsSearchData.put("feedKey", new TableInfo.Column("feedKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("childList", new TableInfo.Column("childList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("formStatus", new TableInfo.Column("formStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("txnCategory", new TableInfo.Column("txnCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("modelType", new TableInfo.Column("modelType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("frmCategory", new TableInfo.Column("frmCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // traceId is position 2, behind feedKey at position 1, as in PRIMARY KEY(feedKey,
        // traceId).
        _columnsSearchData.put("traceId", new TableInfo.Column("traceId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("searchParam", new TableInfo.Column("searchParam", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("executionLevel", new TableInfo.Column("executionLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("entityDescription", new TableInfo.Column("entityDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("entityName", new TableInfo.Column("entityName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("feedTitle", new TableInfo.Column("feedTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("clusterChildId", new TableInfo.Column("clusterChildId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("feedDescription", new TableInfo.Column("feedDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("tagList", new TableInfo.Column("tagList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("clusterId", new TableInfo.Column("clusterId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("txnKey", new TableInfo.Column("txnKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("isExpanded", new TableInfo.Column("isExpanded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("insertionTime", new TableInfo.Column("insertionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchData = new TableInfo("searchData", _columnsSearchData, _foreignKeysSearchData, _indicesSearchData);
        final TableInfo _existingSearchData = TableInfo.read(_db, "searchData");
        if (! _infoSearchData.equals(_existingSearchData)) {
          return new RoomOpenHelper.ValidationResult(false, "searchData(com.valmeza.android.storepulse.project.search.model.SearchData).\n"
                  + " Expected:\n" + _infoSearchData + "\n"
                  + " Found:\n" + _existingSearchData);
        }
        // broadcastId is the key even though it is listed second among the columns.
        final HashMap<String, TableInfo.Column> _columnsBroadcastMessage = new HashMap<String, TableInfo.Column>(3);
        _columnsBroadcastMessage.put("broadcastMsgTitle", new TableInfo.Column("broadcastMsgTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastMessage.put("broadcastId", new TableInfo.Column("broadcastId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBroadcastMessage.put("broadcastMsgDesc", new TableInfo.Column("broadcastMsgDesc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBroadcastMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBroadcastMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBroadcastMessage = new TableInfo("broadcastMessage", _columnsBroadcastMessage, _foreignKeysBroadcastMessage, _indicesBroadcastMessage);
        final TableInfo _existingBroadcastMessage = TableInfo.read(_db, "broadcastMessage");
        if (! _infoBroadcastMessage.equals(_existingBroadcastMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "broadcastMessage(com.valmeza.android.storepulse.data.entities.BroadcastMessage).\n"
                  + " Expected:\n" + _infoBroadcastMessage + "\n"
                  + " Found:\n" + _existingBroadcastMessage);
        }
        // Four columns; the key positions here, rather than the declaration order, must follow the
        // PRIMARY KEY clause.
        final HashMap<String, TableInfo.Column> _columnsCountData = new HashMap<String, TableInfo.Column>(4);
        _columnsCountData.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountData.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // clusterId is position 2 and feedKey, on the next line, position 1, mirroring PRIMARY
        // KEY(feedKey, clusterId).
        _columnsCountData.put("clusterId", new TableInfo.Column("clusterId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountData.put("feedKey", new TableInfo.Column("feedKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountData = new TableInfo("countData", _columnsCountData, _foreignKeysCountData, _indicesCountData);
        final TableInfo _existingCountData = TableInfo.read(_db, "countData");
        if (! _infoCountData.equals(_existingCountData)) {
          return new RoomOpenHelper.ValidationResult(false, "countData(com.valmeza.android.storepulse.model.pulse.messaging.CommentCount).\n"
                  + " Expected:\n" + _infoCountData + "\n"
                  + " Found:\n" + _existingCountData);
        }
        // Thirty-three columns, all not-null, with a three-part key.
        final HashMap<String, TableInfo.Column> _columnsRspComment = new HashMap<String, TableInfo.Column>(33);
        // formTraceId is declared first but holds key position 3, after feedKey and msgId.
        _columnsRspComment.put("formTraceId", new TableInfo.Column("formTraceId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("showUnread", new TableInfo.Column("showUnread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("showReply", new TableInfo.Column("showReply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("clusterId", new TableInfo.Column("clusterId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("reasonCode", new TableInfo.Column("reasonCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("assignUser", new TableInfo.Column("assignUser", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("msgMainId", new TableInfo.Column("msgMainId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("domainId", new TableInfo.Column("domainId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("assignProfile", new TableInfo.Column("assignProfile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // msgId takes key position 2.
        _columnsRspComment.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("reasonText", new TableInfo.Column("reasonText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("messageStatus", new TableInfo.Column("messageStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("internal", new TableInfo.Column("internal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("displayDate", new TableInfo.Column("displayDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("msgParentId", new TableInfo.Column("msgParentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("messageType", new TableInfo.Column("messageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("assignDept", new TableInfo.Column("assignDept", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("plainComment", new TableInfo.Column("plainComment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("attachmentNames", new TableInfo.Column("attachmentNames", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("assignStore", new TableInfo.Column("assignStore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("keyDescription", new TableInfo.Column("keyDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("deptId", new TableInfo.Column("deptId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("storeId", new TableInfo.Column("storeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // feedKey takes key position 1.
        _columnsRspComment.put("feedKey", new TableInfo.Column("feedKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("insertionTime", new TableInfo.Column("insertionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("creatorId", new TableInfo.Column("creatorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspComment.put("enableComment", new TableInfo.Column("enableComment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRspComment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRspComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRspComment = new TableInfo("rspComment", _columnsRspComment, _foreignKeysRspComment, _indicesRspComment);
        final TableInfo _existingRspComment = TableInfo.read(_db, "rspComment");
        if (! _infoRspComment.equals(_existingRspComment)) {
          return new RoomOpenHelper.ValidationResult(false, "rspComment(com.valmeza.android.storepulse.model.pulse.messaging.RspComment).\n"
                  + " Expected:\n" + _infoRspComment + "\n"
                  + " Found:\n" + _existingRspComment);
        }
        // Fifty-nine columns: the thirty-four shared with walkModels followed by twenty-five
        // form-only ones.
        final HashMap<String, TableInfo.Column> _columnsFormModels = new HashMap<String, TableInfo.Column>(59);
        _columnsFormModels.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("domainId", new TableInfo.Column("domainId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // formTraceId, modelId and tabCode, at positions 1, 2 and 3, form the key, and all three
        // are TEXT NOT NULL.
        _columnsFormModels.put("formTraceId", new TableInfo.Column("formTraceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("lastUpdatedTime", new TableInfo.Column("lastUpdatedTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("commentFlag", new TableInfo.Column("commentFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("discardFlag", new TableInfo.Column("discardFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("editFlag", new TableInfo.Column("editFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("viewFlag", new TableInfo.Column("viewFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("withdrawFlag", new TableInfo.Column("withdrawFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("recallFlag", new TableInfo.Column("recallFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("approveFlag", new TableInfo.Column("approveFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("rejectFlag", new TableInfo.Column("rejectFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("escalateFlag", new TableInfo.Column("escalateFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("previewFlag", new TableInfo.Column("previewFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("reScheduleFlag", new TableInfo.Column("reScheduleFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("recordResponse", new TableInfo.Column("recordResponse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("historyFlag", new TableInfo.Column("historyFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("isOwner", new TableInfo.Column("isOwner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tabCode is the third key part, which lets one form be stored once per tab.
        _columnsFormModels.put("tabCode", new TableInfo.Column("tabCode", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("isProfileBasedWalk", new TableInfo.Column("isProfileBasedWalk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("overdueFlag", new TableInfo.Column("overdueFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("unreadComments", new TableInfo.Column("unreadComments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("showCommentBox", new TableInfo.Column("showCommentBox", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("clusterChildId", new TableInfo.Column("clusterChildId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("txnTime", new TableInfo.Column("txnTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("offlineFlag", new TableInfo.Column("offlineFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("offlineClaim", new TableInfo.Column("offlineClaim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("detailsFlag", new TableInfo.Column("detailsFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("reassignFlag", new TableInfo.Column("reassignFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("modelDescription", new TableInfo.Column("modelDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("modelName", new TableInfo.Column("modelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Column names must match the SQL text exactly, including odd spellings such as isVaild
        // further down; a rename here needs the same rename in the CREATE statement and in every
        // query.
        _columnsFormModels.put("modelResponseString", new TableInfo.Column("modelResponseString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("showSummaryPercentage", new TableInfo.Column("showSummaryPercentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("showProgress", new TableInfo.Column("showProgress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("showModelPercentage", new TableInfo.Column("showModelPercentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("percentage", new TableInfo.Column("percentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("profileDept", new TableInfo.Column("profileDept", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("langCode", new TableInfo.Column("langCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("allowPartial", new TableInfo.Column("allowPartial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("txnCategory", new TableInfo.Column("txnCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("fileKey", new TableInfo.Column("fileKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("eventEndTime", new TableInfo.Column("eventEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("eventStartTime", new TableInfo.Column("eventStartTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("isVaild", new TableInfo.Column("isVaild", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("modelCategory", new TableInfo.Column("modelCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("modelLogo", new TableInfo.Column("modelLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("lastFetchedTime", new TableInfo.Column("lastFetchedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("cycleNo", new TableInfo.Column("cycleNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("allowManualTask", new TableInfo.Column("allowManualTask", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("formSummary", new TableInfo.Column("formSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("linkFlag", new TableInfo.Column("linkFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("linkAddFlag", new TableInfo.Column("linkAddFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormModels.put("executionLevel", new TableInfo.Column("executionLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormModels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormModels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormModels = new TableInfo("formModels", _columnsFormModels, _foreignKeysFormModels, _indicesFormModels);
        final TableInfo _existingFormModels = TableInfo.read(_db, "formModels");
        if (! _infoFormModels.equals(_existingFormModels)) {
          return new RoomOpenHelper.ValidationResult(false, "formModels(com.valmeza.android.storepulse.data.entities.FormModel).\n"
                  + " Expected:\n" + _infoFormModels + "\n"
                  + " Found:\n" + _existingFormModels);
        }
        // Fifty-six columns, with the same thirty-four-column prefix and key as formModels.
        final HashMap<String, TableInfo.Column> _columnsWalkModels = new HashMap<String, TableInfo.Column>(56);
        _columnsWalkModels.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("domainId", new TableInfo.Column("domainId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("creationTime", new TableInfo.Column("creationTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The key columns and their positions are the same as in formModels.
        _columnsWalkModels.put("formTraceId", new TableInfo.Column("formTraceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("lastUpdatedTime", new TableInfo.Column("lastUpdatedTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("commentFlag", new TableInfo.Column("commentFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("discardFlag", new TableInfo.Column("discardFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("editFlag", new TableInfo.Column("editFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("viewFlag", new TableInfo.Column("viewFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("withdrawFlag", new TableInfo.Column("withdrawFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("recallFlag", new TableInfo.Column("recallFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("approveFlag", new TableInfo.Column("approveFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("rejectFlag", new TableInfo.Column("rejectFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("escalateFlag", new TableInfo.Column("escalateFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("previewFlag", new TableInfo.Column("previewFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("reScheduleFlag", new TableInfo.Column("reScheduleFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("recordResponse", new TableInfo.Column("recordResponse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("historyFlag", new TableInfo.Column("historyFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("isOwner", new TableInfo.Column("isOwner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("tabCode", new TableInfo.Column("tabCode", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("isProfileBasedWalk", new TableInfo.Column("isProfileBasedWalk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("overdueFlag", new TableInfo.Column("overdueFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("unreadComments", new TableInfo.Column("unreadComments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("showCommentBox", new TableInfo.Column("showCommentBox", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("clusterChildId", new TableInfo.Column("clusterChildId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("txnTime", new TableInfo.Column("txnTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("offlineFlag", new TableInfo.Column("offlineFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("offlineClaim", new TableInfo.Column("offlineClaim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("detailsFlag", new TableInfo.Column("detailsFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("reassignFlag", new TableInfo.Column("reassignFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The twenty-two walk-only columns start here; only cutOffTime and showUnlockAll among
        // them are required.
        _columnsWalkModels.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("walkImageKey", new TableInfo.Column("walkImageKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("scheduleCategory", new TableInfo.Column("scheduleCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("announcedVisit", new TableInfo.Column("announcedVisit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("walkStartDate", new TableInfo.Column("walkStartDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("walkName", new TableInfo.Column("walkName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("profileId", new TableInfo.Column("profileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("walkDescription", new TableInfo.Column("walkDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("claimDate", new TableInfo.Column("claimDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("displayDate", new TableInfo.Column("displayDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("cutOffTime", new TableInfo.Column("cutOffTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("claimFlag", new TableInfo.Column("claimFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("walkParticipants", new TableInfo.Column("walkParticipants", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("creatorUnit", new TableInfo.Column("creatorUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("walkSummary", new TableInfo.Column("walkSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("showUnlockAll", new TableInfo.Column("showUnlockAll", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("departmentId", new TableInfo.Column("departmentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("assignUnit", new TableInfo.Column("assignUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("assignUnitName", new TableInfo.Column("assignUnitName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("displayApprovalDate", new TableInfo.Column("displayApprovalDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalkModels.put("unitId", new TableInfo.Column("unitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalkModels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalkModels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalkModels = new TableInfo("walkModels", _columnsWalkModels, _foreignKeysWalkModels, _indicesWalkModels);
        final TableInfo _existingWalkModels = TableInfo.read(_db, "walkModels");
        if (! _infoWalkModels.equals(_existingWalkModels)) {
          return new RoomOpenHelper.ValidationResult(false, "walkModels(com.valmeza.android.storepulse.data.entities.WalkModel).\n"
                  + " Expected:\n" + _infoWalkModels + "\n"
                  + " Found:\n" + _existingWalkModels);
        }
        // Seven columns with a two-part key.
        final HashMap<String, TableInfo.Column> _columnsRspOrgLevel = new HashMap<String, TableInfo.Column>(7);
        // distributionId is position 2 and projectType, further down, position 1, mirroring
        // PRIMARY KEY(projectType, distributionId).
        _columnsRspOrgLevel.put("distributionId", new TableInfo.Column("distributionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspOrgLevel.put("distributionTitle", new TableInfo.Column("distributionTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspOrgLevel.put("stOrgLvl", new TableInfo.Column("stOrgLvl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspOrgLevel.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspOrgLevel.put("hasChild", new TableInfo.Column("hasChild", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspOrgLevel.put("projectType", new TableInfo.Column("projectType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRspOrgLevel.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRspOrgLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRspOrgLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRspOrgLevel = new TableInfo("rspOrgLevel", _columnsRspOrgLevel, _foreignKeysRspOrgLevel, _indicesRspOrgLevel);
        final TableInfo _existingRspOrgLevel = TableInfo.read(_db, "rspOrgLevel");
        if (! _infoRspOrgLevel.equals(_existingRspOrgLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "rspOrgLevel(com.valmeza.android.storepulse.data.entities.OrgLevel).\n"
                  + " Expected:\n" + _infoRspOrgLevel + "\n"
                  + " Found:\n" + _existingRspOrgLevel);
        }
        // Ten columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsDocumentcategory = new HashMap<String, TableInfo.Column>(10);
        _columnsDocumentcategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentcategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentcategory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentcategory.put("viewPermission", new TableInfo.Column("viewPermission", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentcategory.put("hasChild", new TableInfo.Column("hasChild", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentcategory.put("treeId", new TableInfo.Column("treeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentcategory.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The map key and column name are the bare word order. The quoting is only needed in SQL
        // text, not in TableInfo.
        _columnsDocumentcategory.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentcategory.put("lvlIdx", new TableInfo.Column("lvlIdx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentcategory.put("children", new TableInfo.Column("children", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentcategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentcategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentcategory = new TableInfo("documentcategory", _columnsDocumentcategory, _foreignKeysDocumentcategory, _indicesDocumentcategory);
        final TableInfo _existingDocumentcategory = TableInfo.read(_db, "documentcategory");
        if (! _infoDocumentcategory.equals(_existingDocumentcategory)) {
          return new RoomOpenHelper.ValidationResult(false, "documentcategory(com.valmeza.android.storepulse.project.docrepo.models.DocumentCategory).\n"
                  + " Expected:\n" + _infoDocumentcategory + "\n"
                  + " Found:\n" + _existingDocumentcategory);
        }
        // Nine columns; navId is the key, while id is an ordinary required column.
        final HashMap<String, TableInfo.Column> _columnsDocumentnavigator = new HashMap<String, TableInfo.Column>(9);
        _columnsDocumentnavigator.put("navId", new TableInfo.Column("navId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentnavigator.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentnavigator.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentnavigator.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentnavigator.put("isDocument", new TableInfo.Column("isDocument", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentnavigator.put("parentDocId", new TableInfo.Column("parentDocId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentnavigator.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentnavigator.put("levelIndex", new TableInfo.Column("levelIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentnavigator.put("treeId", new TableInfo.Column("treeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentnavigator = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentnavigator = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentnavigator = new TableInfo("documentnavigator", _columnsDocumentnavigator, _foreignKeysDocumentnavigator, _indicesDocumentnavigator);
        final TableInfo _existingDocumentnavigator = TableInfo.read(_db, "documentnavigator");
        if (! _infoDocumentnavigator.equals(_existingDocumentnavigator)) {
          return new RoomOpenHelper.ValidationResult(false, "documentnavigator(com.valmeza.android.storepulse.project.docrepo.models.DocumentNavigator).\n"
                  + " Expected:\n" + _infoDocumentnavigator + "\n"
                  + " Found:\n" + _existingDocumentnavigator);
        }
        // Nineteen columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsDocumentmodel = new HashMap<String, TableInfo.Column>(19);
        _columnsDocumentmodel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("viewPermission", new TableInfo.Column("viewPermission", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("hasChild", new TableInfo.Column("hasChild", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // pDocId, version and catId are the required non-key columns of this table.
        _columnsDocumentmodel.put("pDocId", new TableInfo.Column("pDocId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("lockedBy", new TableInfo.Column("lockedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("docType", new TableInfo.Column("docType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("docAccessKey", new TableInfo.Column("docAccessKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("size", new TableInfo.Column("size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("statusCode", new TableInfo.Column("statusCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("creationDate", new TableInfo.Column("creationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("iconPath", new TableInfo.Column("iconPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentmodel.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentmodel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentmodel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentmodel = new TableInfo("documentmodel", _columnsDocumentmodel, _foreignKeysDocumentmodel, _indicesDocumentmodel);
        final TableInfo _existingDocumentmodel = TableInfo.read(_db, "documentmodel");
        if (! _infoDocumentmodel.equals(_existingDocumentmodel)) {
          return new RoomOpenHelper.ValidationResult(false, "documentmodel(com.valmeza.android.storepulse.project.docrepo.models.DocumentModel).\n"
                  + " Expected:\n" + _infoDocumentmodel + "\n"
                  + " Found:\n" + _existingDocumentmodel);
        }
        // Two columns; the value may be null.
        final HashMap<String, TableInfo.Column> _columnsResourceStringData = new HashMap<String, TableInfo.Column>(2);
        _columnsResourceStringData.put("resourceKey", new TableInfo.Column("resourceKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceStringData.put("resourceValue", new TableInfo.Column("resourceValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResourceStringData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResourceStringData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResourceStringData = new TableInfo("resourceStringData", _columnsResourceStringData, _foreignKeysResourceStringData, _indicesResourceStringData);
        final TableInfo _existingResourceStringData = TableInfo.read(_db, "resourceStringData");
        if (! _infoResourceStringData.equals(_existingResourceStringData)) {
          return new RoomOpenHelper.ValidationResult(false, "resourceStringData(com.valmeza.android.storepulse.stringcache.data.ResourceBundleEntry).\n"
                  + " Expected:\n" + _infoResourceStringData + "\n"
                  + " Found:\n" + _existingResourceStringData);
        }
        // Reached only when every one of the sixteen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cd9792f47d02d93e3f9ed610400d5ac8", "a807f2b8f61a003a8874c0ee1f2566e2");
    // The file name comes from the builder's configuration. SQLite treats a null name as an
    // in-memory database that is lost when it is closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory only builds the helper; the database file is opened, created or migrated on the
    // first getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Room calls this while building the database; observers can only watch tables named in this
  // tracker.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because there are no FTS tables with shadow tables to map.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no views.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same sixteen tables as createAllTables. A table left out here could not be observed, and
    // writes to it would not notify anyone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pulseFeeds","calendarFeedIndices","questionResponse","leadShipProject","storeDetails","searchData","broadcastMessage","countData","rspComment","formModels","walkModels","rspOrgLevel","documentcategory","documentnavigator","documentmodel","resourceStringData");
  }

  // Deletes every row from the sixteen tables in a single transaction, then reclaims file space.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // With one transaction the clear is all-or-nothing: if any DELETE throws, endTransaction
      // rolls back every table.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pulseFeeds`");
      _db.execSQL("DELETE FROM `calendarFeedIndices`");
      _db.execSQL("DELETE FROM `questionResponse`");
      _db.execSQL("DELETE FROM `leadShipProject`");
      _db.execSQL("DELETE FROM `storeDetails`");
      _db.execSQL("DELETE FROM `searchData`");
      _db.execSQL("DELETE FROM `broadcastMessage`");
      _db.execSQL("DELETE FROM `countData`");
      _db.execSQL("DELETE FROM `rspComment`");
      _db.execSQL("DELETE FROM `formModels`");
      _db.execSQL("DELETE FROM `walkModels`");
      _db.execSQL("DELETE FROM `rspOrgLevel`");
      _db.execSQL("DELETE FROM `documentcategory`");
      _db.execSQL("DELETE FROM `documentnavigator`");
      _db.execSQL("DELETE FROM `documentmodel`");
      _db.execSQL("DELETE FROM `resourceStringData`");
      // Only this mark makes endTransaction commit; without it the deletes are rolled back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed, even when a DELETE
      // throws.
      super.endTransaction();
      // A full WAL checkpoint writes the deletions back into the main database file before VACUUM
      // runs. The returned cursor is closed straight away because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller already holds an outer
      // transaction, the database is still in one here, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lazily builds the feed DAO with double-checked locking. The first call constructs a
  // PulseFeedDao bound to this database, and later calls return the same object.
  @Override
  public PulseDao getPulseDao() {
    // The fast path reads the volatile field without locking once the DAO exists.
    if (_pulseDao != null) {
      return _pulseDao;
    } else {
      // Every getter locks on this same instance, so concurrent first calls to different getters
      // also wait for one another.
      synchronized(this) {
        // The check is repeated inside the lock so two threads that both saw null build only one
        // DAO.
        if(_pulseDao == null) {
          _pulseDao = new PulseFeedDao(this);
        }
        return _pulseDao;
      }
    }
  }

  // Same lazy pattern, building one QuestionResponseDaoImpl for the questionResponse table.
  @Override
  public QuestionResponseDao getQuestionResponseDao() {
    if (_questionResponseDao != null) {
      return _questionResponseDao;
    } else {
      synchronized(this) {
        if(_questionResponseDao == null) {
          _questionResponseDao = new QuestionResponseDaoImpl(this);
        }
        return _questionResponseDao;
      }
    }
  }

  // Same lazy pattern, building one LeadShipProjectDaoImpl per database instance.
  @Override
  public LeadShipProjectDao getLeadShipProjectDao() {
    if (_leadShipProjectDao != null) {
      return _leadShipProjectDao;
    } else {
      synchronized(this) {
        if(_leadShipProjectDao == null) {
          _leadShipProjectDao = new LeadShipProjectDaoImpl(this);
        }
        return _leadShipProjectDao;
      }
    }
  }

  // Same lazy pattern, building one StoreDetailDaoImpl per database instance.
  @Override
  public StoreDetailDao getStoreDetailDao() {
    if (_storeDetailDao != null) {
      return _storeDetailDao;
    } else {
      synchronized(this) {
        if(_storeDetailDao == null) {
          _storeDetailDao = new StoreDetailDaoImpl(this);
        }
        return _storeDetailDao;
      }
    }
  }

  // Same lazy pattern, building one BroadcastMessageDaoImpl per database instance.
  @Override
  public BroadcastMessageDao getBroadcastMessageDao() {
    if (_broadcastMessageDao != null) {
      return _broadcastMessageDao;
    } else {
      synchronized(this) {
        if(_broadcastMessageDao == null) {
          _broadcastMessageDao = new BroadcastMessageDaoImpl(this);
        }
        return _broadcastMessageDao;
      }
    }
  }

  // Same lazy pattern, building one CalendarFeedIndexDaoImpl per database instance.
  @Override
  public CalendarFeedIndexDao getCalendarFeedIndexDao() {
    if (_calendarFeedIndexDao != null) {
      return _calendarFeedIndexDao;
    } else {
      synchronized(this) {
        if(_calendarFeedIndexDao == null) {
          _calendarFeedIndexDao = new CalendarFeedIndexDaoImpl(this);
        }
        return _calendarFeedIndexDao;
      }
    }
  }

  // Same lazy pattern, building one SearchDataDaoImpl per database instance.
  @Override
  public SearchDataDao getSearchDataDao() {
    if (_searchDataDao != null) {
      return _searchDataDao;
    } else {
      synchronized(this) {
        if(_searchDataDao == null) {
          _searchDataDao = new SearchDataDaoImpl(this);
        }
        return _searchDataDao;
      }
    }
  }

  // Same lazy pattern, building one CommentDaoImpl per database instance.
  @Override
  public CommentDao getCommentDao() {
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new CommentDaoImpl(this);
        }
        return _commentDao;
      }
    }
  }

  // Same lazy pattern, building one WalkModelDaoImpl bound to this database.
  @Override
  public WalkModelDao getWalkModelDao() {
    if (_walkModelDao != null) {
      return _walkModelDao;
    } else {
      synchronized(this) {
        if(_walkModelDao == null) {
          _walkModelDao = new WalkModelDaoImpl(this);
        }
        return _walkModelDao;
      }
    }
  }

  // Same lazy pattern, building one FormModelDaoImpl bound to this database.
  @Override
  public FormModelDao getFormModelDao() {
    if (_formModelDao != null) {
      return _formModelDao;
    } else {
      synchronized(this) {
        if(_formModelDao == null) {
          _formModelDao = new FormModelDaoImpl(this);
        }
        return _formModelDao;
      }
    }
  }

  // Same lazy pattern; the getter name differs from the field and DAO type, but it returns the
  // single DocumentDaoImpl.
  @Override
  public DocumentDao getDocRepoDao() {
    if (_documentDao != null) {
      return _documentDao;
    } else {
      synchronized(this) {
        if(_documentDao == null) {
          _documentDao = new DocumentDaoImpl(this);
        }
        return _documentDao;
      }
    }
  }

  // Same lazy pattern, building one OrgLevelDaoImpl per database instance.
  @Override
  public OrgLevelDao getOrgLevelDao() {
    if (_orgLevelDao != null) {
      return _orgLevelDao;
    } else {
      synchronized(this) {
        if(_orgLevelDao == null) {
          _orgLevelDao = new OrgLevelDaoImpl(this);
        }
        return _orgLevelDao;
      }
    }
  }

  // Same lazy pattern; getStringCacheDao returns the single StringDaoImpl bound to this database.
  @Override
  public StringDao getStringCacheDao() {
    if (_stringDao != null) {
      return _stringDao;
    } else {
      synchronized(this) {
        if(_stringDao == null) {
          _stringDao = new StringDaoImpl(this);
        }
        return _stringDao;
      }
    }
  }
}
