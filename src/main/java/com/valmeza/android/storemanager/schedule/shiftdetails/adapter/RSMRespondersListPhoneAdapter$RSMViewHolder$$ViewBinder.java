/*
 * Binds the eleven view fields of a responder row holder to the views of its inflated layout, and
 * clears them again on unbind. For each field, bind asks the finder for the view with that
 * resource id as a required view, then casts it to the field's declared type. The quoted field
 * name is passed along so that a missing or mistyped view can be reported by field. Unbind sets
 * the same eleven fields back to null, so the holder stops referring to the row's views.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound to the adapter's holder lets these assignments reach its package-private fields
 * directly.
 */
public class RSMRespondersListPhoneAdapter$RSMViewHolder$$ViewBinder<T extends RSMRespondersListPhoneAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view handed over by ButterKnife.bind in the holder's constructor, so all
   * lookups search that row only.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profilePicIV, "field 'profilePicIV'");
    target.profilePicIV = finder.castView(view, R.id.profilePicIV, "field 'profilePicIV'");
    view = finder.findRequiredView(source, R.id.associateName, "field 'associateName'");
    target.associateName = finder.castView(view, R.id.associateName, "field 'associateName'");
    view = finder.findRequiredView(source, R.id.shiftDateTV, "field 'shiftDateTV'");
    target.shiftDateTV = finder.castView(view, R.id.shiftDateTV, "field 'shiftDateTV'");
    view = finder.findRequiredView(source, R.id.shiftTimeTV, "field 'shiftTimeTV'");
    target.shiftTimeTV = finder.castView(view, R.id.shiftTimeTV, "field 'shiftTimeTV'");
    view = finder.findRequiredView(source, R.id.respondedDateTimeTV, "field 'respondedDateTimeTV'");
    target.respondedDateTimeTV = finder.castView(view, R.id.respondedDateTimeTV, "field 'respondedDateTimeTV'");
    view = finder.findRequiredView(source, R.id.violationsTV, "field 'violationsTV'");
    target.violationsTV = finder.castView(view, R.id.violationsTV, "field 'violationsTV'");
    view = finder.findRequiredView(source, R.id.statusTV, "field 'statusTV'");
    target.statusTV = finder.castView(view, R.id.statusTV, "field 'statusTV'");
    view = finder.findRequiredView(source, R.id.llRespondersListItem, "field 'llRespondersListItem'");
    target.llRespondersListItem = finder.castView(view, R.id.llRespondersListItem, "field 'llRespondersListItem'");
    // The layout id and the field name differ here (responderNotesTv versus mResponderNotesTv);
    // the message uses the field name.
    view = finder.findRequiredView(source, R.id.responderNotesTv, "field 'mResponderNotesTv'");
    target.mResponderNotesTv = finder.castView(view, R.id.responderNotesTv, "field 'mResponderNotesTv'");
    view = finder.findRequiredView(source, R.id.btnApprove, "field 'btnApprove'");
    target.btnApprove = finder.castView(view, R.id.btnApprove, "field 'btnApprove'");
    view = finder.findRequiredView(source, R.id.btnDecline, "field 'btnDecline'");
    target.btnDecline = finder.castView(view, R.id.btnDecline, "field 'btnDecline'");
  }

  /**
   * Every field assigned in bind is nulled here, so the holder keeps no views alive once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.profilePicIV = null;
    target.associateName = null;
    target.shiftDateTV = null;
    target.shiftTimeTV = null;
    target.respondedDateTimeTV = null;
    target.violationsTV = null;
    target.statusTV = null;
    target.llRespondersListItem = null;
    target.mResponderNotesTv = null;
    target.btnApprove = null;
    target.btnDecline = null;
  }
}
