/*
 * Lists reporting-hierarchy entries, each with a category, effective period, manager name and unit
 * label, and passes the tapped entry to an OnHierarchyClickListener. Binding converts each entry's
 * yyyyMMdd start and end numbers to DateFormats.usDate2 text and joins them with a dash. Any
 * exception during construction or binding is logged rather than thrown, so a bad entry leaves its
 * row only partly filled.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.roster.model.RSMReportingHierarchyData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportingHierarchyAdapter extends RecyclerView.Adapter<ReportingHierarchyAdapter.ReportingHierarchyViewHolder>{

    private final static String LOG_TAG = "$" + AltWorkLocAdapter.class.getSimpleName() + "$";
    /**
     * Backing list, read by position; getItemCount reads its size, so it must be non-null.
     */
    private List<RSMReportingHierarchyData> hierarchy;
    private OnHierarchyClickListener listener;

    public ReportingHierarchyAdapter(Context c, List<RSMReportingHierarchyData> hierarchyList, OnHierarchyClickListener listener) {
        try {
            hierarchy = hierarchyList;
            this.listener = listener;
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @NonNull
    @Override
    public ReportingHierarchyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_reporting_hierarchy_list_item, parent, false);
        return new ReportingHierarchyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ReportingHierarchyViewHolder holder, final int position) {
        try {
            final RSMReportingHierarchyData model = hierarchy.get(position);
            holder.category.setText(model.getCategoryName());
            // Both formatters are built on each bind in the default locale. The stored number's
            // decimal digits are parsed as year, month and day, re-rendered in the usDate2
            // pattern, and the two results are joined as "start - end".
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            SimpleDateFormat targetFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
            // A parse failure on either date jumps to the catch, so the period, manager, unit
            // label and click listener for this row are not set.
            Date tempDate = originalFormat.parse(String.valueOf(model.getEffectiveDate()));
            String effStartDateStr = targetFormat.format(tempDate);
            tempDate = originalFormat.parse(String.valueOf(model.getEndDate()));
            String effEndDateStr = targetFormat.format(tempDate);
            holder.effectivePeriod.setText(effStartDateStr + " - " + effEndDateStr);
            holder.managerName.setText(model.getEmployeeName());
            // CommonUtils.formatUnitLabel builds the displayed unit text from the unit id and unit
            // name.
            holder.unitId.setText(CommonUtils.formatUnitLabel(model.getUnitId(), model.getUnitName()));
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(model);
                }
            });
            // Marks this holder as not recyclable, so RecyclerView does not reuse its view for
            // another position while the flag is set.
            holder.setIsRecyclable(false);
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @Override
    public int getItemCount() {
        return hierarchy.size();
    }

    /**
     * Callback for row taps, receiving the tapped entry's data object.
     */
    public interface OnHierarchyClickListener { void onItemClick(RSMReportingHierarchyData data); }

    class ReportingHierarchyViewHolder extends RecyclerView.ViewHolder {

        TextView unitId;
        TextView managerName;
        TextView effectivePeriod;
        TextView category;
        LinearLayout mainLayout;

        ReportingHierarchyViewHolder(View v) {
            super(v);
            unitId = v.findViewById(R.id.unitIdTV);
            managerName = v.findViewById(R.id.reportingManagerTV);
            effectivePeriod = v.findViewById(R.id.effectivePeriodTV);
            category = v.findViewById(R.id.categoryTV);
            mainLayout = v.findViewById(R.id.mainLL);
        }
    }
}
