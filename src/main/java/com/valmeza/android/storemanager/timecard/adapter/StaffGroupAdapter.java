/*
 * Shows a list of staff-group strings, with an image on the row whose text equals the selected
 * string. RecyclerView's create and bind callbacks hand off to createStaffGroupViewHolder and
 * bindStaffGroup. Clicking a row passes the string at that holder's current adapter position to
 * the listener given to the constructor. Nothing in the adapter reassigns selectedItem after
 * construction.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class StaffGroupAdapter extends RecyclerView.Adapter {
    private ArrayList<String> items;
    private final OnItemSelectedListener listener;
    private String selectedItem;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds StaffGroupViewHolder
        // instances.
        StaffGroupViewHolder viewHolder = (StaffGroupViewHolder) holder;
        bindStaffGroup(viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createStaffGroupViewHolder(parent, viewType);
    }

    /**
     * The list is kept by reference, so both getItemCount and the click handler read whatever the
     * caller's list holds at that moment.
     */
    public StaffGroupAdapter(ArrayList<String> items, String selectedItem, OnItemSelectedListener listener) {
        this.items = items;
        this.listener = listener;
        this.selectedItem = selectedItem;
    }

    @NonNull
    public StaffGroupViewHolder createStaffGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the row's layout params resolve.
        View staffGroupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_shift_staffgroup_list, parent, false);
        StaffGroupViewHolder holder = new StaffGroupViewHolder(staffGroupView);
        return holder;
    }

    public void bindStaffGroup(@NonNull StaffGroupViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
        // With a null or empty selection the image visibility is not touched, so the row keeps the
        // layout default or the state from an earlier bind of a recycled holder.
        if (selectedItem != null && !selectedItem.isEmpty())
        {
            // With selection "A" and items ["A","B"], row 0 shows the image and row 1 hides it;
            // INVISIBLE keeps the image's space so the text does not shift.
            if (selectedItem.equals(items.get(position)))
            {
                holder.imageView.setVisibility(View.VISIBLE);
            }else {
                holder.imageView.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface OnItemSelectedListener {
        void onItemSelected(String item);
    }

    /**
     * Non-static so the click handler can reach the adapter's items and listener.
     */
    public class StaffGroupViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        RelativeLayout rowLayout;

        public StaffGroupViewHolder( View view){
            super(view);
            textView = view.findViewById(R.id.tv_list_item);
            imageView = view.findViewById(R.id.img_source_selected);
            rowLayout = view.findViewById(R.id.ll_list_item);
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION (-1) while the row is being removed or relaid
                    // out, and items.get(-1) would throw, so the click is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onItemSelected(items.get(getAdapterPosition()));
                }
            });
        }
    }
}
