/*
 * Connects the sort popup's layout views to its fields and its click and check handlers, and
 * clears those fields again. bind looks up each view by id in source, stores it on target (except
 * the close button, which only gets a listener) and attaches a listener that forwards to a method
 * of target. unbind is meant to follow bind and nulls the stored fields. The three group-by
 * buttons all call setCheckGroupBy and the five sort buttons all call setCheckSortBy, passing the
 * button whose state changed so one handler can tell them apart.
 */
package com.valmeza.android.storemanager.timecard.sort;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Works for the popup or any subclass of it, since it only touches fields and methods declared on
 * the popup.
 */
public class RSMTimecardManagerSummarySortPopup$$ViewBinder<T extends RSMTimecardManagerSummarySortPopup> implements ButterKnife.ViewBinder<T>
{
    /**
     * Must run after the layout is inflated; source is the root that holds every id looked up
     * below, and finder performs the lookups and casts against it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // One local is reused for every lookup, so each listener is attached to the view just
        // found before the next lookup overwrites it.
        View view;
        // findRequiredView fails with an error naming this field and method when the id is absent,
        // so a layout missing any of these ids cannot be bound.
        view = (View) finder.findRequiredView(source, R.id.btn_Reset, "field 'btn_Reset' and method 'onResetClick'");
        target.btn_Reset = (android.widget.Button) finder.castView(view, R.id.btn_Reset, "field 'btn_Reset'");
        // The debouncing listener guards against rapid repeat clicks calling onResetClick more
        // than once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onResetClick();
            }
        });
        // Apply gets the same debounced wiring and forwards to onapplyClick, which reads the
        // popup's current selection.
        view = (View) finder.findRequiredView(source, R.id.btn_Apply, "field 'btn_Apply' and method 'onapplyClick'");
        target.btn_Apply = (android.widget.Button) finder.castView(view, R.id.btn_Apply, "field 'btn_Apply'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onapplyClick();
            }
        });
        // The three group-by buttons share one handler; castParam passes the changed button
        // itself, typed as RadioButton, so setCheckGroupBy can switch on its id.
        view = (View) finder.findRequiredView(source, R.id.departmentRadioBtn, "field 'departmentRadioBtn' and method 'setCheckGroupBy'");
        target.departmentRadioBtn = (android.widget.RadioButton) finder.castView(view, R.id.departmentRadioBtn, "field 'departmentRadioBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            // Runs on both checking and unchecking, including changes made with setChecked in
            // code; the new state p1 is not forwarded, so the handler reads isChecked from the
            // button.
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1)
            {
                target.setCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.staffGroupRadioBtn, "field 'staffGroupRadioBtn' and method 'setCheckGroupBy'");
        target.staffGroupRadioBtn = (android.widget.RadioButton) finder.castView(view, R.id.staffGroupRadioBtn, "field 'staffGroupRadioBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1)
            {
                target.setCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jobCodeRadioBtn, "field 'jobCodeRadioBtn' and method 'setCheckGroupBy'");
        target.jobCodeRadioBtn = (android.widget.RadioButton) finder.castView(view, R.id.jobCodeRadioBtn, "field 'jobCodeRadioBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1)
            {
                target.setCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
            }
        });
        // The five sort buttons follow the same pattern but forward to setCheckSortBy.
        view = (View) finder.findRequiredView(source, R.id.seniortyRadioBtn, "field 'seniortyRadioBtn' and method 'setCheckSortBy'");
        target.seniortyRadioBtn = (android.widget.RadioButton) finder.castView(view, R.id.seniortyRadioBtn, "field 'seniortyRadioBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1)
            {
                target.setCheckSortBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckSortBy", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.performanceRatingRadioBtn, "field 'performanceRatingRadioBtn' and method 'setCheckSortBy'");
        target.performanceRatingRadioBtn = (android.widget.RadioButton) finder.castView(view, R.id.performanceRatingRadioBtn, "field 'performanceRatingRadioBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1)
            {
                target.setCheckSortBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckSortBy", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.aplhabeticalRadioBtn, "field 'aplhabeticalRadioBtn' and method 'setCheckSortBy'");
        target.aplhabeticalRadioBtn = (android.widget.RadioButton) finder.castView(view, R.id.aplhabeticalRadioBtn, "field 'aplhabeticalRadioBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1)
            {
                target.setCheckSortBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckSortBy", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fullTimersRadioBtn, "field 'fullTimersRadioBtn' and method 'setCheckSortBy'");
        target.fullTimersRadioBtn = (android.widget.RadioButton) finder.castView(view, R.id.fullTimersRadioBtn, "field 'fullTimersRadioBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1)
            {
                target.setCheckSortBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckSortBy", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.customRadioBtn, "field 'customRadioBtn' and method 'setCheckSortBy'");
        target.customRadioBtn = (android.widget.RadioButton) finder.castView(view, R.id.customRadioBtn, "field 'customRadioBtn'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1)
            {
                target.setCheckSortBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckSortBy", 0));
            }
        });
        // The recycler view is only stored for the popup to use; no listener is attached to it.
        view = (View) finder.findRequiredView(source, R.id.custom_sort_recycler_view, "field 'custom_sort_recycler_view'");
        target.custom_sort_recycler_view = (RecyclerView) finder.castView(view, R.id.custom_sort_recycler_view, "field 'custom_sort_recycler_view'");
        // The close button is looked up only to attach a listener and is never stored on target,
        // which is why unbind has no field for it.
        view = (View) finder.findRequiredView(source, R.id.closeButton, "method 'onCloseClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onCloseClick();
            }
        });
    }

    /**
     * Nulls all eleven view fields set in bind so the popup no longer references those views;
     * target's handler methods are left untouched.
     */
    @Override
    public void unbind(T target)
    {
        target.btn_Reset = null;
        target.btn_Apply = null;
        target.departmentRadioBtn = null;
        target.staffGroupRadioBtn = null;
        target.jobCodeRadioBtn = null;
        target.seniortyRadioBtn = null;
        target.performanceRatingRadioBtn = null;
        target.aplhabeticalRadioBtn = null;
        target.fullTimersRadioBtn = null;
        target.customRadioBtn = null;
        target.custom_sort_recycler_view = null;
    }
}
