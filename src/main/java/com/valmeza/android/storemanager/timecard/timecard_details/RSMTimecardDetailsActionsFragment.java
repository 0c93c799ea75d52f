/*
 * Shows a small dialog of timecard actions (lunch, clock, shift, special pay, notes, break)
 * anchored to the top right of the window. A caller builds it through newInstance, which packs the
 * week start date, the timecard details and the associate into the arguments Bundle. onCreateView
 * reads these back into fields and decides whether the break row is shown. Each tap handler then
 * forwards the same three values, plus an action-type string, to RSMTimecardAddActionsActivity and
 * closes the dialog.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMTimecardDetailsActionsFragment extends BaseDialogFragment {

    /**
     * The log tag is the simple class name wrapped in dollar signs, and it is used for every
     * caught exception below.
     */
    private static final String TAG = "$" + RSMTimecardDetailsActionsFragment.class.getSimpleName() + "$";

    /**
     * These three fields are filled from the arguments in onCreateView and read by every click
     * handler. If no arguments were set, they stay null and null is passed on to the activity.
     */
    private RSMSchActiveUsersData associateDetails;
    private String weekStartDate;
    private RSMTimecardDetailsData timecardDetails;

    @Bind(R.id.tv_add_lunch)
    TextView mAddLunch;

    @Bind(R.id.tv_add_clock)
    TextView mAddClock;

    @Bind(R.id.tv_add_shift)
    TextView mAddShift;

    @Bind(R.id.tv_add_special_pay)
    TextView mAddSpecialPay;

    @Bind(R.id.tv_add_notes)
    TextView mAddNotes;

    @Bind(R.id.tv_add_break)
    TextView mAddBreak;

    @Bind(R.id.addShiftRelativeLayout)
    RelativeLayout mAddShiftLayout;

    @Bind(R.id.addClockRelativeLayout)
    RelativeLayout mAddClockLayout;

    @Bind(R.id.addLunchRelativeLayout)
    RelativeLayout mAddLunchLayout;

    @Bind(R.id.addBreakRelativeLayout)
    RelativeLayout mAddBreakLayout;

    @Bind(R.id.addSpecialPayRelativeLayout)
    RelativeLayout mAddSpecialPayLayout;

    /**
     * Called on an existing instance, this returns a separate new fragment. Its arguments carry
     * the three values under the keys "AssociateDetails", "TimecardDetails" and "weekStartDate",
     * which onCreateView reads back with the same keys.
     */
    public RSMTimecardDetailsActionsFragment newInstance(String weekStartDate, RSMTimecardDetailsData timecardDetails, RSMSchActiveUsersData associateDetails) {
        RSMTimecardDetailsActionsFragment fragment = new RSMTimecardDetailsActionsFragment();
        this.weekStartDate = weekStartDate;

        Bundle bundle = new Bundle();
        bundle.putSerializable("AssociateDetails", associateDetails);
		bundle.putSerializable("TimecardDetails", timecardDetails);
        bundle.putString("weekStartDate", weekStartDate);
        
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.timecard_details_actions_popup_fragment, container, false);
        // Views are looked up in rootView itself, while the value returned from wrapWithZoom is
        // what the dialog displays.
        View zoomView = wrapWithZoom(rootView);
        // Every step below sits in one try block. Any exception, such as a null list at
        // allowedTypes.contains, is logged and the view is still returned. However, the steps
        // after the failing one are skipped, so the fields can stay null and the break row keeps
        // its layout default.
        try {
            ButterKnife.bind(this, rootView);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // verticalMargin is a fraction of the screen height: 0.05 on tablets and 0.08 on
            // phones. On a 2000 px tall phone screen, that puts the dialog about 160 px below the
            // top edge.
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            if (getResources().getBoolean(R.bool.isTab)) {
                params.verticalMargin = 0.05f;
            } else {
                params.verticalMargin = 0.08f;
            }
            getDialog().getWindow().setAttributes(params);

            Bundle bundle = getArguments();
            if (bundle != null) {
                this.associateDetails = (RSMSchActiveUsersData) bundle.getSerializable("AssociateDetails");
                this.weekStartDate = bundle.getString("weekStartDate");
				this.timecardDetails = (RSMTimecardDetailsData) bundle.getSerializable("TimecardDetails");
            }

            //-- Add break layout is shown only when TC_UNIT_TRANSACTION_TYPES holds both types 5 and 6 --//
            List<Integer> allowedTypes = (List<Integer>) TempDataStore.getInstance().getObject(new TypeToken<List<Integer>>() {
            }.getType(), "TC_UNIT_TRANSACTION_TYPES");
            // For example, a stored list of [5, 6, 7] shows the row. A list of [5] or [6] alone
            // hides it with GONE, which also removes the row's space.
            if (allowedTypes.contains(5) && allowedTypes.contains(6)) {
                mAddBreakLayout.setVisibility(View.VISIBLE);
            } else {
                mAddBreakLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return zoomView;
    }

    /**
     * The handlers below differ only in the actionType string resource. Each one builds a fresh
     * Bundle from the fields, starts the activity through getActivity(), and calls
     * dismissAllowingStateLoss. That call closes the dialog without throwing even if the host's
     * state has already been saved. A failure, such as getActivity() returning null, is logged and
     * the dialog stays open.
     */
    @OnClick(R.id.tv_add_lunch)
    void onAddLunchClick() {
        try {
            Intent addActionsIntent = new Intent(getActivity(), RSMTimecardAddActionsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("actionType", getString(R.string.R_1000000000384));
            bundle.putSerializable("AssociateDetails", associateDetails);
            bundle.putString("weekStartDate", weekStartDate);
			bundle.putSerializable("TimecardDetails", timecardDetails);
            addActionsIntent.putExtras(bundle);
            getActivity().startActivity(addActionsIntent);
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.tv_add_break)
    void onAddBreakClick() {
        try {
            Intent addActionsIntent = new Intent(getActivity(), RSMTimecardAddActionsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("actionType", getString(R.string.R_1000000001295));
            bundle.putSerializable("AssociateDetails", associateDetails);
            bundle.putString("weekStartDate", weekStartDate);
			bundle.putSerializable("TimecardDetails", timecardDetails);
            addActionsIntent.putExtras(bundle);
            getActivity().startActivity(addActionsIntent);
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.tv_add_clock)
    void onAddClockClick() {
        try {
            Intent addActionsIntent = new Intent(activity, RSMTimecardAddActionsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("actionType", getString(R.string.R_1000000000386));
            bundle.putSerializable("AssociateDetails", associateDetails);
            bundle.putString("weekStartDate", weekStartDate);
			bundle.putSerializable("TimecardDetails", timecardDetails);
            addActionsIntent.putExtras(bundle);
            addActionsIntent.putExtras(bundle);
            getActivity().startActivity(addActionsIntent);
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.tv_add_shift)
    void onAddShiftClick() {
        try {
            Intent addActionsIntent = new Intent(activity, RSMTimecardAddActionsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("actionType", getString(R.string.R_1000000000387));
            bundle.putSerializable("AssociateDetails", associateDetails);
            bundle.putString("weekStartDate", weekStartDate);
			bundle.putSerializable("TimecardDetails", timecardDetails);
            addActionsIntent.putExtras(bundle);
            addActionsIntent.putExtras(bundle);
            getActivity().startActivity(addActionsIntent);
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.tv_add_special_pay)
    void onAddSpecialPayClick() {
        try {
            Intent addActionsIntent = new Intent(activity, RSMTimecardAddActionsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("actionType", getString(R.string.R_1000000000388));
            bundle.putSerializable("AssociateDetails", associateDetails);
            bundle.putString("weekStartDate", weekStartDate);
			bundle.putSerializable("TimecardDetails", timecardDetails);
            addActionsIntent.putExtras(bundle);
            addActionsIntent.putExtras(bundle);
            getActivity().startActivity(addActionsIntent);
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * The notes action opens the same activity as the other handlers. Only the actionType value
     * sets this call apart from the rest.
     */
    @OnClick(R.id.tv_add_notes)
    void onAddnotesClick() {
        try {
            Intent addActionsIntent = new Intent(activity, RSMTimecardAddActionsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("actionType", getString(R.string.R_1000000000093));
            bundle.putSerializable("AssociateDetails", associateDetails);
            bundle.putString("weekStartDate", weekStartDate);
			bundle.putSerializable("TimecardDetails", timecardDetails);
            addActionsIntent.putExtras(bundle);
            addActionsIntent.putExtras(bundle);
            getActivity().startActivity(addActionsIntent);
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
}
