/*
 * Shows a list of RSMChecks as RecyclerView rows. Each row has the check rule name and a marker
 * image that is visible only while that item is selected. The adapter keeps the caller's list by
 * reference, not as a copy. A tap flips the selected flag on the shared item itself, so the caller
 * reads the user's choices straight from that same list once the dialog closes.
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
import com.valmeza.android.storemanager.timecard.model.RSMChecks;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class CheckRuleFilterAdapter extends RecyclerView.Adapter<CheckRuleFilterAdapter.CheckRuleViewHolder> {

    private static final String logTag = "$"+CheckRuleFilterAdapter.class.getSimpleName()+"$";
    private LayoutInflater inflater;
    /**
     * Its order is the display order, and the selected flags on its items are the only selection
     * state.
     */
    private ArrayList<RSMChecks> items;

    public CheckRuleFilterAdapter(Context context, ArrayList<RSMChecks> items) {
        try {
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public CheckRuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, while passing parent
        // still lets the row's layout params be resolved.
        return new CheckRuleViewHolder(inflater.inflate(R.layout.timecard_summary_filter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CheckRuleViewHolder holder, int position) {
        try {
            RSMChecks item = items.get(position);

            holder.nameText.setText(item.getCheckRuleName());
            // INVISIBLE rather than GONE keeps the marker's space in the layout, so toggling it
            // does not move the name text.
            holder.selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

            // The listener is replaced on every bind, so a recycled holder always acts on the item
            // now at this position.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the model flag first and then redraws only this marker, without
                    // notifying the adapter, so the row stays where it is.
                    item.setSelected(!item.isSelected());
                    holder.selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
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

    /**
     * The three child views are looked up once when the holder is created, so binds do not repeat
     * findViewById.
     */
    class CheckRuleViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView selectedImage;
        LinearLayout itemLayout;

        public CheckRuleViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameTV);
            selectedImage = itemView.findViewById(R.id.selectedImage);
            itemLayout = itemView.findViewById(R.id.selectedItemLL);
        }
    }
}
