/*
 * Binds each legend to a text row with its decoded text, in the foreground and background colours
 * of its legend property through LegendColors, which falls back to black on transparent.
 */
package com.valmeza.android.storepulse.project.leadership.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.response.LegendData;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * The legends of the leadership calendar, each shown in its own colours.
 */
public class LegendAdapter extends RecyclerView.Adapter<LegendAdapter.LegendHolder> {

    /**
     * Not copied; a null list gives an empty grid.
     */
    private List<LegendData> legends;

    public LegendAdapter(List<LegendData> legends) {
        this.legends = legends;
    }

    @Override
    public LegendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LegendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_view, parent, false));
    }

    @Override
    public void onBindViewHolder(LegendHolder holder, int position) {
        LegendData legend = legends.get(position);
        holder.textView.setText(AppUtils.decodeHtmlText(legend.getLegendText()));
        // Colours are set on every bind, so a recycled row never keeps the previous legend's
        // colours.
        LegendColors.apply(holder.textView, legend);
    }

    @Override
    public int getItemCount() {
        return legends != null ? legends.size() : 0;
    }

    /**
     * Static, and has no click handling: legends are display only.
     */
    static class LegendHolder extends RecyclerView.ViewHolder {

        TextView textView;

        LegendHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvLabel);
        }
    }
}
