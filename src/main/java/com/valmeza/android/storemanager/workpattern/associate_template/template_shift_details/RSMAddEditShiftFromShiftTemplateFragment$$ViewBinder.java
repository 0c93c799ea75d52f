/*
 * Finds the shift-template list, its container and the error text in the fragment's view, casts
 * each to its field's type and stores it on the target; unbind sets the same three fields back to
 * null.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAddEditShiftFromShiftTemplateFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details.RSMAddEditShiftFromShiftTemplateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws with the quoted field named, failing the bind rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.shiftTemplateRV, "field 'shiftTemplateRV'");
    target.shiftTemplateRV = finder.castView(view, R.id.shiftTemplateRV, "field 'shiftTemplateRV'");
    view = finder.findRequiredView(source, R.id.listLL, "field 'listLL'");
    target.listLL = finder.castView(view, R.id.listLL, "field 'listLL'");
    view = finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'");
    target.errorMsgTV = finder.castView(view, R.id.errorMsgTV, "field 'errorMsgTV'");
  }

  @Override
  public void unbind(T target) {
    target.shiftTemplateRV = null;
    target.listLL = null;
    target.errorMsgTV = null;
  }
}
