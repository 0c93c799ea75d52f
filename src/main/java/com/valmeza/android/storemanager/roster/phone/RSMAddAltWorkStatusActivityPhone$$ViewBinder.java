/*
 * Wires the status picker's views into its package-level fields and routes two clicks into its
 * methods. bind looks up each id in the source, casts it to the field's type and stores it.
 * ivClear and btn_home also get click listeners that call onClearClicked and onBackClicked. unbind
 * drops the stored views.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddAltWorkStatusActivityPhone$$ViewBinder<T extends RSMAddAltWorkStatusActivityPhone> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused only for the two ids that also need a click listener, so the same lookup
        // serves both the field and setOnClickListener.
        View view;
        // findRequiredView throws if the id is absent, using the quoted text in the message, so
        // the layout must contain every id listed here.
        view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClearClicked'");
        target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'");
        // DebouncingOnClickListener ignores a click that comes right after one it has just
        // handled, so a double tap calls the target only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClicked();
            }
        });
        // Fields are assigned directly on the target, so they must stay non-private and in this
        // package.
        target.searchValueEdt = finder.castView(finder.findRequiredView(source, R.id.searchValueEdt, "field 'searchValueEdt'"), R.id.searchValueEdt, "field 'searchValueEdt'");
        view = finder.findRequiredView(source, R.id.btn_home, "field 'mHomeBTN' and method 'onBackClicked'");
        target.mHomeBTN = finder.castView(view, R.id.btn_home, "field 'mHomeBTN'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.mTitleTV = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'"), R.id.tv_title, "field 'mTitleTV'");
        target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyView'"), R.id.tv_empty, "field 'mEmptyView'");
        target.reasonRecyclerView = finder.castView(finder.findRequiredView(source, R.id.reasons_recycler_view, "field 'reasonRecyclerView'"), R.id.reasons_recycler_view, "field 'reasonRecyclerView'");
        target.searchLL = finder.castView(finder.findRequiredView(source, R.id.searchLL, "field 'searchLL'"), R.id.searchLL, "field 'searchLL'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.ivClear = null;
        target.searchValueEdt = null;
        target.mHomeBTN = null;
        target.mTitleTV = null;
        target.mEmptyView = null;
        target.reasonRecyclerView = null;
        target.searchLL = null;
    }
}
