/*
 * Shows WalkData entries in rows built by ProjectTaskViewHolder, which does the drawing; this
 * adapter only inflates the violation row layout and hands each item over with a label and a
 * details flag fixed at construction. It sets no click handling itself.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valmeza.android.storepulse.project.surveys.responder.holders.ProjectTaskViewHolder;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class ViolationListAdapter extends RecyclerView.Adapter<ProjectTaskViewHolder> {

    private Context context;
    private ArrayList<WalkData> items;
    private Gson gson = new Gson();
    private boolean showDetails;
    private String label;

    /**
     * The label and showDetails apply to every row alike, and as the fields are private with no
     * setters, changing them needs a new adapter.
     */
    public ViolationListAdapter(Context context, ArrayList<WalkData> items, String label, boolean showDetails) {
        this.context = context;
        this.items = items;
        this.label = label;
        this.showDetails = showDetails;
    }

    @Override
    public void onBindViewHolder(ProjectTaskViewHolder holder, int position) {
        bindViolationHolder(holder, position);
    }

    @Override
    public ProjectTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViolationHolder(parent, viewType);
    }

    public ProjectTaskViewHolder createViolationHolder(ViewGroup parent, int viewType) {
        return new ProjectTaskViewHolder(context, LayoutInflater.from(context)
                .inflate(R.layout.item_violation_list, parent, false));
    }

    public void bindViolationHolder(ProjectTaskViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        final WalkData task = items.get(pos);

        // Passes the item at the holder's adapter position together with the fixed label, the
        // details flag and a constant true, the same for every row.
        holder.bind(task, this.label, showDetails, true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
