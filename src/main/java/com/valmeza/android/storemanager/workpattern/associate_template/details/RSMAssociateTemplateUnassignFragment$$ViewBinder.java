/*
 * Connects the unassign fragment's views and clicks: bind finds each required view by id in the
 * source (ButterKnife throws if one is missing), casts it to its widget type and stores it on the
 * target. The cancel and unassign buttons also get debouncing click listeners that call
 * onCancelClick and onUnAssignClick, so fast repeated taps are dropped. unbind sets the three
 * fields to null but leaves the listeners attached to the views.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateUnassignFragment$$ViewBinder<T extends RSMAssociateTemplateUnassignFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View cancelView = (View)finder.findRequiredView(source, R.id.btn_unassign_cancel, "field 'mCancelBtn' and method 'onCancelClick'");
    target.mCancelBtn = ((Button)finder.castView(cancelView, R.id.btn_unassign_cancel, "field 'mCancelBtn'"));
    cancelView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onCancelClick();
      }
    });
    // The unassign button's view is stored in the field mAdvertiseBtn, and its clicks go to
    // onUnAssignClick.
    View unassignView = (View)finder.findRequiredView(source, R.id.btn_unassign_shift, "field 'mAdvertiseBtn' and method 'onUnAssignClick'");
    target.mAdvertiseBtn = ((Button)finder.castView(unassignView, R.id.btn_unassign_shift, "field 'mAdvertiseBtn'"));
    unassignView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onUnAssignClick();
      }
    });
    target.header_content_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.header_content_tv, "field 'header_content_tv'"), R.id.header_content_tv, "field 'header_content_tv'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.mCancelBtn = null;
    target.mAdvertiseBtn = null;
    target.header_content_tv = null;
  }
}
