/*
 * Hosts the request calendar screen. It builds fragment arguments from the launching intent and
 * TempDataStore, then puts either the phone or the tablet calendar fragment into the container,
 * chosen by the isTab boolean resource.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.reflexisinc.reflexissm41.R;

public class RSMRequestCalendarActivity extends RSMSuperActivity {
    private static final String logTag = "$" + RSMRequestCalendarActivity.class.getSimpleName() + "$";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);

            //Pass bundle argument
            Bundle bundle = new Bundle();
            Intent mIntent = getIntent();
            Bundle intentBundle = mIntent.getExtras();
            // Without extras the bundle stays empty, so neither SEL_WEEK_START_DATE nor
            // FROM_MY_WORK reaches the fragment. With extras, the week start comes from the stored
            // SCHEDULE_DATE_MYWORK string, not from the intent.
            if (intentBundle != null) {
                String dateMyWork = TempDataStore.getInstance().getString("SCHEDULE_DATE_MYWORK");
                boolean fromMyWork = intentBundle.getBoolean("FROM_MY_WORK");
                bundle.putString("SEL_WEEK_START_DATE", dateMyWork);
                bundle.putBoolean("FROM_MY_WORK", fromMyWork);
            }

            Fragment fragment;

            // The two branches differ only in the fragment class. Each replaces whatever is in
            // containerView and adds the transaction to the back stack.
            if (!this.getResources().getBoolean(R.bool.isTab)) {
                fragment = new RSMRequestCalendar_Phone();
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment).addToBackStack(null);
                // commitAllowingStateLoss lets the commit go through even after the activity's
                // state has been saved, at the cost of the transaction not being kept in that
                // saved state.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                fragment = new RSMRequestCalendarFragment();
                // Insert the fragment by replacing any existing fragment
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getSupportFragmentManager();

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerView, fragment).addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Nullable
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        this.finish();
    }
}
