/*
 * Row with a switch that mirrors and edits the ignore-case flag of the bound criteria.
 */
package com.valmeza.android.storepulse.project.search.viewholder;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.valmeza.android.storepulse.project.search.model.SearchCriteria;
import com.valmeza.android.storepulse.project.search.model.SearchKey;
import com.valmeza.android.storepulse.project.search.callback.SearchActionListener;
import com.reflexisinc.reflexissm41.R;

public class SwitchViewHolder extends SmartSearchViewHolder {

    private SwitchCompat ignoreCaseSwitch;

    public SwitchViewHolder(View itemView, int viewType) {
        super(itemView);

        this.viewType = viewType;

        ignoreCaseSwitch = itemView.findViewById(R.id.ignoreCase);
    }

    @Override
    public void bind(SearchCriteria criteria, SearchActionListener listener, SearchKey key) {
        this.criteria = criteria;
        this.listener = listener;
        // The check state is set before this bind's listener is attached. A listener left from an
        // earlier bind may fire, but it writes through the holder's criteria field, which already
        // points at the new criteria, so it stores the value just read.
        ignoreCaseSwitch.setChecked(criteria.isIgnoreCase());
        ignoreCaseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SwitchViewHolder.this.criteria.setIgnoreCase(isChecked);
            }
        });
    }
}
