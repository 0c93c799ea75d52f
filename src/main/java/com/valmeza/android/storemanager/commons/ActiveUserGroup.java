/*
 * Holds a list of RSMSchActiveUsersData together with a title; only the title can be read back,
 * and the list is kept by reference as passed.
 */
package com.valmeza.android.storemanager.commons;

import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;

import java.util.List;

public class ActiveUserGroup
{
    private List<RSMSchActiveUsersData> users;
    private String title;
    public ActiveUserGroup(List<RSMSchActiveUsersData> usrs, String _title)
    {
        this.users = usrs;
        this.title = _title;
    }

    public String getTitle()
    {
        return title;
    }
}
