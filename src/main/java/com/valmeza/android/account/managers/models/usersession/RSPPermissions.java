/*
 * A menu permission node, readable by Gson and Java serialization, that nests child nodes in
 * subMenus. Identity is the menuId compared without regard to case, so lookups build a key with
 * RSPPermissions(menuId) and use indexOf or contains on the list held by RSPUserData. Ordering is
 * by tabPosition. getPerm performs that lookup on the top level of the RSPUserData singleton's
 * list.
 */
package com.valmeza.android.account.managers.models.usersession;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RSPPermissions implements Serializable, Comparable<RSPPermissions> {

    public static final String tempUserPerm = "TempUserPerm";

    @SerializedName("seqNo")
    private String seqNo;

    @SerializedName("menuLevel")
    private String menuLevel;

    @SerializedName("webUrl")
    private String webUrl;

    @SerializedName("menuId")
    private String menuId;

    /**
     * Read from either the "menuName" or the "displayLabel" JSON key.
     */
    @SerializedName(value = "menuName", alternate = "displayLabel")
    private String menuName;

    @SerializedName("sortOrder")
    private String sortOrder;

    /**
     * A primitive that is 0 when absent from the JSON; compareTo orders by it.
     */
    @SerializedName("tabPosition")
    private int tabPosition;

    @SerializedName("defaultMenu")
    private boolean defaultMenu;

    @SerializedName("subMenus")
    private ArrayList<RSPPermissions> subMenus;

    public RSPPermissions() {
        super();
    }


    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getMenuLevel() {
        return menuLevel;
    }

    public void setMenuLevel(String menuLevel) {
        this.menuLevel = menuLevel;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public boolean isDefaultMenu() {
        return defaultMenu;
    }

    public void setDefaultMenu(boolean defaultMenu) {
        this.defaultMenu = defaultMenu;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public ArrayList<RSPPermissions> getSubMenus() {
        return subMenus;
    }

    /**
     * Sets the id and returns this, so the call can be chained.
     */
    public RSPPermissions setMenuIdWith(String menuId) {
        this.setMenuId(menuId);
        return this;
    }

    /**
     * Builds a lookup key: the other fields stay null and tabPosition is 0.
     */
    public RSPPermissions(String menuId) {
        this.menuId = menuId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof RSPPermissions)) return false;

        RSPPermissions perm = (RSPPermissions) obj;

        return this.menuId.toLowerCase().equals(perm.menuId.toLowerCase());
    }

    @Override
    public int compareTo(RSPPermissions permission) {
        // Orders by tabPosition ascending: 1 against 3 gives a negative result. Equal positions
        // compare as 0 even when the menuIds differ.
        return Integer.valueOf(this.tabPosition).compareTo(permission.getTabPosition());
    }

    public RSPPermissions getPerm(String menuKey) {
        // Does not read this instance's fields. It searches only the top-level list, not subMenus,
        // and gives the first id match ignoring case, or null. getInstance may reload the list
        // from RSPSession when the cached instance is null.
        ArrayList<RSPPermissions> permissions = RSPUserData.getInstance().getPermissions();
        if (permissions != null) {
            // indexOf calls equals on the new key, so a null menuKey throws instead of returning
            // null.
            int hasPosition = permissions.indexOf(new RSPPermissions(menuKey));
            if (hasPosition != -1) {
                return permissions.get(hasPosition);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // subMenus is printed through ArrayList.toString, which calls this method again for each
        // child, so the whole tree appears.
        return "{" +
                "seqNo='" + seqNo + '\'' +
                ", menuLevel='" + menuLevel + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", menuId='" + menuId + '\'' +
                ", menuName='" + menuName + '\'' +
                ", sortOrder='" + sortOrder + '\'' +
                ", tabPosition=" + tabPosition +
                ", defaultMenu=" + defaultMenu +
                ", subMenus=" + subMenus +
                '}';
    }
}
