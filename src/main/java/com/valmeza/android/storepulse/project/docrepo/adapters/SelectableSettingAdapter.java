/*
 * A multi-select list over a map of profile permissions, with one row per map key showing the
 * profile name and a tick when the profile is selected. Tapping a row toggles its key in
 * selectedKeys and rebinds only that row. The set comes from setSelectedKeys and is held by
 * reference, so the caller reads the result from its own set. setSelectedKeys must be called
 * before any row binds or is tapped.
 */
package com.valmeza.android.storepulse.project.docrepo.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.docrepo.models.DocumentPermissionResponse;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SelectableSettingAdapter extends RecyclerView.Adapter<SelectableSettingAdapter.SelectableViewHolder> {
    HashMap<String, DocumentPermissionResponse.ProfilePermission> items;
    private HashSet<String> selectedKeys;
    /**
     * Snapshot of the map's key set taken in the constructor. HashMap iteration order is
     * unspecified, so rows are neither sorted nor in insertion order, and keys added to the map
     * later get no row.
     */
    private final ArrayList<String> keys;

    class SelectableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        ImageView tickIcon;
        View undoButton;

        public SelectableViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text_view);
            tickIcon = (ImageView) itemView.findViewById(R.id.iv_tick);
            undoButton = itemView.findViewById(R.id.undo_button);
            undoButton.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The toggle uses the map key, but binding checks the permission's profile id. Ticks
            // therefore track taps only when each key equals its own profile id; for example, key
            // P1 mapping to profile id P1 adds P1 on tap, and the rebind finds it and shows the
            // tick.
            String key = keys.get(getAdapterPosition());
            if (selectedKeys.contains(key)) {
                selectedKeys.remove(key);
            } else {
                selectedKeys.add(key);
            }
            // Rebinding this one row is enough, since each tick depends only on that row's own
            // entry.
            notifyItemChanged(getAdapterPosition());
        }
    }

    @NonNull
    @Override
    public SelectableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return createSelectableViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectableViewHolder viewHolder, int position) {
        bindSetting(viewHolder, position);
    }

    public SelectableSettingAdapter(HashMap<String, DocumentPermissionResponse.ProfilePermission> items) {
        this.items = items;
        keys = new ArrayList<>(items.keySet());
    }

    public SelectableViewHolder createSelectableViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout = inflater.inflate(R.layout.setting_row_item, parent, false);
        return new SelectableViewHolder(layout);
    }

    public void bindSetting(@NonNull SelectableViewHolder holder, int position) {
        DocumentPermissionResponse.ProfilePermission permission = items.get(keys.get(position));
        holder.titleText.setText(permission.getProfileName());
        if (selectedKeys.contains(permission.getProfileId())) {
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tickIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    /**
     * The set is stored without copying; later taps mutate the caller's set directly.
     */
    public void setSelectedKeys(HashSet<String> selectedKeys) {
        this.selectedKeys = selectedKeys;
    }
}
