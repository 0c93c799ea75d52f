/*
 * Connects an RSMScheduleOptions dialog to its inflated layout. bind looks up six row containers
 * by id and stores them in the dialog's package-private fields. It then attaches click listeners
 * to eight buttons, each calling the matching handler on the dialog. Rows and buttons are separate
 * views: the dialog shows or hides a row, while the button inside it carries the click. unbind
 * clears only the six row fields and leaves the listeners on the views.
 */
package com.valmeza.android.storemanager.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleOptions$$ViewBinder<T extends RSMScheduleOptions> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent from
    // source, so every id listed here must exist in the layout passed to bind; castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_delete_sch, "field 'mDeleteSchLL'");
    target.mDeleteSchLL = finder.castView(view, R.id.ll_delete_sch, "field 'mDeleteSchLL'");
    view = finder.findRequiredView(source, R.id.ll_publish_sch, "field 'mPublishSchLL'");
    target.mPublishSchLL = finder.castView(view, R.id.ll_publish_sch, "field 'mPublishSchLL'");
    view = finder.findRequiredView(source, R.id.ll_build_opt_sch, "field 'mGenerateSchLL'");
    target.mGenerateSchLL = finder.castView(view, R.id.ll_build_opt_sch, "field 'mGenerateSchLL'");
    view = finder.findRequiredView(source, R.id.ll_regenerate_sch, "field 'mRegenerateSchLL'");
    target.mRegenerateSchLL = finder.castView(view, R.id.ll_regenerate_sch, "field 'mRegenerateSchLL'");
    view = finder.findRequiredView(source, R.id.ll_precursor_sch, "field 'mPrecursorSchLL'");
    target.mPrecursorSchLL = finder.castView(view, R.id.ll_precursor_sch, "field 'mPrecursorSchLL'");
    view = finder.findRequiredView(source, R.id.ll_unpublish_sch, "field 'mUnpublishSchLL'");
    target.mUnpublishSchLL = finder.castView(view, R.id.ll_unpublish_sch, "field 'mUnpublishSchLL'");
    // Button ids are looked up only to attach listeners and are never stored. All
    // DebouncingOnClickListener instances share one flag, so a second tap on any of these buttons
    // before the main thread clears it is dropped and only one handler runs.
    view = finder.findRequiredView(source, R.id.btn_publish_sch, "method 'onPublishSchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onPublishSchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_unpublish_sch, "method 'unpublishScheduleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.unpublishScheduleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete_sch, "method 'onDeleteSchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onDeleteSchClick();
      }
    });
    // Build and regenerate each have two buttons, a plain one and a template one, which lead to
    // separate handlers.
    view = finder.findRequiredView(source, R.id.btn_build_opt_sch, "method 'onBuildOptScheduleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onBuildOptScheduleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_build_opt_sch_template, "method 'onBuildOptSchUsingTemplateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onBuildOptSchUsingTemplateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regenerate_opt_sch, "method 'onRegenerateSchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onRegenerateSchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regenerate_sch_template, "method 'onRegeneratedUsingTemplate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onRegeneratedUsingTemplate();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_precursor_sch, "method 'onPrecursorClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onPrecursorClick();
      }
    });
  }

  /**
   * Clears the row references so the dialog holds no views after its view is torn down; click
   * listeners stay on the buttons and still refer to the target.
   */
  @Override public void unbind(T target) {
    target.mDeleteSchLL = null;
    target.mPublishSchLL = null;
    target.mGenerateSchLL = null;
    target.mRegenerateSchLL = null;
    target.mPrecursorSchLL = null;
    target.mUnpublishSchLL = null;
  }
}
