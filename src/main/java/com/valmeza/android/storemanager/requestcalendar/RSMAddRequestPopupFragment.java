/*
 * Shows a small dialog near the top-right of the screen with up to three buttons for adding
 * requests: availability, day off and time off. When the view is created, it reads an
 * authorization map from TempDataStore and shows each button only for the rights granted. The
 * day-off and time-off buttons open RSMAddRequestTabActivity, passing the request type through
 * TempDataStore and the page title through intent extras. The availability button clears stored
 * availability state and opens RSMAvailRequestTabActivity. Each click handler starts its activity
 * and then dismisses the dialog.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.Map;

public class RSMAddRequestPopupFragment extends BaseDialogFragment {
    /**
     * The simple class name wrapped in dollar signs, used for error logs and screen-view logging.
     */
    private static final String logTag = "$" + RSMAddRequestPopupFragment.class.getSimpleName() + "$";

    @Bind(R.id.btn_add_day_off_req)
    TextView mDayOffReq;
    @Bind(R.id.btn_add_time_off_req)
    TextView mTimeOffReq;
    @Bind(R.id.btn_add_avail_req)
    TextView mAddAvailReq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_req_popup_fragment, container, false);
        // The wrapped view is what gets returned, but binding uses rootView, so view lookups
        // search the inflated layout itself.
        View wrappedView = wrapWithZoom(rootView);
        // Any failure here is only logged; for example, a null dialog or window, or a failed cast.
        // The view is still returned, with the buttons left at their layout-default visibility.
        try {
            ButterKnife.bind(this, rootView);
            WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            // WindowManager.LayoutParams treats verticalMargin as a fraction of the screen height,
            // so 0.05f offsets the dialog from the top by 5% of it.
            params.verticalMargin = 0.05f;
            this.getDialog().getWindow().setAttributes(params);

            // The anonymous TypeToken subclass keeps the generic Map<String, String> type at
            // runtime for the TempDataStore lookup.
            TypeToken<Map<String, String>> mapType = new TypeToken<Map<String, String>>() {
            };
            Map<String, String> authorizedFunction =
                    (Map<String, String>) TempDataStore.getInstance().getObject(
                            mapType.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            // Shown only when the map is non-empty and the value is exactly "Y"; a missing key, a
            // null value or "y" all hide the button.
            if (!CommonUtils.isMapEmpty(authorizedFunction) && "Y".equals(authorizedFunction.get(getString(R.string.ALLOW_EMP_AVLBLTY_ADD)))) {
                mAddAvailReq.setVisibility(View.VISIBLE);
            } else {
                mAddAvailReq.setVisibility(View.GONE);
            }

            // Both buttons share one test that needs both rights. For example, ADD_DOFF_REQ "Y"
            // with ADD_TOFF_REQ "N" hides the day-off and time-off buttons alike.
            if (!CommonUtils.isMapEmpty(authorizedFunction) && "Y".equals(authorizedFunction.get(getString(R.string.ADD_DOFF_REQ))) && "Y".equals(authorizedFunction.get(getString(R.string.ADD_TOFF_REQ)))) {
                mDayOffReq.setVisibility(View.VISIBLE);
                mTimeOffReq.setVisibility(View.VISIBLE);
            } else {
                mDayOffReq.setVisibility(View.GONE);
                mTimeOffReq.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return wrappedView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog logs the screen view again.
        CommonUtils.logScreenView(this.getActivity(), this.getResources().getString(R.string.R_1000000003087), logTag);
    }

    @OnClick(R.id.btn_add_day_off_req)
    void onDayOffClick() {
        Intent intent = new Intent(getActivity(), RSMAddRequestTabActivity.class);
        Bundle bundle = new Bundle();
        // The request type travels through the TempDataStore singleton rather than the intent, so
        // it must be written before the activity reads it.
        TempDataStore.getInstance().putString("REQUEST_TYPE", "DO");
        bundle.putSerializable("PAGE_TITLE", getString(R.string.R_1000000000628));
        intent.putExtras(bundle);
        startActivity(intent);
        // dismissAllowingStateLoss does not throw when the host's state has already been saved
        // after startActivity.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_add_time_off_req)
    void onTimeOffClick() {
        Intent intent = new Intent(getActivity(), RSMAddRequestTabActivity.class);
        Bundle bundle = new Bundle();
        TempDataStore.getInstance().putString("REQUEST_TYPE", "TO");
        bundle.putSerializable("PAGE_TITLE", getString(R.string.R_1000000000629));
        intent.putExtras(bundle);
        startActivity(intent);
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_add_avail_req)
    void onAddAvailClick() {
        // Removes any stored availability data and the previously clicked request, then writes the
        // clicked-request key again with null, so the next screen starts from an empty add rather
        // than an edit.
        TempDataStore.getInstance().remove("ROSTER_AVAIL_DATA");
        TempDataStore.getInstance().remove("ROSTER_AVAIL_CLICKED_REQ");
        TempDataStore.getInstance().putObject(new TypeToken<RSMWeeklyRequestData>() {
        }.getType(), "ROSTER_AVAIL_CLICKED_REQ", null);

        Intent intent = new Intent(getActivity(), RSMAvailRequestTabActivity.class);
        Bundle bundle = new Bundle();
        // The flag tells RSMAvailRequestTabActivity it was opened to add availability; the handler
        // passes no other data in the intent.
        bundle.putBoolean("ADD_AVAIL", true);
        intent.putExtras(bundle);
        startActivity(intent);
        dismissAllowingStateLoss();
    }
}
