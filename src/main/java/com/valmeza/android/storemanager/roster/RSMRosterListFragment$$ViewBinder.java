/*
 * Connects RSMRosterListFragment to its layout. bind looks up each required view by id, casts it
 * into the matching field on the target, and attaches click listeners that forward to the
 * fragment's handler methods; unbind clears the same fields again. The fragment calls
 * ButterKnife.bind with its root view in onCreateView, which leads here, so these fields hold
 * views only after that call. Every lookup is required, so a layout that lacks any of these ids
 * fails during binding instead of later at first use.
 */
package com.valmeza.android.storemanager.roster;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterListFragment$$ViewBinder<T extends RSMRosterListFragment> implements ButterKnife.ViewBinder<T>{

  /**
   * The single local view is reused for every lookup, so each setOnClickListener must stay
   * directly after the find for its own id; moving another find between them would attach the
   * handler to the wrong view. The quoted text passed to findRequiredView only names the field and
   * method for the error raised when an id is missing.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'searchBoxET'");
    target.searchBoxET = finder.castView(view, R.id.edt_search, "field 'searchBoxET'");
    view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'cancelbtn' and method 'onCancelSearchClick'");
    target.cancelbtn = finder.castView(view, R.id.btn_cancel_search, "field 'cancelbtn'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap runs onCancelSearchClick once. The clicked view is passed on because that
    // handler uses its window token to hide the keyboard.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSearchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_options_right_ll, "field 'menuOptionsLL'");
    target.menuOptionsLL = finder.castView(view, R.id.menu_options_right_ll, "field 'menuOptionsLL'");
    view = finder.findRequiredView(source, R.id.roster_groups_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.roster_groups_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'filterBtn' and method 'onFilterClick'");
    target.filterBtn = finder.castView(view, R.id.btn_filter, "field 'filterBtn'");
    // onFilterClick takes no argument, so the clicked view is not passed on.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.header, "field 'headerLL'");
    target.headerLL = finder.castView(view, R.id.header, "field 'headerLL'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataView'");
    target.noDataView = finder.castView(view, R.id.no_data_tv, "field 'noDataView'");
    view = finder.findRequiredView(source, R.id.btn_search_list, "field 'searchBtn2'");
    target.searchBtn2 = finder.castView(view, R.id.btn_search_list, "field 'searchBtn2'");
    view = finder.findRequiredView(source, R.id.tv_title_request, "field 'tvTitleRequest'");
    target.tvTitleRequest = finder.castView(view, R.id.tv_title_request, "field 'tvTitleRequest'");
    view = finder.findRequiredView(source, R.id.ll_options, "field 'llOptions'");
    target.llOptions = finder.castView(view, R.id.ll_options, "field 'llOptions'");
    view = finder.findRequiredView(source, R.id.nativeLL, "field 'nativeLL'");
    target.nativeLL = finder.castView(view, R.id.nativeLL, "field 'nativeLL'");
    view = finder.findRequiredView(source, R.id.mRosterWebview, "field 'mRosterWebview'");
    target.mRosterWebview = finder.castView(view, R.id.mRosterWebview, "field 'mRosterWebview'");
    view = finder.findRequiredView(source, R.id.storeDropDownTV, "field 'storeDropDownTV' and method 'onClickDropDown'");
    target.storeDropDownTV = finder.castView(view, R.id.storeDropDownTV, "field 'storeDropDownTV'");
    // Passing the clicked view on lets onClickDropDown build its popup around it.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDropDown(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_new_hire, "field 'btn_new_hire' and method 'onNewHireClick'");
    target.btn_new_hire = finder.castView(view, R.id.btn_new_hire, "field 'btn_new_hire'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewHireClick();
      }
    });
    // The five column headers from name_tv to status_tv each get both a field and a sort handler;
    // the handlers take no view because they change the header arrow through the field.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv' and method 'onNameSortClick'");
    target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameSortClick();
      }
    });
    view = finder.findRequiredView(source, R.id.associate_id_tv, "field 'associate_id_tv' and method 'onAssociateSortClick'");
    target.associate_id_tv = finder.castView(view, R.id.associate_id_tv, "field 'associate_id_tv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssociateSortClick();
      }
    });
    view = finder.findRequiredView(source, R.id.department_tv, "field 'department_tv' and method 'onDepartmentSortClick'");
    target.department_tv = finder.castView(view, R.id.department_tv, "field 'department_tv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepartmentSortClick();
      }
    });
    view = finder.findRequiredView(source, R.id.type_tv, "field 'type_tv' and method 'onTypeSortClick'");
    target.type_tv = finder.castView(view, R.id.type_tv, "field 'type_tv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeSortClick();
      }
    });
    view = finder.findRequiredView(source, R.id.status_tv, "field 'status_tv' and method 'onStatusSortClick'");
    target.status_tv = finder.castView(view, R.id.status_tv, "field 'status_tv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusSortClick();
      }
    });
    view = finder.findRequiredView(source, R.id.jobTittle_tv, "field 'jobTittle_tv'");
    target.jobTittle_tv = finder.castView(view, R.id.jobTittle_tv, "field 'jobTittle_tv'");
    view = finder.findRequiredView(source, R.id.departmentColmn, "field 'departmentColmn'");
    target.departmentColmn = finder.castView(view, R.id.departmentColmn, "field 'departmentColmn'");
    // The navigation and search buttons are found only to attach listeners; no field holds them,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "method 'onNavigationClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onSearchClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  /**
   * Only nulls the fields; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.searchBoxET = null;
    target.cancelbtn = null;
    target.menuOptionsLL = null;
    target.mRecyclerView = null;
    target.filterBtn = null;
    target.headerLL = null;
    target.noDataView = null;
    target.searchBtn2 = null;
    target.tvTitleRequest = null;
    target.llOptions = null;
    target.nativeLL = null;
    target.mRosterWebview = null;
    target.storeDropDownTV = null;
    target.btn_new_hire = null;
    target.name_tv = null;
    target.associate_id_tv = null;
    target.department_tv = null;
    target.type_tv = null;
    target.status_tv = null;
    target.jobTittle_tv = null;
    target.departmentColmn = null;
  }
}
