/*
 * Holds one process-wide login state (a token, a remember flag and an initialized flag) reached
 * through getInstance.
 */
package com.valmeza.android.storepulse.styling.session;

public class LoginSession {

    private static final LoginSession INSTANCE = new LoginSession();

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    private boolean initialized;
    private String token;
    private boolean remembered;

    private LoginSession() {
    }

    public void setCredentials(String token, boolean remembered) {
        this.token = token;
        this.remembered = remembered;
        // Setting credentials always marks the session initialized, while setInitialized can later
        // clear that flag without touching the token or the remember flag.
        initialized = true;
    }

    public String getToken() {
        return token;
    }

    public boolean isRemembered() {
        return remembered;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean init) {
        initialized = init;
    }
}
