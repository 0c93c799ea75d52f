/*
 * Connects RSMShiftTemplateFragment's view fields and click handlers to the views of an inflated
 * layout through ButterKnife's Finder, and later releases them. bind looks up each view by its
 * resource id in source, casts it to the field's declared type and stores it on the target. It
 * also attaches click listeners that forward to the fragment's handler methods. unbind clears the
 * same fields so the fragment no longer refers to those views.
 */
package com.valmeza.android.storemanager.workpattern.shift_template;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets one binder serve RSMShiftTemplateFragment or any subclass, since it only
 * touches fields and methods declared on that class.
 */
public class RSMShiftTemplateFragment$$ViewBinder<T extends RSMShiftTemplateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent, so a layout missing
   * any of these ids stops the bind at that point and later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view serves both; the
    // text only shows up in the error raised for a missing id.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "field 'ibNavLines' and method 'onNavigationClick'");
    target.ibNavLines = finder.castView(view, R.id.ib_nav_lines, "field 'ibNavLines'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is forwarded because onNavigationClick hands it on to the drawer
          // toggle.
          target.onNavigationClick(p0);
        }
      });
    target.edtSearch = finder.castView(finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'"), R.id.edt_search, "field 'edtSearch'");
    target.tvTitleRequest = finder.castView(finder.findRequiredView(source, R.id.tv_title_request, "field 'tvTitleRequest'"), R.id.tv_title_request, "field 'tvTitleRequest'");
    target.btnCancelSearch = finder.castView(finder.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch'"), R.id.btn_cancel_search, "field 'btnCancelSearch'");
    target.btnPrint = finder.castView(finder.findRequiredView(source, R.id.btn_print, "field 'btnPrint'"), R.id.btn_print, "field 'btnPrint'");
    target.btnSort = finder.castView(finder.findRequiredView(source, R.id.btn_sort, "field 'btnSort'"), R.id.btn_sort, "field 'btnSort'");
    target.btnDisplayList = finder.castView(finder.findRequiredView(source, R.id.btn_display_list, "field 'btnDisplayList'"), R.id.btn_display_list, "field 'btnDisplayList'");
    target.menuOptionsLeftLl = finder.castView(finder.findRequiredView(source, R.id.menu_options_left_ll, "field 'menuOptionsLeftLl'"), R.id.menu_options_left_ll, "field 'menuOptionsLeftLl'");
    target.btnSearch = finder.castView(finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'"), R.id.btn_search, "field 'btnSearch'");
    target.btnFilter = finder.castView(finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter'"), R.id.btn_filter, "field 'btnFilter'");
    // btn_add is both stored as a field and wired to onViewClicked, which opens the add screen.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    target.menuOptionsRightLl = finder.castView(finder.findRequiredView(source, R.id.menu_options_right_ll, "field 'menuOptionsRightLl'"), R.id.menu_options_right_ll, "field 'menuOptionsRightLl'");
    target.btnMore = finder.castView(finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'"), R.id.btn_more, "field 'btnMore'");
    target.llOptions = finder.castView(finder.findRequiredView(source, R.id.ll_options, "field 'llOptions'"), R.id.ll_options, "field 'llOptions'");
    target.includeLayout = finder.castView(finder.findRequiredView(source, R.id.include_layout, "field 'includeLayout'"), R.id.include_layout, "field 'includeLayout'");
    // The layout id is spelled tv_fuctions while the field is tvFunctions; the id must match the
    // layout and the fragment's annotation exactly.
    view = finder.findRequiredView(source, R.id.tv_fuctions, "field 'tvFunctions' and method 'onClick'");
    target.tvFunctions = finder.castView(view, R.id.tv_fuctions, "field 'tvFunctions'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    target.mainTemplateShiftListRV = finder.castView(finder.findRequiredView(source, R.id.mainTemplateShiftListRV, "field 'mainTemplateShiftListRV'"), R.id.mainTemplateShiftListRV, "field 'mainTemplateShiftListRV'");
    target.listLL = finder.castView(finder.findRequiredView(source, R.id.listLL, "field 'listLL'"), R.id.listLL, "field 'listLL'");
    target.errorMsgTV = finder.castView(finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'"), R.id.errorMsgTV, "field 'errorMsgTV'");
    target.coordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.coordinator_layout, "field 'coordinatorLayout'"), R.id.coordinator_layout, "field 'coordinatorLayout'");
    // btn_legend only gets a click handler and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_legend, "method 'onLegendClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLegendClick();
        }
      });
  }

  /**
   * Clears all twenty view fields set in bind, leaving the click listeners attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ibNavLines = null;
    target.edtSearch = null;
    target.tvTitleRequest = null;
    target.btnCancelSearch = null;
    target.btnPrint = null;
    target.btnSort = null;
    target.btnDisplayList = null;
    target.menuOptionsLeftLl = null;
    target.btnSearch = null;
    target.btnFilter = null;
    target.btnAdd = null;
    target.menuOptionsRightLl = null;
    target.btnMore = null;
    target.llOptions = null;
    target.includeLayout = null;
    target.tvFunctions = null;
    target.mainTemplateShiftListRV = null;
    target.listLL = null;
    target.errorMsgTV = null;
    target.coordinatorLayout = null;
  }
}
