/*
 * Binds the timecard menu dialog's two option rows to its fields and sends taps on each row to the
 * matching handler along with the tapped view. Both lookups are required, so a layout lacking
 * either ID fails during bind, and each listener is debounced against rapid repeat taps. unbind
 * clears both fields but leaves the listeners on the views.
 */
package com.valmeza.android.storemanager.timecard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardDropDown$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.RSMTimecardDropDown> implements ButterKnife.ViewBinder<T>
{
        /**
         * The view variable is reused; each listener is attached right after that view's lookup
         * and cast.
         */
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
                View view;
                view = finder.findRequiredView(source, R.id.ll_manager_summary, "field 'mManagerSummaryLL' and method 'onManagerSummaryClicked'");
                target.mManagerSummaryLL = finder.castView(view, R.id.ll_manager_summary, "field 'mManagerSummaryLL'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onManagerSummaryClicked(v);
                        }
                });
                view = finder.findRequiredView(source, R.id.ll_payroll, "field 'mPayrollLL' and method 'onPayrollClicked'");
                target.mPayrollLL = finder.castView(view, R.id.ll_payroll, "field 'mPayrollLL'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onPayrollClicked(v);
                        }
                });
        }

        @Override public void unbind(T target) {
                target.mManagerSummaryLL = null;
                target.mPayrollLL = null;
        }
}
