/*
 * Binds the filter-selection activity's back button, list, search field, title and error text by
 * id, and nulls them all in unbind. The back button lookup serves both its field and a click
 * handler that calls onBackPressed on the target.
 */
package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRequestCalendarFilterSelectionActivity$$ViewBinder<T extends RSMRequestCalendarFilterSelectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One required lookup serves both the field and the click method, so its message names
        // both.
        View view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'backButton' and method 'onBackPressed'");
        target.backButton = finder.castView(view, R.id.btn_back, "field 'backButton'");
// DebouncingOnClickListener drops taps that arrive before the previous one has been handled, so a
// rapid double tap calls onBackPressed once.
view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
        target.rvCommonList = finder.castView((View) finder.findRequiredView(source, R.id.rvCommonList, "field 'rvCommonList'"), R.id.rvCommonList, "field 'rvCommonList'");
        target.mSearchEditText = finder.castView((View) finder.findRequiredView(source, R.id.searchValueEdt, "field 'mSearchEditText'"), R.id.searchValueEdt, "field 'mSearchEditText'");
        target.tvTitleRequest = finder.castView((View) finder.findRequiredView(source, R.id.tvTitleRequest, "field 'tvTitleRequest'"), R.id.tvTitleRequest, "field 'tvTitleRequest'");
        target.addActionErr = finder.castView((View) finder.findRequiredView(source, R.id.addActionErr, "field 'addActionErr'"), R.id.addActionErr, "field 'addActionErr'");
    }

    @Override
    public void unbind(T target) {
        // The click listener set in bind stays on the view; only the field references are dropped.
        target.backButton = null;
        target.rvCommonList = null;
        target.mSearchEditText = null;
        target.tvTitleRequest = null;
        target.addActionErr = null;
    }
}
