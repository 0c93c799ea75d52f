/*
 * Search-form row holding a nested vertical RecyclerView. Its divider and layout manager are set
 * once in the constructor, while bind hands it a SearchResultAdapter built from the current
 * criteria.
 */
package com.valmeza.android.storepulse.project.search.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.search.adapter.SearchResultAdapter;
import com.valmeza.android.storepulse.project.search.callback.SearchActionListener;
import com.valmeza.android.storepulse.project.search.model.SearchCriteria;
import com.valmeza.android.storepulse.project.search.model.SearchKey;
import com.reflexisinc.reflexissm41.R;

public class RecyclerViewHolder extends SmartSearchViewHolder {
    private RecyclerView recyclerView;

    public RecyclerViewHolder(View itemView, int viewType) {
        super(itemView);

        this.viewType = viewType;
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void bind(SearchCriteria criteria, SearchActionListener listener, SearchKey key) {
        this.criteria = criteria;
        this.listener = listener;
        // The list is shown only when criteria and its application categories are non-null; an
        // empty category list still shows it.
        if (criteria != null && criteria.getApplicationCategory() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is created on every bind, so the nested list always reflects the
            // criteria of the latest bind.
            recyclerView.setAdapter(new SearchResultAdapter(context, criteria));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
