/*
 * Binds a department's forecast drill-down rows, each showing seven daily values from Sunday to
 * Saturday, and in edit mode lets the user tap or long-press an editable day. Binding reads the
 * row model from adapterData's forecast list and formats the week values with the metric's display
 * format. It checks the static RSMForecastFragment.editMode flag and adapterData's department edit
 * tags, whose entries 0 to 6 mark which days may be edited. In edit mode it highlights those days
 * and attaches click listeners that open an RSMForecastEditControlPopup. It also attaches
 * long-click listeners that send an RSMForecastEditIntentDataModel to the edit intent listener.
 * The callback and listeners given at construction are passed on to those popups and requests and
 * are released when the adapter is detached.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.forecast.RSMForecastEditControlPopup;
import com.valmeza.android.storemanager.forecast.RSMForecastFragment;
import com.valmeza.android.storemanager.forecast.model.RSMForecastAdapterData;
import com.valmeza.android.storemanager.forecast.model.RSMForecastEditIntentDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMForecastWiseSortedDataModel;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;

public class DrillDownAdapter
        extends RecyclerView.Adapter<DrillDownAdapter.DrillDownViewHolder> {
    /**
     * Gives "$DrillDownAdapter$".
     */
    private static final String TAG = "$" + DrillDownAdapter.class.getSimpleName() + "$";

    /**
     * Used to load the edit highlight drawable and handed to each edit popup.
     */
    private Context context;
    /**
     * Source of the rows, the display format and the edit tags. It is read at bind time and again
     * inside the listeners at tap time, so later changes to its edit tags take effect without
     * rebinding.
     */
    private RSMForecastAdapterData adapterData;
    /**
     * Handed unchanged to every edit popup; cleared on detach.
     */
    private RSMForecastEditControlPopup.ControlPopupCallback callback;
    /**
     * Receives long-press edit requests; cleared on detach.
     */
    private DayForecastAdapter.EditIntentListener editIntentListener;
    /**
     * Handed to every edit popup alongside callback; cleared on detach.
     */
    private RSMForecastEditControlPopup.PopupListener popupListener;

    public DrillDownAdapter(Context context, RSMForecastAdapterData adapterData, RSMForecastEditControlPopup.ControlPopupCallback callback, DayForecastAdapter.EditIntentListener editIntentListener, RSMForecastEditControlPopup.PopupListener popupListener) {
        this.context = context;
        this.adapterData = adapterData;
        this.callback = callback;
        this.editIntentListener = editIntentListener;
        this.popupListener = popupListener;
    }

    @NonNull
    @Override
    public DrillDownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public DrillDownViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new DrillDownViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.forecast_department_drill_down_scroll_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DrillDownViewHolder holder, int position) {
        populateViewHolder(holder, position);
    }

    public void populateViewHolder(DrillDownViewHolder holder, int position) {
        try {
            // The row model is taken from the forecast list by adapter position. A null entry
            // leaves the holder untouched, apart from marking it non-recyclable.
            RSMForecastWiseSortedDataModel model = adapterData.getForecastData().get(position);
            // Marked non-recyclable so RecyclerView does not put this holder in its recycled pool
            // for reuse by another row.
            holder.setIsRecyclable(false);
            if (model != null) {
                // A new formatter is built on every bind from the metric's display format pattern,
                // so each row follows the current metric's number style.
                DecimalFormat format = new DecimalFormat(adapterData.getMatricData().getDisplayFormat());
                // Week values map by index, 0 being Sunday and 6 Saturday. An absent or empty list
                // leaves the seven value texts as they were.
                if (model.getWeekData() != null && model.getWeekData().size()>0) {
                    holder.sunTotalText.setText(format.format(model.getWeekData().get(0)));
                    holder.monTotalText.setText(format.format(model.getWeekData().get(1)));
                    holder.tueTotalText.setText(format.format(model.getWeekData().get(2)));
                    holder.wedTotalText.setText(format.format(model.getWeekData().get(3)));
                    holder.thuTotalText.setText(format.format(model.getWeekData().get(4)));
                    holder.friTotalText.setText(format.format(model.getWeekData().get(5)));
                    holder.satTotalText.setText(format.format(model.getWeekData().get(6)));
                }
                // editMode is a static flag on the fragment, so every row reads the same
                // screen-wide state at bind time.
                if (RSMForecastFragment.editMode) {
                    // Each day index i from 0 to 6 is checked separately. When the edit tags are
                    // present and entry i is true, day layout i+1 gets the edit rectangle
                    // background; for example, tags [true, false, false, ...] highlight only the
                    // Sunday cell.
                    if (!UrlSettings.isEmptyCollection(adapterData.getDeptEditTags()) && adapterData.getDeptEditTags().get(0)) {
                        holder.day1Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
                    }
                    if (!UrlSettings.isEmptyCollection(adapterData.getDeptEditTags()) && adapterData.getDeptEditTags().get(1)) {
                        holder.day2Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
                    }
                    if (!UrlSettings.isEmptyCollection(adapterData.getDeptEditTags()) && adapterData.getDeptEditTags().get(2)) {
                        holder.day3Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
                    }
                    if (!UrlSettings.isEmptyCollection(adapterData.getDeptEditTags()) && adapterData.getDeptEditTags().get(3)) {
                        holder.day4Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
                    }
                    if (!UrlSettings.isEmptyCollection(adapterData.getDeptEditTags()) && adapterData.getDeptEditTags().get(4)) {
                        holder.day5Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
                    }
                    if (!UrlSettings.isEmptyCollection(adapterData.getDeptEditTags()) && adapterData.getDeptEditTags().get(5)) {
                        holder.day6Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
                    }
                    if (!UrlSettings.isEmptyCollection(adapterData.getDeptEditTags()) && adapterData.getDeptEditTags().get(6)) {
                        holder.day7Layout.setBackground(ContextCompat.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
                    }
                    // Listeners are attached only in edit mode, and always with the drill-down
                    // flag true; outside edit mode this method sets no listener.
                    attachClickListeners(holder, position, adapterData, true);
                    attachLongClickListeners(holder, position, adapterData, true);

                } else {
                    // Outside edit mode every day cell's background is cleared, so no edit
                    // highlight shows.
                    holder.day1Layout.setBackground(null);
                    holder.day2Layout.setBackground(null);
                    holder.day3Layout.setBackground(null);
                    holder.day4Layout.setBackground(null);
                    holder.day5Layout.setBackground(null);
                    holder.day6Layout.setBackground(null);
                    holder.day7Layout.setBackground(null);
                }
                // GONE rather than INVISIBLE, so a hidden row takes no space in the list.
                if (model.isVisible()) {
                    holder.parentLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.parentLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while binding is logged, and views not yet written keep what they
            // already displayed.
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the forecast list in adapterData at call time.
        return adapterData.getForecastData().size();
    }

    /**
     * Gives each of the seven day cells a click listener that, at tap time, re-checks the matching
     * edit tag and, if it is true, opens the edit popup anchored on that day's value text. The day
     * index is passed both as the day and as the per-day value position. The bound position is
     * passed as both the department and the drill-down position, along with the holder's adapter
     * position as read at the tap.
     */
    private void attachClickListeners(DrillDownViewHolder holder, int position, RSMForecastAdapterData data, boolean isDrillDown) {
        try {
            // Day 1 maps to Sunday's text and index 0; the next six listeners repeat this pattern
            // through day 7, Saturday, index 6.
            holder.day1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(0))
                        showEditPopup(holder.sunTotalText, 0, position, isDrillDown, data, 0, true, position, holder.getAdapterPosition());
                }
            });

            holder.day2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(1))
                        showEditPopup(holder.monTotalText, 1, position, isDrillDown, data, 1, true, position, holder.getAdapterPosition());
                }
            });

            holder.day3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(2))
                        showEditPopup(holder.tueTotalText, 2, position, isDrillDown, data, 2, true, position, holder.getAdapterPosition());
                }
            });
            holder.day4Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(3))
                        showEditPopup(holder.wedTotalText, 3, position, isDrillDown, data, 3, true, position, holder.getAdapterPosition());
                }
            });
            holder.day5Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(4))
                        showEditPopup(holder.thuTotalText, 4, position, isDrillDown, data, 4, true, position, holder.getAdapterPosition());
                }
            });
            holder.day6Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(5))
                        showEditPopup(holder.friTotalText, 5, position, isDrillDown, data, 5, true, position, holder.getAdapterPosition());
                }
            });
            holder.day7Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(6))
                        showEditPopup(holder.satTotalText, 6, position, isDrillDown, data, 6, true, position, holder.getAdapterPosition());
                }
            });

        } catch (Exception e) {
            // A failure while attaching is logged; listeners set before it stay attached.
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Long-press counterpart of the click listeners. For each day cell whose edit tag is true
     * while edit mode is still on at press time, it builds an edit request and passes it to
     * editIntentListener. The request carries the adapter data, the drill-down flag, the bound
     * position, the day index, the holder's current adapter position, and the fixed values true,
     * an empty string and false.
     */
    private void attachLongClickListeners(DrillDownViewHolder holder, int position, RSMForecastAdapterData data, boolean isDrilldown) {
        try {
            holder.day1Layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(0) && RSMForecastFragment.editMode) {
                        editIntentListener.onEditRequested(new RSMForecastEditIntentDataModel(data, isDrilldown, true, "", position, 0, false, holder.getAdapterPosition()));
                    }
                    // Returning true consumes the long press even when nothing is sent, so the
                    // cell's click listener does not also fire when the finger lifts.
                    return true;
                }
            });

            holder.day2Layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(1) && RSMForecastFragment.editMode) {
                        editIntentListener.onEditRequested(new RSMForecastEditIntentDataModel(data, isDrilldown, true, "", position, 1, false, holder.getAdapterPosition()));
                    }
                    return true;
                }
            });

            holder.day3Layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(2) && RSMForecastFragment.editMode) {
                        editIntentListener.onEditRequested(new RSMForecastEditIntentDataModel(data, isDrilldown, true, "", position, 2, false, holder.getAdapterPosition()));
                    }
                    return true;
                }
            });
            holder.day4Layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(3) && RSMForecastFragment.editMode) {
                        editIntentListener.onEditRequested(new RSMForecastEditIntentDataModel(data, isDrilldown, true, "", position, 3, false, holder.getAdapterPosition()));
                    }
                    return true;
                }
            });

            holder.day5Layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(4) && RSMForecastFragment.editMode) {
                        editIntentListener.onEditRequested(new RSMForecastEditIntentDataModel(data, isDrilldown, true, "", position, 4, false, holder.getAdapterPosition()));
                    }
                    return true;
                }
            });
            holder.day6Layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(5) && RSMForecastFragment.editMode) {
                        editIntentListener.onEditRequested(new RSMForecastEditIntentDataModel(data, isDrilldown, true, "", position, 5, false, holder.getAdapterPosition()));
                    }
                    return true;
                }
            });
            holder.day7Layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!UrlSettings.isEmptyCollection(data.getDeptEditTags()) && data.getDeptEditTags().get(6) && RSMForecastFragment.editMode) {
                        editIntentListener.onEditRequested(new RSMForecastEditIntentDataModel(data, isDrilldown, true, "", position, 6, false, holder.getAdapterPosition()));
                    }
                    return true;
                }
            });

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Only constructs the popup and does not keep the object, so any display happens inside
     * RSMForecastEditControlPopup. The fifth constructor argument is fixed to false, and callback,
     * context and popupListener are read from the adapter's fields at tap time.
     */
    private void showEditPopup(TextView view, int day, int deptPos, boolean drilldown, RSMForecastAdapterData data, int deptValuePositionPerDay, boolean isFromDrilldown, int drilldownPos, int adapterPositionInPx) {
        new RSMForecastEditControlPopup(view, day, deptPos, drilldown, false, data, deptValuePositionPerDay, isFromDrilldown, drilldownPos, callback, context, popupListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Releases the three listener references when the RecyclerView lets go of this adapter, so
        // the adapter no longer keeps them reachable.
        callback = null;
        editIntentListener = null;
        popupListener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Caches the seven value texts, the seven day cells that wrap them and the row's parent
     * layout, all looked up once at creation.
     */
    public class DrillDownViewHolder extends RecyclerView.ViewHolder {

        private TextView sunTotalText, monTotalText, tueTotalText, wedTotalText, thuTotalText, friTotalText, satTotalText;
        private LinearLayout day1Layout, day2Layout, day3Layout, day4Layout, day5Layout, day6Layout, day7Layout, parentLayout;


        public DrillDownViewHolder(View v) {
            super(v);
            // Value texts run from Sunday to Saturday, matching week data indices 0 to 6.
            sunTotalText = (TextView) v.findViewById(R.id.tv_sun_forecast_value);
            monTotalText = (TextView) v.findViewById(R.id.tv_mon_forecast_value);
            tueTotalText = (TextView) v.findViewById(R.id.tv_tue_forecast_value);
            wedTotalText = (TextView) v.findViewById(R.id.tv_wed_forecast_value);
            thuTotalText = (TextView) v.findViewById(R.id.tv_thu_forecast_value);
            friTotalText = (TextView) v.findViewById(R.id.tv_fri_forecast_value);
            satTotalText = (TextView) v.findViewById(R.id.tv_sat_forecast_value);

            // day1 to day7 pair with Sunday to Saturday in the listeners, and they carry the edit
            // highlight and the click and long-click handlers.
            day1Layout = (LinearLayout) v.findViewById(R.id.day1_LL);
            day2Layout = (LinearLayout) v.findViewById(R.id.day2_LL);
            day3Layout = (LinearLayout) v.findViewById(R.id.day3_LL);
            day4Layout = (LinearLayout) v.findViewById(R.id.day4_LL);
            day5Layout = (LinearLayout) v.findViewById(R.id.day5_LL);
            day6Layout = (LinearLayout) v.findViewById(R.id.day6_LL);
            day7Layout = (LinearLayout) v.findViewById(R.id.day7_LL);
            // The view shown or hidden by the model's visibility flag.
            parentLayout = (LinearLayout) v.findViewById(R.id.parent_ll);
        }
    }
}
