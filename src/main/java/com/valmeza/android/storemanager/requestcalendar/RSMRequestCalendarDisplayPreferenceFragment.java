/*
 * Shows a small dialog near the top right of the window that offers weekly, monthly and list views
 * of the request calendar. The caller passes the current mode as viewMode (1 weekly, 2 monthly, 3
 * list) and must set a target fragment. The labels of the other modes lose their compound
 * drawables, and the list option appears only when bulk requests are authorized. A tap maps to the
 * same numbers, is sent straight to the target fragment's onActivityResult, and then the dialog
 * closes.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.Map;

public class RSMRequestCalendarDisplayPreferenceFragment extends BaseDialogFragment {

    private static final String logTag = "$" + RSMRequestCalendarDisplayPreferenceFragment.class.getSimpleName() + "$";
    @Bind(R.id.ll_weekly_view)
    LinearLayout ll_weekly_view;
    @Bind(R.id.ll_monthly_view)
    LinearLayout ll_monthly_view;
    @Bind(R.id.ll_list_view)
    LinearLayout ll_list_view;
    @Bind(R.id.weeklyTV)
    TextView weeklyTV;
    @Bind(R.id.monthlyTV)
    TextView monthlyTV;
    @Bind(R.id.listTV)
    TextView listTV;
    /**
     * Holds 1, 2 or 3 for weekly, monthly or list. It stays 0 when the no-argument constructor is
     * used, and then no label's drawable is removed.
     */
    private int viewMode;

    public RSMRequestCalendarDisplayPreferenceFragment() {
    }

    @SuppressLint("ValidFragment")
    public RSMRequestCalendarDisplayPreferenceFragment(int viewMode) {
        this.viewMode = viewMode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_calendar_display_pref, container, false);
        View rootView = wrapWithZoom(view);
        try {
            ButterKnife.bind(this, view);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            // A vertical margin is a fraction of the container height, so the dialog sits 8% down
            // from the top edge.
            params.verticalMargin = 0.08f;
            getDialog().getWindow().setAttributes(params);

            Type mapTypeFn = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> contextAuthFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(mapTypeFn, "CONTEXT_AUTHORIZATION_FN_MAP");

            // The list row shows only when the authorization map has entries and its value for the
            // ALLOW_BULK_REQUEST key is exactly "Y". An empty map hides it.
            if (!CommonUtils.isMapEmpty(contextAuthFnMap) && "Y".equals(contextAuthFnMap.get(getString(R.string.ALLOW_BULK_REQUEST)))) {
                ll_list_view.setVisibility(View.VISIBLE);
            } else {
                ll_list_view.setVisibility(View.GONE);
            }

            // For mode 2, for example, the weekly and list labels lose their drawables and only
            // the monthly label keeps its own.
            if (viewMode == 1) {
                monthlyTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                listTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (viewMode == 2) {
                weeklyTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                listTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (viewMode == 3) {
                weeklyTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                monthlyTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    @OnClick(R.id.ll_weekly_view)
    void onWeeklyViewClicked(View view) {
        try {
            sendViewOptionResult(1);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.ll_monthly_view)
    void onMonthlyViewClicked(View view) {
        try {
            sendViewOptionResult(2);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.ll_list_view)
    void onListViewClicked(View view) {
        try {
            sendViewOptionResult(3);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Values other than 1, 2 and 3 do nothing and leave the dialog open.
     */
    private void sendViewOptionResult(int option) throws Exception {
        try {

            if (option == 1) {
                // The intent is never started. It only carries menuOption and
                // isDisplayPreferenceApplied to the target fragment, whose onActivityResult is
                // called directly with the target request code and RESULT_OK.
                Intent myIntent = new Intent(getActivity(), RSMRequestCalendarFragment.class);
                myIntent.putExtra("menuOption", 1);
                myIntent.putExtra("isDisplayPreferenceApplied", true);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, myIntent);
                // If there is no target fragment, the call above throws before dismiss, so the
                // dialog stays open and the error is logged.
                dismiss();
            } else if (option == 2) {
                Intent myIntent = new Intent(getActivity(), RSMRequestCalendarFragment.class);
                myIntent.putExtra("menuOption", 2);
                myIntent.putExtra("isDisplayPreferenceApplied", true);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, myIntent);
                dismiss();
            } else if (option == 3) {
                Intent myIntent = new Intent(getActivity(), RSMRequestCalendarFragment.class);
                myIntent.putExtra("menuOption", 3);
                myIntent.putExtra("isDisplayPreferenceApplied", true);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, myIntent);
                dismiss();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
