/*
 * Rows are plain padded text views made in code, so CategoryHolder's label is the whole row. Both
 * lists are kept by reference, so the caller's later edits to either list show only after it
 * notifies the adapter.
 */
package com.valmeza.android.storepulse.project.search.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.project.search.model.SearchCategory;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.List;

/**
 * The search categories to choose from, one row each with its description; the ones already
 * chosen are shown in bold. Tapping a row hands its category to the listener.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.CategoryHolder> {

    public interface OnSearchSelectListener {
        void onStoreSelected(SearchCategory searchParam);
    }

    private final Context context;
    private final List<SearchCategory> categories;
    /**
     * May be null, in which case no row is bold; a row counts as chosen when contains() finds a
     * category equal to it.
     */
    private final List<SearchCategory> selected;
    private OnSearchSelectListener listener;

    public SearchResultAdapter(Context context, List<SearchCategory> categories, List<SearchCategory> selected) {
        this.context = context;
        this.categories = categories;
        this.selected = selected;
    }

    public void setItemClickListener(OnSearchSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new CustomTextView(context);
        int padding = AppUtils.dpToPx(16);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        final SearchCategory category = categories.get(position);
        holder.label.setText(AppUtils.decodeHtmlText(category.getDescription()));
        // The typeface is set both ways because a recycled holder would otherwise keep the bold
        // from the row it showed before.
        holder.label.setTypeface(null, selected != null && selected.contains(category) ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        // A new listener on each bind makes a recycled row report its current category; the
        // listener field is read at click time, so it can be set after the rows are bound.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStoreSelected(category);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return categories == null ? 0 : categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView label;

        CategoryHolder(TextView itemView) {
            super(itemView);
            label = itemView;
        }
    }
}
