/*
 * Connects RSMAssignToFragment to its inflated layout. bind looks up every view the fragment needs
 * by id, stores six of them in the fragment's fields, and attaches click listeners that call the
 * fragment's handlers. unbind clears those same six fields once the views are no longer in use.
 */
package com.valmeza.android.storemanager.preplan.tabsFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssignToFragment$$ViewBinder<T extends RSMAssignToFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method in that error, and castView uses its string the same way when the view
    // is of another type.
    view = finder.findRequiredView(source, R.id.et_assignTo, "field 'et_assignTo' and method 'OnCLickAssign'");
    target.et_assignTo = (EditText) finder.castView(view, R.id.et_assignTo, "field 'et_assignTo'");
    // The debouncing listener drops further clicks that arrive before the current click has been
    // handled, so a double tap opens only one selection popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLickAssign(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_meetingWith, "field 'et_meetingWith'");
    target.et_meetingWith = (EditText) finder.castView(view, R.id.et_meetingWith, "field 'et_meetingWith'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = (EditText) finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.toBeHideLL, "field 'toBeHideLL'");
    target.toBeHideLL = (LinearLayout) finder.castView(view, R.id.toBeHideLL, "field 'toBeHideLL'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteButtonClick'");
    target.btn_delete = (Button) finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteButtonClick();
      }
    });
    // The next and back buttons are looked up only to attach listeners; the fragment keeps no
    // field for them.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_assignTo = null;
    target.et_meetingWith = null;
    target.et_email = null;
    target.et_phone = null;
    target.toBeHideLL = null;
    target.btn_delete = null;
  }
}
