/*
 * Shows a timecard's audit entries, read from TempDataStore, either as a two-pane table on tablets
 * or as one day-grouped list on phones. onCreateView binds the views, reads the login context and
 * timecard details, then picks a path from the isTab resource flag. On tablets, AuditLoadTask
 * flattens every audit's detail rows off the main thread and hands the same list to a fixed-column
 * adapter and a scrolling adapter whose lists follow each other's scrolling. On phones,
 * loadAuditDetails builds day groups, newest day first, filtered by the date-bar selection, and
 * setupAuditList shows them under sticky day headers.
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
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StickyHeaderDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.adapter.TimecardAuditFixedDetailAdapter;
import com.valmeza.android.storemanager.timecard.adapter.TimecardAuditScrollDetailAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAuditData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAuditDetailData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.phone.RSMAuditDetailsActivity;
import com.valmeza.android.storemanager.timecard.phone.adapter.TimecardAuditAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class RSMTimecardAuditFragment extends PrintOptions
{
    /**
     * The tag is the simple class name between dollar signs and is passed to every AppLogger.error
     * call here.
     */
    private static final String logTag = "$" + RSMTimecardAuditFragment.class.getSimpleName() + "$";

    /**
     * Builds a separate fragment with the label and an empty argument Bundle; nothing about the
     * instance it is called on carries over to the result.
     */
    public RSMTimecardAuditFragment newInstance(String label)
    {
        RSMTimecardAuditFragment fragment = new RSMTimecardAuditFragment();
        fragment.setLabel(label);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Taken from TempDataStore under TIMECARD_DETAILS_DATA; its audit list feeds both the tablet
     * and phone paths.
     */
    private RSMTimecardDetailsData timecardDetails;
    @Bind(R.id.fixed_recycler_view)     RecyclerView fixed_recycler_view;
    @Bind(R.id.scroll_recycler_view)    RecyclerView scroll_recycler_view;
    @Bind(R.id.rvAuditList)             RecyclerView rvAuditList;
    private LinearLayout progressBar;
    private String loginContext;
    /**
     * Phone-only result of loadAuditDetails, which appends to it, so it must be a fresh list
     * before that call.
     */
    private ArrayList<RSMTimecardAuditDetailData> auditDetails;
    /**
     * Shared day format for the sticky header callbacks, so header text and header-change checks
     * use the same day string.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.timecard_audit_fragment, container, false);
        // The zoom wrapper is what gets returned, but bindings and findViewById calls use
        // rootView, the inflated layout inside it.
        View view = wrapInZoomLayout(rootView);
        try
        {
            ButterKnife.bind(this, rootView);
            getArguments();
            loginContext = (String) TempDataStore.getInstance().getObject(new TypeToken<String>(){}.getType(), "LOGIN_CONTEXT_DATA");

            timecardDetails = (RSMTimecardDetailsData) TempDataStore.getInstance().getObject(new TypeToken<RSMTimecardDetailsData>(){}.getType(), "TIMECARD_DETAILS_DATA");
            progressBar = (LinearLayout) rootView.findViewById(R.id.progressBar_ll);
            LinearLayoutManager layoutManager;
            TextView empty_view = (TextView) rootView.findViewById(R.id.empty_view);
            // With no details or an empty audit list, only the empty view is made visible, with
            // whatever text the layout gives it.
            if(timecardDetails != null && !CommonUtils.isCollectionEmpty(timecardDetails.getAudit()))
            {
                if(getResources().getBoolean(R.bool.isTab))
                {
                    fixed_recycler_view = (RecyclerView) rootView.findViewById(R.id.fixed_recycler_view);
                    scroll_recycler_view = (RecyclerView) rootView.findViewById(R.id.scroll_recycler_view);

                    layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    layoutManager.setSmoothScrollbarEnabled(true);
                    fixed_recycler_view.setLayoutManager(layoutManager);
                    fixed_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                    // A one-span grid lays out as a single vertical column, matching the row order
                    // of the fixed list beside it.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
                    scroll_recycler_view.setLayoutManager(gridLayoutManager);
                    scroll_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

                    RecyclerView.OnScrollListener[] scrollListeners = new RecyclerView.OnScrollListener[2];

                    // keep both lists scrolled in sync without feedback loops
                    scrollListeners[0] = new RecyclerView.OnScrollListener()
                    {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                        {
                            super.onScrolled(recyclerView, dx, dy);
                            fixed_recycler_view.removeOnScrollListener(scrollListeners[1]);
                            fixed_recycler_view.scrollBy(dx, dy);
                            fixed_recycler_view.addOnScrollListener(scrollListeners[1]);
                        }
                    };

                    // Mirror of the listener above: fixed-list scrolling drives the scrolling
                    // list, with that list's listener detached during the echo.
                    scrollListeners[1] = new RecyclerView.OnScrollListener()
                    {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                        {
                            super.onScrolled(recyclerView, dx, dy);
                            scroll_recycler_view.removeOnScrollListener(scrollListeners[0]);
                            scroll_recycler_view.scrollBy(dx, dy);
                            scroll_recycler_view.addOnScrollListener(scrollListeners[0]);
                        }
                    };
                    fixed_recycler_view.addOnScrollListener(scrollListeners[1]);
                    scroll_recycler_view.addOnScrollListener(scrollListeners[0]);

                    AuditLoadTask auditLoadTask = new AuditLoadTask();
                    // Uses the thread pool executor, so the flattening does not queue behind other
                    // AsyncTasks on the serial executor.
                    auditLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                else
                {
                    // A fresh list is needed because loadAuditDetails only appends.
                    auditDetails = new ArrayList<>();
                    loadAuditDetails();

                    // An empty result means either no audits matched the selected date or loading
                    // failed inside its catch. The message then depends on whether the date bar is
                    // on "all".
                    if(!CommonUtils.isCollectionEmpty(auditDetails))
                    {
                        setupAuditList();
                    }
                    else
                    {
                        if(TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED"))
                        {
                            empty_view.setText(getResources().getString(R.string.R_1000000000064));
                        }
                        else
                        {
                            empty_view.setText(getResources().getString(R.string.R_1000000001192));
                        }

                        empty_view.setVisibility(View.VISIBLE);
                    }
                }
            }
            else
            {
                empty_view.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            // Any failure while setting up is only logged, and the wrapped view is still returned,
            // possibly with lists left empty.
            AppLogger.error(logTag, e);
        }
        return view;
    }

    /**
     * Phone list: dividers, sticky day headers computed from auditDetails, and an adapter whose
     * row taps start RSMAuditDetailsActivity with the chosen entry under "auditData" and request
     * code 123.
     */
    private void setupAuditList()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvAuditList.setLayoutManager(layoutManager);
        rvAuditList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rvAuditList.addItemDecoration(new StickyHeaderDecoration((int) getResources().getDimension(R.dimen.rsm_list_header_height), true, createHeaderCallback(auditDetails)));
        rvAuditList.setItemAnimator(new DefaultItemAnimator());
        TimecardAuditAdapter adapter = new TimecardAuditAdapter(getActivity(), auditDetails, loginContext, new TimecardAuditAdapter.OnAuditSelectedListener()
        {
            @Override
            public void onAuditSelected(RSMTimecardAuditDetailData data)
            {
                try
                {
                    Intent auditIntent = new Intent(getActivity(), RSMAuditDetailsActivity.class);
                    auditIntent.putExtra("auditData", data);
                    startActivityForResult(auditIntent, 123);
                }
                catch (Exception e)
                {
                    AppLogger.error(logTag, e);
                }
            }
        });

        rvAuditList.setAdapter(adapter);
    }

    /**
     * Header callbacks read positions straight from the given list, so it must be the same list,
     * in the same order, that the adapter shows.
     */
    private StickyHeaderDecoration.HeaderAdapter createHeaderCallback(final List<RSMTimecardAuditDetailData> auditDetails)
    {
        return new StickyHeaderDecoration.HeaderAdapter()
        {
            @Override
            public boolean isHeaderPosition(int pos)
            {
                boolean isHeaderPosition;
                // The first row always starts a header, which also keeps the pos - 1 lookup below
                // from reaching index -1.
                if (pos == 0)
                {
                    return true;
                }
                // Audit times are yyyyMMddHHmmss digit strings. Both neighbours are reduced to
                // their display day, and a header starts only where the day changes. Two rows from
                // the same day, at different times, give equal strings and so no header.
                try
                {
                    // compare current day to previous day
                    String inDateStr1 = String.valueOf(auditDetails.get(pos).getAuditTime());

                    // Locale.ENGLISH keeps the parsing of the digit pattern independent of the
                    // device locale.
                    SimpleDateFormat inServerFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);

                    Date date = inServerFormat.parse(inDateStr1);
                    String thisDate = displayDateFormat.format(date);

                    String inDateStr2 = String.valueOf(auditDetails.get(pos - 1).getAuditTime());

                    SimpleDateFormat inShiftFormat2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);

                    Date date2 = inShiftFormat2.parse(inDateStr2);
                    String previousDate = displayDateFormat.format(date2);
                    isHeaderPosition = !thisDate.equals(previousDate);
                }
                catch (ParseException e)
                {
                    // A time that will not parse counts as "no new header", so that row joins the
                    // previous day's group.
                    isHeaderPosition = false;
                    AppLogger.error(logTag, e);
                }
                return isHeaderPosition;
            }

            @Override
            public CharSequence getHeaderText(int pos)
            {
                CharSequence result;
                try
                {
                    String inDateStr1 = String.valueOf(auditDetails.get(pos).getAuditTime());
                    SimpleDateFormat inServerFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    Date date1 = inServerFormat.parse(inDateStr1);
                    result = displayDateFormat.format(date1);
                }
                catch (ParseException e)
                {
                    AppLogger.error(logTag, e);
                    // On a parse failure, the header text falls back to the raw numeric audit time
                    // of the row before pos.
                    String inDateStr1 = String.valueOf(auditDetails.get(pos - 1).getAuditTime());
                    result = inDateStr1;
                }
                return result;
            }

            @Override
            public void bindHeader(View view, int pos)
            {
                // Any failure while binding is logged and leaves the header view's earlier text in
                // place.
                try
                {
                    TextView header_date = (TextView) view.findViewById(R.id.textViewHeader);
                    String inDateStr1 = String.valueOf(auditDetails.get(pos).getAuditTime());
                    SimpleDateFormat inServerFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    Date date1 = inServerFormat.parse(inDateStr1);
                    String shiftDate = displayDateFormat.format(date1);
                    header_date.setText(shiftDate);
                }
                catch (Exception e)
                {
                    AppLogger.error(logTag, e);
                }
            }

            @Override
            public int getHeaderLayoutId()
            {
                return R.layout.rsm_openshift_list_header;
            }
        };
    }

    /**
     * Works in two passes: it stamps each audit with its day, then groups audits by that day and
     * copies the matching detail rows into auditDetails. Any exception, such as an audit time
     * shorter than 8 characters, stops loading and keeps only the rows already appended.
     */
    public void loadAuditDetails()
    {
        try
        {
            for(RSMTimecardAuditData auditData : timecardDetails.getAudit())
            {
                // The first 8 characters of a yyyyMMddHHmmss time are its yyyyMMdd day. Parsing
                // and reformatting them gives an Integer day key that sorts in calendar order.
                String auditTime = String.valueOf(auditData.getAuditTime()).substring(0, 8);
                SimpleDateFormat shift = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date shiftDate = shift.parse(auditTime);
                SimpleDateFormat reference = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                auditData.setAuditDate(Integer.valueOf(reference.format(shiftDate)));
            }

            Map<Integer, List<RSMTimecardAuditData>> sortedAuditGroups = RfxCollectionUtils.getHashMapFromListGroupedByProperty(timecardDetails.getAudit(), "auditDate");

            // A TreeMap sorts the Integer day keys ascending, and descendingMap walks them from
            // the newest day to the oldest.
            TreeMap<Integer, List<RSMTimecardAuditData>> sortedAuditGroupTreeMap = new TreeMap<>(sortedAuditGroups);
            NavigableMap<Integer, List<RSMTimecardAuditData>> reversedGroups = sortedAuditGroupTreeMap.descendingMap();

            ArrayList<RSMTimecardAuditDetailData> auditList = new ArrayList<>();

            // With "all" selected, every day group is added. Otherwise only the group whose day
            // key, turned into a string, equals SELECTED_DATE, so that value must be the same
            // yyyyMMdd digits.
            boolean isAllDatesSelected = TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED");
            String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");

            for(Map.Entry<Integer, List<RSMTimecardAuditData>> groupings : reversedGroups.entrySet())
            {
                Integer auditDate = groupings.getKey();

                if(isAllDatesSelected)
                {
                    List<RSMTimecardAuditData> auditGroupData = groupings.getValue();

                    RSMTimecardAuditDetailData header = new RSMTimecardAuditDetailData();
                    header.setHeader(true);

                    SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date date = format2.parse(String.valueOf(auditDate));
                    header.setHeaderText(new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault()).format(date));

                    for(int a = 0; a < auditGroupData.size(); a++)
                    {
                        RSMTimecardAuditData data = auditGroupData.get(a);

                        List<RSMTimecardAuditDetailData> auditDetailDataList = auditGroupData.get(a).getAuditDetails();

                        // Each detail row is given its parent audit's person, time, user, source,
                        // status, id and profile id by setters on the same objects, so the
                        // timecard's own detail objects are changed too.
                        for(RSMTimecardAuditDetailData auditDetailData : auditDetailDataList)
                        {
                            auditDetailData.setPersonId(data.getPersonId());
                            auditDetailData.setAuditTime(data.getAuditTime());
                            auditDetailData.setAuditUser(data.getAuditUser());
                            auditDetailData.setAuditUserName(data.getAuditUserName());
                            auditDetailData.setAuditSource(data.getAuditSource());
                            auditDetailData.setApprovalStatus(data.getApprovalStatus());
                            auditDetailData.setAuditId(data.getAuditId());
                            auditDetailData.setAuditUserProfileId(data.getAuditUserProfileId());

                            auditList.add(auditDetailData);
                        }
                    }

                    // Sorting per day keeps days in the descending order from the map, with rows
                    // inside a day newest first. Clearing afterwards lets the next day reuse the
                    // buffer.
                    Collections.sort(auditList, new AuditTimeComparator());
                    auditDetails.addAll(auditList);
                    auditList.clear();
                }
                else if(String.valueOf(auditDate).equals(selectedDate))
                {
                    List<RSMTimecardAuditData> auditGroupData = groupings.getValue();

                    for(int a = 0; a < auditGroupData.size(); a++)
                    {
                        RSMTimecardAuditData data = auditGroupData.get(a);

                        List<RSMTimecardAuditDetailData> auditDetailDataList = auditGroupData.get(a).getAuditDetails();

                        for(RSMTimecardAuditDetailData auditDetailData : auditDetailDataList)
                        {
                            auditDetailData.setPersonId(data.getPersonId());
                            auditDetailData.setAuditTime(data.getAuditTime());
                            auditDetailData.setAuditUser(data.getAuditUser());
                            auditDetailData.setAuditUserName(data.getAuditUserName());
                            auditDetailData.setAuditSource(data.getAuditSource());
                            auditDetailData.setApprovalStatus(data.getApprovalStatus());
                            auditDetailData.setAuditId(data.getAuditId());
                            auditDetailData.setAuditUserProfileId(data.getAuditUserProfileId());

                            auditList.add(auditDetailData);
                        }
                    }

                    Collections.sort(auditList, new AuditTimeComparator());
                    auditDetails.addAll(auditList);
                    auditList.clear();
                }
            }
        }
        catch (Exception e)
        {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Tablet flattening: every audit's detail rows, across all days, stamped with parent fields
     * the same way and sorted newest first, with no day grouping or date filter. Runs on the
     * AsyncTask's background thread.
     */
    private ArrayList<RSMTimecardAuditDetailData> flattenAuditDetails()
    {
        ArrayList<RSMTimecardAuditDetailData> auditList = new ArrayList<>();
        for(int a = 0; a < timecardDetails.getAudit().size(); a++)
        {
            RSMTimecardAuditData data = timecardDetails.getAudit().get(a);
            List<RSMTimecardAuditDetailData> auditDetailDataList = timecardDetails.getAudit().get(a).getAuditDetails();
            for(RSMTimecardAuditDetailData auditDetailData : auditDetailDataList)
            {
                auditDetailData.setPersonId(data.getPersonId());
                auditDetailData.setAuditTime(data.getAuditTime());
                auditDetailData.setAuditUser(data.getAuditUser());
                auditDetailData.setAuditUserName(data.getAuditUserName());
                auditDetailData.setAuditSource(data.getAuditSource());
                auditDetailData.setApprovalStatus(data.getApprovalStatus());
                auditDetailData.setAuditId(data.getAuditId());
                auditDetailData.setAuditUserProfileId(data.getAuditUserProfileId());
                auditList.add(auditDetailData);

                // The sort runs after each add. The final order equals one sort at the end, just
                // with repeated work.
                Collections.sort(auditList, new AuditTimeComparator());
            }
        }
        return auditList;
    }

    /**
     * Raw AsyncTask as an inner class, so it reads the fragment's views and data. onPreExecute and
     * onPostExecute run on the main thread, doInBackground on the executor thread.
     */
    public class AuditLoadTask extends AsyncTask
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // The params array is cast to Void[] because the only call site passes new Void[0].
            return buildDetailList((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object list)
        {
            // The Object from doInBackground is the ArrayList built by buildDetailList, so this
            // cast matches it.
            showDetailList((ArrayList<RSMTimecardAuditDetailData>) list);
        }

        protected ArrayList<RSMTimecardAuditDetailData> buildDetailList(Void... params)
        {
            return flattenAuditDetails();
        }

        protected void showDetailList(ArrayList<RSMTimecardAuditDetailData> list)
        {
            super.onPostExecute(list);

            // Both adapters get the same list instance, so row i in the fixed pane and row i in
            // the scrolling pane describe the same audit detail, which the synced scrolling relies
            // on.
            scroll_recycler_view.setAdapter(new TimecardAuditScrollDetailAdapter(context, list, loginContext, timecardDetails));
            fixed_recycler_view.setAdapter(new TimecardAuditFixedDetailAdapter(context, list));

            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Raw Comparator: anything other than RSMTimecardAuditDetailData makes the cast throw
     * ClassCastException.
     */
    public static class AuditTimeComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            return compareByAuditTime((RSMTimecardAuditDetailData) o1, (RSMTimecardAuditDetailData) o2);
        }

        // newest audit time first
        public int compareByAuditTime(RSMTimecardAuditDetailData detailData1, RSMTimecardAuditDetailData detailData2)
        {
            // Arguments are swapped to give descending order: times 5 and 9 give Long.compare(9,
            // 5) = 1, so 5 sorts after 9. Long.compare also avoids the overflow a subtraction
            // could cause.
            return Long.compare(detailData2.getAuditTime(), detailData1.getAuditTime());
        }
    }
}
