/*
 * Hosts the timecard exception management screen on phones. onCreate inflates the main layout,
 * copies WEEK_START_DATE and FROM_MY_WORK from the launching intent into a new bundle, and places
 * RSMTimecardExceptionMgmtPhoneFragment into containerView. onBackPressed lets the default
 * handling run and then closes the activity, so back leaves the activity instead of revealing the
 * empty container.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.reflexisinc.reflexissm41.R;

public class RSMTimecardViewSummaryActivity extends RSMSuperActivity {

    private static final String TAG = "$" + RSMTimecardViewSummaryActivity.class.getSimpleName() + "$";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main);
            // Bind XML views
            ButterKnife.bind(this);
            // Get passed intent data
            Bundle bdl = new Bundle();
            Bundle intentBun = getIntent().getExtras();
            if (intentBun != null) {
                String startDate = intentBun.getString("WEEK_START_DATE");
                // getBoolean returns false when the key is absent.
                boolean fromMyWork = intentBun.getBoolean("FROM_MY_WORK");
                bdl.putString("WEEK_START_DATE", startDate);
                bdl.putBoolean("FROM_MY_WORK", fromMyWork);
            }
            // Create default fragment and replace to default list
            Fragment displayFragment = new RSMTimecardExceptionMgmtPhoneFragment();
            displayFragment.setArguments(bdl);
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            // The replace is added to the back stack, and commitAllowingStateLoss lets the commit
            // go through even after state has been saved, at the cost of possibly losing it on
            // restore.
            trans.replace(R.id.containerView, displayFragment).addToBackStack(null);
            trans.commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Nullable
    @Override
    public void onBackPressed() {
        // The default handling may pop the fragment back stack, but the activity is finished
        // afterwards anyway.
        super.onBackPressed();
        finish();
        finish();
    }
}
