/*
 * Tracks whether a KeyChain alias for a client certificate has been shown to work, as a small
 * state machine driven by page-load outcomes. The constructor restores a stored, currently valid
 * record as ALIAS_VALID; otherwise it starts with no valid alias. Callers start a test with
 * testExistingAlias or testNewAlias, then report receivedError or pageFinished. A failed existing
 * alias overwrites the store with an empty record, while a successful new alias is saved along
 * with its dates.
 */
package com.valmeza.android.account.managers.network.clientcert;

import android.content.Context;

import java.util.Date;

public class KeyChainTracker {

    private enum State {
        NO_VALID_ALIAS,
        TESTING_EXISTING_ALIAS,
        TESTING_NEW_ALIAS,
        ALIAS_VALID
    }

    private String alias;
    private Context context;
    private State state = State.NO_VALID_ALIAS;
    private Date validNotBefore;
    private Date validNotAfter;

    public KeyChainTracker(Context context) {
        this.context = context;
        CertificateData keyChain = CertificateStore.load(context);
        if (CertificateData.isValid(keyChain)) {
            state = State.ALIAS_VALID;
            alias = keyChain.getKeyChainAlias();
            validNotBefore = keyChain.getValidNotBefore();
            validNotAfter = keyChain.getValidNotAfter();
        }
    }

    public boolean aliasIsValid() {
        return state == State.ALIAS_VALID;
    }

    public String getAlias() {
        return alias;
    }

    public void testExistingAlias() {
        state = State.TESTING_EXISTING_ALIAS;
    }

    /**
     * In NO_VALID_ALIAS or ALIAS_VALID an error changes neither the state nor the store.
     */
    public void receivedError() {
        switch (state) {
            case TESTING_EXISTING_ALIAS:
                state = State.NO_VALID_ALIAS;
                CertificateStore.save(context, new CertificateData());
                break;
            case TESTING_NEW_ALIAS:
                state = State.NO_VALID_ALIAS;
                break;
        }
    }

    public void pageFinished() {
        switch (state) {
            case TESTING_EXISTING_ALIAS:
                state = State.ALIAS_VALID;
                break;
            case TESTING_NEW_ALIAS:
                state = State.ALIAS_VALID;
                CertificateStore.save(context, new CertificateData(alias, validNotBefore, validNotAfter));
                break;
        }
    }

    public void testNewAlias(String alias, Date validNotBefore, Date validNotAfter) {
        this.alias = alias;
        this.validNotBefore = validNotBefore;
        this.validNotAfter = validNotAfter;
        this.state = State.TESTING_NEW_ALIAS;
    }
}
