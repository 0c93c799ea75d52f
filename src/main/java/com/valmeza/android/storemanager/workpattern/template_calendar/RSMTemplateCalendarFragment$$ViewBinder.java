/*
 * Binds the calendar fragment's views by resource id and wires up their click handlers. bind looks
 * up each required view in the source and casts it into the matching field on the target. For
 * clickable views it also installs a debouncing listener that forwards to the target's handler
 * method. unbind nulls the same thirteen fields so the target stops holding the views, but it
 * leaves the listeners on the views. bind has to run before the target reads any of these fields.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTemplateCalendarFragment$$ViewBinder<T extends RSMTemplateCalendarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast and setOnClickListener has to come right
    // after its own findRequiredView; moving a line between blocks would attach a listener or
    // field to the wrong view.
    View view;
    // The description string names the field and handler for the error raised when the id is not
    // found in the source, so a missing view stops binding at that point and leaves the later
    // fields unset.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLines' and method 'onNavigationClick'");
    target.mNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'mNavLines'");
    // Each listener captures target and calls its handler from doClick, which the debouncing base
    // calls once rapid repeat clicks are filtered; onNavigationClick is the only handler passed
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNavigationClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tv_title_request, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_store_id, "field 'tv_store_id'");
    target.tv_store_id = finder.castView(view, R.id.tv_store_id, "field 'tv_store_id'");
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'btn_prev' and method 'onPrevButtonClick'");
    target.btn_prev = finder.castView(view, R.id.btn_prev, "field 'btn_prev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPrevButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextButtonClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cal_year, "field 'btn_cal_year' and method 'onClickButton'");
    target.btn_cal_year = finder.castView(view, R.id.btn_cal_year, "field 'btn_cal_year'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickButton();
      }
    });
    view = finder.findRequiredView(source, R.id.gridViewList, "field 'gridViewList'");
    target.gridViewList = finder.castView(view, R.id.gridViewList, "field 'gridViewList'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btn_action' and method 'onActionClickButton'");
    target.btn_action = finder.castView(view, R.id.btn_action, "field 'btn_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onActionClickButton();
      }
    });
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.workPatternWebview, "field 'workPatternWebview'");
    target.workPatternWebview = finder.castView(view, R.id.workPatternWebview, "field 'workPatternWebview'");
    view = finder.findRequiredView(source, R.id.btn_legend, "field 'btn_legend' and method 'onLegendClick'");
    target.btn_legend = finder.castView(view, R.id.btn_legend, "field 'btn_legend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLegendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.errorText, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.errorText, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.nativeLL, "field 'nativeLL'");
    target.nativeLL = finder.castView(view, R.id.nativeLL, "field 'nativeLL'");
    // tv_fuctions gets only a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_fuctions, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned; the anonymous listeners set in bind still reference
    // target for as long as the views themselves are alive.
    target.mNavLines = null;
    target.titleText = null;
    target.tv_store_id = null;
    target.btn_prev = null;
    target.btn_next = null;
    target.btn_cal_year = null;
    target.gridViewList = null;
    target.btn_action = null;
    target.mCoordinatorLayout = null;
    target.workPatternWebview = null;
    target.btn_legend = null;
    target.errorText = null;
    target.nativeLL = null;
  }
}
