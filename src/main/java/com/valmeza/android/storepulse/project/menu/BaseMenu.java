/*
 * Holds the SuperMenu flag that every menu entry shares. Gson fills it from JSON, and Android
 * components pass it around as a Parcelable. Subclasses call the Parcel constructor and
 * writeToParcel first, so this flag is always the first value in their parcels.
 */
package com.valmeza.android.storepulse.project.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseMenu implements Parcelable, Serializable {

    @SerializedName("SuperMenu")
    public boolean superMenu;

    protected BaseMenu(Parcel in) {
        // The flag travels as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        superMenu = in.readByte() != 0;
    }

    public boolean getSuperMenu() {
        return superMenu;
    }

    public void setSuperMenu(boolean superMenu) {
        this.superMenu = superMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (superMenu ? 1 : 0));
    }

    public static final Parcelable.Creator<BaseMenu> CREATOR = new Parcelable.Creator<BaseMenu>() {
        @Override
        public BaseMenu createFromParcel(Parcel in) {
            return new BaseMenu(in);
        }

        @Override
        public BaseMenu[] newArray(int size) {
            return new BaseMenu[size];
        }
    };
}
