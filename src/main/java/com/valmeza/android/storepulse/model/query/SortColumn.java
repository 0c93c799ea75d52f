/*
 * Describes one server sort column (field key, sort order and display label) and builds the column
 * list from a comma-separated configuration string. Each key gets a localized label. TaskFilter
 * later sends the keys and orders as sortBy and sortOrder.
 */
package com.valmeza.android.storepulse.model.query;

import android.content.Context;

import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class SortColumn {

    private String key;
    private String label;
    private String sortOrder;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Replaces the filter's column list with a fresh one and turns on both sorting and filtering,
     * so toQueryParams will add the sort parameters.
     */
    public static void applySortColumns(Context context, TaskFilter filter) {
        // Sort columns
        filter.sortColumns = buildSortColumns(context);
        filter.sortEnabled = true;
        filter.filtersEnabled = true;
    }

    public static ArrayList<SortColumn> buildSortColumns(Context context) {
        // The setting is read as entries such as "priority|desc,feedTitle|asc", which gives two
        // columns in that order: priority descending, then feedTitle ascending.
        String[] columns = GlobalData.getInstance().getString("25").split(",");
        ArrayList<SortColumn> sortColumns = new ArrayList<>();
        SortColumn sortColumn;
        String[] keyOrders;

        for (String column : columns) {
            keyOrders = column.split("\\|");
            // Entries without a "|" are skipped, and any parts after the second are ignored.
            if (keyOrders.length < 2) continue;

            sortColumn = new SortColumn();
            sortColumn.setKey(keyOrders[0]);
            sortColumn.setSortOrder(keyOrders[1]);
            sortColumn.setLabel(columnLabel(context, keyOrders[0]));
            sortColumns.add(sortColumn);
        }
        return sortColumns;
    }

    /**
     * A key not listed here gets an empty label, but its column is still kept.
     */
    public static String columnLabel(Context context, String key) {
        switch (key) {
            case "feedTitle":
                return context.getResources().getString(R.string.TITLE);
            case "priority":
                return context.getResources().getString(R.string.PRIORITY);
            case "feedTypeId":
                return context.getResources().getString(R.string.TYPE);
            case "startDateTime":
                return context.getResources().getString(R.string.FROM);
            case "endDateTime":
                return context.getResources().getString(R.string.TO_DT);
            case "profileId":
                return context.getResources().getString(R.string.ASSIGNTO);
            default:
                return "";
        }
    }
}
