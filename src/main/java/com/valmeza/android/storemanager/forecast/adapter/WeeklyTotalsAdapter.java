/*
 * Shows a list of weekly forecast totals, one row per item, each with a colored indicator, a type
 * label and a formatted total. Creation and binding delegate to inflateViewHolder and
 * populateViewHolder. The holder finds its three views once. Binding reads the item at the row
 * position, uses the stored context to resolve the indicator drawable, and formats the number with
 * one shared DecimalFormat.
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
import com.valmeza.android.storemanager.forecast.model.RSMForecastGraphWeeklyListDataModel;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.List;

public class WeeklyTotalsAdapter
		extends RecyclerView.Adapter<WeeklyTotalsAdapter.WeeklyTotalsViewHolder> {
    /**
     * Has only a trailing dollar sign, giving "WeeklyTotalsAdapter$".
     */
    private static final String TAG = WeeklyTotalsAdapter.class.getSimpleName() + "$";

    /**
     * Held by reference, so the row count and the bound values follow the caller's list as it is
     * at each call.
     */
    private List<RSMForecastGraphWeeklyListDataModel> items;
    private Context context;
    private DecimalFormat formatter;

    public WeeklyTotalsAdapter(Context context, List<RSMForecastGraphWeeklyListDataModel> items) {
        this.items = items;
        this.context = context;
        // One formatter serves every row. It groups digits by three and shows at most two decimals
        // with no forced zeros, so under an English locale 1234567.891 shows as 1,234,567.89 and
        // 1000 as 1,000.
        formatter = new DecimalFormat("###,###,###.##");
    }

    @NonNull
    @Override
    public WeeklyTotalsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public WeeklyTotalsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new WeeklyTotalsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.forecast_graph_week_totals_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WeeklyTotalsViewHolder holder, int position) {
        populateViewHolder(holder, position);
    }

    public void populateViewHolder(WeeklyTotalsViewHolder holder, int position) {
        try {
            RSMForecastGraphWeeklyListDataModel model = items.get(position);
            // getBackground must supply a drawable resource id, which is resolved against the
            // stored context on each bind. Any failure here, or a position beyond the list, is
            // logged, and views not yet written keep their earlier content.
            holder.indicatorLayout.setBackground( ContextCompat.getDrawable(context,model.getBackground()));
            holder.typeText.setText(model.getTypeText());
            holder.totalText.setText(formatter.format(model.getTotalValue()));
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner holder that finds the indicator layout and the two TextViews once at creation, so
     * binding does no view lookups.
     */
    public class WeeklyTotalsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout indicatorLayout;
        private TextView typeText, totalText;


        public WeeklyTotalsViewHolder(View v) {
            super(v);
            indicatorLayout = (LinearLayout) v.findViewById(R.id.forecast_type_indicator);
            typeText = (TextView) v.findViewById(R.id.forecast_type_tv);
            totalText = (TextView) v.findViewById(R.id.total_value_tv);

        }
    }
}
