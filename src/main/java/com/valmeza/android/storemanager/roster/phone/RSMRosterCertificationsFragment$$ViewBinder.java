/*
 * Binds the certifications fragment's annotated fields to views in the inflated layout and wires
 * its click handlers. `bind` looks up each view id through the finder, casts it to the field's
 * type and stores it on the target. Five views also get a debounced click listener that calls the
 * matching handler method on the same target. `unbind` clears the stored fields. The fragment
 * calls `bind` right after inflating, before any field is read.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Parameterised on the fragment type so every field assignment and handler call below is made
 * directly on the target, which needs those members to be non-private.
 */
public class RSMRosterCertificationsFragment$$ViewBinder<T extends com.valmeza.android.storemanager.roster.phone.RSMRosterCertificationsFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses `findRequiredView`, so a layout missing any of these ids fails here with
     * the quoted description string rather than leaving a null field. The cast is checked against
     * the declared field type in the same way.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
      target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
      view = finder.findRequiredView(source, R.id.certificationList, "field 'mCertificationRecyclerView'");
      target.mCertificationRecyclerView = finder.castView(view, R.id.certificationList, "field 'mCertificationRecyclerView'");
      view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mCertificationErrTv'");
      target.mCertificationErrTv = finder.castView(view, R.id.no_data_tv, "field 'mCertificationErrTv'");
      view = finder.findRequiredView(source, R.id.certificationMainLL, "field 'mCertificationMainLL'");
      target.mCertificationMainLL = finder.castView(view, R.id.certificationMainLL, "field 'mCertificationMainLL'");
      view = finder.findRequiredView(source, R.id.addEditCertLL, "field 'mAddEditCertLL'");
      target.mAddEditCertLL = finder.castView(view, R.id.addEditCertLL, "field 'mAddEditCertLL'");
      view = finder.findRequiredView(source, R.id.deleteButtonLL, "field 'mDeleteButtonLL'");
      target.mDeleteButtonLL = finder.castView(view, R.id.deleteButtonLL, "field 'mDeleteButtonLL'");
      // The certification text view is both stored and made clickable. The debouncing listener
      // drops a second tap that arrives before it re-enables, so a double tap opens the list
      // screen once.
      view = finder.findRequiredView(source, R.id.certificationEdt, "field 'mCertificationEdt' and method 'onCertificationClick'");
      target.mCertificationEdt = finder.castView(view, R.id.certificationEdt, "field 'mCertificationEdt'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCertificationClick();
        }
      });
      view = finder.findRequiredView(source, R.id.startDateEdt, "field 'mStartDateEdt' and method 'onStartDateClick'");
      target.mStartDateEdt = finder.castView(view, R.id.startDateEdt, "field 'mStartDateEdt'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onStartDateClick();
        }
      });
      view = finder.findRequiredView(source, R.id.endDateEdt, "field 'mEndDateEdt' and method 'onEndDateClick'");
      target.mEndDateEdt = finder.castView(view, R.id.endDateEdt, "field 'mEndDateEdt'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEndDateClick();
        }
      });
      view = finder.findRequiredView(source, R.id.notesEdt, "field 'mNotesEdt' and method 'onNotesClick'");
      target.mNotesEdt = finder.castView(view, R.id.notesEdt, "field 'mNotesEdt'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNotesClick();
        }
      });
      view = finder.findRequiredView(source, R.id.certificationInd, "field 'mCertificationInd'");
      target.mCertificationInd = finder.castView(view, R.id.certificationInd, "field 'mCertificationInd'");
      view = finder.findRequiredView(source, R.id.startDateInd, "field 'mStartDateInd'");
      target.mStartDateInd = finder.castView(view, R.id.startDateInd, "field 'mStartDateInd'");
      view = finder.findRequiredView(source, R.id.endDateInd, "field 'mEndDateInd'");
      target.mEndDateInd = finder.castView(view, R.id.endDateInd, "field 'mEndDateInd'");
      // The delete button has no field on the fragment. Only its click listener is attached here,
      // which is why `unbind` has nothing to clear for it.
      view = finder.findRequiredView(source, R.id.btn_delete_cert, "method 'onDeleteCertClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDeleteCertClick();
        }
      });
    }

    /**
     * Nulls the same thirteen fields that `bind` assigned. Listeners stay on the views, so the
     * fragment must not touch these fields after this runs.
     */
    @Override public void unbind(T target) {
      target.mSwipeRefreshLayout = null;
      target.mCertificationRecyclerView = null;
      target.mCertificationErrTv = null;
      target.mCertificationMainLL = null;
      target.mAddEditCertLL = null;
      target.mDeleteButtonLL = null;
      target.mCertificationEdt = null;
      target.mStartDateEdt = null;
      target.mEndDateEdt = null;
      target.mNotesEdt = null;
      target.mCertificationInd = null;
      target.mStartDateInd = null;
      target.mEndDateInd = null;
    }
  }
