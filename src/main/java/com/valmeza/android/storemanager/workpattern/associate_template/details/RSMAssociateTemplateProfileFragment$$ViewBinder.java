/*
 * Looks up the profile fragment's four EditText views by id in the bound source and assigns them
 * to its fields; unbind sets all four back to null.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateProfileFragment$$ViewBinder<T extends RSMAssociateTemplateProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description if the id is missing, so a layout
    // lacking any of these ids stops binding at that view.
    target.etContact = finder.castView((View) finder.findRequiredView(source, R.id.etContact, "field 'etContact'"), R.id.etContact, "field 'etContact'");
    target.etJobTitle = finder.castView((View) finder.findRequiredView(source, R.id.etJobTitle, "field 'etJobTitle'"), R.id.etJobTitle, "field 'etJobTitle'");
    target.etStaffGroup = finder.castView((View) finder.findRequiredView(source, R.id.etStaffGroup, "field 'etStaffGroup'"), R.id.etStaffGroup, "field 'etStaffGroup'");
    target.etAlternateContact = finder.castView((View) finder.findRequiredView(source, R.id.etAlternateContact, "field 'etAlternateContact'"), R.id.etAlternateContact, "field 'etAlternateContact'");
  }

  @Override public void unbind(T target) {
    target.etContact = null;
    target.etJobTitle = null;
    target.etStaffGroup = null;
    target.etAlternateContact = null;
  }
}
