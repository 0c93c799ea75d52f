/*
 * Connects the copy screen's day list, copy button, two name fields and background layout to the
 * fields of an RSMCopyAsFragment, and forwards clicks on four of them to its handlers. The day
 * list is only looked up and cast. The other four views each get a debounced listener that calls
 * the matching fragment method, and unbind nulls all five fields.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMCopyAsFragment$$ViewBinder<T extends RSMCopyAsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The RecyclerView gets no click listener; day checks reach the fragment through the adapter's
    // RotationChangeListener callback instead.
    target.copy_to_rv = finder.castView((View) finder.findRequiredView(source, R.id.copy_to_rv, "field 'copy_to_rv'"), R.id.copy_to_rv, "field 'copy_to_rv'");
    view = finder.findRequiredView(source, R.id.btn_copy_to, "field 'btn_copy_to' and method 'onCopyButtonClick'");
    target.btn_copy_to = finder.castView(view, R.id.btn_copy_to, "field 'btn_copy_to'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyButtonClick();
      }
    });
    // The EditTexts are bound for clicks as well as for their text, so tapping one calls the
    // handler that shows its cursor.
    view = finder.findRequiredView(source, R.id.task_name_et, "field 'task_name_et' and method 'taskNameClicked'");
    target.task_name_et = finder.castView(view, R.id.task_name_et, "field 'task_name_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskNameClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.short_name_et, "field 'short_name_et' and method 'shortNameClicked'");
    target.short_name_et = finder.castView(view, R.id.short_name_et, "field 'short_name_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shortNameClicked();
      }
    });
    // Clicks on the surrounding layout go to onParentLayoutClick, which hides the cursors of both
    // name fields.
    view = finder.findRequiredView(source, R.id.parent_ll, "field 'parent_ll' and method 'onParentLayoutClick'");
    target.parent_ll = finder.castView(view, R.id.parent_ll, "field 'parent_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentLayoutClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.copy_to_rv = null;
    target.btn_copy_to = null;
    target.task_name_et = null;
    target.short_name_et = null;
    target.parent_ll = null;
  }
}
