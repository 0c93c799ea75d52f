/*
 * Shows validation errors grouped by question group, one row per group with its name above a
 * nested list of that group's named items. Each bound row gets a new ErrorListAdapter built from
 * the group's questions. The first group's title is coloured red and every other title black.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

import com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionGroup;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.NamedItem;

public class ErrorAdapter  extends RecyclerView.Adapter {
    Context context;
    ArrayList<QuestionGroup> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindErrorViewHolder((ErrorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createErrorViewHolder(parent, viewType);
    }

    public ErrorAdapter(Context context, ArrayList<QuestionGroup> list){
        this.context = context;
        this.items = list;
    }

    public ErrorViewHolder createErrorViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.error_item, parent, false);
        return new ErrorViewHolder(v);
    }

    public void bindErrorViewHolder(ErrorViewHolder holder, int position) {
        // Reads the holder's adapter position instead of the passed position; both point to the
        // same row while the list is not being changed.
        int index = holder.getAdapterPosition();

        QuestionGroup group = items.get(index);
        holder.titleView.setText(group.getName());
        ArrayList<NamedItem> names = group.getQuestions();
        // Only the group at index 0 is shown in red. The else branch sets black again because a
        // recycled holder keeps whatever colour it had last.
        if(index == 0)
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.red));
        else
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
        // An empty or missing item list clears the nested adapter, so a recycled row does not keep
        // showing another group's errors.
        if(!AppUtils.isEmptyList(names)){
            ErrorListAdapter listAdapter = new ErrorListAdapter(context, names);
            holder.errorList.setAdapter(listAdapter);
        } else {
            holder.errorList.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView errorList;

        public ErrorViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.text);
            errorList = (RecyclerView) view.findViewById(R.id.errorList);
            // Each nested list gets its own vertical layout manager, set once when the holder is
            // created, using the adapter's context.
            errorList.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
