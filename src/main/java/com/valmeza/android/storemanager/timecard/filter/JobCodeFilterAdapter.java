/*
 * Shows a list of RSMJobCode as RecyclerView rows. Each row has the job code description and a
 * marker image visible only while the job code is selected. The list is held by reference, not
 * copied. Tapping a row flips the selected flag on the shared job code and refreshes that row's
 * marker, so the list's owner reads the selection from the objects it passed in.
 */
package com.valmeza.android.storemanager.timecard.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.timecard.model.RSMJobCode;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class JobCodeFilterAdapter extends RecyclerView.Adapter<JobCodeFilterAdapter.JobCodeViewHolder> {

    private static final String logTag = "$"+JobCodeFilterAdapter.class.getSimpleName()+"$";
    private LayoutInflater inflater;
    /**
     * Row order follows this list's order, and the selected flags on its items are the selection
     * state.
     */
    private ArrayList<RSMJobCode> items;

    public JobCodeFilterAdapter(Context context, ArrayList<RSMJobCode> items){
        try{
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public JobCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, while parent lets the
        // row's layout params be read.
        return new JobCodeViewHolder(inflater.inflate(R.layout.timecard_summary_filter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(JobCodeViewHolder holder, int position) {
        try{
            RSMJobCode item = items.get(position);
            holder.nameText.setText(item.getJobCodeDesc());
            // INVISIBLE keeps the marker's space in the row, so the description does not move when
            // the marker toggles.
            holder.selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

            // Set on every bind, which replaces any earlier listener, so a recycled holder never
            // toggles the job code it showed before.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Model first, then view. The adapter is not notified, so no rebind or scroll
                    // jump follows a tap.
                    item.setSelected(!item.isSelected());
                    holder.selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            });

        }
        catch (Exception e){
            AppLogger.error(logTag, e);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's name text, marker image and clickable layout, looked up once by id when the
     * holder is built.
     */
    class JobCodeViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView selectedImage;
        LinearLayout itemLayout;

        public JobCodeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameTV);
            selectedImage = itemView.findViewById(R.id.selectedImage);
            itemLayout = itemView.findViewById(R.id.selectedItemLL);
        }
    }

}
