/*
 * Binds status data to a list item by mapping the inflated views into an array, clearing their
 * marker tags and scheduling a first bind. setStatusData stores the value, sets a dirty bit and
 * requests a rebind. executeBindings then takes and clears the dirty bits under a lock, derives a
 * date range and a status label from the data, and writes both into text views. Synchronizing on
 * this instance keeps setters and the binding pass from losing each other's dirty bits.
 */
package com.valmeza.android.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.customviews.RSMTextView;
import com.valmeza.android.storemanager.roster.model.RSMAssociateStatusData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

public class RsmStatusListItemBindingImpl extends RsmStatusListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only associate_status is found by resource id, at slot 3; the other three views are
        // found through their binding tags in slots 0 to 2.
        sViewsWithIds.put(R.id.associate_status, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public RsmStatusListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 slots from the root view, one per bound or identified
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RsmStatusListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so 0 is passed; slot 3 becomes associateStatus, slot 2
        // dateRange and slot 1 statusText.
        super(bindingComponent, root, 0
            , (RSMTextView) bindings[3]
            , (RSMTextView) bindings[2]
            , (RSMTextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The marker tags were only needed for mapping and are removed so they do not stay on the
        // views.
        this.rootLayout.setTag(null);
        this.dateRange.setTag(null);
        this.statusText.setTag(null);
        // Stores this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // Forces a first binding pass even when no status data is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; together with 0x1 for statusData it forms the 0x3
                // mask tested in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero after construction, after invalidateAll and after any setStatusData, until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of "statusData"
        if (1 == variableId) {
            setStatusData((RSMAssociateStatusData) variable);
        }
        else {
            // Any id other than 1 returns false, telling the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatusData(@Nullable RSMAssociateStatusData StatusData) {
        this.mStatusData = StatusData;
        synchronized(this) {
            // Bit 0x1 marks statusData dirty; notifyPropertyChanged(1) informs property observers,
            // and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and requests another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RSMAssociateStatusData statusData = mStatusData;
        String dateRangeText = null;
        String statusLabel = null;
        String statusDataEndDateSkey = null;
        String statusDataEffDateSkey = null;
        String statusDataEmpStatus = null;
        String statusDataEmpType = null;

        // Runs when either 0x1 or 0x2 is set; with null status data all four fields stay null, so
        // active and fullTime are both false.
        if ((dirtyFlags & 0x3L) != 0) {
            String dateFormatsUsDate2 = DateFormats.usDate2;
            if (statusData != null) {
                statusDataEmpStatus = statusData.getEmpStatus();
                statusDataEndDateSkey = statusData.getEndDateSkey();
                statusDataEffDateSkey = statusData.getEffDateSkey();
                statusDataEmpType = statusData.getEmpType();
            }

            // "A" marks an active associate
            boolean active = statusDataEmpStatus != null ? statusDataEmpStatus.equals("A") : false;
            if ((dirtyFlags & 0x3L) != 0) {
                if (active) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // Both date keys are read as "yyyyMMdd" and rewritten in the DateFormats.usDate2
            // pattern.
            String endDate = CommonUtils.reformatDate(statusDataEndDateSkey, "yyyyMMdd", dateFormatsUsDate2);
            String effDate = CommonUtils.reformatDate(statusDataEffDateSkey, "yyyyMMdd", dateFormatsUsDate2);

            // "F" marks a full-time associate
            boolean fullTime = statusDataEmpType != null ? statusDataEmpType.equals("F") : false;
            if ((dirtyFlags & 0x3L) != 0) {
                if (fullTime) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

            Resources resources;
            int statusResId;
            // The status name comes from one of two string resources chosen by active, and both
            // are read through statusText's resources.
            if (active) {
                resources = statusText.getResources();
                statusResId = R.string.R_1000000000795;
            }
            else {
                resources = statusText.getResources();
                statusResId = R.string.R_1000000000821;
            }
            String statusName = resources.getString(statusResId);
            // With reformatted dates E and D the range reads "E - D", and the label is the status
            // name followed by " - FT" for full-time or " - PT" for anything else.
            dateRangeText = String.format("%s - %s", effDate, endDate);
            statusLabel = String.format("%s - %s", statusName, fullTime ? "FT" : "PT");
        }
        // The text views are written only when a dirty bit was taken, so a pass with nothing dirty
        // leaves them unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.dateRange, dateRangeText);
            TextViewBindingAdapter.setText(this.statusText, statusLabel);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
