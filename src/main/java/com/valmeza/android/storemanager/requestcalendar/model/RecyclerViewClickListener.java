package com.valmeza.android.storemanager.requestcalendar.model;

import android.view.View;

/**
 * Click on a request reason row.
 */
public interface RecyclerViewClickListener {

    void recyclerViewListClicked(View v, int position, RSMReasonData reason);
}
