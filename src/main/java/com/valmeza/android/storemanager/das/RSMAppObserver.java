/*
 * Extends the SSO event observer so that initialization runs the parent setup and then marks
 * onCreate as called, while each return to the foreground clears that mark after the parent's
 * handling.
 */
package com.valmeza.android.storemanager.das;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

import com.valmeza.android.account.managers.derivative.AccountSsoEventObserver;

/**
 * App lifecycle observer that tracks whether onCreate has been called.
 */
public class RSMAppObserver extends AccountSsoEventObserver {
    public RSMAppObserver(Context mContext) {
        super(mContext);
    }

    @Override
    public LifecycleObserver initialization() {
        super.initialization();
        return markOnCreateCalled(true);
    }

    /**
     * Returns this so that initialization can hand the observer back as its LifecycleObserver.
     */
    private LifecycleObserver markOnCreateCalled(Boolean set) {
        setOnCreateCalled(set);
        return this;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        markOnCreateCalled(false);
    }
}
