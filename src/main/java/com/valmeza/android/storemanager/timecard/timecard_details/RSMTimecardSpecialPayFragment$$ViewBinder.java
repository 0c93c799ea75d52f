/*
 * Looks up the special-pay list and the error text view in the fragment's view by resource id,
 * casts them into the fragment's two fields, and sets both fields back to null on unbind.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardSpecialPayFragment$$ViewBinder<T extends RSMTimecardSpecialPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when the id is missing, and the field description text
    // is used in that failure message.
    view = finder.findRequiredView(source, R.id.splPayRecylcerView, "field 'splPayRecylcerView'");
    target.splPayRecylcerView = finder.castView(view, R.id.splPayRecylcerView, "field 'splPayRecylcerView'");
    view = finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'");
    target.errorMsgTV = finder.castView(view, R.id.errorMsgTV, "field 'errorMsgTV'");
  }

  @Override
  public void unbind(T target) {
    target.splPayRecylcerView = null;
    target.errorMsgTV = null;
  }
}
