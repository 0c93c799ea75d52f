package com.valmeza.android.storepulse.project.schedule.model;

/**
 * End setting of a custom repeating frequency, chosen on the end-after options screen.
 */
public class RepeatSettings {

    private EndOption endOption;

    public EndOption getEndOption() {
        return endOption;
    }

    public void setEndOption(EndOption endOption) {
        this.endOption = endOption;
    }

    public static class EndOption extends RepeatEnd {

        public EndOption(String key, String label) {
            super(key, label);
        }
    }
}
