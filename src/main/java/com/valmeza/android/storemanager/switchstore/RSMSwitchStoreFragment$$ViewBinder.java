/*
 * Connects the switch-store screen's layout to its fragment. bind looks up eight views by resource
 * id in the given source, casts each one to its field type and stores it on the fragment. It also
 * sends clicks on the navigation and filter buttons to the fragment's handlers. unbind clears the
 * same eight fields, so bind must run after the layout is inflated, and unbind once those views
 * are no longer in use.
 */
package com.valmeza.android.storemanager.switchstore;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.android.storemanager.customviews.RSMRelativeLayout;
import com.reflexisinc.reflexissm41.R;

public class RSMSwitchStoreFragment$$ViewBinder<T extends RSMSwitchStoreFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click listener, so the view is kept in a local
        // and reused. The description string names what the view was needed for if the lookup
        // fails.
        view = (View) finder.findRequiredView(source, R.id.ib_nav_lines, "field 'ibNavLines' and method 'onNavigationClick'");
        target.ibNavLines = (ImageButton) finder.castView(view, R.id.ib_nav_lines, "field 'ibNavLines'");
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // dispatched, so a rapid double tap toggles the drawer once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNavigationClick(clickedView);
            }
        });
        target.tvTitleRequest = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_request, "field 'tvTitleRequest'"), R.id.tv_title_request, "field 'tvTitleRequest'");
        view = (View) finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onFilterClick'");
        target.btnFilter = (ImageButton) finder.castView(view, R.id.btn_filter, "field 'btnFilter'");
        // The same debouncing here keeps a rapid double tap from reaching onFilterClick twice and
        // stacking two filter dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFilterClick();
            }
        });
        target.includeLayout = (RSMRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.include_layout, "field 'includeLayout'"), R.id.include_layout, "field 'includeLayout'");
        target.switchStoreRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.switchStoreRecyclerView, "field 'switchStoreRecyclerView'"), R.id.switchStoreRecyclerView, "field 'switchStoreRecyclerView'");
        target.mainLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mainLL, "field 'mainLL'"), R.id.mainLL, "field 'mainLL'");
        target.errorMsgTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'"), R.id.errorMsgTV, "field 'errorMsgTV'");
        target.reqCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'"), R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the fragment's references to views of a layout that is
        // going away. The next bind call fills them again from a fresh layout.
        target.ibNavLines = null;
        target.tvTitleRequest = null;
        target.btnFilter = null;
        target.includeLayout = null;
        target.switchStoreRecyclerView = null;
        target.mainLL = null;
        target.errorMsgTV = null;
        target.reqCoordinatorLayout = null;

    }
}
