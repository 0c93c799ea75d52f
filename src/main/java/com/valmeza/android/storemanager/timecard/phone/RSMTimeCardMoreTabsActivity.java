/*
 * Hosts a single timecard detail tab for one associate and one week. It is launched with a tab id,
 * title and person id in its extras and reads the timecard details, selected date and associate
 * map from TempDataStore. onCreate derives the week bounds from the selected date, fills the
 * header, and picks one of seven fragment types by tab id to place in the tab container. The
 * activity is registered with EventBus from onStart to onDestroy. Leaving through back or the back
 * button returns RESULT_CANCELED.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAuditFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardDetailsFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardNotesFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardPayResultsFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardRawPunchesFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardSpecialPayFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardWarningsFragment;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RSMTimeCardMoreTabsActivity extends RSMSuperActivity {
    private static final String logTag = "$" + RSMTimeCardMoreTabsActivity.class.getSimpleName() + "$";


    @Bind(R.id.btn_back)
    ImageButton btnBack;


    @Bind(R.id.tab_container)
    FrameLayout tabContainer;

    @Bind(R.id.associateName)
    TextView associateName;

    @Bind(R.id.weekOfTv)
    TextView weekOfTv;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;


    @Bind(R.id.reqCoordinatorLayout)
    CoordinatorLayout reqCoordinatorLayout;

    /**
     * Shared by all instances. It parses and formats dates as four-digit year, two-digit month and
     * two-digit day, the form used for "SELECTED_DATE".
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private TempDataStore dataStore = TempDataStore.getInstance();
    private Date weekStartDate = null;
    private Date weekEndDate = null;
    private String selectedDateText;
    private String weekStartText = "";
    private String weekEndText = "";
    private RSMTimecardDetailsData timecardDetails;
    private Date selectedDate;
    private String tabTitle;
    private int tabId;
    private PrintOptions currentFragment;

    /**
     * Stays -1 when the extras are missing or lack "SELECTED_PERSON_ID". The associate lookup then
     * uses -1 as its key.
     */
    private int personId = -1;


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the activity returns to the foreground. EventBus throws when the
        // same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A failure to unregister is logged instead of propagating out of onDestroy.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rowView = null;
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.timecard_more_tabs_phone_activity, null, false);
            rowView = wrapWithZoom(rowView);
            setContentView(rowView);
            // Binds from the activity's window, so it must follow setContentView or the views
            // cannot be found.
            ButterKnife.bind(this);
            // Save and cancel start hidden, and their click handlers are empty. Back is the only
            // active header button.
            btnSave.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                tabId = bundle.getInt("ARG_PARAM_TAB_ID");
                tabTitle = bundle.getString("ARG_PARAM_TAB_TITLE");
                // Replaced a few steps below by the week start computed from the selected date.
                // This value survives only if an exception interrupts those steps.
                weekStartText = bundle.getString("ARG_PARAM_WEEK_START_DATE");

                Type type = new TypeToken<RSMTimecardDetailsData>() {
                }.getType();
                timecardDetails = (RSMTimecardDetailsData) dataStore.getObject(type, "TIMECARD_DETAILS_DATA");
                personId = bundle.getInt("SELECTED_PERSON_ID", -1);
                selectedDateText = dataStore.getString("SELECTED_DATE");
                // A "SELECTED_DATE" value that does not parse throws into the catch. The title,
                // associate name and tab fragment are then never set.
                selectedDate = dateFormat.parse(selectedDateText);
                weekStartDate = DateUtils.startOfWeek(selectedDate);
                weekEndDate = DateUtils.endOfWeek(selectedDate);
                weekStartText = dateFormat.format(weekStartDate);
                weekEndText = dateFormat.format(weekEndDate);
                // Parsing and reformatting normalises the stored date string, which is then
                // written back to the data store.
                selectedDateText = dateFormat.format(selectedDate);
                dataStore.putString("SELECTED_DATE", selectedDateText);
                SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault());
                // The label is the resource text, one space, and the week start in the abbreviated
                // month-day-year format.
                weekOfTv.setText(getString(R.string.R_1000000000217) + " " + sdf.format(weekStartDate));


            }
            // tabTitle is null when there were no extras.
            tvTitle.setText(tabTitle);

            Type associateMapType = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType();
            Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) dataStore.getObject(associateMapType, "ASSOCIATE_MAP");
            // personId is boxed to an Integer key. A missing associate leaves the name view with
            // its layout text.
            RSMSchActiveUsersData activeUser = associateMap.get(personId);
            if (null != activeUser) {
                associateName.setText(activeUser.getDisplayName());
            }
            // Without timecard details, no tab is built and the container stays empty.
            if (null != timecardDetails) {
                // Tabs 0 to 3 receive the title and the week start, tabs 4 to 6 only the title.
                // Any other id yields no fragment.
                switch (tabId) {
                    case 0:
                        currentFragment = new RSMTimecardDetailsFragment().newInstance(getString(R.string.R_1000000000014), weekStartText);
                        break;
                    case 1:
                        currentFragment = new RSMTimecardRawPunchesFragment().newInstance(getString(R.string.R_1000000000161), weekStartText);
                        break;
                    case 2:
                        currentFragment = new RSMTimecardWarningsFragment().newInstance(getString(R.string.R_1000000000162), weekStartText);
                        break;
                    case 3:
                        currentFragment = new RSMTimecardSpecialPayFragment().newInstance(getString(R.string.R_1000000000163), weekStartText);
                        break;
                    case 4:
                        currentFragment = new RSMTimecardAuditFragment().newInstance(getString(R.string.R_1000000000164));
                        break;
                    case 5:
                        currentFragment = new RSMTimecardNotesFragment().newInstance(getString(R.string.R_1000000000095));
                        break;
                    case 6:
                        currentFragment = new RSMTimecardPayResultsFragment().newInstance(getString(R.string.R_1000000000165));
                        break;
                    default:
                        currentFragment = null;
                        break;
                }
            }
            if (null != currentFragment) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // commitAllowingStateLoss lets the commit go through even after the activity's
                // state has been saved. The tab is also pushed on the back stack.
                transaction.addToBackStack(null);
                transaction.replace(R.id.tab_container, currentFragment, logTag);
                transaction.commitAllowingStateLoss();
            }

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }


    @Nullable
    @Override
    public void onBackPressed() {
        // super pops the tab fragment off the back stack first. The explicit finish then closes
        // the activity anyway, so one press always leaves with RESULT_CANCELED.
        super.onBackPressed();
        try {
            setResult(RESULT_CANCELED);
            finish();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        onBackPressed();
    }


    /**
     * Empty handlers. They exist because the binder wires these views to them by name.
     */
    @OnClick(R.id.tvTitle)
    public void onTvTitleClicked() {
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
    }
}
