/*
 * RecyclerView adapter for a flat list of maps, each either a section header or a store fixed
 * shift row. getItemViewType reads each map's "isHeader" flag to pick type 0 (header layout) or 1
 * (shift layout). onCreateViewHolder inflates by that type, and binding fills either the header
 * text or the shift's name, scope letter, period, rotations, last update time and work patterns.
 * What a shift row shows for work patterns depends on screen orientation. Tapping a shift row
 * passes its StoreFixedShiftData to the ShiftSelectListener.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class is the adapter for displaying store fixed shifts grouped under headers
 */
public class ShiftSummaryAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Each map must hold a Boolean "isHeader". Headers also read "headerText", and shift rows read
     * "dataMap" as a StoreFixedShiftData.
     */
    List<Map<String, Object>> items;
    /**
     * Overwritten on every bind, so it refers only to the item bound last.
     */
    Map<String, Object> currentItem;
    /**
     * Threshold that the shift's unit key is compared with. It stays 0 if the constructor fails,
     * so every non-negative key then shows "S".
     */
    int loginValue = 0;


    private RSMApplication app;
    private String loginContextData;

    private ShiftSelectListener listener;

    /**
     * Log tag
     */
    private static final String logTag = "$" + ShiftSummaryAdapter.class.getSimpleName() + "$";

    /**
     * Constructor
     *
     * @param context activity context
     * @param items   item list
     */
    public ShiftSummaryAdapter(Context context, List<Map<String, Object>> items, ShiftSelectListener listener) {
        try {
            this.context = context;
            this.items = items;
            this.listener = listener;

            app = (RSMApplication) context.getApplicationContext();

            this.loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // Number parsed from the login context string stored in TempDataStore.
            loginValue = StoreManagerJsonUtils.parseCurrentUnitOrgLevel(loginContextData);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createShiftViewHolder(parent, viewType);
    }

    /**
     * Inflates the layout for the holder depending on the view type
     *
     * @param parent   view group
     * @param viewType view type
     * @return holder for list item
     */
    public ShiftViewHolder createShiftViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // getItemViewType yields only 0 or 1. Any other value would leave itemView null when the
        // holder is built.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_payroll_hdr, parent, false);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_fixed_shift_list_item, parent, false);
                break;
        }

        return new ShiftViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindShiftViewHolder((ShiftViewHolder) holder, position);
    }

    /**
     * Fills data in the UI elements depending on view type
     *
     * @param holder   view holder
     * @param position item position
     */
    public void bindShiftViewHolder(ShiftViewHolder holder, int position) {
        // View type is recomputed from the same map, so binding always matches the layout inflated
        // for that position.
        int viewType = getItemViewType(position);
        currentItem = items.get(position);

        holder.setIsRecyclable(false);

        switch (viewType) {
            // Header row. String.valueOf turns a missing "headerText" into the text "null" rather
            // than throwing.
            case 0:
                //set header text to holder
                holder.headerText.setText(String.valueOf(currentItem.get("headerText")));
                break;
            case 1:
                // Cast from the map value; a different type throws ClassCastException before the
                // try block.
                final StoreFixedShiftData shift = (StoreFixedShiftData) currentItem.get("dataMap");
                //set data to UI elements

                try {
                    holder.templateNameText.setText(shift.getTemplateName());

                    // Unit key is parsed as an integer. For example, key 120 with loginValue 100
                    // shows "S", and key 80 shows "C". An equal value also shows "S". A
                    // non-numeric key throws, and the rest of the row is left unfilled.
                    if (Integer.valueOf(shift.getUnitSkey()) >= loginValue) {
                        holder.unitKeyText.setText("S");
                    } else {
                        holder.unitKeyText.setText("C");
                    }

                    // Start and end are yyyyMMdd integers, reformatted with DateFormats.usDate2
                    // and joined with " - ".
                    Date startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shift.getStartDate()));
                    String stringStart = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(startDate);
                    Date endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shift.getEndDate()));
                    String stringEnd = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(endDate);
                    //set formatted date string
                    holder.periodText.setText(stringStart + " - " + stringEnd);
                    // Rotation count is shown as a plain number.
                    holder.rotationsText.setText(String.valueOf(shift.getRotations()));
                    //formatting last updated date for UI
                    //date created from timestamp
                    Calendar c = Calendar.getInstance();
                    // lastUpdated is taken as epoch milliseconds. It is shown in the device's
                    // default time zone, lowercased, with periods removed, so a marker such as
                    // "P.M." becomes "pm".
                    c.setTimeInMillis(shift.getLastUpdated());
                    //convert to required string
                    String timeFormat = new SimpleDateFormat(DateFormats.ukShortYearTime12, Locale.getDefault()).format(c.getTime()).toLowerCase().replace(".", "");
                    //set string to textview
                    holder.lastUpdatedText.setText(timeFormat);

                    // Landscape shows the work pattern text and hides the icon. Portrait does the
                    // reverse.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        //set data to UI elements
                        holder.workPatternsText.setVisibility(View.VISIBLE);
                        holder.mappedIcon.setVisibility(View.GONE);

                        //process work pattern list, if not empty display first name and count
                        if (!UrlSettings.isEmptyList(shift.getWorkPatterns())) {

                            if (shift.getWorkPatterns().size() > 1) {
                                // With more than one pattern, shows the first name, a resource
                                // string, the count of the others and another resource string. For
                                // example, 3 patterns give the first name and the number 2.
                                holder.workPatternsText.setText(shift.getWorkPatterns().get(0).getName() + " " + context.getString(R.string.R_1000000000768) + " " + (shift.getWorkPatterns().size() - 1) + " " + context.getString(R.string.R_1000000000552));

                            } else {

                                holder.workPatternsText.setText(shift.getWorkPatterns().get(0).getName());
                            }
                        } else {
                            //display no workpattern message
                            holder.workPatternsText.setText(context.getString(R.string.R_1000000000769));
                        }
                    } else {
                        //set data to UI elements
                        holder.workPatternsText.setVisibility(View.GONE);
                        holder.mappedIcon.setVisibility(View.VISIBLE);

                        //show whether work patterns are mapped
                        if (!UrlSettings.isEmptyList(shift.getWorkPatterns())) {
                            // Portrait shows only whether at least one pattern is mapped: a check
                            // icon if so, a grey close icon if not.
                            holder.mappedIcon.setImageResource(R.drawable.rsm_check_selected);

                        } else {
                            holder.mappedIcon.setImageResource(R.drawable.rsm_close_grey);
                        }
                    }


                    // The listener captures this row's shift rather than currentItem, so a tap
                    // reports the right shift even after later binds.
                    holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onShiftSelected(shift);
                        }
                    });
                } catch (Exception e) {
                    // Fields set before the failure stay, and later ones keep their inflated
                    // values; the click listener is not attached.
                    AppLogger.error(logTag, e);
                }
                break;
        }
    }

    /**
     * Determines the view type for the specified data item
     *
     * @param position item position
     * @return view type
     */
    @Override
    public int getItemViewType(int position) {
        // Unboxes "isHeader" directly, so a map without that key throws NullPointerException.
        return (boolean) items.get(position).get("isHeader") ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Headers and shifts are counted together, as one row each.
        return items.size();
    }

    /**
     * Receives the StoreFixedShiftData of the tapped row. Header rows have no click handling.
     */
    public interface ShiftSelectListener {
        public void onShiftSelected(StoreFixedShiftData shift);
    }

    /**
     * View holder containing layout for each shift row
     */
    public class ShiftViewHolder extends RecyclerView.ViewHolder {

        /**
         * One holder class serves both layouts. Views absent from the inflated layout come back
         * null from findViewById, and binding touches only those of its own type.
         */
        TextView headerText, periodText, rotationsText, lastUpdatedText, workPatternsText, unitKeyText, templateNameText;
        ImageView mappedIcon;
        LinearLayout mainLayout;

        /**
         * Constructor
         *
         * @param itemView view
         */
        public ShiftViewHolder(View itemView) {
            super(itemView);

            // Found only in the header layout; null in shift rows.
            headerText = itemView.findViewById(R.id.timecardPayrollDeptHdr);
            periodText = itemView.findViewById(R.id.tvEfectivePeriod);
            rotationsText = itemView.findViewById(R.id.tvRotations);
            lastUpdatedText = itemView.findViewById(R.id.tvLastUpdated);
            workPatternsText = itemView.findViewById(R.id.tvWorkPatterns);
            unitKeyText = itemView.findViewById(R.id.unitSkeyTV);
            templateNameText = itemView.findViewById(R.id.templateNameTV);
            workPatternsText = itemView.findViewById(R.id.tvWorkPatterns);
            mappedIcon = itemView.findViewById(R.id.mappedToIV);
            mainLayout = itemView.findViewById(R.id.mainLL);

        }
    }

}
