/*
 * Shows a single-choice list of strings where the entry equal to selectedItem has a visible check
 * mark and the others have it hidden. Tapping a row reports its label to the SelectionListener.
 * The adapter never changes selectedItem itself, so the mark moves only when the caller builds a
 * new adapter with a new value.
 */
package com.valmeza.android.storemanager.reports.adapters;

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
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder> {
    private static final String logTag = "$" + SelectionAdapter.class.getSimpleName() + "$";
    private List<String> items;
    private SelectionListener listener;
    /**
     * Compared with equals against each label; null or blank means no row is marked.
     */
    private String selectedItem;
    private Context context;
    private LayoutInflater inflater;

    public SelectionAdapter(Context context, List<String> items, String selectedItem, SelectionListener listener) {
        try {
            this.context = context;
            this.items = items;
            this.listener = listener;
            this.selectedItem = selectedItem;
            // The inflater is fetched once and reused for every row; if anything here throws, the
            // error is logged and fields set before it keep their values.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @NonNull
    @Override
    public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectionViewHolder(inflater.inflate(R.layout.rsm_report_input_selection_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionViewHolder holder, final int position) {
        try {
            holder.setIsRecyclable(false);
            holder.labelText.setText(items.get(position));
            // Matching is by exact string equality, so duplicate labels equal to the selection all
            // show the mark.
            if (!CommonUtils.isNullOrBlank(selectedItem) && selectedItem.equals(items.get(position))) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the mark but keeps its space in the layout, unlike GONE.
                holder.checkMark.setVisibility(View.INVISIBLE);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the label at the position captured at bind time, so the tap reports
                    // that row's text.
                    listener.onSelected(items.get(position));
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SelectionViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;
        LinearLayout container;
        ImageView checkMark;

        public SelectionViewHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tvData);
            container = itemView.findViewById(R.id.mainLL);
            checkMark = itemView.findViewById(R.id.checkMark);
        }
    }

    /**
     * Receives the tapped row's label text, not its position.
     */
    public interface SelectionListener {
        void onSelected(String label);
    }
}
