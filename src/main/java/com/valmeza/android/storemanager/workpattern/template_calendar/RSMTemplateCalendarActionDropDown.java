/*
 * Offers a small top-right dialog with assign, copy-from and delete actions, each of which opens
 * RSMTemplateCalendarBottomTabActivity. onCreateView reads the year, the year list, the child unit
 * data and an action flag from the fragment arguments into fields. The click handlers, wired by
 * the matching ViewBinder, copy those same fields into a new intent, add a Position of 0, 1 or 2
 * depending on the button, then dismiss the dialog. Arguments must therefore be set before the
 * view is created, or the activity receives default values.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.workpattern.template_calendar.details.RSMTemplateCalendarBottomTabActivity;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RSMTemplateCalendarActionDropDown extends BaseDialogFragment {
    /**
     * Years and per-key child unit lists taken from the arguments and passed on unchanged to the
     * next activity.
     */
    List<Integer> yearList;

    HashMap<String, List<RSMCurrentUnitData>> childUnitData;

    private static final String TAG = "$" + RSMTemplateCalendarActionDropDown.class.getSimpleName() + "$";

    private int year;
    View rootView;
    private View dialogView;
    /**
     * Copied from the ActionClick argument, and false when no arguments were set.
     */
    private boolean actionClick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        try {
            dialogView = inflater.inflate(R.layout.template_calendar_action_dropdown, container, false);
            rootView = wrapWithZoom(dialogView);
            // Binds to the inflated layout, while the zoom wrapper is what gets returned as the
            // dialog content.
            ButterKnife.bind(this, dialogView);
            // change location of dialog fragment
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            // Sets the top margin to eight percent of the screen height, a little lower than the
            // 0.05 used by the other drop-downs in this package.
            params.verticalMargin = 0.08f;
            getDialog().getWindow().setAttributes(params);

            Bundle bundle = getArguments();

            // Without arguments the fields keep their defaults (false, 0, null, null), and those
            // are the values the buttons forward.
            if(bundle!=null){
                actionClick = bundle.getBoolean("ActionClick");
                year = bundle.getInt("year");
                // These casts are unchecked, so the stored values must really be a List<Integer>
                // and a HashMap of lists. Otherwise a ClassCastException is caught and logged
                // below, leaving childUnitData unset.
                yearList = (List<Integer>) bundle.getSerializable("YearList");
                childUnitData = (HashMap<String, List<RSMCurrentUnitData>>) bundle.getSerializable("ChildUnitData");
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
        return rootView;
    }

    @OnClick(R.id.btn_assign)
    void onAssignClick() {

        try {
            Intent intent = new Intent(getActivity(), RSMTemplateCalendarBottomTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("ActionClick", actionClick);
            bundle.putInt("year", year);
            // The cast is needed because putSerializable takes a Serializable, and this list was
            // itself read back through getSerializable. A null list is stored as null.
            bundle.putSerializable("YearList", (Serializable) yearList);
            bundle.putSerializable("ChildUnitData", childUnitData);
            // Position 0 marks the assign action. Copy-from sends 1 and delete sends 2, and the
            // other extras are the same.
            bundle.putInt("Position", 0);
            intent.putExtras(bundle);
            startActivity(intent);
            // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws if the
            // host has already saved its state, which can follow once the new activity starts.
            dismissAllowingStateLoss();

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_copy_from)
    void onCopyFromClick() {

        try {
            Intent intent = new Intent(getActivity(), RSMTemplateCalendarBottomTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("year", year);
            bundle.putSerializable("YearList", (Serializable) yearList);
            bundle.putBoolean("ActionClick", actionClick);
            bundle.putSerializable("ChildUnitData", childUnitData);
            bundle.putInt("Position", 1);
            intent.putExtras(bundle);
            startActivity(intent);
            dismissAllowingStateLoss();

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_delete)
    void onDeleteClick() {

        try {
            Intent intent = new Intent(getActivity(), RSMTemplateCalendarBottomTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("year", year);
            bundle.putInt("Position", 2);
            bundle.putSerializable("YearList", (Serializable) yearList);
            bundle.putBoolean("ActionClick", actionClick);
            bundle.putSerializable("ChildUnitData", childUnitData);
            intent.putExtras(bundle);
            startActivity(intent);
            dismissAllowingStateLoss();

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
}
