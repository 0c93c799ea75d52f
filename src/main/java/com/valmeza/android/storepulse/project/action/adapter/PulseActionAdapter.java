/*
 * Shows ActionButton entries as clickable rows, each with a decoded label and at most one of two
 * icons. Subclasses supply onActionClicked and onInfoClicked. Click listeners set up once per
 * holder call these with the button at the holder's current adapter position. A tap on the label
 * or the action icon counts as an action, and a tap on the info icon counts as an info request.
 */
package com.valmeza.android.storepulse.project.action.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.pulse.takeaction.ActionButton;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public abstract class PulseActionAdapter extends RecyclerView.Adapter {

    private List<ActionButton> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        PulseActionViewHolder holder = (PulseActionViewHolder) baseHolder;
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PulseActionAdapter(List<ActionButton> items) {
        this.items = items;
    }

    public PulseActionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new PulseActionViewHolder(layoutInflater.inflate(R.layout.list_item_pulse_action, parent, false));
    }

    public void bindItem(PulseActionViewHolder viewHolder, int position) {
        ActionButton item = items.get(position);
        // Both flags compare case-insensitively with Constants.FLAG_YES. Any other value,
        // including null, counts as not set.
        boolean isActionFinal = Constants.FLAG_YES.equalsIgnoreCase(item.getBtnFinal());
        boolean isInfoFlag = Constants.FLAG_YES.equalsIgnoreCase(item.getBtnInfoFlag());
        // The button name may hold HTML entities, so it is decoded before it is shown.
        viewHolder.text.setText(AppUtils.decodeHtmlText(item.getBtnName()));
        viewHolder.actionIcon.setVisibility(View.VISIBLE);
        // There are three outcomes. An info flag shows only the info icon, whatever the final flag
        // says. A non-final button without an info flag shows only the action icon. A final button
        // without an info flag shows neither icon. Each branch sets both icons, so a recycled
        // holder keeps no icon from its previous row.
        if (isInfoFlag || !isActionFinal) {
            if (isInfoFlag) {
                viewHolder.actionIcon.setVisibility(View.GONE);
                viewHolder.infoIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.actionIcon.setVisibility(View.VISIBLE);
                viewHolder.infoIcon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.actionIcon.setVisibility(View.GONE);
            viewHolder.infoIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This is an inner class, so its listeners can read the adapter's items and call its abstract
     * click methods.
     */
    class PulseActionViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView actionIcon;
        public ImageView infoIcon;

        public PulseActionViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.pulse_action_text);
            actionIcon = (ImageView) view.findViewById(R.id.imageView);
            infoIcon = (ImageView) view.findViewById(R.id.info);
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so the button passed is
                    // whatever sits at the holder's current position.
                    onInfoClicked(items.get(getAdapterPosition()));
                }
            });
            // The label and the action icon share one listener, so tapping either one triggers
            // onActionClicked.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClicked(items.get(getAdapterPosition()));
                }
            };
            text.setOnClickListener(listener);
            actionIcon.setOnClickListener(listener);

        }
    }

    public abstract void onActionClicked(ActionButton actionButton);

    public abstract void onInfoClicked(ActionButton actionButton);
}
