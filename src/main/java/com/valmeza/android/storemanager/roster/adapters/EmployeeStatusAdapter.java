/*
 * Shows employee statuses as toggleable filter rows in the same timecard_summary_filter_list_item
 * layout used for the indicator filter. Each row's check image mirrors the model's isSelected
 * flag. A tap flips that flag on the model object in the constructor's list and refreshes the
 * image in place, without notifying the adapter.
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

import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class EmployeeStatusAdapter extends RecyclerView.Adapter<EmployeeStatusAdapter.EmployeeStatusViewHolder> {


    private final LayoutInflater inflater;
    private ArrayList<RSMEmployeeStatus> statuses;


    public EmployeeStatusAdapter(Context context, ArrayList<RSMEmployeeStatus> statuses) {
        this.statuses = statuses;
        // One inflater, taken from the constructor's context, serves every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public EmployeeStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmployeeStatusViewHolder(inflater.inflate(R.layout.timecard_summary_filter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EmployeeStatusAdapter.EmployeeStatusViewHolder holder, int position) {
        final RSMEmployeeStatus status = statuses.get(position);
        holder.nameView.setText(status.getName());
        // Set on every bind so a recycled view drops the previous row's check mark.
        holder.selectedImageView.setVisibility(status.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.selectedItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the model first and the image then follows the new value,
                // so a later rebind shows the same state.
                status.setSelected(!status.isSelected());
                holder.selectedImageView.setVisibility(status.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * Looks up the name, check image and clickable layout once per inflated row.
     */
    class EmployeeStatusViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectedImageView;
        LinearLayout selectedItemLayout;

        public EmployeeStatusViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.nameTV);
            selectedImageView = (ImageView) itemView.findViewById(R.id.selectedImage);
            selectedItemLayout = (LinearLayout) itemView.findViewById(R.id.selectedItemLL);
        }
    }
}
