/*
 * Builds a weekly schedule grid in a RecyclerView, where each row is either a group header with
 * per-day totals or an associate with seven day cells. The constructor captures the
 * shared-preferences filter file and two lookup maps from TempDataStore. onCreateViewHolder and
 * onBindViewHolder pass work to createRowViewHolder and bindRow, which read those filters on every
 * bind to decide what each cell shows. Taps on an associate area or a day cell go through
 * RowViewHolder.onClick, and for day cells on to openShift. Both write the selected associate, and
 * sometimes the shift, into TempDataStore before calling RowActionListener, so the listener can
 * read them back. The nested RSMShiftDetailsAdapter lists the tasks of one shift inside a day
 * cell.
 */
package com.valmeza.android.storemanager.schedule.abovestore.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMAboveStoreModel;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * Extends the raw RecyclerView.Adapter type, so the holder passed to onBindViewHolder has to be
 * cast to RowViewHolder. The constructor stores the caller's list object itself, not a copy, so
 * changes the caller makes to that list show up on the next bind and in getItemCount.
 */
public class RSMAboveStoreSchAdapter extends RecyclerView.Adapter {
    /**
     * Tag passed to AppLogger.error when a header bind or a task-row bind throws. It is built from
     * the simple class name wrapped in dollar signs, giving "$RSMAboveStoreSchAdapter$".
     */
    private static final String logTag = "$" + RSMAboveStoreSchAdapter.class.getSimpleName() + "$";
    /**
     * Rows in display order, mixing headers and associates. Each model's isHeader flag selects
     * both the view type and the layout, and the list size is the item count.
     */
    private List<RSMAboveStoreModel> models;
    private Context context;
    /**
     * Receives row and day-cell taps. It is only called after onClick or openShift has written
     * ASSOCIATE_DATA, and for a matched shift also SHIFT_DATA, into TempDataStore, so the listener
     * can read that data back.
     */
    private RowActionListener listener;
    /**
     * Set to the model of the row being bound at the start of bindRow, and used for the whole
     * bind. Click handling does not read it: the handlers fetch the model by adapter position
     * instead, so binding another row later does not change what a tap acts on.
     */
    private RSMAboveStoreModel currentModel;

    /**
     * Numeric strings, one per day column, where index 0 fills the Sunday cell and index 6 the
     * Saturday cell. Each key is parsed with Integer.parseInt, both to look up the shift map and
     * in openShift, so a key that is not a number throws NumberFormatException during binding or
     * tapping.
     */
    private List<String> dayKeys;
    /**
     * Filter settings from the private "FilterSharedPref" file. They are read on every bind rather
     * than cached in fields, so a changed setting takes effect once rows are bound again.
     */
    private SharedPreferences prefs;
    private RSMApplication application;

    /**
     * Maps a staff group id to its display name. It is loaded once in the constructor and used for
     * the header title when grouping by staff group, and for the primary-job text in the info
     * column.
     */
    Map<String, String> staffGroupMap;
    /**
     * Passed to StoreManagerJsonUtils.resolveTaskShortName to turn a shift's effective task id
     * into the short label shown in a day cell. The nested details adapter uses other maps for its
     * full task names.
     */
    private Map<String, String> taskDataMap;
    /**
     * The shift map of the associate row bound most recently, keyed by the integer value of a day
     * key. It is replaced on every associate bind, so it never describes more than one row.
     */
    private Map<Integer, RSMScheduleShiftsData> shiftDataMap;


    /**
     * Holds only the last details adapter created. Each day list that shows tasks gets its own new
     * RSMShiftDetailsAdapter, so this field refers to the newest list only, not to all of them.
     */
    private RSMShiftDetailsAdapter detailsAdapter;

    /**
     * Running total of effective shift minutes for one associate row. It is reset at the start of
     * each associate bind, added to for each day that has a shift, and then read for the
     * available-hours and effective-duration texts.
     */
    private long totalMinutes = 0;

    /**
     * Casts the application context to RSMApplication, so the app must run with that Application
     * class or the cast throws ClassCastException. Both lookup maps are read from TempDataStore
     * only here. They must therefore be stored under TASK_DATA_MAP and STAFF_GROUP_MAP before the
     * adapter is built; later updates to the store are not seen.
     */
    public RSMAboveStoreSchAdapter(Context context, List<String> dayKeys,
                                   List<RSMAboveStoreModel> associateModelList,
                                   RowActionListener listener) {
        this.context = context;
        this.models = associateModelList;
        this.dayKeys = dayKeys;
        this.listener = listener;
        this.application = (RSMApplication) context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
        // The TypeToken tells TempDataStore which generic type to restore. The raw Map cast then
        // assigns the result to the String-to-String field without a checked conversion.
        taskDataMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "TASK_DATA_MAP");
        staffGroupMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "STAFF_GROUP_MAP");
    }

    /**
     * View type 0 inflates the header layout and type 1 the associate layout, both with
     * attachToRoot false because RecyclerView adds item views itself. Each inflated view gets a
     * RowViewHolder as its tag, while a second RowViewHolder built over the same view is the one
     * returned and bound. Any other type would leave view null, but getItemViewType only returns 0
     * or 1.
     */
    public RowViewHolder createRowViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_sch_list_hdr, parent, false);
                view.setTag(new RowViewHolder(view));
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_sch_list_item, parent, false);
                view.setTag(new RowViewHolder(view));
                break;
        }
        return new RowViewHolder(view);
    }

    /**
     * Header models map to 0 and all other models to 1. These are the same numbers that
     * createRowViewHolder and bindRow switch on, so the three must change together.
     */
    @Override
    public int getItemViewType(int position) {
        return !models.get(position).isHeader() ? 1 : 0;
    }

    /**
     * Fills one row from its model. Header rows get the group title, the per-day totals and, for
     * rows after the first position, the optional demand line. Associate rows get the name, photo,
     * one cell per day key, the info column, hour figures and row icons. Many branches only switch
     * views to VISIBLE or set text and never undo those states, so the result depends on the
     * holder starting from its freshly inflated layout.
     */
    public void bindRow(RowViewHolder rowViewHolder, int position) {
        int viewType = getItemViewType(position);
        // Stops this holder from being reused for another position, which the branches below rely
        // on. They show unit names, day alert and note icons and release layouts without ever
        // hiding them again, so a reused holder would carry those states into a row that lacks
        // them.
        rowViewHolder.setIsRecyclable(false);
        currentModel = models.get(position);
        switch (viewType) {
            case 0:
                try {
                    // With grouping by staff group, the title is the name looked up in
                    // staffGroupMap. With grouping by unit id, the raw id from getStaffGroupId is
                    // shown. If both flags are set, staff group wins because it is checked first.
                    // With neither flag, the title keeps its text from the layout.
                    if(prefs.getBoolean("isGroupByStaffGrp", false)) {
                        String staffGrpName = staffGroupMap.get(currentModel.getStaffGroupId());
                        rowViewHolder.staffGroupIdTV.setText(staffGrpName);
                    } else if(prefs.getBoolean("isGroupByUnitId", false)) {
                        rowViewHolder.staffGroupIdTV.setText(currentModel.getStaffGroupId());
                    }

                    //set  value to each header column
                    rowViewHolder.sunHdrTotTV.setText(currentModel.getShiftHdrTotSun() == null ? "00:00" : currentModel.getShiftHdrTotSun());
                    // Each day total, this one and the ones around it, shows "00:00" when the
                    // model's value is null and otherwise shows the model's string unchanged. No
                    // formatting is applied here, so the text looks exactly as the model stores
                    // it.
                    rowViewHolder.monHdrTotTV.setText(currentModel.getShiftHdrTotMon() == null ? "00:00" : currentModel.getShiftHdrTotMon());
                    rowViewHolder.tueHdrTotTV.setText(currentModel.getShiftHdrTotTue() == null ? "00:00" : currentModel.getShiftHdrTotTue());
                    rowViewHolder.wedHdrTotTV.setText(currentModel.getShiftHdrTotWed() == null ? "00:00" : currentModel.getShiftHdrTotWed());
                    rowViewHolder.thuHdrTotTV.setText(currentModel.getShiftHdrTotThu() == null ? "00:00" : currentModel.getShiftHdrTotThu());
                    rowViewHolder.friHdrTotTV.setText(currentModel.getShiftHdrTotFri() == null ? "00:00" : currentModel.getShiftHdrTotFri());
                    rowViewHolder.satHdrTotTV.setText(currentModel.getShiftHdrTotSat() == null ? "00:00" : currentModel.getShiftHdrTotSat());
                    rowViewHolder.hdrTotalTV.setText(currentModel.getScheduleHdrTotal() == null ? "00:00" : currentModel.getScheduleHdrTotal());

                    // The demand line is never touched for the row at position 0. That row keeps
                    // the demand layout's visibility from the inflated layout whatever
                    // isGrpStatsDemand says, while headers at later positions show or hide it from
                    // the flag.
                    if(position != 0){
                        if(prefs.getBoolean("isGrpStatsDemand", false)) {
                            // Each day shows the workload followed by the unallocated demand in
                            // parentheses. For example, workload "10:00" and unallocated "02:00"
                            // give "10:00 (02:00)". Only the unallocated value is null-checked:
                            // when it is null, the cell reads "00:00" even if a workload exists.
                            rowViewHolder.sunTotDemandTV.setText(currentModel.getDemandUnallocateSun() == null ? "00:00" :
                                    currentModel.getWorkloadSun() + " (" + currentModel.getDemandUnallocateSun() + ")");
                            rowViewHolder.monTotDemandTV.setText(currentModel.getDemandUnallocateMon() == null ? "00:00" :
                                    currentModel.getWorkloadMon() + " (" + currentModel.getDemandUnallocateMon() + ")");
                            rowViewHolder.tueTotDemandTV.setText(currentModel.getDemandUnallocateTue() == null ? "00:00" :
                                    currentModel.getWorkloadTue() + " (" + currentModel.getDemandUnallocateTue() + ")");
                            rowViewHolder.wedTotDemandTV.setText(currentModel.getDemandUnallocateWed() == null ? "00:00" :
                                    currentModel.getWorkloadWed() + " (" + currentModel.getDemandUnallocateWed() + ")");
                            rowViewHolder.thuTotDemandTV.setText(currentModel.getDemandUnallocateThu() == null ? "00:00" :
                                    currentModel.getWorkloadThu() + " (" + currentModel.getDemandUnallocateThu() + ")");
                            rowViewHolder.friTotDemandTV.setText(currentModel.getDemandUnallocateFri() == null ? "00:00" :
                                    currentModel.getWorkloadFri() + " (" + currentModel.getDemandUnallocateFri() + ")");
                            rowViewHolder.satTotDemandTV.setText(currentModel.getDemandUnallocateSat() == null ? "00:00" :
                                    currentModel.getWorkloadSat() + " (" + currentModel.getDemandUnallocateSat() + ")");

                            // The week total uses the same text pattern as the days and the same
                            // null rule, checked on getDemandUnallocateTotal. The layout is made
                            // visible only after all eight texts are set.
                            rowViewHolder.totalDemandTV.setText(currentModel.getDemandUnallocateTotal() == null ? "00:00" : currentModel.getWorkloadTotal() + " (" + currentModel.getDemandUnallocateTotal() + ")");
                            rowViewHolder.totalDemandLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Hiding the whole demand layout removes the day and total demand
                            // views together, so they need no separate reset when the flag is off.
                            rowViewHolder.totalDemandLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                } catch (Exception e) {
                    // Any exception thrown while binding the header is logged under logTag and not
                    // rethrown, so onBindViewHolder returns normally and the rest of the list
                    // still draws.
                    AppLogger.error(logTag, e);
                }
                // after a header error the row is left as bound so far
                break;
            case 1:
                // Must run before the day loop. The field lives on the adapter, so without this
                // reset the previous associate's minutes would be added into this row's total.
                totalMinutes = 0;
                String displayName = currentModel.getAssociateData().getDisplayName();
                rowViewHolder.associateNameTV.setText(displayName);

                // show profile icon
                if(prefs.getBoolean("isProfileImageToBeShown", false) && GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                    // The photo column needs both the local isProfileImageToBeShown filter and the
                    // global SHOW_PROFILE_ICON flag. If either is off, the image view is removed
                    // with GONE and no image request is made.
                    rowViewHolder.associateImg.setVisibility(View.VISIBLE);

                    if(!CommonUtils.isNullOrBlank(currentModel.getAssociateData().getProfileImageURL())) {
                        // The stored path has its first "/" removed before it is joined with the
                        // server URL, so "/img/p.png" becomes "img/p.png". RemoteApi.buildGlideUrl
                        // then builds the request URL from the server URL and this path.
                        GlideUrl url = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), currentModel.getAssociateData().getProfileImageURL().replaceFirst("\\/", ""));
                        // Glide decodes the image as a centre-cropped bitmap into a
                        // BitmapImageViewTarget whose setResource is overridden. The bitmap is
                        // therefore wrapped in a circular RoundedBitmapDrawable instead of being
                        // set as it is. The load runs asynchronously, and the image appears when
                        // Glide delivers it.
                        Glide.with(context).load(url).asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(rowViewHolder.associateImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                rowViewHolder.associateImg.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                    } else {
                        // With no photo URL, gender code "F" picks the female placeholder. "M",
                        // any other code and null all get the male placeholder; null is safe here
                        // because equals is called on the literal.
                        if("F".equals(currentModel.getAssociateData().getGenderCd())) {
                            rowViewHolder.associateImg.setImageResource(R.drawable.rsm_default_profile_pic_female);
                        } else if ("M".equals(currentModel.getAssociateData().getGenderCd())) {
                            rowViewHolder.associateImg.setImageResource(R.drawable.rsm_default_profile_pic_male);
                        } else {
                            rowViewHolder.associateImg.setImageResource(R.drawable.rsm_default_profile_pic_male);
                        }
                    }
                } else {
                    rowViewHolder.associateImg.setVisibility(View.GONE);
                }


                // The associate's shifts, keyed by integer day key. If this map is null or empty,
                // no day has a shift, and every day falls through to the availability branch of
                // its case.
                shiftDataMap = currentModel.getShiftDataList();
                // Walks the day keys in order and maps index i to a fixed column, 0 for Sunday up
                // to 6 for Saturday. Only indexes 0 to 6 have a case. Shifts for keys after the
                // seventh are added to totalMinutes but never drawn, and with fewer than seven
                // keys the remaining columns keep their layout defaults.
                for (int i = 0; i < dayKeys.size(); i++) {
                    RSMScheduleShiftsData shiftsData = null;
                    if (!CommonUtils.isMapEmpty(shiftDataMap)) {
                        // The key string is parsed to an int because the map is keyed by Integer;
                        // for example, key "5" finds the shift stored under 5. A day without a
                        // shift gives null and goes to the availability branch.
                        shiftsData = shiftDataMap.get(Integer.parseInt(dayKeys.get(i)));
                        if (shiftsData != null) {
                            // Only effective durations are summed; for example, shifts of 480 and
                            // 240 give totalMinutes 720. The end time shown in a cell is computed
                            // from the plain duration instead, so the cell times and the row total
                            // can differ.
                            totalMinutes = totalMinutes + shiftsData.getEffectiveDuration();
                        }
                    }
                    switch (i) {
                        // Sunday cell. With a shift, the status text is hidden and the end time,
                        // divider and task label are shown. Without a shift, the cell shows an
                        // availability status only when the model has one for Sunday; otherwise it
                        // keeps its inflated state.
                        case 0:
                            if (shiftsData != null) {
                                rowViewHolder.sunStatusTV.setVisibility(View.GONE);
                                rowViewHolder.sunShiftEndTV.setVisibility(View.VISIBLE);
                                rowViewHolder.sunDivider.setVisibility(View.VISIBLE);
                                rowViewHolder.sunShiftInitialTV.setVisibility(View.VISIBLE);

                                // The unit name appears only when the shift's unit differs from
                                // the associate's home unit, and it shows that other unit's id. A
                                // shift in the home unit leaves the view as the layout set it.
                                if (!shiftsData.getUnitId().equals(currentModel.getAssociateData().getHomeUnitId())) {
                                    rowViewHolder.sunUnitNameTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.sunUnitNameTV.setText(shiftsData.getUnitId());
                                }

                                rowViewHolder.sunShiftStartTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime(), context));
                                // The label is the short name for the shift's effective task id,
                                // converted to a string and resolved through taskDataMap.
                                rowViewHolder.sunShiftInitialTV.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftsData.getEffectiveTaskId()), this.taskDataMap));
                                // The end is computed as start plus duration before formatting.
                                // For example, a start of 540 and a duration of 480 pass 1020 to
                                // formatClockTime, which turns it into the displayed clock text.
                                rowViewHolder.sunShiftEndTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), context));

                                // Day icons are only turned on, for a non-zero alert or note
                                // count. A zero count leaves whatever visibility the layout set,
                                // and is not reset.
                                if (shiftsData.getAlertCount() != 0) {
                                    rowViewHolder.sunAlertImg.setVisibility(View.VISIBLE);
                                }
                                if (shiftsData.getNoteCount() != 0) {
                                    rowViewHolder.sunNotesImg.setVisibility(View.VISIBLE);
                                }

                                // shift details view
                                if(prefs.getBoolean("isShiftDetailedView", false)) {
                                    // In detailed view, the cell gets a light grey background and
                                    // a black end time. Its task list is shown only when the shift
                                    // has tasks. Each such list gets a new vertical
                                    // LinearLayoutManager and a fresh RSMShiftDetailsAdapter over
                                    // that shift's task list.
                                    rowViewHolder.sunWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.sunShiftBlock.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_light_grey));
                                    rowViewHolder.sunShiftEndTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                                    // A null or empty task list hides the nested list. Otherwise
                                    // the nested list gets a new adapter on each bind, and that
                                    // adapter reads its name maps from TempDataStore when built.
                                    if(CommonUtils.isCollectionEmpty(shiftsData.getmSchTaskData())) {
                                        rowViewHolder.sunShiftList.setVisibility(View.GONE);
                                    } else {
                                        rowViewHolder.sunShiftList.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                        rowViewHolder.sunShiftList.setLayoutManager(layoutManager);
                                        detailsAdapter = new RSMShiftDetailsAdapter(context, shiftsData.getmSchTaskData());
                                        rowViewHolder.sunShiftList.setAdapter(detailsAdapter);
                                    }
                                } else {
                                    // Outside detailed view the cell background is set to
                                    // transparent. The nested list's visibility and the end-time
                                    // colour are not changed here.
                                    rowViewHolder.sunWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.sunShiftBlock.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                                }

                                // isShiftDetailsStartEnd shows both times. Otherwise
                                // isShiftDetailsStart makes the end time INVISIBLE, which keeps
                                // its space in the layout, unlike GONE. With neither flag set, the
                                // visibilities set earlier in this case stay as they are.
                                if(prefs.getBoolean("isShiftDetailsStartEnd", false)) {
                                    rowViewHolder.sunShiftStartTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.sunShiftEndTV.setVisibility(View.VISIBLE);
                                } else if(prefs.getBoolean("isShiftDetailsStart", false)) {
                                    rowViewHolder.sunShiftEndTV.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // A non-blank Sunday availability status replaces the shift
                                // contents. The time, label and icons become INVISIBLE and keep
                                // their space, while the divider and end time become GONE and the
                                // status text is shown.
                                if (!CommonUtils.isNullOrBlank(currentModel.getAvailabilityStatusSun())) {
                                    rowViewHolder.sunDivider.setVisibility(View.GONE);
                                    rowViewHolder.sunShiftStartTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.sunShiftEndTV.setVisibility(View.GONE);
                                    rowViewHolder.sunShiftInitialTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.sunAlertImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.sunNotesImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.sunStatusTV.setVisibility(View.VISIBLE);

                                    // The status is compared with the UNAVAILABLE, DAYOFF and
                                    // TIMEOFF string resources in that order, and each match shows
                                    // its own display string resource. A status that matches none
                                    // of them leaves the status view's earlier text.
                                    if (currentModel.getAvailabilityStatusSun().equals(context.getString(R.string.UNAVAILABLE))) {
                                        rowViewHolder.sunStatusTV.setText(context.getString(R.string.R_1000000000209));
                                    } else if (currentModel.getAvailabilityStatusSun().equals(context.getString(R.string.DAYOFF))) {
                                        rowViewHolder.sunStatusTV.setText(context.getString(R.string.R_1000000000052));
                                    } else if (currentModel.getAvailabilityStatusSun().equals(context.getString(R.string.TIMEOFF))) {
                                        rowViewHolder.sunStatusTV.setText(context.getString(R.string.R_1000000000050));
                                    }
                                    // if shown shift release to store msg
                                    if (!CommonUtils.isNullOrBlank(currentModel.getReleaseToStoreSun())) {
                                        // A release-to-store value hides the whole shift block and
                                        // shows the release layout. Its text is a prefix string
                                        // resource, a space and the value. Because the shift block
                                        // is also the tap target, a released day can no longer be
                                        // tapped.
                                        rowViewHolder.sunShiftBlock.setVisibility(View.GONE);
                                        rowViewHolder.sunReleaseLayout.setVisibility(View.VISIBLE);
                                        rowViewHolder.sunReleaseToStoreTV.setText(context.getString(R.string.R_1000000000172) + " " + currentModel.getReleaseToStoreSun());
                                    }
                                }
                            }
                            break;
                        // Monday cell, fed by dayKeys index 1. It follows the same rules as
                        // Sunday, using the mon* views and the Monday availability and release
                        // getters.
                        case 1:
                            if (shiftsData != null) {
                                rowViewHolder.monStatusTV.setVisibility(View.GONE);
                                rowViewHolder.monShiftEndTV.setVisibility(View.VISIBLE);
                                rowViewHolder.monDivider.setVisibility(View.VISIBLE);
                                rowViewHolder.monShiftInitialTV.setVisibility(View.VISIBLE);

                                if (!shiftsData.getUnitId().equals(currentModel.getAssociateData().getHomeUnitId())) {
                                    rowViewHolder.monUnitNameTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.monUnitNameTV.setText(shiftsData.getUnitId());
                                }

                                rowViewHolder.monShiftStartTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime(), context));
                                // Monday's label comes from the same taskDataMap lookup as
                                // Sunday's, keyed by the effective task id rather than the shift's
                                // plain task.
                                rowViewHolder.monShiftInitialTV.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftsData.getEffectiveTaskId()), taskDataMap));
                                rowViewHolder.monShiftEndTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), context));

                                if (shiftsData.getAlertCount() != 0) {
                                    rowViewHolder.monAlertImg.setVisibility(View.VISIBLE);
                                }
                                if (shiftsData.getNoteCount() != 0) {
                                    rowViewHolder.monNotesImg.setVisibility(View.VISIBLE);
                                }

                                // shift details view
                                if(prefs.getBoolean("isShiftDetailedView", false)) {
                                    rowViewHolder.monWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.monShiftBlock.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_light_grey));
                                    rowViewHolder.monShiftEndTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                                    if(CommonUtils.isCollectionEmpty(shiftsData.getmSchTaskData())) {
                                        rowViewHolder.monShiftList.setVisibility(View.GONE);
                                    } else {
                                        rowViewHolder.monShiftList.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                        rowViewHolder.monShiftList.setLayoutManager(layoutManager);
                                        // A separate adapter instance is built for Monday's list,
                                        // so each day's list keeps its own task data.
                                        // detailsAdapter ends up pointing at the last one built in
                                        // this bind.
                                        detailsAdapter = new RSMShiftDetailsAdapter(context, shiftsData.getmSchTaskData());
                                        rowViewHolder.monShiftList.setAdapter(detailsAdapter);
                                    }
                                } else {
                                    rowViewHolder.monWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.monShiftBlock.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                                }

                                if(prefs.getBoolean("isShiftDetailsStartEnd", false)) {
                                    rowViewHolder.monShiftStartTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.monShiftEndTV.setVisibility(View.VISIBLE);
                                } else if(prefs.getBoolean("isShiftDetailsStart", false)) {
                                    rowViewHolder.monShiftEndTV.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // Monday tests its status and release text with
                                // UrlSettings.isBlankString. A blank status leaves the whole cell
                                // in its inflated state, as with the other days.
                                if (!UrlSettings.isBlankString(currentModel.getAvailabilityStatusMon())) {
                                    rowViewHolder.monDivider.setVisibility(View.GONE);
                                    rowViewHolder.monShiftStartTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.monShiftEndTV.setVisibility(View.GONE);
                                    rowViewHolder.monShiftInitialTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.monAlertImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.monNotesImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.monStatusTV.setVisibility(View.VISIBLE);

                                    if (currentModel.getAvailabilityStatusMon().equals(context.getString(R.string.UNAVAILABLE))) {
                                        rowViewHolder.monStatusTV.setText(context.getString(R.string.R_1000000000209));
                                    } else if (currentModel.getAvailabilityStatusMon().equals(context.getString(R.string.DAYOFF))) {
                                        rowViewHolder.monStatusTV.setText(context.getString(R.string.R_1000000000052));
                                    } else if (currentModel.getAvailabilityStatusMon().equals(context.getString(R.string.TIMEOFF))) {
                                        rowViewHolder.monStatusTV.setText(context.getString(R.string.R_1000000000050));
                                    }

                                    // if shown shift release to store msg
                                    if (!UrlSettings.isBlankString(currentModel.getReleaseToStoreMon())) {
                                        rowViewHolder.monShiftBlock.setVisibility(View.GONE);
                                        rowViewHolder.monReleaseLayout.setVisibility(View.VISIBLE);
                                        rowViewHolder.monReleaseToStoreTV.setText(context.getString(R.string.R_1000000000172) + " " + currentModel.getReleaseToStoreMon());
                                    }
                                }
                            }
                            break;
                        // Tuesday cell, dayKeys index 2. The same rules as Sunday apply, using the
                        // tue* views, getAvailabilityStatusTue and getReleaseToStoreTue.
                        case 2:
                            if (shiftsData != null) {
                                rowViewHolder.tueStatusTV.setVisibility(View.GONE);
                                rowViewHolder.tueShiftEndTV.setVisibility(View.VISIBLE);
                                rowViewHolder.tueDivider.setVisibility(View.VISIBLE);
                                rowViewHolder.tueShiftInitialTV.setVisibility(View.VISIBLE);

                                if (!shiftsData.getUnitId().equals(currentModel.getAssociateData().getHomeUnitId())) {
                                    rowViewHolder.tueUnitNameTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.tueUnitNameTV.setText(shiftsData.getUnitId());
                                }

                                rowViewHolder.tueShiftStartTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime(), context));
                                rowViewHolder.tueShiftInitialTV.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftsData.getEffectiveTaskId()), taskDataMap));
                                rowViewHolder.tueShiftEndTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), context));

                                if (shiftsData.getAlertCount() != 0) {
                                    rowViewHolder.tueAlertImg.setVisibility(View.VISIBLE);
                                }
                                if (shiftsData.getNoteCount() != 0) {
                                    rowViewHolder.tueNotesImg.setVisibility(View.VISIBLE);
                                }

                                // shift details view
                                if(prefs.getBoolean("isShiftDetailedView", false)) {
                                    rowViewHolder.tueWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.tueShiftBlock.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_light_grey));
                                    rowViewHolder.tueShiftEndTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                                    if(CommonUtils.isCollectionEmpty(shiftsData.getmSchTaskData())) {
                                        rowViewHolder.tueShiftList.setVisibility(View.GONE);
                                    } else {
                                        rowViewHolder.tueShiftList.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                        rowViewHolder.tueShiftList.setLayoutManager(layoutManager);
                                        // Tuesday's nested list gets its own adapter over this
                                        // shift's tasks. That adapter caps the list at four task
                                        // rows plus one "more" row.
                                        detailsAdapter = new RSMShiftDetailsAdapter(context, shiftsData.getmSchTaskData());
                                        rowViewHolder.tueShiftList.setAdapter(detailsAdapter);
                                    }
                                } else {
                                    rowViewHolder.tueWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.tueShiftBlock.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                                }

                                if(prefs.getBoolean("isShiftDetailsStartEnd", false)) {
                                    rowViewHolder.tueShiftStartTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.tueShiftEndTV.setVisibility(View.VISIBLE);
                                } else if(prefs.getBoolean("isShiftDetailsStart", false)) {
                                    rowViewHolder.tueShiftEndTV.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (!CommonUtils.isNullOrBlank(currentModel.getAvailabilityStatusTue())) {
                                    rowViewHolder.tueDivider.setVisibility(View.GONE);
                                    rowViewHolder.tueShiftStartTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.tueShiftEndTV.setVisibility(View.GONE);
                                    rowViewHolder.tueShiftInitialTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.tueAlertImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.tueNotesImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.tueStatusTV.setVisibility(View.VISIBLE);

                                    if (currentModel.getAvailabilityStatusTue().equals(context.getString(R.string.UNAVAILABLE))) {
                                        rowViewHolder.tueStatusTV.setText(context.getString(R.string.R_1000000000209));
                                    } else if (currentModel.getAvailabilityStatusTue().equals(context.getString(R.string.DAYOFF))) {
                                        rowViewHolder.tueStatusTV.setText(context.getString(R.string.R_1000000000052));
                                    } else if (currentModel.getAvailabilityStatusTue().equals(context.getString(R.string.TIMEOFF))) {
                                        rowViewHolder.tueStatusTV.setText(context.getString(R.string.R_1000000000050));
                                    }

                                    // if shown shift release to store msg
                                    if (!CommonUtils.isNullOrBlank(currentModel.getReleaseToStoreTue())) {
                                        // Hiding Tuesday's shift block also removes its click
                                        // target, so taps on a released Tuesday reach no handler.
                                        rowViewHolder.tueShiftBlock.setVisibility(View.GONE);
                                        rowViewHolder.tueReleaseLayout.setVisibility(View.VISIBLE);
                                        rowViewHolder.tueReleaseToStoreTV.setText(context.getString(R.string.R_1000000000172) + " " + currentModel.getReleaseToStoreTue());
                                    }
                                }
                            }
                            break;
                        // Wednesday cell, dayKeys index 3. The same rules as Sunday apply, using
                        // the wed* views and the Wednesday getters.
                        case 3:
                            if (shiftsData != null) {
                                rowViewHolder.wedStatusTV.setVisibility(View.GONE);
                                rowViewHolder.wedShiftEndTV.setVisibility(View.VISIBLE);
                                rowViewHolder.wedDivider.setVisibility(View.VISIBLE);
                                rowViewHolder.wedShiftInitialTV.setVisibility(View.VISIBLE);

                                if (!shiftsData.getUnitId().equals(currentModel.getAssociateData().getHomeUnitId())) {
                                    rowViewHolder.wedUnitNameTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.wedUnitNameTV.setText(shiftsData.getUnitId());
                                }

                                rowViewHolder.wedShiftStartTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime(), context));
                                // The label resolution depends on taskDataMap having been loaded
                                // before the adapter was constructed.
                                rowViewHolder.wedShiftInitialTV.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftsData.getEffectiveTaskId()), taskDataMap));
                                rowViewHolder.wedShiftEndTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), context));

                                if (shiftsData.getAlertCount() != 0) {
                                    rowViewHolder.wedAlertImg.setVisibility(View.VISIBLE);
                                }
                                if (shiftsData.getNoteCount() != 0) {
                                    rowViewHolder.wedNotesImg.setVisibility(View.VISIBLE);
                                }

                                // shift details view
                                if(prefs.getBoolean("isShiftDetailedView", false)) {
                                    rowViewHolder.wedWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.wedShiftBlock.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_light_grey));
                                    rowViewHolder.wedShiftEndTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                                    if(CommonUtils.isCollectionEmpty(shiftsData.getmSchTaskData())) {
                                        rowViewHolder.wedShiftList.setVisibility(View.GONE);
                                    } else {
                                        rowViewHolder.wedShiftList.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                        rowViewHolder.wedShiftList.setLayoutManager(layoutManager);
                                        detailsAdapter = new RSMShiftDetailsAdapter(context, shiftsData.getmSchTaskData());
                                        rowViewHolder.wedShiftList.setAdapter(detailsAdapter);
                                    }
                                } else {
                                    rowViewHolder.wedWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.wedShiftBlock.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                                }

                                if(prefs.getBoolean("isShiftDetailsStartEnd", false)) {
                                    rowViewHolder.wedShiftStartTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.wedShiftEndTV.setVisibility(View.VISIBLE);
                                } else if(prefs.getBoolean("isShiftDetailsStart", false)) {
                                    rowViewHolder.wedShiftEndTV.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // Wednesday's availability branch runs only when there is no shift
                                // that day and the model has a non-blank Wednesday status.
                                if (!CommonUtils.isNullOrBlank(currentModel.getAvailabilityStatusWed())) {
                                    rowViewHolder.wedDivider.setVisibility(View.GONE);
                                    rowViewHolder.wedShiftStartTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.wedShiftEndTV.setVisibility(View.GONE);
                                    rowViewHolder.wedShiftInitialTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.wedAlertImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.wedNotesImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.wedStatusTV.setVisibility(View.VISIBLE);

                                    if (currentModel.getAvailabilityStatusWed().equals(context.getString(R.string.UNAVAILABLE))) {
                                        rowViewHolder.wedStatusTV.setText(context.getString(R.string.R_1000000000209));
                                    } else if (currentModel.getAvailabilityStatusWed().equals(context.getString(R.string.DAYOFF))) {
                                        rowViewHolder.wedStatusTV.setText(context.getString(R.string.R_1000000000052));
                                    } else if (currentModel.getAvailabilityStatusWed().equals(context.getString(R.string.TIMEOFF))) {
                                        rowViewHolder.wedStatusTV.setText(context.getString(R.string.R_1000000000050));
                                    }

                                    // if shown shift release to store msg
                                    if (!CommonUtils.isNullOrBlank(currentModel.getReleaseToStoreWed())) {
                                        rowViewHolder.wedShiftBlock.setVisibility(View.GONE);
                                        rowViewHolder.wedReleaseLayout.setVisibility(View.VISIBLE);
                                        rowViewHolder.wedReleaseToStoreTV.setText(context.getString(R.string.R_1000000000172) + " " + currentModel.getReleaseToStoreWed());
                                    }
                                }
                            }
                            break;
                        // Thursday cell, dayKeys index 4. The same rules as Sunday apply, using
                        // the thu* views and the Thursday getters.
                        case 4:
                            if (shiftsData != null) {
                                rowViewHolder.thuStatusTV.setVisibility(View.GONE);
                                rowViewHolder.thuShiftEndTV.setVisibility(View.VISIBLE);
                                rowViewHolder.thuDivider.setVisibility(View.VISIBLE);
                                rowViewHolder.thuShiftInitialTV.setVisibility(View.VISIBLE);

                                if (!shiftsData.getUnitId().equals(currentModel.getAssociateData().getHomeUnitId())) {
                                    rowViewHolder.thuUnitNameTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.thuUnitNameTV.setText(shiftsData.getUnitId());
                                }

                                rowViewHolder.thuShiftStartTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime(), context));
                                rowViewHolder.thuShiftInitialTV.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftsData.getEffectiveTaskId()), taskDataMap));
                                // As for the other days, the start plus the full duration gives
                                // the end value passed to formatClockTime.
                                rowViewHolder.thuShiftEndTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), context));

                                if (shiftsData.getAlertCount() != 0) {
                                    rowViewHolder.thuAlertImg.setVisibility(View.VISIBLE);
                                }
                                if (shiftsData.getNoteCount() != 0) {
                                    rowViewHolder.thuNotesImg.setVisibility(View.VISIBLE);
                                }

                                // shift details view
                                if(prefs.getBoolean("isShiftDetailedView", false)) {
                                    rowViewHolder.thuWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.thuShiftBlock.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_light_grey));
                                    rowViewHolder.thuShiftEndTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                                    if(CommonUtils.isCollectionEmpty(shiftsData.getmSchTaskData())) {
                                        rowViewHolder.thuShiftList.setVisibility(View.GONE);
                                    } else {
                                        rowViewHolder.thuShiftList.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                        rowViewHolder.thuShiftList.setLayoutManager(layoutManager);
                                        detailsAdapter = new RSMShiftDetailsAdapter(context, shiftsData.getmSchTaskData());
                                        rowViewHolder.thuShiftList.setAdapter(detailsAdapter);
                                    }
                                } else {
                                    rowViewHolder.thuWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.thuShiftBlock.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                                }

                                if(prefs.getBoolean("isShiftDetailsStartEnd", false)) {
                                    rowViewHolder.thuShiftStartTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.thuShiftEndTV.setVisibility(View.VISIBLE);
                                } else if(prefs.getBoolean("isShiftDetailsStart", false)) {
                                    rowViewHolder.thuShiftEndTV.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // Thursday's availability branch only runs when there is no shift
                                // that day and the model has a non-blank Thursday status.
                                if (!CommonUtils.isNullOrBlank(currentModel.getAvailabilityStatusThu())) {
                                    rowViewHolder.thuDivider.setVisibility(View.GONE);
                                    rowViewHolder.thuShiftStartTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.thuShiftEndTV.setVisibility(View.GONE);
                                    rowViewHolder.thuShiftInitialTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.thuAlertImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.thuNotesImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.thuStatusTV.setVisibility(View.VISIBLE);

                                    if (currentModel.getAvailabilityStatusThu().equals(context.getString(R.string.UNAVAILABLE))) {
                                        rowViewHolder.thuStatusTV.setText(context.getString(R.string.R_1000000000209));
                                    } else if (currentModel.getAvailabilityStatusThu().equals(context.getString(R.string.DAYOFF))) {
                                        rowViewHolder.thuStatusTV.setText(context.getString(R.string.R_1000000000052));
                                    } else if (currentModel.getAvailabilityStatusThu().equals(context.getString(R.string.TIMEOFF))) {
                                        rowViewHolder.thuStatusTV.setText(context.getString(R.string.R_1000000000050));
                                    }

                                    // if shown shift release to store msg
                                    if (!CommonUtils.isNullOrBlank(currentModel.getReleaseToStoreThu())) {
                                        rowViewHolder.thuShiftBlock.setVisibility(View.GONE);
                                        rowViewHolder.thuReleaseLayout.setVisibility(View.VISIBLE);
                                        rowViewHolder.thuReleaseToStoreTV.setText(context.getString(R.string.R_1000000000172) + " " + currentModel.getReleaseToStoreThu());
                                    }
                                }
                            }
                            break;
                        // Friday cell, dayKeys index 5. The same rules as Sunday apply, using the
                        // fri* views and the Friday getters.
                        case 5:
                            if (shiftsData != null) {
                                rowViewHolder.friStatusTV.setVisibility(View.GONE);
                                rowViewHolder.friShiftEndTV.setVisibility(View.VISIBLE);
                                rowViewHolder.friDivider.setVisibility(View.VISIBLE);
                                rowViewHolder.friShiftInitialTV.setVisibility(View.VISIBLE);

                                if (!shiftsData.getUnitId().equals(currentModel.getAssociateData().getHomeUnitId())) {
                                    rowViewHolder.friUnitNameTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.friUnitNameTV.setText(shiftsData.getUnitId());
                                }

                                rowViewHolder.friShiftStartTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime(), context));
                                rowViewHolder.friShiftInitialTV.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftsData.getEffectiveTaskId()), taskDataMap));
                                rowViewHolder.friShiftEndTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), context));

                                if (shiftsData.getAlertCount() != 0) {
                                    rowViewHolder.friAlertImg.setVisibility(View.VISIBLE);
                                }
                                if (shiftsData.getNoteCount() != 0) {
                                    rowViewHolder.friNotesImg.setVisibility(View.VISIBLE);
                                };

                                // shift details view
                                if(prefs.getBoolean("isShiftDetailedView", false)) {
                                    rowViewHolder.friWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.friShiftBlock.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_light_grey));
                                    rowViewHolder.friShiftEndTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                                    if(CommonUtils.isCollectionEmpty(shiftsData.getmSchTaskData())) {
                                        rowViewHolder.friShiftList.setVisibility(View.GONE);
                                    } else {
                                        rowViewHolder.friShiftList.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                        rowViewHolder.friShiftList.setLayoutManager(layoutManager);
                                        // Friday's nested list is rebuilt with a new layout
                                        // manager and adapter on every bind of this row.
                                        detailsAdapter = new RSMShiftDetailsAdapter(context, shiftsData.getmSchTaskData());
                                        rowViewHolder.friShiftList.setAdapter(detailsAdapter);
                                    }
                                } else {
                                    rowViewHolder.friWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.friShiftBlock.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                                }

                                if(prefs.getBoolean("isShiftDetailsStartEnd", false)) {
                                    rowViewHolder.friShiftStartTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.friShiftEndTV.setVisibility(View.VISIBLE);
                                } else if(prefs.getBoolean("isShiftDetailsStart", false)) {
                                    rowViewHolder.friShiftEndTV.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (!CommonUtils.isNullOrBlank(currentModel.getAvailabilityStatusFri())) {
                                    rowViewHolder.friDivider.setVisibility(View.GONE);
                                    rowViewHolder.friShiftStartTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.friShiftEndTV.setVisibility(View.GONE);
                                    rowViewHolder.friShiftInitialTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.friAlertImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.friNotesImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.friStatusTV.setVisibility(View.VISIBLE);

                                    if (currentModel.getAvailabilityStatusFri().equals(context.getString(R.string.UNAVAILABLE))) {
                                        rowViewHolder.friStatusTV.setText(context.getString(R.string.R_1000000000209));
                                    } else if (currentModel.getAvailabilityStatusFri().equals(context.getString(R.string.DAYOFF))) {
                                        rowViewHolder.friStatusTV.setText(context.getString(R.string.R_1000000000052));
                                    } else if (currentModel.getAvailabilityStatusFri().equals(context.getString(R.string.TIMEOFF))) {
                                        rowViewHolder.friStatusTV.setText(context.getString(R.string.R_1000000000050));
                                    }

                                    // if shown shift release to store msg
                                    if (!CommonUtils.isNullOrBlank(currentModel.getReleaseToStoreFri())) {
                                        // A non-blank Friday release value swaps the shift block
                                        // for the release layout, as on the other days.
                                        rowViewHolder.friShiftBlock.setVisibility(View.GONE);
                                        rowViewHolder.friReleaseLayout.setVisibility(View.VISIBLE);
                                        rowViewHolder.friReleaseToStoreTV.setText(context.getString(R.string.R_1000000000172) + " " + currentModel.getReleaseToStoreFri());
                                    }
                                }
                            }
                            break;
                        // Saturday cell, dayKeys index 6, the last column that has a case. The
                        // same rules as Sunday apply, using the sat* views and the Saturday
                        // getters.
                        case 6:
                            if (shiftsData != null) {
                                rowViewHolder.satStatusTV.setVisibility(View.GONE);
                                rowViewHolder.satShiftEndTV.setVisibility(View.VISIBLE);
                                rowViewHolder.satDivider.setVisibility(View.VISIBLE);
                                rowViewHolder.satShiftInitialTV.setVisibility(View.VISIBLE);

                                if (!shiftsData.getUnitId().equals(currentModel.getAssociateData().getHomeUnitId())) {
                                    rowViewHolder.satUnitNameTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.satUnitNameTV.setText(shiftsData.getUnitId());
                                }

                                rowViewHolder.satShiftStartTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime(), context));
                                rowViewHolder.satShiftInitialTV.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftsData.getEffectiveTaskId()), taskDataMap));
                                rowViewHolder.satShiftEndTV.setText(CommonUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), context));

                                if (shiftsData.getAlertCount() != 0) {
                                    rowViewHolder.satAlertImg.setVisibility(View.VISIBLE);
                                }
                                if (shiftsData.getNoteCount() != 0) {
                                    rowViewHolder.satNotesImg.setVisibility(View.VISIBLE);
                                }

                                // shift details view
                                if(prefs.getBoolean("isShiftDetailedView", false)) {
                                    rowViewHolder.satWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.satShiftBlock.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_light_grey));
                                    rowViewHolder.satShiftEndTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                                    if(CommonUtils.isCollectionEmpty(shiftsData.getmSchTaskData())) {
                                        rowViewHolder.satShiftList.setVisibility(View.GONE);
                                    } else {
                                        rowViewHolder.satShiftList.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                        rowViewHolder.satShiftList.setLayoutManager(layoutManager);
                                        detailsAdapter = new RSMShiftDetailsAdapter(context, shiftsData.getmSchTaskData());
                                        // Saturday's nested list, like the others, gets its own
                                        // adapter. The shared detailsAdapter field is overwritten
                                        // again.
                                        rowViewHolder.satShiftList.setAdapter(detailsAdapter);
                                    }
                                } else {
                                    rowViewHolder.satWeekItem.setVisibility(View.VISIBLE);
                                    rowViewHolder.satShiftBlock.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                                }

                                if(prefs.getBoolean("isShiftDetailsStartEnd", false)) {
                                    rowViewHolder.satShiftStartTV.setVisibility(View.VISIBLE);
                                    rowViewHolder.satShiftEndTV.setVisibility(View.VISIBLE);
                                } else if(prefs.getBoolean("isShiftDetailsStart", false)) {
                                    rowViewHolder.satShiftEndTV.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (!CommonUtils.isNullOrBlank(currentModel.getAvailabilityStatusSat())) {
                                    rowViewHolder.satDivider.setVisibility(View.GONE);
                                    rowViewHolder.satShiftStartTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.satShiftEndTV.setVisibility(View.GONE);
                                    rowViewHolder.satShiftInitialTV.setVisibility(View.INVISIBLE);
                                    rowViewHolder.satAlertImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.satNotesImg.setVisibility(View.INVISIBLE);
                                    rowViewHolder.satStatusTV.setVisibility(View.VISIBLE);

                                    if (currentModel.getAvailabilityStatusSat().equals(context.getString(R.string.UNAVAILABLE))) {
                                        rowViewHolder.satStatusTV.setText(context.getString(R.string.R_1000000000209));
                                    } else if (currentModel.getAvailabilityStatusSat().equals(context.getString(R.string.DAYOFF))) {
                                        rowViewHolder.satStatusTV.setText(context.getString(R.string.R_1000000000052));
                                    } else if (currentModel.getAvailabilityStatusSat().equals(context.getString(R.string.TIMEOFF))) {
                                        rowViewHolder.satStatusTV.setText(context.getString(R.string.R_1000000000050));
                                    }

                                    // if shown shift release to store msg
                                    if (!CommonUtils.isNullOrBlank(currentModel.getReleaseToStoreSat())) {
                                        // Saturday's release handling also hides the tap target
                                        // for that day.
                                        rowViewHolder.satShiftBlock.setVisibility(View.GONE);
                                        rowViewHolder.satReleaseLayout.setVisibility(View.VISIBLE);
                                        rowViewHolder.satReleaseToStoreTV.setText(context.getString(R.string.R_1000000000172) + " " + currentModel.getReleaseToStoreSat());
                                    }
                                }
                            }
                            break;
                    }
                }

                // The info column shows one item, picked by the first enabled filter in this
                // order: certifications, primary job name from staffGroupMap, employee type,
                // cross-store info, then productivity. With none enabled, the text is left as
                // inflated.
                if(prefs.getBoolean("isCertifications", false)) {
                    rowViewHolder.employeeTypeTV.setText(currentModel.getCertifications());
                } else if(prefs.getBoolean("isPrimaryJobs", false)) {
                    rowViewHolder.employeeTypeTV.setText(staffGroupMap.get(currentModel.getAssociateData().getPrimaryStaffGroupId()));
                } else if(prefs.getBoolean("isEmployeeType", false)) {

                    // A blank employee type leaves the column's existing text rather than clearing
                    // it.
                    if(!CommonUtils.isNullOrBlank(currentModel.getAssociateData().getEmpType())) {
                        rowViewHolder.employeeTypeTV.setText(currentModel.getAssociateData().getEmpType());
                    }
                } else if(prefs.getBoolean("isCrossStoreInfo", false)) {
                    // nothing is shown for cross store info

                } else if(prefs.getBoolean("isProductivity", false)) {
                    // A productivity of 0 is formatted with the pattern "#.#", which prints "0".
                    // Any other value is shown in its default string form, so the one-decimal
                    // pattern only ever applies to zero.
                    if(currentModel.getAssociateData().getProductivity() == 0) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.#");
                        rowViewHolder.employeeTypeTV.setText(String.valueOf(decimalFormat.format(0.0)));
                    } else {
                        rowViewHolder.employeeTypeTV.setText(currentModel.getAssociateData().getProductivity() + "");
                    }

                }

                // With resetDisplayPref, the duration view shows the minutes still available:
                // maxNormalHours times 60, minus totalMinutes. For 40 hours and 720 scheduled
                // minutes this is 2400 − 720 = 1680, cast to int and passed to
                // formatSignedDuration. A result below zero is passed on as a negative int.
                if (prefs.getBoolean("resetDisplayPref", false)) {
                    rowViewHolder.associateDurationTV.setVisibility(View.VISIBLE);
                    rowViewHolder.maxMinHoursTV.setVisibility(View.GONE);

                    float availableDuration = ((currentModel.getAssociateData().getMaxNormalHours() * 60) - totalMinutes);
                    String textAvailableDuration = CommonUtils.formatSignedDuration((int) availableDuration);

                    rowViewHolder.associateDurationTV.setText(textAvailableDuration);

                    // The colour compares the available minutes directly with the getMaxDailyHours
                    // value. Greater shows green; equal or less shows red.
                    if (availableDuration > currentModel.getAssociateData().getMaxDailyHours()) {
                        rowViewHolder.associateDurationTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_Green));
                    } else {
                        rowViewHolder.associateDurationTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_Red));
                    }
                }

                // These three filters exclude each other and are checked in order: contracted,
                // available, then hours to goal. Contracted hours show "min/max" in maxMinHoursTV.
                // Available hours repeat the resetDisplayPref calculation. Hours to goal shows
                // getHoursToGoal as a string.
                if(prefs.getBoolean("isContractedHrs", false)) {
                    rowViewHolder.maxMinHoursTV.setVisibility(View.VISIBLE);
                    rowViewHolder.associateDurationTV.setVisibility(View.GONE);

                    // The multiplication happens before the int cast, so fractional hours are
                    // kept: 7.5 hours give 450 minutes, as in the available-hours formula.
                    String minHrs = CommonUtils.formatSignedDuration((int) (currentModel.getAssociateData().getMinNormalHours() * 60));
                    String maxHrs = CommonUtils.formatSignedDuration((int) (currentModel.getAssociateData().getMaxNormalHours() * 60));
                    rowViewHolder.maxMinHoursTV.setText(minHrs + "/" + maxHrs);
                } else if(prefs.getBoolean("isAvailableHrs", false)) {

                    rowViewHolder.associateDurationTV.setVisibility(View.VISIBLE);
                    rowViewHolder.maxMinHoursTV.setVisibility(View.GONE);

                    // Same formula as the resetDisplayPref branch. For example, 40 hours against
                    // 2520 scheduled minutes gives 2400 − 2520 = −120, which is passed to
                    // formatSignedDuration as −120.
                    float availableDuration = (currentModel.getAssociateData().getMaxNormalHours() * 60) - totalMinutes;
                    String textAvailableDuration = CommonUtils.formatSignedDuration((int) availableDuration);

                    rowViewHolder.associateDurationTV.setText(textAvailableDuration);

                    if (availableDuration > currentModel.getAssociateData().getMaxDailyHours()) {
                        rowViewHolder.associateDurationTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_Green));
                    } else {
                        rowViewHolder.associateDurationTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_Red));
                    }
                } else if(prefs.getBoolean("isHrsToGoal", false)) {
                    // Hours to goal reuses maxMinHoursTV for its number, so that view's meaning
                    // depends on which filter is active.
                    rowViewHolder.associateDurationTV.setVisibility(View.GONE);
                    rowViewHolder.maxMinHoursTV.setVisibility(View.VISIBLE);

                    rowViewHolder.maxMinHoursTV.setText(currentModel.getAssociateData().getHoursToGoal() + "");
                }

                // The minor icon is only updated when isMinorIndicator is set. Otherwise it keeps
                // its earlier visibility.
                if(prefs.getBoolean("isMinorIndicator", false)) {
                    if(currentModel.getAssociateData().isMinor()) {
                        rowViewHolder.minorIndicatorImg.setVisibility(View.VISIBLE);
                    } else {
                        rowViewHolder.minorIndicatorImg.setVisibility(View.GONE);
                    }
                }
                // Shows the row's total of effective minutes, the same sum used for the
                // available-hours figure, cast to int for formatting.
                rowViewHolder.effectiveDurationTV.setText(CommonUtils.formatSignedDuration((int) totalMinutes));

                // The row-level alert and note icons follow the model's flags, not the per-day
                // counts. Unlike the day icons, they are hidden again when the flag is false.
                if (currentModel.isHasAlert()) {
                    rowViewHolder.alertImg.setVisibility(View.VISIBLE);
                } else {
                    rowViewHolder.alertImg.setVisibility(View.GONE);
                }

                if (currentModel.isHasNote()) {
                    rowViewHolder.noteImg.setVisibility(View.VISIBLE);
                } else {
                    rowViewHolder.noteImg.setVisibility(View.GONE);
                }

                // contracted hrs
                if (!prefs.getBoolean("isAvailableHrs", false) && !prefs.getBoolean("isHrsToGoal", false)) {
                    // This block runs after the exclusive chain above, so it also overrides the
                    // resetDisplayPref block. With resetDisplayPref set but neither isAvailableHrs
                    // nor isHrsToGoal, the available-hours text is computed and then hidden again
                    // here.
                    rowViewHolder.associateDurationTV.setVisibility(View.GONE);
                    // Unless available hours or hours to goal is chosen, each associate row ends
                    // with the duration view hidden and contracted "min/max" hours shown.
                    rowViewHolder.maxMinHoursTV.setVisibility(View.VISIBLE);

                    rowViewHolder.effectiveDurationTV.setText(CommonUtils.formatSignedDuration((int) totalMinutes));

                    // Same cast as in the contracted-hours branch above.
                    String minHrs = CommonUtils.formatSignedDuration((int) (currentModel.getAssociateData().getMinNormalHours() * 60));
                    String maxHrs = CommonUtils.formatSignedDuration((int) (currentModel.getAssociateData().getMaxNormalHours() * 60));
                    rowViewHolder.maxMinHoursTV.setText(minHrs + "/" + maxHrs);
                }

                // The row alert icon is set again from the same flag, with the same result.
                // onClick later reads this icon's visibility to choose action 2 or 0, so this flag
                // decides which action a tap on the associate area sends.
                if (currentModel.isHasAlert()) {
                    rowViewHolder.alertImg.setVisibility(View.VISIBLE);
                } else {
                    rowViewHolder.alertImg.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Handles a tap on a day cell. A shift counts as tapped only when it is assigned to this
     * associate's person id and its start date key equals the tapped day key. Then both the
     * associate and the shift are stored, and the listener gets the shift's own start date key,
     * with the flag true only if the day's alert icon was visible. Another non-null shift stores
     * only the associate and reports false with the tapped key. A null shift also removes
     * SHIFT_DATA.
     */
    private void openShift(RSMScheduleShiftsData shiftsData, RSMSchActiveUsersData associateData, String dayKey, int alertVisibility, int position, RSMAboveStoreModel aboveStoreListItem) {
        boolean isShiftClicked;
        if(shiftsData != null) {
            // Example: with tapped key "5", a shift whose start date key is 5 and which is
            // assigned to the same person id matches. A shift with key 4, or one assigned to
            // someone else, does not match.
            if(shiftsData.getAssignedTo() == associateData.getPersonId() && Integer.parseInt(dayKey) == shiftsData.getStartDateSkey()) {
                isShiftClicked = true;
                TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {}.getType(), "ASSOCIATE_DATA", associateData);
                TempDataStore.getInstance().putObject(new TypeToken<RSMScheduleShiftsData>() {}.getType(), "SHIFT_DATA", shiftsData);
                if(alertVisibility == View.VISIBLE) {
                    listener.onShiftAction(true, String.valueOf(shiftsData.getStartDateSkey()), position, aboveStoreListItem);
                } else {
                    listener.onShiftAction(false, String.valueOf(shiftsData.getStartDateSkey()), position, aboveStoreListItem);
                }
            } else {
                isShiftClicked = false;
            }

            // For a shift that did not match, the listener is told about the tapped day key rather
            // than the shift's key, with the flag false.
            if(!isShiftClicked) {
                TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {}.getType(), "ASSOCIATE_DATA", associateData);
                listener.onShiftAction(false, dayKey, position, aboveStoreListItem);
            }
        } else {
            // With no shift on the tapped day, removing SHIFT_DATA means the listener finds no
            // shift from an earlier tap in the store.
            TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {}.getType(), "ASSOCIATE_DATA", associateData);
            TempDataStore.getInstance().remove("SHIFT_DATA");
            listener.onShiftAction(false, dayKey, position, aboveStoreListItem);
        }
    }

    /**
     * Looks up the shift for column dayIndex in the model's own map, not in shiftDataMap, which
     * only holds the row bound last. A null map gives null, and an empty map or a missing key also
     * gives null through Map.get.
     */
    private RSMScheduleShiftsData getDayShift(RSMAboveStoreModel model, int dayIndex) {
        Map<Integer, RSMScheduleShiftsData> shiftMap = model.getShiftDataList();
        return shiftMap == null ? null : shiftMap.get(Integer.parseInt(dayKeys.get(dayIndex)));
    }

    /**
     * Counts headers and associates alike, one row per model.
     */
    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * One holder class serves both layouts. Fields for views that the inflated layout lacks stay
     * null, and bindRow only touches the fields that belong to the row's type.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView staffGroupIdTV, associateNameTV;
        ImageView associateImg, alertImg;

        TextView sunHdrTotTV, monHdrTotTV, tueHdrTotTV,
                wedHdrTotTV, thuHdrTotTV, friHdrTotTV, satHdrTotTV, hdrTotalTV;

        TextView maxMinHoursTV, associateDurationTV, effectiveDurationTV;

        TextView sunStatusTV, monStatusTV, tueStatusTV, wedStatusTV, thuStatusTV, friStatusTV, satStatusTV;

        View sunDivider, monDivider, tueDivider, wedDivider, thuDivider, friDivider, satDivider;

        TextView sunShiftStartTV, sunShiftInitialTV, sunShiftEndTV;
        ImageView sunAlertImg, sunNotesImg;
        TextView monShiftStartTV, monShiftInitialTV, monShiftEndTV;
        ImageView monAlertImg, monNotesImg;
        TextView tueShiftStartTV, tueShiftInitialTV, tueShiftEndTV;
        ImageView tueAlertImg, tueNotesImg;
        TextView wedShiftStartTV, wedShiftInitialTV, wedShiftEndTV;
        ImageView wedAlertImg, wedNotesImg;
        TextView thuShiftStartTV, thuShiftInitialTV, thuShiftEndTV;
        ImageView thuAlertImg, thuNotesImg;
        TextView friShiftStartTV, friShiftInitialTV, friShiftEndTV;
        ImageView friAlertImg, friNotesImg;
        TextView satShiftStartTV, satShiftInitialTV, satShiftEndTV;
        ImageView satAlertImg, satNotesImg;

        TextView sunUnitNameTV, monUnitNameTV, tueUnitNameTV, wedUnitNameTV, thuUnitNameTV, friUnitNameTV, satUnitNameTV;

        LinearLayout associateLayout, sunShiftBlock, monShiftBlock, tueShiftBlock, wedShiftBlock, thuShiftBlock, friShiftBlock, satShiftBlock;

        FrameLayout sunReleaseLayout, monReleaseLayout, tueReleaseLayout, wedReleaseLayout, thuReleaseLayout, friReleaseLayout, satReleaseLayout;
        TextView sunReleaseToStoreTV, monReleaseToStoreTV, tueReleaseToStoreTV, wedReleaseToStoreTV, thuReleaseToStoreTV, friReleaseToStoreTV, satReleaseToStoreTV;

        TextView employeeTypeTV;
        ImageView minorIndicatorImg, noteImg;

        // shift drill down
        View sunWeekItem, monWeekItem, tueWeekItem, wedWeekItem, thuWeekItem, friWeekItem, satWeekItem;
        RecyclerView sunShiftList, monShiftList, tueShiftList, wedShiftList, thuShiftList, friShiftList, satShiftList;

        // group by stats demand
        TextView sunTotDemandTV, monTotDemandTV, tueTotDemandTV, wedTotDemandTV, thuTotDemandTV, friTotDemandTV, satTotDemandTV, totalDemandTV;
        LinearLayout totalDemandLayout;

        /**
         * Looks up every field with findViewById, which returns null for ids not in this layout.
         * Nothing here fails on a missing view; a null field only matters if a later bind or click
         * uses it.
         */
        public RowViewHolder(View itemView) {
            super(itemView);

            staffGroupIdTV = (TextView) itemView.findViewById(R.id.tv_staff_grp_id);
            associateNameTV = (TextView) itemView.findViewById(R.id.tv_associate_name);
            associateImg = (ImageView) itemView.findViewById(R.id.img_associate);
            alertImg = (ImageView) itemView.findViewById(R.id.img_alert);

            sunHdrTotTV = (TextView) itemView.findViewById(R.id.tv_hdr_tot_sun);
            monHdrTotTV = (TextView) itemView.findViewById(R.id.tv_hdr_tot_mon);
            tueHdrTotTV = (TextView) itemView.findViewById(R.id.tv_hdr_tot_tue);
            wedHdrTotTV = (TextView) itemView.findViewById(R.id.tv_hdr_tot_wed);
            thuHdrTotTV = (TextView) itemView.findViewById(R.id.tv_hdr_tot_thu);
            friHdrTotTV = (TextView) itemView.findViewById(R.id.tv_hdr_tot_fri);
            satHdrTotTV = (TextView) itemView.findViewById(R.id.tv_hdr_tot_sat);
            hdrTotalTV  = (TextView) itemView.findViewById(R.id.tv_hdr_total);

            maxMinHoursTV = (TextView) itemView.findViewById(R.id.tv_max_min_hours);
            associateDurationTV = (TextView) itemView.findViewById(R.id.tv_associate_duration);
            effectiveDurationTV = (TextView) itemView.findViewById(R.id.tv_effective_duration);

            sunStatusTV = (TextView) itemView.findViewById(R.id.associateStatusSun);
            monStatusTV = (TextView) itemView.findViewById(R.id.associateStatusMon);
            tueStatusTV = (TextView) itemView.findViewById(R.id.associateStatusTue);
            wedStatusTV = (TextView) itemView.findViewById(R.id.associateStatusWed);
            thuStatusTV = (TextView) itemView.findViewById(R.id.associateStatusThu);
            friStatusTV = (TextView) itemView.findViewById(R.id.associateStatusFri);
            satStatusTV = (TextView) itemView.findViewById(R.id.associateStatusSat);

            sunDivider = itemView.findViewById(R.id.sunDividerView);
            monDivider = itemView.findViewById(R.id.monDividerView);
            tueDivider = itemView.findViewById(R.id.tueDividerView);
            wedDivider = itemView.findViewById(R.id.wedDividerView);
            thuDivider = itemView.findViewById(R.id.thuDividerView);
            friDivider = itemView.findViewById(R.id.friDividerView);
            satDivider = itemView.findViewById(R.id.satDividerView);

            sunShiftStartTV = (TextView) itemView.findViewById(R.id.tv_sun_shift_start_time);
            sunShiftInitialTV = (TextView) itemView.findViewById(R.id.tv_sun_shift_initial);
            sunShiftEndTV = (TextView) itemView.findViewById(R.id.tv_sun_shift_end_time);
            sunAlertImg = (ImageView) itemView.findViewById(R.id.img_sun_alert);
            sunNotesImg = (ImageView) itemView.findViewById(R.id.img_sun_notes);

            monShiftStartTV = (TextView) itemView.findViewById(R.id.tv_mon_shift_start_time);
            monShiftInitialTV = (TextView) itemView.findViewById(R.id.tv_mon_shift_initial);
            monShiftEndTV = (TextView) itemView.findViewById(R.id.tv_mon_shift_end_time);
            monAlertImg = (ImageView) itemView.findViewById(R.id.img_mon_alert);
            monNotesImg = (ImageView) itemView.findViewById(R.id.img_mon_notes);

            tueShiftStartTV = (TextView) itemView.findViewById(R.id.tv_tue_shift_start_time);
            tueShiftInitialTV = (TextView) itemView.findViewById(R.id.tv_tue_shift_initial);
            tueShiftEndTV = (TextView) itemView.findViewById(R.id.tv_tue_shift_end_time);
            tueAlertImg = (ImageView) itemView.findViewById(R.id.img_tue_alert);
            tueNotesImg = (ImageView) itemView.findViewById(R.id.img_tue_notes);

            wedShiftStartTV = (TextView) itemView.findViewById(R.id.tv_wed_shift_start_time);
            wedShiftInitialTV = (TextView) itemView.findViewById(R.id.tv_wed_shift_initial);
            wedShiftEndTV = (TextView) itemView.findViewById(R.id.tv_wed_shift_end_time);
            wedAlertImg = (ImageView) itemView.findViewById(R.id.img_wed_alert);
            wedNotesImg = (ImageView) itemView.findViewById(R.id.img_wed_notes);

            thuShiftStartTV = (TextView) itemView.findViewById(R.id.tv_thu_shift_start_time);
            thuShiftInitialTV = (TextView) itemView.findViewById(R.id.tv_thu_shift_initial);
            thuShiftEndTV = (TextView) itemView.findViewById(R.id.tv_thu_shift_end_time);
            thuAlertImg = (ImageView) itemView.findViewById(R.id.img_thu_alert);
            thuNotesImg = (ImageView) itemView.findViewById(R.id.img_thu_notes);

            friShiftStartTV = (TextView) itemView.findViewById(R.id.tv_fri_shift_start_time);
            friShiftInitialTV = (TextView) itemView.findViewById(R.id.tv_fri_shift_initial);
            friShiftEndTV = (TextView) itemView.findViewById(R.id.tv_fri_shift_end_time);
            friAlertImg = (ImageView) itemView.findViewById(R.id.img_fri_alert);
            friNotesImg = (ImageView) itemView.findViewById(R.id.img_fri_notes);

            satShiftStartTV = (TextView) itemView.findViewById(R.id.tv_sat_shift_start_time);
            satShiftInitialTV = (TextView) itemView.findViewById(R.id.tv_sat_shift_initial);
            satShiftEndTV = (TextView) itemView.findViewById(R.id.tv_sat_shift_end_time);
            satAlertImg = (ImageView) itemView.findViewById(R.id.img_sat_alert);
            satNotesImg = (ImageView) itemView.findViewById(R.id.img_sat_notes);

            sunUnitNameTV = (TextView) itemView.findViewById(R.id.unitNameSun);
            monUnitNameTV = (TextView) itemView.findViewById(R.id.unitNameMon);
            tueUnitNameTV = (TextView) itemView.findViewById(R.id.unitNameTue);
            wedUnitNameTV = (TextView) itemView.findViewById(R.id.unitNameWed);
            thuUnitNameTV = (TextView) itemView.findViewById(R.id.unitNameThu);
            friUnitNameTV = (TextView) itemView.findViewById(R.id.unitNameFri);
            satUnitNameTV = (TextView) itemView.findViewById(R.id.unitNameSat);

            associateLayout = (LinearLayout) itemView.findViewById(R.id.associate_ll);
            sunShiftBlock = (LinearLayout) itemView.findViewById(R.id.shift_block_sun);
            monShiftBlock = (LinearLayout) itemView.findViewById(R.id.shift_block_mon);
            tueShiftBlock = (LinearLayout) itemView.findViewById(R.id.shift_block_tue);
            wedShiftBlock = (LinearLayout) itemView.findViewById(R.id.shift_block_wed);
            thuShiftBlock = (LinearLayout) itemView.findViewById(R.id.shift_block_thu);
            friShiftBlock = (LinearLayout) itemView.findViewById(R.id.shift_block_fri);
            satShiftBlock = (LinearLayout) itemView.findViewById(R.id.shift_block_sat);

            sunReleaseLayout = (FrameLayout) itemView.findViewById(R.id.releaseStoreLayoutSun);
            monReleaseLayout = (FrameLayout) itemView.findViewById(R.id.releaseStoreLayoutMon);
            tueReleaseLayout = (FrameLayout) itemView.findViewById(R.id.releaseStoreLayoutTue);
            wedReleaseLayout = (FrameLayout) itemView.findViewById(R.id.releaseStoreLayoutWed);
            thuReleaseLayout = (FrameLayout) itemView.findViewById(R.id.releaseStoreLayoutThu);
            friReleaseLayout = (FrameLayout) itemView.findViewById(R.id.releaseStoreLayoutFri);
            satReleaseLayout = (FrameLayout) itemView.findViewById(R.id.releaseStoreLayoutSat);

            sunReleaseToStoreTV = (TextView) itemView.findViewById(R.id.releaseToStoreSun);
            monReleaseToStoreTV = (TextView) itemView.findViewById(R.id.releaseToStoreMon);
            tueReleaseToStoreTV = (TextView) itemView.findViewById(R.id.releaseToStoreTue);
            wedReleaseToStoreTV = (TextView) itemView.findViewById(R.id.releaseToStoreWed);
            thuReleaseToStoreTV = (TextView) itemView.findViewById(R.id.releaseToStoreThu);
            friReleaseToStoreTV = (TextView) itemView.findViewById(R.id.releaseToStoreFri);
            satReleaseToStoreTV = (TextView) itemView.findViewById(R.id.releaseToStoreSat);

            employeeTypeTV = (TextView) itemView.findViewById(R.id.tv_employee_type);
            minorIndicatorImg = (ImageView) itemView.findViewById(R.id.img_minor_ind);
            noteImg = (ImageView) itemView.findViewById(R.id.img_note);

            // group by demand stats
            sunTotDemandTV = (TextView) itemView.findViewById(R.id.tvTotDemandSun);
            // The demand views exist only in a layout that contains them. Header binding reaches
            // them only for headers after the first position with isGrpStatsDemand set.
            monTotDemandTV = (TextView) itemView.findViewById(R.id.tvTotDemandMon);
            tueTotDemandTV = (TextView) itemView.findViewById(R.id.tvTotDemandTue);
            wedTotDemandTV = (TextView) itemView.findViewById(R.id.tvTotDemandWed);
            thuTotDemandTV = (TextView) itemView.findViewById(R.id.tvTotDemandThu);
            friTotDemandTV = (TextView) itemView.findViewById(R.id.tvTotDemandFri);
            satTotDemandTV = (TextView) itemView.findViewById(R.id.tvTotDemandSat);

            totalDemandTV = (TextView) itemView.findViewById(R.id.tvTotalDemand);

            totalDemandLayout = (LinearLayout) itemView.findViewById(R.id.totalDemandLL);

            // Click listeners are attached only when the associate area and all seven shift blocks
            // were found. A layout lacking any of them gets no tap handling for any of these
            // views.
            if (associateLayout != null && sunShiftBlock != null && monShiftBlock != null && tueShiftBlock != null
                    && wedShiftBlock != null && thuShiftBlock != null && friShiftBlock != null && satShiftBlock != null) {
                associateLayout.setOnClickListener(this);
                sunShiftBlock.setOnClickListener(this);
                monShiftBlock.setOnClickListener(this);
                tueShiftBlock.setOnClickListener(this);
                wedShiftBlock.setOnClickListener(this);
                thuShiftBlock.setOnClickListener(this);
                friShiftBlock.setOnClickListener(this);
                satShiftBlock.setOnClickListener(this);
            }


            // The week items and shift lists are looked up after the listeners are set up. Their
            // order does not matter because none of them gets a listener.
            sunWeekItem = itemView.findViewById(R.id.weekItemSun);
            monWeekItem = itemView.findViewById(R.id.weekItemMon);
            tueWeekItem = itemView.findViewById(R.id.weekItemTue);
            wedWeekItem = itemView.findViewById(R.id.weekItemWed);
            thuWeekItem = itemView.findViewById(R.id.weekItemThu);
            friWeekItem = itemView.findViewById(R.id.weekItemFri);
            satWeekItem = itemView.findViewById(R.id.weekItemSat);

            sunShiftList = (RecyclerView) itemView.findViewById(R.id.sunShiftList);
            monShiftList = (RecyclerView) itemView.findViewById(R.id.monShiftList);
            tueShiftList = (RecyclerView) itemView.findViewById(R.id.tueShiftList);
            wedShiftList = (RecyclerView) itemView.findViewById(R.id.wedShiftList);
            thuShiftList = (RecyclerView) itemView.findViewById(R.id.thuShiftList);
            friShiftList = (RecyclerView) itemView.findViewById(R.id.friShiftList);
            satShiftList = (RecyclerView) itemView.findViewById(R.id.satShiftList);
        }

        /**
         * Dispatches on the tapped view's id. Every branch skips header models and reads the
         * current row through getAdapterPosition, so it acts on the row shown now and not the one
         * bound last.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.associate_ll:
                    // The header check repeats here because the listener setup is decided by which
                    // views the layout contains, not by the model.
                    if(!models.get(getAdapterPosition()).isHeader()) {
                        TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {}.getType(), "ASSOCIATE_DATA", models.get(getAdapterPosition()).getAssociateData());
                        // The associate is written to ASSOCIATE_DATA first. Then action 2 is sent
                        // if the row's alert icon is visible and action 0 if it is not.
                        if(alertImg.getVisibility() == View.VISIBLE) {
                            listener.onRowAction(2, getAdapterPosition());
                        } else {
                            listener.onRowAction(0, getAdapterPosition());
                        }
                    }
                    break;

                // Each day block gets its shift through getDayShift with a fixed column index. It
                // passes the matching day key and that day's alert icon visibility on to
                // openShift. Index 0 here pairs with dayKeys.get(0), just as in bindRow.
                case R.id.shift_block_sun:
                    if(!models.get(getAdapterPosition()).isHeader()) {
                        RSMScheduleShiftsData scheduleShiftsData = getDayShift(models.get(getAdapterPosition()), 0);
                        openShift(scheduleShiftsData, models.get(getAdapterPosition()).getAssociateData(), dayKeys.get(0), sunAlertImg.getVisibility(), getAdapterPosition(), models.get(getAdapterPosition()));
                    }
                    break;

                // Monday uses index 1 and monAlertImg. The remaining cases follow the same
                // pairing, up to index 6 and satAlertImg for Saturday.
                case R.id.shift_block_mon:
                    if(!models.get(getAdapterPosition()).isHeader()) {
                        RSMScheduleShiftsData scheduleShiftsData = getDayShift(models.get(getAdapterPosition()), 1);
                        openShift(scheduleShiftsData, models.get(getAdapterPosition()).getAssociateData(), dayKeys.get(1), monAlertImg.getVisibility(), getAdapterPosition(), models.get(getAdapterPosition()));
                    }
                    break;

                case R.id.shift_block_tue:
                    if(!models.get(getAdapterPosition()).isHeader()) {
                        RSMScheduleShiftsData scheduleShiftsData = getDayShift(models.get(getAdapterPosition()), 2);
                        openShift(scheduleShiftsData, models.get(getAdapterPosition()).getAssociateData(), dayKeys.get(2), tueAlertImg.getVisibility(), getAdapterPosition(), models.get(getAdapterPosition()));
                    }
                    break;

                case R.id.shift_block_wed:
                    if(!models.get(getAdapterPosition()).isHeader()) {
                        RSMScheduleShiftsData scheduleShiftsData = getDayShift(models.get(getAdapterPosition()), 3);
                        openShift(scheduleShiftsData, models.get(getAdapterPosition()).getAssociateData(), dayKeys.get(3), wedAlertImg.getVisibility(), getAdapterPosition(), models.get(getAdapterPosition()));
                    }
                    break;

                case R.id.shift_block_thu:
                    if(!models.get(getAdapterPosition()).isHeader()) {
                        RSMScheduleShiftsData scheduleShiftsData = getDayShift(models.get(getAdapterPosition()), 4);
                        openShift(scheduleShiftsData, models.get(getAdapterPosition()).getAssociateData(), dayKeys.get(4), thuAlertImg.getVisibility(), getAdapterPosition(), models.get(getAdapterPosition()));
                    }
                    break;

                case R.id.shift_block_fri:
                    if(!models.get(getAdapterPosition()).isHeader()) {
                        RSMScheduleShiftsData scheduleShiftsData = getDayShift(models.get(getAdapterPosition()), 5);
                        openShift(scheduleShiftsData, models.get(getAdapterPosition()).getAssociateData(), dayKeys.get(5), friAlertImg.getVisibility(), getAdapterPosition(), models.get(getAdapterPosition()));
                    }
                    break;

                case R.id.shift_block_sat:
                    if(!models.get(getAdapterPosition()).isHeader()) {
                        RSMScheduleShiftsData scheduleShiftsData = getDayShift(models.get(getAdapterPosition()), 6);
                        openShift(scheduleShiftsData, models.get(getAdapterPosition()).getAssociateData(), dayKeys.get(6), satAlertImg.getVisibility(), getAdapterPosition(), models.get(getAdapterPosition()));
                    }
                    break;
            }
        }
    }

    /**
     * Inner adapter for the tasks of one shift inside a day cell. It shows at most four task rows
     * and one "more" row. It reads its two name maps from TempDataStore when constructed and keeps
     * the task list it was given.
     */
    public class RSMShiftDetailsAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<RSMTaskData> tasks;
        private Map<String, String> taskNameMap, secondaryTaskNameMap;

        public RSMShiftDetailsAdapter(Context context, List<RSMTaskData> tasks) {
            this.context = context;
            this.tasks = tasks;

            // Task names are read under "TASK_MAP" and activity names under "SECONDARY_TASK_MAP".
            // These are separate from the TASK_DATA_MAP used for the short labels in the day
            // cells.
            taskNameMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "TASK_MAP");
            secondaryTaskNameMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "SECONDARY_TASK_MAP");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Every position uses the same item layout, and the view type is ignored.
         */
        public RSMViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_view_shift_item, parent, false);
            return new RSMViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((RSMViewHolder) holder, position);
        }

        /**
         * Positions 0 to 3 show the task's start time and name and hide the "more" view. Position
         * 4, the only other position getItemCount allows, hides both and shows "more". Both
         * branches set all three visibilities, so a recycled holder is always left consistent.
         */
        public void bindItem(RSMViewHolder rsmViewHolder, int position) {
            try {
                RSMTaskData taskData = tasks.get(position);
                if(position < 4) {
                    rsmViewHolder.tvMore.setVisibility(View.GONE);
                    rsmViewHolder.mShiftTimeTV.setVisibility(View.VISIBLE);
                    rsmViewHolder.mShiftTaskNameTV.setVisibility(View.VISIBLE);
                    String taskName = "";
                    // Activity type "T" looks up the name by the task id converted to a string.
                    // Any other type, including null, is looked up by the activity type itself. A
                    // missing entry gives a null name, which TextView shows as empty text.
                    if("T".equals(taskData.getActivityType())) {
                        taskName = taskNameMap.get(String.valueOf(taskData.getTaskId()));
                    } else {
                        taskName = secondaryTaskNameMap.get(taskData.getActivityType());
                    }

                    rsmViewHolder.mShiftTaskNameTV.setText(taskName);
                    rsmViewHolder.mShiftTimeTV.setText(CommonUtils.formatClockTime(taskData.getStartTime(), context));
                } else {
                    rsmViewHolder.mShiftTimeTV.setVisibility(View.GONE);
                    rsmViewHolder.mShiftTaskNameTV.setVisibility(View.GONE);
                    rsmViewHolder.tvMore.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // An exception, for example from a name map that was never stored, is logged. The
                // holder keeps whatever it showed before.
                AppLogger.error(logTag, e);
            }
        }

        @Override
        public int getItemCount() {
            // up to four tasks, then one "more" row
            if(tasks.size() > 4) {
                // Example: 7 tasks give 5 rows, four tasks and "more"; 4 tasks give 4 rows; an
                // empty list gives none.
                return 5;
            } else {
                return tasks.size();
            }
            
        }

        /**
         * Its fields are filled by ButterKnife.bind through the generated ViewBinder for this
         * class, which requires all three ids to be present in the item layout.
         */
        class RSMViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvStartTime)
            TextView mShiftTimeTV;
            @Bind(R.id.tvTaskName)
            TextView mShiftTaskNameTV;
            @Bind(R.id.tvMore)
            TextView tvMore;

            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns RowViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((RSMAboveStoreSchAdapter.RowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowViewHolder(parent, viewType);
    }

    /**
     * Callback for taps. From this adapter, onRowAction receives 0 or 2 for the associate area.
     * onShiftAction receives the day key to act on, which for a matched shift is the shift's own
     * start date key.
     */
    public interface RowActionListener {
        void onRowAction(int action, int position);
        /**
         * The boolean is true only when the tapped shift matched the associate and day and the
         * day's alert icon was visible. In every other case it is false.
         */
        void onShiftAction(boolean isShiftClick, String dayKey, int position, RSMAboveStoreModel aboveStoreListItem);
    }
}
