/*
 * Connects the store filter screen's widgets to the activity's fields and sends taps on its three
 * text buttons to the activity's handlers. bind looks up each view by ID in the given source,
 * casts it to the field's type and assigns it, attaching a click listener where a handler exists;
 * unbind clears the same six fields so the activity no longer holds the views.
 */
package com.valmeza.android.storemanager.switchstore.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMSwitchStoreFilterActivity$$ViewBinder<T extends com.valmeza.android.storemanager.switchstore.phone.RSMSwitchStoreFilterActivity> implements ButterKnife.ViewBinder<T>
{
        /**
         * Every lookup is required: a missing ID makes findRequiredView throw, and the quoted text
         * names the field or method in that error. The one view variable is reused, so each
         * listener is attached right after its own lookup and cast, before the next lookup
         * overwrites it.
         */
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
                View view;
                view = finder.findRequiredView(source, R.id.unitOrgLevelList, "field 'mUnitOrgLvlList'");
                target.mUnitOrgLvlList = finder.castView(view, R.id.unitOrgLevelList, "field 'mUnitOrgLvlList'");
                view = finder.findRequiredView(source, R.id.etStoreName, "field 'etStoreName'");
                target.etStoreName = finder.castView(view, R.id.etStoreName, "field 'etStoreName'");
                view = finder.findRequiredView(source, R.id.etStoreId, "field 'etStoreId'");
                target.etStoreId = finder.castView(view, R.id.etStoreId, "field 'etStoreId'");
                view = finder.findRequiredView(source, R.id.tv_filter_cancel, "field 'mFilterCancelBtn' and method 'onFilterCancel'");
                target.mFilterCancelBtn = finder.castView(view, R.id.tv_filter_cancel, "field 'mFilterCancelBtn'");
                // Taps pass through a debouncing listener, so a second tap that arrives before the
                // first has been handled is dropped; Cancel calls onFilterCancel with no
                // arguments.
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onFilterCancel();
                        }
                });
                view = finder.findRequiredView(source, R.id.tv_filter_save, "field 'mFilterSaveBtn' and method 'onFilterSaveClick'");
                target.mFilterSaveBtn = finder.castView(view, R.id.tv_filter_save, "field 'mFilterSaveBtn'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onFilterSaveClick();
                        }
                });
                view = finder.findRequiredView(source, R.id.tv_reset_filter, "field 'mResetFilter' and method 'onResetFilterClick'");
                target.mResetFilter = finder.castView(view, R.id.tv_reset_filter, "field 'mResetFilter'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(
                                View v
                        ) {
                                target.onResetFilterClick();
                        }
                });
        }

        /**
         * Only the fields are cleared; the click listeners stay on the views and still refer to
         * the target.
         */
        @Override public void unbind(T target) {
                target.mUnitOrgLvlList = null;
                target.etStoreName = null;
                target.etStoreId = null;
                target.mFilterCancelBtn = null;
                target.mFilterSaveBtn = null;
                target.mResetFilter = null;
        }
}
