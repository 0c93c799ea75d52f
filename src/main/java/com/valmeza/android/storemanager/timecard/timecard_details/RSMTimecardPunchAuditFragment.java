/*
 * Shows the audit trail of a single timecard punch: a two-part table whose halves scroll together
 * on tablets, and a single tappable list on phones. onCreateView reads the punch and timecard
 * details from the fragment arguments, sets up whichever lists the device layout uses, and starts
 * AuditLoadTask unless there is nothing to show. The task builds the rows off the main thread with
 * collectAudits, which keeps only the timecard audits whose id appears among the punch's audits,
 * and then attaches adapters on the main thread. punchData, timecardDetails and loginContextData
 * are set in onCreateView before the task starts, and the task and adapters read them.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.TimecardAuditFixedDetailAdapter;
import com.valmeza.android.storemanager.timecard.adapter.TimecardAuditScrollDetailAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAuditData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAuditDetailData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchAudit;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.timecard.phone.RSMAuditDetailsActivity;
import com.valmeza.android.storemanager.timecard.phone.adapter.TimecardAuditAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * The activity field, setLabel and wrapInZoomLayout used below are not declared here and come from
 * PrintOptions or its ancestors.
 */
public class RSMTimecardPunchAuditFragment extends PrintOptions {

    private static final String logTag = "$" + RSMTimecardPunchAuditFragment.class.getSimpleName() + "$";

    @Bind(R.id.fixed_recycler_view)
    RecyclerView fixed_recycler_view;
    @Bind(R.id.scroll_recycler_view)
    RecyclerView scroll_recycler_view;
    @Bind(R.id.rvAuditList)
    RecyclerView rvAuditList;
    /**
     * Progress indicator that is toggled only on tablets while AuditLoadTask runs.
     */
    private LinearLayout progressLayout;
    private RSMTimecardPunchData punchData;
    private RSMTimecardDetailsData timecardDetails;
    TextView emptyView;

    /**
     * Login context string read from TempDataStore in onCreateView and handed to the scrollable
     * adapter and the phone adapter.
     */
    private String loginContextData;

    /**
     * Both onCreateView branches start this task on THREAD_POOL_EXECUTOR, so it can run in
     * parallel with other AsyncTasks rather than queueing behind them.
     */
    public class AuditLoadTask extends AsyncTask<Void, Void, ArrayList<RSMTimecardAuditDetailData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the tablet layout's progress bar is shown; the phone path has no progress
            // indication.
            if (getResources().getBoolean(R.bool.isTab)) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected ArrayList<RSMTimecardAuditDetailData> doInBackground(Void... voids) {
            return loadAudits(voids);
        }

        @Override
        protected void onPostExecute(ArrayList<RSMTimecardAuditDetailData> rsmTimecardAuditsData) {
            showAudits(rsmTimecardAuditsData);
        }

        protected ArrayList<RSMTimecardAuditDetailData> loadAudits(Void... voids) {
            return collectAudits();
        }

        /**
         * Called from onPostExecute, so it runs on the main thread.
         */
        protected void showAudits(ArrayList<RSMTimecardAuditDetailData> data) {
            super.onPostExecute(data);
            // The fragment may have been detached while the background work ran; past this point
            // getResources and the bound views would not be usable.
            if (!isAdded()) {
                return;
            }
            if (getResources().getBoolean(R.bool.isTab)) {
                // Both adapters receive the same list, so position i in the fixed column and in
                // the scrolling part describe the same audit detail, which the paired scrolling
                // relies on.
                scroll_recycler_view.setAdapter(new TimecardAuditScrollDetailAdapter(activity, data, loginContextData, timecardDetails));
                fixed_recycler_view.setAdapter(new TimecardAuditFixedDetailAdapter(activity, data));

                progressLayout.setVisibility(View.GONE);
            } else {
                // On phones a null or empty result shows emptyView instead of setting an adapter.
                displayAudits(data);
            }
        }
    }

    /**
     * Puts the punch, the timecard details and the associate details into the new instance's
     * arguments under the keys onCreateView reads; the associate details are stored but never read
     * in this class.
     */
    public RSMTimecardPunchAuditFragment newInstance(String previousTitle, RSMTimecardPunchData punchData,
                                                     RSMTimecardDetailsData timecardDetails, RSMSchActiveUsersData associateDetails) {
        final RSMTimecardPunchAuditFragment instance = new RSMTimecardPunchAuditFragment();
        instance.setLabel(previousTitle);
        final Bundle args = new Bundle();
        this.punchData = punchData;
        args.putSerializable("PunchData", punchData);
        args.putSerializable("TimecardDetails", timecardDetails);
        args.putSerializable("AssociateDetails", associateDetails);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View parentLayout = inflater.inflate(R.layout.timecard_audit_fragment, container, false);
        // Views are bound on parentLayout, while the wrapped view is the one returned to be
        // attached.
        final View finalView = wrapInZoomLayout(parentLayout);
        try {
            ButterKnife.bind(this, parentLayout);
            final Bundle arguments = this.getArguments();
            // Read from the shared TempDataStore under LOGIN_CONTEXT_DATA, not from the fragment
            // arguments.
            loginContextData = (String) TempDataStore.getInstance()
                    .getData(new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA");
            // requireNonNull turns missing arguments into an exception, which the catch below only
            // logs, so no lists get set up.
            this.timecardDetails = (RSMTimecardDetailsData) Objects.requireNonNull(arguments).getSerializable("TimecardDetails");
            this.punchData = (RSMTimecardPunchData) arguments.getSerializable("PunchData");
            progressLayout = (LinearLayout) parentLayout.findViewById(R.id.progressBar_ll);
            emptyView = (TextView) parentLayout.findViewById(R.id.empty_view);
            // An absent or empty timecard audit list skips all list setup and shows the empty
            // view; collectAudits iterates timecardDetails.getAudit() without its own check and
            // relies on this one.
            if (timecardDetails != null && !CommonUtils.isCollectionEmpty(timecardDetails.getAudit())) {
                if (getResources().getBoolean(R.bool.isTab)) {
                    fixed_recycler_view = (RecyclerView) parentLayout.findViewById(R.id.fixed_recycler_view);
                    scroll_recycler_view = (RecyclerView) parentLayout.findViewById(R.id.scroll_recycler_view);
                    final LinearLayoutManager fixedcolumnlayout = new LinearLayoutManager(getContext());
                    fixedcolumnlayout.setOrientation(LinearLayoutManager.VERTICAL);
                    fixedcolumnlayout.setSmoothScrollbarEnabled(true);
                    fixed_recycler_view.setLayoutManager(fixedcolumnlayout);
                    fixed_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                    // A one-column grid lays the scrollable rows out as a plain vertical list, row
                    // for row beside the fixed column.
                    final GridLayoutManager scrollablelayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
                    scroll_recycler_view.setLayoutManager(scrollablelayoutManager);
                    scroll_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                    // On tablets the task runs only when this punch has audits of its own;
                    // otherwise the empty view shows.
                    if (punchData != null && !CommonUtils.isCollectionEmpty(punchData.getAudits())) {
                        new AuditLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Keep the fixed and the scrollable list scrolling together.
                    final RecyclerView.OnScrollListener[] scrollListeners = new RecyclerView.OnScrollListener[2];
                    // The array lets each listener refer to the other even though the second one
                    // is created after the first.
                    scrollListeners[0] = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView fixedecycler, int dx, int dy) {
                            super.onScrolled(fixedecycler, dx, dy);
                            // Taking the fixed list's own listener off before scrollBy stops it
                            // from scrolling this list back in turn, which would bounce the two
                            // lists off each other; it is put back right after.
                            fixed_recycler_view.removeOnScrollListener(scrollListeners[1]);
                            fixed_recycler_view.scrollBy(dx, dy);
                            fixed_recycler_view.addOnScrollListener(scrollListeners[1]);
                        }
                    };
                    scrollListeners[1] = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView scrollablerecycler, int dx, int dy) {
                            super.onScrolled(scrollablerecycler, dx, dy);
                            // Mirror of the first listener: the scrollable list's listener is
                            // removed while that list is moved by the fixed list's delta, then
                            // restored.
                            scroll_recycler_view.removeOnScrollListener(scrollListeners[0]);
                            scroll_recycler_view.scrollBy(dx, dy);
                            scroll_recycler_view.addOnScrollListener(scrollListeners[0]);
                        }
                    };
                    // Each list carries the listener that moves the other one: the fixed list
                    // moves the scrollable one through index 1, and the scrollable list moves the
                    // fixed one through index 0.
                    fixed_recycler_view.addOnScrollListener(scrollListeners[1]);
                    scroll_recycler_view.addOnScrollListener(scrollListeners[0]);
                } else {
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    rvAuditList.setLayoutManager(mLayoutManager);
                    rvAuditList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                    rvAuditList.setItemAnimator(new DefaultItemAnimator());
                    // On phones the task starts without checking the punch's audits; if there are
                    // none, collectAudits returns an empty list and displayAudits shows the empty
                    // view.
                    new AuditLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // Any failure during setup is only logged, and the inflated view is still returned.
            AppLogger.error(logTag, ex);
        }
        return finalView;
    }


    /**
     * Phone-only display: a non-empty list gets a TimecardAuditAdapter whose selection callback
     * passes the tapped detail to the details screen as the auditData extra; a null or empty list
     * shows emptyView.
     */
    private void displayAudits(ArrayList<RSMTimecardAuditDetailData> audits) {
        if (!CommonUtils.isCollectionEmpty(audits)) {
            rvAuditList.setAdapter(new TimecardAuditAdapter(getActivity(), audits, loginContextData, new TimecardAuditAdapter.OnAuditSelectedListener() {
                @Override
                public void onAuditSelected(RSMTimecardAuditDetailData auditData) {
                    try {
                        // Open the audit details screen
                        Intent intent = new Intent(getActivity(), RSMAuditDetailsActivity.class);
                        intent.putExtra("auditData", auditData);
                        startActivityForResult(intent, 123);
                    } catch (Exception ex) {
                        AppLogger.error(logTag, ex);
                    }
                }
            }));
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // Merge Audit in one List to handle adapter on table view.
    private ArrayList<RSMTimecardAuditDetailData> collectAudits() {
        // Stays empty when punchData is null or has no audits, so the method never returns null.
        ArrayList<RSMTimecardAuditDetailData> allAudits = new ArrayList<>();
        if (punchData != null && punchData.getAudits() != null && punchData.getAudits().size() > 0) {
            // For each audit on the punch, every timecard audit with the same id contributes all
            // of its detail rows; a punch audit with no match adds nothing, and a repeated id adds
            // the same details again. Example: punch audits 7 and 9 against timecard audits 7 (two
            // details) and 8 give two rows, both from audit 7.
            for (RSMTimecardPunchAudit punchAudit : punchData.getAudits()) {
                for (RSMTimecardAuditData parentaudit : timecardDetails.getAudit()) {
                    if (punchAudit.getAuditId() == parentaudit.getAuditId()) {
                        for (RSMTimecardAuditDetailData detail : parentaudit.getAuditDetails()) {
                            // The detail objects held by timecardDetails are changed in place:
                            // each is stamped with its parent audit's person, time, user, user
                            // name, source, approval status and id, so a row carries those values
                            // without a reference to its parent.
                            detail.setPersonId(parentaudit.getPersonId());
                            detail.setAuditTime(parentaudit.getAuditTime());
                            detail.setAuditUser(parentaudit.getAuditUser());
                            detail.setAuditUserName(parentaudit.getAuditUserName());
                            detail.setAuditSource(parentaudit.getAuditSource());
                            detail.setApprovalStatus(parentaudit.getApprovalStatus());
                            detail.setAuditId(parentaudit.getAuditId());
                            allAudits.add(detail);
                            // Sorting after each insertion keeps allAudits ordered by
                            // RSMTimecardAuditFragment's AuditTimeComparator, so the list is in
                            // that order when returned.
                            Collections.sort(allAudits, new RSMTimecardAuditFragment.AuditTimeComparator());
                        }
                    }
                }
            }
        }
        return allAudits;
    }
}
