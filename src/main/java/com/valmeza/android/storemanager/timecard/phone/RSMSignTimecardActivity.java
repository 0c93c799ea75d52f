/*
 * Confirmation screen for signing a timecard, started for a result through start. It shows a
 * policy header and text and an agreement header and text. These come from the map stored in
 * TempDataStore under "TimeCardApprovalMap", with a string-resource fallback for any absent key,
 * or for all four when the map is null or empty. Approve returns RESULT_OK with "isAccepted" set
 * to true. Cancel finishes without setting a result.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.Map;

public class RSMSignTimecardActivity extends RSMSuperActivity {

    private static final String logTag = "$" + RSMSignTimecardActivity.class.getSimpleName() + "$";

    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.btn_approve)
    TextView btnApprove;
    @Bind(R.id.policyLL)
    LinearLayout policyLL;
    @Bind(R.id.tv_policy_header)
    TextView policy_header;
    @Bind(R.id.tv_policy)
    TextView policy;
    @Bind(R.id.tv_agreement_header)
    TextView agreement_header;
    @Bind(R.id.tv_agreement)
    TextView agreement;
    private Map<String, String> policyMap;

    /**
     * Launches the screen for a result with an empty extras bundle. The caller gets the outcome in
     * onActivityResult under reqCode.
     */
    public static void start(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, RSMSignTimecardActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.rsm_popup_timecard_signed, null, false);
        setContentView(wrapWithZoom(rowView));
        // Binds against the inflated view rather than the window. It must run before initViews,
        // which uses the bound fields.
        ButterKnife.bind(this, rowView);
        initViews();
    }

    private void initViews() {
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        policyMap = (Map<String, String>) TempDataStore.getInstance().getObject(mapType, "TimeCardApprovalMap");
        // With entries, the policy section is made visible and filled key by key. Without entries,
        // the four resource texts are used and the section's visibility is left as the layout sets
        // it.
        if (!CommonUtils.isMapNullOrEmpty(policyMap)) {
            policyLL.setVisibility(View.VISIBLE);
            populatePolicyTexts();
        } else {
            policy_header.setText(getResources().getString(R.string.R_1000000002972));
            policy.setText(getResources().getString(R.string.R_1000000002973));
            agreement_header.setText(getResources().getString(R.string.R_1000000002974));
            agreement.setText(getResources().getString(R.string.R_1000000002975));
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No setResult call here, so the caller receives Activity's default
                // RESULT_CANCELED with no data.
                finish();
            }
        });

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The "isAccepted" flag is the only data returned. A result of RESULT_OK always
                // carries it as true.
                bundle.putBoolean("isAccepted", true);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Requires policyMap to be non-null, which initViews checks before calling this. Each of the
     * four keys falls back independently. For example, a map with only "PLCY_HEADER" shows that
     * header and the resource texts for the other three.
     */
    private void populatePolicyTexts() {
        if (policyMap.containsKey("PLCY_HEADER")) {
            policy_header.setText(policyMap.get("PLCY_HEADER"));
        }else{
            policy_header.setText(getResources().getString(R.string.R_1000000002972));
        }
        if (policyMap.containsKey("PLCY_TEXT_OTHER")) {
            policy.setText(policyMap.get("PLCY_TEXT_OTHER"));
        }else{
            policy.setText(getResources().getString(R.string.R_1000000002973));
        }
        if (policyMap.containsKey("AGMT_HEADER")) {
            agreement_header.setText(policyMap.get("AGMT_HEADER"));
        }else{
            agreement_header.setText(getResources().getString(R.string.R_1000000002974));
        }
        if (policyMap.containsKey("AGMT_TEXT_OTHER")) {
            agreement.setText(policyMap.get("AGMT_TEXT_OTHER"));
        }else{
            agreement.setText(getResources().getString(R.string.R_1000000002975));
        }
    }
}
