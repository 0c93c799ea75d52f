/*
 * Base holder for the search-form rows. It keeps the context from the item view and holds fields
 * for the bound criteria, listener and view type that subclasses fill in.
 */
package com.valmeza.android.storepulse.project.search.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.search.callback.SearchActionListener;
import com.valmeza.android.storepulse.project.search.model.SearchCriteria;
import com.valmeza.android.storepulse.project.search.model.SearchKey;
import com.valmeza.android.storepulse.util.AppLogger;

public class SmartSearchViewHolder extends RecyclerView.ViewHolder {

    Context context;
    protected SearchCriteria criteria;
    protected SearchActionListener listener;
    protected SearchActionListener filterListener;
    int viewType;

    SmartSearchViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    /**
     * The default bind only logs an error and binds nothing, so a row type that does not override
     * it shows its layout unbound.
     */
    public void bind(SearchCriteria criteria, SearchActionListener listener,SearchKey key) {
        AppLogger.error("BaseSmartSearchViewHolder","configureHolder not implemented");
    }
}
