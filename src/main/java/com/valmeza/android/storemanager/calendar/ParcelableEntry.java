package com.valmeza.android.storemanager.calendar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable entry holding a title, a subtitle and an enabled flag.
 */
public class ParcelableEntry implements Parcelable {

    private String title;
    private String subtitle;
    private boolean enabled;

    /**
     * Instantiates a new Parcelable entry.
     *
     * @param title    title of the entry
     * @param subtitle subtitle of the entry
     * @param enabled  flag which states whether this entry is enabled or not
     */
    public ParcelableEntry(String title, String subtitle, boolean enabled) {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }

    /**
     * Gets title of the entry
     *
     * @return title of the entry
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets subtitle of the entry
     *
     * @return subtitle of the entry
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Checks if the entry is enabled or not
     *
     * @return true if the entry is enabled else returns false
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The key or id the entry stands for: its title.
     */
    public String getKey() {
        return title;
    }

    public String getId() {
        return title;
    }

    /**
     * The text shown for the entry: its subtitle.
     */
    public String getLabel() {
        return subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor, because values are read
        // back by position, not by name.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        // The flag is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    protected ParcelableEntry(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.enabled = in.readByte() != 0;
    }

    /**
     * Android looks this field up by its exact name to rebuild entries from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ParcelableEntry> CREATOR = new Parcelable.Creator<ParcelableEntry>() {
        @Override
        public ParcelableEntry createFromParcel(Parcel source) {
            return new ParcelableEntry(source);
        }

        @Override
        public ParcelableEntry[] newArray(int size) {
            return new ParcelableEntry[size];
        }
    };
}
