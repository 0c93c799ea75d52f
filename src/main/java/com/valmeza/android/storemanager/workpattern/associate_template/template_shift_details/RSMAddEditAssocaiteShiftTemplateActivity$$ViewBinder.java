/*
 * Wires the views of RSMAddEditAssocaiteShiftTemplateActivity for ButterKnife. bind looks up each
 * view by id in the source, casts it to the field's type and stores it on the target. For the
 * save, back and close buttons it also attaches a click listener that calls the matching handler
 * on the target. unbind clears every field that bind sets, so the activity keeps no view
 * references after unbinding.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddEditAssocaiteShiftTemplateActivity$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details.RSMAddEditAssocaiteShiftTemplateActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView reports an error naming the described field (and handler) when the id is
     * not in the layout, and castView checks that the found view has the field's type, so a layout
     * change shows up here at bind time.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.taskRV = (RecyclerView) finder
                .castView((View) finder.findRequiredView(source, R.id.taskRV,
                        "field 'taskRV'"), R.id.taskRV, "field 'taskRV'");
        target.rotationRV = (RecyclerView) finder
                .castView((View) finder.findRequiredView(source, R.id.rotationRV, "field 'rotationRV'"), R.id.rotationRV, "field 'rotationRV'");
        target.btn_cancel_shift = (Button) finder
                .castView((View) finder.findRequiredView(source, R.id.btn_cancel_shift, "field 'btn_cancel_shift'"), R.id.btn_cancel_shift, "field 'btn_cancel_shift'");
        // The same found view gets both the field assignment and its click listener, so the field
        // and the handler always refer to one widget.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_save_shift,
                "field 'btn_save_shift' and method 'onSaveClick'");
        target.btn_save_shift = (Button) finder
                .castView(view, R.id.btn_save_shift,
                        "field 'btn_save_shift'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap on save runs onSaveClick only once and does not send the request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnBack,
                "field 'btnBack' and method 'onBackBtnClick'");
        target.btnBack = (ImageButton) finder.castView(view, R.id.btnBack,
                "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Back and close pass the clicked view on to their handlers, while the save
                // handler takes no argument.
                target.onBackBtnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnTemplateShiftTabClose,
                "field 'btnTemplateShiftTabClose' and method 'onCloseBtnClick'");
        target.btnTemplateShiftTabClose = (ImageButton) finder.castView(view, R.id.btnTemplateShiftTabClose,
                "field 'btnTemplateShiftTabClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseBtnClick(p0);
            }
        });

        target.shiftTemplateNameTV = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.shiftTemplateNameTV, "field 'shiftTemplateNameTV'"), R.id.shiftTemplateNameTV, "field 'shiftTemplateNameTV'");
        target.buttonLL = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.buttonLL, "field 'buttonLL'"), R.id.buttonLL, "field 'buttonLL'");


    }

    /**
     * Nulls exactly the eight fields that bind assigns; the click listeners stay attached to the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        target.taskRV = null;
        target.rotationRV = null;
        target.btn_cancel_shift = null;
        target.btn_save_shift = null;
        target.btnBack = null;
        target.btnTemplateShiftTabClose = null;
        target.shiftTemplateNameTV = null;
        target.buttonLL = null;
    }
}
