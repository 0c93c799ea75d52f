/*
 * Shows minor-indicator filter options as toggleable rows in the timecard_summary_filter_list_item
 * layout. Tapping a row flips the isSelected flag on the model object itself, so the selection is
 * stored in the list passed to the constructor. The check image is updated directly without
 * notifying the adapter.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.roster.model.RSMEmployeeMinorIndicatorData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class EmployeeIndicatorAdapter extends RecyclerView.Adapter<EmployeeIndicatorAdapter.EmployeeIndicatorViewHolder> {


    private final LayoutInflater inflater;
    private ArrayList<RSMEmployeeMinorIndicatorData> indicators;


    public EmployeeIndicatorAdapter(Context context, ArrayList<RSMEmployeeMinorIndicatorData> indicators) {
        this.indicators = indicators;
        // The inflater comes from the constructor's context rather than from each parent, and is
        // reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public EmployeeIndicatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmployeeIndicatorViewHolder(inflater.inflate(R.layout.timecard_summary_filter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EmployeeIndicatorAdapter.EmployeeIndicatorViewHolder holder, int position) {
        final RSMEmployeeMinorIndicatorData indicator = indicators.get(position);
        holder.nameView.setText(indicator.getName());
        // Visibility is set on every bind so a recycled row shows this item's flag rather than the
        // previous one's; INVISIBLE keeps the image's space.
        holder.selectedImageView.setVisibility(indicator.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.selectedItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle writes to the model first and then reads it back, so the image
                // matches the stored flag; no notifyItemChanged call is made.
                indicator.setSelected(!indicator.isSelected());

                holder.selectedImageView.setVisibility(indicator.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return indicators.size();
    }

    class EmployeeIndicatorViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        ImageView selectedImageView;
        LinearLayout selectedItemLayout;

        public EmployeeIndicatorViewHolder(View itemView){
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.nameTV);
            selectedImageView = (ImageView) itemView.findViewById(R.id.selectedImage);
            selectedItemLayout = (LinearLayout) itemView.findViewById(R.id.selectedItemLL);

        }

    }
}
