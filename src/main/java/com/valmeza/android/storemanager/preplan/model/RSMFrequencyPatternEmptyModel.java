package com.valmeza.android.storemanager.preplan.model;

import java.io.Serializable;

/**
 * A part of a frequency pattern (gregorian days, weeks, periods or quarters) that the app keeps
 * as it came from the server and does not read.
 */
public class RSMFrequencyPatternEmptyModel implements Serializable {
}
