package com.valmeza.android.storepulse.tabs;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tabs of MyWork's landing screen and the icons its screens use, built once by the
 * application and kept in the Registry.
 */
public class TabConfig {

    private final SparseIntArray icons = new SparseIntArray();
    private final List<Tab> tabs = new ArrayList<>();
    private int navigationIcon;
    private int selectedTab;

    /**
     * Icon number index shows the drawable iconResId.
     */
    public TabConfig addIcon(int index, int iconResId) {
        icons.put(index, iconResId);
        return this;
    }

    public TabConfig addTab(int tabId, int titleResId, int iconResId, int colorResId) {
        tabs.add(new Tab(tabId, titleResId, iconResId, colorResId));
        return this;
    }

    /**
     * The icon number (of addIcon) used for navigation.
     */
    public TabConfig setNavigationIcon(int index) {
        this.navigationIcon = index;
        return this;
    }

    /**
     * The id (of addTab) of the tab selected at first.
     */
    public TabConfig setSelectedTab(int tabId) {
        this.selectedTab = tabId;
        return this;
    }

    static final class Tab {
        final int tabId;
        final int titleResId;
        final int iconResId;
        final int colorResId;

        Tab(int tabId, int titleResId, int iconResId, int colorResId) {
            this.tabId = tabId;
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.colorResId = colorResId;
        }
    }

    /**
     * Holds the configuration the application registered.
     */
    public static final class Registry {

        private static TabConfig tabConfig;

        private Registry() {
        }

        public static void register(TabConfig config) {
            tabConfig = config;
        }
    }
}
