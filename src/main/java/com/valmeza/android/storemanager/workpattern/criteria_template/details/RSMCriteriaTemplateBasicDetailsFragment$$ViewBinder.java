/*
 * Wires RSMCriteriaTemplateBasicDetailsFragment's annotated view fields to the inflated layout
 * through ButterKnife's Finder, and routes view clicks to the matching fragment methods. bind must
 * run after the layout is inflated and before the fields are used; unbind clears the six view
 * references.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMCriteriaTemplateBasicDetailsFragment$$ViewBinder<T extends RSMCriteriaTemplateBasicDetailsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout; the description string
        // names the field and method in that error.
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClickCancel'");
        target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap on save or delete
        // doesn't send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClickSave'");
        target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClick'");
        target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        // editButtonRL is only assigned; no click handler is attached to it.
        target.editButtonRL = finder.castView((View) finder.findRequiredView(source, R.id.editButtonRL, "field 'editButtonRL'"), R.id.editButtonRL, "field 'editButtonRL'");
        // Tapping the template name field calls onClickEmployee, which switches the field into
        // editable mode.
        view = finder.findRequiredView(source, R.id.etTemplateName, "field 'etTemplateName' and method 'onClickEmployee'");
        target.etTemplateName = finder.castView(view, R.id.etTemplateName, "field 'etTemplateName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEmployee();
            }
        });
        // Tapping the staff group field opens the staff group picker through onRotationsClick.
        view = finder.findRequiredView(source, R.id.etStaffGroup, "field 'etStaffGroup' and method 'onRotationsClick'");
        target.etStaffGroup = finder.castView(view, R.id.etStaffGroup, "field 'etStaffGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationsClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.btn_cancel = null;
        target.btn_save = null;
        target.btn_delete = null;
        target.editButtonRL = null;
        target.etTemplateName = null;
        target.etStaffGroup = null;
    }
}
