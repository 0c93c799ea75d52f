/*
 * Shows smart search results as a flat list in which each expanded result is followed by its
 * children. results holds the top-level items, buildRows flattens them into rows, and every count
 * and bind reads rows. Expanding a result or adding a page rebuilds rows and refreshes the whole
 * list. Subclasses supply onItemClick, which receives the tapped result or child.
 */
package com.valmeza.android.storepulse.project.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.search.model.SearchCategory;
import com.valmeza.android.storepulse.project.search.model.SearchData;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart search results. A result with a child list can be expanded to show its children right
 * below it; tapping any row hands it to onItemClick. The category label comes from the search
 * parameters, the matched text is shown only for a text search and the tags only for a tag search.
 */
public abstract class SearchResultAdapter2 extends RecyclerView.Adapter<SearchResultAdapter2.ResultHolder> {

    /**
     * Top-level results only; held as a copy, so appended pages do not change the caller's list.
     */
    private final List<SearchData> results;
    /** The rows on screen: the results with the children of every expanded result after it. */
    private final List<SearchData> rows = new ArrayList<>();
    /**
     * May be null; categories are then shown by their raw value.
     */
    private final ArrayList<SearchCategory> searchParams;
    /**
     * These two flags decide whether the matched text and the tag list are shown.
     */
    private final boolean hasSearchText;
    private final boolean hasEventTags;

    public SearchResultAdapter2(List<SearchData> results, ArrayList<SearchCategory> searchParams, boolean hasSearchText, boolean hasEventTags) {
        this.results = results != null ? new ArrayList<>(results) : new ArrayList<SearchData>();
        this.searchParams = searchParams;
        this.hasSearchText = hasSearchText;
        this.hasEventTags = hasEventTags;
        // rows must be built before the first count, because getItemCount reads it.
        buildRows();
    }

    public abstract void onItemClick(SearchData model);

    /**
     * Appends a further page of results.
     */
    public void addItems(List<SearchData> items) {
        // A null or empty page changes nothing and triggers no refresh.
        if (!AppUtils.isEmptyList(items)) {
            results.addAll(items);
            buildRows();
            notifyDataSetChanged();
        }
    }

    /**
     * Example: results [R1, R2] with R1 expanded and children [c1, c2] give rows [R1, c1, c2, R2];
     * collapsing R1 gives [R1, R2]. An expanded result with no children adds nothing.
     */
    private void buildRows() {
        rows.clear();
        for (SearchData data : results) {
            rows.add(data);
            if (data.isExpanded() && !AppUtils.isEmptyList(data.getChildList())) {
                rows.addAll(data.getChildList());
            }
        }
    }

    private boolean isChild(SearchData data) {
        // A row is a child when it is not among the top-level results, compared with equals.
        return !results.contains(data);
    }

    /**
     * The description of the search parameter whose key matches the result's category, or the
     * category itself when no parameter matches.
     */
    private String getCategoryLabel(SearchData data) {
        // The transaction category wins unless it is null or empty; otherwise the form category is
        // used.
        String category = !AppUtils.isEmptyOrNull(data.getTxnCategory()) ? data.getTxnCategory() : data.getFrmCategory();
        if (searchParams != null && category != null) {
            for (SearchCategory param : searchParams) {
                // Matched case-insensitively; e.g. category "task" with a parameter keyed "TASK"
                // shows that parameter's description.
                if (category.equalsIgnoreCase(param.getKey())) {
                    return param.getDescription();
                }
            }
        }
        return category;
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ResultHolder holder, int position) {
        final SearchData data = rows.get(position);
        // Feed results show the feed title and description, others the entity name and
        // description.
        boolean isFeed = data.hasFeedKey();
        holder.titleView.setText(AppUtils.decodeHtmlText(isFeed ? data.getFeedTitle() : data.getEntityName()));
        String description = isFeed ? data.getFeedDescription() : data.getEntityDescription();
        setText(holder.descriptionView, description != null ? AppUtils.decodeHtmlText(description) : null);
        setText(holder.typeView, getCategoryLabel(data));
        setText(holder.statusView, data.getFormStatus());
        setText(holder.searchTextView, hasSearchText ? data.getSearchParam() : null);
        setText(holder.tagView, hasEventTags ? data.getTagList() : null);

        // Children are indented and never expandable themselves.
        boolean child = isChild(data);
        // Left padding is set on every bind, so a recycled holder moves between the child indent
        // and its original padding, captured in basePaddingLeft.
        holder.itemView.setPadding(child ? AppUtils.dpToPx(24) : holder.basePaddingLeft, holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        if (!child && !AppUtils.isEmptyList(data.getChildList())) {
            holder.expandView.setVisibility(View.VISIBLE);
            // The arrow is rotated 180 degrees while expanded.
            holder.expandView.setRotation(data.isExpanded() ? 180 : 0);
            holder.expandView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.setExpanded(!data.isExpanded());
                    // The row count changes, so rows are rebuilt and the whole list is refreshed
                    // rather than one item.
                    buildRows();
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.expandView.setVisibility(View.GONE);
            // Clearing the click listener keeps a recycled holder from toggling a result it no
            // longer shows.
            holder.expandView.setOnClickListener(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(data);
            }
        });
    }

    private static void setText(TextView view, String text) {
        // A null view means the layout has no such field, so it is skipped.
        if (view == null) {
            return;
        }
        // Empty or null text hides the view instead of leaving a blank line.
        if (AppUtils.isEmptyOrNull(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the visible rows, children of expanded results included.
        return rows.size();
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView descriptionView;
        final TextView typeView;
        final TextView statusView;
        final TextView searchTextView;
        final TextView tagView;
        final ImageView expandView;
        final int basePaddingLeft;

        ResultHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);
            searchTextView = (TextView) itemView.findViewById(R.id.tvSearchText);
            tagView = (TextView) itemView.findViewById(R.id.tvTagList);
            expandView = (ImageView) itemView.findViewById(R.id.ivExpand);
            basePaddingLeft = itemView.getPaddingLeft();
        }
    }
}
