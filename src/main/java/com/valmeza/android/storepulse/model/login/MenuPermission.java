/*
 * Describes one menu entry the user may open, parsed from JSON. Identity follows menuId with case
 * ignored, through both equals and hashCode, while natural ordering follows tabPosition alone, so
 * sorting a list puts entries in ascending tab order. The two rules differ: entries with the same
 * tab position compare as 0 even when their ids differ.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.PrefKeys;

/**
 * Model class for a menu permission entry of the user data
 */
public class MenuPermission implements Comparable {

    public static final String TEMP_USER_PERM_KEY = PrefKeys.key("TempUserPerm");

    @SerializedName("menuId")
    private String menuId;

    @SerializedName("menuName")
    private String menuName;

    @SerializedName("seqNo")
    private String seqNo;

    @SerializedName("menuLevel")
    private String menuLevel;

    @SerializedName("sortOrder")
    private String sortOrder;

    @SerializedName("tabPosition")
    private int tabPosition;

    /**
     * Raw Comparable, so the argument is cast here; passing anything other than a MenuPermission
     * throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return this.compareTabPosition((MenuPermission) o);
    }

    public int getTabPosition() {
        return tabPosition;
    }
    /**
     * Changing the tab position after parsing changes where this entry lands when a list is
     * sorted.
     */
    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public String getMenuLevel() {
        return menuLevel;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof MenuPermission))
            return false;

        MenuPermission otherObj = (MenuPermission) obj;
        return this.menuId.toLowerCase().equals(otherObj.menuId.toLowerCase());
    }

    @Override
    public int hashCode() {
        // Lowercases the id the same way equals does, so "Home" and "HOME" share a hash; a null id
        // hashes to 0.
        return menuId == null ? 0 : menuId.toLowerCase().hashCode();
    }

    public int compareTabPosition(MenuPermission menu) {
        // Ascending by tab position: 2 compared with 5 gives a negative result, and 5 compared
        // with 2 gives a positive one.
        return Integer.valueOf(tabPosition).compareTo(Integer.valueOf(menu.getTabPosition()));
    }
}
