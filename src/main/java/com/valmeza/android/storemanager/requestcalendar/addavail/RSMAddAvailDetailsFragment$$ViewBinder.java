/*
 * Connects the fragment's view fields to views in the inflated layout and sends their clicks to
 * its handler methods, as ButterKnife's ViewBinder for RSMAddAvailDetailsFragment. bind looks up
 * each view by id and casts it into the matching field. For clickable views it also installs a
 * DebouncingOnClickListener that calls the fragment's handler. unbind nulls the same thirteen
 * fields. bind has to run before the fragment reads any of these fields, which is why onCreateView
 * calls ButterKnife.bind first.
 */
package com.valmeza.android.storemanager.requestcalendar.addavail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddAvailDetailsFragment$$ViewBinder<T extends RSMAddAvailDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, with the quoted description in
   * its message. A layout that lacks any of these ids therefore fails the whole bind and leaves
   * the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtAvailAssociate, "field 'mAddAvailName' and method 'onEditAssociateClicked'");
    target.mAddAvailName = finder.castView(view, R.id.edtAvailAssociate, "field 'mAddAvailName'");
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself on the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditAssociateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edtAvailType, "field 'mAddAvailType' and method 'onEditTypeClicked'");
    target.mAddAvailType = finder.castView(view, R.id.edtAvailType, "field 'mAddAvailType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditTypeClicked();
      }
    });
    // The field and LL_start_week (bound below) both go to onStartWeekClick, so a tap anywhere in
    // the start-week row opens the same week picker.
    view = finder.findRequiredView(source, R.id.edtAvailStartWeek, "field 'mAddAvailStartWeek' and method 'onStartWeekClick'");
    target.mAddAvailStartWeek = finder.castView(view, R.id.edtAvailStartWeek, "field 'mAddAvailStartWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartWeekClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edtAvailEndWeek, "field 'mAddAvailEndWeek' and method 'onEndWeekClick'");
    target.mAddAvailEndWeek = finder.castView(view, R.id.edtAvailEndWeek, "field 'mAddAvailEndWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEndWeekClick(clickedView);
      }
    });
    // The clicked view is passed through because onStatusClicked uses it as the anchor of its
    // popup.
    view = finder.findRequiredView(source, R.id.availStatusTV, "field 'mAvailStatusTV' and method 'onStatusClicked'");
    target.mAvailStatusTV = finder.castView(view, R.id.availStatusTV, "field 'mAvailStatusTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStatusClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_start_week, "field 'startWeekLayout' and method 'onStartWeekClick'");
    target.startWeekLayout = finder.castView(view, R.id.LL_start_week, "field 'startWeekLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartWeekClick(clickedView);
      }
    });
    // Bound without a click listener; the fragment only shows or hides this row depending on the
    // mode.
    view = finder.findRequiredView(source, R.id.availStatusLL, "field 'availStatusLL'");
    target.availStatusLL = finder.castView(view, R.id.availStatusLL, "field 'availStatusLL'");
    view = finder.findRequiredView(source, R.id.availReasonTV, "field 'availReasonTV' and method 'onReasonClicked'");
    target.availReasonTV = finder.castView(view, R.id.availReasonTV, "field 'availReasonTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReasonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextButtonClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextButtonClicked();
      }
    });
    // The rotation row and its label get no listener; in this row only etRotations reacts to taps.
    view = finder.findRequiredView(source, R.id.availRotationLL, "field 'availRotationLL'");
    target.availRotationLL = finder.castView(view, R.id.availRotationLL, "field 'availRotationLL'");
    view = finder.findRequiredView(source, R.id.tvRotations, "field 'tvRotations'");
    target.tvRotations = finder.castView(view, R.id.tvRotations, "field 'tvRotations'");
    view = finder.findRequiredView(source, R.id.etRotations, "field 'etRotations' and method 'onRotationClicked'");
    target.etRotations = finder.castView(view, R.id.etRotations, "field 'etRotations'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRotationClicked();
      }
    });
    // As with the start week, the end-week layout and its field both call onEndWeekClick.
    view = finder.findRequiredView(source, R.id.LL_end_week, "field 'endWeekLayout' and method 'onEndWeekClick'");
    target.endWeekLayout = finder.castView(view, R.id.LL_end_week, "field 'endWeekLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEndWeekClick(clickedView);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no reference to views from a destroyed
   * layout. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mAddAvailName = null;
    target.mAddAvailType = null;
    target.mAddAvailStartWeek = null;
    target.mAddAvailEndWeek = null;
    target.mAvailStatusTV = null;
    target.startWeekLayout = null;
    target.availStatusLL = null;
    target.availReasonTV = null;
    target.btnNext = null;
    target.availRotationLL = null;
    target.tvRotations = null;
    target.etRotations = null;
    target.endWeekLayout = null;
  }
}
