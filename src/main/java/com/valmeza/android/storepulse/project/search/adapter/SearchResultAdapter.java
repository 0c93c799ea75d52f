/*
 * Lists the categories of the application chosen in a SearchCriteria, with a check mark on each
 * selected one. Tapping a row edits that criteria's selected categories. The rows are read from
 * the criteria on every count and bind, so they follow its current application without a separate
 * copy.
 */
package com.valmeza.android.storepulse.project.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.search.model.SearchCategory;
import com.valmeza.android.storepulse.project.search.model.SearchCriteria;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

/**
 * The category list of the selected search application. A checked row is a category in the
 * criteria's selection; tapping a row adds or removes it.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.CategoryHolder> {

    private final Context context;
    private final SearchCriteria criteria;

    public SearchResultAdapter(Context context, SearchCriteria criteria) {
        this.context = context;
        this.criteria = criteria;
    }

    private ArrayList<SearchCategory> getCategories() {
        // A null criteria or a null category list gives an empty list, so the adapter shows no
        // rows.
        ArrayList<SearchCategory> categories = criteria != null ? criteria.getApplicationCategory() : null;
        return categories != null ? categories : new ArrayList<SearchCategory>(0);
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.search_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryHolder holder, int position) {
        final SearchCategory category = getCategories().get(position);
        holder.titleView.setText(category.getDescription());
        // INVISIBLE keeps the check mark's space, so titles stay aligned whether or not a row is
        // selected.
        holder.checkView.setVisibility(isSelected(category) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by equality through contains, then redraws only this row at its current
                // adapter position.
                toggle(category);
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    private boolean isSelected(SearchCategory category) {
        // A null selection means nothing is checked.
        return criteria.getSelectedCategory() != null && criteria.getSelectedCategory().contains(category);
    }

    /**
     * Works on a copy: after a reset the selection is the same list as the application categories,
     * and removing from it must not remove the row itself.
     */
    private void toggle(SearchCategory category) {
        ArrayList<SearchCategory> selected = criteria.getSelectedCategory() != null
                ? new ArrayList<>(criteria.getSelectedCategory()) : new ArrayList<SearchCategory>();
        // Example: with selection [A, B], tapping B copies to [A, B], removes B and stores [A];
        // tapping C instead stores [A, B, C].
        if (selected.contains(category)) {
            selected.remove(category);
        } else {
            selected.add(category);
        }
        criteria.setSelectedCategory(selected);
    }

    @Override
    public int getItemCount() {
        // Re-reads the criteria each time.
        return getCategories().size();
    }

    /**
     * Caches the title and check mark views, found once per inflated row.
     */
    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView checkView;

        CategoryHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.dropDownTv);
            checkView = (ImageView) itemView.findViewById(R.id.imgCheckMark);
        }
    }
}
