/*
 * Connects the activity's view fields to the views in its layout and attaches click handlers for
 * the back button and the associate field. bind finds each view by id in the source through the
 * finder, casts it to the field's type and stores it on the target. unbind sets the same nine
 * fields back to null. The quoted field and method names passed with each lookup only describe the
 * binding in Butter Knife's error messages.
 */
package com.valmeza.android.storemanager.roster;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.reflexisinc.reflexissm41.R;

@SuppressWarnings("unchecked") // CAST: Butter knife
public class RSMRosterAssociateActivity$$ViewBinder<T extends com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for the two views that also need a click listener, so the listener is set
        // on the same instance that was stored in the field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onBackClick'");
        target.backBtn = (ImageButton) finder.castView(view, R.id.back_btn, "field 'backBtn'");
        // Butter Knife's debouncing listener drops further clicks until the current click has been
        // dispatched, so a quick double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });

        // Fields without a click handler are looked up and cast in one expression, with no
        // temporary view.
        target.profileImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.associate_profile_pic_iv, "field 'profileImage'"), R.id
                .associate_profile_pic_iv, "field 'profileImage'");

        view = (View) finder.findRequiredView(source, R.id.associate_et, "field 'associateSelectorET' and method 'onViewClicked'");
        target.associateSelectorET = (EditText) finder.castView(view, R.id.associate_et, "field 'associateSelectorET'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This handler calls onViewClicked with no argument, while onBackClick receives
                // the clicked view.
                target.onViewClicked();
            }
        });

        target.sideEditBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_side_btn, "field 'sideEditBtn'"), R.id.ib_side_btn, "field" +
                " 'sideEditBtn'");
        target.sideAddBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_side_btn_plus, "field 'sideAddBtn'"), R.id
                .ib_side_btn_plus, "field 'sideAddBtn'");
        target.includeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.include_layout, "field 'includeLayout'"), R.id
                .include_layout, "field 'includeLayout'");
        target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'"), R.id.tabs, "field 'tabLayout'");
        target.viewPager = (RSMCustomSinglePageViewPager) finder.castView((View) finder.findRequiredView(source, R.id.tab_view_pager_vp, "field 'viewPager'"), R.id
                .tab_view_pager_vp, "field 'viewPager'");
        target.coordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.roster_coordinator_layout, "field " +
                "'coordinatorLayout'"), R.id.roster_coordinator_layout, "field 'coordinatorLayout'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.profileImage = null;
        target.associateSelectorET = null;
        target.sideEditBtn = null;
        target.sideAddBtn = null;
        target.includeLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.coordinatorLayout = null;
    }
}
