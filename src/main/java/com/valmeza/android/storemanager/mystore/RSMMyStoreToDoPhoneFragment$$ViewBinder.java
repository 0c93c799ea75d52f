/*
 * Binds the five view fields of RSMMyStoreToDoPhoneFragment for ButterKnife. bind looks up each
 * view by id in the source, casts it to the field's type and assigns it to the target; unbind sets
 * the same five fields back to null.
 */
package com.valmeza.android.storemanager.mystore;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMMyStoreToDoPhoneFragment$$ViewBinder<T extends com.valmeza.android.storemanager.mystore.RSMMyStoreToDoPhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails at bind time
   * rather than leaving a null field; the string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.metricBarRecylerView, "field 'metricBarRecylerView'");
    target.metricBarRecylerView = finder.castView(view, R.id.metricBarRecylerView, "field 'metricBarRecylerView'");
    view = finder.findRequiredView(source, R.id.todoRecylerView, "field 'todoRecylerView'");
    target.todoRecylerView = finder.castView(view, R.id.todoRecylerView, "field 'todoRecylerView'");
    view = finder.findRequiredView(source, R.id.mailScrollView, "field 'mailScrollView'");
    target.mailScrollView = finder.castView(view, R.id.mailScrollView, "field 'mailScrollView'");
    view = finder.findRequiredView(source, R.id.tv_sch_err, "field 'mErrorText'");
    target.mErrorText = finder.castView(view, R.id.tv_sch_err, "field 'mErrorText'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears exactly the fields that bind sets, so the fragment keeps no references to views of a
   * layout that has been torn down.
   */
  @Override public void unbind(T target) {
    target.metricBarRecylerView = null;
    target.todoRecylerView = null;
    target.mailScrollView = null;
    target.mErrorText = null;
    target.swipeRefreshLayout = null;
  }
}
