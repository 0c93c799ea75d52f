package com.valmeza.android.storepulse.model.addtask;

/**
 * A priority offered by a task definition ("priorityList"): the same key code, description and
 * colour as PriorityItem.
 */
public class PriorityOption extends PriorityItem {
}
