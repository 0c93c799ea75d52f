/*
 * Connects the release notes screen: bind finds the note field and the save and cancel views by id
 * in source and stores them in RSMReleaseNotesActivity's fields. Taps on save and cancel go
 * through DebouncingOnClickListener to onSaveBtnClick and onCancelClick. bind must run after
 * setContentView, as onCreate does, or findRequiredView finds no views. unbind sets the three
 * fields to null.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMReleaseNotesActivity$$ViewBinder<T extends RSMReleaseNotesActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mNotesEt =  finder.castView((View) finder.findRequiredView(source, R.id.noteET, "field \'mNotesEt\'"), R.id.noteET, "field \'mNotesEt\'");
        View view = (View) finder.findRequiredView(source, R.id.btn_save, "field \'mSaveBtn\' and method \'onSaveBtnClick\'");
        target.mSaveBtn = (TextView) finder.castView(view, R.id.btn_save, "field \'mSaveBtn\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSaveBtnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field \'mCancelBtn\' and method \'onCancelClick\'");
        // Both buttons are cast to TextView, so the layout may use any TextView subclass for them.
        target.mCancelBtn = (TextView) finder.castView(view, R.id.btn_cancel, "field \'mCancelBtn\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    public void unbind(T target) {
        target.mNotesEt = null;
        target.mSaveBtn = null;
        target.mCancelBtn = null;
    }
}
