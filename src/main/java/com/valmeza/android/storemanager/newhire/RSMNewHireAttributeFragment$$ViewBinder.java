/*
 * Connects the attribute fragment's two text fields and two buttons to its fields and click
 * handlers through ButterKnife. bind finds each required view in the source and casts it into the
 * matching target field. It then attaches a listener that calls the matching target method. unbind
 * sets the same four fields back to null. bind must therefore run before the target reads those
 * fields.
 */
package com.valmeza.android.storemanager.newhire;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMNewHireAttributeFragment$$ViewBinder<T extends RSMNewHireAttributeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description names both the field and the method, so a failed lookup reports which
        // binding needed this id.
        View view = (View) finder.findRequiredView(source, R.id.tv_attributeName, "field 'tv_attributeName' and method 'onClickAttributeName'");
        target.tv_attributeName = (EditText) finder.castView(view, R.id.tv_attributeName, "field 'tv_attributeName'");
        // The debouncing listener ignores a repeat tap that arrives before the first one is
        // handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAttributeName();
            }
        });
        View attributeValueView = (View) finder.findRequiredView(source, R.id.tv_attributeValue, "field 'tv_attributeValue' and method 'onClickAttributeValue'");
        target.tv_attributeValue = (EditText) finder.castView(attributeValueView, R.id.tv_attributeValue, "field 'tv_attributeValue'");
        attributeValueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAttributeValue();
            }
        });
        View backButtonView = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBackButtonClick'");
        target.btn_back = (Button) finder.castView(backButtonView, R.id.btn_back, "field 'btn_back'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackButtonClick();
            }
        });
        View saveButtonView = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveButtonClick'");
        target.btn_save = (Button) finder.castView(saveButtonView, R.id.btn_save, "field 'btn_save'");
        saveButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveButtonClick();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners stay on the views, which still
     * point at the target.
     */
    @Override
    public void unbind(T target) {
        target.tv_attributeName = null;
        target.tv_attributeValue = null;
        target.btn_back = null;
        target.btn_save = null;
    }
}
