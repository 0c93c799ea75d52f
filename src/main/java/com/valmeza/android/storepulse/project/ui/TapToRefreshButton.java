/*
 * Controls the refresh button inside a given parent view. show and hide animate it in and out and
 * record a refreshing flag, and updateVisibility reapplies that flag and tints the button with the
 * theme's header colour. A tap posts a TapToRefreshEvent on the default EventBus for whichever
 * screen subscribes. The static helpers use a TaskFilter to decide whether the button is offered
 * at all.
 */
package com.valmeza.android.storepulse.project.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.valmeza.android.storepulse.animation.DepartmentBannerHider;
import com.valmeza.android.storepulse.animation.DepartmentBannerShower;
import com.valmeza.android.storepulse.events.TapToRefreshEvent;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;

public class TapToRefreshButton implements View.OnClickListener {

    private View refreshButton;
    private Context context;
    /**
     * Remembers whether the button should show, so updateVisibility and initialize can restore it.
     */
    private boolean refreshing = false;

    public TapToRefreshButton(Context context, View parentView) {
        this.context = context;
        refreshButton = parentView.findViewById(R.id.btnRefresh);
        refreshButton.setOnClickListener(this);
    }

    public void updateVisibility() {
        refreshButton.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        int containerColorInt = ThemeStyler.getInstance().getColor("HEADER_COLOR");
        // Keeps the header colour's RGB but sets alpha to 200 of 255, so the button is slightly
        // see-through.
        refreshButton.setBackgroundColor(Color.argb(200, Color.red(containerColorInt),
                Color.green(containerColorInt), Color.blue(containerColorInt)));
    }

    public void show() {
        refreshing = true;
        refreshButton.setVisibility(View.VISIBLE);
        new DepartmentBannerShower(context, refreshButton).start();
    }

    public void hide() {
        refreshing = false;
        new DepartmentBannerHider(context, refreshButton, View.INVISIBLE).start();
        refreshButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Posting only when a subscriber exists avoids EventBus's no-subscriber handling when no
        // screen is listening.
        if (EventBus.getDefault().hasSubscriberForEvent(TapToRefreshEvent.class)) {
            EventBus.getDefault().post(new TapToRefreshEvent());
        }
    }

    public boolean getRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        // Changes only the flag; updateVisibility applies it.
        this.refreshing = refreshing;
    }

    public static boolean isSortEnabled(TaskFilter tf) {

        return tf.sortEnabled;
    }

    /**
     * New feeds are offered through the button only while the list is in its natural order; a
     * sorted list is not refreshed from it.
     */
    public static boolean canRefresh(TaskFilter tf) {
        return !isSortEnabled(tf);
    }

    public static boolean shouldShow(TaskFilter tf) {
        // Same as canRefresh: offered only while the filter's sort is off.
        return canRefresh(tf);
    }

    /**
     * Applies the initial visibility and tint, which the constructor leaves unset, since it only
     * wires the click.
     */
    public void initialize() {
        updateVisibility();
    }

}
