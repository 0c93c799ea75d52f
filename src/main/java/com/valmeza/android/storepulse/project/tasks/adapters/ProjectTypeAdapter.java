/*
 * Lists project types in a RecyclerView and leaves the response to a tap to a subclass. The full
 * list stays fixed, and a second, shown list is replaced whenever the filter publishes results.
 * Binding, counting and clicks all read the shown list, while filtering always scans the full one.
 * Rows are plain text views built in code, so no layout file is involved.
 */
package com.valmeza.android.storepulse.project.tasks.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.model.addtask.ProjectType;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The project types a task may be created of, one row each with its title. Tapping a row calls
 * onItemClicked; the filter keeps the types whose title contains the text, ignoring case.
 */
public abstract class ProjectTypeAdapter extends RecyclerView.Adapter<ProjectTypeAdapter.TypeHolder> implements Filterable {

    /**
     * Keeps the caller's list without copying it, so later changes to it are seen by the next
     * filter run.
     */
    private final List<ProjectType> allItems;
    private List<ProjectType> shownItems;

    public ProjectTypeAdapter(List<ProjectType> items) {
        // A null list becomes empty, so the filter loop and the count never meet null.
        this.allItems = items == null ? new ArrayList<ProjectType>() : items;
        // Starts as a copy, so that replacing the shown list never alters allItems.
        this.shownItems = new ArrayList<>(allItems);
    }

    public abstract void onItemClicked(ProjectType projectType);

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new CustomTextView(parent.getContext());
        int padding = AppUtils.dpToPx(16);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        final ProjectType projectType = shownItems.get(position);
        holder.titleView.setText(AppUtils.decodeHtmlText(projectType.getTitle()));
        // A new listener is attached on each bind and captures the final item, so a recycled row
        // reports the type it now shows.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(projectType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<ProjectType> matches = new ArrayList<>();
                // The query is lowercased, and a null or empty query keeps every item. For
                // example, "Aud" becomes "aud" and matches the title "Store Audit".
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                for (ProjectType item : allItems) {
                    // Titles are decoded the same way as on screen, so matching follows what the
                    // user sees. An item without a title becomes "" and matches only an empty
                    // query.
                    String title = item.getTitle() == null ? "" : AppUtils.decodeHtmlText(item.getTitle()).toLowerCase();
                    if (text.isEmpty() || title.contains(text)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs performFiltering off the main thread and this method on it, so
                // swapping the list and redrawing every row happen on the UI thread.
                shownItems = (List<ProjectType>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        TypeHolder(TextView itemView) {
            super(itemView);
            titleView = itemView;
        }
    }
}
