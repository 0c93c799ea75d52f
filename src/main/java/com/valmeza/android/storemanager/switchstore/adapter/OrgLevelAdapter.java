/*
 * Lists org levels in a RecyclerView with a single-choice mark that can be toggled off. The
 * adapter keeps the selected level number and shows the mark on any row whose level matches it.
 * Each tap updates that number, redraws every row and reports the new value to the listener, which
 * gets 0 after a deselect.
 */
package com.valmeza.android.storemanager.switchstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.login.model.RSMUnitOrgLevelDAO;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class OrgLevelAdapter extends RecyclerView.Adapter<OrgLevelAdapter.OrgLevelViewHolder> {

    private LayoutInflater inflater;
    private List<RSMUnitOrgLevelDAO> items;
    /**
     * Holds an org level value, not a row position, so several rows with the same level would all
     * show the mark.
     */
    private int selectedLevel;
    private OrgLevelListener listener;

    public OrgLevelAdapter(Context context, int selectedItem, List<RSMUnitOrgLevelDAO> items, OrgLevelListener listener) {
        this.items = items;
        this.selectedLevel = selectedItem;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public OrgLevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new OrgLevelViewHolder(inflater.inflate(R.layout.item_org_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrgLevelViewHolder holder, final int position) {
        final RSMUnitOrgLevelDAO item = items.get(position);
        holder.labelView.setText(item.getDescription());
        if (item.getUnitOrgLevel() == selectedLevel) {
            holder.selectedIconView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the labels stay aligned
            // whether or not a row is marked.
            holder.selectedIconView.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the marked level clears it to 0, and tapping any other row selects that
                // row's level. With selectedLevel 3, a tap on a level-3 row sends 0, while a tap
                // on a level-5 row sends 5.
                if (items.get(position).getUnitOrgLevel() == selectedLevel) {
                    selectedLevel = 0;
                } else {
                    selectedLevel = items.get(position).getUnitOrgLevel();
                }
                // A full refresh is needed so the old marked row loses its icon as well as the new
                // row gaining it.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onOrgLevelSelected(selectedLevel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class OrgLevelViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;
        ImageView selectedIconView;

        OrgLevelViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.filterText);
            selectedIconView = itemView.findViewById(R.id.selectedImage);
        }
    }

    public interface OrgLevelListener {
        void onOrgLevelSelected(int selectedLevel);
    }
}
