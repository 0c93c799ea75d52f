/*
 * Connects the views of the holiday add/edit layout to the fields of the activity and forwards
 * their taps to its handler methods. `bind` goes through nine view ids in a fixed order. For each
 * one it looks up the view in `source`, casts it to the field's widget type and stores it on
 * `target`. Seven of the views also get a click listener that calls one activity method. `unbind`
 * later clears all nine fields.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddHolidaysActivity$$ViewBinder<T extends RSMAddHolidaysActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `findRequiredView` fails when the id is missing from the inflated layout. Its description
   * string names the field, and the method where there is one, so the failure points at the
   * binding involved. `castView` then checks that the view fits the declared widget type, for
   * example `ImageButton` for the close icon.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.close_activity_icon, "field 'close_activity_icon' and method 'onCloseIconTapped'");
    target.close_activity_icon = (ImageButton) finder.castView(view, R.id.close_activity_icon, "field 'close_activity_icon'");
    // ButterKnife's `DebouncingOnClickListener` drops a tap that arrives right after another one.
    // A quick double tap therefore runs handlers such as save or delete only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onCloseIconTapped();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.effective_date_et, "field 'effective_date_et' and method 'OnEffectiveDateClick'");
    target.effective_date_et = (TextView) finder.castView(view, R.id.effective_date_et, "field 'effective_date_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnEffectiveDateClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.end_date_et, "field 'end_date_et' and method 'OnEndDateClick'");
    target.end_date_et = (TextView) finder.castView(view, R.id.end_date_et, "field 'end_date_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnEndDateClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.type_et, "field 'type_et' and method 'OnTypeSelection'");
    target.type_et = (EditText) finder.castView(view, R.id.type_et, "field 'type_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnTypeSelection();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'clearButtonClick'");
    target.btn_clear = (Button) finder.castView(view, R.id.btn_clear, "field 'btn_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.clearButtonClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'OnSaveButtonClick'");
    target.btn_save = (Button) finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnSaveButtonClick();
      }
    });
    // The header and applicable-store labels are only displayed, so they are bound as fields
    // without click listeners.
    view = (View) finder.findRequiredView(source, R.id.header_tv, "field 'header_tv'");
    target.header_tv = (TextView) finder.castView(view, R.id.header_tv, "field 'header_tv'");
    view = (View) finder.findRequiredView(source, R.id.applicable_store_tv, "field 'applicable_store_tv'");
    target.applicable_store_tv = (TextView) finder.castView(view, R.id.applicable_store_tv, "field 'applicable_store_tv'");
    view = (View) finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClick'");
    target.btn_delete = (Button) finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onDeleteClick();
      }
    });
  }

  /**
   * Nulls each field set in `bind`, so the activity stops holding view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.close_activity_icon = null;
    target.effective_date_et = null;
    target.end_date_et = null;
    target.type_et = null;
    target.btn_clear = null;
    target.btn_save = null;
    target.header_tv = null;
    target.applicable_store_tv = null;
    target.btn_delete = null;
  }
}
