/*
 * Room database for the app's local data, stored encrypted with SQLCipher and shared as one
 * instance. getInstance builds it on first use from the application context, reading the database
 * name and passphrase from string resources; later calls return the same object. Data access goes
 * through the abstract DAO getters, which Room implements, and resetAllTables uses them to empty
 * most tables one after another.
 */
package com.valmeza.android.components.data;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storepulse.data.dao.BroadcastMessageDao;
import com.valmeza.android.storepulse.data.dao.CalendarFeedIndexDao;
import com.valmeza.android.storepulse.data.dao.CommentDao;
import com.valmeza.android.storepulse.data.dao.QuestionResponseDao;
import com.valmeza.android.storepulse.data.dao.FormModelDao;
import com.valmeza.android.storepulse.data.dao.LeadShipProjectDao;
import com.valmeza.android.storepulse.data.dao.OrgLevelDao;
import com.valmeza.android.storepulse.data.dao.PulseDao;
import com.valmeza.android.storepulse.data.dao.SearchDataDao;
import com.valmeza.android.storepulse.data.dao.StoreDetailDao;
import com.valmeza.android.storepulse.data.dao.WalkModelDao;
import com.valmeza.android.storepulse.data.entities.BroadcastMessage;
import com.valmeza.android.storepulse.data.entities.CalendarFeedIndex;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.entities.LeadShipProject;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.data.entities.QuestionResponse;
import com.valmeza.android.storepulse.data.entities.StoreDetails;
import com.valmeza.android.storepulse.data.entities.WalkModel;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCount;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.project.docrepo.dao.DocumentDao;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentCategory;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentModel;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentNavigator;
import com.valmeza.android.storepulse.project.search.model.SearchData;
import com.valmeza.android.storepulse.stringcache.data.ResourceBundleEntry;
import com.valmeza.android.storepulse.stringcache.data.StringDao;
import com.reflexisinc.reflexissm41.R;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

/**
 * Schema version 4. Changing an entity here changes the schema and needs a higher version. With
 * fallbackToDestructiveMigration, a version change that has no migration drops and recreates the
 * tables, so local data is lost instead of the open failing.
 */
@Database(entities = {PulseFeed.class, CalendarFeedIndex.class, QuestionResponse.class, LeadShipProject.class,
        StoreDetails.class, SearchData.class, BroadcastMessage.class, CommentCount.class,
        RspComment.class, FormModel.class, WalkModel.class, OrgLevel.class, DocumentCategory.class, DocumentNavigator.class, DocumentModel.class, ResourceBundleEntry.class}, version = 4)
public abstract class DataFactory extends RoomDatabase {
    // Set once inside the synchronized getInstance and never cleared in this class.
    private static DataFactory instance;

    // Synchronized so that two threads calling at the same time cannot build two instances.
    public static synchronized DataFactory getInstance() {
        // The passphrase characters go through SQLiteDatabase.getBytes into SupportFactory, which
        // opens the file through SQLCipher, so a different passphrase cannot open an existing
        // file. allowMainThreadQueries turns off Room's check that refuses queries on the UI
        // thread.
        if (instance == null) {
            // Encrypted database, passphrase taken from resources
            instance = Room.databaseBuilder(ValmezaApplication.getInstance().getApplicationContext(),
                    DataFactory.class, ValmezaApplication.getInstance().getString(R.string.mwconfig_db_name))
                    .openHelperFactory(new SupportFactory(SQLiteDatabase.getBytes(ValmezaApplication.getInstance().getString(R.string.mwconfig_db_cipher).toCharArray())))
                    .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return instance;
    }

    // The deletes run one by one without a transaction, so an exception stops the rest and leaves
    // the earlier tables already empty. Store details and the string cache are not cleared. The
    // document repository is emptied last: navigators, then categories, then documents.
    public void resetAllTables() {
        getPulseDao().deleteAllFeeds();
        getQuestionResponseDao().deleteAll();
        getLeadShipProjectDao().deleteAll();
        getBroadcastMessageDao().deleteAll();
        getCalendarFeedIndexDao().deleteAll();
        getCommentDao().deleteAll();
        getSearchDataDao().deleteAll();
        getWalkModelDao().deleteAll();
        getFormModelDao().deleteAll();
        getOrgLevelDao().deleteAll();
        getDocRepoDao().deleteNavigators();
        getDocRepoDao().deleteCategories();
        getDocRepoDao().deleteDocuments();
    }

    // Room generates each getter. A new DAO is added here, and also in resetAllTables if its table
    // should be cleared on reset.
    public abstract PulseDao getPulseDao();

    public abstract QuestionResponseDao getQuestionResponseDao();

    public abstract LeadShipProjectDao getLeadShipProjectDao();

    public abstract StoreDetailDao getStoreDetailDao();

    public abstract BroadcastMessageDao getBroadcastMessageDao();

    public abstract CalendarFeedIndexDao getCalendarFeedIndexDao();

    public abstract SearchDataDao getSearchDataDao();

    public abstract CommentDao getCommentDao();

    public abstract WalkModelDao getWalkModelDao();

    public abstract FormModelDao getFormModelDao();

    public abstract DocumentDao getDocRepoDao();

    public abstract OrgLevelDao getOrgLevelDao();

    public abstract StringDao getStringCacheDao();

}
