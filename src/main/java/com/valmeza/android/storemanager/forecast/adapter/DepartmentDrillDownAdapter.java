/*
 * Fills the nested list of departments under one metric row, where every row reads from a single
 * RSMForecastAdapterData. That object's forecast data list supplies one department per row, and
 * its metric format, short description and background apply to all rows. Departments not marked
 * visible collapse to GONE. When the fragment's static edit mode is on and department totals are
 * editable, the total cell gets an edit background. In that mode a tap opens
 * RSMForecastEditControlPopup and a long press sends an edit request to the intent listener. The
 * callbacks are dropped once the adapter is detached.
 */
package com.valmeza.android.storemanager.forecast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Adapter to populate the department drill down data
 * for rsm to forecast fragment
 */
public class DepartmentDrillDownAdapter extends
        RecyclerView.Adapter<DepartmentDrillDownAdapter.DepartmentViewHolder> {
    private static final String LOG_TAG = "$" + DepartmentDrillDownAdapter.class.getSimpleName() + "$";

    /**
     * Shared by every row, its forecast data list gives one department per row, and its metric
     * format, short description and background apply to all rows.
     */
    private RSMForecastAdapterData adapterData;
    private RSMForecastEditControlPopup.ControlPopupCallback editListener;
    private DayForecastAdapter.EditIntentListener intentListener;
    private RSMForecastEditControlPopup.PopupListener popupListener;
    private Context context;

    public DepartmentDrillDownAdapter(Context context, RSMForecastAdapterData forecastData,
                                      RSMForecastEditControlPopup.ControlPopupCallback editListener,
                                      DayForecastAdapter.EditIntentListener intentListener,
                                      RSMForecastEditControlPopup.PopupListener popupListener) {
        this.context = context;
        this.adapterData = forecastData;
        this.editListener = editListener;
        this.intentListener = intentListener;
        this.popupListener = popupListener;
    }

    @Override
    public DepartmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DepartmentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forecast_department_drill_down_fixed_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final DepartmentViewHolder holder, final int position) {
        try {
            // Keeps this holder out of RecyclerView's reuse pool, so click listeners attached only
            // in edit mode do not carry over to another department's row.
            holder.setIsRecyclable(false);
            RSMForecastWiseSortedDataModel deptData = adapterData.getForecastData().get(position);
            // A null entry leaves the row as inflated, with no text or listeners set.
            if (deptData != null) {
                // Built from the metric's display pattern, so every department total uses the same
                // number format.
                DecimalFormat formatter = new DecimalFormat(adapterData.getMatricData().getDisplayFormat());
                holder.nameText.setText(deptData.getName());
                holder.typeTitle.setText(adapterData.getShortDesc());
                holder.typeIndicator.setBackground(ContextCompat.getDrawable(context, adapterData.getBackground()));
                if (!UrlSettings.isEmptyCollection(deptData.getWeekData())) {
                    // The entry at index 7 of the week data is shown as the total, and empty week
                    // data shows blank text.
                    holder.totalText.setText(formatter.format(deptData.getWeekData().get(7)));
                } else
                    holder.totalText.setText("");

                // GONE rather than INVISIBLE, so hidden departments take up no space in the list.
                if (deptData.isVisible())
                    holder.parentLayout.setVisibility(View.VISIBLE);
                else
                    holder.parentLayout.setVisibility(View.GONE);

                // RSMForecastFragment.editMode is static state shared with the fragment, and it is
                // read here at bind time and again inside each handler.
                if (RSMForecastFragment.editMode && adapterData.isDepartmentTotalEditable()) {
                    holder.totalLayout.setBackground(ContextCompat
                            .getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
                    holder.totalLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Rechecked at tap time because edit mode may change after the row was
                            // bound, in which case the tap does nothing.
                            if (RSMForecastFragment.editMode && adapterData.isDepartmentTotalEditable()) {
                                // Uses getAdapterPosition at tap time rather than the bound
                                // position, so the popup targets the row's current place, and 7 is
                                // the same index the total text is read from.
                                new RSMForecastEditControlPopup(holder.totalText, 7,
                                        holder.getAdapterPosition(), true,
                                        true, adapterData, 0, true, holder.getAdapterPosition(),
                                        editListener, context, popupListener);
                            }
                        }
                    });

                    holder.totalLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Sends this department's data and current position to the intent
                            // listener as an edit request instead of opening the popup.
                            if (RSMForecastFragment.editMode && adapterData.isDepartmentTotalEditable())
                                intentListener.onEditRequested(new RSMForecastEditIntentDataModel(adapterData, true,
                                        true, "", 0, 0,
                                        true, holder.getAdapterPosition()));
                            // Returning true consumes the long press, so the click listener does
                            // not also open the popup.
                            return true;
                        }
                    });
                } else
                    holder.totalLayout.setBackground(null);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including those marked not visible, which are bound as GONE rows.
        return adapterData.getForecastData().size();
    }

    public class DepartmentViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView typeIndicator;
        private TextView typeTitle;
        private TextView totalText;
        private LinearLayout parentLayout;
        private LinearLayout totalLayout;

        /**
         * Constructor for the view holder of the department items
         */
        public DepartmentViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_dept_name);
            typeIndicator = itemView.findViewById(R.id.iv_forecast_type_indicator);
            typeTitle = itemView.findViewById(R.id.tv_forecast_type_title);
            totalText = itemView.findViewById(R.id.tv_forecast_total);
            parentLayout = itemView.findViewById(R.id.parent_ll);
            totalLayout = itemView.findViewById(R.id.total_ll);
        }
    }

    /**
     * Drops the three callbacks when the adapter leaves its RecyclerView, so it no longer holds
     * references to their owners.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        editListener = null;
        intentListener = null;
        popupListener = null;

        super.onDetachedFromRecyclerView(recyclerView);
    }

}
