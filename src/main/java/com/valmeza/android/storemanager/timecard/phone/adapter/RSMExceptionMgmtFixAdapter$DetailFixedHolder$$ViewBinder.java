/*
 * Binds the eight views of an exception-fix row holder, made up of image views, text views and one
 * linear layout, to the views in the row layout found by their ids. On unbind it sets every one of
 * those fields to null. The bind method runs the same two-step pattern for each field. It calls
 * findRequiredView with the source and the id. Then it passes the result to castView, which gives
 * the field's declared type. The quoted field name in each call only labels that field in any
 * error the finder reports. Unbind lists the same eight fields, so a field added to the holder
 * needs a line in both methods.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound means the target is always a DetailFixedHolder or a subclass, so all eight fields
 * exist on it.
 */
public class RSMExceptionMgmtFixAdapter$DetailFixedHolder$$ViewBinder<T extends RSMExceptionMgmtFixAdapter.DetailFixedHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup, and each lookup is cast straight into its
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.img_associate, "field 'imgAssociate'");
    target.imgAssociate = finder.castView(view, R.id.img_associate, "field 'imgAssociate'");
    view = finder.findRequiredView(source, R.id.tvAssociateName, "field 'tvAssociateName'");
    target.tvAssociateName = finder.castView(view, R.id.tvAssociateName, "field 'tvAssociateName'");
    view = finder.findRequiredView(source, R.id.tvEmployeeId, "field 'tvEmployeeId'");
    target.tvEmployeeId = finder.castView(view, R.id.tvEmployeeId, "field 'tvEmployeeId'");
    view = finder.findRequiredView(source, R.id.tvEmployeeType, "field 'tvEmployeeType'");
    target.tvEmployeeType = finder.castView(view, R.id.tvEmployeeType, "field 'tvEmployeeType'");
    view = finder.findRequiredView(source, R.id.llFixedItem, "field 'llFixedItem'");
    target.llFixedItem = finder.castView(view, R.id.llFixedItem, "field 'llFixedItem'");
    // The ids ass_signTimecard_image, other_signTimecard_image and associate_audit_image match
    // their field names exactly, underscores included.
    view = finder.findRequiredView(source, R.id.ass_signTimecard_image, "field 'ass_signTimecard_image'");
    target.ass_signTimecard_image = finder.castView(view, R.id.ass_signTimecard_image, "field 'ass_signTimecard_image'");
    view = finder.findRequiredView(source, R.id.other_signTimecard_image, "field 'other_signTimecard_image'");
    target.other_signTimecard_image = finder.castView(view, R.id.other_signTimecard_image, "field 'other_signTimecard_image'");
    view = finder.findRequiredView(source, R.id.associate_audit_image, "field 'associate_audit_image'");
    target.associate_audit_image = finder.castView(view, R.id.associate_audit_image, "field 'associate_audit_image'");
  }

  @Override
  public void unbind(T target) {
    // Releases every view reference this binder set, in the same order as bind.
    target.imgAssociate = null;
    target.tvAssociateName = null;
    target.tvEmployeeId = null;
    target.tvEmployeeType = null;
    target.llFixedItem = null;
    target.ass_signTimecard_image = null;
    target.other_signTimecard_image = null;
    target.associate_audit_image = null;
  }
}
