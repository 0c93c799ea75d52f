package com.valmeza.android.components.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.reflexisinc.reflexissm41.R;

/**
 * Starts a new form: shows the form menu tree (FormListFragment), whose leaves open the responder
 * and close this screen.
 */
public class StartFormActivity extends LogoutActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        setHeaderTitle(getString(R.string.FORMS));
        // On recreation the restored fragment is reused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FormListFragment.newInstance(getString(R.string.FORMS), 0), "StartForm")
                    .commit();
        }
    }
}
