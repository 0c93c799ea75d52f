/*
 * Connects each field of an availability row holder to its view in the row layout, and later drops
 * those references. ButterKnife.bind, called from the holder's constructor, finds this binder by
 * its name and calls bind once per holder. unbind sets the same nine fields back to null.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAvailabilityDetailsAdapter$RSMViewHolder$$ViewBinder<T extends RSMAvailabilityDetailsAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each assignment pairs a required find by id with a cast to the field's type. The quoted
        // field name only feeds the error raised when the id is absent from the row or the view
        // has another type, so a layout without one of these ids makes binding fail.
        target.mRemoveAvailBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.removeAvailBtn, "field 'mRemoveAvailBtn'"), R.id.removeAvailBtn, "field 'mRemoveAvailBtn'");
        target.mAddAvailBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.addAvailBtn, "field 'mAddAvailBtn'"), R.id.addAvailBtn, "field 'mAddAvailBtn'");
        // The seven toggles are bound from availSun through availSat, the same order in which the
        // holder later gives them dayLabels entries 0 to 6.
        target.availSun = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.availSun, "field 'availSun'"), R.id.availSun, "field 'availSun'");
        target.availMon = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.availMon, "field 'availMon'"), R.id.availMon, "field 'availMon'");
        target.availTue = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.availTue, "field 'availTue'"), R.id.availTue, "field 'availTue'");
        target.availWed = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.availWed, "field 'availWed'"), R.id.availWed, "field 'availWed'");
        target.availThu = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.availThu, "field 'availThu'"), R.id.availThu, "field 'availThu'");
        target.availFri = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.availFri, "field 'availFri'"), R.id.availFri, "field 'availFri'");
        target.availSat = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.availSat, "field 'availSat'"), R.id.availSat, "field 'availSat'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field stops the holder from referring to the row's views. Until
        // bind runs again the fields are null, and any code that touches them throws.
        target.mRemoveAvailBtn = null;
        target.mAddAvailBtn = null;
        target.availSun = null;
        target.availMon = null;
        target.availTue = null;
        target.availWed = null;
        target.availThu = null;
        target.availFri = null;
        target.availSat = null;
    }
}
