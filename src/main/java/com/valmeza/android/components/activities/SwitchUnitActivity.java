/*
 * Hosts the unit-switch screen in a secure window. On back it clears all GlobalData, unless the
 * screen was opened with FROM_MORE set to true.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

public class SwitchUnitActivity extends LogoutActivity {
    /**
     * True only when the launching intent carries FROM_MORE=true; a missing extra leaves it false.
     */
    boolean fromMore = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_switch_unit, AppUtils.isTablet(this));
        if(getIntent().hasExtra("FROM_MORE")){
            fromMore = getIntent().getBooleanExtra("FROM_MORE", false);
        }

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );


        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(mToolbar);
    }

    @Nullable
    @Override
    public void onBackPressed() {
        // Leaving a switch that was not opened from the more path discards the cached global data
        // before the normal back handling runs.
        if(!fromMore) {
            GlobalData.getInstance().clearData();
        }
        super.onBackPressed();
    }
}
