/*
 * Connects the certifications tab fragment to its inflated layout. bind looks up each required
 * view by id, casts it to the type of the matching fragment field and stores it there; it also
 * routes clicks on the error text to the fragment's onViewClicked. unbind clears those same fields
 * so the fragment holds no views after teardown. bind must run after the layout is inflated and
 * before any of the fields are used.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound is limited to the certifications tab fragment or its subclasses, so every field
 * assigned below must exist, with a compatible view type, on that fragment.
 */
public class RSMRosterCertificationsTabFragment$$ViewBinder<T extends RSMRosterCertificationsTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each field follows the same two steps: a required
    // lookup by id, then a cast to the field's declared view type.
    View view;
    // findRequiredView fails with an error that carries the quoted description when the id is
    // absent from the source, so a layout lacking any of these ids breaks binding at this point
    // rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.stateTV, "field 'stateTV'");
    target.stateTV = finder.castView(view, R.id.stateTV, "field 'stateTV'");
    view = finder.findRequiredView(source, R.id.stateSpinner, "field 'stateSpinner'");
    target.stateSpinner = finder.castView(view, R.id.stateSpinner, "field 'stateSpinner'");
    view = finder.findRequiredView(source, R.id.stateLL, "field 'stateLL'");
    target.stateLL = finder.castView(view, R.id.stateLL, "field 'stateLL'");
    view = finder.findRequiredView(source, R.id.certifications_recycler, "field 'certificationsRecycler'");
    target.certificationsRecycler = finder.castView(view, R.id.certifications_recycler, "field 'certificationsRecycler'");
    view = finder.findRequiredView(source, R.id.edit_popup_LL, "field 'editLL'");
    target.editLL = finder.castView(view, R.id.edit_popup_LL, "field 'editLL'");
    view = finder.findRequiredView(source, R.id.certification_name_spinner, "field 'certificationSpinner'");
    target.certificationSpinner = finder.castView(view, R.id.certification_name_spinner, "field 'certificationSpinner'");
    view = finder.findRequiredView(source, R.id.eff_date_tv, "field 'effDateTV'");
    target.effDateTV = finder.castView(view, R.id.eff_date_tv, "field 'effDateTV'");
    view = finder.findRequiredView(source, R.id.end_date_tv, "field 'endDateTV'");
    target.endDateTV = finder.castView(view, R.id.end_date_tv, "field 'endDateTV'");
    view = finder.findRequiredView(source, R.id.certification_name_tv, "field 'certificationNameTV'");
    target.certificationNameTV = finder.castView(view, R.id.certification_name_tv, "field 'certificationNameTV'");
    view = finder.findRequiredView(source, R.id.edit_popup_header_tv, "field 'editHeaderTV'");
    target.editHeaderTV = finder.castView(view, R.id.edit_popup_header_tv, "field 'editHeaderTV'");
    // The description names both the field and the click method, because this one view supplies
    // the errorTv field and also takes the click listener attached just below.
    view = finder.findRequiredView(source, R.id.errorTv, "field 'errorTv' and method 'onViewClicked'");
    target.errorTv = finder.castView(view, R.id.errorTv, "field 'errorTv'");
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to doClick.
    // The target is captured as final, so the listener calls onViewClicked on the instance that
    // was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.certification_name_mm, "field 'certificationNameMM'");
    target.certificationNameMM = finder.castView(view, R.id.certification_name_mm, "field 'certificationNameMM'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
    target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
    view = finder.findRequiredView(source, R.id.notes_et, "field 'notesET'");
    target.notesET = finder.castView(view, R.id.notes_et, "field 'notesET'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn'");
    target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here. The click listener stays on the view itself and is
    // not detached by this method.
    target.stateTV = null;
    target.stateSpinner = null;
    target.stateLL = null;
    target.certificationsRecycler = null;
    target.editLL = null;
    target.certificationSpinner = null;
    target.effDateTV = null;
    target.endDateTV = null;
    target.certificationNameTV = null;
    target.editHeaderTV = null;
    target.errorTv = null;
    target.header = null;
    target.certificationNameMM = null;
    target.closeBtn = null;
    target.notesET = null;
    target.saveBtn = null;
    target.deleteBtn = null;
    target.clearBtn = null;
  }
}
