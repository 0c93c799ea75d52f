/*
 * Holds a display name and a drawable resource id for one device row; ItemSelectListener reports
 * the row the user taps.
 */
package com.valmeza.android.storepulse.devicelist;

public class DeviceItem {
    int icon;
    String name;

    public DeviceItem (String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public interface ItemSelectListener {
        void onSelected(DeviceItem item);
    }
}
