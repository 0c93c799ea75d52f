/*
 * Displays ProfileDept entries as tappable rows titled by profile name and forwards the tapped
 * entry to the subclass's onItemSelected. The adapter keeps the caller's list by reference, so the
 * count, binding and click lookup all follow its current contents and it must change only with
 * matching adapter notifications.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.models.ProfileDept;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public abstract class SurveyItemAdapter extends RecyclerView.Adapter<SurveyItemAdapter.SurveyItemHolder> {

    Context context;
    ArrayList<ProfileDept> items;

    public SurveyItemAdapter(Context context, ArrayList<ProfileDept> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(SurveyItemHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public SurveyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Inflates the shared menu row with the adapter's stored context; attach is false because
     * RecyclerView adds the view to the parent itself.
     */
    public SurveyItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SurveyItemHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_form_menu, parent, false));
    }

    /**
     * Resolves the item from the holder's adapter position and shows only its profile name.
     */
    public void bindItemHolder(SurveyItemHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        final ProfileDept item = items.get(pos);

        holder.titleView.setText(item.getProfileName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SurveyItemHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public SurveyItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            // Hides the expand toggle while keeping its space in the row.
            itemView.findViewById(R.id.btn_expand_toggle).setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against NO_POSITION, which a row can report while it is being
                    // removed, so the lookup never uses -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        SurveyItemAdapter.this.onItemSelected(items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public abstract void onItemSelected(ProfileDept item);
}
