/*
 * Callback for a note action chosen from the list.
 */
package com.valmeza.android.storepulse.project.noteaction;

public interface ActionListener {

    public void onActionSelected(NoteAction action);
}
