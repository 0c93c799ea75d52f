/*
 * Fills and clears the seven view fields of a payroll row holder. `bind` finds each view by its
 * resource id in the source, casts it to the field's widget type and stores it on the target.
 * `unbind` sets those same fields back to null. `ButterKnife.bind` on a `DetailFixedHolder` runs
 * `bind`, which must happen before the adapter reads any of the fields.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMProcessPayrollFixAdapter$DetailFixedHolder$$ViewBinder<T extends RSMProcessPayrollFixAdapter.DetailFixedHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails, rather than returning null, when the id is absent from the
    // inflated layout, and the quoted field name goes into that error. `castView` does the same
    // when the view's actual type differs from the field's type.
    view = (View) finder.findRequiredView(source, R.id.img_associate, "field 'imgAssociate'");
    target.imgAssociate = (ImageView) finder.castView(view, R.id.img_associate, "field 'imgAssociate'");
    view = (View) finder.findRequiredView(source, R.id.tvAssociateName, "field 'tvAssociateName'");
    target.tvAssociateName = (TextView) finder.castView(view, R.id.tvAssociateName, "field 'tvAssociateName'");
    view = (View) finder.findRequiredView(source, R.id.tvEmployeeId, "field 'tvEmployeeId'");
    target.tvEmployeeId = (TextView) finder.castView(view, R.id.tvEmployeeId, "field 'tvEmployeeId'");
    view = (View) finder.findRequiredView(source, R.id.tvEmployeeType, "field 'tvEmployeeType'");
    target.tvEmployeeType = (TextView) finder.castView(view, R.id.tvEmployeeType, "field 'tvEmployeeType'");
    view = (View) finder.findRequiredView(source, R.id.llFixedItem, "field 'llFixedItem'");
    target.llFixedItem = (LinearLayout) finder.castView(view, R.id.llFixedItem, "field 'llFixedItem'");
    view = (View) finder.findRequiredView(source, R.id.ass_signTimecard_image, "field 'ass_signTimecard_image'");
    target.ass_signTimecard_image = (ImageView) finder.castView(view, R.id.ass_signTimecard_image, "field 'ass_signTimecard_image'");
    view = (View) finder.findRequiredView(source, R.id.other_signTimecard_image, "field 'other_signTimecard_image'");
    target.other_signTimecard_image = (ImageView) finder.castView(view, R.id.other_signTimecard_image, "field 'other_signTimecard_image'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to its views, so they can be released once
    // the row is gone.
    target.imgAssociate = null;
    target.tvAssociateName = null;
    target.tvEmployeeId = null;
    target.tvEmployeeType = null;
    target.llFixedItem = null;
    target.ass_signTimecard_image = null;
    target.other_signTimecard_image = null;
  }
}
