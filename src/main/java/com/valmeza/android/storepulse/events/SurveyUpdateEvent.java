/*
 * Carries one tab code string set at construction; there is no setter.
 */
package com.valmeza.android.storepulse.events;

public final class SurveyUpdateEvent {
    private String tabCode;

    public SurveyUpdateEvent(String tabCode) {
        this.tabCode = tabCode;
    }

    public String getTabCode() {
        return tabCode;
    }
}
