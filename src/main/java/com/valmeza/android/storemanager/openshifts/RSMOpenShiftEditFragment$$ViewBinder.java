/*
 * Connects the fragment's layout to its fields and click handlers. bind looks up the recycler and
 * three buttons by id, stores each in the fragment, and routes each button's clicks to the
 * matching handler. unbind clears those fields again.
 */
package com.valmeza.android.storemanager.openshifts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftEditFragment$$ViewBinder<T extends RSMOpenShiftEditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each button is bound to its field and its click handler through one lookup, so the view is
   * fetched once. findRequiredView fails with the given description when the id is absent, so the
   * layout must contain all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEditShiftRecycler = finder.castView((View) finder.findRequiredView(source, R.id.edit_open_shift_recycler, "field 'mEditShiftRecycler'"), R.id.edit_open_shift_recycler, "field 'mEditShiftRecycler'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_save_open_shift, "field 'mSaveBtn' and method 'onSaveBtnClick'");
    target.mSaveBtn = finder.castView(view, R.id.btn_save_open_shift, "field 'mSaveBtn'");
    // ButterKnife's debouncing listener drops a second click that arrives before the next frame,
    // so a quick double tap on save does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveBtnClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_cancel_open_shift, "field 'mCancelBtn' and method 'onCancelBtnClick'");
    target.mCancelBtn = finder.castView(view, R.id.btn_cancel_open_shift, "field 'mCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelBtnClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_apply_break_rule, "field 'mApplyBreakRuleBtn' and method 'onApplyBreakRuleClick'");
    target.mApplyBreakRuleBtn = finder.castView(view, R.id.btn_apply_break_rule, "field 'mApplyBreakRuleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onApplyBreakRuleClick();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views, which the fragment no
   * longer refers to after this call.
   */
  @Override public void unbind(T target) {
    target.mEditShiftRecycler = null;
    target.mSaveBtn = null;
    target.mCancelBtn = null;
    target.mApplyBreakRuleBtn = null;
  }
}
