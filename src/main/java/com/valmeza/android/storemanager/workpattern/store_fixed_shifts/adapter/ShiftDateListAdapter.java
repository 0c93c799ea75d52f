/*
 * RecyclerView adapter with one row per entry of a map from an integer day key to that day's
 * shifts. Each row shows the effective period of its day, taken from the first shift in the day's
 * list, or a grey placeholder when there is no usable period. Rows are looked up by their
 * position, used as the map key. Taps on a row go to a DateItemClickListener supplied by the
 * caller.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.AssignmentDatePeriod;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Date item adapter
 */
public class ShiftDateListAdapter extends RecyclerView.Adapter  {
    Context context;

    /**
     * Shared by every bind and overwritten each time, so it holds only the list of the row bound
     * last, not the row that was tapped.
     */
    List<AssignmentDatePeriod> selectedDayShifts;
    /**
     * Row positions are used as keys, so the keys must run from 0 to size minus 1 for every row to
     * find its list.
     */
    TreeMap<Integer, List<AssignmentDatePeriod>> shiftsByDay = new TreeMap<>();


    private RSMApplication app;
    private String loginContextData;
    int personId = 0;
    private DateItemClickListener clickListener;

    /**
     * log tag identifying this class in the log
     */
    private static final String logTag = "$" + ShiftDateListAdapter.class.getSimpleName() + "$";

    /**
     * Constructor
     * @param context activity context
     * @param shiftsByDay date wise shift list map
     */
    public ShiftDateListAdapter(Context context, TreeMap<Integer, List<AssignmentDatePeriod>> shiftsByDay, DateItemClickListener clickListener) {
        // Context, map and listener are assigned before the data store lookups, so a failure there
        // is logged and rows can still render.
        try {
            this.context = context;
            this.shiftsByDay = shiftsByDay;
            this.clickListener = clickListener;

            app = (RSMApplication) context.getApplicationContext();
            // Reads the login context string from TempDataStore and derives a number from it.
            // personId stays 0 if any step throws.
            this.loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            this.personId = StoreManagerJsonUtils.parseCurrentUnitOrgLevel(this.loginContextData);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDateViewHolder(parent, viewType);
    }

    /**
     * Creates view holder with given view for date rows
     * @param parent parent view group
     * @param viewType type of view
     * @return view holder
     */
    public DateViewHolder createDateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workpattern_assignment_date_list_item, parent, false);
        return new DateViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDateViewHolder((DateViewHolder) holder, position);
    }

    /**
     * Binds data to the view for each date row
     * @param holder view holder
     * @param listPosition index position of date within list
     */
    public void bindDateViewHolder(DateViewHolder holder, int listPosition) {
        try {
            // Keeps RecyclerView from putting this holder back in its pool for rebinding at
            // another position.
            holder.setIsRecyclable(false);

            //get shifts for the date
            selectedDayShifts = shiftsByDay.get(listPosition);

            //get first shift in the list to get start and end dates
            if (selectedDayShifts.size() > 0) {

                // Only the first shift of the day supplies the period. Both of its dates must be
                // positive; zero or a negative value shows the placeholder instead.
                if (selectedDayShifts.get(0).getStartDate() > 0 && selectedDayShifts.get(0).getEndDate() > 0) {

                    // Dates are held as integers whose digits are year, month and day (yyyyMMdd).
                    // They are parsed from their string form and reformatted with
                    // DateFormats.usDate2. A value that does not parse throws, and the text keeps
                    // whatever it showed before.
                    Date startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDayShifts.get(0).getStartDate().toString());
                    String stringStartDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(startDate);
                    Date endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDayShifts.get(0).getEndDate().toString());
                    String stringEndDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(endDate);
                    //set formatted date string
                    holder.periodText.setText(stringStartDate + " - " + stringEndDate);
                    holder.periodText.setTextColor(context.getResources().getColor(R.color.rsm_black_color));

                } else {
                    // Placeholder period joins two string resources with " - " and greys the text.
                    holder.periodText.setText(context.getString(R.string.R_1000000000776) + " - " + context.getString(R.string.R_1000000000777));
                    holder.periodText.setTextColor(context.getResources().getColor(R.color.rsm_light_grey));
                }
            } else {
                //show placeholder period
                holder.periodText.setText(context.getString(R.string.R_1000000000776) + " - " + context.getString(R.string.R_1000000000777));
                holder.periodText.setTextColor(context.getResources().getColor(R.color.rsm_light_grey));
            }
        } catch (Exception e) {
            // A key missing from the map gives a null list, whose size() call throws. The
            // exception is logged here and the row text is left unset.
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Returns total date items in a list
     * @return date item count
     */
    @Override
    public int getItemCount() {
        // One row per map entry. Together with get(position), this is why the keys must be 0 to
        // size minus 1.
        return shiftsByDay.size();
    }


    /**
     * View holder containing the single date row
     */
    public class DateViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
        TextView periodText;
        LinearLayout mainLayout;
        private DateItemClickListener listener;

        /**
         * Constructor
         *
         * @param itemView view
         */
        public DateViewHolder(View itemView,DateItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // The whole row is clickable, with this holder as its listener.
            itemView.setOnClickListener(this);
            periodText=itemView.findViewById(R.id.tvEfectivePeriod);
            mainLayout=itemView.findViewById(R.id.mainLL);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound to a position. That value is passed on unchanged.
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Receives the tapped row's view and its adapter position.
     */
    public interface DateItemClickListener{
        void onItemClick(View view, int pos);
    }

}
