/*
 * Wires the fragment's five view fields to views found by id in the bound source, and clears them
 * again. bind looks up each required view, casts it to the field's type and assigns it. unbind
 * sets the same fields back to null so the fragment keeps no references to views that have been
 * torn down.
 */
package com.valmeza.android.storemanager.mystore;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMMyStoreMetricPhoneFagment$$ViewBinder<T extends RSMMyStoreMetricPhoneFagment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView reports the quoted field description when the id is missing from the
        // layout, so all five ids must be present in the inflated view; castView reports the same
        // description when the found view is not of the field's type.
        target.metricBarRecylerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.metricBarRecylerView, "field 'metricBarRecylerView'"), R.id.metricBarRecylerView, "field 'metricBarRecylerView'");
        target.todoRecylerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.todoRecylerView, "field 'todoRecylerView'"), R.id.todoRecylerView, "field 'todoRecylerView'");
        target.mailScrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.mailScrollView, "field 'mailScrollView'"), R.id.mailScrollView, "field 'mailScrollView'");
        target.mErrorText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sch_err, "field 'mErrorText'"), R.id.tv_sch_err, "field 'mErrorText'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling is the reverse of bind; any code touching these fields after unbind must expect
        // null.
        target.metricBarRecylerView = null;
        target.todoRecylerView = null;
        target.mailScrollView = null;
        target.mErrorText = null;
        target.swipeRefreshLayout = null;
    }
}
