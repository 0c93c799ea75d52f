/*
 * Shows a secure, keyboard-hidden screen whose toolbar is titled LEADER_CAL. The
 * LeadershipCalendarFragment is placed in its container under this class's tag.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.valmeza.android.storepulse.project.fragments.LeadershipCalendarFragment;
import com.reflexisinc.reflexissm41.R;

public class LeaderShipCalHolderActivity extends LogoutActivity {

    private static final String TAG = "LeaderShipCalHolderActivity";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_ship_cal_holder);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        initToolbar();
        // Added only on a fresh create, because after recreation the fragment manager restores the
        // fragment and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            showLeadershipFragment();
        }
    }

    private void initToolbar() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        setHeaderTitle(getString(R.string.LEADER_CAL));
    }

    private void showLeadershipFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, LeadershipCalendarFragment.newInstance(), TAG).commit();
    }
}
