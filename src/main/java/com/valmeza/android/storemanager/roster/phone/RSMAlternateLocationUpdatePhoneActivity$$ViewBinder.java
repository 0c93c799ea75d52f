/*
 * Connects the activity's layout views to its fields and sends taps on them to the activity's
 * handler methods. bind looks up each view by id in the source object through the Finder, casts it
 * to the field's type and stores it on the target. For clickable views it also attaches a listener
 * that calls the matching activity method. unbind clears the same thirteen fields, so the activity
 * stops referring to the views. bind can only succeed after the layout holding these ids has been
 * set.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAlternateLocationUpdatePhoneActivity$$ViewBinder<T extends RSMAlternateLocationUpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object obj) {
        // The description names both the field and the click method, so a missing or wrongly typed
        // view is reported against both; the same View is then reused for the cast and for the
        // listener.
        View view = (View) finder.findRequiredView(obj, R.id.et_desc, "field 'et_desc' and method 'onDescClick'");
        t.et_desc = (EditText) finder.castView(view, R.id.et_desc, "field 'et_desc'");
        // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so a
        // double tap on the field does not run onDescClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                t.onDescClick();
            }
        });
        // The two date fields get the same pattern: the field is stored and the tap opens the
        // matching picker method in the activity.
        View view2 = (View) finder.findRequiredView(obj, R.id.et_effDate, "field 'et_effDate' and method 'selectEffDate'");
        t.et_effDate = (EditText) finder.castView(view2, R.id.et_effDate, "field 'et_effDate'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                t.selectEffDate();
            }
        });
        View view3 = (View) finder.findRequiredView(obj, R.id.et_endDate, "field 'et_endDate' and method 'selectEndDate'");
        t.et_endDate = (EditText) finder.castView(view3, R.id.et_endDate, "field 'et_endDate'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view4) {
                t.selectEndDate();
            }
        });
        View view4 = (View) finder.findRequiredView(obj, R.id.et_comment, "field 'et_comment' and method 'onCommentClick'");
        t.et_comment = (EditText) finder.castView(view4, R.id.et_comment, "field 'et_comment'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                t.onCommentClick();
            }
        });
        // The list has no click handler, so lookup and cast are done in one expression and only
        // the field name appears in the description.
        t.location_recycler = (RecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.location_recycler, "field 'location_recycler'"), R.id.location_recycler, "field 'location_recycler'");
        // btn_close is cast to TextView, not Button, so its layout view only needs to be a
        // TextView or a subclass of it.
        View view5 = (View) finder.findRequiredView(obj, R.id.btn_close, "field 'btn_close' and method 'onClickCloseButton'");
        t.btn_close = (TextView) finder.castView(view5, R.id.btn_close, "field 'btn_close'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view6) {
                t.onClickCloseButton();
            }
        });
        View view6 = (View) finder.findRequiredView(obj, R.id.btn_updateAll, "field 'btn_updateAll' and method 'onClickUpdateAll'");
        t.btn_updateAll = (Button) finder.castView(view6, R.id.btn_updateAll, "field 'btn_updateAll'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view7) {
                t.onClickUpdateAll();
            }
        });
        View view7 = (View) finder.findRequiredView(obj, R.id.btn_deleteAll, "field 'btn_deleteAll' and method 'onClickDeleteAll'");
        t.btn_deleteAll = (Button) finder.castView(view7, R.id.btn_deleteAll, "field 'btn_deleteAll'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view8) {
                t.onClickDeleteAll();
            }
        });
        // These four views are display-only here: they are stored on the activity but get no
        // listener from this binder.
        t.dest_status_tv = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.dest_status_tv, "field 'dest_status_tv'"), R.id.dest_status_tv, "field 'dest_status_tv'");
        t.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(obj, R.id.CoordinatorLayout, "field 'mCoordinatorLayout'"), R.id.CoordinatorLayout, "field 'mCoordinatorLayout'");
        t.tv_title = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        t.ibRequesterNotes = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.ibRequesterNotes, "field 'ibRequesterNotes'"), R.id.ibRequesterNotes, "field 'ibRequesterNotes'");
        // add_store is the last clickable view; its handler itself decides whether anything
        // happens, so binding is unconditional.
        View view8 = (View) finder.findRequiredView(obj, R.id.add_store, "field 'add_store' and method 'onClickAddStore'");
        t.add_store = (ImageButton) finder.castView(view8, R.id.add_store, "field 'add_store'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view9) {
                t.onClickAddStore();
            }
        });
    }

    /**
     * Nulls exactly the fields that bind set; the click listeners stay attached to the views and
     * still hold the activity.
     */
    @Override
    public void unbind(T t) {
        t.et_desc = null;
        t.et_effDate = null;
        t.et_endDate = null;
        t.et_comment = null;
        t.location_recycler = null;
        t.btn_close = null;
        t.btn_updateAll = null;
        t.btn_deleteAll = null;
        t.dest_status_tv = null;
        t.mCoordinatorLayout = null;
        t.tv_title = null;
        t.ibRequesterNotes = null;
        t.add_store = null;
    }
}
