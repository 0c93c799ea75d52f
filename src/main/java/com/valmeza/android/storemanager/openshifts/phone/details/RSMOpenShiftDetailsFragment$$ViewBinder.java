/*
 * Connects the Butter Knife fields of RSMOpenShiftDetailsFragment to views in its inflated layout
 * and clears them again. bind must run after inflation and before the fragment touches those
 * fields. unbind nulls each field so the fragment holds no views afterward.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftDetailsFragment$$ViewBinder<T extends RSMOpenShiftDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, using the quoted description to name the field
    // it was meant for.
    view = finder.findRequiredView(source, R.id.tv_staffgrp_header, "field 'tvStaffGrpHeader'");
    target.tvStaffGrpHeader = finder.castView(view, R.id.tv_staffgrp_header, "field 'tvStaffGrpHeader'");
    view = finder.findRequiredView(source, R.id.tv_staffgrp, "field 'tvStaffGrp'");
    target.tvStaffGrp = finder.castView(view, R.id.tv_staffgrp, "field 'tvStaffGrp'");
    view = finder.findRequiredView(source, R.id.tv_shift, "field 'tvShift'");
    target.tvShift = finder.castView(view, R.id.tv_shift, "field 'tvShift'");
    view = finder.findRequiredView(source, R.id.ll_activities, "field 'llActivities'");
    target.llActivities = finder.castView(view, R.id.ll_activities, "field 'llActivities'");
    view = finder.findRequiredView(source, R.id.rv_TaskList, "field 'rvTaskList'");
    target.rvTaskList = finder.castView(view, R.id.rv_TaskList, "field 'rvTaskList'");
    view = finder.findRequiredView(source, R.id.btn_delete_shift, "field 'btnDeleteShift' and method 'onDeleteClick'");
    target.btnDeleteShift = finder.castView(view, R.id.btn_delete_shift, "field 'btnDeleteShift'");
    // Only the delete button also gets a click handler. The debouncing listener drops rapid repeat
    // taps, so onDeleteClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvStaffGrpHeader = null;
    target.tvStaffGrp = null;
    target.tvShift = null;
    target.llActivities = null;
    target.rvTaskList = null;
    target.btnDeleteShift = null;
  }
}
