/*
 * Hosts a FeedsFragment in the container of activity_feeds, under a toolbar with zero content
 * insets that serves as the action bar; all feed content and behavior live in that fragment.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.valmeza.android.storepulse.project.feeds.FeedsFragment;
import com.reflexisinc.reflexissm41.R;

public class FeedsActivity extends LogoutActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0,0);
        setSupportActionBar(toolbar);
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, which a second replace would discard.
        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FeedsFragment feedsFragment = new FeedsFragment();
            fragmentManager.beginTransaction().replace(R.id.container, feedsFragment, "TAG").commit();
        }
    }
    @Nullable
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
