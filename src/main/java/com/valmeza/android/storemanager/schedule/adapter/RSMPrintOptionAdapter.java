/*
 * Shows a list of print options as one text row each and reports a tap on the text to a
 * PrintOptionSelectionListener. The row's position and its data object are both passed on. Holders
 * are created from the print_option_list_item layout and filled by ButterKnife. bindOption then
 * sets the text and a fresh click listener on each bind.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.schedule.model.RSMPrintOptionsData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMPrintOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference; getItemCount and bindOption both index this list directly.
     */
    private List<RSMPrintOptionsData> options;

    private PrintOptionSelectionListener selectionListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOption((RSMViewHolder) holder, position);
    }

    /**
     * Called with the position the row had when it was bound, together with that row's data
     * object.
     */
    public interface PrintOptionSelectionListener {
        void onOptionSelected(int position, RSMPrintOptionsData data);
    }

    public RSMPrintOptionAdapter(List<RSMPrintOptionsData> mDataset, RSMPrintOptionAdapter.PrintOptionSelectionListener listener) {
        this.options = mDataset;
        selectionListener = listener;
    }

    public RSMViewHolder createOptionHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.print_option_list_item, parent, false);

        return new RSMViewHolder(view);
    }

    /**
     * The position and data are captured as finals, so the listener reports the values from this
     * bind. It replaces any listener left over from the holder's previous row.
     */
    public void bindOption(RSMViewHolder holder, final int position) {
        //bind data to views
        final RSMPrintOptionsData data = options.get(position);
        holder.textViewPrintOption.setText(data.getDisplayText());

        holder.textViewPrintOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionListener.onOptionSelected(position, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }


    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.textViewPrintOption)
        TextView textViewPrintOption;

        /**
         * ButterKnife must bind before textViewPrintOption is used, since the field is only set by
         * that call.
         */
        public RSMViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.callOnClick();
        }
    }

}
