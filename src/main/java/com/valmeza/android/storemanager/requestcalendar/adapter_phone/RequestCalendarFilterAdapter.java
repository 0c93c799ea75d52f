/*
 * Shows request calendar filter choices as rows with a name, a status icon and a check mark, and
 * reports each tap to a listener. Rows of list type SF act as a single choice, while rows of type
 * RT toggle independently. The selection flags live on the filter objects themselves, which
 * callers read back through getFilters. DividerDecoration draws a drawable between consecutive
 * rows.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter_phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.requestcalendar.model.RecyclerViewClickListenerForPhone;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class RequestCalendarFilterAdapter extends RecyclerView.Adapter<RequestCalendarFilterAdapter.FilterViewHolder> {

    private static final String TAG = "$" + RequestCalendarFilterAdapter.class.getSimpleName() + "$";
    private ArrayList<RSMRequestCalendarFilterData> filters;
    private LayoutInflater inflater;
    private Context context;
    public boolean enabled =true;
    private RecyclerViewClickListenerForPhone clickListener;

    public RequestCalendarFilterAdapter(Context context, ArrayList<RSMRequestCalendarFilterData> list, RecyclerViewClickListenerForPhone clickListener) {
        try {
            this.filters = list;
            this.clickListener = clickListener;
            // The inflater is fetched once here and reused by onCreateViewHolder. If this block
            // throws, the failure is only logged and the later fields stay unset.
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = inflater.inflate(R.layout.timecard_summary_filter_list_item, parent, false);
        return new FilterViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        final RSMRequestCalendarFilterData filterData = filters.get(position);
        holder.nameText.setText(filterData.getDescription());
        holder.statusImage.setVisibility(View.GONE);

        // Only SF rows get a status background: A a green check, R and N the pending image, C
        // cancelled, D declined. Any other code leaves the background a recycled row had.
        if(filterData.getListType().equals("SF")) {
            //Set status flag icons.
            switch (filterData.getCode()) {
                case "A":
                    holder.statusImage.setBackgroundResource(R.drawable.rsm_checkgreen);
                    break;
                case "R":
                case "N":
                    holder.statusImage.setBackgroundResource(R.drawable.rsm_pending_req);
                    break;
                case "C":
                    holder.statusImage.setBackgroundResource(R.drawable.rsm_cancel_request);
                    break;
                case "D":
                    holder.statusImage.setBackgroundResource(R.drawable.rsm_decline_request);
                    break;
            }
        }

        // INVISIBLE rather than GONE keeps the check mark's space in the row when it is unchecked.
        if(filterData.isSelected())
            holder.selectedImage.setVisibility(View.VISIBLE);
        else
            holder.selectedImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public ArrayList<RSMRequestCalendarFilterData> getFilters() {
        return filters;
    }

    class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView statusImage, selectedImage;
        TextView nameText;
        LinearLayout selectedLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameText = (TextView) itemView.findViewById(R.id.nameTV);
            selectedImage = (ImageView) itemView.findViewById(R.id.selectedImage);
            selectedLayout = (LinearLayout) itemView.findViewById(R.id.selectedItemLL);
            statusImage = (ImageView) itemView.findViewById(R.id.statusImage);
        }

        @Override
        public void onClick(View v) {
            // The flags change on the shared filter objects, so getFilters returns the new state.
            RSMRequestCalendarFilterData item = filters.get(getAdapterPosition());
            if(item.getListType().equals("SF")) {
                boolean selected = item.isSelected();
                // For SF, every entry whose description differs from the tapped one is cleared,
                // including entries of other list types. The tapped entry is set to the opposite
                // of its state before the loop each time a matching description is met. With a
                // unique description it is flipped once, so tapping a selected SF row leaves none
                // selected.
                for(RSMRequestCalendarFilterData temp : filters) {
                    if(temp.getDescription().equals(item.getDescription())) {
                        item.setSelected(!selected);
                    } else {
                        temp.setSelected(false);
                    }
                }
            } else if(item.getListType().equals("RT")) {
                item.setSelected(!item.isSelected());
            }

            // Only this row's check mark is refreshed here. Rows cleared by the loop show the
            // change when they are next bound.
            if(item.isSelected())
                selectedImage.setVisibility(View.VISIBLE);
            else
                selectedImage.setVisibility(View.INVISIBLE);


            // The listener gets the layout position and the filter at that position.
            clickListener.recyclerViewListClicked(v, this.getLayoutPosition(), filters.get(getLayoutPosition()));
        }
    }

    public static class DividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        public DividerDecoration(Drawable divider){
            this.divider = divider;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Dividers span the parent's width inside its left and right padding.
            int dividerLeft = parent.getPaddingLeft();
            int dividerRight = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // The loop stops before the last child. Three visible rows therefore get two dividers,
            // under rows 0 and 1, and none below the last row.
            for (int i = 0; i <= childCount - 2; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider starts below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int dividerTop = child.getBottom() + params.bottomMargin;
                int dividerBottom = dividerTop + divider.getIntrinsicHeight();

                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                divider.draw(c);
            }
        }
    }
}
