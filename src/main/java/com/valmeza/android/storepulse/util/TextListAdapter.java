/*
 * Shows a list of strings in a RecyclerView, one simple text row per item. The framework callbacks
 * delegate to createHolder and bindHolder, which inflate the row layout and set each row's label.
 */
package com.valmeza.android.storepulse.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class TextListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Held by reference, and getItemCount reads its current size.
     */
    ArrayList<String> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only LabelViewHolder instances.
        bindHolder((LabelViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TextListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public LabelViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_view, parent, false));
    }

    public void bindHolder(final LabelViewHolder holder, int pos) {
        // The item is picked by the holder's adapter position rather than by the pos argument.
        int position = holder.getAdapterPosition();
        holder.label.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public LabelViewHolder(View v) {
            super(v);
            label = (TextView) v.findViewById(R.id.tvLabel);
        }
    }
}
