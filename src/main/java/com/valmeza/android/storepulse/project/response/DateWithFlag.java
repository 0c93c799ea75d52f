/*
 * Pairs a date with an enabled flag, both set once in the constructor; the date reference is final
 * and neither value has a setter.
 */
package com.valmeza.android.storepulse.project.response;

import java.util.Date;

public class DateWithFlag {
    private final Date date;
    private boolean isEnabled;


    public DateWithFlag(Date date, boolean isEnabled){
        this.date = date;
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public Date getDate() {
        return date;
    }
}
