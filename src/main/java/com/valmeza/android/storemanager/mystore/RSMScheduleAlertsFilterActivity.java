/*
 * Lets the user pick severe and/or non-severe schedule alerts and hands the choice back to the
 * caller as a result intent. onCreate inflates the layout, binds the views, and pre-checks the
 * boxes from the incoming FILTER_SELECTION code (11 severe, 22 non-severe, 33 both, anything else
 * none). Apply encodes the boxes back into one of those codes with IS_FILTER_APPLIED true. Reset
 * returns code 0 with IS_FILTER_APPLIED false. Clear only unchecks the boxes and keeps the screen
 * open, while cancel closes it without setting a result.
 */
package com.valmeza.android.storemanager.mystore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.reflexisinc.reflexissm41.R;

public class RSMScheduleAlertsFilterActivity extends RSMSuperActivity {

    private static final String TAG = "$" + RSMScheduleAlertsFilterActivity.class.getSimpleName() + "$";
    private final int SEVERE_FILTER = 11;
    private final int NON_SEVERE_FILTER = 22;
    private final int BOTH_FILTER = 33;
    /**
     * Only onApplyClick and onClearClick change this field; it starts at 0.
     */
    private int selectedFilter = 0;

    @Bind(R.id.cbNonSevere)
    CheckBox cbNonSevere;
    @Bind(R.id.cbSevere)
    CheckBox cbSevere;
    @Bind(R.id.view1)
    View view1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_schedule_alert_filter, null, false);
        setContentView(wrapWithZoom(v));

        try {
            // Binding must follow setContentView so the views exist. Any exception here is logged
            // and the screen stays open with whatever state was reached.
            ButterKnife.bind(this);

            // A missing extra yields 0, which falls to the default case and leaves both boxes
            // unchecked.
            int filterSelection =  getIntent().getIntExtra("FILTER_SELECTION", 0);

            switch (filterSelection) {
                case SEVERE_FILTER:
                    cbSevere.setChecked(true);
                    cbNonSevere.setChecked(false);
                    break;
                case NON_SEVERE_FILTER:
                    cbNonSevere.setChecked(true);
                    cbSevere.setChecked(false);
                    break;
                case BOTH_FILTER:
                    cbSevere.setChecked(true);
                    cbNonSevere.setChecked(true);
                    break;
                default:
                    cbSevere.setChecked(false);
                    cbNonSevere.setChecked(false);
            }

        }catch (Exception e){
            AppLogger.error(TAG, e);
        }

    }

    @OnClick({R.id.cbSevere, R.id.cbNonSevere})
    void setCheckGroupBy(View view){
    }

    @OnClick(R.id.cancel_btn)
    void onCancelClick(){
        // No setResult call is made, so the caller receives the platform's default canceled result
        // with no data.
        finish();
    }

    @OnClick(R.id.reset_btn)
    void onResetClick(){
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("FILTER_SELECTION",  0);
        bundle.putBoolean("IS_FILTER_APPLIED",  false);
        returnIntent.putExtras(bundle);
        // Reset and apply both use result code 999, so the caller must read IS_FILTER_APPLIED to
        // tell them apart.
        setResult(999, returnIntent);
        finish();
    }

    @OnClick(R.id.btn_Apply)
    void onApplyClick(){

        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();

        // The both-checked test must come first; otherwise severe plus non-severe would match the
        // severe branch and send 11 instead of 33. If neither box is checked, no branch runs and
        // the field's current value, 0 unless changed, is sent.
        if(cbSevere.isChecked() && cbNonSevere.isChecked()){
            selectedFilter = BOTH_FILTER;
        }else if(cbSevere.isChecked()){
            selectedFilter = SEVERE_FILTER;
        }else if(cbNonSevere.isChecked()){
            selectedFilter = NON_SEVERE_FILTER;
        }
        bundle.putInt("FILTER_SELECTION",  selectedFilter);
        bundle.putBoolean("IS_FILTER_APPLIED",  true);
        returnIntent.putExtras(bundle);
        setResult(999, returnIntent);
        finish();

    }

    @OnClick(R.id.clear_btn)
    void onClearClick(){
        // Clearing does not return anything; the user must still press apply or reset to report
        // the change.
        cbSevere.setChecked(false);
        cbNonSevere.setChecked(false);
        selectedFilter = 0;
    }

}
