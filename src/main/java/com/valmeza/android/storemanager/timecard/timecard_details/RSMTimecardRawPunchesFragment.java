/*
 * Shows an associate's raw timecard punches, read from the shared TempDataStore, either as two
 * recyclers that scroll together on tablets or as a list with date headers on phones. onCreateView
 * inflates and binds the layout and reads the timecard details and selected associate. When there
 * are punches it starts RawPunchesLoadTask; otherwise it shows the empty view. The task copies the
 * punches into the rawPunches field off the main thread, then onPostExecute groups them by punch
 * date and builds the adapters for the current flow. On phones the list is filtered by the date
 * bar selection and given per-date headers through createHeaderCallback.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StickyHeaderDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.RawPunchesAdapter;
import com.valmeza.android.storemanager.timecard.adapter.TimecardRawPunchesAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardRawPunchesData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class RSMTimecardRawPunchesFragment extends PrintOptions {
    private static final String logTag = "$" + RSMTimecardRawPunchesFragment.class.getSimpleName() + "$";
    @Bind(R.id.fixed_recycler_view)
    RecyclerView fixed_recycler_view;
    @Bind(R.id.scroll_recycler_view)
    RecyclerView scroll_recycler_view;
    @Bind(R.id.mainLL)
    LinearLayout mainLL;
    @Bind(R.id.phoneListLL)
    LinearLayout phoneListLL;
    @Bind(R.id.phone_recycler_view)
    RecyclerView phone_recycler_view;

    private RSMTimecardDetailsData timecardDetails;
    private RSMSchActiveUsersData activeUsers;
    private LinearLayout progressBar;
    private TextView emptyView;
    /**
     * Filled by loadRawPunches on the executor thread and handed to onPostExecute; onCreateView
     * clears it before each load because loading appends rather than replaces.
     */
    private ArrayList<RSMTimecardRawPunchesData> rawPunches = new ArrayList<>();

    /**
     * The week start date is stored under the "weekStartDate" argument key. The label is set on the
     * new fragment, not on this instance.
     */
    public RSMTimecardRawPunchesFragment newInstance(String label, String weekStartDate) {
        RSMTimecardRawPunchesFragment fragment = new RSMTimecardRawPunchesFragment();
        fragment.setLabel(label);
        Bundle args = new Bundle();
        args.putString("weekStartDate", weekStartDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.timecard_raw_punches_fragment, container, false);
        // The wrapped view is what gets returned, while ButterKnife binding and the findViewById
        // lookups below use rootView, the inflated layout inside it.
        View view = wrapInZoomLayout(rootView);
        try {
            ButterKnife.bind(this, rootView);
            getArguments();
            // Both objects are expected in TempDataStore under these keys before the view is
            // created; null details or an empty raw punch list lead to the empty view below.
            timecardDetails = (RSMTimecardDetailsData) TempDataStore.getInstance().getObject(new TypeToken<RSMTimecardDetailsData>() {}.getType(), "TIMECARD_DETAILS_DATA");
            activeUsers=(RSMSchActiveUsersData)TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {}.getType(), "SELECTED_ASSOCIATE");
            progressBar = rootView.findViewById(R.id.progressBar_ll);
            emptyView = rootView.findViewById(R.id.empty_view);
            if (timecardDetails != null && !CommonUtils.isCollectionEmpty(timecardDetails.getRawPunches())) {
                // The isTab resource flag picks the flow here and again in onPostExecute, so both
                // places take the same branch for a given configuration.
                if (getResources().getBoolean(R.bool.isTab)) {
                    // tablet flow: the same data is shown in two recyclers that scroll together
                    fixed_recycler_view = rootView.findViewById(R.id.fixed_recycler_view);
                    scroll_recycler_view = rootView.findViewById(R.id.scroll_recycler_view);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    linearLayoutManager.setSmoothScrollbarEnabled(true);
                    fixed_recycler_view.setLayoutManager(linearLayoutManager);
                    fixed_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

                    // A one-span vertical grid stacks rows like the fixed column's linear layout,
                    // so rows of the two recyclers can line up side by side.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),
                            1, GridLayoutManager.VERTICAL, false);

                    scroll_recycler_view.setLayoutManager(gridLayoutManager);
                    scroll_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

                    // Cleared before the task starts because loadRawPunches appends to this list;
                    // without it a recreated view would show each punch twice.
                    rawPunches.clear();
                    emptyView.setVisibility(View.GONE);
                    mainLL.setVisibility(View.VISIBLE);
                    phoneListLL.setVisibility(View.GONE);
                    new RawPunchesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // each recyclerView mirrors the scroll events of the other
                    final RecyclerView.OnScrollListener[] scrollListeners = new RecyclerView.OnScrollListener[2];

                    // Attached to scroll_recycler_view, it moves fixed_recycler_view by the same
                    // dx and dy. Fixed's own listener is detached during scrollBy so the mirrored
                    // move does not scroll the first recycler back again and loop.
                    scrollListeners[0] = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            fixed_recycler_view.removeOnScrollListener(scrollListeners[1]);
                            fixed_recycler_view.scrollBy(dx, dy);
                            fixed_recycler_view.addOnScrollListener(scrollListeners[1]);
                        }
                    };
                    // Mirror of the listener above: attached to fixed_recycler_view, it moves
                    // scroll_recycler_view while that recycler's listener is detached.
                    scrollListeners[1] = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            scroll_recycler_view.removeOnScrollListener(scrollListeners[0]);
                            scroll_recycler_view.scrollBy(dx, dy);
                            scroll_recycler_view.addOnScrollListener(scrollListeners[0]);
                        }
                    };
                    fixed_recycler_view.addOnScrollListener(scrollListeners[1]);
                    scroll_recycler_view.addOnScrollListener(scrollListeners[0]);
                }
                else {
                    // phone flow
                    rawPunches.clear();
                    // The phone flow leaves view visibility to onPostExecute, which chooses the
                    // list or the empty view after filtering by date.
                    new RawPunchesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
            else {
                // No punches: only the empty view is shown and no load task runs.
                emptyView.setVisibility(View.VISIBLE);
                mainLL.setVisibility(View.GONE);
                phoneListLL.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return view;
    }



    /**
     * Called from doInBackground on the executor thread; it returns the field itself, so the task
     * result and rawPunches are the same list.
     */
    private ArrayList<RSMTimecardRawPunchesData> loadRawPunches() {
        rawPunches.addAll(timecardDetails.getRawPunches());
        return rawPunches;
    }

    /**
     * Started once per onCreateView when punches exist; onPreExecute shows the progress bar before
     * the background copy.
     */
    public class RawPunchesLoadTask extends AsyncTask<Void, Integer, ArrayList<RSMTimecardRawPunchesData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<RSMTimecardRawPunchesData> doInBackground(Void... voids) {
            return loadRawPunches();
        }

        @Override
        protected void onPostExecute(ArrayList<RSMTimecardRawPunchesData> list) {
            try {
                // The load can finish after the fragment is detached; in that case no view or
                // resource is touched.
                if (RSMTimecardRawPunchesFragment.this.isAdded()) {
                    super.onPostExecute(list);
                    // Groups punches by punch date in ascending key order, keeping list order
                    // within each date; this local map shadows the rawPunches field.
                    TreeMap<Integer, List<RSMTimecardRawPunchesData>> rawPunches = new TreeMap<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (rawPunches.containsKey(list.get(i).getPunchDate())) {
                            rawPunches.get(list.get(i).getPunchDate()).add(list.get(i));
                        } else {
                            List<RSMTimecardRawPunchesData> newRawPunches = new ArrayList<>();
                            newRawPunches.add(list.get(i));
                            rawPunches.put(list.get(i).getPunchDate(), newRawPunches);
                        }
                    }
                    // On tablets the first punch of each date, in list order, is flagged to show
                    // its date, so punches dated A, A, B flag the first and third. Both adapters
                    // receive the same list, so their rows correspond.
                    if (RSMTimecardRawPunchesFragment.this.getActivity().getResources().getBoolean(R.bool.isTab)) {
                        for (Map.Entry<Integer, List<RSMTimecardRawPunchesData>> entry : rawPunches.entrySet()) {
                            entry.getValue().get(0).setDateTobeDisplayed(true);
                        }
                        scroll_recycler_view.setAdapter(new TimecardRawPunchesAdapter(context, list, activeUsers, timecardDetails));
                        fixed_recycler_view.setAdapter(new RawPunchesAdapter(context, list, timecardDetails));
                    }
                    else {
                        // Date bar state from TempDataStore: either every date is kept, or only
                        // the date whose key, as a string, equals SELECTED_DATE.
                        boolean allDatesSelected = TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED");
                        String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
                        List<RSMTimecardRawPunchesData> punchesDataList = new ArrayList<>();
                        // The TreeMap orders the grouped dates ascending, so punchesDataList is
                        // filled date by date, which the sticky header logic needs to find where
                        // each date begins.
                        TreeMap<Integer, List<RSMTimecardRawPunchesData>> filteredDate = new TreeMap<>(RfxCollectionUtils.getHashMapFromListGroupedByProperty(list, "punchDate"));

                        for (Map.Entry<Integer, List<RSMTimecardRawPunchesData>> entry : filteredDate.entrySet()) {
                            Integer key = entry.getKey();
                            if (allDatesSelected) {
                                List<RSMTimecardRawPunchesData> value = entry.getValue();
                                RSMTimecardRawPunchesData headerPunch = new RSMTimecardRawPunchesData();
                                headerPunch.setDateTobeDisplayed(true);
                                headerPunch.setPunchDate(key);
                                punchesDataList.addAll(value);
                            } else if (String.valueOf(key).equals(selectedDate)) {
                                List<RSMTimecardRawPunchesData> value = entry.getValue();
                                RSMTimecardRawPunchesData headerPunch = new RSMTimecardRawPunchesData();
                                headerPunch.setDateTobeDisplayed(true);
                                headerPunch.setPunchDate(key);
                                punchesDataList.addAll(value);
                            }
                        }
                        // The adapter and the header callback read the same punchesDataList, so
                        // header positions match adapter positions.
                        if (!CommonUtils.isCollectionEmpty(punchesDataList)) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            phone_recycler_view.setLayoutManager(linearLayoutManager);
                            phone_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                            phone_recycler_view.addItemDecoration(
                                    new StickyHeaderDecoration((int) getResources().getDimension(R.dimen.rsm_list_header_height),
                                            true,
                                            createHeaderCallback(punchesDataList)));
                            phone_recycler_view.setAdapter(new com.valmeza.android.storemanager.timecard.phone.adapter.RawPunchesAdapter(context, punchesDataList, timecardDetails));
                            emptyView.setVisibility(View.GONE);
                            mainLL.setVisibility(View.GONE);
                            phoneListLL.setVisibility(View.VISIBLE);
                        }
                        else {
                            // The empty message depends on whether all dates or a single date was
                            // requested.
                            if (allDatesSelected) {
                                emptyView.setText(getResources().getString(R.string.R_1000000000066));
                            } else {
                                emptyView.setText(getResources().getString(R.string.R_1000000001193));
                            }
                            emptyView.setVisibility(View.VISIBLE);
                            mainLL.setVisibility(View.GONE);
                            phoneListLL.setVisibility(View.GONE);
                        }
                    }
                    // Reached only on the added-fragment path without an exception; otherwise the
                    // progress bar stays as onPreExecute left it.
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }

        }
    }

    /**
     * A position starts a header when it is the first row or its punch date differs from the row
     * before it: dates A, A, B give headers at positions 0 and 2.
     */
    private StickyHeaderDecoration.HeaderAdapter createHeaderCallback(final List<RSMTimecardRawPunchesData> punches) {
        return new StickyHeaderDecoration.HeaderAdapter() {

            @Override
            public boolean isHeaderPosition(int position) {
                return position == 0 || punches.get(position).getPunchDate() != punches.get(position - 1).getPunchDate();
            }

            @Override
            public CharSequence getHeaderText(int position) {
                // Header text is the raw punch date number as a string; the visible label is set
                // in bindHeader.
                return String.valueOf(punches.get(position).getPunchDate());
            }

            @Override
            public void bindHeader(View headerView, int position) {
                try {
                    TextView timeTv = headerView.findViewById(R.id.textViewHeader);
                    RSMTimecardRawPunchesData punch = punches.get(position);
                    // Punch dates are yyyyMMdd numbers; the header shows them reformatted with
                    // DateFormats.weekdayCommaDayMonth. If parsing fails, the error is logged and
                    // the header's text is not set.
                    DateFormat dateformat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date punchDate = dateformat.parse(String.valueOf(punch.getPunchDate()));
                    DateFormat dateformat2 = new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault());
                    timeTv.setText(dateformat2.format(punchDate));
                } catch (ParseException e) {
                    AppLogger.error(logTag, e);
                }
            }
            @Override
            public int getHeaderLayoutId() {
                return R.layout.rsm_openshift_list_header;
            }
        };
    }
}
