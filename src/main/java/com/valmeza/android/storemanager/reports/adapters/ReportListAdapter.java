/*
 * Lists reports as RecyclerView rows, using the header layout for entries flagged as headers and
 * the item layout for all others. Tapping a report name passes that row's RSMReportListData to the
 * ReportClickListener, and header rows get no click action.
 */
package com.valmeza.android.storemanager.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.reports.model.RSMReportListData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ReportViewHolder> {
    private static final String logTag = "$" + ReportListAdapter.class.getSimpleName() + "$";
    /**
     * Backing rows, kept by reference, so changes the caller makes show up after a notify call.
     */
    private List<RSMReportListData> reports;
    private ReportClickListener listener;
    private Context context;

    public ReportListAdapter(Context context, List<RSMReportListData> reports, ReportClickListener listener) {
        this.context = context;
        this.reports = reports;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_report_list_header, parent, false);
                break;
            }
            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_report_list_item, parent, false);
                break;
            }
        }
        return new ReportViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 selects the header layout and 1 the item layout in onCreateViewHolder.
        if (reports.get(position).isHeader()) return 0;
        else return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, final int position) {
        // A failure while binding one row is logged and does not stop the list from showing.
        try {
            int itemViewType = getItemViewType(position);
            final RSMReportListData data = reports.get(position);
            // The click handler captures this row's data, so the holder is kept out of recycling
            // and stays tied to it.
            holder.setIsRecyclable(false);
            switch (itemViewType) {
                case 0: {
                    holder.headerText.setText(data.getName());
                    break;
                }
                case 1: {
                    holder.nameText.setText(data.getName());
                    holder.nameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the data object captured at bind time, not a fresh lookup by
                            // position.
                            listener.onReportClicked(data);
                        }
                    });
                    break;
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    /**
     * Both views are looked up on either layout; whichever one the inflated layout lacks is null
     * and is not used for that row type.
     */
    class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        TextView nameText;

        public ReportViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.reportHeaderNameTV);
            nameText = itemView.findViewById(R.id.reportNameTV);
        }
    }

    public interface ReportClickListener {
        void onReportClicked(RSMReportListData data);
    }
}
