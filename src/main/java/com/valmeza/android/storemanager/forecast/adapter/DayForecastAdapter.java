/*
 * Renders one row per RSMForecastAdapterData entry, each with seven day cells from Sunday to
 * Saturday, formatted with the row's metric display pattern. On bind, a row whose metric lists
 * department ids shows per-department column totals and hosts a nested DrillDownAdapter list. A
 * row without department ids shows the week values of its first forecast model and has no
 * drill-down. While the fragment's static editMode flag is on, cells whose store edit tag is true
 * get an edit background. In edit mode a tap on a tagged cell opens an
 * RSMForecastEditControlPopup, and a long press hands an RSMForecastEditIntentDataModel to the
 * EditIntentListener. The callback and listeners given to the constructor are passed on to every
 * nested adapter and popup created in later binds.
 */
package com.valmeza.android.storemanager.forecast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.forecast.RSMForecastEditControlPopup;
import com.valmeza.android.storemanager.forecast.RSMForecastFragment;
import com.valmeza.android.storemanager.forecast.model.RSMForecastAdapterData;
import com.valmeza.android.storemanager.forecast.model.RSMForecastEditIntentDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMForecastWiseSortedDataModel;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter class for the  DayView list
 */
public class DayForecastAdapter extends RecyclerView.Adapter {
    private static final String TAG = "$" + DayForecastAdapter.class.getSimpleName() + "$";
    /**
     * Rows of the list, read by index in bindDayViewHolder and by size in getItemCount; the
     * constructor stores the caller's list reference, so the caller's changes to it are seen on
     * the next bind.
     */
    private List<RSMForecastAdapterData> data;
    private Context context;
    /**
     * Passed unchanged to every DrillDownAdapter built in a bind and to every edit popup; clear()
     * sets it to null.
     */
    private RSMForecastEditControlPopup.ControlPopupCallback callback;
    /**
     * Receives long-press edit requests from day cells and is also handed to each nested
     * DrillDownAdapter; clear() sets it to null.
     */
    private EditIntentListener editListener;
    /**
     * Passed to nested DrillDownAdapters and edit popups; clear() sets it to null.
     */
    private RSMForecastEditControlPopup.PopupListener selectionListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The single view type is ignored: every row gets a DayViewHolder.
        return createDayViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a DayViewHolder.
        bindDayViewHolder((DayViewHolder) holder, position);
    }

    /**
     * Constructor
     *
     * @param context          Context
     * @param data             List of data
     * @param callback         Interface
     * @param editListener     Interface
     * @param selectionListener Interface
     */
    public DayForecastAdapter(Context context, List<RSMForecastAdapterData> data, RSMForecastEditControlPopup.ControlPopupCallback callback, EditIntentListener editListener, RSMForecastEditControlPopup.PopupListener selectionListener) {
        this.data = data;
        this.context = context;
        this.callback = callback;
        this.editListener = editListener;
        this.selectionListener = selectionListener;
    }

    /**
     * Method to createViewHolder
     *
     * @param parent   ViewGroup
     * @param viewType Integer
     * @return DayViewHolder
     */
    public DayViewHolder createDayViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is still passed so the layout params from the item layout are applied.
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.forecast_details_scroll_recycler_view_item, parent, false));
    }

    /**
     * Method to bindViewHolder
     *
     * @param holder   ViewHolder
     * @param position Integer
     */
    public void bindDayViewHolder(final DayViewHolder holder, int position) {
        // Starts true and stays true only on the department path; both other branches clear it.
        // The final value goes to the click and long-click listeners as the drill-down flag of the
        // popup and the edit intent.
        boolean displayDrillDown = true;
        // Keeps this holder out of the recycled pool, so state set only in some branches, such as
        // the edit background set only for tagged cells, is never carried over to a different row.
        holder.setIsRecyclable(false);
        final RSMForecastAdapterData adapterData = data.get(position);
        // The metric supplies a DecimalFormat pattern; for example, the pattern "#,##0.00" turns
        // 1234.5 into "1,234.50" in an English locale.
        DecimalFormat format = new DecimalFormat(adapterData.getMatricData().getDisplayFormat());
        // With no forecast data at all, the else branch blanks all seven cells and turns off the
        // drill-down.
        if (adapterData.getForecastData() != null) {
            // Department rows show column totals, one per day, at indexes 0 (Sunday) to 6
            // (Saturday), so the totals list must hold at least seven entries. A null total is
            // shown as an empty cell rather than formatted.
            if (!UrlSettings.isEmptyCollection(adapterData.getMatricData().getDepartmentIds())) {
                holder.sunText.setText(adapterData.getColumnTotalForDept().get(0) == null ? "" : format.format(adapterData.getColumnTotalForDept().get(0)));
                holder.monText.setText(adapterData.getColumnTotalForDept().get(1) == null ? "" : format.format(adapterData.getColumnTotalForDept().get(1)));
                holder.tueText.setText(adapterData.getColumnTotalForDept().get(2) == null ? "" : format.format(adapterData.getColumnTotalForDept().get(2)));
                holder.wedText.setText(adapterData.getColumnTotalForDept().get(3) == null ? "" : format.format(adapterData.getColumnTotalForDept().get(3)));
                holder.thuText.setText(adapterData.getColumnTotalForDept().get(4) == null ? "" : format.format(adapterData.getColumnTotalForDept().get(4)));
                holder.friText.setText(adapterData.getColumnTotalForDept().get(5) == null ? "" : format.format(adapterData.getColumnTotalForDept().get(5)));
                holder.satText.setText(adapterData.getColumnTotalForDept().get(6) == null ? "" : format.format(adapterData.getColumnTotalForDept().get(6)));
                // A new nested adapter is built on every bind from the same row data and the
                // shared listeners, so the drill-down list always reflects the row as it is at
                // bind time.
                DrillDownAdapter drillDownAdapter = new DrillDownAdapter(context, adapterData, callback, editListener, selectionListener);
                holder.drillDownList.setAdapter(drillDownAdapter);
                // Visibility follows the row's own drill-down flag. GONE also removes the list's
                // space, so collapsed rows take only the height of the day cells.
                if (adapterData.isDrillDownTapped()) {
                    holder.drillDownList.setVisibility(View.VISIBLE);
                } else {
                    holder.drillDownList.setVisibility(View.GONE);
                }
            } else {
                // Only the first forecast model of the row is shown. An empty forecast list sets
                // no cell text, so the cells keep the text from the freshly inflated layout.
                if (!UrlSettings.isEmptyCollection(adapterData.getForecastData())) {
                    RSMForecastWiseSortedDataModel dataModel = adapterData.getForecastData().get(0);
                    // Empty week data blanks the cell. Otherwise indexes 0 to 6 map to Sunday to
                    // Saturday, so non-empty week data needs seven values.
                    holder.sunText.setText(UrlSettings.isEmptyCollection(dataModel.getWeekData()) ? "" : format.format(dataModel.getWeekData().get(0)));
                    holder.monText.setText(UrlSettings.isEmptyCollection(dataModel.getWeekData()) ? "" : format.format(dataModel.getWeekData().get(1)));
                    holder.tueText.setText(UrlSettings.isEmptyCollection(dataModel.getWeekData()) ? "" : format.format(dataModel.getWeekData().get(2)));
                    holder.wedText.setText(UrlSettings.isEmptyCollection(dataModel.getWeekData()) ? "" : format.format(dataModel.getWeekData().get(3)));
                    holder.thuText.setText(UrlSettings.isEmptyCollection(dataModel.getWeekData()) ? "" : format.format(dataModel.getWeekData().get(4)));
                    holder.friText.setText(UrlSettings.isEmptyCollection(dataModel.getWeekData()) ? "" : format.format(dataModel.getWeekData().get(5)));
                    holder.satText.setText(UrlSettings.isEmptyCollection(dataModel.getWeekData()) ? "" : format.format(dataModel.getWeekData().get(6)));
                }
                // Rows without departments have nothing to drill into, so edits from these cells
                // are flagged as not drilled down.
                displayDrillDown = false;
            }
        } else {
            // No forecast data: every day cell is blanked.
            holder.sunText.setText("");
            holder.monText.setText("");
            holder.tueText.setText("");
            holder.wedText.setText("");
            holder.thuText.setText("");
            holder.friText.setText("");
            holder.satText.setText("");
            displayDrillDown = false;
        }

        // The static flag is read at bind time, so switching edit mode on or off only changes rows
        // that are bound again.
        if (RSMForecastFragment.editMode) {

            // Each check reads the edit tag for one day (index 0 is Sunday, with day1Layout). A
            // true tag gets the edit rectangle background; an untagged cell keeps the background
            // from its layout. An empty or missing tag list skips every cell.
            if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(0)) {
                holder.day1Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
            }
            if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(1)) {
                holder.day2Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
            }
            if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(2)) {
                holder.day3Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
            }
            if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(3)) {
                holder.day4Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
            }
            if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(4)) {
                holder.day5Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
            }
            if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(5)) {
                holder.day6Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
            }
            if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(6)) {
                holder.day7Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
            }
            // Tap and long-press handlers are installed only in edit mode, so outside edit mode
            // the cells have no handlers from this adapter.
            setClickListeners(holder, position, adapterData, displayDrillDown);
            setLongClickListeners(holder, position, adapterData, displayDrillDown);
        } else {

            // Outside edit mode all seven day containers lose their background, including any edit
            // rectangle.
            holder.day1Layout.setBackground(null);
            holder.day2Layout.setBackground(null);
            holder.day3Layout.setBackground(null);
            holder.day4Layout.setBackground(null);
            holder.day5Layout.setBackground(null);
            holder.day6Layout.setBackground(null);
            holder.day7Layout.setBackground(null);
        }
    }

    /**
     * Method to trigger ClickListener
     *
     * @param holder         DayViewHolder
     * @param position       Integer
     * @param adapterData    RSMForecastAdapterData
     * @param displayDrilled boolean
     */
    private void setClickListeners(final DayViewHolder holder, final int position, final RSMForecastAdapterData adapterData, final boolean displayDrilled) {
        // Each tap handler checks the day's edit tag and editMode again when tapped, because the
        // static flag can change after the row was bound. The day's value text view is used as the
        // popup's anchor, and the day index is passed both as the index and as the day value.
        holder.day1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(0) && RSMForecastFragment.editMode) {

                    // Sunday cell: index and day value 0, removeNetView false. Both the position
                    // captured at bind time and the holder's current adapter position are passed.
                    showEditPopup(holder.sunText, 0, position, displayDrilled, adapterData, 0, false, holder.getAdapterPosition());
                }
            }
        });

        holder.day2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(1) && RSMForecastFragment.editMode) {

                    showEditPopup(holder.monText, 1, position, displayDrilled, adapterData, 1, false, holder.getAdapterPosition());
                }
            }
        });
        holder.day3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(2) && RSMForecastFragment.editMode) {

                    showEditPopup(holder.tueText, 2, position, displayDrilled, adapterData, 2, false, holder.getAdapterPosition());
                }
            }
        });
        holder.day4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(3) && RSMForecastFragment.editMode) {

                    showEditPopup(holder.wedText, 3, position, displayDrilled, adapterData, 3, false, holder.getAdapterPosition());
                }
            }
        });
        holder.day5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(4) && RSMForecastFragment.editMode) {

                    showEditPopup(holder.thuText, 4, position, displayDrilled, adapterData, 4, false, holder.getAdapterPosition());
                }
            }
        });
        holder.day6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(5) && RSMForecastFragment.editMode) {

                    showEditPopup(holder.friText, 5, position, displayDrilled, adapterData, 5, false, holder.getAdapterPosition());
                }
            }
        });

        holder.day7Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(6) && RSMForecastFragment.editMode) {

                    showEditPopup(holder.satText, 6, position, displayDrilled, adapterData, 6, false, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Method to trigger LongClickListener
     *
     * @param holder         DayViewHolder
     * @param position       Integer
     * @param adapterData    RSMForecastAdapterData
     * @param displayDrilled boolean
     */
    private void setLongClickListeners(final DayViewHolder holder, final int position, final RSMForecastAdapterData adapterData, final boolean displayDrilled) {
        // Long-press handlers check only the day's edit tag, not editMode; they are installed only
        // during an edit-mode bind. Returning true in every case consumes the long press, so the
        // tap handler does not also fire when the finger lifts.
        holder.day1Layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(0)) {
                    // The edit request carries the row data, the drill-down flag from bind, the
                    // bound position and the day index (0 for Sunday); the other arguments are the
                    // same fixed false, empty-string and 0 values for every day.
                    editListener.onEditRequested(new RSMForecastEditIntentDataModel(adapterData, displayDrilled, false, "", position, 0, false, 0));
                }
                return true;
            }
        });

        holder.day2Layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(1)) {
                    editListener.onEditRequested(new RSMForecastEditIntentDataModel(adapterData, displayDrilled, false, "", position, 1, false, 0));
                }
                return true;
            }
        });
        holder.day3Layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(2)) {
                    editListener.onEditRequested(new RSMForecastEditIntentDataModel(adapterData, displayDrilled, false, "", position, 2, false, 0));
                }
                return true;
            }
        });
        holder.day4Layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(3)) {
                    editListener.onEditRequested(new RSMForecastEditIntentDataModel(adapterData, displayDrilled, false, "", position, 3, false, 0));
                }
                return true;
            }
        });
        holder.day5Layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(4)) {
                    editListener.onEditRequested(new RSMForecastEditIntentDataModel(adapterData, displayDrilled, false, "", position, 4, false, 0));
                }
                return true;
            }
        });
        holder.day6Layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(5)) {
                    editListener.onEditRequested(new RSMForecastEditIntentDataModel(adapterData, displayDrilled, false, "", position, 5, false, 0));
                }
                return true;
            }
        });

        holder.day7Layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!UrlSettings.isEmptyCollection(adapterData.getStoreEditTags()) && adapterData.getStoreEditTags().get(6)) {
                    editListener.onEditRequested(new RSMForecastEditIntentDataModel(adapterData, displayDrilled, false, "", position, 6, false, 0));
                }
                return true;
            }
        });
    }

    /**
     * Method to show edit popup
     *
     * @param premiseView       Textview
     * @param index             Integer
     * @param position          Integer
     * @param isDrillDownTapped boolean
     * @param adapterData       RSMForecastAdapterData
     * @param dayValue          Integer
     * @param removeNetView     boolean
     * @param listPosition      Integer
     */
    private void showEditPopup(TextView premiseView, int index, int position, boolean isDrillDownTapped, RSMForecastAdapterData adapterData, int dayValue, boolean removeNetView, int listPosition) {
        // The popup object is not kept here. Its position, anchor and day come from the tapped
        // cell, while the fixed false and 0 arguments and the shared callback, context and
        // selection listener are the same for every cell.
        new RSMForecastEditControlPopup(premiseView, index, position, isDrillDownTapped, false, adapterData, dayValue, removeNetView, 0, callback, context, selectionListener);
    }

    @Override
    public int getItemCount() {
        // One list row per data entry.
        return data.size();
    }

    /**
     * Method to clear Object
     */
    public void clear() {
        // Drops the adapter's references to the three listeners. Rows bound after this pass null
        // to their nested adapters and popups.
        this.callback = null;
        this.editListener = null;
        this.selectionListener = null;
    }

    /**
     * Class containing ViewHolder objects
     */
    public class DayViewHolder extends RecyclerView.ViewHolder {

        /**
         * Value views for Sunday to Saturday, in the same order as day indexes 0 to 6.
         */
        private TextView sunText, monText, tueText, wedText, thuText, friText, satText;

        /**
         * Nested per-department list, shown only for department rows whose drill-down flag is set.
         */
        private RecyclerView drillDownList;

        /**
         * Clickable containers of the seven cells; day1Layout wraps the Sunday cell (index 0) and
         * day7Layout the Saturday cell (index 6).
         */
        private LinearLayout day1Layout, day2Layout, day3Layout, day4Layout, day5Layout, day6Layout, day7Layout;

        public DayViewHolder(View itemView) {
            super(itemView);
            sunText = itemView.findViewById(R.id.tv_sun_forecast_value);
            monText = itemView.findViewById(R.id.tv_mon_forecast_value);
            tueText = itemView.findViewById(R.id.tv_tue_forecast_value);
            wedText = itemView.findViewById(R.id.tv_wed_forecast_value);
            thuText = itemView.findViewById(R.id.tv_thu_forecast_value);
            friText = itemView.findViewById(R.id.tv_fri_forecast_value);
            satText = itemView.findViewById(R.id.tv_sat_forecast_value);
            drillDownList = itemView.findViewById(R.id.forecast_scroll_view_drill_down_RV);
            day1Layout = itemView.findViewById(R.id.day1_LL);
            day2Layout = itemView.findViewById(R.id.day2_LL);
            day3Layout = itemView.findViewById(R.id.day3_LL);
            day4Layout = itemView.findViewById(R.id.day4_LL);
            day5Layout = itemView.findViewById(R.id.day5_LL);
            day6Layout = itemView.findViewById(R.id.day6_LL);
            day7Layout = itemView.findViewById(R.id.day7_LL);
            // Uses the outer adapter's context. The layout manager and divider are set once, when
            // the holder is built, so binds only swap the nested adapter and do not add extra
            // decorations.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            layoutManager.setSmoothScrollbarEnabled(true);
            drillDownList.setLayoutManager(layoutManager);
            drillDownList.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));
        }
    }

    /**
     * Implemented by the screen that hosts the list; it receives the edit request built on a long
     * press of a tagged day cell.
     */
    public interface EditIntentListener {
        void onEditRequested(RSMForecastEditIntentDataModel requestData);
    }
}
