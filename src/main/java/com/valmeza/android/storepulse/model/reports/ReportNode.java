package com.valmeza.android.storepulse.model.reports;

import java.io.Serializable;

/**
 * Common marker type for folders and reports, so either can be stored or passed as a Serializable
 * node.
 */
public interface ReportNode extends Serializable{
    //both report and report folder
}
