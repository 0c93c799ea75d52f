/*
 * Hosts MessagingFragment for the PulseFeed passed in the launching Intent. It sets the toolbar
 * title to the feed's title as a scrolling single line and wires the back button to the normal
 * back action. The fragment gets the feed and the from-navigation flag, and it holds the screen's
 * content.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.project.messaging.fragments.MessagingFragment;
import com.reflexisinc.reflexissm41.R;

public class MessagingActivity extends LogoutActivity implements View.OnClickListener {

    private PulseFeed feed;

    private TextView titleView;

    private ImageButton backButton;
    private boolean fromNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging);
        // Keeps the soft keyboard closed when the window first gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // initToolbar reads the feed's title, so the feed-details extra is required.
        // fromNavigation is read only alongside it.
        if (getIntent().hasExtra(getString(R.string.mwconfig_feed_details))) {
            feed = (PulseFeed) getIntent().getSerializableExtra(getString(R.string.mwconfig_feed_details));
            fromNavigation = getIntent().getBooleanExtra(getString(R.string.mwconfig_from_nav_msg), false);
        }
        initToolbar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out whatever is in msg_content, tagging the new fragment
        // "messaging_fragment", and runs again on every onCreate.
        fragmentTransaction.replace(R.id.msg_content, MessagingFragment.newNavInstance(feed, fromNavigation), "messaging_fragment").commit();

    }

    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        titleView = toolbar.findViewById(R.id.title);
        // Marquee scrolling needs a single line, horizontal scrolling and the selected state.
        // Without setSelected the long title is only truncated.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setHorizontallyScrolling(true);
        titleView.setFocusableInTouchMode(true);
        titleView.setSelected(true);

        titleView.setText(feed.getFeedTitle());
        backButton = toolbar.findViewById(R.id.ib_back_navigation);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check makes sure only the back button triggers back navigation through this
        // shared click listener.
        if (v.getId() == backButton.getId()) {
            onBackPressed();
        }
    }
}
