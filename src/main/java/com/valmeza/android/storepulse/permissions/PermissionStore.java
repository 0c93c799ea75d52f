/*
 * Turns a list of menu permissions into per-menu boolean flags in a preferences file opened
 * through SecuredSharedPreferences, and builds an ordered tab list. savePermissions writes one
 * flag for each granted menu id. It picks feature entries with a positive sequence number as tabs
 * and publishes the sorted tabs and two project settings to GlobalData. When no entry qualifies,
 * or a sequence number is not numeric, it wipes the flag file instead. The has* accessors read
 * those flags back by resource-defined menu id, so they report true only for ids written by a
 * savePermissions run that reached its success return.
 */
package com.valmeza.android.storepulse.permissions;

import android.content.SharedPreferences;

import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.util.PrefKeys;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.model.login.MenuPermission;
import com.valmeza.android.components.ValmezaApplication;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionStore {
    /**
     * Lazily created by getInstance; the class holds no other state, since every flag lives in the
     * preferences file.
     */
    private static PermissionStore instance;

    public static PermissionStore getInstance() {
        if (instance == null) instance = new PermissionStore();
        return instance;
    }

    private PermissionStore() {
    }

    /**
     * Returns "" on success. Returns the USER_NO_PERMISSION text when the list is null or empty,
     * when no entry qualifies as a tab, or when a seqNo is not a number. On each of those paths
     * the editor is replaced by one that clears every flag, which the finally block applies.
     */
    public String savePermissions(List<MenuPermission> permissions) {
        // Flag every granted menu id; cleared again when no usable tab permission is found
        SharedPreferences prefs = SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY);
        // Changes are staged on this editor and written only by the finally block. The failure
        // paths swap in a fresh clearing editor, so flags already put on this one are dropped, not
        // saved.
        SharedPreferences.Editor editor = prefs.edit();
        try {
            if (!AppUtils.isEmptyList(permissions)) {
                // Collects the entries that become tabs; whether it ends up empty decides between
                // success and the clearing path.
                List<MenuPermission> tabsPayload = new ArrayList<MenuPermission>();
                for (int i = 0; i < permissions.size(); i++) {
                    MenuPermission permission = permissions.get(i);
                    // Every entry gets a flag, whether or not it also becomes a tab.
                    editor.putBoolean(PrefKeys.toKey(permission.getMenuId()), true);

                    // The seqNo is parsed before the feature check, so a non-numeric seqNo on any
                    // entry, tab or not, throws NumberFormatException and sends the whole call to
                    // the clearing path. Example: seqNo "3" on the calendar id becomes tab
                    // position 3, while seqNo "0" or null only sets the flag.
                    if (permission.getSeqNo()!=null && Integer.parseInt(permission.getSeqNo())>0 && isFeaturePermission(permission.getMenuId())) {
                        permission.setTabPosition(Integer.parseInt(permission.getSeqNo()));
                        tabsPayload.add(permission);
                    }

                    // Save 'page refresh' permission
                    if (ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_PAGE_REFRESH).equals(permission.getMenuId())) {
                        // Stores the entry's sort order under GlobalData key "25", only for the
                        // page refresh id.
                        GlobalData.getInstance().setString("25",permission.getSortOrder());
                    }

                    // Save 'projects' permission
                    if (ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS).equals(permission.getMenuId())) {
                        // Both project ids store the store projects id as their value, each under
                        // its own id as key; a suggested-date entry thus maps its own id to the
                        // store projects id.
                        GlobalData.getInstance().setString(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS),ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS));
                    } else if (ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_SUGGESTED_DATE_PROJECTS).equals(permission.getMenuId())) {
                        GlobalData.getInstance().setString(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_SUGGESTED_DATE_PROJECTS),ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS));
                    }
                }
                if (!AppUtils.isEmptyList(tabsPayload)) {
                    // Sorted by MenuPermission's natural ordering before being published under
                    // GlobalData key "17".
                    Collections.sort(tabsPayload);
                    GlobalData.getInstance().put("17", tabsPayload);
                } else {
                    // clear() on the new editor removes every key in the file when applied,
                    // including flags from earlier runs, and the flags put in the loop are never
                    // applied.
                    editor = prefs.edit().clear();
                    return ValmezaApplication.getInstance().getString(R.string.USER_NO_PERMISSION);
                }
            } else {
                // A null or empty list takes the same clearing path as a list with no qualifying
                // tab.
                editor = prefs.edit().clear();
                return ValmezaApplication.getInstance().getString(R.string.USER_NO_PERMISSION);
            }
        } catch (NumberFormatException e) {
            // Reached from either Integer.parseInt call above; GlobalData writes made earlier in
            // this call are not undone.
            editor = prefs.edit().clear();
            return ValmezaApplication.getInstance().getString(R.string.USER_NO_PERMISSION);
        } finally {
            // Runs on every path, including the early returns, so whichever editor is current at
            // that moment is the one applied.
            editor.apply();
        }
        // Reached only after at least one tab was sorted and published.
        return "";
    }

    public boolean hasIncoming() {
        // Each has* method reads the flag savePermissions set for one menu id string resource,
        // using the same PrefKeys.toKey mapping; a missing key, as after clearing, reads as false.
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_INCOMING)), false);
    }

    public boolean hasCalendar() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_CALENDAR)), false);
    }

    public boolean hasMessaging() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_MESSAGING)), false);
    }

    public boolean hasSmartSearch() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_SMART_SEARCH)), false);
    }

    public boolean hasStoreProjects() {
        // Reads only the flag; the GlobalData entry written for this id in savePermissions is kept
        // separately.
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS)), false);
    }

    public boolean hasForm() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_FORM)), false);
    }

    public boolean hasFormsSubmitted() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_FORMS_SUBMITTED)), false);
    }

    public boolean hasFormsPublished() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_FORMS_PUBLISHED)), false);
    }

    public boolean hasFormsAwaitApproval() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_FORMS_AWAIT_APPROVAL)), false);
    }

    public boolean hasFormsAwaitAuthorize() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_FORMS_AWAIT_AUTHORIZE)), false);
    }

    public boolean hasStoreWalk() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_WALK)), false);
    }

    public boolean hasConductWalk() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_CONDUCT_WALK)), false);
    }

    public boolean hasScheduleWalk() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_SCHEDULE_WALK)), false);
    }

    public boolean hasActOnWalk() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_ACT_ON_WALK)), false);
    }

    public boolean hasActOnWalkTemplate() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_ACT_ON_WALK_TEMPLATE)), false);
    }

    public boolean hasStoreWalkCal() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_WALK_CAL)), false);
    }

    public boolean hasGeneralMessages() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_GENERAL_MESSAGES)), false);
    }

    public boolean hasStoreView() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_VIEW)), false);
    }

    public boolean hasEnableActNow() {
        return SecuredSharedPreferences.getPrefs(ValmezaApplication.getInstance(), MenuPermission.TEMP_USER_PERM_KEY)
                .getBoolean(PrefKeys.toKey(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_ENABLE_ACT_NOW)), false);
    }

    /**
     * Only these six ids can become tabs. Other ids, such as the conduct or schedule walk ones,
     * still get flags in savePermissions but never become tabs. A null id compares unequal to all
     * six and returns false.
     */
    private boolean isFeaturePermission(String permission) {
        return ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_INCOMING).equals(permission)
                || ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_CALENDAR).equals(permission)
                || ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_MESSAGING).equals(permission)
                || ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_SMART_SEARCH).equals(permission)
                || ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_FORM).equals(permission)
                || ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_WALK).equals(permission);
    }

}
