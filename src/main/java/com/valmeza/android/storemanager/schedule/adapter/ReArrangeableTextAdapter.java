/*
 * Shows a list of strings in rows that can be dragged into a new order through a drag-and-drop
 * base adapter. Each holder hands its drag handle to the base adapter when it is created. Binding
 * styles each row by the base adapter's isReArrangeDisabled state: gray text with the handle
 * hidden when rearranging is off, and black text with the handle shown otherwise. A holder
 * highlights its label while its reported state is nonzero.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.reflexisui.DragDropList.RUIReArrangeableRecyclerAdapter;
import com.valmeza.android.reflexisui.DragDropList.RUIReArrangeableRecyclerViewHolder;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.Collection;
import java.util.List;

public class ReArrangeableTextAdapter extends RUIReArrangeableRecyclerAdapter {
    private Context context;
    /**
     * Kept as the caller's list, not a copy; row positions index straight into it.
     */
    private List<String> items;

    public ReArrangeableTextAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public ReArrangeableTextViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rsm_text_item, parent, false);
        return new ReArrangeableTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ReArrangeableTextViewHolder) holder, position);
    }

    public void bindItem(@NonNull ReArrangeableTextViewHolder holder, int position) {
        holder.label.setText(items.get(position));
        if(isReArrangeDisabled()){
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
            holder.dragHandle.setVisibility(View.GONE);
        }else{
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.dragHandle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows whenever CommonUtils.isCollectionEmpty is true for the list, so size
        // is read only in the other case.
        return (CommonUtils.isCollectionEmpty((Collection) items) ? 0 : items.size());
    }

    class ReArrangeableTextViewHolder extends RUIReArrangeableRecyclerViewHolder {
        TextView label;
        LinearLayout dragHandle;

        @SuppressLint("ClickableViewAccessibility")
        public ReArrangeableTextViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.text);
            dragHandle = view.findViewById(R.id.handle);
            // Registers this holder's handle with the enclosing adapter as soon as the row is
            // built, before any binding happens.
            ReArrangeableTextAdapter.this.setReArrangeHandle(dragHandle, this);
        }

        @Override
        public void onStateChanged(int state) {
            // Any nonzero state sets the selection background; only state 0 clears it by setting
            // the background to null.
            if (state != 0) {
                label.setBackground(
                        context.getDrawable(R.drawable.availability_side_nav_selection_bg));
            } else {
                label.setBackground(null);
            }
        }
    }
}
