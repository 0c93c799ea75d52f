/*
 * Shows one associate's shifts for the week that contains the date stored as SELECTED_DATE, with
 * one row of day labels and seven per-day lists from Sunday to Saturday. onCreateView inflates and
 * binds the layout, reads the associate from the fragment arguments, adds a label for each date of
 * that week, shows progress and calls fetchSchedule. fetchSchedule requests the associate's shifts
 * asynchronously. On a usable response it passes the body to showSchedule, which matches each
 * entry to a day by its start date key and fills that day's list. The activeUser field set in
 * onCreateView is what fetchSchedule reads, so the arguments from newInstance must be present
 * before the view is created.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.api.ScheduleApi;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMSchFriAdapter;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMSchMonAdapter;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMSchSatAdapter;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMSchSunAdapter;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMSchThuAdapter;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMSchTueAdapter;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMSchWedAdapter;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateDetailsScheduleData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class of type fragment contains the layout of associate's schedule details
 * View associate's weekly schedule by date
 */

public class RSMAssociateSchFragment extends PrintOptions {
    /**
     * The class name is wrapped in dollar signs and used as the tag for every log call in this
     * fragment.
     */
    private static final String logTag = "$"
            + RSMAssociateSchFragment.class.getSimpleName() + "$";

    @Bind(R.id.week_dates_ll)
    LinearLayout mWeekDatesLL;
    @Bind(R.id.associate_sch_ll)
    LinearLayout mScheduleLL;
    @Bind(R.id.err_schedule)
    TextView mSchErrTV;
    @Bind(R.id.lv_sunday)
    RecyclerView mSundayLV;
    @Bind(R.id.lv_monday)
    RecyclerView mMondayLV;
    @Bind(R.id.lv_tuesday)
    RecyclerView mTuesdayLV;
    @Bind(R.id.lv_wednesday)
    RecyclerView mWednesdayLV;
    @Bind(R.id.lv_thursday)
    RecyclerView mThursdayLV;
    @Bind(R.id.lv_friday)
    RecyclerView mFridayLV;
    @Bind(R.id.lv_saturday)
    RecyclerView mSaturdayLV;
    /**
     * The associate whose shifts are shown. It is read back from the PROFILE_DETAILS argument, and
     * its person id is sent with the request. If there are no arguments it stays null, and
     * fetchSchedule then ends in its catch block without sending a request.
     */
    private RSMSchActiveUsersData activeUser;

    /**
     * Instantiates schedule fragment with label
     *
     * @param label label of fragment
     * @return {@link RSMAssociateSchFragment} object
     */
    public RSMAssociateSchFragment newInstance(String label, RSMSchActiveUsersData mUsrDetails) {

        // A separate fragment is built and returned. The associate goes into the argument bundle
        // under PROFILE_DETAILS, the same key onCreateView reads, so it is kept with the
        // fragment's arguments.
        RSMAssociateSchFragment fragment = new RSMAssociateSchFragment();
        fragment.setLabel(label);
        Bundle args = new Bundle();
        args.putSerializable("PROFILE_DETAILS", mUsrDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater themedInflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the zoom wrapper is the view
        // handed back to the system.
        View view = themedInflater.inflate(R.layout.associate_schedule_fragment, container,
                false);
        // The wrapper is what onCreateView returns, while ButterKnife binds against the inner
        // layout that holds the annotated ids.
        View scrollingView = wrapInZoomLayout(view);
        try {
            // Binding must come first, because the header loop writes to mWeekDatesLL and
            // showSchedule later uses all of the bound views.
            ButterKnife.bind(this, view);
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                activeUser = (RSMSchActiveUsersData) bundle.getSerializable("PROFILE_DETAILS");
            }
            // SELECTED_DATE must be in yyyyMMdd form. If it fails to parse, a ParseException goes
            // to the catch below, so no labels are added and no fetch happens.
            DateFormat formatter1 = new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault());
            // The order of this list decides which day list each date fills. In showSchedule,
            // index 0 goes to the Sunday list and index 6 to the Saturday list. The entries must
            // also stay in yyyyMMdd digits, because showSchedule compares them as integers.
            final List<String> schDatesList = DateUtils.listDates(DateUtils.startOfWeek(formatter1.parse(TempDataStore.getInstance().getString("SELECTED_DATE"))),
                    DateUtils.endOfWeek(formatter1.parse(TempDataStore.getInstance().getString("SELECTED_DATE"))));
            for (int i = 0; i < schDatesList.size(); i++) {
                TextView textView = new TextView(getActivity());
                // A width of zero with weight 1 splits the header row evenly, so seven dates give
                // each label one seventh of the width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                Date date = new SimpleDateFormat("yyyyMMdd",
                        Locale.getDefault()).parse(schDatesList.get(i));
                // The label shows the abbreviated weekday and the two-digit day of the month,
                // formatted in the device locale.
                textView.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(date));
                textView.setTextSize(15);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);
                mWeekDatesLL.addView(textView);
            }
            // Progress is shown before the asynchronous request. Every callback path below calls
            // resetActivityTitle with an empty title.
            showProgress();
            fetchSchedule(schDatesList);

        } catch (Exception e) {
            // Any failure in the steps above is only logged. The wrapped view is still returned,
            // so the screen appears without labels or schedule.
            AppLogger.error(logTag, e);
        }
        return scrollingView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003085),
                logTag);
    }

    /*
     * Fetches schedule from server of the selected week
     */
    public void fetchSchedule(final List<String> schDatesList) {
        try {
            // context comes from the PrintOptions superclass. The request is sent with the
            // GEN_SHIFT_ID value from TempDataStore, the associate's person id and a true flag.
            ScheduleApi service = RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(context), context);
            // Make a call
            Call<List<RSMAssociateDetailsScheduleData>> getAssociateSch = service.getAssociateShifts(
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), activeUser.getPersonId(), true);
            // enqueue returns at once, and Retrofit calls one of the two callbacks later. On
            // Android these callbacks run on the main thread, which is why they can change views
            // directly.
            getAssociateSch.enqueue(new Callback<List<RSMAssociateDetailsScheduleData>>() {
                @Override
                public void onResponse(Call<List<RSMAssociateDetailsScheduleData>> call, Response<List<RSMAssociateDetailsScheduleData>> response) {
                    // When handleResponse returns false the body is shown. When it returns true,
                    // only the title is reset.
                    if (!RemoteApi.handleResponse(context, response)) {
                        // The week's date list is captured from the caller so the response can be
                        // matched to the same seven days that the header shows.
                        showSchedule(response.body(), schDatesList);
                    } else {
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<List<RSMAssociateDetailsScheduleData>> call, Throwable t) {
                    // On a network failure the lists keep whatever state the layout gave them, and
                    // only the title is reset and a warning is logged.
                    resetActivityTitle("");
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /*
     * Dynamically displays schedule of the selected week
     */
    public void showSchedule(List<RSMAssociateDetailsScheduleData> mAssociateDetailsScheduleData, List<String> schDatesList) {
        try {
            // With at least one entry, the lists are shown and the error text is hidden. A null or
            // empty list goes to the else branch.
            if (!CommonUtils.isCollectionEmpty(mAssociateDetailsScheduleData)) {
                mScheduleLL.setVisibility(View.VISIBLE);
                mSchErrTV.setVisibility(View.GONE);
                // The outer loop runs over the week's days and the inner loop over all entries, so
                // each entry is compared with every day. A day with no matching entry gets no
                // adapter and its list stays empty.
                for (int k = 0; k < schDatesList.size(); k++) {
                    for (RSMAssociateDetailsScheduleData mDetailsScheduleData : mAssociateDetailsScheduleData) {
                        // The date string is turned into an int holding the same eight digits, and
                        // this must equal the entry's start date key for the entry to match. If
                        // several entries match one day, each sets a new adapter, so the last one
                        // is shown.
                        if (mDetailsScheduleData.getStartDateSkey() == Integer.parseInt(schDatesList.get(k))) {
                            if (k == 0) {
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                mSundayLV.setLayoutManager(layoutManager);
                                // Each pass adds another divider decoration to the same list.
                                mSundayLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                                RSMSchSunAdapter sunAdapter = new RSMSchSunAdapter(getActivity(), mDetailsScheduleData.getmSchTaskData());
                                mSundayLV.setAdapter(sunAdapter);
                            } else if (k == 1) {
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                mMondayLV.setLayoutManager(layoutManager);
                                mMondayLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                                RSMSchMonAdapter schMonAdapter = new RSMSchMonAdapter(getActivity(), mDetailsScheduleData.getmSchTaskData());
                                mMondayLV.setAdapter(schMonAdapter);
                            } else if (k == 2) {
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                mTuesdayLV.setLayoutManager(layoutManager);
                                mTuesdayLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                                RSMSchTueAdapter schTueAdapter = new RSMSchTueAdapter(getActivity(), mDetailsScheduleData.getmSchTaskData());
                                mTuesdayLV.setAdapter(schTueAdapter);
                            } else if (k == 3) {
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                mWednesdayLV.setLayoutManager(layoutManager);
                                mWednesdayLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                                RSMSchWedAdapter schWedAdapter = new RSMSchWedAdapter(getActivity(), mDetailsScheduleData.getmSchTaskData());
                                mWednesdayLV.setAdapter(schWedAdapter);
                            } else if (k == 4) {
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                mThursdayLV.setLayoutManager(layoutManager);
                                mThursdayLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                                RSMSchThuAdapter schThuAdapter = new RSMSchThuAdapter(getActivity(), mDetailsScheduleData.getmSchTaskData());
                                mThursdayLV.setAdapter(schThuAdapter);
                            } else if (k == 5) {
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                mFridayLV.setLayoutManager(layoutManager);
                                mFridayLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                                RSMSchFriAdapter schFriAdapter = new RSMSchFriAdapter(getActivity(), mDetailsScheduleData.getmSchTaskData());
                                mFridayLV.setAdapter(schFriAdapter);
                            } else if (k == 6) {
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                mSaturdayLV.setLayoutManager(layoutManager);
                                mSaturdayLV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                                RSMSchSatAdapter schSatAdapter = new RSMSchSatAdapter(getActivity(), mDetailsScheduleData.getmSchTaskData());
                                mSaturdayLV.setAdapter(schSatAdapter);
                            }
                        }
                    }
                }
                // The title is reset only after all seven days have been handled.
                resetActivityTitle("");
            } else {
                // With no schedule entries, the header, the day lists and the error message are
                // switched so that only the error message shows.
                resetActivityTitle("");
                mWeekDatesLL.setVisibility(View.GONE);
                mScheduleLL.setVisibility(View.GONE);
                mSchErrTV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Failures, such as a date string that is not a number, are logged. Day lists already
            // filled before the failure stay as they are.
            AppLogger.error(logTag, e);
        }
    }
}
