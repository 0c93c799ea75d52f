/*
 * Looks up seven views by resource id in the given source, casts each to the type of its field on
 * the activity, and assigns it there. Clicks on the clear icon and the home button are routed to
 * the activity's onClearClicked and onBackClicked. bind must run before the activity reads these
 * fields, and unbind sets the same fields back to null. The binder writes the fields directly from
 * another class in the package, so they must stay non-private.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddAvailAssociateActivityPhone$$ViewBinder<T extends RSMAddAvailAssociateActivityPhone>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method that depend on this id, so the
        // finder can name them if the view is not found.
        view = (View) finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClearClicked'");
        target.ivClear = (ImageView) finder.castView(view, R.id.ivClear, "field 'ivClear'");
        // DebouncingOnClickListener ignores a tap that arrives while an earlier debounced click is
        // still being handled, so a quick double tap clears the search once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClicked();
            }
        });
        // Views without click handlers are found and cast in one expression, since no listener
        // needs the view afterwards.
        target.searchValueEdt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.searchValueEdt, "field 'searchValueEdt'"), R.id.searchValueEdt, "field 'searchValueEdt'");
        view = (View) finder.findRequiredView(source, R.id.btn_home, "field 'mHomeBTN' and method 'onBackClicked'");
        target.mHomeBTN = (ImageButton) finder.castView(view, R.id.btn_home, "field 'mHomeBTN'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.mTitleTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'"), R.id.tv_title, "field 'mTitleTV'");
        target.mEmptyView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyView'"), R.id.tv_empty, "field 'mEmptyView'");
        target.reasonRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.reasons_recycler_view, "field 'reasonRecyclerView'"), R.id.reasons_recycler_view, "field 'reasonRecyclerView'");
        target.searchLL = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.searchLL, "field 'searchLL'"), R.id.searchLL, "field 'searchLL'");
    }

    @Override
    public void unbind(T target) {
        target.ivClear = null;
        target.searchValueEdt = null;
        target.mHomeBTN = null;
        target.mTitleTV = null;
        target.mEmptyView = null;
        target.reasonRecyclerView = null;
        target.searchLL = null;
    }
}
