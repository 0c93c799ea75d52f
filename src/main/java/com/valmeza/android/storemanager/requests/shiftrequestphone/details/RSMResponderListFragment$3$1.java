package com.valmeza.android.storemanager.requests.shiftrequestphone.details;

import android.content.Context;

import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAdvShiftAssignData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * Action sheet for a single responder. Buttons are added with indexes 0, 1 and 2 in list order.
 * The first two call the server, and the last, built with false instead of true, only closes the
 * sheet.
 */
class RSMResponderListFragment$3$1 extends ActionSheet {
    RSMResponderListFragment$3$1(RSMResponderListFragment$3 listener, Context context, RSMAdvShiftAssignData data) {
        super(building(listener, context));
        this.listener = listener;
        this.data = data;
    }

    /** ActionSheet's constructor adds the buttons before this one sets its fields: they read the listener kept here. */
    private static RSMResponderListFragment$3 building;

    private static Context building(RSMResponderListFragment$3 listener, Context context) {
        building = listener;
        return context;
    }

    @Override
    public void addButtons(List<ActionSheetButton> buttons) {
        buttons.add(new ActionSheetButton(building.fragment.getContext(), building.fragment
                .getString(R.string.R_1000000000116), 0, true, new RSMResponderListFragment$3$1$1(this)));
        buttons.add(new ActionSheetButton(building.fragment.getContext(), building.fragment.getString(R.string
                .R_1000000000085), 1, true, new RSMResponderListFragment$3$1$2(this)));
        buttons.add(new ActionSheetButton(building.fragment.getContext(), building.fragment.getString(R.string.R_1000000000107), 2,
                false, new RSMResponderListFragment$3$1$3(this)));
    }

    final RSMResponderListFragment$3 listener;
    final RSMAdvShiftAssignData data;
}
