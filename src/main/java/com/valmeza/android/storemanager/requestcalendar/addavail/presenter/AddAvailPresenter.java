package com.valmeza.android.storemanager.requestcalendar.addavail.presenter;

import android.content.Context;

import com.valmeza.android.storemanager.requestcalendar.addavail.network.AvailabilityApi;

/**
 * The add-availability screen's server calls: those of {@link AvailabilityApi}.
 */
public class AddAvailPresenter extends AvailabilityApi {

    public AddAvailPresenter(Context context) {
        super(context);
    }
}
