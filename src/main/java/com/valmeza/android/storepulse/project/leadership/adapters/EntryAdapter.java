/*
 * Binds leadership projects to text rows showing the decoded title and a start-to-due line,
 * coloured by the legend whose id the project carries, looked up in the map given at construction.
 * A tap calls the onItemClicked hook, which does nothing here and is meant to be overridden.
 */
package com.valmeza.android.storepulse.project.leadership.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.data.entities.LeadShipProject;
import com.valmeza.android.storepulse.project.response.LegendData;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;
import java.util.List;

/**
 * Leadership projects of the picked day (or the whole period): title and dates, in the colours of
 * the project's legend. A tap reports the project to onItemClicked.
 */
public class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryHolder> {

    private Context context;
    private List<LeadShipProject> entries;
    /**
     * Keyed by legend id; null or missing entries leave the row black on transparent, as
     * LegendColors does for a null legend.
     */
    private HashMap<String, LegendData> legends;

    public EntryAdapter(Context context, List<LeadShipProject> entries, HashMap<String, LegendData> legends) {
        this.context = context;
        this.entries = entries;
        this.legends = legends;
    }

    /**
     * Hook for overrides; taps call it with the tapped project.
     */
    public void onItemClicked(LeadShipProject entry) {
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter's own context rather than the parent's to inflate the row.
        return new EntryHolder(LayoutInflater.from(context).inflate(R.layout.simple_text_view, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        LeadShipProject entry = entries.get(position);
        // Two lines, title then dates, for example "Title" above "start - due", with the dates as
        // the project returns them.
        holder.titleView.setText(String.format("%s\n%s - %s", AppUtils.decodeHtmlText(entry.getProjectTitle()),
                entry.getStartDate(), entry.getDueDate()));
        // A project without a legend id, or whose id is not in the map, gets a null legend here.
        LegendData legend = legends != null ? legends.get(entry.getLegendId()) : null;
        LegendColors.apply(holder.titleView, legend);
    }

    @Override
    public int getItemCount() {
        return entries != null ? entries.size() : 0;
    }

    class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;

        EntryHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvLabel);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder that is being removed has no position, and the tap is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClicked(entries.get(getAdapterPosition()));
            }
        }
    }
}
