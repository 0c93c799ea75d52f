/*
 * Connects the twelve view fields of the open-shift row holder to views in the inflated row, and
 * releases them again. ButterKnife.bind is called from the holder's constructor. It finds this
 * class by its name and calls bind with the row view as the source. Each field is looked up by its
 * resource id, checked against the field's type and then assigned. unbind sets the same twelve
 * fields back to null, so the holder's views must not be touched after unbind until bind runs
 * again.
 */
package com.valmeza.android.storemanager.openshifts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftsAdapter$RSMViewHolder$$ViewBinder<T extends RSMOpenShiftsAdapter.RSMViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The two spacer fields are plain View, so they are assigned without a castView check.
        view = (View) finder.findRequiredView(source, R.id.open_shift_view_left, "field 'mOpenShiftLeftView'");
        target.mOpenShiftLeftView = view;
        view = (View) finder.findRequiredView(source, R.id.open_shift_view_right, "field 'mOpenShiftRightView'");
        target.mOpenShiftRightView = view;
        view = (View) finder.findRequiredView(source, R.id.open_shift_blockLL, "field 'mOpenShiftBlockLL'");
        target.mOpenShiftBlockLL = (LinearLayout) finder.castView(view, R.id.open_shift_blockLL, "field 'mOpenShiftBlockLL'");
        view = (View) finder.findRequiredView(source, R.id.open_shift_block_left_ll, "field 'mOpenShiftLeftLL'");
        target.mOpenShiftLeftLL = (LinearLayout) finder.castView(view, R.id.open_shift_block_left_ll, "field 'mOpenShiftLeftLL'");
        view = (View) finder.findRequiredView(source, R.id.open_shift_block_right_ll, "field 'mOpenShiftRightLL'");
        target.mOpenShiftRightLL = (LinearLayout) finder.castView(view, R.id.open_shift_block_right_ll, "field 'mOpenShiftRightLL'");
        view = (View) finder.findRequiredView(source, R.id.open_shift_view_meal_left, "field 'mLeftBlockTV'");
        target.mLeftBlockTV = (TextView) finder.castView(view, R.id.open_shift_view_meal_left, "field 'mLeftBlockTV'");
        view = (View) finder.findRequiredView(source, R.id.open_shift_view_meal_right, "field 'mRightBlockTV'");
        target.mRightBlockTV = (TextView) finder.castView(view, R.id.open_shift_view_meal_right, "field 'mRightBlockTV'");
        view = (View) finder.findRequiredView(source, R.id.open_shift_task, "field 'mOpenShiftTaskTV'");
        target.mOpenShiftTaskTV = (TextView) finder.castView(view, R.id.open_shift_task, "field 'mOpenShiftTaskTV'");
        view = (View) finder.findRequiredView(source, R.id.open_shift_meal_brk_block, "field 'mOpenShiftMealBrkBlock'");
        target.mOpenShiftMealBrkBlock = (LinearLayout) finder.castView(view, R.id.open_shift_meal_brk_block, "field 'mOpenShiftMealBrkBlock'");
        view = (View) finder.findRequiredView(source, R.id.open_shift_frame, "field 'mOpenShiftFrame'");
        target.mOpenShiftFrame = (LinearLayout) finder.castView(view, R.id.open_shift_frame, "field 'mOpenShiftFrame'");
        view = (View) finder.findRequiredView(source, R.id.shift_note_img, "field 'shift_note_img'");
        target.shift_note_img = (ImageView) finder.castView(view, R.id.shift_note_img, "field 'shift_note_img'");
        view = (View) finder.findRequiredView(source, R.id.shift_responded_img, "field 'shift_responded_img'");
        target.shift_responded_img = (ImageView) finder.castView(view, R.id.shift_responded_img, "field 'shift_responded_img'");
    }

    @Override
    public void unbind(T target) {
        target.mOpenShiftLeftView = null;
        target.mOpenShiftRightView = null;
        target.mOpenShiftBlockLL = null;
        target.mOpenShiftLeftLL = null;
        target.mOpenShiftRightLL = null;
        target.mLeftBlockTV = null;
        target.mRightBlockTV = null;
        target.mOpenShiftTaskTV = null;
        target.mOpenShiftMealBrkBlock = null;
        target.mOpenShiftFrame = null;
        target.shift_note_img = null;
        target.shift_responded_img = null;
    }
}
