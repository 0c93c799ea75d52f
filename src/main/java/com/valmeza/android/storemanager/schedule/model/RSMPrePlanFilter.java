package com.valmeza.android.storemanager.schedule.model;

import java.io.Serializable;

/**
 * Body of the pre-plan context request. An empty filter asks for the whole context of the range.
 */
public class RSMPrePlanFilter implements Serializable {
}
