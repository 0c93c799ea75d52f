/*
 * Binds the edit screen's views for RMSForecastEditActivity. bind looks up each required view by
 * id in the source, casts it and stores it in the matching field of the target. It also attaches
 * click handlers to the close, cancel and save views, which forward to closeTapped, cancelTapped
 * and saveNewValue. unbind clears the same fields so the activity stops holding the views.
 */
package com.valmeza.android.storemanager.forecast;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RMSForecastEditActivity$$ViewBinder<T extends RMSForecastEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout. The
    // returned view is both cast into the field and reused as the click target.
    view = finder.findRequiredView(source, R.id.close_activity_icon, "field 'btn_close' and method 'closeTapped'");
    target.btn_close = finder.castView(view, R.id.close_activity_icon, "field 'btn_close'");
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables, so a double
    // tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeTapped();
      }
    });
    // Views that only need a field reference are looked up and cast in one statement, with no
    // listener.
    target.original_value_tv = finder.castView(finder.findRequiredView(source, R.id.original_value_tv, "field 'original_value_tv'"), R.id.original_value_tv, "field 'original_value_tv'");
    target.new_value_et = finder.castView(finder.findRequiredView(source, R.id.new_value_et, "field 'new_value_et'"), R.id.new_value_et, "field 'new_value_et'");
    target.notes_et = finder.castView(finder.findRequiredView(source, R.id.notes_et, "field 'notes_et'"), R.id.notes_et, "field 'notes_et'");
    target.corporate_no_record_error_ll = finder.castView(finder.findRequiredView(source, R.id.corporate_no_record_error_ll, "field 'corporate_no_record_error_ll'"), R.id.corporate_no_record_error_ll, "field 'corporate_no_record_error_ll'");
    target.store_no_record_error_ll = finder.castView(finder.findRequiredView(source, R.id.store_no_record_error_ll, "field 'store_no_record_error_ll'"), R.id.store_no_record_error_ll, "field 'store_no_record_error_ll'");
    target.corporates_audit_record_ll = finder.castView(finder.findRequiredView(source, R.id.corporates_audit_record_ll, "field 'corporates_audit_record_ll'"), R.id.corporates_audit_record_ll, "field 'corporates_audit_record_ll'");
    target.store_audit_record_ll = finder.castView(finder.findRequiredView(source, R.id.store_audit_record_ll, "field 'store_audit_record_ll'"), R.id.store_audit_record_ll, "field 'store_audit_record_ll'");
    target.corporates_audit_record_rv = finder.castView(finder.findRequiredView(source, R.id.corporates_audit_record_rv, "field 'corporates_audit_record_rv'"), R.id.corporates_audit_record_rv, "field 'corporates_audit_record_rv'");
    target.store_audit_record_rv = finder.castView(finder.findRequiredView(source, R.id.store_audit_record_rv, "field 'store_audit_record_rv'"), R.id.store_audit_record_rv, "field 'store_audit_record_rv'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'cancelTapped'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelTapped();
      }
    });
    // Taps on the save button run the whole validate-and-submit flow in saveNewValue.
    view = finder.findRequiredView(source, R.id.btn_save_value, "field 'btn_save_value' and method 'saveNewValue'");
    target.btn_save_value = finder.castView(view, R.id.btn_save_value, "field 'btn_save_value'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveNewValue();
      }
    });
    target.title_tv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'"), R.id.title_tv, "field 'title_tv'");
  }

  /**
   * Nulls all thirteen bound fields. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.btn_close = null;
    target.original_value_tv = null;
    target.new_value_et = null;
    target.notes_et = null;
    target.corporate_no_record_error_ll = null;
    target.store_no_record_error_ll = null;
    target.corporates_audit_record_ll = null;
    target.store_audit_record_ll = null;
    target.corporates_audit_record_rv = null;
    target.store_audit_record_rv = null;
    target.btn_cancel = null;
    target.btn_save_value = null;
    target.title_tv = null;
  }
}
