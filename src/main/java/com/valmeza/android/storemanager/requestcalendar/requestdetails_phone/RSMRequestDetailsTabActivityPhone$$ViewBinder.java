/*
 * Connects the views of the phone request details screen to the activity's fields and sends their
 * clicks to its handlers. bind looks up each view by id in the source, checks its type and stores
 * it on the target. Views that also act as buttons get a debouncing click listener, which ignores
 * rapid repeat taps, and that listener calls the matching target method. unbind clears the same
 * twelve fields but leaves the listeners on the views. Every lookup is required, so bind must run
 * after the layout is set.
 */
package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

@SuppressWarnings("unchecked")
public class RSMRequestDetailsTabActivityPhone$$ViewBinder<T extends RSMRequestDetailsTabActivityPhone> implements ButterKnife.ViewBinder<T> {


    /**
     * Each findRequiredView call fails with its description text when the id is not in the layout,
     * and castView fails when the view is not of the field's type. Renaming or retyping any of
     * these ids in the layout therefore breaks the screen at bind time.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.img_associate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_associate, "field 'img_associate'"), R.id.img_associate, "field 'img_associate'");
        target.tv_associate_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_associate_name, "field 'tv_associate_name'"), R.id.tv_associate_name, "field 'tv_associate_name'");
        target.tv_reason_name=(TextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_reason_name,"field 'tv_reason_name'"),R.id.tv_reason_name,"field 'tv_reason_name'");
        target.tv_title_request = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_request, "field 'tv_title_request'"), R.id.tv_title_request, "field 'tv_title_request'");
        target.mSchTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'"), R.id.tabs , "field 'mSchTabLayout'");
        target.mSchViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'"), R.id.tcViewPager, "field 'mSchViewPager'");
        // The view is kept in a local so that one lookup both fills the field and takes the
        // listener. Clicks call onEditpressed, the same as the image edit button below.
        View view = (View) finder.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onEditpressed'");
        target.btn_edit = (TextView) finder.castView(view, R.id.btn_edit, "field 'btn_edit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditpressed();
            }
        });
        // Save clicks go to onSavepressed, which passes the save on to the details tab page.
        View view2 = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSavepressed'");
        target.btn_save = (TextView) finder.castView(view2, R.id.btn_save, "field 'btn_save'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSavepressed();
            }
        });
        // This is the second control routed to onEditpressed, so both edit controls toggle the
        // same edit mode on the target.
        View view3 = (View) finder.findRequiredView(source, R.id.ib_edit_button, "field 'ib_edit_button' and method 'onEditpressed'");
        target.ib_edit_button = (ImageButton) finder.castView(view3, R.id.ib_edit_button, "field 'ib_edit_button'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditpressed();
            }
        });
        // The coordinator gets no listener; the activity uses it as the host for its snackbars.
        View view4 = (View) finder.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view4, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
        View view5 = (View) finder.findRequiredView(source, R.id.llRequestReason, "field 'llRequestReason' and method 'onLayoutPressed'");
        target.llRequestReason = (LinearLayout) finder.castView(view5, R.id.llRequestReason, "field 'llRequestReason'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutPressed();
            }
        });
        // The reasonIV view is stored in the field named accrualBalanceIv, so the field name and
        // the id differ here.
        View view6 = (View) finder.findRequiredView(source, R.id.reasonIV, "field 'accrualBalanceIv' and method 'onAccrualBalanceClicked'");
        target.accrualBalanceIv = (ImageView) finder.castView(view6, R.id.reasonIV, "field 'accrualBalanceIv'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccrualBalanceClicked();
            }
        });
        // The back arrow is bound only for its click. No field holds it, so unbind has nothing to
        // clear for it.
        View view7 = (View) finder.findRequiredView(source, R.id.ib_back_arrow, "method 'onBackPressed'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
    }


    /**
     * Only the fields are nulled. The listeners set in bind stay attached and keep a reference to
     * the target for as long as the views exist.
     */
    @Override
    public void unbind(T target) {
        target.img_associate = null;
        target.tv_associate_name = null;
        target.tv_reason_name=null;
        target.tv_title_request = null;
        target.mSchTabLayout = null;
        target.mSchViewPager = null;
        target.btn_edit = null;
        target.btn_save = null;
        target.ib_edit_button = null;
        target.mCoordinatorLayout = null;
        target.llRequestReason = null;
        target.accrualBalanceIv = null;
    }
}
