/*
 * Turns a list of row maps into a RecyclerView of criteria templates, with each row either a
 * section header or a template summary. getItemViewType reads the row's "isHeader" flag, and both
 * inflateViewHolder and bindViewHolder switch on the result to choose a layout and fill it. An
 * item row shows the template name, an S or C unit key, the effective period, the shift time range
 * and the last update time. In landscape it also shows a work-pattern summary; in portrait it
 * shows an icon instead. Tapping an item row hands its template to the OnTemplateSelectedListener.
 * Binding writes into shared fields (rowData, template, startTime, endTime, calendar), so it
 * relies on rows being bound one at a time.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.WorkPattern;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplateData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CriteriaTemplateAdapter extends RecyclerView.Adapter {

    private static final String LOG_TAG = "$" + CriteriaTemplateAdapter.class.getSimpleName() + "$";
    /**
     * View type codes returned by getItemViewType and switched on in both inflateViewHolder and
     * bindViewHolder, so the two switches must stay in step with these values.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    Context context;
    List<Map<String, Object>> items;
    private OnTemplateSelectedListener listener;
    /**
     * Scratch fields overwritten on every bind; they keep no per-row state between binds.
     */
    Map<String, Object> rowData;
    RSMCriteriaTemplateData template;
    Calendar calendar;
    /**
     * The empty default keeps homeUnitId.equals callable in bindViewHolder if the constructor
     * fails before this field is assigned.
     */
    String homeUnitId="";
    String startTime="";
    String endTime="";
    private RSMApplication app;
    private String loginContextData;

    /**
     * Reads the login context and home unit id from TempDataStore once, so later changes to those
     * entries don't reach an existing adapter. Any failure, including a context whose application
     * is not an RSMApplication, is logged and leaves the remaining fields unset.
     */
    public CriteriaTemplateAdapter(Context context, List<Map<String, Object>> items, OnTemplateSelectedListener listener) {
        try {
            this.context = context;
            this.items = items;
            this.listener= listener;
            this.app = (RSMApplication) context.getApplicationContext();
            // The TypeToken supplies the Type that TempDataStore.getObject needs to return the
            // stored login context as a String.
            Type type = new TypeToken<String>() {
            }.getType();
            loginContextData = (String) TempDataStore.getInstance().getObject(type, "LOGIN_CONTEXT_DATA");
            homeUnitId=TempDataStore.getInstance().getString("HOME_UNIT_ID");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row map must carry a Boolean under "isHeader"; a missing key fails on unboxing
        // here, outside any try block.
        boolean isItemHeader = (Boolean) items.get(position).get("isHeader");

        if (isItemHeader) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder through inflateViewHolder.
        bindViewHolder((CriteriaTemplateViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CriteriaTemplateViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View viewHolderView = null;

        // Only the two known view types produce a layout; any other value leaves viewHolderView
        // null.
        switch (viewType) {
            case TYPE_HEADER:
                viewHolderView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.timecard_payroll_hdr, parent, false);
                break;
            case TYPE_ITEM:
                viewHolderView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.criteria_template_list_item, parent, false);
                break;
        }

        // One holder class serves both layouts, so the fields for the other layout's views stay
        // null (findViewById finds nothing). Header rows therefore touch only headerTextView.
        CriteriaTemplateViewHolder viewHolder = new CriteriaTemplateViewHolder(viewHolderView);
        return viewHolder;
    }

    public void bindViewHolder(CriteriaTemplateViewHolder holder, int position) {
        try {
            int viewType = getItemViewType(position);

            rowData = items.get(position);

            // Keeps this holder out of the recycle pool, so a click listener or visibility state
            // set for one row is never carried into another position.
            holder.setIsRecyclable(false);
            switch (viewType) {
                case TYPE_HEADER:
                    holder.headerTextView.setText(String.valueOf(rowData.get("headerText")));
                    break;
                case TYPE_ITEM:
                    // Item rows must store an RSMCriteriaTemplateData under "dataMap". A failure
                    // anywhere in the inner block is logged and leaves the rest of that row
                    // unbound.
                    template = (RSMCriteriaTemplateData) rowData.get("dataMap");
                    try {

                        holder.templateNameView.setText(template.getTemplateName());

                        // S marks a template whose unit matches the logged-in home unit; any other
                        // unit shows C.
                        if(homeUnitId.equals(template.getUnitId())){
                            holder.unitKeyView.setText("S");
                        }else{
                            holder.unitKeyView.setText("C");
                        }
                        // Both dates arrive in yyyyMMdd form, are parsed and then reformatted with
                        // DateFormats.usDate2 and joined by " - ". A value that doesn't parse
                        // throws here, so the shift time and the later fields stay unbound for
                        // this row.
                        holder.effectivePeriodView.setText(
                                new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(
                                        new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(template.getEffDate())))+" - "
                                        +new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(
                                        new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(template.getEndDate())))
                        );

                        // An event-based start or end shows a placeholder text instead of a time range
                        boolean hasErrors = false;

                        // A non-blank start event code means the start is tied to an event rather
                        // than a clock time. Once set, the end checks are skipped and the
                        // placeholder string is shown.
                        if (!UrlSettings.isBlankString(template.getShift().getEventCd())) {
                            hasErrors = true;
                        } else {
                            startTime = CommonUtils.formatTime(template.getShift().getStartTime(), context);
                        }

                        if (!hasErrors) {
                            if (!UrlSettings.isBlankString(template.getShift().getEndEventCd())) {
                                hasErrors = true;
                            } else {
                                // A duration of -1 means there is no duration, so the stored end
                                // time is shown; otherwise the end is the start plus the duration,
                                // e.g. 540 + 480 gives 1020 for formatTime.
                                if (template.getShift().getDuration() != -1) {
                                    endTime = CommonUtils.formatTime(template.getShift().getStartTime() + template.getShift().getDuration(), context);
                                } else {
                                    endTime = CommonUtils.formatTime(template.getShift().getEndTime(), context);
                                }
                            }
                        }

                        // startTime and endTime are only refreshed on the non-event path, and they
                        // are only displayed on that same path.
                        if (hasErrors) {
                            holder.shiftTimeView.setText(context.getString(R.string.R_1000000000083));
                        } else {
                            holder.shiftTimeView.setText(startTime + " - " + endTime);
                        }

                        // lastUpdateTime is epoch milliseconds. The formatted text is lowercased
                        // and its dots removed, so a marker such as "P.M." becomes "pm".
                        calendar=Calendar.getInstance();
                        calendar.setTimeInMillis(template.getLastUpdateTime());
                        holder.lastUpdatedView.setText(new SimpleDateFormat(DateFormats.ukShortYearTime12, Locale.getDefault()).format(calendar.getTime()).toLowerCase().replace(".", ""));

                        // Landscape has room for the pattern summary text; portrait hides it and
                        // shows only a mapped/unmapped icon.
                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            holder.workPatternsView.setVisibility(View.VISIBLE);
                            holder.mappedToIcon.setVisibility(View.GONE);
                            if (!UrlSettings.isEmptyList(template.getPatterns())) {
                                // With several patterns, the first name is followed by a string
                                // and the count of the others, e.g. 3 patterns gives the first
                                // name, the string, 2 and a second string.
                                if(template.getPatterns().size()>1){
                                    holder.workPatternsView.setText(
                                            template.getPatterns().get(0).getName() + " " +
                                                    context.getString(R.string.R_1000000000768) + " " +
                                                    (template.getPatterns().size()-1)+" "+context.getString(R.string.R_1000000000552)
                                    );
                                }else{
                                    holder.workPatternsView.setText(
                                            template.getPatterns().get(0).getName()
                                    );
                                }
                            } else {
                                // No patterns shows a fixed string in place of any name.
                                holder.workPatternsView.setText(
                                        context.getString(R.string.R_1000000000769)
                                );
                            }
                        } else {
                            holder.workPatternsView.setVisibility(View.GONE);
                            holder.mappedToIcon.setVisibility(View.VISIBLE);

                            // Check icon when the template has at least one pattern, grey close
                            // icon when it has none.
                            if (!UrlSettings.isEmptyList(template.getPatterns())) {
                                holder.mappedToIcon.setImageResource(
                                        R.drawable.rsm_check_selected
                                );
                            } else {
                                holder.mappedToIcon.setImageResource(
                                        R.drawable.rsm_close_grey
                                );
                            }
                        }

                        // A final local is needed because the template field is replaced by the
                        // next bind; the listener must keep this row's template.
                        final RSMCriteriaTemplateData selectedTemplate = template;
                        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onTemplateSelected(selectedTemplate);
                            }
                        });

                    } catch (Exception e) {
                        AppLogger.error(LOG_TAG, e);
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Callback through which the hosting screen receives the template of a tapped item row.
     */
    public interface OnTemplateSelectedListener{
        void onTemplateSelected(RSMCriteriaTemplateData template);
    }

    /**
     * Looks up every view used by either row layout once per holder, so binding avoids repeated
     * findViewById calls.
     */
    public class CriteriaTemplateViewHolder extends RecyclerView.ViewHolder {

        TextView headerTextView;
        LinearLayout mainLayout;
        TextView effectivePeriodView;
        TextView shiftTimeView;
        TextView lastUpdatedView;
        TextView workPatternsView;
        TextView unitKeyView;
        TextView templateNameView;
        ImageView mappedToIcon;


        public CriteriaTemplateViewHolder(View itemView) {
            super(itemView);
            headerTextView = (TextView) itemView.findViewById(R.id.timecardPayrollDeptHdr);
            effectivePeriodView = (TextView) itemView.findViewById(R.id.tvEfectivePeriod);
            shiftTimeView = (TextView) itemView.findViewById(R.id.tvShiftTime);
            lastUpdatedView = (TextView) itemView.findViewById(R.id.tvLastUpdated);
            workPatternsView = (TextView) itemView.findViewById(R.id.tvWorkPatterns);
            unitKeyView = (TextView) itemView.findViewById(R.id.unitSkeyTV);
            templateNameView = (TextView) itemView.findViewById(R.id.templateNameTV);
            workPatternsView = (TextView) itemView.findViewById(R.id.tvWorkPatterns);
            mappedToIcon = (ImageView) itemView.findViewById(R.id.mappedToIV);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.mainLL);
        }

    }


}
