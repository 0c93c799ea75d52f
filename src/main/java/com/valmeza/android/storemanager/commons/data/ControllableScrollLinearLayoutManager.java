package com.valmeza.android.storemanager.commons.data;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * This is a custom Class which is extending {@link LinearLayoutManager}, it is used in RV when user
 * wants to disable the scroll from RV. Hence inorder to make programmatic calls we let user to make
 * use of this custom class.
 */


public class ControllableScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true in the constructor, so the list scrolls until setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled;


    public ControllableScrollLinearLayoutManager(Context context) {
        super(context);
        scrollEnabled = true;
    }

    public void setScrollEnabled(boolean flag)
    {
        this.scrollEnabled = flag;
    }

    /**
     * Vertical scrolling needs both this flag and the base manager's own answer, so a horizontal
     * layout still reports false here.
     */
    @Override
    public boolean canScrollVertically()
    {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return scrollEnabled && super.canScrollVertically();
    }
}
