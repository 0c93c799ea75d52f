/*
 * Connects an RSMRosterFilterFragment to its inflated layout. bind looks up each view by resource
 * id, casts it to the type of the matching fragment field and stores it there. It also gives the
 * clickable and checkable views listeners that forward to the fragment's handler methods. unbind
 * sets every one of those fields back to null and leaves the listeners on the views. Until bind
 * has run the fragment's view fields are null, so it has to happen before any handler or field
 * access.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The T bound lets bind and unbind assign the fragment's fields directly. That compiles only
 * because those fields carry no access modifier and both classes sit in the same package.
 */
public class RSMRosterFilterFragment$$ViewBinder<T extends RSMRosterFilterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout, and the description text
        // names the field and the handler in that error. The single view it finds is then both
        // cast into the field and given the listener.
        view = finder.findRequiredView(source, R.id.cbFullTime, "field 'mFullTimeCb' and method 'onCheckBoxChange'");
        // castView checks the found view against the field's declared type, here CheckBox, and
        // fails with a message built from the same kind of description if it does not match.
        target.mFullTimeCb = finder.castView(view, R.id.cbFullTime, "field 'mFullTimeCb'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button,
                                         boolean isChecked) {
                // castParam narrows the CompoundButton passed by the platform to the CheckBox that
                // onCheckBoxChange takes. isChecked is not forwarded, so the handler reads the
                // box's state itself.
                target.onCheckBoxChange(finder.<CheckBox>castParam(button, "onCheckedChanged", 0, "onCheckBoxChange", 0));
            }
        });
        // The part-time box reuses onCheckBoxChange, which tells the two boxes apart by view id.
        view = finder.findRequiredView(source, R.id.cbPartTime, "field 'mPartTimeCb' and method 'onCheckBoxChange'");
        target.mPartTimeCb = finder.castView(view, R.id.cbPartTime, "field 'mPartTimeCb'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button,
                                         boolean isChecked) {
                target.onCheckBoxChange(finder.<CheckBox>castParam(button, "onCheckedChanged", 0, "onCheckBoxChange", 0));
            }
        });
        // Both minor indicator boxes route to onMinorCheck in the same way, and the handler again
        // splits them by id.
        view = finder.findRequiredView(source, R.id.cbMinorYes, "field 'mMinorYesCb' and method 'onMinorCheck'");
        target.mMinorYesCb = finder.castView(view, R.id.cbMinorYes, "field 'mMinorYesCb'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button,
                                         boolean isChecked) {
                target.onMinorCheck(finder.<CheckBox>castParam(button, "onCheckedChanged", 0, "onMinorCheck", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.cbMinorNo, "field 'mMinorNoCb' and method 'onMinorCheck'");
        target.mMinorNoCb = finder.castView(view, R.id.cbMinorNo, "field 'mMinorNoCb'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button,
                                         boolean isChecked) {
                target.onMinorCheck(finder.<CheckBox>castParam(button, "onCheckedChanged", 0, "onMinorCheck", 0));
            }
        });
        // Views with no handler need only the lookup and the cast, done in one expression.
        target.mStaffGrpTv = finder.castView(finder.<View>findRequiredView(source, R.id.staff_group_drop_down_tv, "field 'mStaffGrpTv'"), R.id.staff_group_drop_down_tv, "field 'mStaffGrpTv'");
        view = finder.<View>findRequiredView(source, R.id.selectionCloseImg, "field 'mStaffGrpCloseImg' and method 'onStaffGrpClose'");
        target.mStaffGrpCloseImg = finder.castView(view, R.id.selectionCloseImg, "field 'mStaffGrpCloseImg'");
        // DebouncingOnClickListener from ButterKnife calls doClick and drops further clicks that
        // arrive before the current one has been handled, so a fast double tap runs
        // onStaffGrpClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onStaffGrpClose();
            }
        });
        // A click anywhere on this row layout expands or collapses the staff group list through
        // onStaffGrpClick.
        view = finder.<View>findRequiredView(source, R.id.staffGrpRL, "field 'mStaffGroupRL' and method 'onStaffGrpClick'");
        target.mStaffGroupRL = finder.castView(view, R.id.staffGrpRL, "field 'mStaffGroupRL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onStaffGrpClick();
            }
        });
        target.mStaffGroupArrowImg = finder.castView(finder.<View>findRequiredView(source, R.id.staffGrpArrowImg, "field 'mStaffGroupArrowImg'"), R.id.staffGrpArrowImg, "field 'mStaffGroupArrowImg'");
        target.mStaffGrpLL = finder.castView(finder.<View>findRequiredView(source, R.id.linearLayoutStaffGrp, "field 'mStaffGrpLL'"), R.id.linearLayoutStaffGrp, "field 'mStaffGrpLL'");
        target.mStaffGrpListView = finder.castView(finder.<View>findRequiredView(source, R.id.staff_group_list, "field 'mStaffGrpListView'"), R.id.staff_group_list, "field 'mStaffGrpListView'");
        // The department and status views below use the same pairing as the staff group views: the
        // row toggles its list, and the close image clears that list's selection.
        view = finder.<View>findRequiredView(source, R.id.departmentRL, "field 'mDeptRL' and method 'onDeptClick'");
        target.mDeptRL = finder.castView(view, R.id.departmentRL, "field 'mDeptRL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDeptClick();
            }
        });
        target.mDeptArrowImg = finder.castView(finder.<View>findRequiredView(source, R.id.deptArrowImg, "field 'mDeptArrowImg'"), R.id.deptArrowImg, "field 'mDeptArrowImg'");
        view = finder.<View>findRequiredView(source, R.id.deptSelectionCloseImg, "field 'mDeptCloseImg' and method 'onDeptClose'");
        target.mDeptCloseImg = finder.castView(view, R.id.deptSelectionCloseImg, "field 'mDeptCloseImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDeptClose();
            }
        });
        target.mDeptTv = finder.castView(finder.<View>findRequiredView(source, R.id.dept_drop_down_tv, "field 'mDeptTv'"), R.id.dept_drop_down_tv, "field 'mDeptTv'");
        target.mDeptLL = finder.castView(finder.<View>findRequiredView(source, R.id.lilaDeptList, "field 'mDeptLL'"), R.id.lilaDeptList, "field 'mDeptLL'");
        target.mDeptListView = finder.castView(finder.<View>findRequiredView(source, R.id.dept_list, "field 'mDeptListView'"), R.id.dept_list, "field 'mDeptListView'");
        target.mStatusTv = finder.castView(finder.<View>findRequiredView(source, R.id.status_drop_down_tv, "field 'mStatusTv'"), R.id.status_drop_down_tv, "field 'mStatusTv'");
        target.mStatusListLL = finder.castView(finder.<View>findRequiredView(source, R.id.lilaStatusList, "field 'mStatusListLL'"), R.id.lilaStatusList, "field 'mStatusListLL'");
        target.mStatusListView = finder.castView(finder.<View>findRequiredView(source, R.id.status_list, "field 'mStatusListView'"), R.id.status_list, "field 'mStatusListView'");
        view = finder.<View>findRequiredView(source, R.id.statusRL, "field 'mStatusRL' and method 'onStatusClick'");
        target.mStatusRL = finder.castView(view, R.id.statusRL, "field 'mStatusRL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onStatusClick();
            }
        });
        // Clicks on the status close image reach onStatusClose, which clears every status
        // selection.
        view = finder.<View>findRequiredView(source, R.id.statusSelectionCloseImg, "field 'mStatusCloseImg' and method 'onStatusClose'");
        target.mStatusCloseImg = finder.castView(view, R.id.statusSelectionCloseImg, "field 'mStatusCloseImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onStatusClose();
            }
        });
        target.mStatusArrowImg = finder.castView(finder.<View>findRequiredView(source, R.id.statusArrowImg, "field 'mStatusArrowImg'"), R.id.statusArrowImg, "field 'mStatusArrowImg'");
    }

    @Override
    public void unbind(T target) {
        // Clears each of the 22 fields that bind assigned; the listeners stay attached to the
        // views themselves.
        target.mFullTimeCb = null;
        target.mPartTimeCb = null;
        target.mMinorYesCb = null;
        target.mMinorNoCb = null;
        target.mStaffGrpTv = null;
        target.mStaffGrpCloseImg = null;
        target.mStaffGroupRL = null;
        target.mStaffGroupArrowImg = null;
        target.mStaffGrpLL = null;
        target.mStaffGrpListView = null;
        target.mDeptRL = null;
        target.mDeptArrowImg = null;
        target.mDeptCloseImg = null;
        target.mDeptTv = null;
        target.mDeptLL = null;
        target.mDeptListView = null;
        target.mStatusTv = null;
        target.mStatusListLL = null;
        target.mStatusListView = null;
        target.mStatusRL = null;
        target.mStatusCloseImg = null;
        target.mStatusArrowImg = null;
    }
}
