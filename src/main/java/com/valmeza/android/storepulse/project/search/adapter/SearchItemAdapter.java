/*
 * Shows the rows of the smart search form, one per SearchKey, choosing each row's holder from the
 * key's code. getItemViewType returns the code, and onCreateViewHolder maps it to a holder and
 * layout. onBindViewHolder hands each holder the shared SearchCriteria, the action listener and
 * its key, so holders read and change the criteria themselves.
 */
package com.valmeza.android.storepulse.project.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.search.callback.SearchActionListener;
import com.valmeza.android.storepulse.project.search.model.SearchCriteria;
import com.valmeza.android.storepulse.project.search.model.SearchKey;
import com.valmeza.android.storepulse.project.search.viewholder.RecyclerViewHolder;
import com.valmeza.android.storepulse.project.search.viewholder.SectionViewHolder;
import com.valmeza.android.storepulse.project.search.viewholder.SmartSearchSelectViewHolder;
import com.valmeza.android.storepulse.project.search.viewholder.SmartSearchTagViewHolder;
import com.valmeza.android.storepulse.project.search.viewholder.SmartSearchViewHolder;
import com.valmeza.android.storepulse.project.search.viewholder.SwitchViewHolder;
import com.valmeza.android.storepulse.project.search.viewholder.TextInputViewHolder;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

/**
 * The rows of the smart search form. Each row's view type is its key's code:
 * 101 application, 102 search text, 103 event tags, 104 ignore case, 105 section header,
 * 106 from date, 107 to date, 108 category list, 109 store selection.
 */
public class SearchItemAdapter extends RecyclerView.Adapter<SmartSearchViewHolder> {

    public static final int TYPE_APPLICATION = 101;
    public static final int TYPE_SEARCH_TEXT = 102;
    public static final int TYPE_EVENT_TAG = 103;
    public static final int TYPE_IGNORE_CASE = 104;
    public static final int TYPE_SECTION = 105;
    public static final int TYPE_FROM_DATE = 106;
    public static final int TYPE_TO_DATE = 107;
    public static final int TYPE_CATEGORY = 108;
    public static final int TYPE_STORE = 109;

    private final ArrayList<SearchKey> items;
    private final SearchCriteria criteria;
    private final SearchActionListener listener;

    public SearchItemAdapter(ArrayList<SearchKey> items, SearchCriteria criteria, SearchActionListener listener) {
        // A null list becomes an empty one, so getItemCount and getItemViewType need no null
        // check.
        this.items = items != null ? items : new ArrayList<SearchKey>(0);
        this.criteria = criteria;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The code is used as the view type, so rows with the same code share recycled holders; a
        // code outside the handled cases falls to the default branch below.
        return items.get(position).getCode();
    }

    @NonNull
    @Override
    public SmartSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Example: code 104 gets the switch holder with smart_search_switch_item; code 106 has no
        // branch of its own and gets the select holder.
        switch (viewType) {
            case TYPE_SEARCH_TEXT:
                return new TextInputViewHolder(inflate(inflater, R.layout.smart_search_text_item, parent), viewType);
            case TYPE_EVENT_TAG:
                return new SmartSearchTagViewHolder(inflate(inflater, R.layout.smart_search_tag_item, parent), viewType);
            case TYPE_IGNORE_CASE:
                return new SwitchViewHolder(inflate(inflater, R.layout.smart_search_switch_item, parent), viewType);
            case TYPE_SECTION:
                return new SectionViewHolder(inflate(inflater, R.layout.smart_search_section_item, parent), viewType);
            case TYPE_CATEGORY:
                return new RecyclerViewHolder(inflate(inflater, R.layout.smart_search_recycler_item, parent), viewType);
            case TYPE_APPLICATION:
            case TYPE_FROM_DATE:
            case TYPE_TO_DATE:
            case TYPE_STORE:
            // The application, both dates, the store selection and any unlisted code all use the
            // select row layout.
            default:
                return new SmartSearchSelectViewHolder(inflate(inflater, R.layout.smart_search_select_item, parent), viewType);
        }
    }

    private static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the layout's params are resolved against it.
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull SmartSearchViewHolder holder, int position) {
        // Every holder receives the same criteria and listener objects, so a change made by one
        // row is seen by the others on their next bind.
        holder.bind(criteria, listener, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
