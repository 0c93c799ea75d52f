package com.valmeza.android.reflexisutils.datamanager;

/**
 * App-wide data shared between screens, e.g. a selection handed to a picker and read back after
 * it returns.
 */
public class RfxGlobalData extends RfxDataManager {

    private static RfxGlobalData instance;

    private RfxGlobalData(String widgetName) {
        super(widgetName);
    }

    public static synchronized RfxGlobalData getInstance() {
        if (instance == null) {
            instance = new RfxGlobalData("GLOBAL_DATA");
        }
        return instance;
    }
}
