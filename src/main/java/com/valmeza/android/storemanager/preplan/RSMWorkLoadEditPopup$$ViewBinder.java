/*
 * Binds the edit popup's views and two button clicks from an inflated content view, and clears
 * those references again. bind looks up each view by resource id in the source, casts it to the
 * field's declared type and stores it on the target popup. The set-value and cancel buttons also
 * get click listeners that call back into the popup. unbind sets every field that bind assigned
 * back to null.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound lets one binder serve RSMWorkLoadEditPopup and any subclass of it. The fields are
 * package-private, so this class must stay in the same package to assign them.
 */
public class RSMWorkLoadEditPopup$$ViewBinder<T extends RSMWorkLoadEditPopup> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is the view passed to ButterKnife.bind, here the popup's inflated content view.
   * findRequiredView fails with an exception whose message includes the quoted description if an
   * id is missing from that layout, so every id below must exist in it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleLL, "field 'titleLL'");
    target.titleLL = finder.castView(view, R.id.titleLL, "field 'titleLL'");
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
    target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
    // The field name differs from the id here: tv_old_value is filled from the
    // tv_old_forecast_value view, so renaming either one means editing both this line and the
    // matching annotation.
    view = finder.findRequiredView(source, R.id.tv_old_forecast_value, "field 'tv_old_value'");
    target.tv_old_value = finder.castView(view, R.id.tv_old_forecast_value, "field 'tv_old_value'");
    view = finder.findRequiredView(source, R.id.SystemLL, "field 'SystemLL'");
    target.SystemLL = finder.castView(view, R.id.SystemLL, "field 'SystemLL'");
    view = finder.findRequiredView(source, R.id.tv_system_forecast_value, "field 'tv_system_forecast_value'");
    target.tv_system_forecast_value = finder.castView(view, R.id.tv_system_forecast_value, "field 'tv_system_forecast_value'");
    view = finder.findRequiredView(source, R.id.tv_new_value, "field 'tv_new_value'");
    target.tv_new_value = finder.castView(view, R.id.tv_new_value, "field 'tv_new_value'");
    // The description names the method as well because this view both fills a field and gets the
    // click listener below.
    view = finder.findRequiredView(source, R.id.btn_set_value, "field 'btn_set_value' and method 'onSetValueClick'");
    target.btn_set_value = finder.castView(view, R.id.btn_set_value, "field 'btn_set_value'");
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap does not call
    // onSetValueClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSetValueClick();
      }
    });
    // Cancel is wired the same way, with debouncing, to onCancelClick.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onCancelClick'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // Keypad cells are bound only as LinearLayout fields with no listener here; the popup attaches
    // their click handlers itself after binding.
    view = finder.findRequiredView(source, R.id.ll_zero, "field 'll_zero'");
    target.ll_zero = finder.castView(view, R.id.ll_zero, "field 'll_zero'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'll_dot'");
    target.ll_dot = finder.castView(view, R.id.ll_dot, "field 'll_dot'");
    view = finder.findRequiredView(source, R.id.ll_clear_value, "field 'll_clear_value'");
    target.ll_clear_value = finder.castView(view, R.id.ll_clear_value, "field 'll_clear_value'");
    view = finder.findRequiredView(source, R.id.ll_addition, "field 'll_addition'");
    target.ll_addition = finder.castView(view, R.id.ll_addition, "field 'll_addition'");
    view = finder.findRequiredView(source, R.id.ll_three, "field 'll_three'");
    target.ll_three = finder.castView(view, R.id.ll_three, "field 'll_three'");
    view = finder.findRequiredView(source, R.id.ll_two, "field 'll_two'");
    target.ll_two = finder.castView(view, R.id.ll_two, "field 'll_two'");
    view = finder.findRequiredView(source, R.id.ll_one, "field 'll_one'");
    target.ll_one = finder.castView(view, R.id.ll_one, "field 'll_one'");
    view = finder.findRequiredView(source, R.id.ll_subtraction, "field 'll_subtraction'");
    target.ll_subtraction = finder.castView(view, R.id.ll_subtraction, "field 'll_subtraction'");
    view = finder.findRequiredView(source, R.id.ll_six, "field 'll_six'");
    target.ll_six = finder.castView(view, R.id.ll_six, "field 'll_six'");
    view = finder.findRequiredView(source, R.id.ll_five, "field 'll_five'");
    target.ll_five = finder.castView(view, R.id.ll_five, "field 'll_five'");
    view = finder.findRequiredView(source, R.id.ll_four, "field 'll_four'");
    target.ll_four = finder.castView(view, R.id.ll_four, "field 'll_four'");
    view = finder.findRequiredView(source, R.id.ll_percentage, "field 'll_percentage'");
    target.ll_percentage = finder.castView(view, R.id.ll_percentage, "field 'll_percentage'");
    view = finder.findRequiredView(source, R.id.ll_night, "field 'll_night'");
    target.ll_night = finder.castView(view, R.id.ll_night, "field 'll_night'");
    view = finder.findRequiredView(source, R.id.ll_eight, "field 'll_eight'");
    target.ll_eight = finder.castView(view, R.id.ll_eight, "field 'll_eight'");
    view = finder.findRequiredView(source, R.id.ll_seven, "field 'll_seven'");
    target.ll_seven = finder.castView(view, R.id.ll_seven, "field 'll_seven'");
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views, so calling the popup's
   * handlers after unbind would still run them.
   */
  @Override public void unbind(T target) {
    target.titleLL = null;
    target.tv_title_text = null;
    target.tv_old_value = null;
    target.SystemLL = null;
    target.tv_system_forecast_value = null;
    target.tv_new_value = null;
    target.btn_set_value = null;
    target.btn_cancel = null;
    target.ll_zero = null;
    target.ll_dot = null;
    target.ll_clear_value = null;
    target.ll_addition = null;
    target.ll_three = null;
    target.ll_two = null;
    target.ll_one = null;
    target.ll_subtraction = null;
    target.ll_six = null;
    target.ll_five = null;
    target.ll_four = null;
    target.ll_percentage = null;
    target.ll_night = null;
    target.ll_eight = null;
    target.ll_seven = null;
  }
}
