package com.valmeza.android.storemanager.reports.model;

import java.io.Serializable;

/**
 * The report's "customParams" object. It is carried with the report entry as received; no field of
 * it is read on this side.
 */
public class RSMCustomParams implements Serializable {
}
