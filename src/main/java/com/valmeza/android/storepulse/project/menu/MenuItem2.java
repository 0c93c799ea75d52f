/*
 * Models a top-level menu entry with its text, its id and a list of SubMenu children. Gson fills
 * it from JSON, and Android components pass it around as a Parcelable. The parcel carries the
 * inherited flag first, then menuText, the sub-menu list and menuId, and the constructor must read
 * them in that same order.
 */
package com.valmeza.android.storepulse.project.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuItem2 extends BaseMenu implements Parcelable, Serializable {

    @SerializedName("seqNo")
    public int seqNo;

    @SerializedName("menuText")
    public String menuText;

    @SerializedName("subMenus")
    private ArrayList<SubMenu> subMenus;

    @SerializedName("menuId")
    public String menuId;

    protected MenuItem2(Parcel in) {
        super(in);
        menuText = in.readString();
        // Rebuilds each child through SubMenu.CREATOR, so the list that writeTypedList wrote at
        // this position comes back as SubMenu objects.
        subMenus = in.createTypedArrayList(SubMenu.CREATOR);
        menuId = in.readString();
    }

    public static final Creator<MenuItem2> CREATOR = new Creator<MenuItem2>() {
        @Override
        public MenuItem2 createFromParcel(Parcel in) {
            return new MenuItem2(in);
        }

        @Override
        public MenuItem2[] newArray(int size) {
            return new MenuItem2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(menuText);
        dest.writeTypedList(subMenus);
        dest.writeString(menuId);
    }

    public String getMenuText() {
        return menuText;
    }

    public ArrayList<SubMenu> getSubMenus() {
        return subMenus;
    }
}
