/*
 * Connects the shifts fragment to its layout: bind finds each required view by id in the source,
 * casts it to the field's widget type and stores it on the target. unbind clears the same three
 * fields, so the fragment keeps no views after its view is gone. A view missing from the layout
 * makes ButterKnife throw at bind time.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateShiftsFragment$$ViewBinder<T extends RSMAssociateTemplateShiftsFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.shiftsRV = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.shiftsRV, "field 'shiftsRV'"), R.id.shiftsRV, "field 'shiftsRV'"));
    target.mWeekDatesLL = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.week_dates_ll, "field 'mWeekDatesLL'"), R.id.week_dates_ll, "field 'mWeekDatesLL'"));
    target.buttonLL = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.buttonLL, "field 'buttonLL'"), R.id.buttonLL, "field 'buttonLL'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.shiftsRV = null;
    target.mWeekDatesLL = null;
    target.buttonLL = null;
  }
}
