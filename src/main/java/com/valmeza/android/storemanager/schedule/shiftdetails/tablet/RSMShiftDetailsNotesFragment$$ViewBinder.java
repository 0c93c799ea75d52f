/*
 * Connects the notes fragment's list, add button and error text to their layout views, and routes
 * clicks on the add button to onAddBtnClick. bind looks up each required view in source and casts
 * it to the field's type. unbind nulls the same three fields, so the fragment holds no views once
 * its layout is released.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsNotesFragment$$ViewBinder<T extends RSMShiftDetailsNotesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mSchDetailsNotesList = finder.castView((View) finder.findRequiredView(source, R.id.sch_details_notes_list, "field 'mSchDetailsNotesList'"), R.id.sch_details_notes_list, "field 'mSchDetailsNotesList'");
        // The add button's view is looked up once and used for both the field and the click
        // listener, so the description names both bindings.
        View view = (View) finder.findRequiredView(source, R.id.btn_addnew_notes, "field 'mAddNewNotesBTN' and method 'onAddBtnClick'");
        target.mAddNewNotesBTN = (Button) finder.castView(view, R.id.btn_addnew_notes, "field 'mAddNewNotesBTN'");
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps opens the note
        // editor only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddBtnClick();
            }
        });
        target.mNotesErrTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notes_err, "field 'mNotesErrTV'"), R.id.tv_notes_err, "field 'mNotesErrTV'");
    }

    @Override
    public void unbind(T target) {
        target.mSchDetailsNotesList = null;
        target.mAddNewNotesBTN = null;
        target.mNotesErrTV = null;
    }
}
