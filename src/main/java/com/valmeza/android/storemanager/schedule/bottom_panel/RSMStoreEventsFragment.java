/*
 * Shows one week of store opening and closing times, one column per day, and replaces a day's
 * times with a blackout marker and holiday description when that day is a blackout day.
 * onCreateView reads the start and end dates from the fragment arguments and loads the store-event
 * and blackout maps from TempDataStore. It then builds the week's seven day keys and header labels
 * in setHeaderDates and calls loadStoreEvents. That method asks WeekPlanApi for the week's
 * blackout dates asynchronously. Its callback turns them into a per-day map and hands it to
 * updateHoursLayouts, which fills the seven columns. dateKeys, storeEvents, blackoutMap and
 * blackoutByCategory are shared fields set by the earlier steps and read by the later ones.
 */
package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.schedule.model.RSMBlackoutData;
import com.valmeza.android.storemanager.schedule.model.RSMPrePlanFilter;
import com.valmeza.android.storemanager.schedule.model.RSMStoreEvents;
import com.valmeza.android.storemanager.schedule.model.RSMStoreEventsData;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the inherited setLabel, wrapInZoomLayout, notifyActivityAttached, requestActivityRefresh,
 * clearActivityTitle and context from PrintOptions or its ancestors.
 */
public class RSMStoreEventsFragment extends PrintOptions {

    /**
     * Both come from the bundle written by newInstance and are parsed with the yyyyMMdd pattern.
     * Only startDate decides which week is shown and requested.
     */
    private String startDate;
    private String endDate;

    /**
     * The outer key is the home unit id from TempDataStore and the inner key is a day key; the
     * value says whether that day is a blackout day. onCreateView replaces this empty map with
     * what TempDataStore holds under BLACKOUT_DAYS, and isBlackoutDay reads only this map.
     */
    private Map<String, Map<String, Boolean>> blackoutMap = new HashMap<>();
    /**
     * Blackout records from the last response that had any, keyed by their category property. The
     * field is null until such a response arrives, and setHolidayText reads it to find the record
     * for a day's category.
     */
    private Map<String, RSMBlackoutData> blackoutByCategory;
    /**
     * Loaded under STORE_EVENTS_DATA. The outer key selects the series (ST01 for start times, ST02
     * for end times), and the inner key is a day key from dateKeys.
     */
    private Map<String, Map<String, RSMStoreEvents>> storeEvents;
    /**
     * Day keys of the shown week in yyyyMMdd form and week order, built by setHeaderDates.
     * Positions 0 to 6 match the numbered view fields, and the response loop records only these
     * days.
     */
    private List<String> dateKeys;

    /**
     * Filled by RSMStoreEventsFragment$$ViewBinder. A field's digit is its position in dateKeys,
     * so index n across the header, open, close, blackout and layout fields refers to the same
     * day.
     */
    @Bind(R.id.tv_hrs_hdr_0)
    TextView mHrsHdr0;
    @Bind(R.id.tv_hrs_hdr_1)
    TextView mHrsHdr1;
    @Bind(R.id.tv_hrs_hdr_2)
    TextView mHrsHdr2;
    @Bind(R.id.tv_hrs_hdr_3)
    TextView mHrsHdr3;
    @Bind(R.id.tv_hrs_hdr_4)
    TextView mHrsHdr4;
    @Bind(R.id.tv_hrs_hdr_5)
    TextView mHrsHdr5;
    @Bind(R.id.tv_hrs_hdr_6)
    TextView mHrsHdr6;
    @Bind(R.id.tv_store_open_hrs0)
    TextView mStoreOpen00;
    @Bind(R.id.tv_store_close_hrs0)
    TextView mStoreClose00;
    @Bind(R.id.tvBlackOutDayHrs0)
    TextView mBlackOutDayHrs00;
    @Bind(R.id.tv_store_open_hrs1)
    TextView mStoreOpen01;
    @Bind(R.id.tv_store_close_hrs1)
    TextView mStoreClose01;
    @Bind(R.id.tvBlackOutDayHrs1)
    TextView mBlackOutDayHrs01;
    @Bind(R.id.tv_store_open_hrs2)
    TextView mStoreOpen02;
    @Bind(R.id.tv_store_close_hrs2)
    TextView mStoreClose02;
    @Bind(R.id.tvBlackOutDayHrs2)
    TextView mBlackOutDayHrs02;
    @Bind(R.id.tv_store_open_hrs3)
    TextView mStoreOpen03;
    @Bind(R.id.tv_store_close_hrs3)
    TextView mStoreClose03;
    @Bind(R.id.tvBlackOutDayHrs3)
    TextView mBlackOutDayHrs03;
    @Bind(R.id.tv_store_open_hrs4)
    TextView mStoreOpen04;
    @Bind(R.id.tv_store_close_hrs4)
    TextView mStoreClose04;
    @Bind(R.id.tvBlackOutDayHrs4)
    TextView mBlackOutDayHrs04;
    @Bind(R.id.tv_store_open_hrs5)
    TextView mStoreOpen05;
    @Bind(R.id.tv_store_close_hrs5)
    TextView mStoreClose05;
    @Bind(R.id.tvBlackOutDayHrs5)
    TextView mBlackOutDayHrs05;
    @Bind(R.id.tv_store_open_hrs6)
    TextView mStoreOpen06;
    @Bind(R.id.tv_store_close_hrs6)
    TextView mStoreClose06;
    @Bind(R.id.tvBlackOutDayHrs6)
    TextView mBlackOutDayHrs06;
    /**
     * Holds the open and close rows for one day. updateHoursLayouts hides it on a blackout day and
     * shows it otherwise, toggling the matching blackout view the opposite way.
     */
    @Bind(R.id.hrs0Layout)
    LinearLayout mHrs0Layout;
    @Bind(R.id.hrs1Layout)
    LinearLayout mHrs1Layout;
    @Bind(R.id.hrs2Layout)
    LinearLayout mHrs2Layout;
    @Bind(R.id.hrs3Layout)
    LinearLayout mHrs3Layout;
    @Bind(R.id.hrs4Layout)
    LinearLayout mHrs4Layout;
    @Bind(R.id.hrs5Layout)
    LinearLayout mHrs5Layout;
    @Bind(R.id.hrs6Layout)
    LinearLayout mHrs6Layout;
    /**
     * Receives the holiday description for a blackout day. It is only written when a description
     * is found; otherwise it keeps its layout text or an earlier value.
     */
    @Bind(R.id.tvBlackOutDayText0)
    TextView tvBlackOutDayText0;
    @Bind(R.id.tvBlackOutDayText1)
    TextView tvBlackOutDayText1;
    @Bind(R.id.tvBlackOutDayText2)
    TextView tvBlackOutDayText2;
    @Bind(R.id.tvBlackOutDayText3)
    TextView tvBlackOutDayText3;
    @Bind(R.id.tvBlackOutDayText4)
    TextView tvBlackOutDayText4;
    @Bind(R.id.tvBlackOutDayText5)
    TextView tvBlackOutDayText5;
    @Bind(R.id.tvBlackOutDayText6)
    TextView tvBlackOutDayText6;

    private static final String logTag = "$" + RSMScheduleNotesFragment.class.getSimpleName() + "$";

    /**
     * Creates the fragment with its label and a bundle holding counts, an edit flag and the week's
     * dates. Within this class only START_DATE and END_DATE are read back, in onCreateView.
     * Keeping the dates in the arguments bundle means they are available again when the system
     * re-creates the fragment.
     */
    public static RSMStoreEventsFragment newInstance(String label, String startDate, String endDate, int openShiftsCount, int reqCount, int notesCount, int payAlertsCount, boolean areDetailsEditable) {
        RSMStoreEventsFragment f = new RSMStoreEventsFragment();
        f.setLabel(label);
        Bundle args = new Bundle();
        args.putInt("OPEN_SHIFT_COUNT", openShiftsCount);
        args.putInt("REQUEST_COUNT", reqCount);
        args.putInt("SCHEDULE_NOTES_COUNT", notesCount);
        args.putInt("PAY_ALERTS_COUNT", payAlertsCount);
        args.putBoolean("IS_DETAILS_EDITABLE",areDetailsEditable);
        args.putString("START_DATE",startDate);
        args.putString("END_DATE",endDate);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View someView = inflater.inflate(R.layout.store_events_fragment, container, false);
        View root = wrapInZoomLayout(someView);

        try {
            ButterKnife.bind(this, someView);

            this.notifyActivityAttached(this.getActivity());

            Bundle args = getArguments();
            if(args != null) {
                this.startDate = args.getString("START_DATE");
                this.endDate = args.getString("END_DATE");
            }

            // The anonymous TypeToken subclass keeps the full nested generic type at runtime, so
            // TempDataStore is asked for the exact map shape. The same holds for the blackout map
            // below.
            storeEvents = TempDataStore.getInstance().getObject(new TypeToken<Map<String, Map<String, RSMStoreEvents>>>() {
            }.getType(), "STORE_EVENTS_DATA");

            blackoutMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, Map<String, Boolean>>>() {
            }.getType(), "BLACKOUT_DAYS");

            requestActivityRefresh();

            // setHeaderDates must come first, because it sets dateKeys, which both the response
            // callback and updateHoursLayouts index into.
            setHeaderDates();
            loadStoreEvents();

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return root;
    }

    /**
     * Both bounds are inclusive: a checkDate equal to leftDate is neither before nor after it, so
     * it counts. For a range of day 3 to day 5, days 3, 4 and 5 give true, and days 2 and 6 give
     * false.
     */
    boolean isDateInRange(Date checkDate, Date leftDate, Date rightDate) {
        return !(checkDate.before(leftDate) || checkDate.after(rightDate));
    }

    /**
     * Requests the week's blackout dates and converts them into one BlackoutInfo per day key
     * before updating the layouts. The request is asynchronous, so this method returns before any
     * view changes. Errors thrown before enqueue are caught below and clear the title, as a
     * network failure does.
     */
    private void loadStoreEvents() {
        try {
            // minDate is startDate itself, reformatted, while maxDate is the end of that date's
            // week. The request therefore covers startDate through the last day of its week.
            Date d = com.valmeza.android.storemanager.commons.CommonUtils.parseCompactDate(startDate);
            String minDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(d);
            String maxDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(com.valmeza.android.storemanager.commons.CommonUtils.endOfWeek(d));

            // A service is built for each call from the server URL stored for this context. The
            // home unit id from TempDataStore selects the store.
            WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context);
            String hunitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");

            Call<RSMStoreEventsData> notesCall = weekPlanApi.getMobilePrePlanContext(hunitId, minDate, maxDate, new RSMPrePlanFilter());
            notesCall.enqueue(new Callback<RSMStoreEventsData>() {
                @Override
                public void onResponse(Call<RSMStoreEventsData> call, Response<RSMStoreEventsData> response) {
                    try {
                        // Keyed by day key. Every blackout record is checked against every day of
                        // dateKeys to fill it.
                        Map<String, RSMStoreEventsFragment.BlackoutInfo> inResponseDaysMap = new HashMap<String, RSMStoreEventsFragment.BlackoutInfo>();
                        // For an unsuccessful response, body() is null. The map then stays empty and
                        // the layouts are still updated.
                        if (response.body() != null && !CommonUtils.isCollectionEmpty(response.body().getBlackoutDates())) {
                            // Groups the records by their category value, so setHolidayText can go
                            // from a day's category back to a record.
                            blackoutByCategory = (Map<String, RSMBlackoutData>) RfxCollectionUtils.getHashMapFromListKeyedByProperties(response.body().getBlackoutDates(), "category");
                            for (RSMBlackoutData data : response.body().getBlackoutDates()) {
                                // The from and to skeys are turned into strings and parsed as
                                // yyyyMMdd. A value that does not parse throws, and the catch
                                // below logs it without updating the layouts.
                                Date fromDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(String.valueOf(data.getFromDateSkey()));
                                Date toDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(String.valueOf(data.getToDateSkey()));
                                // Every day of the displayed week gets an entry. A day inside a
                                // record's range is not overwritten by a later record outside it.
                                for (String dateKey : dateKeys) {
                                    Date d = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(dateKey);
                                    RSMStoreEventsFragment.BlackoutInfo blackoutInfo = new RSMStoreEventsFragment.BlackoutInfo();
                                    blackoutInfo.isBlackout = isDateInRange(d, fromDate, toDate);
                                    blackoutInfo.category = data.getCategory();
                                    // Example: record A covers days 2 to 3, and record B,
                                    // processed later, covers day 5. After A, days 2 and 3 hold
                                    // blackout entries and every other day holds a non-blackout
                                    // entry with A's category. B then overwrites day 5 because it
                                    // is a blackout there, but leaves days 2 and 3 alone.
                                    if (blackoutInfo.isBlackout || !inResponseDaysMap.containsKey(dateKey)) {
                                        inResponseDaysMap.put(dateKey, blackoutInfo);
                                    }
                                }
                            }
                        }
                        // Runs whether or not blackout records arrived. Whether a day shows as
                        // blackout is decided by isBlackoutDay from stored data; this map only
                        // supplies the holiday text.
                        updateHoursLayouts(inResponseDaysMap);
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<RSMStoreEventsData> call, Throwable t) {
                    // On a network failure the layouts are not touched. The title is cleared and
                    // the message is logged as a warning.
                    clearActivityTitle();
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
        } catch (Exception e) {
            // Reached when startDate does not parse or the service cannot be built, before any
            // request is sent.
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Derives the day keys from the week containing startDate and writes each day's label into the
     * matching header view.
     */
    private void setHeaderDates() {
        try {
            Date d = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(startDate);
            // The parsed endDate is not kept. If it does not parse, the exception skips the rest
            // of this method, so dateKeys stays unset and no header is written.
            new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(endDate);
            // The views below read positions 0 to 6, so listDates must return at least seven keys.
            // A shorter list throws and is logged, and the later headers are not written.
            dateKeys = com.valmeza.android.storemanager.commons.CommonUtils.listDates(com.valmeza.android.storemanager.commons.CommonUtils.startOfWeek(d), com.valmeza.android.storemanager.commons.CommonUtils.endOfWeek(d));

            // Each key is parsed back from yyyyMMdd and shown as an abbreviated weekday name
            // followed by the two-digit day of month, in the default locale.
            mHrsHdr0.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(dateKeys.get(0))));
            mHrsHdr1.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(dateKeys.get(1))));
            mHrsHdr2.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(dateKeys.get(2))));
            mHrsHdr3.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(dateKeys.get(3))));
            mHrsHdr4.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(dateKeys.get(4))));
            mHrsHdr5.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(dateKeys.get(5))));
            mHrsHdr6.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(dateKeys.get(6))));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Pairs a day's blackout flag with the category of the record that set it. The response
     * callback builds these, and setHolidayText reads them.
     */
    private class BlackoutInfo {
        @SerializedName("isBlackout")
        private boolean isBlackout;

        @SerializedName("category")
        private String category;
    }

    /**
     * Looks the day up in the stored blackout map under the current home unit id, not in the
     * network response. It returns false when the map is empty, when the unit or day is absent, or
     * when the lookup throws.
     */
    private boolean isBlackoutDay(String dayKey) {
        boolean isBlackoutDay = false;

        try {
            String hUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");

            if(!CommonUtils.isMapEmpty(blackoutMap) && blackoutMap.containsKey(hUnitId)) {
                Map<String, Boolean> blackouts = blackoutMap.get(hUnitId);
                if(!CommonUtils.isMapEmpty(blackouts) && blackouts.containsKey(dayKey))
                    isBlackoutDay = blackouts.get(dayKey);
            }
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }

        return isBlackoutDay;
    }

    /**
     * Writes a description into tv only when daysMap marks day k as a blackout day and
     * HOLIDAY_NA_CATEGORY_MAP has an entry for its category. If daysMap has no entry for k, or
     * blackoutByCategory is still null, the exception is caught and logged and tv is left
     * unchanged.
     */
    private void setHolidayText(TextView tv, String k, Map<String, RSMStoreEventsFragment.BlackoutInfo> daysMap){
        try {
            if(!CommonUtils.isMapEmpty(daysMap) && daysMap.get(k).isBlackout) {
                JSONObject descMap = new JSONObject();
                try {
                    // If the stored string is not valid JSON, descMap stays the empty object
                    // created above. has then returns false, and no text is set.
                    descMap = new JSONObject(TempDataStore.getInstance().getString("HOLIDAY_NA_CATEGORY_MAP"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Two lookups lead to the key. The day's category selects a record in
                // blackoutByCategory, and that record's own category is the key into the JSON map,
                // whose entry must hold a description string.
                if(descMap.has(blackoutByCategory.get(daysMap.get(k).category).getCategory())) {
                    tv.setText(descMap.getJSONObject(blackoutByCategory.get(daysMap.get(k).category).getCategory()).getString("description"));
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Fills the seven day columns from storeEvents, using isBlackoutDay to choose between the
     * hours row and the blackout marker for each day. Each day's entry is read with
     * requireNonNull. If a day is missing from a series, the exception is logged, the remaining
     * days keep their previous contents, and the final clearActivityTitle is skipped.
     */
    private void updateHoursLayouts(Map<String, RSMStoreEventsFragment.BlackoutInfo> daysMap){
        try {
            // With no stored store events, no column is filled, and the title is cleared as on the
            // other finishing paths.
            if(CommonUtils.isMapEmpty(storeEvents)) {
                this.clearActivityTitle();
                return;
            }

            boolean storeStSet = true;

            // ST01 supplies each day's opening time; ST02, when it has data, supplies the closing
            // time.
            Map<String, RSMStoreEvents> sStMap = storeEvents.get("ST01");
            Map<String, RSMStoreEvents> eStMap = storeEvents.get("ST02");

            assert sStMap != null;
            // With no ST02 data, storeStSet becomes false, and the closing column comes from the
            // ST01 entry's duration, formatted with the same clock-time helper.
            if (CommonUtils.isMapEmpty(eStMap)) {
                storeStSet = false;
            }

            if(!storeStSet) {

                // A blackout day shows " - " in place of hours, plus the holiday description where
                // one is found. The hours layout is hidden, so only one of the two shows.
                if(isBlackoutDay(dateKeys.get(0))){
                    mHrs0Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs00.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs00.setText(" - ");
                    setHolidayText(tvBlackOutDayText0,dateKeys.get(0),daysMap);
                } else {
                    mBlackOutDayHrs00.setVisibility(View.GONE);
                    mHrs0Layout.setVisibility(View.VISIBLE);
                    // In this branch both texts come from the same ST01 entry for the day: start
                    // time for opening and duration for closing.
                    mStoreOpen00.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(0))).getStartTime(),getActivity()));
                    mStoreClose00.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(0))).getDuration(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(1))){
                    mHrs1Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs01.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs01.setText(" - ");
                    setHolidayText(tvBlackOutDayText1,dateKeys.get(1),daysMap);
                } else {
                    mBlackOutDayHrs01.setVisibility(View.GONE);
                    mHrs1Layout.setVisibility(View.VISIBLE);
                    mStoreOpen01.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(1))).getStartTime(),getActivity()));
                    mStoreClose01.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(1))).getDuration(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(2))){
                    mHrs2Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs02.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs02.setText(" - ");
                    setHolidayText(tvBlackOutDayText2,dateKeys.get(2),daysMap);

                } else {
                    mBlackOutDayHrs02.setVisibility(View.GONE);
                    mHrs2Layout.setVisibility(View.VISIBLE);
                    mStoreOpen02.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(2))).getStartTime(),getActivity()));
                    mStoreClose02.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(2))).getDuration(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(3))){
                    mHrs3Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs03.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs03.setText(" - ");
                    setHolidayText(tvBlackOutDayText3,dateKeys.get(3),daysMap);

                } else {
                    mBlackOutDayHrs03.setVisibility(View.GONE);
                    mHrs3Layout.setVisibility(View.VISIBLE);
                    mStoreOpen03.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(3))).getStartTime(),getActivity()));
                    mStoreClose03.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(3))).getDuration(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(4))){
                    mHrs4Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs04.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs04.setText(" - ");
                    setHolidayText(tvBlackOutDayText4,dateKeys.get(4),daysMap);

                } else {
                    mBlackOutDayHrs04.setVisibility(View.GONE);
                    mHrs4Layout.setVisibility(View.VISIBLE);
                    mStoreOpen04.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(4))).getStartTime(),getActivity()));
                    mStoreClose04.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(4))).getDuration(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(5))){
                    mHrs5Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs05.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs05.setText(" - ");
                    setHolidayText(tvBlackOutDayText5,dateKeys.get(5),daysMap);

                } else {
                    mBlackOutDayHrs05.setVisibility(View.GONE);
                    mHrs5Layout.setVisibility(View.VISIBLE);
                    mStoreOpen05.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(5))).getStartTime(),getActivity()));
                    mStoreClose05.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(5))).getDuration(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(6))){
                    mHrs6Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs06.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs06.setText(" - ");
                    setHolidayText(tvBlackOutDayText6,dateKeys.get(6),daysMap);

                } else {
                    mBlackOutDayHrs06.setVisibility(View.GONE);
                    mHrs6Layout.setVisibility(View.VISIBLE);
                    mStoreOpen06.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(6))).getStartTime(),getActivity()));
                    mStoreClose06.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(6))).getDuration(),getActivity()));
                }

            } else {

                // Same per-day steps as above, except that the closing text is the ST02 entry's
                // start time for the same day.
                if(isBlackoutDay(dateKeys.get(0))){
                    mHrs0Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs00.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs00.setText(" - ");
                    setHolidayText(tvBlackOutDayText0,dateKeys.get(0),daysMap);
                } else {
                    mBlackOutDayHrs00.setVisibility(View.GONE);
                    mHrs0Layout.setVisibility(View.VISIBLE);
                    mStoreOpen00.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(0))).getStartTime(),getActivity()));
                    // Both series must hold this day key; a missing entry in either throws at
                    // requireNonNull.
                    mStoreClose00.setText(CommonUtils.formatClockTime(Objects.requireNonNull(eStMap.get(dateKeys.get(0))).getStartTime(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(1))){
                    mHrs1Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs01.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs01.setText(" - ");
                    setHolidayText(tvBlackOutDayText1,dateKeys.get(1),daysMap);
                } else {
                    mBlackOutDayHrs01.setVisibility(View.GONE);
                    mHrs1Layout.setVisibility(View.VISIBLE);
                    mStoreOpen01.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(1))).getStartTime(),getActivity()));
                    mStoreClose01.setText(CommonUtils.formatClockTime(Objects.requireNonNull(eStMap.get(dateKeys.get(1))).getStartTime(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(2))){
                    mHrs2Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs02.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs02.setText(" - ");
                    setHolidayText(tvBlackOutDayText2,dateKeys.get(2),daysMap);

                } else {
                    mBlackOutDayHrs02.setVisibility(View.GONE);
                    mHrs2Layout.setVisibility(View.VISIBLE);
                    mStoreOpen02.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(2))).getStartTime(),getActivity()));
                    mStoreClose02.setText(CommonUtils.formatClockTime(Objects.requireNonNull(eStMap.get(dateKeys.get(2))).getStartTime(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(3))){
                    mHrs3Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs03.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs03.setText(" - ");
                    setHolidayText(tvBlackOutDayText3,dateKeys.get(3),daysMap);

                } else {
                    mBlackOutDayHrs03.setVisibility(View.GONE);
                    mHrs3Layout.setVisibility(View.VISIBLE);
                    mStoreOpen03.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(3))).getStartTime(),getActivity()));
                    mStoreClose03.setText(CommonUtils.formatClockTime(Objects.requireNonNull(eStMap.get(dateKeys.get(3))).getStartTime(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(4))){
                    mHrs4Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs04.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs04.setText(" - ");
                    setHolidayText(tvBlackOutDayText4,dateKeys.get(4),daysMap);

                } else {
                    mBlackOutDayHrs04.setVisibility(View.GONE);
                    mHrs4Layout.setVisibility(View.VISIBLE);
                    mStoreOpen04.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(4))).getStartTime(),getActivity()));
                    mStoreClose04.setText(CommonUtils.formatClockTime(Objects.requireNonNull(eStMap.get(dateKeys.get(4))).getStartTime(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(5))){
                    mHrs5Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs05.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs05.setText(" - ");
                    setHolidayText(tvBlackOutDayText5,dateKeys.get(5),daysMap);

                } else {
                    mBlackOutDayHrs05.setVisibility(View.GONE);
                    mHrs5Layout.setVisibility(View.VISIBLE);
                    mStoreOpen05.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(5))).getStartTime(),getActivity()));
                    mStoreClose05.setText(CommonUtils.formatClockTime(Objects.requireNonNull(eStMap.get(dateKeys.get(5))).getStartTime(),getActivity()));
                }

                if(isBlackoutDay(dateKeys.get(6))){
                    mHrs6Layout.setVisibility(View.GONE);
                    mBlackOutDayHrs06.setVisibility(View.VISIBLE);
                    mBlackOutDayHrs06.setText(" - ");
                    setHolidayText(tvBlackOutDayText6,dateKeys.get(6),daysMap);

                } else {
                    mBlackOutDayHrs06.setVisibility(View.GONE);
                    mHrs6Layout.setVisibility(View.VISIBLE);
                    mStoreOpen06.setText(CommonUtils.formatClockTime(Objects.requireNonNull(sStMap.get(dateKeys.get(6))).getStartTime(),getActivity()));
                    mStoreClose06.setText(CommonUtils.formatClockTime(Objects.requireNonNull(eStMap.get(dateKeys.get(6))).getStartTime(),getActivity()));
                }
            }

            // Reached only when all seven days were filled without an exception.
            this.clearActivityTitle();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
