/*
 * Shows reports as RecyclerView rows, where header rows show only a name and report rows let the
 * user pick a week and a location. Each pick is written back into the RSMExecuteReportData at that
 * position: the display text, week start and end as yyyyMMdd, or the chosen unit entry. The
 * PositionChangeListener then gets that position. Tapping the name asks for what is still missing,
 * the week first and then the location, while tapping the week or location field lets the user
 * change it. A report with no unit details gets one unit built from the home unit values in
 * TempDataStore, and a report with a single unit has it chosen automatically.
 */
package com.valmeza.android.storemanager.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.reports.model.RSMExecuteReportData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class ReportFilterAdapter extends RecyclerView.Adapter<ReportFilterAdapter.FilterViewHolder> {
    private static final String logTag = "$" + ReportFilterAdapter.class.getSimpleName() + "$";
    /**
     * Backing rows, kept by reference from the constructor, so selections are written into the
     * caller's own elements.
     */
    private List<RSMExecuteReportData> reports;
    /**
     * Week labels for the week picker; a picked label is split on " - " into start and end dates,
     * so each label must contain that separator.
     */
    private List<String> weeks;
    /**
     * Called with the row position after each week or location pick has updated the item.
     */
    private PositionChangeListener listener;
    private Context context;

    public ReportFilterAdapter(Context context, List<RSMExecuteReportData> reports, List<String> weeks, PositionChangeListener listener) {
        this.reports = reports;
        this.weeks = weeks;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // View type 0 inflates the header layout and 1 the report layout, matching the values from
        // getItemViewType.
        switch (viewType) {
            case 0: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_report_list_header, parent, false);
                break;
            }
            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_report_list_item, parent, false);
                break;
            }
        }
        return new FilterViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a header row and 1 a report row; position must be a valid index into reports.
        if (reports.get(position).getReport().isHeader()) return 0;
        else return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, final int position) {
        // Any exception during binding is logged, and the row keeps whatever was set before it.
        try {
            int itemViewType = getItemViewType(position);
            final RSMExecuteReportData item = reports.get(position);
            // The click handlers below capture this holder, item and position, so the holder is
            // kept out of recycling and stays tied to this one item.
            holder.setIsRecyclable(false);
            switch (itemViewType) {
                case 0: {
                    holder.headerText.setText(item.getReport().getName());
                    break;
                }
                case 1: {
                    holder.nameText.setText(item.getReport().getName());
                    // Without unit details, fall back to the home unit
                    if (CommonUtils.isCollectionEmpty(item.getReport().getUnitDetailList())) {
                        // The fallback entry uses the same layout as other unit entries: ID at
                        // index 0 and name at index 1, which formatUnitLabel and the location
                        // match rely on, then org level and parent ID.
                        List<String> singleUnitDetail = new ArrayList<>();
                        singleUnitDetail.add(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
                        singleUnitDetail.add(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
                        singleUnitDetail.add(String.valueOf(TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL")));
                        singleUnitDetail.add(TempDataStore.getInstance().getString("PARENT_UNIT_ID"));
                        List<List<String>> detailList = new ArrayList<>();
                        detailList.add(singleUnitDetail);
                        // Stored on the report, so the fallback is built only once and later binds
                        // see a non-empty list.
                        item.getReport().setUnitDetailList(detailList);
                    }
                    // Restores earlier picks on rebind; an unselected item shows blank fields, and
                    // the name tap uses blank fields to decide which picker to open.
                    if (item.isSelected()) {
                        holder.locationText.setText(item.getDisplayLocation());
                        holder.weekText.setText(item.getDisplayWeek());
                    } else {
                        holder.locationText.setText("");
                        holder.weekText.setText("");
                    }
                    // After the fallback the list holds at least one entry, so a lone unit is
                    // shown and set as the item's unit, replacing any location text set just
                    // above.
                    if (item.getReport().getUnitDetailList().size() <= 1) {
                        holder.locationText.setText(CommonUtils.formatUnitLabel(item.getReport().getUnitDetailList().get(0).get(0), item.getReport().getUnitDetailList().get(0).get(1)));
                        item.setUnit(new ArrayList<>(item.getReport().getUnitDetailList().get(0)));
                    }
                    holder.nameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The week picker opens from a name tap only while no week is shown
                            // and at least one week label exists.
                            if (CommonUtils.isNullOrBlank(holder.weekText.getText().toString()) && !CommonUtils.isCollectionEmpty(weeks)) {
                                new TaskDropDownPopup(v, context, holder.weekText, weeks, position, new TaskDropDownPopup.ItemSelectListener() {
                                    @Override
                                    public void onItemSelected(String selection, RSMTaskListData task) {
                                        holder.weekText.setText(selection);
                                        item.setDisplayWeek(selection);
                                        // A label "A - B" splits into ["A", "B"]; index 0 becomes
                                        // weekStart and index 1 weekEnd, each reformatted from
                                        // usDate3 to yyyyMMdd.
                                        String[] splitItems = holder.weekText.getText().toString().split(" - ");
                                        item.setWeekStart(CommonUtils.reformatDate(splitItems[0], DateFormats.usDate3, "yyyyMMdd", context));
                                        item.setWeekEnd(CommonUtils.reformatDate(splitItems[1], DateFormats.usDate3, "yyyyMMdd", context));
                                        // The listener runs after the item is updated, so it reads
                                        // the new week values.
                                        listener.onPositionChanged(position);
                                    }
                                });
                            } else if (CommonUtils.isNullOrBlank(holder.locationText.getText().toString()) && item.getReport().getUnitDetailList().size() > 1) {
                                List<String> units = new ArrayList<>();
                                for (List<String> detail : item.getReport().getUnitDetailList())
                                    if (detail.size() > 1) units.add(CommonUtils.formatUnitLabel(detail.get(0), detail.get(1)));
                                new TaskDropDownPopup(v, context, holder.weekText, units, position, new TaskDropDownPopup.ItemSelectListener() {
                                    @Override
                                    public void onItemSelected(String selection, RSMTaskListData task) {
                                        holder.locationText.setText(selection);
                                        item.setDisplayLocation(selection);
                                        // The label is split back into ID and name, and the first
                                        // unit whose index 0 and 1 equal both parts is copied into
                                        // the item; with no match the unit stays as it was.
                                        String[] splitItems = holder.locationText.getText().toString().split(" - ");
                                        for (List<String> unit : item.getReport().getUnitDetailList()) {
                                            if (unit.size() > 1 && unit.get(0).equals(splitItems[0]) && unit.get(1).equals(splitItems[1])) {
                                                item.setUnit(new ArrayList<>(unit));
                                                break;
                                            }
                                        }
                                        listener.onPositionChanged(position);
                                    }
                                });
                            }
                        }
                    });
                    // Unlike the name tap, the week field opens the picker even when a week is
                    // already set, so the user can change it.
                    if (!CommonUtils.isCollectionEmpty(weeks)) {
                        holder.weekText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new TaskDropDownPopup(v, context, holder.weekText, weeks, position, new TaskDropDownPopup.ItemSelectListener() {
                                    @Override
                                    public void onItemSelected(String selection, RSMTaskListData task) {
                                        holder.weekText.setText(selection);
                                        item.setDisplayWeek(selection);
                                        String[] splitItems = holder.weekText.getText().toString().split(" - ");
                                        item.setWeekStart(CommonUtils.reformatDate(splitItems[0], DateFormats.usDate3, "yyyyMMdd", context));
                                        item.setWeekEnd(CommonUtils.reformatDate(splitItems[1], DateFormats.usDate3, "yyyyMMdd", context));
                                        listener.onPositionChanged(position);
                                    }
                                });
                            }
                        });
                    }

                    holder.locationText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The location field reopens the list whatever it currently shows, but
                            // only with more than one unit; a single unit was already fixed during
                            // binding.
                            if (item.getReport().getUnitDetailList().size() > 1) {
                                List<String> units = new ArrayList<>();
                                for (List<String> detail : item.getReport().getUnitDetailList())
                                    if (detail.size() > 1) units.add(CommonUtils.formatUnitLabel(detail.get(0), detail.get(1)));
                                new TaskDropDownPopup(v, context, holder.weekText, units, position, new TaskDropDownPopup.ItemSelectListener() {
                                    @Override
                                    public void onItemSelected(String selection, RSMTaskListData task) {
                                        holder.locationText.setText(selection);
                                        item.setDisplayLocation(selection);
                                        String[] splitItems = holder.locationText.getText().toString().split(" - ");
                                        for (List<String> unit : item.getReport().getUnitDetailList()) {
                                            if (unit.size() > 1 && unit.get(0).equals(splitItems[0]) && unit.get(1).equals(splitItems[1])) {
                                                item.setUnit(new ArrayList<>(unit));
                                                break;
                                            }
                                        }
                                        listener.onPositionChanged(position);
                                    }
                                });
                            }
                        }
                    });

                    break;
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        // Counts header rows as well as report rows.
        return reports.size();
    }

    /**
     * All four views are looked up on either layout; any view absent from the inflated layout is
     * null, and binding touches only the views of its row type.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        TextView nameText;
        EditText weekText;
        EditText locationText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.reportHeaderNameTV);
            nameText = itemView.findViewById(R.id.reportNameTV);
            weekText = itemView.findViewById(R.id.weekSelectionTV);
            locationText = itemView.findViewById(R.id.locationSelectionTV);

        }
    }

    /**
     * Receives the adapter position of the row whose week or location was just picked.
     */
    public interface PositionChangeListener {
        void onPositionChanged(int position);
    }
}
