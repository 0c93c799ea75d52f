package com.valmeza.android.storemanager.requestcalendar.model;

import android.view.View;

/**
 * Click on a request calendar filter option row.
 */
public interface RecyclerViewClickListenerForPhone {

    void recyclerViewListClicked(View v, int position, RSMRequestCalendarFilterData item);
}
