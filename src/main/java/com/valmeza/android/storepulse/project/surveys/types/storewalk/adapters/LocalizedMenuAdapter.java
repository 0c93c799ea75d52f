/*
 * Shows a list of string keys as tappable menu rows, each labelled with a name looked up in a
 * shared map from GlobalData, falling back to the key itself when no name is found. A tap hands
 * the raw key, not the shown label, to the subclass through onKeySelected. The keys list is kept
 * by reference and drives the row count, binding and click lookup, so it must not change without
 * notifying the adapter.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.project.response.GroupResponse;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class LocalizedMenuAdapter extends RecyclerView.Adapter<LocalizedMenuAdapter.LocalizedMenuHolder> {

    ArrayList<String> keys;
    /**
     * Read once, when the adapter is built, from the GlobalData entry "45" deserialized as a
     * key-to-GroupItem map, so later changes to that entry are not seen by an existing adapter.
     */
    HashMap<String, GroupResponse.GroupItem> translations = (HashMap<String, GroupResponse.GroupItem>) GlobalData.getInstance().get("45", new TypeToken<HashMap<String, GroupResponse.GroupItem>>() {
    }.getType());

    protected LocalizedMenuAdapter(ArrayList<String> keys) {
        this.keys = keys;
    }

    @Override
    public void onBindViewHolder(LocalizedMenuHolder holder, int position) {
        bindMenuHolder(holder, position);
    }

    @Override
    public LocalizedMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuHolder(parent, viewType);
    }

    public LocalizedMenuHolder createMenuHolder(ViewGroup parent, int viewType) {
        return new LocalizedMenuHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_form_menu, parent, false));
    }

    public void bindMenuHolder(LocalizedMenuHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        final String key = keys.get(pos);

        holder.titleView.setText(translate(key));
    }

    /**
     * Returns the GroupItem's group name when the map is non-empty and has an entry for the key,
     * otherwise the key unchanged; for example key "A1" with no entry is shown as "A1".
     */
    private String translate(final String key) {
        String translation = key;
        if (!AppUtils.isEmptyMap(translations)) {
            final GroupResponse.GroupItem item = translations.get(key);
            if (item != null) {
                translation = item.getGroupName();
            }
        }
        return translation;
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    class LocalizedMenuHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public LocalizedMenuHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            // INVISIBLE hides the expand toggle but keeps its space in the shared row layout.
            itemView.findViewById(R.id.btn_expand_toggle).setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that is being removed or laid out can report NO_POSITION; skipping the
                    // tap then avoids calling keys.get(-1).
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        LocalizedMenuAdapter.this.onKeySelected(keys.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    protected abstract void onKeySelected(String key);
}
