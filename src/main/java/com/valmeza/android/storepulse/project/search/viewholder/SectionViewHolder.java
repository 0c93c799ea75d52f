/*
 * Header row for the search form: the constructor shows the section layout and hides the card, and
 * bind only writes the key's label as the title.
 */
package com.valmeza.android.storepulse.project.search.viewholder;

import android.view.View;
import android.widget.TextView;

import com.valmeza.android.storepulse.project.search.callback.SearchActionListener;
import com.valmeza.android.storepulse.project.search.model.SearchCriteria;
import com.valmeza.android.storepulse.project.search.model.SearchKey;
import com.reflexisinc.reflexissm41.R;

public class SectionViewHolder extends SmartSearchViewHolder {

    private final View cardView;
    private final View sectionLayout;
    private TextView sectionTitle;

    public SectionViewHolder(View itemView, int viewType) {
        super(itemView);

        this.viewType = viewType;
        sectionLayout = itemView.findViewById(R.id.sectionViewLayout);
        sectionTitle = itemView.findViewById(R.id.tvSection);
        cardView = itemView.findViewById(R.id.cardView);

        sectionLayout.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.GONE);
    }

    @Override
    public void bind(SearchCriteria criteria, SearchActionListener listener,SearchKey key) {
        // Criteria and listener are ignored here; key must be non-null, and a key built without a
        // label shows an empty title.
        sectionTitle.setText(key.getLabel());
    }
}
