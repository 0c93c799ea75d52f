/*
 * Drives a one-week phone schedule view. The week's day keys are derived from an anchor date, and
 * a schedule context for that week is requested with this fragment as listener. Each valid context
 * that arrives is stored and turned into rows for the selected day by showDay. The selected day is
 * a yyyyMMdd key changed by day taps, swipes, arrow buttons and the week picker through
 * selectDate, which reuses the loaded context inside the same week and reloads otherwise. rows and
 * rowAssociates are rebuilt together and are read by the sticky headers and the tap handlers,
 * while filter results and event-bus events rewrite the shared associate list or trigger reloads.
 */
package com.valmeza.android.storemanager.schedule.weeklyschedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMWeekDatePickerFragment;
import com.valmeza.android.storemanager.commons.StickyHeaderDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.customviews.RSMSwipeLinearLayout;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.associatedetails.phone.RSMAssociateDetailsActivityPhone;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.schedule.RSMDropDownList;
import com.valmeza.android.storemanager.schedule.RSMScheduleFragment;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleListAdapter;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftListPhoneAdapter;
import com.valmeza.android.storemanager.schedule.callback.ScheduleContextListener;
import com.valmeza.android.storemanager.schedule.filter.phone.RSMScheduleFilterPhoneActivity;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMDisplayScheduleData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleServicesForPhone;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.valmeza.android.storemanager.schedule.model.RSMWeekStatsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMShiftDetailsAddPhoneFragment;
import com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMShiftOperationPhoneActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The phone schedule screen: one week, seven day buttons above a list of the selected day's
 * shifts, grouped under each associate. It loads the week's schedule context, shares it through
 * TempDataStore like the tablet screen, and opens the shift operations of a shift, the associate
 * details of an associate without a shift, the add-shift list, the phone filter, the schedule
 * version drop-down and the week picker.
 */
public class RSMWeeklySchedulePhoneFragment extends BaseFragment implements ScheduleContextListener,
        RSMScheduleListAdapter.ScheduleCallback, RSMWeekDatePickerFragment.WeekSelectListener {

    /**
     * Tag passed to AppLogger for every exception caught in this class; the dollar signs wrap the
     * simple class name.
     */
    private static final String logTag = "$" + RSMWeeklySchedulePhoneFragment.class.getSimpleName() + "$";
    /**
     * Request code for the filter activity; onActivityResult returns at once for any other code.
     */
    private static final int FILTER_REQUEST = 3333;

    /**
     * Views filled by ButterKnife.bind in onCreateView and released by ButterKnife.unbind in
     * onDestroyView.
     */
    ImageButton ibNavLines;
    TextView mTitle;
    ImageButton btnLegendSearch;
    ImageButton btnFilter;
    LinearLayout llOptions;
    ImageButton btnPrev;
    Button mCalDateBtn;
    ImageButton btnNext;
    TextView mSchDropDown;
    ImageButton btnScheduleLegends;
    ImageButton btnAddShift;
    TextView textView1;
    TextView tvRqsValue;
    TextView textView2;
    TextView tvEfficiency;
    TextView textView3;
    TextView tvScheduledHrs;
    LinearLayout schStatisticsLL;
    TextView mErrTV;
    LinearLayout mainLl;
    CoordinatorLayout reqCoordinatorLayout;
    RecyclerView schList;
    LinearLayout llWeeklyHeader;
    /**
     * The seven day slots, numbered 1 to 7, are matched by position to weekDates in
     * buildDayHeaders and onViewClicked.
     */
    TextView tvDay1;
    TextView tvDate1;
    LinearLayout llDay1;
    TextView tvDay2;
    TextView tvDate2;
    LinearLayout llDay2;
    TextView tvDay3;
    TextView tvDate3;
    LinearLayout llDay3;
    TextView tvDay4;
    TextView tvDate4;
    LinearLayout llDay4;
    TextView tvDay5;
    TextView tvDate5;
    LinearLayout llDay5;
    TextView tvDay6;
    TextView tvDate6;
    LinearLayout llDay6;
    TextView tvDay7;
    TextView tvDate7;
    LinearLayout llDay7;
    RSMSwipeLinearLayout llSchList;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView btn_CancelSearch;
    EditText edt_search;
    RelativeLayout headerLL;
    LinearLayout searchLL;

    /**
     * Sent to the service as NONE when the argument was absent.
     */
    private String scheduleType;
    /**
     * weekStartDate and weekEndDate are yyyyMMdd strings written only by setWeek.
     */
    private String weekStartDate;
    private String weekEndDate;
    private boolean isPrecursorSchedule;
    /**
     * Key of the selected day in yyyyMMdd form, compared with weekDates, with shift start keys and
     * with the keys of each associate's day-info map.
     */
    private String selectedDateKey;
    /**
     * Replaced as a whole by setWeek; whether a date key is in this list decides if that date lies
     * in the loaded week.
     */
    private List<String> weekDates = new ArrayList<>();
    /**
     * Holds the last context received, even one that failed the validity check in
     * onContextUpdated, so showDay and showDayFilter read whatever arrived last.
     */
    private RSMScheduleContextData contextData;
    /**
     * Set only from a valid context and read only by isEditable, so editing stays off until one
     * arrives.
     */
    private RSMWeekCoreStatus weekStatus;
    /**
     * Case-insensitive substring filter on display names; null or blank lists every associate.
     */
    private String searchTerm;

    /**
     * The rows of the list and, in step with them, the associate each row belongs to.
     */
    private final List<RSMDisplayScheduleData> rows = new ArrayList<>();
    /**
     * Kept the same length as rows, because the header decoration and findAssociate read only this
     * list.
     */
    private final List<RSMSchActiveUsersData> rowAssociates = new ArrayList<>();

    /**
     * Public no-argument constructor so the framework can recreate the fragment; its inputs travel
     * in the Bundle set by newInstance.
     */
    public RSMWeeklySchedulePhoneFragment() {
    }

    /**
     * weekStartDate and weekEndDate are yyyyMMdd; the selected day starts on today when it lies in
     * that week, else on weekStartDate.
     */
    public static RSMWeeklySchedulePhoneFragment newInstance(String scheduleType, String weekStartDate, String weekEndDate,
                                                             boolean isWeekly, boolean isPrecursorSchedule) {
        RSMWeeklySchedulePhoneFragment fragment = new RSMWeeklySchedulePhoneFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateView.
        args.putString("SCHEDULE_TYPE", scheduleType);
        args.putString("WEEK_START_DATE", weekStartDate);
        args.putString("WEEK_END_DATE", weekEndDate);
        args.putBoolean("IS_WEEKLY", isWeekly);
        args.putBoolean("IS_PRECURSOR_SCHEDULE", isPrecursorSchedule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The guard prevents a second registration if the fragment is attached again while still
        // registered, since EventBus rejects a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        // Pairs with the register in onAttach, so events are received for the whole attached
        // lifetime, including while no view exists.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weekly_schedule_phone_fragment, container, false);
        // Views are bound on the inflated layout, but the returned root is the wrapper from
        // wrapWithZoom.
        View rootView = wrapWithZoom(view);
        try {
            // Everything after inflation sits in one try, so an exception skips the remaining
            // setup, is logged, and the view is still returned.
            ButterKnife.bind(this, view);
            SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Bundle args = getArguments();
            String startDate = null;
            if (args != null) {
                scheduleType = args.getString("SCHEDULE_TYPE");
                startDate = args.getString("WEEK_START_DATE");
                isPrecursorSchedule = args.getBoolean("IS_PRECURSOR_SCHEDULE", false);
            }
            String today = keyFormat.format(new Date());
            // The anchor is the WEEK_START_DATE argument, or today when none was given; a
            // malformed key makes parse throw, which the catch logs.
            Date anchor = keyFormat.parse(startDate != null ? startDate : today);
            setWeek(anchor);
            // Selection prefers today, then the given start date, then the computed week start;
            // for example, when today lies outside the week and the argument is a mid-week day,
            // that day is selected.
            selectedDateKey = weekDates.contains(today) ? today : (startDate != null && weekDates.contains(startDate) ? startDate : weekStartDate);
            // selectDate later keeps SELECTED_DATE in step with every new selection.
            TempDataStore.getInstance().putBoolean("IS_WEEKLY", true);
            TempDataStore.getInstance().putString("SELECTED_DATE", selectedDateKey);

            mTitle.setText(getString(R.string.R_1000000000005));
            // The screen starts in header mode; onSearchClicked and onCancelSearchClick swap these
            // two layouts.
            searchLL.setVisibility(View.GONE);
            headerLL.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            schList.setLayoutManager(layoutManager);
            // The header adapter reads rowAssociates, so headers always follow the rows most
            // recently built by showDay.
            schList.addItemDecoration(new StickyHeaderDecoration((int) getResources().getDimension(R.dimen.rsm_list_header_height),
                    true, createHeaderAdapter()));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The pull spinner is stopped at once, because the loader shown by
                    // loadScheduleContext covers the wait instead.
                    swipeRefreshLayout.setRefreshing(false);
                    loadScheduleContext();
                }
            });
            // A left swipe moves to the next day and a right swipe to the previous one; crossing a
            // week boundary reloads through selectDate.
            llSchList.setOnSwipeListener(new RSMSwipeLinearLayout.OnSwipeListener() {
                @Override
                public void onSwipeLeft() {
                    moveDays(1);
                }

                @Override
                public void onSwipeRight() {
                    moveDays(-1);
                }
            });
            // Headers are drawn before the request so the week's days show while the context is
            // still loading.
            buildDayHeaders();
            loadScheduleContext();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Recomputes the week bounds and day keys around any date of that week; it changes neither
     * selectedDateKey nor the loaded data, which callers handle.
     */
    private void setWeek(Date anchor) {
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date start = CommonUtils.startOfWeek(anchor);
        Date end = CommonUtils.endOfWeek(anchor);
        weekStartDate = keyFormat.format(start);
        weekEndDate = keyFormat.format(end);
        weekDates = CommonUtils.listDates(start, end);
    }

    /**
     * Shows the loader and asks the service for the week's context with this fragment as listener;
     * the answer arrives in onContextUpdated, which hides the loader.
     */
    private void loadScheduleContext() {
        showLoader();
        new RSMScheduleServicesForPhone(getActivity()).getMobileWeeklyScheduleContext(weekStartDate,
                scheduleType == null ? "NONE" : scheduleType, isPrecursorSchedule, this);
    }

    /**
     * Day names and dates of the week on the seven day buttons; the selected day is highlighted.
     */
    private void buildDayHeaders() {
        try {
            SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.getDefault());
            TextView[] days = {tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7};
            TextView[] dates = {tvDate1, tvDate2, tvDate3, tvDate4, tvDate5, tvDate6, tvDate7};
            LinearLayout[] dayLayouts = {llDay1, llDay2, llDay3, llDay4, llDay5, llDay6, llDay7};
            // Bounded by both the seven slots and the list size, so a shorter list leaves the
            // remaining slots as they were.
            for (int i = 0; i < 7 && i < weekDates.size(); i++) {
                Date date = keyFormat.parse(weekDates.get(i));
                days[i].setText(dayFormat.format(date));
                dates[i].setText(dateFormat.format(date));
                boolean selected = weekDates.get(i).equals(selectedDateKey);
                dayLayouts[i].setBackgroundColor(selected ? ContextCompat.getColor(getActivity(), R.color.rsm_light_grey)
                        : ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }
            // The calendar button shows the selected day, not the week range.
            mCalDateBtn.setText(new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(keyFormat.parse(selectedDateKey)));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onContextUpdated(RSMScheduleContextData updatedContextData) {
        try {
            // The response can arrive after the fragment is detached, when getString and view
            // updates would fail, so it is dropped.
            if (!isAdded()) {
                return;
            }
            hideLoader("");
            contextData = updatedContextData;
            // A null context, a missing latest generated shift id, or an id of -1 counts as no
            // schedule: the message replaces the list and nothing is stored or redrawn.
            if (updatedContextData == null || updatedContextData.getLatestGenShiftId() == null
                    || "-1".equals(updatedContextData.getLatestGenShiftId())) {
                showError(getString(R.string.R_1000000000147));
                return;
            }
            // The context is stored before showDay builds the rows from the shared data.
            RSMScheduleFragment.storeScheduleContext(updatedContextData);
            weekStatus = updatedContextData.getSchStateInfo();
            updateMetrics();
            showDay();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Fills the three statistic texts from the STORE entry of the week stats map; with no stats,
     * no map or no STORE entry the previous texts stay.
     */
    private void updateMetrics() {
        try {
            if (contextData.getSummaryStats() == null || contextData.getSummaryStats().getmWeekStatsData() == null) {
                return;
            }
            RSMWeekStatsData storeStats = contextData.getSummaryStats().getmWeekStatsData().get("STORE");
            if (storeStats != null) {
                // RQS and efficiency are shown with two decimals in the default locale, and
                // efficiency gets a percent label appended.
                tvRqsValue.setText(String.format(Locale.getDefault(), "%.2f", storeStats.getRqs()));
                tvEfficiency.setText(String.format(Locale.getDefault(), "%.2f", storeStats.getScheduleEfficiency())
                        + " " + getString(R.string.rsm_percentage));
                // The scheduled value is multiplied by 15 and truncated to long before formatting;
                // for example 8.5 gives 127.5, passed on as 127.
                tvScheduledHrs.setText(CommonUtils.formatSignedDuration((long) (storeStats.getScheduled() * 15.0)));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Builds the rows of the selected day: each associate's shifts that start that day, or one row
     * with the day's availability when the associate has none.
     */
    private void showDay() {
        // Both lists are cleared together to keep each row paired with its associate by index.
        rows.clear();
        rowAssociates.clear();
        // A missing list is treated as empty, which ends in the no-schedule message.
        List<RSMSchActiveUsersData> associates = TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_FILTERED_LIST");
        if (associates == null) {
            associates = new ArrayList<>();
        }
        // Copied so that sorting reorders only this local list.
        associates = new ArrayList<>(associates);
        Collections.sort(associates, new Comparator<RSMSchActiveUsersData>() {
            @Override
            public int compare(RSMSchActiveUsersData a1, RSMSchActiveUsersData a2) {
                // String.valueOf turns a null name into the text null, so a null name sorts as
                // that word instead of throwing.
                return String.valueOf(a1.getDisplayName()).compareTo(String.valueOf(a2.getDisplayName()));
            }
        });
        // With no context or no basic details the shifts are null, and every associate then gets
        // an availability row.
        List<RSMScheduleShiftsData> shifts = contextData == null || contextData.getSchBasicDetails() == null ? null
                : contextData.getSchBasicDetails().getmShiftsData();
        for (RSMSchActiveUsersData associate : associates) {
            // With a search term, an associate whose name is null or does not contain the term,
            // ignoring case, is skipped; both sides are lowercased in the default locale.
            if (!CommonUtils.isNullOrBlank(searchTerm) && (associate.getDisplayName() == null
                    || !associate.getDisplayName().toLowerCase().contains(searchTerm.toLowerCase()))) {
                continue;
            }
            RSMDayInfoData dayInfo = null;
            if (associate.getContextinfo() != null && associate.getContextinfo().getDayInfoData() != null) {
                // Day info is looked up by the selected yyyyMMdd key, so the map's keys must use
                // the same format.
                dayInfo = associate.getContextinfo().getDayInfoData().get(selectedDateKey);
            }
            boolean hasShift = false;
            if (shifts != null) {
                for (RSMScheduleShiftsData shift : shifts) {
                    // A shift matches when its assignee is this person and its start date key, as
                    // text, equals the selected key; several matches give several rows under one
                    // associate.
                    if (shift.getAssignedTo() == associate.getPersonId()
                            && selectedDateKey.equals(String.valueOf(shift.getStartDateSkey()))) {
                        RSMDisplayScheduleData row = new RSMDisplayScheduleData();
                        row.setStartTime(shift.getStartTime());
                        row.setDuration(shift.getDuration());
                        row.setAssignedTo(shift.getAssignedTo());
                        row.setSeqNo(shift.getShiftSeqNo());
                        row.setRequestType(shift.getEssRequestType());
                        row.setHasNotes(shift.getNoteCount() > 0);
                        row.setHasAlerts(shift.getAlertCount() > 0);
                        row.setUnitId(shift.getUnitId());
                        row.setDayInfoData(dayInfo);
                        rows.add(row);
                        rowAssociates.add(associate);
                        hasShift = true;
                    }
                }
            }
            // An associate without a shift that day still gets one row carrying only the person
            // id, day info and availability, so every listed associate appears.
            if (!hasShift) {
                RSMDisplayScheduleData row = new RSMDisplayScheduleData();
                row.setAssignedTo(associate.getPersonId());
                row.setDayInfoData(dayInfo);
                row.setAvailbilityStatus(dayInfo == null ? null : dayInfo.getAvailabilityStatus());
                rows.add(row);
                rowAssociates.add(associate);
            }
        }
        // An empty result shows the no-schedule text without a search term and a different text
        // with one; the previous adapter stays on the hidden list.
        if (rows.isEmpty()) {
            showError(getString(CommonUtils.isNullOrBlank(searchTerm) ? R.string.R_1000000000147 : R.string.R_1000000000058));
        } else {
            mErrTV.setVisibility(View.GONE);
            schList.setVisibility(View.VISIBLE);
            schList.setAdapter(new RSMShiftListPhoneAdapter(getActivity(), rows, this));
        }
    }

    /**
     * Hides the list and shows the message in its place; showDay reverses this when rows exist.
     */
    private void showError(String message) {
        schList.setVisibility(View.GONE);
        mErrTV.setVisibility(View.VISIBLE);
        mErrTV.setText(message);
    }

    /**
     * One header per associate, at the associate's first row, with the name and staff group.
     */
    private StickyHeaderDecoration.HeaderAdapter createHeaderAdapter() {
        return new StickyHeaderDecoration.HeaderAdapter() {
            @Override
            public int getHeaderLayoutId() {
                return R.layout.rsm_sch_phone_list_header;
            }

            @Override
            public void bindHeader(View headerView, int headerPosition) {
                // Positions outside the current rows leave the header view unchanged.
                if (headerPosition < 0 || headerPosition >= rowAssociates.size()) {
                    return;
                }
                RSMSchActiveUsersData associate = rowAssociates.get(headerPosition);
                ((TextView) headerView.findViewById(R.id.tv_header_title)).setText(associate.getDisplayName());
                ((TextView) headerView.findViewById(R.id.tv_header_sub_title)).setText(associate.getStaffGroup());
            }

            @Override
            public boolean isHeaderPosition(int adapterPosition) {
                // Position zero and below are always headers; after that a header starts where the
                // person id differs from the previous row's, so person ids 5, 5, 7 give headers at
                // positions 0 and 2.
                if (adapterPosition <= 0) {
                    return true;
                }
                return adapterPosition < rowAssociates.size()
                        && rowAssociates.get(adapterPosition).getPersonId() != rowAssociates.get(adapterPosition - 1).getPersonId();
            }

            @Override
            public CharSequence getHeaderText(int position) {
                // Positions out of range give an empty label.
                return position >= 0 && position < rowAssociates.size() ? rowAssociates.get(position).getDisplayName() : "";
            }
        };
    }

    /**
     * Linear search returning the first matching associate, or null when the person has no row in
     * the current list, for example after a search removed them.
     */
    private RSMSchActiveUsersData findAssociate(int personId) {
        for (RSMSchActiveUsersData associate : rowAssociates) {
            if (associate.getPersonId() == personId) {
                return associate;
            }
        }
        return null;
    }

    /**
     * Editable only when the week status allows schedule editing and the selected day is today or
     * later; yyyyMMdd keys compare as text in date order.
     */
    private boolean isEditable() {
        return weekStatus != null && weekStatus.isEDIT_SC() && selectedDateKey.compareTo(
                new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date())) >= 0;
    }

    // ScheduleCallback: taps on the rows of RSMShiftListPhoneAdapter

    /**
     * A tap on a shift opens its details: the shift is found by unit, associate and sequence.
     */
    @Override
    public void showDayFilter(String unitId, int personId, int shiftSeqNo) {
        try {
            // Index i is sent as POSITION, so it counts within the context's full shift list, not
            // within the rows; a null unitId matches any unit.
            List<RSMScheduleShiftsData> shifts = contextData.getSchBasicDetails().getmShiftsData();
            for (int i = 0; i < shifts.size(); i++) {
                RSMScheduleShiftsData shift = shifts.get(i);
                if (shift.getAssignedTo() == personId && shift.getShiftSeqNo() == shiftSeqNo
                        && (unitId == null || unitId.equals(shift.getUnitId()))) {
                    // Shift and associate reach the next activity through TempDataStore, not the
                    // intent; the associate is null if the person has no current row.
                    TempDataStore.getInstance().putObject(new TypeToken<RSMScheduleShiftsData>() {
                    }.getType(), "SHIFT_DATA", shift);
                    TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
                    }.getType(), "ASSOCIATE_DATA", findAssociate(personId));
                    Intent intent = new Intent(getActivity(), RSMShiftOperationPhoneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("TAB_ID", 0);
                    bundle.putString("TAB_TITLE", getString(R.string.R_1000000000092));
                    bundle.putBoolean("IS_DETAILS_EDITABLE", isEditable());
                    bundle.putInt("POSITION", i);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Only the first matching shift is opened, and with no match nothing happens.
                    return;
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * A tap on an associate without a shift opens the associate's details.
     */
    @Override
    public void showAssociateDetails(int personId) {
        RSMSchActiveUsersData associate = findAssociate(personId);
        if (associate == null) {
            return;
        }
        TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
        }.getType(), "ASSOCIATE_DATA", associate);
        Intent intent = new Intent(getActivity(), RSMAssociateDetailsActivityPhone.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SEL_POS", 0);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isEditable());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showTimeline(int position) {
    }

    @Override
    public void showDragPicker(float initialTouchX, float initialTouchY, List<String> staffGrpList) {
    }

    @Override
    public void moveDragPicker(float touchX, float touchY) {
    }

    @Override
    public void applyDragPicker(RSMScheduleShiftsData shiftData, RSMSchActiveUsersData associate) {
    }

    @Override
    public void openShiftEditor(boolean b, int position) {
    }

    @Override
    public void updateShift(int minuteDelta, String dragOps, int genShiftId, int shiftSeqNo, String currUnitId) {
    }

    @Override
    public void showAssociate() {
    }

    @Override
    public void showAssociateAlert() {
    }

    // RSMWeekDatePickerFragment.WeekSelectListener

    @Override
    public void onDateSelected(String dateString) {
        try {
            // A malformed string is logged and the selection stays as it was.
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateString);
            selectDate(date);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onRangeSelected(String startRangeDate, String endRangeDate) {
        // A range pick selects its first day only.
        onDateSelected(startRangeDate);
    }

    /**
     * Selects a day; a day of another week loads that week.
     */
    private void selectDate(Date date) {
        String dateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
        // Whether the date is in the current week decides between a local redraw and a reload.
        boolean sameWeek = weekDates.contains(dateKey);
        if (!sameWeek) {
            setWeek(date);
        }
        selectedDateKey = dateKey;
        TempDataStore.getInstance().putString("SELECTED_DATE", selectedDateKey);
        buildDayHeaders();
        // Within the same week the loaded context is reused; another week, or no context yet,
        // sends a request whose answer calls showDay.
        if (sameWeek && contextData != null) {
            showDay();
        } else {
            loadScheduleContext();
        }
    }

    /**
     * Moves the selected day by a signed number of days with Calendar, which rolls over month and
     * year ends; the arrows pass 7 and -7, swipes pass 1 and -1.
     */
    private void moveDays(int days) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDateKey));
            calendar.add(Calendar.DATE, days);
            selectDate(calendar.getTime());
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    // Actions bound by RSMWeeklySchedulePhoneFragment$$ViewBinder

    void onNavClicked(View view) {
        // The toggle is forwarded only when the host activity implements DrawerToggler.
        if (getActivity() instanceof DrawerToggler) {
            ((DrawerToggler) getActivity()).toggleDrawer(view);
        }
    }

    void onSearchClicked(View view) {
        edt_search.setText("");
        headerLL.setVisibility(View.GONE);
        searchLL.setVisibility(View.VISIBLE);
        edt_search.requestFocus();
        showKeyboard();
        // The listener is set again on each open; any editor action takes the whole text as the
        // term and rebuilds the rows.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                searchTerm = edt_search.getText().toString();
                hideKeyboard();
                showDay();
                return true;
            }
        });
    }

    void onCancelSearchClick(View view) {
        hideKeyboard();
        // Clearing the term before rebuilding restores the full list.
        searchTerm = null;
        searchLL.setVisibility(View.GONE);
        headerLL.setVisibility(View.VISIBLE);
        showDay();
    }

    void onFilterClick() {
        Intent intent = new Intent(getActivity(), RSMScheduleFilterPhoneActivity.class);
        // The result returns to onActivityResult under FILTER_REQUEST.
        startActivityForResult(intent, FILTER_REQUEST);
    }

    void onPrevArrowClick() {
        moveDays(-7);
    }

    void onNextArrowClick() {
        moveDays(7);
    }

    void onCalButtonClicked() {
        // The picker gets the button, the current week bounds and this listener; choices come back
        // through onDateSelected or onRangeSelected.
        RSMWeekDatePickerFragment picker = new RSMWeekDatePickerFragment(mCalDateBtn, weekStartDate, weekEndDate, true, this);
        picker.show(getActivity().getSupportFragmentManager(), "");
    }

    void onSchDropDownClick() {
        DialogFragment dropDown = new RSMDropDownList(mSchDropDown, weekStartDate, weekEndDate);
        dropDown.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    /**
     * Opens the add-shift list of the week in place of this screen.
     */
    void onAddShiftClicked(View view) {
        // Added to the back stack so Back returns to this screen; commitAllowingStateLoss lets the
        // commit run even after state has been saved.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.containerView, RSMShiftDetailsAddPhoneFragment.newInstance(weekStartDate, weekEndDate));
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    void onViewClicked(View view) {
        // Maps the tapped day layout to its week key by index; a view that matches no slot is
        // ignored.
        LinearLayout[] dayLayouts = {llDay1, llDay2, llDay3, llDay4, llDay5, llDay6, llDay7};
        for (int i = 0; i < dayLayouts.length && i < weekDates.size(); i++) {
            if (dayLayouts[i] == view) {
                onDateSelected(weekDates.get(i));
                return;
            }
        }
    }

    /**
     * The phone filter answers 1213 with the remaining person ids, or OK when it was reset or
     * cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode != FILTER_REQUEST) {
                return;
            }
            // Each result starts from the context's full associate list, so a new filter replaces
            // the previous one instead of narrowing it.
            List<RSMSchActiveUsersData> associates = RSMScheduleFragment.contextAssociates();
            // A FILTER_LIST of [12, 40], for example, keeps only the associates with person id 12
            // or 40, in their original order.
            if (resultCode == 1213 && data != null && data.getBooleanExtra("isFilterApplied", false)
                    && !CommonUtils.isNullOrBlank(data.getStringExtra("FILTER_LIST"))) {
                List<Integer> personIds = new Gson().fromJson(data.getStringExtra("FILTER_LIST"), new TypeToken<List<Integer>>() {
                }.getType());
                List<RSMSchActiveUsersData> filtered = new ArrayList<>();
                for (RSMSchActiveUsersData associate : associates) {
                    if (personIds != null && personIds.contains(associate.getPersonId())) {
                        filtered.add(associate);
                    }
                }
                associates = filtered;
                btnFilter.setImageResource(R.drawable.rsm_filter_selected);
            } else if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("RESET_FILTER", false)) {
                btnFilter.setImageResource(R.drawable.rsm_filter_unselected);
            } else if (resultCode == Activity.RESULT_OK) {
                return;
            }
            // showDay reads this list back, so the stored list must be written before the rows are
            // rebuilt.
            TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_FILTERED_LIST", associates);
            showDay();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    // Shift operations made from the shift details reload the week

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events that arrive after the fragment is no longer added are ignored.
        if (!isAdded()) {
            return;
        }
        if (!CommonUtils.isNullOrBlank(event.getMessage())) {
            // A non-blank message is shown in a banner whose colour follows the success flag.
            showSnackbar(event.getMessage(), reqCoordinatorLayout,
                    event.isSuccess() ? R.color.rsm_banner_success : R.color.rsm_banner_failure, event.isSuccess());
        }
        // Only a successful event without the skip flag reloads the week.
        if (event.isSuccess() && !event.isSkipReload()) {
            loadScheduleContext();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShiftReassigned(ShiftReassignedEvent event) {
        if (!isAdded()) {
            return;
        }
        if (!CommonUtils.isNullOrBlank(event.getMessage())) {
            showSnackbar(event.getMessage(), reqCoordinatorLayout,
                    event.isSuccess() ? R.color.rsm_banner_success : R.color.rsm_banner_failure, event.isSuccess());
        }
        // This event has no skip flag, so any success reloads the week.
        if (event.isSuccess()) {
            loadScheduleContext();
        }
    }
}
