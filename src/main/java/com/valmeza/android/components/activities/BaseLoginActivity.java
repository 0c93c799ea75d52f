package com.valmeza.android.components.activities;

/**
 * Base of MyWork's own login screen: a LogoutActivity, so the login screen shares the session
 * and logout handling of the other screens.
 */
public class BaseLoginActivity extends LogoutActivity {
}
