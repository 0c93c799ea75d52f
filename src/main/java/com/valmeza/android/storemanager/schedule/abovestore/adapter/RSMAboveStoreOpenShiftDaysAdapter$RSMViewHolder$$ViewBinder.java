/*
 * Connects the seven view fields of the open-shift day row holder to views in the inflated row,
 * and releases them again. bind looks up each view by resource id in the source and casts it to
 * the field's type, and unbind sets the same seven fields back to null.
 */
package com.valmeza.android.storemanager.schedule.abovestore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * View binder for the above store day shift view holder
 */
public class RSMAboveStoreOpenShiftDaysAdapter$RSMViewHolder$$ViewBinder<T extends RSMAboveStoreOpenShiftDaysAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Bind.
     *
     * @param finder the finder
     * @param target the target
     * @param source the source
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each find is followed at once by the cast into
        // its field.
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted field text
        // names the missing field in that error.
        view = finder.findRequiredView(source, R.id.textViewStartTime, "field 'textViewStartTime'");
        target.textViewStartTime = finder.castView(view, R.id.textViewStartTime, "field 'textViewStartTime'");
        view = finder.findRequiredView(source, R.id.textViewEndTime, "field 'textViewEndTime'");
        target.textViewEndTime = finder.castView(view, R.id.textViewEndTime, "field 'textViewEndTime'");
        view = finder.findRequiredView(source, R.id.textViewEffectiveTaskId, "field 'textViewEffectiveTaskId'");
        target.textViewEffectiveTaskId = finder.castView(view, R.id.textViewEffectiveTaskId, "field 'textViewEffectiveTaskId'");
        view = finder.findRequiredView(source, R.id.img_responder, "field 'imgResponder'");
        target.imgResponder = finder.castView(view, R.id.img_responder, "field 'imgResponder'");
        view = finder.findRequiredView(source, R.id.img_notes, "field 'imgNotes'");
        target.imgNotes = finder.castView(view, R.id.img_notes, "field 'imgNotes'");
        view = finder.findRequiredView(source, R.id.img_alert, "field 'imgAlert'");
        target.imgAlert = finder.castView(view, R.id.img_alert, "field 'imgAlert'");
        // The clickable container is bound last; the adapter attaches its shift click listener to
        // it.
        view = finder.findRequiredView(source, R.id.ll_open_shift_data, "field 'llOpenShiftData'");
        target.llOpenShiftData = finder.castView(view, R.id.ll_open_shift_data, "field 'llOpenShiftData'");
    }

    /**
     * Unbind.
     *
     * @param target the target
     */
    @Override
    public void unbind(final T target) {
        // Clearing all seven fields means the holder no longer holds the row views after
        // unbinding.
        target.textViewStartTime = null;
        target.textViewEndTime = null;
        target.textViewEffectiveTaskId = null;
        target.imgResponder = null;
        target.imgNotes = null;
        target.imgAlert = null;
        target.llOpenShiftData = null;
    }
}
