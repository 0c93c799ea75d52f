/*
 * Connects a RSMScheduleNotesFragment to its inflated layout. bind looks up seven views by id in
 * the source and stores each in the matching package-visible field of the target. It also hooks
 * the add-notes and cancel buttons to the fragment's click methods, and unbind clears the same
 * seven fields. bind must run before any of those fields is read, and the fields must stay
 * non-private because they are assigned from here.
 */
package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleNotesFragment$$ViewBinder<T extends RSMScheduleNotesFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text only names the field, for the error raised when a required view is
		// absent from source.
		view = finder.findRequiredView(source, R.id.scheduleNotesList, "field 'mScheduleNotesList'");
		target.mScheduleNotesList = finder.castView(view, R.id.scheduleNotesList, "field 'mScheduleNotesList'");
		view = finder.findRequiredView(source, R.id.tvScheduleNotesErr, "field 'mScheduleNotesErrTV'");
		target.mScheduleNotesErrTV = finder.castView(view, R.id.tvScheduleNotesErr, "field 'mScheduleNotesErrTV'");
		view = finder.findRequiredView(source, R.id.btnAddScheduleNotes, "field 'mAddSchNotesBtn' and method 'onAddBtnClick'");
		target.mAddSchNotesBtn = finder.castView(view, R.id.btnAddScheduleNotes, "field 'mAddSchNotesBtn'");
		// DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
		// onAddBtnClick once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View v
				) {
					target.onAddBtnClick();
				}
			});
		view = finder.findRequiredView(source, R.id.addScheduleNotesLL, "field 'mAddScheduleNotesLL'");
		target.mAddScheduleNotesLL = finder.castView(view, R.id.addScheduleNotesLL, "field 'mAddScheduleNotesLL'");
		// This button is bound as a field only; no click handler is attached to it here.
		view = finder.findRequiredView(source, R.id.btn_add_note, "field 'mAddNoteBtn'");
		target.mAddNoteBtn = finder.castView(view, R.id.btn_add_note, "field 'mAddNoteBtn'");
		view = finder.findRequiredView(source, R.id.btn_cancel_note, "field 'mCancelBtn' and method 'onCancelBtnClick'");
		target.mCancelBtn = finder.castView(view, R.id.btn_cancel_note, "field 'mCancelBtn'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View v
				) {
					target.onCancelBtnClick();
				}
			});
		view = finder.findRequiredView(source, R.id.addNotesEdt, "field 'mAddNotesEdt'");
		target.mAddNotesEdt = finder.castView(view, R.id.addNotesEdt, "field 'mAddNotesEdt'");
	}

	/**
	 * Only the view references are cleared, so the fragment holds no views afterwards; the
	 * listeners set in bind stay on the views.
	 */
	@Override public void unbind(T target) {
		target.mScheduleNotesList = null;
		target.mScheduleNotesErrTV = null;
		target.mAddSchNotesBtn = null;
		target.mAddScheduleNotesLL = null;
		target.mAddNoteBtn = null;
		target.mCancelBtn = null;
		target.mAddNotesEdt = null;
	}
}
