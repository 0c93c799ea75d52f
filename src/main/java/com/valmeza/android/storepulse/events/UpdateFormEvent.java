/*
 * Carries either a linked-form flag or a tab code. Each constructor sets one of them and leaves
 * the other at false or null, and setTabCode can add a code afterward.
 */
package com.valmeza.android.storepulse.events;

public class UpdateFormEvent {
    boolean updateLinkedForm;
    String tabCode;

    public UpdateFormEvent(boolean updateLinkedForm) {
        this.updateLinkedForm = updateLinkedForm;
    }

    public UpdateFormEvent(String tabCode) {
        this.tabCode = tabCode;
    }

    public String getTabCode() {
        return tabCode;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public boolean isUpdateLinkedForm() {
        return updateLinkedForm;
    }
}
