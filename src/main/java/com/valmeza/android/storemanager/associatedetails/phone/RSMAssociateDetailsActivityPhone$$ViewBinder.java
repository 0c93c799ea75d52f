/*
 * Binds the activity's view fields and click handlers to a layout in one pass. bind looks up each
 * required view by resource id, casts it to the field's declared type and stores it on the target.
 * For the five clickable ids it also installs a debouncing listener that calls the matching
 * handler method on the target. unbind clears every field that bind set, but the listeners stay
 * attached to the views.
 */
package com.valmeza.android.storemanager.associatedetails.phone;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.reflexisinc.reflexissm41.R;

/**
 * Typed to the activity so each field and handler it touches must be reachable from this package,
 * which is why the activity declares them package-private or public.
 */
public class RSMAssociateDetailsActivityPhone$$ViewBinder<T extends RSMAssociateDetailsActivityPhone> implements ButterKnife.ViewBinder<T> {
    public RSMAssociateDetailsActivityPhone$$ViewBinder() {
    }

    /**
     * findRequiredView fails with the given description when an id is missing from the source, so
     * the layout must contain all eleven ids. The description names the field and method so that
     * the failure message is readable.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mAssProfileImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_associate, "field 'mAssProfileImg'"), R.id.img_associate, "field 'mAssProfileImg'");
        target.mAssNameTV = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_associate_name, "field 'mAssNameTV'"), R.id.tv_associate_name, "field 'mAssNameTV'");
        target.mSchTabLayout = (TabLayout)finder.castView((View)finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'"), R.id.tabs, "field 'mSchTabLayout'");
        target.mSchViewPager = (RSMCustomSinglePageViewPager)finder.castView((View)finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'"), R.id.tcViewPager, "field 'mSchViewPager'");
        // The found view is kept in a local so the same instance is both cast into the field and
        // given the click listener.
        View view = (View)finder.findRequiredView(source, R.id.ibMoreTabs, "field 'ibMoreTabs' and method 'onIbMoreClicked'");
        target.ibMoreTabs = (ImageButton)finder.castView(view, R.id.ibMoreTabs, "field 'ibMoreTabs'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p_clickView) {
                target.onIbMoreClicked();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onbackClick'");
        target.btn_back = (ImageButton)finder.castView(view, R.id.btn_back, "field 'btn_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p_clickView) {
                target.onbackClick();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onBtnCancelClicked'");
        target.btn_cancel = (TextView)finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p_clickView) {
                target.onBtnCancelClicked();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onBtnSaveClicked'");
        target.btn_save = (TextView)finder.castView(view, R.id.btn_save, "field 'btn_save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p_clickView) {
                target.onBtnSaveClicked();
            }
        });
        target.phoneScheduleTabsCL = (CoordinatorLayout)finder.castView((View)finder.findRequiredView(source, R.id.phoneScheduleTabsCL, "field 'phoneScheduleTabsCL'"), R.id.phoneScheduleTabsCL, "field 'phoneScheduleTabsCL'");
        view = (View)finder.findRequiredView(source, R.id.scheduleDetailsBtn, "field 'scheduleDetailsBtn' and method 'onScheduleDetailsClicked'");
        target.scheduleDetailsBtn = (ImageView)finder.castView(view, R.id.scheduleDetailsBtn, "field 'scheduleDetailsBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p_clickView) {
                target.onScheduleDetailsClicked();
            }
        });
        // The icon above and this label share one handler, so tapping either runs
        // onScheduleDetailsClicked.
        view = (View)finder.findRequiredView(source, R.id.tv_scheduleType, "field 'tv_scheduleType' and method 'onScheduleDetailsClicked'");
        target.tv_scheduleType = (TextView)finder.castView(view, R.id.tv_scheduleType, "field 'tv_scheduleType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p_clickView) {
                target.onScheduleDetailsClicked();
            }
        });
    }

    /**
     * Only the field references are cleared; the listeners remain on the views and still reach the
     * target through their anonymous classes.
     */
    public void unbind(T target) {
        target.mAssProfileImg = null;
        target.mAssNameTV = null;
        target.mSchTabLayout = null;
        target.mSchViewPager = null;
        target.ibMoreTabs = null;
        target.btn_back = null;
        target.btn_cancel = null;
        target.btn_save = null;
        target.phoneScheduleTabsCL = null;
        target.scheduleDetailsBtn = null;
        target.tv_scheduleType = null;
    }
}
