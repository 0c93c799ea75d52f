/*
 * Links the six view fields of the note row holder to their views in the row, and clears them
 * again. bind looks up each id in the source view. It fails with the quoted field name when an id
 * is missing or the view has another type, and otherwise assigns the cast result. unbind nulls the
 * same fields. The holder's constructor reads noteListItem and mDeleteBtn right after binding, so
 * both must be set here.
 */
package com.valmeza.android.storemanager.openshifts.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftsNotesAdapter$RSMViewHolder$$ViewBinder<T extends RSMOpenShiftsNotesAdapter.RSMViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_notes_text, "field 'mNotesTextTV'");
        target.mNotesTextTV = (TextView) finder.castView(view, R.id.tv_notes_text, "field 'mNotesTextTV'");
        view = (View) finder.findRequiredView(source, R.id.last_updated_time_tv, "field 'mUpdatedTimeTextTV'");
        target.mUpdatedTimeTextTV = (TextView) finder.castView(view, R.id.last_updated_time_tv, "field 'mUpdatedTimeTextTV'");
        view = (View) finder.findRequiredView(source, R.id.last_updated_by_tv, "field 'mUpdatedByTextTV'");
        target.mUpdatedByTextTV = (TextView) finder.castView(view, R.id.last_updated_by_tv, "field 'mUpdatedByTextTV'");
        view = (View) finder.findRequiredView(source, R.id.btn_delete, "field 'mDeleteBtn'");
        target.mDeleteBtn = (ImageButton) finder.castView(view, R.id.btn_delete, "field 'mDeleteBtn'");
        view = (View) finder.findRequiredView(source, R.id.noteListItem, "field 'noteListItem'");
        target.noteListItem = (LinearLayout) finder.castView(view, R.id.noteListItem, "field 'noteListItem'");
        // The row layout must hold a CoordinatorLayout with this id.
        view = (View) finder.findRequiredView(source, R.id.content, "field 'mContentMain'");
        target.mContentMain = (CoordinatorLayout) finder.castView(view, R.id.content, "field 'mContentMain'");
    }

    @Override
    public void unbind(T target) {
        target.mNotesTextTV = null;
        target.mUpdatedTimeTextTV = null;
        target.mUpdatedByTextTV = null;
        target.mDeleteBtn = null;
        target.noteListItem = null;
        target.mContentMain = null;
    }
}
