/*
 * Shows either a form's history or the take-action view, and chooses by whether the intent carries
 * a "HISTORY" extra. The title is set on every creation, but the fragment is placed in
 * content_feed_details only on the first creation.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.project.incoming.PulseHistoryFragment;
import com.valmeza.android.storepulse.project.takeaction.TakeActionFragment;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

public class TakeActionActivity extends LogoutActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_take_action, AppUtils.isTablet(this));
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        // Only the presence of "HISTORY" matters; its value is never read.
        boolean fromHistory = getIntent().hasExtra("HISTORY");
        if (fromHistory) {
            setHistoryTitle();
        }else{
            setHeaderTitle(getString(R.string.TAKE_ACTION));
        }
        // After a recreation the FragmentManager restores the earlier fragment itself, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            if (fromHistory) {
                showHistoryFragment();
            }else {
                showTakeActionFragment();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly.
        finish();
    }

    private void showHistoryFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // FORM_TRACE_ID is passed into the history fragment, and it is null when the key is
            // absent.
            String traceId = extras.getString("FORM_TRACE_ID");
            PulseHistoryFragment historyFragment = PulseHistoryFragment.newFormInstance(getString(R.string.HISTORY), R.drawable.selector_history, -1, traceId, true, false);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_feed_details , historyFragment, "HISTORY_FRAG").commit();
        }
    }

    private void setHistoryTitle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Falls back to the generic history title when PULSE_FEED is missing; with no extras
            // at all, no title is set.
            PulseFeed feed = (PulseFeed) extras.getSerializable("PULSE_FEED");
            setHeaderTitle(feed != null ? feed.getFeedTitle() : getString(R.string.HISTORY));
        }
    }

    private void showTakeActionFragment() {
        // All intent extras are handed to newInstance unchanged, so the caller's keys reach the
        // fragment.
        TakeActionFragment takeActionFragment = TakeActionFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.content_feed_details , takeActionFragment, "FEED_TAKE_ACTION").commit();
    }
}
