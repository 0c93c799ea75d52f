/*
 * Renders a form as a list of ListItem rows of mixed kinds. Each item's getType() value doubles as
 * its RecyclerView view type. onCreateViewHolder maps that value to a layout and a BaseViewHolder
 * subclass, and onBindViewHolder hands the item to holder.bind to fill in. Most field views are
 * built through FormViewBuilder, while the separator and attachment rows are inflated directly.
 */
package com.valmeza.android.storepulse.project.s.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.schedule.FormViewBuilder;
import com.valmeza.android.storepulse.project.schedule.model.ListItem;
import com.valmeza.android.storepulse.project.schedule.view.AttachmentViewHolder;
import com.valmeza.android.storepulse.project.schedule.view.BaseViewHolder;
import com.valmeza.android.storepulse.project.schedule.view.DateViewHolder;
import com.valmeza.android.storepulse.project.schedule.view.PriorityViewHolder;
import com.valmeza.android.storepulse.project.schedule.view.SelectionViewHolder;
import com.valmeza.android.storepulse.project.schedule.view.SwitchViewHolder;
import com.valmeza.android.storepulse.project.schedule.view.TitleViewHolder;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class FieldAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private ArrayList<ListItem> items;

    public FieldAdapter(ArrayList<ListItem> items) {
        this.items = items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a plain separator, 1 a title edit field, 2 a date field, 6 a switch, 7 an
        // attachment row and 13 a priority field. Types 3, 4, 5, 8 to 12 and 14 all share the
        // selection layout. For example, an item of type 9 gets a SelectionViewHolder built on
        // selection_field.
        switch (viewType) {
            case 0:
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.about_section_seperator, parent, false));
            case 1:
                return new TitleViewHolder(new FormViewBuilder(R.layout.edit_field).build(parent));
            case 2:
                return new DateViewHolder(new FormViewBuilder(R.layout.date_field).build(parent));
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
                return new SelectionViewHolder(new FormViewBuilder(R.layout.selection_field).build(parent));
            case 6:
                return new SwitchViewHolder(new FormViewBuilder(R.layout.switch_field).build(parent));
            case 7:
                return new AttachmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_field, parent, false));
            case 13:
                return new PriorityViewHolder(new FormViewBuilder(R.layout.priority_field).build(parent));
            // Types outside 0 to 14 produce no holder, so every ListItem type must be one of the
            // values above.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ListItem item = items.get(holder.getAdapterPosition());
        // The holder subclass chosen for the item's type decides how that item is displayed.
        holder.bind(item);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type, which ties each row to a case in
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return items != null ? items.size() : 0;
    }
}
