/*
 * Lists DeptItem entries as tappable rows titled by department name and forwards the tapped entry
 * to the subclass's onItemSelected. The caller's list is held by reference and read by the count,
 * binding and click lookup, so it must change only together with notifications to the adapter.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.models.DeptItem;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public abstract class SurveyMenuAdapter extends RecyclerView.Adapter<SurveyMenuAdapter.SurveyMenuHolder> {

    Context context;
    ArrayList<DeptItem> items;

    public SurveyMenuAdapter(Context context, ArrayList<DeptItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(SurveyMenuHolder holder, int position) {
        bindMenuHolder(holder, position);
    }

    @Override
    public SurveyMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuHolder(parent, viewType);
    }

    /**
     * Inflates the shared menu row with the stored context; attach is false because RecyclerView
     * adds the view to the parent itself.
     */
    public SurveyMenuHolder createMenuHolder(ViewGroup parent, int viewType) {
        return new SurveyMenuHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_form_menu, parent, false));
    }

    /**
     * Looks up the item at the holder's adapter position and shows only its department name.
     */
    public void bindMenuHolder(SurveyMenuHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        final DeptItem item = items.get(pos);

        holder.titleView.setText(item.getDeptName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SurveyMenuHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public SurveyMenuHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            // Hides the expand toggle while keeping its space in the row.
            itemView.findViewById(R.id.btn_expand_toggle).setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with no adapter position, such as one being removed, ignores the tap
                    // so items.get never receives -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        SurveyMenuAdapter.this.onItemSelected(items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public abstract void onItemSelected(DeptItem item);
}
