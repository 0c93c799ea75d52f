/*
 * RecyclerView adapter that shows one row per impact model in the list it is given, with the
 * driver name and the day weight formatted to at most two decimals. Each bind attaches new plus
 * and minus listeners. Each listener reads the number now in the row's field, moves it by 1.0,
 * writes the formatted text back and stores the new value in that row's model. The adapter keeps
 * the list reference it receives, so getImpactModels returns the same objects the buttons change.
 */
package com.valmeza.android.storemanager.preplan.upcoming;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.preplan.model.RSMApplicableEventsImpactModel;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

public class DriverImpactAdapter extends RecyclerView.Adapter {

    private List<RSMApplicableEventsImpactModel> impactModels;
    /**
     * The pattern allows at most two fraction digits, with no trailing zeros and no forced leading
     * zero: 2.0 shows as "2" and 0.5 as ".5".
     */
    DecimalFormat numberFormat = new DecimalFormat("####.##");

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindImpactRow((ImpactViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Ignores viewType because every row uses the same layout.
        return inflateViewHolder(parent, viewType);
    }

    public DriverImpactAdapter(List<RSMApplicableEventsImpactModel> impactModels) {
        this.impactModels = impactModels;
    }

    public List<RSMApplicableEventsImpactModel> getImpactModels() {
        return impactModels;
    }

    public ImpactViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        return new ImpactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_add_event_driver_impact_list_item, parent, false));
    }

    public void bindImpactRow(final ImpactViewHolder holder, int position) {
        // The listeners below capture this holder and this model. A recycled holder gets new
        // listeners on every bind, so a press updates the model of the row now shown.
        final RSMApplicableEventsImpactModel model = impactModels.get(position);

        holder.driverNameText.setText(model.getDriverName());
        // Throws if dayWeight is null, since DecimalFormat.format rejects a null argument.
        holder.impactEditText.setText(numberFormat.format(model.getDayWeight()));
        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new value is derived from the shown text, or from the model when the text
                // cannot be read. A weight of
                // 1.236 shows as "1.24", and pressing minus stores 0.24.
                Double value = parseShownValue(holder.impactEditText, model.getDayWeight());
                // No lower bound is applied: 0.5 becomes -0.5, shown as "-.5".
                value -= 1.0;
                String formattedValue = numberFormat.format(value);
                holder.impactEditText.setText(formattedValue);
                model.setDayWeight(value);
            }
        });

        // Works like the minus listener but adds 1.0. Text typed into the field reaches the model
        // only through one of these two presses.
        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Double value = parseShownValue(holder.impactEditText, model.getDayWeight());
                value += 1.0;
                String formattedValue = numberFormat.format(value);
                holder.impactEditText.setText(formattedValue);
                model.setDayWeight(value);
            }
        });
    }

    /**
     * NumberFormat.parse reads from the start of the text and stops at the first character it
     * cannot use, so "3x" gives 3.0. Only text with no leading number, such as "", throws and
     * falls back to the model value. doubleValue handles both Long and Double results.
     */
    private double parseShownValue(EditText editText, double fallback) {
        try {
            return numberFormat.parse(editText.getText().toString()).doubleValue();
        } catch (ParseException e) {
            return fallback;
        }
    }

    @Override
    public int getItemCount() {
        return impactModels.size();
    }

    /**
     * Holds the four views of one row, looked up once when the holder is created.
     */
    public class ImpactViewHolder extends RecyclerView.ViewHolder {
        ImageView decreaseButton;
        ImageView increaseButton;
        TextView driverNameText;
        EditText impactEditText;

        public ImpactViewHolder(View itemView) {
            super(itemView);

            decreaseButton = (ImageView) itemView.findViewById(R.id.decrease_impact_iv);
            increaseButton = (ImageView) itemView.findViewById(R.id.increase_impact_iv);
            driverNameText = (TextView) itemView.findViewById(R.id.driverName_tv);
            impactEditText = (EditText) itemView.findViewById(R.id.overall_impact_et);
        }
    }
}
