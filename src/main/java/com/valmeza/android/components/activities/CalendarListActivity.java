/*
 * A day screen with two modes, chosen by whether the "lscDataArrayList" extra is present. In
 * project mode the passed list is shown at once through LeadershipProjectAdapter. In feed mode a
 * FeedListLoader runs on BaseAsyncTask.DEFAULT_EXECUTOR. As its FeedListListener, this activity
 * shows a progress dialog in onLoading. In onLoaded it dismisses the dialog and installs a
 * PulseFeedAdapter, with itself as the attachment listener, so a tapped feed goes through
 * onAttachmentSelected to EventOpener.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.data.entities.LeadShipProject;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.data.feeds.FeedListLoader;
import com.valmeza.android.storepulse.project.attachment.AttachmentSelectListener;
import com.valmeza.android.storepulse.project.attachment.PulseFeedAdapter;
import com.valmeza.android.storepulse.project.calendar.adapters.LeadershipProjectAdapter;
import com.valmeza.android.storepulse.project.calendar.listeners.EventOpener;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Everything on one calendar day. Either the leadership projects are handed over
 * ("lscDataArrayList", titled with "title"), or the day's feeds are read for "DATE" (yyyyMMdd)
 * and the tab source "feedTabSource"; tapping a feed opens it.
 */
public class CalendarListActivity extends LogoutActivity implements FeedListLoader.FeedListListener, AttachmentSelectListener {

    private static final String TAG = "CalendarListActivity";
    /**
     * The list is a field because onLoaded attaches the feed adapter later, once the load has
     * finished.
     */
    private RecyclerView list;

    /**
     * The warning is suppressed because getSerializableExtra returns a plain Serializable. The
     * cast to ArrayList<LeadShipProject> can't be checked at run time.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));
        ((FrameLayout) findViewById(R.id.container)).addView(list,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (getIntent().hasExtra("lscDataArrayList")) {
            setHeaderTitle(getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : "");
            ArrayList<LeadShipProject> projects = (ArrayList<LeadShipProject>) getIntent().getSerializableExtra("lscDataArrayList");
            list.setAdapter(new LeadershipProjectAdapter(this, projects != null ? projects : new ArrayList<LeadShipProject>()));
        } else {
            String day = getIntent().getStringExtra("DATE");
            setHeaderTitle(formatDay(day));
            // Department filtering is off for this load. The day string and the tab source are the
            // two task parameters, and either is null when its extra is absent.
            new FeedListLoader().setListener(this).setFilterByDept(false)
                    .executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, new String[]{day, getIntent().getStringExtra("feedTabSource")});
        }
    }

    /** "20240305" is shown in the app's date pattern; an unreadable day as it is. */
    private String formatDay(String day) {
        // A missing or empty day titles the screen with the generic calendar label instead of a
        // date.
        if (AppUtils.isEmptyOrNull(day)) {
            return getString(R.string.CALENDAR);
        }
        try {
            // SimpleDateFormat parses leniently by default, so an out-of-range value rolls over
            // instead of failing. For example, "20241340" (month 13, day 40) becomes 9 February
            // 2025.
            return new SimpleDateFormat(AppUtils.getDateFormatPattern(), Locale.getDefault())
                    .format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(day));
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            return day;
        }
    }

    @Override
    public void onLoading(boolean filterByDept) {
        showProgressDialog(getString(R.string.LOADING_TITLE));
    }

    @Override
    public void onLoaded(boolean filterByDept, List<PulseFeed> feeds) {
        dismissProgressDialog();
        // The dialog is dismissed before the isFinishing check, so it can't outlive the screen. A
        // finishing screen then skips building the list.
        if (isFinishing()) {
            return;
        }
        // An empty result shows the toast and still installs an adapter. When feeds is null that
        // adapter gets an empty list, so the earlier contents are replaced.
        if (AppUtils.isEmptyList(feeds)) {
            AppUtils.showToastMessage(this, getString(R.string.NO_DATA_MSG));
        }
        // The feeds are copied into a new ArrayList, so later changes to the loader's list don't
        // reach the adapter.
        PulseFeedAdapter adapter = new PulseFeedAdapter(this, feeds != null ? new ArrayList<>(feeds) : new ArrayList<PulseFeed>(), -1, false);
        adapter.setAttachmentSelectListener(this);
        list.setAdapter(adapter);
        list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttachmentSelected(int position, PulseFeed feed) {
        new EventOpener(this).open(feed);
    }
}
