/*
 * Lists document nodes as rows, each showing only the node's name, and passes a tapped row's node
 * to an OnNavigationItemClickListener.
 */
package com.valmeza.android.storepulse.project.docrepo.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.docrepo.models.DocumentNode;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class DocNavigationAdapter extends RecyclerView.Adapter<DocNavigationAdapter.NavigationViewHolder> {
    /**
     * The caller's list is held by reference, not copied, so changes the caller makes show up once
     * the caller notifies this adapter.
     */
    ArrayList<DocumentNode> items;
    OnNavigationItemClickListener listener;

    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createNavigationViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationViewHolder holder, final int position) {
        bindNavigationItem(holder, position);
    }

    /**
     * The listener is called without a null check, so it must be non-null before any row is
     * tapped.
     */
    public DocNavigationAdapter(ArrayList<DocumentNode> items, OnNavigationItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public NavigationViewHolder createNavigationViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout = inflater.inflate(R.layout.doc_navigation_item_layout, parent, false);
        return new NavigationViewHolder(layout);
    }

    public void bindNavigationItem(@NonNull NavigationViewHolder holder, final int position) {
        DocumentNode navigationItem = items.get(position);
        // Only the name is bound, so nodes with the same name look identical in this list.
        holder.titleView.setText(navigationItem.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class NavigationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public NavigationViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.documentText);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The node is read at click time from the holder's current adapter position,
                    // so a row that moved after binding still reports its own node.
                    listener.onItemClick(items.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Implemented by the host to receive the tapped node.
     */
    public interface OnNavigationItemClickListener {
        void onItemClick(DocumentNode node);
    }
}
