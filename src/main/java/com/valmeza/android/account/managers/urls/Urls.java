/*
 * Groups int constants in an annotation type so other code can refer to them by name. Scheme ids
 * run from 1 to 13, and the remaining keys are larger values. No two constants here share a value.
 */
package com.valmeza.android.account.managers.urls;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the annotation out of class files, so reflection cannot read it at run
 * time; the fields still work as plain int constants.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Urls {
    int KERNEL = 256;
    //scheme id
    int MYWORK_SCHEME = 1;
    int QDOCS_SCHEME = 2;
    int QNOTE_SCHEME = 3;
    int QCHAT_SCHEME = 4;
    int QCHECK_SCHEME = 5;
    int VM_SCHEME = 6;
    int ESS_SCHEME = 7;
    int RWS_SCHEME = 8;
    int KUDOS_SCHEME = 9;
    int CLOCK_SCHEME = 10;
    int PINBOARD_SCHEME = 11;
    int QAUDIT_SCHEME = 12;
    int QFORMS_SCHEME = 13;

    /**
     * These keys never overlap the scheme ids 1 to 13, so either kind can share one int without
     * collision.
     */
    int MY_WORK = 512;
    int DOCS = 1024;
    int Q_NOTE = 1280;
    int Q_CHAT = 1536;
    int RTM = 768;
    int ESS = 1792;
    int MGR = 2048;
    int VM = 4352;
    int QCHECK = 4608;
    int QFILL = 3328;
    int QPICK = 3584;
    int STORE_WALK = 3840;
    int KUDOS = 5376;
    int MWSWA = 4864;
    int CLOCK = 5632;
    int PINBOARD = 5888;
    int QAUDIT = 6144;
    int MWFORM = 5120;
    int RAR = 6656;
    int QFORMS = 6400;

    int FORM = 4096;
    int SHOW_EMAIL_LOG = 57344;
    int SHOW_CLEAR_DATA = 419430400;

    //Domain
    int DOMAIN_LIST_FROM_DAS = 872415232;
    int DOMAIN_LIST = 2560;
    int LANGUAGE_LIST = 26624;

    //other detail
    int REGISTRATION_KEY = 2816;
    int DOMAIN_KEY = 2304;
    int DAS_KEY = 12288;
    /**
     * The largest value here still fits below Integer.MAX_VALUE.
     */
    int EMAIL_ADDRESS = 1811939328;
    int ESS_EXIST = 201326592;
    int MGR_EXIST = 96468992;

    //chrome tab auth token
    int CHROME_TAB_AUTHTOKEN = 22020096;
    int CHROME_TAB_LOGIN_ENABLED = 10485760;

    int SELECTED_LANGUAGE = 245760;
    int SHOW_BIO_METRIC_LOGIN = 23068672;

    //Proxy settings
    int PROXY_URL = 524288;
    int PROXY_PORT = 1114112;
    int ENABLE_PROXY = 2359296;

    int SHOW_SCAN_CODE = 4980736;

}
