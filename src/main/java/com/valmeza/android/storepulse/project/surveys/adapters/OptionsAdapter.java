/*
 * Shows each ActionOption's value next to a radio button and tracks one selected position, which
 * starts at 0 and moves to whichever row is tapped. getSelectedOption reads the option at that
 * position, or returns null when the list is null or empty.
 */
package com.valmeza.android.storepulse.project.surveys.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.pulse.takeaction.ActionOption;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

/**
 * Single-choice list of the actions a form allows; the first one starts selected.
 */
public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {

    private Context context;
    private ArrayList<ActionOption> options;
    private int selectedPosition;

    public OptionsAdapter(Context context, ArrayList<ActionOption> options) {
        this.context = context;
        this.options = options;
    }

    public ActionOption getSelectedOption() {
        return AppUtils.isEmptyList(options) ? null : options.get(selectedPosition);
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pick_one_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        holder.description.setText(options.get(position).getOptVal());
        // Each bind sets the checked state, so a reused row never keeps a stale check.
        holder.radioButton.setChecked(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : 0;
    }

    class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RadioButton radioButton;
        TextView description;

        OptionViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radioButton);
            description = itemView.findViewById(R.id.tvDesc);
            // The option layout's free-text field is not used here.
            itemView.findViewById(R.id.etOtherText).setVisibility(View.GONE);
            // Tapping the radio button itself and tapping anywhere else on the row both select the
            // row.
            radioButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                selectedPosition = getAdapterPosition();
                // All rows are rebound so the old selection gets unchecked: tapping row 2 while
                // row 0 is selected moves selectedPosition to 2 and clears row 0.
                notifyDataSetChanged();
            }
        }
    }
}
