/*
 * Attaches the notes fragment's views by resource id and wires the add-notes button so a click
 * calls onAddNotesClick. bind fills the three view fields and unbind nulls them, so bind must run
 * before the fragment reads them.
 */
package com.valmeza.android.storemanager.openshifts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftNotesFragment$$ViewBinder<T extends RSMOpenShiftNotesFragment> implements ButterKnife.ViewBinder<T> {
    public RSMOpenShiftNotesFragment$$ViewBinder() {
    }

    /**
     * Each required lookup names the field it feeds, so a layout missing one of these ids fails
     * with that name in the message.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mNotesErrTV = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_notes_err, "field 'mNotesErrTV'"), R.id.tv_notes_err, "field 'mNotesErrTV'");
        View view = (View)finder.findRequiredView(source, R.id.btn_add_open_shifts_notes, "field 'mAddNotes' and method 'onAddNotesClick'");
        target.mAddNotes = (Button)finder.castView(view, R.id.btn_add_open_shifts_notes, "field 'mAddNotes'");
        // The debouncing listener drops rapid repeat taps, so one click starts at most one
        // add-notes screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onAddNotesClick();
            }
        });
        target.mOpenShiftList = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.open_shift_notes_list, "field 'mOpenShiftList'"), R.id.open_shift_notes_list, "field 'mOpenShiftList'");
    }

    /**
     * Clears only the fields; the click listener stays on the view.
     */
    public void unbind(T target) {
        target.mNotesErrTV = null;
        target.mAddNotes = null;
        target.mOpenShiftList = null;
    }
}
