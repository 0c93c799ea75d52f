/*
 * Shows one associate's availability for the week that contains a selected date, as three rows
 * (base, preferred and on-call) under a header of weekday labels. onCreateView inflates the
 * layout, binds the fields, reads the associate record and the selected date from the shared
 * TempDataStore, builds the header, then calls updateAvailabilityVisibility and
 * populateAvailability in that order. populateAvailability matches each week date to the record's
 * per-day data and passes each day's lists to one of three setters, which write up to two
 * formatted time ranges into that weekday's TextViews. Display flags in TempDataStore decide both
 * which rows show and which rows are filled; failures are logged and leave the screen partly
 * filled.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMAvailabilityDetailsData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends PrintOptions, which supplies the wrapInZoomLayout and setLabel calls used below.
 */
public class RSMAssociateAvailFragment extends PrintOptions {
    /**
     * Tag passed to every log call in this class: the simple class name between dollar signs.
     */
    private static final String logTag = "$" + RSMAssociateAvailFragment.class.getSimpleName() + "$";
    /**
     * Header row that receives one TextView per date of the week in onCreateView. Each of the
     * three rows below it groups one availability type and is shown or hidden as a whole.
     */
    @Bind(R.id.week_dates_ll)
    LinearLayout mWeekDatesLL;
    @Bind(R.id.baseAvailabilityLL)
    LinearLayout mBaseAvailLL;
    @Bind(R.id.preferredAvailabilityLL)
    LinearLayout mPrefAvailLL;
    @Bind(R.id.onCallAvailabilityLL)
    LinearLayout mOnCallAvailLL;
    /**
     * Base-availability slots, two per weekday from Sunday to Saturday; slot 1 gets the day's
     * first time range and slot 2 its second. setBaseAvailabilityForDay fills them using day index
     * 0 for Sunday through 6 for Saturday.
     */
    @Bind(R.id.tv_base_sun1)
    TextView mBaseSun1TV;
    @Bind(R.id.tv_base_sun2)
    TextView mBaseSun2TV;
    @Bind(R.id.tv_base_mon1)
    TextView mBaseMon1TV;
    @Bind(R.id.tv_base_mon2)
    TextView mBaseMon2TV;
    @Bind(R.id.tv_base_tue1)
    TextView mBaseTue1TV;
    @Bind(R.id.tv_base_tue2)
    TextView mBaseTue2TV;
    @Bind(R.id.tv_base_wed1)
    TextView mBaseWed1TV;
    @Bind(R.id.tv_base_wed2)
    TextView mBaseWed2TV;
    @Bind(R.id.tv_base_thu1)
    TextView mBaseThu1TV;
    @Bind(R.id.tv_base_thu2)
    TextView mBaseThu2TV;
    @Bind(R.id.tv_base_fri1)
    TextView mBaseFri1TV;
    @Bind(R.id.tv_base_fri2)
    TextView mBaseFri2TV;
    @Bind(R.id.tv_base_sat1)
    TextView mBaseSat1TV;
    @Bind(R.id.tv_base_sat2)
    TextView mBaseSat2TV;

    /**
     * Preferred-availability slots with the same two-per-day layout, written by
     * setPreferredAvailabilityForDay.
     */
    @Bind(R.id.tv_pref_sun1)
    TextView mPrefSun1TV;
    @Bind(R.id.tv_pref_sun2)
    TextView mPrefSun2TV;
    @Bind(R.id.tv_pref_mon1)
    TextView mPrefMon1TV;
    @Bind(R.id.tv_pref_mon2)
    TextView mPrefMon2TV;
    @Bind(R.id.tv_pref_tue1)
    TextView mPrefTue1TV;
    @Bind(R.id.tv_pref_tue2)
    TextView mPrefTue2TV;
    @Bind(R.id.tv_pref_wed1)
    TextView mPrefWed1TV;
    @Bind(R.id.tv_pref_wed2)
    TextView mPrefWed2TV;
    @Bind(R.id.tv_pref_thu1)
    TextView mPrefThu1TV;
    @Bind(R.id.tv_pref_thu2)
    TextView mPrefThu2TV;
    @Bind(R.id.tv_pref_fri1)
    TextView mPrefFri1TV;
    @Bind(R.id.tv_pref_fri2)
    TextView mPrefFri2TV;
    @Bind(R.id.tv_pref_sat1)
    TextView mPrefSat1TV;
    @Bind(R.id.tv_pref_sat2)
    TextView mPrefSat2TV;

    /**
     * On-call slots with the same two-per-day layout, written by setOnCallAvailabilityForDay.
     */
    @Bind(R.id.tv_oncall_sun1)
    TextView mOnCallSun1TV;
    @Bind(R.id.tv_oncall_sun2)
    TextView mOnCallSun2TV;
    @Bind(R.id.tv_oncall_mon1)
    TextView mOnCallMon1TV;
    @Bind(R.id.tv_oncall_mon2)
    TextView mOnCallMon2TV;
    @Bind(R.id.tv_oncall_tue1)
    TextView mOnCallTue1TV;
    @Bind(R.id.tv_oncall_tue2)
    TextView mOnCallTue2TV;
    @Bind(R.id.tv_oncall_wed1)
    TextView mOnCallWed1TV;
    @Bind(R.id.tv_oncall_wed2)
    TextView mOnCallWed2TV;
    @Bind(R.id.tv_oncall_thu1)
    TextView mOnCallThu1TV;
    @Bind(R.id.tv_oncall_thu2)
    TextView mOnCallThu2TV;
    @Bind(R.id.tv_oncall_fri1)
    TextView mOnCallFri1TV;
    @Bind(R.id.tv_oncall_fri2)
    TextView mOnCallFri2TV;
    @Bind(R.id.tv_oncall_sat1)
    TextView mOnCallSat1TV;
    @Bind(R.id.tv_oncall_sat2)
    TextView mOnCallSat2TV;
    /**
     * Plain views that updateAvailabilityVisibility gives the same visibility as their matching
     * row, in the same branch.
     */
    @Bind(R.id.baseView)
    View mBaseView;
    @Bind(R.id.preferredView)
    View mPrefView;
    @Bind(R.id.onCallView)
    View mOnCallView;

    /**
     * Despite the factory-style name this is an instance method, so a caller needs an existing
     * fragment to reach it. It returns a new fragment carrying the label and leaves this one
     * unchanged.
     */
    public RSMAssociateAvailFragment newInstance(String label) {
        RSMAssociateAvailFragment selectScheduleFragment = new RSMAssociateAvailFragment();
        selectScheduleFragment.setLabel(label);
        return selectScheduleFragment;
    }


    /**
     * Builds and fills the screen. The fields are bound to the inflated layout, but the returned
     * view is the zoom wrapper around it, so callers receive mainView while all lookups happen
     * inside view. Everything after inflation runs in one try block: a missing store entry, an
     * unparsable date or a failing helper is logged, and the wrapper is still returned with
     * whatever was filled before the failure.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.associate_avail_fragment, container, false);
        View mainView = wrapInZoomLayout(view);

        try {
            // Binding must come before any field use below; if it fails, nothing else runs and the
            // screen stays as inflated.
            ButterKnife.bind(this, view);
            // The TypeToken gives the store the full target type for the record stored under
            // ASSOCIATE_DATA. A null result is passed on, and populateAvailability then fills
            // nothing.
            RSMSchActiveUsersData associateDetails = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA");
            // SELECTED_DATE must be stored as four-digit year, two-digit month and two-digit day
            // with no separators. Any other form makes parse throw, which skips the header, the
            // visibility step and the filling step.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = dateFormat.parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
            // DateUtils supplies the week bounds, and listDates gives the dates between them. The
            // setters later treat index 0 of this list as Sunday and index 6 as Saturday, so the
            // list order has to follow that week layout for the slots to line up.
            Date startDate = DateUtils.startOfWeek(date);
            Date Enddate = DateUtils.endOfWeek(date);
            List<String> dateList = DateUtils.listDates(startDate, Enddate);
            // Adds one header label per listed date, left to right in list order, so header
            // position i lines up with day index i in the availability rows.
            for (int i = 0; i < dateList.size(); i++) {
                TextView textView = new TextView(getActivity());
                // Width 0 with weight 1.0 makes the labels share the row width equally, however
                // many dates the list holds.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                // Each entry is parsed in the same yyyyMMdd form as SELECTED_DATE, then
                // reformatted as the short weekday name plus the two-digit day of month in the
                // device locale. An entry in another form throws and stops the loop, leaving only
                // the labels added so far.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date dateVal = simpleDateFormat.parse(dateList.get(i));
                DateFormat dateFormat1 = new SimpleDateFormat("EEE dd", Locale.getDefault());
                textView.setText(dateFormat1.format(dateVal));
                textView.setTextSize(15.0f);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);
                mWeekDatesLL.addView(textView);
            }
            // Visibility is set before the rows are filled. Filling checks the same flags, so a
            // row that is turned off is never written to.
            updateAvailabilityVisibility();
            populateAvailability(associateDetails, dateList);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // Returned even after a failure, so the screen appears with whatever was built.
        return mainView;
    }

    /**
     * Logs a screen view each time the fragment resumes, using a screen name from a string
     * resource and this class's log tag.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(),getResources().getString(R.string.R_1000000003086),logTag);
    }

    /**
     * Applies the three display flags from TempDataStore. A turned-off base row uses GONE, so its
     * space collapses and the rows below move up. Turned-off preferred and on-call rows use
     * INVISIBLE, so they keep their space and the layout around them does not shift. Each row's
     * companion view gets the same setting as its row.
     */
    private void updateAvailabilityVisibility() {
        try {
            if (TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")) {
                mBaseAvailLL.setVisibility(View.VISIBLE);
                mBaseView.setVisibility(View.VISIBLE);
            } else {
                mBaseAvailLL.setVisibility(View.GONE);
                mBaseView.setVisibility(View.GONE);
            }

            if (TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")) {
                mPrefAvailLL.setVisibility(View.VISIBLE);
                mPrefView.setVisibility(View.VISIBLE);
            } else {
                mPrefAvailLL.setVisibility(View.INVISIBLE);
                mPrefView.setVisibility(View.INVISIBLE);
            }

            if (TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")) {
                mOnCallAvailLL.setVisibility(View.VISIBLE);
                mOnCallView.setVisibility(View.VISIBLE);
            } else {
                mOnCallAvailLL.setVisibility(View.INVISIBLE);
                mOnCallView.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            // A failed flag read is logged, and any row not yet reached keeps its layout
            // visibility.
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Fills the three rows for the week. For each position i in dateList it scans the record's day
     * map for a key equal to that date string, so keys must use the same yyyyMMdd text as the
     * list; a date with no key leaves that weekday's slots as the layout set them. A matching day
     * passes each enabled, non-empty list to its setter, with i as the weekday index. A null
     * record does nothing; a null context, day map or day entry throws, is logged, and ends the
     * loop with earlier days already filled.
     */
    public void populateAvailability(RSMSchActiveUsersData associateDetails, List<String> dateList) {
        try {
            if(null != associateDetails) {
                Map<String, RSMDayInfoData> dayInfoDataMap = associateDetails.getContextinfo().getDayInfoData();
                for (int i = 0; i < dateList.size(); i++) {
                    // The inner scan visits every key for every date, so the work grows with days
                    // times keys. Map keys are unique, so at most one key matches each date and
                    // each weekday is written at most once per row.
                    for (String date : dayInfoDataMap.keySet()) {
                        if (date.equals(dateList.get(i))) {
                            RSMDayInfoData rsmDayInfoData = dayInfoDataMap.get(date);
                            // The flags are read again for each day rather than taken from row
                            // visibility, so a turned-off row's TextViews are not written. Empty
                            // lists are skipped by the collection check, which keeps the setters
                            // from running with nothing to show.
                            if (TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")) {
                                if (!CommonUtils.isCollectionEmpty(rsmDayInfoData.getAvailabilityDetails())) {
                                    setBaseAvailabilityForDay(rsmDayInfoData.getAvailabilityDetails(), i);
                                }
                            }
                            if (TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")) {
                                if (!CommonUtils.isCollectionEmpty(rsmDayInfoData.getPreferedAvailabilityDetails())) {
                                    setPreferredAvailabilityForDay(rsmDayInfoData.getPreferedAvailabilityDetails(), i);
                                }
                            }
                            if (TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")) {
                                if (!CommonUtils.isCollectionEmpty(rsmDayInfoData.getOnCallAvailabilityDetails())) {
                                    setOnCallAvailabilityForDay(rsmDayInfoData.getOnCallAvailabilityDetails(), i);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Only failures outside the setters reach this point, because each setter catches and
            // logs its own.
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Writes one day's base availability into the slot pair for weekday index date, 0 for Sunday
     * up to 6 for Saturday; any other index writes nothing. Each range runs from an entry's start
     * time to start plus duration and is formatted by CommonUtils.formatTimeRange. For example,
     * start 540 with duration 240 is passed as 540 to 780. One entry fills slot 1 only and leaves
     * slot 2 as it was; two or more entries fill both slots, and entries after the second are
     * ignored.
     */
    public void setBaseAvailabilityForDay(List<RSMAvailabilityDetailsData> detailsDataList, int date) {
        try {
            // The seven branches differ only in which pair of TextViews they write. Any change to
            // the slot logic has to be repeated in all seven here and in the two other setters.
            if(date == 0){
                // size() == 1 is the only single-slot case; every other size, including zero,
                // takes the two-slot branch, where an empty list fails at get(0) and the error is
                // logged.
                if (detailsDataList.size() == 1) {
                    mBaseSun1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mBaseSun1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mBaseSun2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 1){
                if (detailsDataList.size() == 1) {
                    mBaseMon1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mBaseMon1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mBaseMon2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 2){
                if (detailsDataList.size() == 1) {
                    mBaseTue1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mBaseTue1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mBaseTue2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 3){
                if (detailsDataList.size() == 1) {
                    mBaseWed1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mBaseWed1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mBaseWed2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 4){
                if (detailsDataList.size() == 1) {
                    mBaseThu1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mBaseThu1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mBaseThu2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 5){
                if (detailsDataList.size() == 1) {
                    mBaseFri1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mBaseFri1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mBaseFri2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 6){
                if (detailsDataList.size() == 1) {
                    mBaseSat1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mBaseSat1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mBaseSat2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }
        } catch (Exception e) {
            // The failure is logged inside the setter, so populateAvailability goes on to the next
            // day.
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Follows the same index and slot rules as the base setter but writes the preferred row, using
     * the day's preferred list chosen in populateAvailability.
     */
    public void setPreferredAvailabilityForDay(List<RSMAvailabilityDetailsData> detailsDataList, int date) {
        try {
            if(date == 0){
                if (detailsDataList.size() == 1) {
                    mPrefSun1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mPrefSun1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mPrefSun2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 1){
                if (detailsDataList.size() == 1) {
                    mPrefMon1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mPrefMon1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mPrefMon2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 2){
                if (detailsDataList.size() == 1) {
                    mPrefTue1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mPrefTue1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mPrefTue2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 3){
                if (detailsDataList.size() == 1) {
                    mPrefWed1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mPrefWed1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mPrefWed2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 4){
                if (detailsDataList.size() == 1) {
                    mPrefThu1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mPrefThu1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mPrefThu2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 5){
                if (detailsDataList.size() == 1) {
                    mPrefFri1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mPrefFri1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mPrefFri2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 6){
                if (detailsDataList.size() == 1) {
                    mPrefSat1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mPrefSat1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mPrefSat2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }
        } catch (Exception e) {
            // The failure is logged here, so populateAvailability goes on to the next day.
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Follows the same index and slot rules again, writing the on-call row from the day's on-call
     * list.
     */
    public void setOnCallAvailabilityForDay(List<RSMAvailabilityDetailsData> detailsDataList, int date) {
        try {
            if(date == 0){
                if (detailsDataList.size() == 1) {
                    mOnCallSun1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mOnCallSun1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mOnCallSun2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 1){
                if (detailsDataList.size() == 1) {
                    mOnCallMon1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mOnCallMon1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mOnCallMon2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 2){
                if (detailsDataList.size() == 1) {
                    mOnCallTue1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mOnCallTue1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mOnCallTue2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 3){
                if (detailsDataList.size() == 1) {
                    mOnCallWed1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mOnCallWed1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mOnCallWed2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 4){
                if (detailsDataList.size() == 1) {
                    mOnCallThu1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mOnCallThu1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mOnCallThu2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 5){
                if (detailsDataList.size() == 1) {
                    mOnCallFri1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mOnCallFri1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mOnCallFri2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }else if (date == 6){
                if (detailsDataList.size() == 1) {
                    mOnCallSat1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                } else {
                    mOnCallSat1TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(0).getStartTime(), detailsDataList.get(0).getStartTime() + detailsDataList.get(0).getDuration(), getActivity()));
                    mOnCallSat2TV.setText(CommonUtils.formatTimeRange(detailsDataList.get(1).getStartTime(), detailsDataList.get(1).getStartTime() + detailsDataList.get(1).getDuration(), getActivity()));
                }
            }
        } catch (Exception e) {
            // The failure is logged here, so the remaining days are still filled.
            AppLogger.error(logTag, e);
        }
    }

}
