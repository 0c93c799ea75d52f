/*
 * Wires the fragment's layout views into its fields and routes taps on the delete button to the
 * fragment's onClickDelete, then drops those view references on unbind. bind looks up each id in
 * source through the Finder and casts the result to the field's declared type; because every
 * lookup is a required one, a missing id stops binding with an error rather than leaving a field
 * null.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateBasicDetailsFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateBasicDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etRotationType, "field 'etRotationType'");
    target.etRotationType = finder.castView(view, R.id.etRotationType, "field 'etRotationType'");
    view = finder.findRequiredView(source, R.id.etRotationValue, "field 'etRotationValue'");
    target.etRotationValue = finder.castView(view, R.id.etRotationValue, "field 'etRotationValue'");
    view = finder.findRequiredView(source, R.id.etEffectiveDate, "field 'etEffectiveDate'");
    target.etEffectiveDate = finder.castView(view, R.id.etEffectiveDate, "field 'etEffectiveDate'");
    view = finder.findRequiredView(source, R.id.etEndDate, "field 'etEndDate'");
    target.etEndDate = finder.castView(view, R.id.etEndDate, "field 'etEndDate'");
    // The description names both the field and the method so an error for a missing delete button
    // covers both uses of that view.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClickDelete'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    // DebouncingOnClickListener ignores a second click posted before the first has been handled,
    // so a double tap opens one confirm dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickDelete();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the old button view.
   */
  @Override public void unbind(T target) {
    target.etRotationType = null;
    target.etRotationValue = null;
    target.etEffectiveDate = null;
    target.etEndDate = null;
    target.btn_delete = null;
  }
}
