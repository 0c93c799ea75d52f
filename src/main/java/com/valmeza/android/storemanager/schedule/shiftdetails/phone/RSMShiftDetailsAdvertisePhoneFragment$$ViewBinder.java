package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Binds the fragment's annotated views by id. Every lookup is required, so a layout without one of
 * these ids fails binding.
 */
public class RSMShiftDetailsAdvertisePhoneFragment$$ViewBinder<T extends RSMShiftDetailsAdvertisePhoneFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.shiftTextTV = finder.castView(finder.findRequiredView(source, R.id.shiftTextTV, "field 'shiftTextTV'"),
                R.id.shiftTextTV, "field 'shiftTextTV'");
        View view = finder.findRequiredView(source, R.id.btnDecline, "field 'btnDecline' and method 'onViewClicked'");
        target.btnDecline = finder.castView(view, R.id.btnDecline, "field 'btnDecline'");
        // The debouncing listener drops repeat taps that arrive before the previous click finishes
        // posting, so a quick double tap opens one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.RLMain = finder.castView(finder.findRequiredView(source, R.id.RLMain, "field 'RLMain'"),
                R.id.RLMain, "field 'RLMain'");
        target.respondersRecyclerView = finder.castView(finder.findRequiredView(source, R.id.respondersRecyclerView,
                "field 'respondersRecyclerView'"), R.id.respondersRecyclerView, "field 'respondersRecyclerView'");
        target.errorTextTV = finder.castView(finder.findRequiredView(source, R.id.errorTextTV, "field 'errorTextTV'"),
                R.id.errorTextTV, "field 'errorTextTV'");
    }

    /**
     * Called from onDestroyView. It drops the view references so the fragment holds no destroyed
     * views.
     */
    @Override
    public void unbind(T target) {
        target.shiftTextTV = null;
        target.btnDecline = null;
        target.RLMain = null;
        target.respondersRecyclerView = null;
        target.errorTextTV = null;
    }
}
