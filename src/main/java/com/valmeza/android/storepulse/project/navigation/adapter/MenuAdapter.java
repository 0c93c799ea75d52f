/*
 * Each MenuItem2 maps to one of two holder kinds. getItemViewType returns 0 for separators and 1
 * for every other row, and onCreateViewHolder inflates the separator layout or an EntryHolder from
 * it. onBindViewHolder fills only EntryHolders, working out the title colour, subtitle, icon and
 * arrow from the item. The list given to the constructor is held as is, and getItems hands back
 * that same list. Taps go from EntryHolder to the one listener set by setOnItemClickListener.
 */
package com.valmeza.android.storepulse.project.navigation.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.navigation.model.MenuItem2;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * The More menu: separators and entries with an optional icon, a title, a value and an arrow. Link
 * entries show their title in the accent colour, the logout entry in red. A tap on an entry reports
 * its type, position and data.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MenuItem2> items;
    private OnItemClickListener listener;

    public MenuAdapter(List<MenuItem2> items) {
        this.items = items;
    }

    public List<MenuItem2> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The profile header (viewType 0), the entries and logout all share the entry layout; only
        // VIEW_SEPARATOR rows get the separator.
        return items.get(position).getViewType() == MenuItem2.VIEW_SEPARATOR ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            // A separator has nothing to bind, so an empty anonymous holder is enough.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.about_section_seperator, parent, false)) {
            };
        }
        return new EntryHolder(inflater.inflate(R.layout.item_more_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof EntryHolder)) {
            return;
        }
        EntryHolder entry = (EntryHolder) holder;
        MenuItem2 item = items.get(position);
        entry.titleView.setText(item.getTitle());
        // Colour precedence: logout red beats the link accent, which beats the item's own colour;
        // a colour of 0 falls back to black. For example, a link item with a blue colour set still
        // shows in the accent colour.
        int titleColor = item.getColor() != 0 ? item.getColor() : Color.BLACK;
        if (item.getViewType() == 4) {
            titleColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.red);
        } else if (item.isLinkStyle()) {
            titleColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent);
        }
        entry.titleView.setTextColor(titleColor);
        entry.subTitleView.setText(item.getSubTitle());
        // A null or empty subtitle removes the value view from the layout.
        entry.subTitleView.setVisibility(item.getSubTitle() == null || item.getSubTitle().isEmpty() ? View.GONE : View.VISIBLE);
        // An icon of 0 means no icon.
        if (item.getIcon() != 0) {
            entry.iconView.setVisibility(View.VISIBLE);
            entry.iconView.setImageResource(item.getIcon());
        } else {
            entry.iconView.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the arrow's space whether or not the arrow shows.
        entry.arrowView.setVisibility(item.isShowArrow() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * This is an inner class so it can read the adapter's listener and items.
     */
    class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconView, arrowView;
        TextView titleView, subTitleView;

        EntryHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivIcon);
            arrowView = itemView.findViewById(R.id.arrowView);
            titleView = itemView.findViewById(R.id.mTvTitle);
            subTitleView = itemView.findViewById(R.id.mTvDesc);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The position is read again at tap time because rows may have moved since binding.
            // NO_POSITION is skipped, and so are rows with type 0.
            if (listener != null && position != RecyclerView.NO_POSITION && items.get(position).getType() != 0) {
                MenuItem2 item = items.get(position);
                listener.onItemClick(item.getType(), position, item.getData());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int type, int position, Object data);
    }
}
