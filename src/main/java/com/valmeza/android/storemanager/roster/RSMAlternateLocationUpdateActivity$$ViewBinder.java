/*
 * Connects the views of the alternate location update layout to the activity's fields and click
 * handlers. bind looks up each required view by id in the source and casts it into the matching
 * field on the target. For the four text fields and the three buttons it also attaches a
 * debouncing click listener that calls the activity's handler method. location_recycler and
 * dest_status_tv get a field but no listener. unbind sets the same nine fields back to null, so
 * the activity must not touch those views until bind runs again.
 */
package com.valmeza.android.storemanager.roster;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over the activity type, so a subclass of RSMAlternateLocationUpdateActivity can use the
 * same binder; every field it writes must be visible to this package.
 */
public class RSMAlternateLocationUpdateActivity$$ViewBinder<T extends RSMAlternateLocationUpdateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView raises an error when an id is absent from the source, so every listed id
     * must exist in the inflated layout. The quoted description names the field and method that
     * error reports.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, so the instance cast into the field is also the one
        // that receives the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc' and method 'onDescClick'");
        target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap runs onDescClick once; the handler is called on the final target, and the clicked
        // view p0 is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDescClick();
            }
        });
        view = finder.findRequiredView(source, R.id.et_effDate, "field 'et_effDate' and method 'selectEffDate'");
        target.et_effDate = finder.castView(view, R.id.et_effDate, "field 'et_effDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectEffDate();
            }
        });
        view = finder.findRequiredView(source, R.id.et_endDate, "field 'et_endDate' and method 'selectEndDate'");
        target.et_endDate = finder.castView(view, R.id.et_endDate, "field 'et_endDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectEndDate();
            }
        });
        view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment' and method 'onCommentClick'");
        target.et_comment = finder.castView(view, R.id.et_comment, "field 'et_comment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentClick();
            }
        });
        // No click handler is bound to the recycler, so the looked-up view is cast straight into
        // the field.
        target.location_recycler = finder.castView((View) finder.findRequiredView(source, R.id.location_recycler, "field 'location_recycler'"), R.id.location_recycler, "field 'location_recycler'");
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickCloseButton'");
        target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseButton();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_updateAll, "field 'btn_updateAll' and method 'onClickUpdateAll'");
        target.btn_updateAll = finder.castView(view, R.id.btn_updateAll, "field 'btn_updateAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdateAll();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_deleteAll, "field 'btn_deleteAll' and method 'onClickDeleteAll'");
        target.btn_deleteAll = finder.castView(view, R.id.btn_deleteAll, "field 'btn_deleteAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDeleteAll();
            }
        });
        // dest_status_tv is bound here unconditionally; whether it is shown is decided later by
        // the activity.
        target.dest_status_tv = finder.castView((View) finder.findRequiredView(source, R.id.dest_status_tv, "field 'dest_status_tv'"), R.id.dest_status_tv, "field 'dest_status_tv'");
    }

    /**
     * Clears exactly the fields bind filled; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.et_desc = null;
        target.et_effDate = null;
        target.et_endDate = null;
        target.et_comment = null;
        target.location_recycler = null;
        target.btn_close = null;
        target.btn_updateAll = null;
        target.btn_deleteAll = null;
        target.dest_status_tv = null;
    }
}
