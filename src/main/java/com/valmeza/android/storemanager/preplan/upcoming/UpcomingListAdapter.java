/*
 * Renders a list of header rows and seven-column data rows, where each data row's type-of-event
 * string decides which per-day widgets show and which binder fills them. Every data row holds a
 * map keyed by the adapter's dayKeys, or a map of business-hour lists for store events, and each
 * binder walks column indexes 0 to 6, looks up dayKeys.get(i) and writes into the matching day1 to
 * day7 views. bindRow first sets whole groups of views visible, invisible or gone through the
 * set*Visibility helpers, then the binder overrides single days that have or lack data. Taps on a
 * day cell resolve the same dayKeys entry and either open RSMWorkLoadEditPopup or call back
 * through OnUpcomingClickListener. dayKeys must therefore hold at least seven keys matching the
 * map keys the row models use.
 */
package com.valmeza.android.storemanager.preplan.upcoming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.preplan.RSMWorkLoadEditPopup;
import com.valmeza.android.storemanager.preplan.model.RSMApplicableEventsImpactModel;
import com.valmeza.android.storemanager.preplan.model.RSMApplicableMarketEventsModel;
import com.valmeza.android.storemanager.preplan.model.RSMBlackoutDaysModel;
import com.valmeza.android.storemanager.preplan.model.RSMBusinessHoursModel;
import com.valmeza.android.storemanager.preplan.model.RSMLocalTaskModel;
import com.valmeza.android.storemanager.preplan.model.RSMMinimumCoverageDetailsModel;
import com.valmeza.android.storemanager.preplan.model.RSMPreAssignmentModel;
import com.valmeza.android.storemanager.preplan.model.RSMUpcomingListAdapterModel;
import com.valmeza.android.storemanager.preplan.model.RSMWorkloadTaskModel;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * Adapter to display upcoming days info on the basis of type of event
 */
public class UpcomingListAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order, stored by reference. Each entry is either a header, rendered with
     * view type 0, or a data row whose getTypeOfEvent string selects the binding branch in bindRow
     * and the click branch in onClick.
     */
    private List<RSMUpcomingListAdapterModel> items;
    /**
     * Keys for the seven day columns. Index i names column i + 1 in every binder and in onClick,
     * and the same string is the lookup key into each row's listDataMap or storeEventDataMap. It
     * is also the date string handed to the listener, so it needs at least seven entries in column
     * order.
     */
    private List<String> dayKeys;
    /**
     * Receives taps on day cells of every row type except workload tasks, which open an edit popup
     * directly instead of calling back.
     */
    private OnUpcomingClickListener listener;
    /**
     * Used to resolve the primary color for 24-hour stores in bindBusinessHours and passed to
     * RSMWorkLoadEditPopup when a workload cell is tapped.
     */
    private Context context;
    /**
     * Formats a market event's day weight with at most two decimals and no forced digits, so
     * trailing zeros and a lone zero before the point are dropped: 1.5 shows as "1.5", 2.0 as "2",
     * 1.256 as "1.26" and 0.75 as ".75".
     */
    DecimalFormat timeFormat = new DecimalFormat("####.##");

    /**
     * Keeps references to the caller's list, listener, context and day keys. Later changes the
     * caller makes to items show up on the next bind, provided the adapter is notified.
     */
    public UpcomingListAdapter(List<RSMUpcomingListAdapterModel> items, OnUpcomingClickListener listener, Context context, List<String> dayKeys) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        this.dayKeys = dayKeys;
    }

    /**
     * Maps a row to view type 0 when its model reports isHeader(), and to 1 otherwise.
     * createHolder and bindRow both switch on these two values, so a new row kind needs a case in
     * both.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).isHeader()) {
            return 0;
        }
        return 1;
    }

    /**
     * Delegates to createHolder, which picks the layout for the view type given by
     * getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);

    }

    /**
     * The cast holds because createHolder is the only source of holders for this adapter and it
     * always builds an UpcomingViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindRow((UpcomingViewHolder) viewHolder, i);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflates the header layout for type 0 and the seven-day item layout for type 1, attaching
     * neither to the parent so the RecyclerView can manage the view. The same UpcomingViewHolder
     * class wraps both layouts, and its constructor tolerates ids that the header layout lacks.
     */
    public UpcomingViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_preplan_list_header_layout, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.preplan_list_item, parent, false);
                break;
            // getItemViewType only returns 0 or 1, so this branch is not reached through this
            // adapter; v would stay null here.
            default:
                break;
        }
        return new UpcomingViewHolder(v);
    }

    /**
     * Fills one row. Headers get only their text. Data rows first set the visibility of whole view
     * groups for their event type, then call a per-type binder that fills or hides each of the
     * seven day cells from the row's data map. The order matters: the binders override the group
     * visibility for single days, so calling the group setters after them would undo the per-day
     * choices.
     */
    public void bindRow(final UpcomingViewHolder holder, int pos) {
        // Each row gets its own holder that is never reused. Branches only set some visibilities,
        // and the binders set others per day (for example, a market-event indicator turned
        // VISIBLE), so a reused holder could show state left over from a row of another event
        // type.
        holder.setIsRecyclable(false);
        RSMUpcomingListAdapterModel item = items.get(pos);
        // Re-derived from the model rather than taken from the holder, so it always matches the
        // layout createHolder chose for the same position.
        int viewType = getItemViewType(pos);

        switch (viewType) {
            case 0:
                // Only the header layout supplies headerText, so this is the single view a header
                // row touches.
                holder.headerText.setText(item.getHeaderText());
                break;
            case 1:
                // Matched with String.equals semantics, so a null type string would throw here. An
                // unrecognised type falls to the inner default and leaves every day view as the
                // layout inflated it.
                switch (item.getTypeOfEvent()) {
                    // Local tasks show a timing block plus a count per day. The plain day texts
                    // are removed, and the indicators start INVISIBLE so they keep their space,
                    // letting bindLocalTaskCounts make single days VISIBLE. Timing layouts are not
                    // reset here because the binder sets each of the seven to VISIBLE or GONE
                    // itself.
                    case "LOCAL_TASK":
                        setTextVisibility(holder, View.GONE);
                        setDescriptionIndicatorVisibility(holder, View.GONE);
                        setIndicatorVisibility(holder, View.INVISIBLE);
                        holder.descriptionText.setText(item.getDescriptionText());
                        bindLocalTaskCounts(holder, item.getListDataMap());
                        break;
                    // Special days show one description per day and nothing else. Indicators,
                    // timing blocks and the row's description indicator are all removed from
                    // layout before bindBlackoutDescriptions writes the seven texts.
                    case "SPECIAL_DAYS":
                        setIndicatorVisibility(holder, View.GONE);
                        setDescriptionIndicatorVisibility(holder, View.GONE);
                        setTextVisibility(holder, View.VISIBLE);
                        setTimingVisibility(holder, View.GONE);
                        bindBlackoutDescriptions(item.getListDataMap(), holder);
                        break;
                    // Same layout as special days except the description indicator is INVISIBLE
                    // instead of GONE, so it still takes its space in the row.
                    case "HOLIDAYS":
                        setIndicatorVisibility(holder, View.GONE);
                        setDescriptionIndicatorVisibility(holder, View.INVISIBLE);
                        setTextVisibility(holder, View.VISIBLE);
                        setTimingVisibility(holder, View.GONE);
                        bindHolidayDescriptions(item.getListDataMap(), holder);
                        break;
                    // Market events show per-day text plus the row description. Indicator layouts
                    // are not set here, so they keep the inflated layout's visibility unless
                    // bindMarketEvents shows a single day's indicator for an event with exactly
                    // one impact.
                    case "EVENTS":
                        setDescriptionIndicatorVisibility(holder, View.GONE);
                        setTextVisibility(holder, View.VISIBLE);
                        setTimingVisibility(holder, View.GONE);
                        holder.descriptionText.setText(item.getDescriptionText());
                        bindMarketEvents(item.getListDataMap(), holder);
                        break;
                    // Store events show opening and closing times per day instead of text. This
                    // branch reads getStoreEventDataMap, not getListDataMap, and bindBusinessHours
                    // swaps a day back to text only when that day is closed by a blackout.
                    case "STORE_EVENTS":
                        setDescriptionIndicatorVisibility(holder, View.GONE);
                        setTextVisibility(holder, View.GONE);
                        setTimingVisibility(holder, View.VISIBLE);
                        holder.descriptionText.setText(item.getDescriptionText());
                        holder.descriptionText.setText(item.getDescriptionText());
                        bindBusinessHours(item.getStoreEventDataMap(), holder);
                        break;
                    // Workload rows show only a per-day text value; the timing blocks, indicators
                    // and description indicator are all removed from layout.
                    case "WORKLOAD_TASK":
                        setTextVisibility(holder, View.VISIBLE);
                        setTimingVisibility(holder, View.GONE);
                        setDescriptionIndicatorVisibility(holder, View.GONE);
                        setIndicatorVisibility(holder, View.GONE);
                        bindWorkloadText(holder, item.getListDataMap());
                        break;
                    // Pre-assignment rows. The optional indicator text next to the description
                    // shows only when the model carries non-blank text, and
                    // bindPreAssignmentCounts then fills a timing block and head count per day.
                    case "T_M":
                        setTextVisibility(holder, View.GONE);
                        setIndicatorVisibility(holder, View.INVISIBLE);
                        holder.descriptionText.setText(item.getDescriptionText());
                        // Blankness is judged by UrlSettings.isBlankString, so its definition
                        // decides when the description indicator appears.
                        if (!UrlSettings.isBlankString(item.getT_MIndicatorText())) {
                            setDescriptionIndicatorVisibility(holder, View.VISIBLE);
                            holder.descriptionIndicatorText.setText(item.getT_MIndicatorText());
                        } else {
                            // INVISIBLE rather than GONE keeps the indicator's space in the row
                            // even when it has no text.
                            setDescriptionIndicatorVisibility(holder, View.INVISIBLE);
                        }

                        bindPreAssignmentCounts(holder, item.getListDataMap());
                        break;
                    // Minimum-coverage rows reuse the local-task layout choices but also remove
                    // the description indicator. Binding the times before setting the description
                    // has no effect on the result, since the two touch different views.
                    case "MINIMUM_COVERAGE":
                        setTextVisibility(holder, View.GONE);
                        setIndicatorVisibility(holder, View.INVISIBLE);
                        setDescriptionIndicatorVisibility(holder, View.GONE);
                        bindCoverageTimes(holder, item.getListDataMap());
                        holder.descriptionText.setText(item.getDescriptionText());
                        break;
                    // Unknown data-row types leave every view as inflated, which is possible only
                    // because the holder is never recycled.
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fills each day from a minimum-coverage model: start and end times in the timing block and
     * the coverage value in the indicator. Days without a model hide the timing block and show an
     * empty content text instead. Every value in the map must be an RSMMinimumCoverageDetailsModel
     * or the cast fails.
     */
    private void bindCoverageTimes(UpcomingViewHolder viewHolder, Map<String, Object> listDataMap) {
        RSMMinimumCoverageDetailsModel item;
        for (int i = 0; i < 7; i++) {
            // A missing key and a key mapped to null are handled the same way: both give an empty
            // day.
            item = (RSMMinimumCoverageDetailsModel) listDataMap.get(dayKeys.get(i));
            switch (i) {
                case 0:
                    // Both layouts are forced VISIBLE here because bindRow left the indicators
                    // INVISIBLE and the timing blocks in their inflated state.
                    if (item != null) {
                        viewHolder.day1TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day1StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day1EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day1IndicatorLayout.setVisibility(View.VISIBLE);
                        // Shown through toString, so the number appears exactly as its own type
                        // prints it, with no formatting applied.
                        viewHolder.day1IndicatorText.setText(item.getCoverage().toString());
                    } else {
                        // bindRow removed all content texts for this type, so the text is made
                        // visible again but empty. The cell then shows a blank text in place of
                        // the hidden timing block, while its indicator stays INVISIBLE.
                        viewHolder.day1TimingLayout.setVisibility(View.GONE);
                        viewHolder.day1ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day1ContentText.setText("");
                    }
                    break;
                // Columns 2 to 7 repeat the column 1 logic on their own views; the switch exists
                // only because each day has separately named fields.
                case 1:
                    if (item != null) {
                        viewHolder.day2TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day2StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day2EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day2IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day2IndicatorText.setText(item.getCoverage().toString());
                    } else {
                        viewHolder.day2TimingLayout.setVisibility(View.GONE);
                        viewHolder.day2ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day2ContentText.setText("");
                    }
                    break;
                case 2:
                    if (item != null) {
                        viewHolder.day3TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day3StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day3EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day3IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day3IndicatorText.setText(item.getCoverage().toString());
                    } else {
                        viewHolder.day3TimingLayout.setVisibility(View.GONE);
                        viewHolder.day3ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day3ContentText.setText("");
                    }
                    break;
                case 3:
                    if (item != null) {
                        viewHolder.day4TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day4StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day4EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day4IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day4IndicatorText.setText(item.getCoverage().toString());
                    } else {
                        viewHolder.day4TimingLayout.setVisibility(View.GONE);
                        viewHolder.day4ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day4ContentText.setText("");
                    }
                    break;
                case 4:
                    if (item != null) {
                        viewHolder.day5TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day5StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day5EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day5IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day5IndicatorText.setText(item.getCoverage().toString());
                    } else {
                        viewHolder.day5TimingLayout.setVisibility(View.GONE);
                        viewHolder.day5ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day5ContentText.setText("");
                    }
                    break;
                case 5:
                    if (item != null) {
                        viewHolder.day6TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day6StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day6EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day6IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day6IndicatorText.setText(item.getCoverage().toString());
                    } else {
                        viewHolder.day6TimingLayout.setVisibility(View.GONE);
                        viewHolder.day6ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day6ContentText.setText("");
                    }
                    break;
                case 6:
                    if (item != null) {
                        viewHolder.day7TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day7StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day7EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day7IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day7IndicatorText.setText(item.getCoverage().toString());
                    } else {
                        viewHolder.day7TimingLayout.setVisibility(View.GONE);
                        viewHolder.day7ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day7ContentText.setText("");
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Writes each day's workload value into that day's content text, or an empty string when the
     * day has no RSMWorkloadTaskModel. The same map entries are what onClick later hands to the
     * edit popup.
     */
    private void bindWorkloadText(UpcomingViewHolder viewHolder, Map<String, Object> listDataMap) {
        RSMWorkloadTaskModel item;
        for (int i = 0; i < 7; i++) {
            // Values must be RSMWorkloadTaskModel instances; a missing key leaves the day empty.
            item = (RSMWorkloadTaskModel) listDataMap.get(dayKeys.get(i));
            switch (i) {
                case 0:
                    if (item != null) {
                        // The value is shown through toString with no rounding, unlike
                        // market-event weights, which go through timeFormat.
                        viewHolder.day1ContentText.setText(item.getWorkload().toString());
                    } else {

                        // Clearing the text keeps the cell visible but blank, since bindRow made
                        // all content texts VISIBLE for this type.
                        viewHolder.day1ContentText.setText("");
                    }
                    break;
                case 1:
                    if (item != null) {
                        viewHolder.day2ContentText.setText(item.getWorkload().toString());
                    } else {
                        viewHolder.day2ContentText.setText("");
                    }
                    break;
                case 2:
                    if (item != null) {
                        viewHolder.day3ContentText.setText(item.getWorkload().toString());
                    } else {
                        viewHolder.day3ContentText.setText("");
                    }
                    break;
                case 3:
                    if (item != null) {
                        viewHolder.day4ContentText.setText(item.getWorkload().toString());
                    } else {
                        viewHolder.day4ContentText.setText("");
                    }
                    break;
                case 4:
                    if (item != null) {
                        viewHolder.day5ContentText.setText(item.getWorkload().toString());
                    } else {
                        viewHolder.day5ContentText.setText("");
                    }
                    break;
                case 5:
                    if (item != null) {
                        viewHolder.day6ContentText.setText(item.getWorkload().toString());
                    } else {
                        viewHolder.day6ContentText.setText("");
                    }
                    break;
                case 6:
                    if (item != null) {
                        viewHolder.day7ContentText.setText(item.getWorkload().toString());
                    } else {
                        viewHolder.day7ContentText.setText("");
                    }
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Fills each day from a pre-assignment model: the timing block gets the display start and end
     * times, and the indicator shows how many people are assigned. Days without a model get the
     * same blank-text treatment as the other timing-based binders.
     */
    private void bindPreAssignmentCounts(UpcomingViewHolder viewHolder, Map<String, Object> listDataMap) {
        RSMPreAssignmentModel item;
        for (int i = 0; i < 7; i++) {
            // Values must be RSMPreAssignmentModel instances, and a present model needs non-null
            // getData() and getPersonIds() for the count below.
            item = (RSMPreAssignmentModel) listDataMap.get(dayKeys.get(i));
            switch (i) {
                case 0:
                    if (item != null) {
                        viewHolder.day1TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day1StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day1EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day1IndicatorLayout.setVisibility(View.VISIBLE);
                        // The indicator shows a head count, not a stored number: a day whose data
                        // lists three person ids shows "3", and an empty list shows "0".
                        viewHolder.day1IndicatorText.setText(String.valueOf(item.getData().getPersonIds().size()));
                    } else {
                        // The indicator is left INVISIBLE from bindRow, so an empty day keeps its
                        // column width but shows only a blank text.
                        viewHolder.day1TimingLayout.setVisibility(View.GONE);
                        viewHolder.day1ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day1ContentText.setText("");
                    }
                    break;
                case 1:
                    if (item != null) {
                        viewHolder.day2TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day2StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day2EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day2IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day2IndicatorText.setText(String.valueOf(item.getData().getPersonIds().size()));
                    } else {
                        viewHolder.day2TimingLayout.setVisibility(View.GONE);
                        viewHolder.day2ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day2ContentText.setText("");
                    }
                    break;
                case 2:
                    if (item != null) {
                        viewHolder.day3TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day3StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day3EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day3IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day3IndicatorText.setText(String.valueOf(item.getData().getPersonIds().size()));
                    } else {
                        viewHolder.day3TimingLayout.setVisibility(View.GONE);
                        viewHolder.day3ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day3ContentText.setText("");
                    }
                    break;
                case 3:
                    if (item != null) {
                        viewHolder.day4TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day4StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day4EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day4IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day4IndicatorText.setText(String.valueOf(item.getData().getPersonIds().size()));
                    } else {
                        viewHolder.day4TimingLayout.setVisibility(View.GONE);
                        viewHolder.day4ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day4ContentText.setText("");
                    }
                    break;
                case 4:
                    if (item != null) {
                        viewHolder.day5TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day5StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day5EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day5IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day5IndicatorText.setText(String.valueOf(item.getData().getPersonIds().size()));
                    } else {
                        viewHolder.day5TimingLayout.setVisibility(View.GONE);
                        viewHolder.day5ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day5ContentText.setText("");
                    }
                    break;
                case 5:
                    if (item != null) {
                        viewHolder.day6TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day6StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day6EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day6IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day6IndicatorText.setText(String.valueOf(item.getData().getPersonIds().size()));
                    } else {
                        viewHolder.day6TimingLayout.setVisibility(View.GONE);
                        viewHolder.day6ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day6ContentText.setText("");
                    }
                    break;
                case 6:
                    if (item != null) {
                        viewHolder.day7TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day7StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day7EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day7IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day7IndicatorText.setText(String.valueOf(item.getData().getPersonIds().size()));
                    } else {
                        viewHolder.day7TimingLayout.setVisibility(View.GONE);
                        viewHolder.day7ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day7ContentText.setText("");
                    }
                    break;
                default:
                    break;
            }

        }


    }

    /**
     * Fills each day from a local-task model, with the display times in the timing block and the
     * required associate count in the indicator. An empty day hides the timing block and shows a
     * blank content text, as in the coverage and pre-assignment binders.
     */
    private void bindLocalTaskCounts(UpcomingViewHolder viewHolder, Map<String, Object> listDataMap) {
        RSMLocalTaskModel item;
        for (int i = 0; i < 7; i++) {
            // Values must be RSMLocalTaskModel instances; days with no entry fall to the empty
            // branch.
            item = (RSMLocalTaskModel) listDataMap.get(dayKeys.get(i));
            switch (i) {
                case 0:
                    if (item != null) {
                        viewHolder.day1TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day1StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day1EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day1IndicatorLayout.setVisibility(View.VISIBLE);
                        // intValue drops any fractional part, so if the stored requirement carries
                        // a fraction such as 2.7, the cell shows "2".
                        viewHolder.day1IndicatorText.setText(String.valueOf(item.getAssociatesReqd().intValue()));
                    } else {
                        // Leaves the indicator INVISIBLE as bindRow set it, so only the blank
                        // content text takes the empty day's place.
                        viewHolder.day1TimingLayout.setVisibility(View.GONE);
                        viewHolder.day1ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day1ContentText.setText("");
                    }
                    break;
                case 1:
                    if (item != null) {
                        viewHolder.day2TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day2StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day2EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day2IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day2IndicatorText.setText(String.valueOf(item.getAssociatesReqd().intValue()));
                    } else {
                        viewHolder.day2TimingLayout.setVisibility(View.GONE);
                        viewHolder.day2ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day2ContentText.setText("");
                    }
                    break;
                case 2:
                    if (item != null) {
                        viewHolder.day3TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day3StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day3EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day3IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day3IndicatorText.setText(String.valueOf(item.getAssociatesReqd().intValue()));
                    } else {
                        viewHolder.day3TimingLayout.setVisibility(View.GONE);
                        viewHolder.day3ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day3ContentText.setText("");
                    }
                    break;
                case 3:
                    if (item != null) {
                        viewHolder.day4TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day4StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day4EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day4IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day4IndicatorText.setText(String.valueOf(item.getAssociatesReqd().intValue()));
                    } else {
                        viewHolder.day4TimingLayout.setVisibility(View.GONE);
                        viewHolder.day4ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day4ContentText.setText("");
                    }
                    break;
                case 4:
                    if (item != null) {
                        viewHolder.day5TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day5StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day5EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day5IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day5IndicatorText.setText(String.valueOf(item.getAssociatesReqd().intValue()));
                    } else {
                        viewHolder.day5TimingLayout.setVisibility(View.GONE);
                        viewHolder.day5ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day5ContentText.setText("");
                    }
                    break;
                case 5:
                    if (item != null) {
                        viewHolder.day6TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day6StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day6EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day6IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day6IndicatorText.setText(String.valueOf(item.getAssociatesReqd().intValue()));
                    } else {
                        viewHolder.day6TimingLayout.setVisibility(View.GONE);
                        viewHolder.day6ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day6ContentText.setText("");
                    }
                    break;
                case 6:
                    if (item != null) {
                        viewHolder.day7TimingLayout.setVisibility(View.VISIBLE);
                        viewHolder.day7StartTimeText.setText(item.getDisplayStartTime());
                        viewHolder.day7EndTimeText.setText(item.getDisplayEndTime());
                        viewHolder.day7IndicatorLayout.setVisibility(View.VISIBLE);
                        viewHolder.day7IndicatorText.setText(String.valueOf(item.getAssociatesReqd().intValue()));
                    } else {
                        viewHolder.day7TimingLayout.setVisibility(View.GONE);
                        viewHolder.day7ContentText.setVisibility(View.VISIBLE);
                        viewHolder.day7ContentText.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * helper method to bind business hours
     */
    private void bindBusinessHours(Map<String, List<RSMBusinessHoursModel>> storeEventDataMap, UpcomingViewHolder holder) {
        // Expects every one of the seven day keys to map to a list with at least two entries; only
        // the first two are read. Each entry's event code decides which time field it fills:
        // "ST01" writes the start time and "ST02" the end time. The first entry's flags decide
        // whether the day is closed by a blackout and whether it is a 24-hour store.
        RSMBusinessHoursModel openingTime, closingTime;
        List<RSMBusinessHoursModel> item;
        for (int i = 0; i < 7; i++) {
            // Looked up in the store-event map, which holds lists of business-hour models rather
            // than single objects.
            item = storeEventDataMap.get(dayKeys.get(i));
            // The names say opening and closing, but list order does not decide which field is
            // filled; the event codes do.
            openingTime = item.get(0);
            closingTime = item.get(1);
            switch (i) {
                case 0:
                    // When the first entry marks the store closed by a blackout, the day shows the
                    // closed text resource instead of times, whatever the second entry says.
                    if (!openingTime.isStoreCloseDueToBlackout()) {
                        // Example: a list of [ST02 at 21:00, ST01 at 08:00] first writes 21:00
                        // into the end field from the first entry, then 08:00 into the start field
                        // from the second, giving 08:00 to 21:00. A code matching neither leaves
                        // that field with the layout's text.
                        if (openingTime != null && openingTime.getEventCd().equals("ST01")) {
                            holder.day1StartTimeText.setText(openingTime.getDisplayTime());
                        } else if (openingTime != null && openingTime.getEventCd().equals("ST02")) {
                            holder.day1EndTimeText.setText(openingTime.getDisplayTime());
                        }
                        // The second entry is checked against both codes too, so two entries with
                        // the same code both write the same field and the later one wins.
                        if (closingTime != null && closingTime.getEventCd().equals("ST01")) {
                            holder.day1StartTimeText.setText(closingTime.getDisplayTime());
                        } else if (closingTime != null && closingTime.getEventCd().equals("ST02")) {
                            holder.day1EndTimeText.setText(closingTime.getDisplayTime());
                        }
                        // For a 24-hour store the times are not changed, only tinted with the
                        // primary color; the flag is read from the first entry only.
                        if (openingTime.isIs24HrStore()) {
                            holder.day1StartTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                            holder.day1EndTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                        }
                    } else {
                        // bindRow made the timing blocks VISIBLE and the content texts GONE for
                        // this type, so both are swapped here for a closed day.
                        holder.day1TimingLayout.setVisibility(View.GONE);
                        holder.day1ContentText.setVisibility(View.VISIBLE);
                        holder.day1ContentText.setText(R.string.R_1000000000972);
                    }
                    break;
                // Columns 2 to 7 repeat column 1 on their own views.
                case 1:
                    if (!openingTime.isStoreCloseDueToBlackout()) {
                        if (openingTime != null && openingTime.getEventCd().equals("ST01")) {
                            holder.day2StartTimeText.setText(openingTime.getDisplayTime());
                        } else if (openingTime != null && openingTime.getEventCd().equals("ST02")) {
                            holder.day2EndTimeText.setText(openingTime.getDisplayTime());
                        }
                        if (closingTime != null && closingTime.getEventCd().equals("ST01")) {
                            holder.day2StartTimeText.setText(closingTime.getDisplayTime());
                        } else if (closingTime != null && closingTime.getEventCd().equals("ST02")) {
                            holder.day2EndTimeText.setText(closingTime.getDisplayTime());
                        }
                        if (openingTime.isIs24HrStore()) {
                            holder.day2StartTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                            holder.day2EndTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                        }
                    } else {
                        holder.day2TimingLayout.setVisibility(View.GONE);
                        holder.day2ContentText.setVisibility(View.VISIBLE);
                        holder.day2ContentText.setText(R.string.R_1000000000972);
                    }
                    break;
                case 2:
                    if (!openingTime.isStoreCloseDueToBlackout()) {
                        if (openingTime != null && openingTime.getEventCd().equals("ST01")) {
                            holder.day3StartTimeText.setText(openingTime.getDisplayTime());
                        } else if (openingTime != null && openingTime.getEventCd().equals("ST02")) {
                            holder.day3EndTimeText.setText(openingTime.getDisplayTime());
                        }
                        if (closingTime != null && closingTime.getEventCd().equals("ST01")) {
                            holder.day3StartTimeText.setText(closingTime.getDisplayTime());
                        } else if (closingTime != null && closingTime.getEventCd().equals("ST02")) {
                            holder.day3EndTimeText.setText(closingTime.getDisplayTime());
                        }
                        if (openingTime.isIs24HrStore()) {
                            holder.day3StartTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                            holder.day3EndTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                        }
                    } else {
                        holder.day3TimingLayout.setVisibility(View.GONE);
                        holder.day3ContentText.setVisibility(View.VISIBLE);
                        holder.day3ContentText.setText(R.string.R_1000000000972);
                    }
                    break;
                case 3:
                    if (!openingTime.isStoreCloseDueToBlackout()) {
                        if (openingTime != null && openingTime.getEventCd().equals("ST01")) {
                            holder.day4StartTimeText.setText(openingTime.getDisplayTime());
                        } else if (openingTime != null && openingTime.getEventCd().equals("ST02")) {
                            holder.day4EndTimeText.setText(openingTime.getDisplayTime());
                        }
                        if (closingTime != null && closingTime.getEventCd().equals("ST01")) {
                            holder.day4StartTimeText.setText(closingTime.getDisplayTime());
                        } else if (closingTime != null && closingTime.getEventCd().equals("ST02")) {
                            holder.day4EndTimeText.setText(closingTime.getDisplayTime());
                        }
                    } else {
                        holder.day4TimingLayout.setVisibility(View.GONE);
                        holder.day4ContentText.setVisibility(View.VISIBLE);
                        holder.day4ContentText.setText(R.string.R_1000000000972);
                    }
                    if (openingTime.isIs24HrStore()) {
                        holder.day4StartTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                        holder.day4EndTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                    }
                    break;
                case 4:
                    if (!openingTime.isStoreCloseDueToBlackout()) {
                        if (openingTime != null && openingTime.getEventCd().equals("ST01")) {
                            holder.day5StartTimeText.setText(openingTime.getDisplayTime());
                        } else if (openingTime != null && openingTime.getEventCd().equals("ST02")) {
                            holder.day5EndTimeText.setText(openingTime.getDisplayTime());
                        }
                        if (closingTime != null && closingTime.getEventCd().equals("ST01")) {
                            holder.day5StartTimeText.setText(closingTime.getDisplayTime());
                        } else if (closingTime != null && closingTime.getEventCd().equals("ST02")) {
                            holder.day5EndTimeText.setText(closingTime.getDisplayTime());
                        }
                        if (openingTime.isIs24HrStore()) {
                            holder.day5StartTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                            holder.day5EndTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                        }
                    } else {
                        holder.day5TimingLayout.setVisibility(View.GONE);
                        holder.day5ContentText.setVisibility(View.VISIBLE);
                        holder.day5ContentText.setText(R.string.R_1000000000972);
                    }
                    break;
                case 5:
                    if (!openingTime.isStoreCloseDueToBlackout()) {
                        if (openingTime != null && openingTime.getEventCd().equals("ST01")) {
                            holder.day6StartTimeText.setText(openingTime.getDisplayTime());
                        } else if (openingTime != null && openingTime.getEventCd().equals("ST02")) {
                            holder.day6EndTimeText.setText(openingTime.getDisplayTime());
                        }
                        if (closingTime != null && closingTime.getEventCd().equals("ST01")) {
                            holder.day6StartTimeText.setText(closingTime.getDisplayTime());
                        } else if (closingTime != null && closingTime.getEventCd().equals("ST02")) {
                            holder.day6EndTimeText.setText(closingTime.getDisplayTime());
                        }
                        if (openingTime.isIs24HrStore()) {
                            holder.day6StartTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                            holder.day6EndTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                        }
                    } else {
                        holder.day6TimingLayout.setVisibility(View.GONE);
                        holder.day6ContentText.setVisibility(View.VISIBLE);
                        holder.day6ContentText.setText(R.string.R_1000000000972);
                    }
                    break;
                case 6:
                    if (!openingTime.isStoreCloseDueToBlackout()) {
                        if (openingTime != null && openingTime.getEventCd().equals("ST01")) {
                            holder.day7StartTimeText.setText(openingTime.getDisplayTime());
                        } else if (openingTime != null && openingTime.getEventCd().equals("ST02")) {
                            holder.day7EndTimeText.setText(openingTime.getDisplayTime());
                        }
                        if (closingTime != null && closingTime.getEventCd().equals("ST01")) {
                            holder.day7StartTimeText.setText(closingTime.getDisplayTime());
                        } else if (closingTime != null && closingTime.getEventCd().equals("ST02")) {
                            holder.day7EndTimeText.setText(closingTime.getDisplayTime());
                        }
                        if (openingTime.isIs24HrStore()) {
                            holder.day7StartTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                            holder.day7EndTimeText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));
                        }
                    } else {
                        holder.day7TimingLayout.setVisibility(View.GONE);
                        holder.day7ContentText.setVisibility(View.VISIBLE);
                        holder.day7ContentText.setText(R.string.R_1000000000972);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //helper method to bind market events content text and day weight from model to view
    private void bindMarketEvents(Map<String, Object> listDataMap, UpcomingViewHolder holder) {

        // Writes each day's market-event description into its content text. When a day has exactly
        // one applicable event impact, its indicator is shown with that impact's day weight. Days
        // without a model get an empty text, and their indicators keep the layout's default
        // visibility.
        RSMApplicableMarketEventsModel marketEvents;
        int eventImpactCount;
        for (int i = 0; i < 7; i++) {
            // Values must be RSMApplicableMarketEventsModel instances.
            marketEvents = ((RSMApplicableMarketEventsModel) listDataMap.get(dayKeys.get(i)));
            // The impact count is taken once per day and used only to decide whether the
            // single-weight indicator applies; an absent day counts as 0.
            if (marketEvents != null) {
                eventImpactCount = marketEvents.getApplicableEventsImpact().size();
            } else {
                eventImpactCount = 0;
            }

            switch (i) {
                case 0:
                    if (marketEvents != null) {
                        // The text comes from getDisplayDescriptionText, which the model supplies
                        // already prepared for display.
                        holder.day1ContentText.setText(marketEvents.getDisplayDescriptionText());
                        // With zero or several impacts no single weight can represent the day, so
                        // the indicator is left untouched, for example two impacts of 1.2 and 0.8
                        // show no weight at all.
                        if (eventImpactCount == 1) {
                            holder.day1IndicatorLayout.setVisibility(View.VISIBLE);
                            // The weight of the only impact is formatted by timeFormat: 1.5 shows
                            // "1.5" and 2.0 shows "2".
                            holder.day1IndicatorText.setText(timeFormat.format(marketEvents.getApplicableEventsImpact().get(0).getDayWeight()));
                        }
                    } else {

                        // Only the text is cleared; the indicator is not hidden, which relies on
                        // the holder never being recycled.
                        holder.day1ContentText.setText("");
                    }
                    break;
                case 1:
                    if (marketEvents != null) {
                        holder.day2ContentText.setText(marketEvents.getDisplayDescriptionText());
                        if (eventImpactCount == 1) {
                            holder.day2IndicatorLayout.setVisibility(View.VISIBLE);
                            holder.day2IndicatorText.setText(timeFormat.format(marketEvents.getApplicableEventsImpact().get(0).getDayWeight()));
                        }

                    } else {
                        holder.day2ContentText.setText("");
                    }
                    break;
                case 2:
                    if (marketEvents != null) {
                        holder.day3ContentText.setText(marketEvents.getDisplayDescriptionText());
                        if (eventImpactCount == 1) {
                            holder.day3IndicatorLayout.setVisibility(View.VISIBLE);
                            holder.day3IndicatorText.setText(timeFormat.format(marketEvents.getApplicableEventsImpact().get(0).getDayWeight()));
                        }

                    } else {
                        holder.day3ContentText.setText("");
                    }
                    break;
                case 3:
                    if (marketEvents != null) {
                        holder.day4ContentText.setText(marketEvents.getDisplayDescriptionText());
                        if (eventImpactCount == 1) {
                            holder.day4IndicatorLayout.setVisibility(View.VISIBLE);
                            holder.day4IndicatorText.setText(timeFormat.format(marketEvents.getApplicableEventsImpact().get(0).getDayWeight()));
                        }

                    } else {
                        holder.day4ContentText.setText("");
                    }
                    break;
                case 4:
                    if (marketEvents != null) {
                        holder.day5ContentText.setText(marketEvents.getDisplayDescriptionText());
                        if (eventImpactCount == 1) {
                            holder.day5IndicatorLayout.setVisibility(View.VISIBLE);
                            holder.day5IndicatorText.setText(timeFormat.format(marketEvents.getApplicableEventsImpact().get(0).getDayWeight()));
                        }

                    } else {
                        holder.day5ContentText.setText("");
                    }
                    break;
                case 5:
                    if (marketEvents != null) {
                        holder.day6ContentText.setText(marketEvents.getDisplayDescriptionText());
                        if (eventImpactCount == 1) {
                            holder.day6IndicatorLayout.setVisibility(View.VISIBLE);
                            holder.day6IndicatorText.setText(timeFormat.format(marketEvents.getApplicableEventsImpact().get(0).getDayWeight()));
                        }

                    } else {
                        holder.day6ContentText.setText("");
                    }
                    break;
                case 6:
                    if (marketEvents != null) {
                        holder.day7ContentText.setText(marketEvents.getDisplayDescriptionText());
                        if (eventImpactCount == 1) {
                            holder.day7IndicatorLayout.setVisibility(View.VISIBLE);
                            holder.day7IndicatorText.setText(timeFormat.format(marketEvents.getApplicableEventsImpact().get(0).getDayWeight()));
                        }

                    } else {
                        holder.day7ContentText.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }


    //helper method to bind blackoutdays content text from model to view
    private void bindBlackoutDescriptions(Map<String, Object> listDataMap, UpcomingViewHolder holder) {
        // Writes each day's blackout or special-day description into its content text. Days
        // without a model get a single space rather than an empty string.
        RSMBlackoutDaysModel item;
        for (int i = 0; i < 7; i++) {
            // Values must be RSMBlackoutDaysModel instances; a missing key produces the
            // single-space text.
            item = (RSMBlackoutDaysModel) listDataMap.get(dayKeys.get(i));
            switch (i) {
                case 0:
                    if (item != null) {
                        // Shown as is; no timing or indicator view is touched for this type.
                        holder.day1ContentText.setText(item.getDescriptionText());
                    } else {

                        // A single space, unlike the empty string the other binders use for empty
                        // days.
                        holder.day1ContentText.setText(" ");
                    }
                    break;
                case 1:
                    if (item != null) {
                        holder.day2ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day2ContentText.setText(" ");
                    }
                    break;
                case 2:
                    if (item != null) {
                        holder.day3ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day3ContentText.setText(" ");
                    }
                    break;
                case 3:
                    if (item != null) {
                        holder.day4ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day4ContentText.setText(" ");
                    }
                    break;
                case 4:
                    if (item != null) {
                        holder.day5ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day5ContentText.setText(" ");
                    }
                    break;
                case 5:
                    if (item != null) {
                        holder.day6ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day6ContentText.setText(" ");
                    }
                    break;
                case 6:
                    if (item != null) {
                        holder.day7ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day7ContentText.setText(" ");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //helper method to bind holidays content text from model to view
    private void bindHolidayDescriptions(Map<String, Object> listDataMap, UpcomingViewHolder holder) {
        // Same behavior as bindBlackoutDescriptions, applied to holiday rows: a description per
        // day, or a single space when the day has no entry.
        RSMBlackoutDaysModel item;
        for (int i = 0; i < 7; i++) {
            // Holiday entries are cast to RSMBlackoutDaysModel as well, so the holiday map must
            // hold that type.
            item = (RSMBlackoutDaysModel) listDataMap.get(dayKeys.get(i));
            switch (i) {
                case 0:
                    if (item != null) {
                        holder.day1ContentText.setText(item.getDescriptionText());
                    } else {

                        holder.day1ContentText.setText(" ");
                    }
                    break;
                case 1:
                    if (item != null) {
                        holder.day2ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day2ContentText.setText(" ");
                    }
                    break;
                case 2:
                    if (item != null) {
                        holder.day3ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day3ContentText.setText(" ");
                    }
                    break;
                case 3:
                    if (item != null) {
                        holder.day4ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day4ContentText.setText(" ");
                    }
                    break;
                case 4:
                    if (item != null) {
                        holder.day5ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day5ContentText.setText(" ");
                    }
                    break;
                case 5:
                    if (item != null) {
                        holder.day6ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day6ContentText.setText(" ");
                    }
                    break;
                case 6:
                    if (item != null) {
                        holder.day7ContentText.setText(item.getDescriptionText());
                    } else {
                        holder.day7ContentText.setText(" ");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Applies one visibility value to all seven timing blocks. Binders called afterwards may still
     * change single days, so this sets only the starting state.
     */
    private void setTimingVisibility(UpcomingViewHolder holder, int visible) {
        holder.day1TimingLayout.setVisibility(visible);
        holder.day2TimingLayout.setVisibility(visible);
        holder.day3TimingLayout.setVisibility(visible);
        holder.day4TimingLayout.setVisibility(visible);
        holder.day5TimingLayout.setVisibility(visible);
        holder.day6TimingLayout.setVisibility(visible);
        holder.day7TimingLayout.setVisibility(visible);

    }

    /**
     * Applies one visibility value to all seven per-day content texts; timing-based binders later
     * make individual empty days VISIBLE again.
     */
    private void setTextVisibility(UpcomingViewHolder holder, int visible) {
        holder.day1ContentText.setVisibility(visible);
        holder.day2ContentText.setVisibility(visible);
        holder.day3ContentText.setVisibility(visible);
        holder.day4ContentText.setVisibility(visible);
        holder.day5ContentText.setVisibility(visible);
        holder.day6ContentText.setVisibility(visible);
        holder.day7ContentText.setVisibility(visible);
    }

    /**
     * Applies one visibility value to all seven indicator layouts. INVISIBLE keeps their space so
     * per-day binders can reveal single days without shifting the row's layout.
     */
    private void setIndicatorVisibility(UpcomingViewHolder holder, int visible) {



        holder.day1IndicatorLayout.setVisibility(visible);
        holder.day2IndicatorLayout.setVisibility(visible);
        holder.day3IndicatorLayout.setVisibility(visible);
        holder.day4IndicatorLayout.setVisibility(visible);
        holder.day5IndicatorLayout.setVisibility(visible);
        holder.day6IndicatorLayout.setVisibility(visible);
        holder.day7IndicatorLayout.setVisibility(visible);

    }

    /**
     * Controls only the indicator next to the row description; only the T_M branch also sets its
     * text.
     */
    private void setDescriptionIndicatorVisibility(UpcomingViewHolder holder, int visible) {
        holder.descriptionIndicatorText.setVisibility(visible);
    }

    /**
     * ViewHolder class to display model data in UI
     */
    public class UpcomingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Per-day containers, seven of each kind. Timing layouts hold start and end times,
         * indicator layouts hold a small count or weight, and parent layouts are the tap targets
         * for onClick. In header rows these lookups return null.
         */
        LinearLayout day1TimingLayout, day2TimingLayout, day3TimingLayout,
                day4TimingLayout, day5TimingLayout, day6TimingLayout, day7TimingLayout, day1IndicatorLayout, day2IndicatorLayout,
                day3IndicatorLayout, day4IndicatorLayout, day5IndicatorLayout, day6IndicatorLayout, day7IndicatorLayout,
                day1ParentLayout, day2ParentLayout, day3ParentLayout, day4ParentLayout, day5ParentLayout, day6ParentLayout,
                day7ParentLayout;
        /**
         * Text views shared by all row types; which ones a row fills depends on its event type.
         * Header rows have only headerText, and data rows have all the rest.
         */
        TextView descriptionText, headerText, descriptionIndicatorText, day1IndicatorText, day2IndicatorText,
                day3IndicatorText, day4IndicatorText, day5IndicatorText, day6IndicatorText, day7IndicatorText,
                day1ContentText, day2ContentText, day3ContentText, day4ContentText, day5ContentText, day6ContentText,
                day7ContentText, day1StartTimeText, day2StartTimeText, day3StartTimeText, day4StartTimeText, day5StartTimeText,
                day6StartTimeText, day7StartTimeText, day1EndTimeText, day2EndTimeText, day3EndTimeText, day4EndTimeText,
                day5EndTimeText, day6EndTimeText, day7EndTimeText;

        /**
         * Looks up every view id in whichever layout was inflated, so the same holder class serves
         * both view types. Ids missing from the layout leave their fields null, which bindRow
         * never reaches for headers because headers only touch headerText.
         */
        public UpcomingViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for ids absent from the header layout; none of these
            // results is checked except the parent layouts below.
            day1TimingLayout = (LinearLayout) itemView.findViewById(R.id.day1_timing_ll);
            day2TimingLayout = (LinearLayout) itemView.findViewById(R.id.day2_timing_ll);
            day3TimingLayout = (LinearLayout) itemView.findViewById(R.id.day3_timing_ll);
            day4TimingLayout = (LinearLayout) itemView.findViewById(R.id.day4_timing_ll);
            day5TimingLayout = (LinearLayout) itemView.findViewById(R.id.day5_timing_ll);
            day6TimingLayout = (LinearLayout) itemView.findViewById(R.id.day6_timing_ll);
            day7TimingLayout = (LinearLayout) itemView.findViewById(R.id.day7_timing_ll);
            day1IndicatorLayout = (LinearLayout) itemView.findViewById(R.id.day1_indicator_ll);
            day2IndicatorLayout = (LinearLayout) itemView.findViewById(R.id.day2_indicator_ll);
            day3IndicatorLayout = (LinearLayout) itemView.findViewById(R.id.day3_indicator_ll);
            day4IndicatorLayout = (LinearLayout) itemView.findViewById(R.id.day4_indicator_ll);
            day5IndicatorLayout = (LinearLayout) itemView.findViewById(R.id.day5_indicator_ll);
            day6IndicatorLayout = (LinearLayout) itemView.findViewById(R.id.day6_indicator_ll);
            day7IndicatorLayout = (LinearLayout) itemView.findViewById(R.id.day7_indicator_ll);
            day1ParentLayout = (LinearLayout) itemView.findViewById(R.id.day1_parent_ll);
            day2ParentLayout = (LinearLayout) itemView.findViewById(R.id.day2_parent_ll);
            day3ParentLayout = (LinearLayout) itemView.findViewById(R.id.day3_parent_ll);
            day4ParentLayout = (LinearLayout) itemView.findViewById(R.id.day4_parent_ll);
            day5ParentLayout = (LinearLayout) itemView.findViewById(R.id.day5_parent_ll);
            day6ParentLayout = (LinearLayout) itemView.findViewById(R.id.day6_parent_ll);
            day7ParentLayout = (LinearLayout) itemView.findViewById(R.id.day7_parent_ll);
            descriptionText = (TextView) itemView.findViewById(R.id.description_tv);
            headerText = (TextView) itemView.findViewById(R.id.header_tv);
            descriptionIndicatorText = (TextView) itemView.findViewById(R.id.description_indicator_tv);
            day1IndicatorText = (TextView) itemView.findViewById(R.id.day1_indicator_tv);
            day2IndicatorText = (TextView) itemView.findViewById(R.id.day2_indicator_tv);
            day3IndicatorText = (TextView) itemView.findViewById(R.id.day3_indicator_tv);
            day4IndicatorText = (TextView) itemView.findViewById(R.id.day4_indicator_tv);
            day5IndicatorText = (TextView) itemView.findViewById(R.id.day5_indicator_tv);
            day6IndicatorText = (TextView) itemView.findViewById(R.id.day6_indicator_tv);
            day7IndicatorText = (TextView) itemView.findViewById(R.id.day7_indicator_tv);
            day1ContentText = (TextView) itemView.findViewById(R.id.day1_text_tv);
            day2ContentText = (TextView) itemView.findViewById(R.id.day2_text_tv);
            day3ContentText = (TextView) itemView.findViewById(R.id.day3_text_tv);
            day4ContentText = (TextView) itemView.findViewById(R.id.day4_text_tv);
            day5ContentText = (TextView) itemView.findViewById(R.id.day5_text_tv);
            day6ContentText = (TextView) itemView.findViewById(R.id.day6_text_tv);
            day7ContentText = (TextView) itemView.findViewById(R.id.day7_text_tv);
            day1StartTimeText = (TextView) itemView.findViewById(R.id.day1_start_time_tv);
            day2StartTimeText = (TextView) itemView.findViewById(R.id.day2_start_time_tv);
            day3StartTimeText = (TextView) itemView.findViewById(R.id.day3_start_time_tv);
            day4StartTimeText = (TextView) itemView.findViewById(R.id.day4_start_time_tv);
            day5StartTimeText = (TextView) itemView.findViewById(R.id.day5_start_time_tv);
            day6StartTimeText = (TextView) itemView.findViewById(R.id.day6_start_time_tv);
            day7StartTimeText = (TextView) itemView.findViewById(R.id.day7_start_time_tv);
            day1EndTimeText = (TextView) itemView.findViewById(R.id.day1_end_time_tv);
            day2EndTimeText = (TextView) itemView.findViewById(R.id.day2_end_time_tv);
            day3EndTimeText = (TextView) itemView.findViewById(R.id.day3_end_time_tv);
            day4EndTimeText = (TextView) itemView.findViewById(R.id.day4_end_time_tv);
            day5EndTimeText = (TextView) itemView.findViewById(R.id.day5_end_time_tv);
            day6EndTimeText = (TextView) itemView.findViewById(R.id.day6_end_time_tv);
            day7EndTimeText = (TextView) itemView.findViewById(R.id.day7_end_time_tv);


            // Click handlers are attached only when all seven parent layouts exist, which is the
            // case for the item layout, so header rows never react to taps.
            if (day1ParentLayout != null && day2ParentLayout != null && day3ParentLayout != null && day4ParentLayout != null &&
                    day5ParentLayout != null && day6ParentLayout != null && day7ParentLayout != null) {
                day1ParentLayout.setOnClickListener(this);
                day2ParentLayout.setOnClickListener(this);
                day3ParentLayout.setOnClickListener(this);
                day4ParentLayout.setOnClickListener(this);
                day5ParentLayout.setOnClickListener(this);
                day6ParentLayout.setOnClickListener(this);
                day7ParentLayout.setOnClickListener(this);
            }
        }

        /**
         * Turns a tap on a day cell into an action. The view id gives the column index 0 to 6, the
         * adapter position gives the row, and dayKeys.get(column) gives the key into that row's
         * data. Workload rows open an edit popup for the day's model. Store-event rows and all
         * other rows call back onItemClick for a day with data and onEmptySlotClick otherwise.
         */
        @Override
        public void onClick(View v) {
            RSMUpcomingListAdapterModel item;
            // Holds the tapped column, not the row, and this column index is what the listener
            // receives as its position argument.
            int position = -1;
            switch (v.getId()) {
                case R.id.day1_parent_ll:
                    position = 0;
                    // The row is resolved at tap time through getAdapterPosition, so the model
                    // reflects the list's current contents.
                    item = items.get(getAdapterPosition());
                    // Workload rows bypass the listener entirely. A day with a model opens
                    // RSMWorkLoadEditPopup anchored on the tapped view, and an empty workload day
                    // does nothing on tap.
                    if (item.getTypeOfEvent().equals("WORKLOAD_TASK")) {
                        if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                            // The popup receives the same RSMWorkloadTaskModel instance that
                            // bindWorkloadText displayed, not a copy made here.
                            new RSMWorkLoadEditPopup(v, (RSMWorkloadTaskModel) item.getListDataMap().get((dayKeys.get(position))), context);
                        }

                    } else {
                        // Every type other than store events decides between full and empty slot
                        // by the presence of an entry in listDataMap.
                        if (!item.getTypeOfEvent().equals("STORE_EVENTS")) {

                            // A key mapped to null counts as empty, the same rule the binders use
                            // when drawing the cell.
                            if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                                // The clicked-date argument is an empty string for these types;
                                // only store-event taps pass the day key.
                                listener.onItemClick(item, position, "");
                            } else {
                                // The empty-slot callback gets the day key, the row's type and its
                                // T_M indicator text, so the listener can tell which kind of entry
                                // the user wants to create on that date.
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }

                        } else {
                            // Store-event rows read the business-hour list instead of listDataMap.
                            List<RSMBusinessHoursModel> businessItem = (
                                    item.getStoreEventDataMap().get((dayKeys.get(position))));
                            // A day counts as empty when it has no list or when its first entry
                            // marks the store closed by a blackout, which matches the closed text
                            // bindBusinessHours draws for that day.
                            if (businessItem != null && !businessItem.get(0).isStoreCloseDueToBlackout()) {
                                // Unlike other types, the day key is passed as the clicked date,
                                // so the listener receives both the column index and the date
                                // string.
                                listener.onItemClick(item, position, dayKeys.get(position));
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }

                        }

                    }
                    break;
                // Columns 2 to 7 repeat the column 1 handling with positions 1 to 6.
                case R.id.day2_parent_ll:
                    position = 1;
                    item = items.get(getAdapterPosition());
                    if (item.getTypeOfEvent().equals("WORKLOAD_TASK")) {
                        if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                            new RSMWorkLoadEditPopup(v, (RSMWorkloadTaskModel) item.getListDataMap().get((dayKeys.get(position))), context);
                        }
                    } else {
                        if (!item.getTypeOfEvent().equals("STORE_EVENTS")) {

                            if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                                listener.onItemClick(item, position, "");
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }
                        } else {
                            List<RSMBusinessHoursModel> businessItem = item.getStoreEventDataMap().get((dayKeys.get(position)));
                            if (businessItem != null && !businessItem.get(0).isStoreCloseDueToBlackout()) {
                                listener.onItemClick(item, position, dayKeys.get(position));
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }

                        }
                    }
                    break;
                case R.id.day3_parent_ll:
                    position = 2;
                    item = items.get(getAdapterPosition());
                    if (item.getTypeOfEvent().equals("WORKLOAD_TASK")) {
                        if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                            new RSMWorkLoadEditPopup(v, (RSMWorkloadTaskModel) item.getListDataMap().get((dayKeys.get(position))), context);
                        }
                    } else {
                        if (!item.getTypeOfEvent().equals("STORE_EVENTS")) {

                            if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                                listener.onItemClick(item, position, "");
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }
                        } else {
                            List<RSMBusinessHoursModel> businessItem = item.getStoreEventDataMap().get((dayKeys.get(position)));
                            if (businessItem != null && !businessItem.get(0).isStoreCloseDueToBlackout()) {
                                listener.onItemClick(item, position, dayKeys.get(position));
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }

                        }
                    }
                    break;
                case R.id.day4_parent_ll:
                    position = 3;
                    item = items.get(getAdapterPosition());
                    if (item.getTypeOfEvent().equals("WORKLOAD_TASK")) {
                        if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                            new RSMWorkLoadEditPopup(v, (RSMWorkloadTaskModel) item.getListDataMap().get((dayKeys.get(position))), context);
                        }
                    } else {
                        if (!item.getTypeOfEvent().equals("STORE_EVENTS")) {

                            if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                                listener.onItemClick(item, position, "");
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }
                        } else {
                            List<RSMBusinessHoursModel> businessItem = item.getStoreEventDataMap().get((dayKeys.get(position)));
                            if (businessItem != null && !businessItem.get(0).isStoreCloseDueToBlackout()) {
                                listener.onItemClick(item, position, dayKeys.get(position));
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }

                        }
                    }
                    break;
                case R.id.day5_parent_ll:
                    position = 4;
                    item = items.get(getAdapterPosition());
                    if (item.getTypeOfEvent().equals("WORKLOAD_TASK")) {
                        if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                            new RSMWorkLoadEditPopup(v, (RSMWorkloadTaskModel) item.getListDataMap().get((dayKeys.get(position))), context);
                        }
                    } else {
                        if (!item.getTypeOfEvent().equals("STORE_EVENTS")) {

                            if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                                listener.onItemClick(item, position, "");
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }
                        } else {
                            List<RSMBusinessHoursModel> businessItem = item.getStoreEventDataMap().get((dayKeys.get(position)));
                            if (businessItem != null && !businessItem.get(0).isStoreCloseDueToBlackout()) {
                                listener.onItemClick(item, position, dayKeys.get(position));
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }

                        }
                    }
                    break;
                case R.id.day6_parent_ll:
                    position = 5;
                    item = items.get(getAdapterPosition());
                    if (item.getTypeOfEvent().equals("WORKLOAD_TASK")) {
                        if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                            new RSMWorkLoadEditPopup(v, (RSMWorkloadTaskModel) item.getListDataMap().get((dayKeys.get(position))), context);
                        }
                    } else {
                        if (!item.getTypeOfEvent().equals("STORE_EVENTS")) {

                            if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                                listener.onItemClick(item, position, "");
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }
                        } else {
                            List<RSMBusinessHoursModel> businessItem = item.getStoreEventDataMap().get((dayKeys.get(position)));
                            if (businessItem != null && !businessItem.get(0).isStoreCloseDueToBlackout()) {
                                listener.onItemClick(item, position, dayKeys.get(position));
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }

                        }
                    }
                    break;
                case R.id.day7_parent_ll:
                    position = 6;
                    item = items.get(getAdapterPosition());
                    if (item.getTypeOfEvent().equals("WORKLOAD_TASK")) {
                        if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                            new RSMWorkLoadEditPopup(v, (RSMWorkloadTaskModel) item.getListDataMap().get((dayKeys.get(position))), context);
                        }
                    } else {
                        if (!item.getTypeOfEvent().equals("STORE_EVENTS")) {

                            if (item.getListDataMap().get((dayKeys.get(position))) != null) {
                                listener.onItemClick(item, position, "");
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }
                        } else {
                            List<RSMBusinessHoursModel> businessItem = item.getStoreEventDataMap().get((dayKeys.get(position)));
                            if (businessItem != null && !businessItem.get(0).isStoreCloseDueToBlackout()) {
                                listener.onItemClick(item, position, dayKeys.get(position));
                            } else {
                                listener.onEmptySlotClick(dayKeys.get(position), item.getTypeOfEvent(), item.getT_MIndicatorText());
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Listener interface for click events
     */
    public interface OnUpcomingClickListener {
        /**
         * Called for a tap on a day with data, other than on workload rows. position is the column
         * index 0 to 6 within the row, not the adapter position, and clickedDate is the day key
         * for store-event rows or an empty string otherwise.
         */
        void onItemClick(RSMUpcomingListAdapterModel item, int position, String clickedDate);

        /**
         * Called for a tap on a day with no data, or on a store-event day closed by a blackout.
         * date is the dayKeys entry for the tapped column, and indicatorText is the row's T_M
         * indicator text whatever its event type.
         */
        void onEmptySlotClick(String date, String typeOfEvent, String indicatorText);
    }
}
