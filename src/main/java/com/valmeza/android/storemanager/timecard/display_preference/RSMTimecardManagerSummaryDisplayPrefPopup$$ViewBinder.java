/*
 * Connects the display-preference popup's layout views to its fields and click handlers, and later
 * lets them go. bind finds each required view by id in source, casts it into the matching target
 * field, and attaches debouncing listeners to the Reset, Apply and close views that call the
 * target's handler methods. unbind sets the four fields to null so the fragment keeps no view
 * references after its view is gone. bind must run before the popup reads any of these fields.
 */
package com.valmeza.android.storemanager.timecard.display_preference;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardManagerSummaryDisplayPrefPopup$$ViewBinder<T extends RSMTimecardManagerSummaryDisplayPrefPopup>
    implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The description names both the field and the handler method, so a failed lookup reports
        // every binding that depends on this id.
        view = (View) finder.findRequiredView(source, R.id.btn_Reset, "field 'btn_Reset' and method 'onResetClick'");
        target.btn_Reset = (Button) finder.castView(view, R.id.btn_Reset, "field 'btn_Reset'");

        // The debouncing listener ignores rapid repeat clicks, so one quick double tap sends a
        // single result.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onResetClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_Apply, "field 'btn_Apply' and method 'onapplyClick'");
        target.btn_Apply = (Button) finder.castView(view, R.id.btn_Apply, "field 'btn_Apply'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onapplyClick();
            }
        });
        target.profileImageCheckBox = (CheckBox) finder
            .castView((View) finder.findRequiredView(source, R.id.profileImageCheckBox, "field 'profileImageCheckBox'"),
                R.id.profileImageCheckBox, "field 'profileImageCheckBox'");
        target.employeeTypeCheckBox = (CheckBox) finder
            .castView((View) finder.findRequiredView(source, R.id.employeeTypeCheckBox, "field 'employeeTypeCheckBox'"),
                R.id.employeeTypeCheckBox, "field 'employeeTypeCheckBox'");

        // The close view is bound only for its click handler and no field keeps it, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.closeButton, "method 'onCloseClick'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.btn_Reset = null;
        target.btn_Apply = null;
        target.profileImageCheckBox = null;
        target.employeeTypeCheckBox = null;
    }
}
