/*
 * Shows a small dialog near the top-left of the screen offering a manager summary and a payroll
 * release view for a chosen week. Each row is shown only when the context authorization data
 * grants READ as Y for its section. Tapping a row swaps the host activity's container for the
 * matching fragment, passes on the week start and end dates, and closes the dialog. The week dates
 * come from the two-argument constructor and survive recreation through the saved state.
 */
package com.valmeza.android.storemanager.timecard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

import org.json.JSONObject;

public class RSMTimecardDropDown extends BaseDialogFragment {
    private static final String timecardLogTag = "$" + RSMTimecardDropDown.class.getSimpleName() + "$";

    @Bind(R.id.ll_manager_summary)
    LinearLayout mManagerSummaryLL;
    @Bind(R.id.ll_payroll)
    LinearLayout mPayrollLL;

    /**
     * Week range handed to whichever fragment is opened; both stay null when the fragment was
     * built with the no-argument constructor and no saved state holds them.
     */
    private String weekStartDate;
    private String weekEndDate;


    /**
     * The system uses this no-argument constructor to recreate the fragment. The week dates are
     * then restored from the saved instance state in onCreateView.
     */
    public RSMTimecardDropDown() {

    }

    /**
     * The dates are kept only in fields, not in fragment arguments, so onSaveInstanceState is what
     * carries them across recreation.
     */
    @SuppressLint("ValidFragment")
    public RSMTimecardDropDown(String selWeekStartDate, String selWeekEndDate) {
        try {
            this.weekStartDate = selWeekStartDate;
            this.weekEndDate = selWeekEndDate;
        } catch (Exception e) {
            AppLogger.error(timecardLogTag, e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved values win; the current field value is the fallback when a key is absent.
        if (savedInstanceState != null) {
            weekStartDate = savedInstanceState.getString("SEL_WEEK_START_DATE", weekStartDate);
            weekEndDate = savedInstanceState.getString("SEL_WEEK_END_DATE", weekEndDate);
        }
        View rootView = inflater.inflate(R.layout.timecard_drop_down, container, false);
        // The view returned from wrapWithZoom is what this method hands back for display, while
        // binding runs against rootView.
        View params = wrapWithZoom(rootView);
        ButterKnife.bind(this, rootView);
        try {
            Window window = getDialog().getWindow();
            // Window gravity is top-left, so x and y below are pixel offsets from that corner: 150
            // from the left and 100 from the top.
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 150;
            layoutParams.y = 100;
            window.setAttributes(layoutParams);
            String contextAuthInfoStr = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "CONTEXT_AUTH_MAP");
            // A parse failure, or a section that is not a JSON object, throws here or below and is
            // logged, leaving both rows at their layout visibility.
            JSONObject authObj = new JSONObject(contextAuthInfoStr);
            // A row stays visible only if the section exists, has a READ key, and READ is exactly
            // Y; for example {"EXCEPTION_MANAGEMENT":{"READ":"N"}}, or a section without READ,
            // hides the manager summary row.
            if (authObj.has("EXCEPTION_MANAGEMENT") && authObj.getJSONObject("EXCEPTION_MANAGEMENT").has("READ")) {
                if ("Y".equals(authObj.getJSONObject("EXCEPTION_MANAGEMENT").getString("READ"))) {
                    mManagerSummaryLL.setVisibility(View.VISIBLE);
                } else {
                    mManagerSummaryLL.setVisibility(View.GONE);
                }
            } else {
                mManagerSummaryLL.setVisibility(View.GONE);
            }

            // Same rule for the payroll row, using the PROCESS_STORE_RELEASE section.
            if (authObj.has("PROCESS_STORE_RELEASE") && authObj.getJSONObject("PROCESS_STORE_RELEASE").has("READ")) {
                if ("Y".equals(authObj.getJSONObject("PROCESS_STORE_RELEASE").getString("READ"))) {
                    mPayrollLL.setVisibility(View.VISIBLE);
                } else {
                    mPayrollLL.setVisibility(View.GONE);
                }
            } else {
                mPayrollLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(timecardLogTag, e);
        }
        return params;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that onCreateView reads back.
        outState.putString("SEL_WEEK_START_DATE", weekStartDate);
        outState.putString("SEL_WEEK_END_DATE", weekEndDate);
    }

    @OnClick(R.id.ll_manager_summary)
    void onManagerSummaryClicked(View view) {
        try {
            openFragment(true);
        } catch (Exception e) {
            AppLogger.error(timecardLogTag, e);
        }
    }

    @OnClick(R.id.ll_payroll)
    void onPayrollClicked(View view) {
        try {
            openFragment(false);
        } catch (Exception e) {
            AppLogger.error(timecardLogTag, e);
        }
    }

    /**
     * Both branches build the same arguments, the week dates plus IS_WEEKLY true, and differ only
     * in the fragment class and in the static refreshEnabled flag on the summary fragment, set to
     * true for the summary and false for payroll. The new fragment replaces whatever is in
     * containerView under the tag dialog, and commitAllowingStateLoss lets the commit go through
     * even after state has been saved. Exceptions propagate to the click handlers.
     */
    private void openFragment(boolean isManagerSummary) throws Exception {
        if (isManagerSummary) {
            RSMTimecardSummaryFragment fragment = new RSMTimecardSummaryFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            args.putString("SEL_WEEK_START_DATE", weekStartDate);
            args.putString("SEL_WEEK_END_DATE", weekEndDate);
            args.putBoolean("IS_WEEKLY", true);
            fragment.setArguments(args);
            RSMTimecardSummaryFragment.refreshEnabled = isManagerSummary;
            transaction.replace(R.id.containerView, fragment, "dialog");
            transaction.commitAllowingStateLoss();
            dismiss();
            dismissAllowingStateLoss();
        } else {
            RSMTimecardPayRollReleaseFragment fragment = new RSMTimecardPayRollReleaseFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            args.putString("SEL_WEEK_START_DATE", weekStartDate);
            args.putString("SEL_WEEK_END_DATE", weekEndDate);
            args.putBoolean("IS_WEEKLY", true);
            fragment.setArguments(args);
            RSMTimecardSummaryFragment.refreshEnabled = isManagerSummary;
            transaction.replace(R.id.containerView, fragment, "dialog");
            transaction.commitAllowingStateLoss();
            dismiss();
            dismissAllowingStateLoss();
        }
    }


}
