/*
 * Shows a checkable list of forecast metrics, each row with the metric's description and a check
 * image that follows its selected flag. Binding a row adds or removes its metric in a list of
 * selected metrics, keeping at most one copy of each. Tapping a row flips the flag stored on the
 * metric object itself and updates the list in the same way. Callers read the result through
 * getSelectedMetrics; a metric is added only after its row has been bound, so rows never bound do
 * not count even when their flag is already set.
 */
package com.valmeza.android.storemanager.forecast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.forecast.model.RSMForecastMetricDataModel;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents Metric Filter Adapter
 */
public class MetricFilterAdapter extends RecyclerView.Adapter {
    private static final String TAG = "$" + MetricFilterAdapter.class.getSimpleName() + "$";
    private LayoutInflater inflater;
    /**
     * The caller's list is stored, not copied, so taps change the selected flag on the caller's
     * metric objects.
     */
    private List<RSMForecastMetricDataModel> metrics;
    /**
     * Metrics seen selected in bound or tapped rows; each add is guarded by contains, so no metric
     * appears twice.
     */
    private List<RSMForecastMetricDataModel> selectedMetrics;

    public MetricFilterAdapter(List<RSMForecastMetricDataModel> metrics, Context context) {
        this.metrics = metrics;
        // The inflater comes from the given context, so rows use that context's theme instead of
        // the parent's.
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedMetrics = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMetricViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMetricViewHolder((MetricViewHolder) holder, position);
    }

    /**
     * Method to createViewHolder
     *
     * @param parent   ViewGroup
     * @param viewType Integer
     * @return MetricViewHolder
     */
    public MetricViewHolder createMetricViewHolder(ViewGroup parent, int viewType) {
        return new MetricViewHolder(inflater.inflate(R.layout.filter_list_item, parent, false));
    }


    /**
     * Method to bindViewHolder
     *
     * @param holder   ViewHolder
     * @param position Integer
     */
    public void bindMetricViewHolder(final MetricViewHolder holder, int position) {
        // Any exception while binding is logged and swallowed, so one bad metric leaves its row
        // partly bound instead of stopping the list.
        try {
            final RSMForecastMetricDataModel metric = metrics.get(position);
            // Keeps the holder out of the recycled pool, so each row's click handler stays with
            // the metric it captured.
            holder.setIsRecyclable(false);
            // Binding resyncs the selected list from the stored flag, relying on
            // RSMForecastMetricDataModel equality for the contains and remove checks.
            if (metric.isSelected()) {
                holder.selectedImage.setVisibility(View.VISIBLE);
                if (!selectedMetrics.contains(metric))
                    selectedMetrics.add(metric);
            } else {
                holder.selectedImage.setVisibility(View.GONE);
                if (selectedMetrics.contains(metric))
                    selectedMetrics.remove(metric);
            }
            holder.filterText.setText(metric.getMetricDesc());
            holder.selectedItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the model itself, so the new state is used by later
                    // binds and by the caller's list.
                    metric.setSelected(!metric.isSelected());
                    if (metric.isSelected()) {
                        if (!selectedMetrics.contains(metric))
                            selectedMetrics.add(metric);
                    } else {
                        if (selectedMetrics.contains(metric))
                            selectedMetrics.remove(metric);
                    }
                    // After a tap an unselected row uses INVISIBLE, which keeps the image's space,
                    // while a bind uses GONE.
                    holder.selectedImage.setVisibility(metric.isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    @Override
    public int getItemCount() {
        return metrics.size();
    }

    /**
     * Method to get selected Metrics
     *
     * @return List of RSMForecastMetricDataModel
     */
    public List<RSMForecastMetricDataModel> getSelectedMetrics() {
        // Returns the adapter's own list, which later binds and taps keep changing.
        return selectedMetrics;
    }

    /**
     * Class containing ViewHolder objects
     */
    public class MetricViewHolder extends RecyclerView.ViewHolder {

        private TextView filterText;
        private ImageView selectedImage;
        private LinearLayout selectedItemLayout;

        public MetricViewHolder(View itemView) {
            super(itemView);
            filterText = itemView.findViewById(R.id.filterText);
            selectedImage = itemView.findViewById(R.id.selectedImage);
            selectedItemLayout = itemView.findViewById(R.id.selectedItemLL);
        }
    }
}
