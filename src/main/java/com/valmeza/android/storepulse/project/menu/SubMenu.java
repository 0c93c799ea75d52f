/*
 * Models a sub-menu entry under a MenuItem2, carrying a redirect page, its text, id and level, a
 * form trace id and a sequence number. Gson fills it from JSON, and Android components pass it
 * around as a Parcelable. MenuItem2 rebuilds its list of these through CREATOR, so any added field
 * must be written in writeToParcel and read in the constructor at the same position.
 */
package com.valmeza.android.storepulse.project.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubMenu extends BaseMenu implements Parcelable, Serializable {

    @SerializedName("seqNo")
    public Integer seqNo;

    @SerializedName("formTraceId")
    public long formTraceId;

    @SerializedName("redirectPage")
    public String redirectPage;

    @SerializedName("menuText")
    public String menuText;

    @SerializedName("menuId")
    public String menuId;

    @SerializedName("menuLevel")
    public String menuLevel;

    /**
     * Read order must mirror writeToParcel: the BaseMenu flag, then redirectPage, menuText, menuId,
     * menuLevel, formTraceId and seqNo.
     */
    public SubMenu(Parcel in) {
        super(in);
        redirectPage = in.readString();
        menuText = in.readString();
        menuId = in.readString();
        menuLevel = in.readString();
        // A primitive long, so it is 0 when the JSON omits it and needs no null handling in the
        // parcel.
        formTraceId = in.readLong();
        seqNo = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(redirectPage);
        dest.writeString(menuText);
        dest.writeString(menuId);
        dest.writeString(menuLevel);
        dest.writeLong(formTraceId);
        // Written last to match the constructor, which reads it back with readValue after
        // formTraceId.
        dest.writeValue(seqNo);
    }

    public static final Creator<SubMenu> CREATOR = new Creator<SubMenu>() {
        @Override
        public SubMenu createFromParcel(Parcel in) {
            return new SubMenu(in);
        }

        @Override
        public SubMenu[] newArray(int size) {
            return new SubMenu[size];
        }
    };

    public String getMenuText() {
        return menuText;
    }

    public String getMenuId() {
        return menuId;
    }

    public long getFormTraceId() {
        return formTraceId;
    }
}
