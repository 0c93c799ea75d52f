/*
 * Shows a centred popup with a policy header and text and an agreement header and text, and
 * reports approval through ApprovalListener. Everything runs from the constructor: the view is
 * inflated, the texts are filled from a string map read from TempDataStore under
 * "TimeCardApprovalMap" (or from string resources), and the popup is shown at anchorView, so
 * creating an instance displays it at once. The window on screen is the popupWindow field, not
 * this object, and every show and dismiss goes through that field. Approve dismisses and then
 * calls onApprove; Cancel only dismisses.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.Map;

public class TimeCardSignedPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private LinearLayout anchorView;

    //UI components
    private Button btnApprove, btnCancel;
    private TextView policyHeader, policyText, agreementHeader, agreementText;
    private LinearLayout policyLayout;

    private Map<String, String> approvalMap;
    private TimeCardSignedPopup.ApprovalListener listener;
    public interface ApprovalListener {
        void onApprove();
    }

    /**
     * anchorView is only passed to showAtLocation, which uses its window, so it must already be
     * attached when the constructor runs.
     */
    public TimeCardSignedPopup(Context context, TimeCardSignedPopup.ApprovalListener listener, LinearLayout anchorView) {
        this.context = context;
        this.listener = listener;
        this.anchorView = anchorView;
        buildView();
    }

    private void buildView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's size comes from the setWidth and setHeight calls
        // below rather than from the layout root.
        View customView = inflater.inflate(R.layout.rsm_popup_timecard_signed, null);

        btnCancel = customView.findViewById(R.id.btn_cancel);
        btnApprove = customView.findViewById(R.id.btn_approve);
        policyLayout = customView.findViewById(R.id.policyLL);
        policyHeader = customView.findViewById(R.id.tv_policy_header);
        policyText = customView.findViewById(R.id.tv_policy);
        agreementHeader = customView.findViewById(R.id.tv_agreement_header);
        agreementText = customView.findViewById(R.id.tv_agreement);

        // All later show and dismiss calls use this inner window.
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(customView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the window close the
        // popup, which works the same as Cancel.
        popupWindow.setFocusable(true);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);


        // The stored object is cast to Map<String, String>, and the TypeToken supplies that
        // generic type to the lookup.
        approvalMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TimeCardApprovalMap");
        // When the map has entries its texts are used. If it is empty, the default strings
        // are set and the popup is shown with them.
        if(!CommonUtils.isMapEmpty(approvalMap)) {
            // policyLayout is made visible only on this branch; on the default branch it keeps the
            // visibility set in the layout file.
            policyLayout.setVisibility(View.VISIBLE);
            showPopup();
        } else {
            policyHeader.setText(context.getString(R.string.R_1000000002972));
            policyText.setText(context.getString(R.string.R_1000000002973));
            agreementHeader.setText(context.getString(R.string.R_1000000002974));
            agreementText.setText(context.getString(R.string.R_1000000002975));
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the popup is already closed when the listener runs.
                popupWindow.dismiss();
                listener.onApprove();
            }
        });



    }

    /**
     * Dispatches by view id: approve calls the listener without dismissing, and cancel only
     * dismisses.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_approve:
                listener.onApprove();
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Each of the four texts is chosen on its own: a present key uses the map value, and a missing
     * key falls back to the matching resource. For example, a map holding only PLCY_HEADER gives a
     * custom policy header and default values for the other three texts.
     */
    private void showPopup() {
        if (approvalMap.containsKey("PLCY_HEADER")){
            policyHeader.setText(approvalMap.get("PLCY_HEADER"));
        } else {
            policyHeader.setText(context.getString(R.string.R_1000000002972));
        }
        if (approvalMap.containsKey("PLCY_TEXT_OTHER")){
            policyText.setText(approvalMap.get("PLCY_TEXT_OTHER"));
        } else {
            policyText.setText(context.getString(R.string.R_1000000002973));
        }
        if (approvalMap.containsKey("AGMT_HEADER")){
            agreementHeader.setText(approvalMap.get("AGMT_HEADER"));
        } else {
            agreementHeader.setText(context.getString(R.string.R_1000000002974));
        }
        if (approvalMap.containsKey("AGMT_TEXT_OTHER")){
            agreementText.setText(approvalMap.get("AGMT_TEXT_OTHER"));
        } else {
            agreementText.setText(context.getString(R.string.R_1000000002975));
        }
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
