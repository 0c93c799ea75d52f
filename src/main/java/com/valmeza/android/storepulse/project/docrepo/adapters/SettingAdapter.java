/*
 * A single-choice list of document languages that shows each display name and ticks the one whose
 * key equals selectedKey, ignoring case. Taps are passed to an OnSettingClickListener, and the
 * adapter does not change selectedKey itself, so the tick stays put until the host supplies a new
 * adapter.
 */
package com.valmeza.android.storepulse.project.docrepo.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.docrepo.models.DocumentLanguage;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {
    /**
     * Fixed at construction and compared against each language key on every bind.
     */
    private String selectedKey;
    private ArrayList<DocumentLanguage> items;
    private OnSettingClickListener listener;

    public interface OnSettingClickListener {
        void onSettingClick(DocumentLanguage setting);
    }

    class SettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        ImageView tickIcon;
        View undoButton;

        public SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text_view);
            tickIcon = (ImageView) itemView.findViewById(R.id.iv_tick);
            undoButton = itemView.findViewById(R.id.undo_button);
            undoButton.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Called without a null check, with the language at the holder's current adapter
            // position.
            listener.onSettingClick(items.get(getAdapterPosition()));
        }
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return createSettingViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder viewHolder, int position) {
        bindSetting(viewHolder, position);
    }

    public SettingAdapter(ArrayList<DocumentLanguage> items, String selectedKey, OnSettingClickListener listener) {
        this.items = items;
        this.selectedKey = selectedKey;
        this.listener = listener;
    }

    public SettingViewHolder createSettingViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Shares setting_row_item with the selectable list; the undo button it contains is hidden
        // in the holder.
        View layout = inflater.inflate(R.layout.setting_row_item, parent, false);
        return new SettingViewHolder(layout);
    }

    public void bindSetting(@NonNull SettingViewHolder holder, int position) {
        DocumentLanguage setting = items.get(position);
        holder.titleText.setText(setting.getDisplayName());
        // getKey must be non-null because equalsIgnoreCase is called on it, and a null selectedKey
        // never matches. For example, selectedKey EN_us ticks the item whose key is en_US.
        if (setting.getKey().equalsIgnoreCase(selectedKey)) {
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tickIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
