package com.valmeza.android.storepulse.project.schedule.model;

/**
 * Date row: dateKey is "SD" for the start date and "ED" for the end date; format is the
 * SimpleDateFormat pattern the date is shown in.
 */
public class DateItem extends ListItem {

    private String title;
    private String format;
    private String dateKey;

    public DateItem(int type, boolean mandatory, TaskConfig config, String title, String format, String dateKey) {
        super(type, mandatory, config);
        this.title = title;
        this.format = format;
        this.dateKey = dateKey;
    }

    public String getTitle() {
        return title;
    }

    public String getFormat() {
        return format;
    }

    public String getDateKey() {
        return dateKey;
    }
}
