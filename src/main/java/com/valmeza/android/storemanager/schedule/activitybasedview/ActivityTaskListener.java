/*
 * Callbacks for a tap and a long press, both without arguments.
 */
package com.valmeza.android.storemanager.schedule.activitybasedview;

public interface ActivityTaskListener {
    void onTaskClick();
    void onTaskLongClick();

}
