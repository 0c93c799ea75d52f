/*
 * Connects the five widgets of a store row to the store holder. bind looks each one up by resource
 * id in the source view, casts it to the field's type and assigns it, and unbind sets the same
 * five fields back to null. The two methods must cover the same fields, because any field still
 * set after unbind keeps its view reachable through the holder.
 */
package com.valmeza.android.storemanager.schedule.abovestore.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMSelectStoreAdapter$RSMStoreViewHolder$$ViewBinder<T extends RSMSelectStoreAdapter.RSMStoreViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.textStore = finder.castView((View) finder.findRequiredView(source, R.id.textStore, "field 'textStore'"), R.id.textStore, "field 'textStore'");
        target.textNoOfOpenShifts = finder.castView((View) finder.findRequiredView(source, R.id.textNoOfOpenShifts, "field 'textNoOfOpenShifts'"), R.id.textNoOfOpenShifts, "field 'textNoOfOpenShifts'");
        // These two layout ids are spelled differently from their fields; the lookup uses the id,
        // and the field name appears only in the failure description.
        target.checkBoxOpenShifts = finder.castView((View) finder.findRequiredView(source, R.id.chekBoxOpenShifts, "field 'checkBoxOpenShifts'"), R.id.chekBoxOpenShifts, "field 'checkBoxOpenShifts'");
        target.checkBoxScheduledShifts = finder.castView((View) finder.findRequiredView(source, R.id.chekBoxSheduledShifts, "field 'checkBoxScheduledShifts'"), R.id.chekBoxSheduledShifts, "field 'checkBoxScheduledShifts'");
        target.RLOpenShiftCount = finder.castView((View) finder.findRequiredView(source, R.id.RLOpenShiftCount, "field 'RLOpenShiftCount'"), R.id.RLOpenShiftCount, "field 'RLOpenShiftCount'");
    }

    @Override
    public void unbind(T target) {
        target.textStore = null;
        target.textNoOfOpenShifts = null;
        target.checkBoxOpenShifts = null;
        target.checkBoxScheduledShifts = null;
        target.RLOpenShiftCount = null;
    }
}
