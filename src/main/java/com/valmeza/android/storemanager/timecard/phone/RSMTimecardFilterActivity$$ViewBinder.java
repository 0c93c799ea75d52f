/*
 * Binds the filter screen's header, tab strip, pager, divider and footer views into twelve fields
 * on the activity. Three of them (cancel, save, reset) also get debounced click listeners that
 * call `onTvFilterCancelClicked`, `onApplyFilter` and `onResetClick`. The other nine are only
 * looked up and cast. Every view is required, so a layout missing any of these ids makes `bind`
 * throw with the quoted field name. `unbind` sets all twelve fields back to null.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

public class RSMTimecardFilterActivity$$ViewBinder<T extends RSMTimecardFilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `view` is reused so that the cast field and the click listener both refer to the same
        // found view. The same pattern repeats for save and reset.
        view = finder.findRequiredView(source, R.id.tv_filter_cancel, "field 'tvFilterCancel' and method 'onTvFilterCancelClicked'");
        target.tvFilterCancel = finder.castView(view, R.id.tv_filter_cancel, "field 'tvFilterCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvFilterCancelClicked();
            }
        });
        // The title view is bound with no listener. The activity changes its text when a tab is
        // selected.
        target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.tv_filter_title, "field 'mTitleTv'"), R.id.tv_filter_title, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.tv_filter_save, "field 'tvFilterSave' and method 'onApplyFilter'");
        target.tvFilterSave = finder.castView(view, R.id.tv_filter_save, "field 'tvFilterSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyFilter();
            }
        });
        target.headerLL = finder.castView(finder.findRequiredView(source, R.id.headerLL, "field 'headerLL'"), R.id.headerLL, "field 'headerLL'");
        target.mFilterTabLayout = finder.castView(finder.findRequiredView(source, R.id.filterTabs, "field 'mFilterTabLayout'"), R.id.filterTabs, "field 'mFilterTabLayout'");
        // `view2` and `view3` are plain `View` fields, so no cast is needed.
        target.view2 = finder.findRequiredView(source, R.id.view2, "field 'view2'");
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
        target.view3 = finder.findRequiredView(source, R.id.view3, "field 'view3'");
        // `tvSaveFilter` and `tvClearFilter` are bound here, but no click handler is attached to
        // them.
        target.tvSaveFilter = finder.castView(finder.findRequiredView(source, R.id.tv_save_filter, "field 'tvSaveFilter'"), R.id.tv_save_filter, "field 'tvSaveFilter'");
        target.tvClearFilter = finder.castView(finder.findRequiredView(source, R.id.tv_clear_filter, "field 'tvClearFilter'"), R.id.tv_clear_filter, "field 'tvClearFilter'");
        view = finder.findRequiredView(source, R.id.tv_reset_filter, "field 'tvResetFilter' and method 'onResetClick'");
        target.tvResetFilter = finder.castView(view, R.id.tv_reset_filter, "field 'tvResetFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetClick();
            }
        });
        target.bottomRL = finder.castView(finder.findRequiredView(source, R.id.bottomRL, "field 'bottomRL'"), R.id.bottomRL, "field 'bottomRL'");
    }

    /**
     * Field order matches `bind`. After this call, any use of these fields fails with a
     * `NullPointerException`.
     */
    @Override
    public void unbind(T target) {
        target.tvFilterCancel = null;
        target.mTitleTv = null;
        target.tvFilterSave = null;
        target.headerLL = null;
        target.mFilterTabLayout = null;
        target.view2 = null;
        target.mViewPager = null;
        target.view3 = null;
        target.tvSaveFilter = null;
        target.tvClearFilter = null;
        target.tvResetFilter = null;
        target.bottomRL = null;
    }
}
