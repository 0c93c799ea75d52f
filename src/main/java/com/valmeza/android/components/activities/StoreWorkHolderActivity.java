/*
 * Hosts one store-work fragment chosen by the "TAG" string extra, passing all of the intent's
 * extras to it as arguments; an unknown tag leaves the container empty.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.valmeza.android.storepulse.project.storewalk.fragment.AddStoreWalkFragment;
import com.valmeza.android.storepulse.project.storewalk.fragment.SelectedUnitListFragment;
import com.valmeza.android.storepulse.project.storewalk.fragment.StoreWorkInboxFragment;
import com.valmeza.android.storepulse.project.storewalk.fragment.StoreWorkTypeListFragment;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

/**
 * Class StoreWorkHolderActivity, a holder activity that loads the input Fragment.
 *
 */
public class StoreWorkHolderActivity extends LogoutActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.activity_store_work_inbox, AppUtils.isTablet(this)?true:false);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Callers must send exactly the case strings below, shortened ones included;
        // StoreWorkUnitSelectionActivity sends "SelectedUnitListFragmen".
        String fragName = getIntent().getStringExtra("TAG");

        Fragment fragment = null;

            switch (fragName) {
                case "StoreWorkInboxFragment":
                    fragment = new StoreWorkInboxFragment();
                    break;
                case "StoreWorkTypeListFragme":
                    fragment = new StoreWorkTypeListFragment();
                    break;
                case "AddStoreWalkFragment":
                    fragment = new AddStoreWalkFragment();
                    break;
                case "SelectedUnitListFragmen":
                    fragment = new SelectedUnitListFragment();
                    break;
                default:
                    fragment = null;
                    break;
            }

            // On recreation savedInstanceState is non-null and the fragment manager restores the
            // earlier fragment, so adding it again would stack a duplicate.
            if (fragment != null && savedInstanceState == null) {
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, fragment, "AppFragment").commit();
            }

    }
}
