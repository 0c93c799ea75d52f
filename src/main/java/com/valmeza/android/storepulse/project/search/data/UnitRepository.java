/*
 * Keeps a local table of store units filled from the server and answers queries on it. syncUnits,
 * when the smart-search permission is present, deletes every stored unit, requests the unit list,
 * parses the JSON reply, and puts the parsed list both into TempDataStore under "UNIT_LIST_MYWORK"
 * and into the store-detail table; without the permission it only deletes the units. The static
 * helpers read and set each unit's selected flag, which serves as its saved state, and the
 * instance methods filter units by org level or parent id and change selection in bulk. The list
 * queries return a new empty list in place of an empty DAO result.
 */
package com.valmeza.android.storepulse.project.search.data;

import android.content.Context;

import com.google.common.reflect.TypeToken;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.SmartSearchService;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storepulse.data.entities.StoreDetails;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.valmeza.android.storepulse.project.search.model.StoreDetailsList;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UnitRepository {
    private static final String TAG = "b";

    /**
     * showOnlySelected is passed straight to the DAO's getSelected query.
     */
    public static List<StoreDetails> getSavedUnits(boolean showOnlySelected) {
        final List<StoreDetails> units = DataFactory.getInstance().getStoreDetailDao().getSelected(showOnlySelected);
        return AppUtils.isEmptyList(units) ? new ArrayList<StoreDetails>() : units;
    }

    public static void saveUnitFlag(String unitId, boolean saved) {
        DataFactory.getInstance().getStoreDetailDao().updateSelectedByUnitId(unitId, saved);
    }

    /**
     * Returns false both for a unit id that is not in the table and for a unit that is stored but
     * not selected.
     */
    public static boolean isUnitSaved(String unitId) {
        StoreDetails details = DataFactory.getInstance().getStoreDetailDao().getByUnitId(unitId);
        return details != null && details.isSelected();
    }

    /**
     * A DAO exception is logged and reported as a count of 0, so callers cannot tell a failed
     * count from an empty table.
     */
    public static long countUnits(boolean showOnlySelected) {
        long units;
        try {
            units = DataFactory.getInstance().getStoreDetailDao().countSelected(showOnlySelected);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            units = 0;
        }
        return units;
    }

    /**
     * The stored units are deleted before the request, so a failed or unsuccessful reply leaves
     * the table empty. The Runnable is invoked with run() rather than start(), so the request,
     * parsing and insert all execute on the calling thread and syncUnits returns only after they
     * finish.
     */
    public void syncUnits(final Context context) {
        if (PermissionStore.getInstance().hasSmartSearch()) {
            clearUnits();
            final SmartSearchService service = ApiClient.createService(context, SmartSearchService.class, AppUtils.getServerUrl(context));
            // Parameters for getUnitIds; unitId and langCode come from AppUtils, not from the
            // context.
            final HashMap<String, String> params = new HashMap<String, String>(0);
            params.put("domainId", AppUtils.getDomainId(context));
            params.put("unitId", AppUtils.getUnitId());
            params.put("type", "C");
            params.put("authToken", AppUtils.getAuthToken(context));
            params.put("langCode", AppUtils.getLangCode());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String data = null;
                    try {
                        // A failed call is logged and leaves data null, which the emptiness check
                        // below skips.
                        data = service.getUnitIds(params);
                    } catch (Exception e) {
                        AppLogger.logException(TAG, e);
                    }
                    if (!AppUtils.isEmptyOrNull(data)) {
                        try {
                            JSONObject responseJSON = new JSONObject(data);
                            // Units are stored only when status equals Constants.STATUS_SUCCESS
                            // and response contains unitData; any other reply stores nothing.
                            if (responseJSON.has("status") &&
                                    Constants.STATUS_SUCCESS.equals(responseJSON.getString("status"))
                                    && responseJSON.has("response") && responseJSON.getJSONObject("response").has("unitData")) {
                                // unitData is read as a string and then parsed by Gson into
                                // StoreDetailsList.
                                String jsonData = responseJSON.getJSONObject("response").getString("unitData");
                                StoreDetailsList modelData = AppUtils.createGson().fromJson(jsonData,
                                        StoreDetailsList.class);
                                // An empty or missing unit list is written to neither
                                // TempDataStore nor the table.
                                if (modelData != null && !AppUtils.isEmptyList(modelData.getStoreDetails())) {
                                    // Store Unit list for MyWork
                                    TempDataStore.getInstance().putObject(new TypeToken<StoreDetailsList>() {
                                    }.getType(), "UNIT_LIST_MYWORK", modelData);
                                    DataFactory.getInstance().getStoreDetailDao().insertAll(modelData.getStoreDetails());
                                }
                            }
                        } catch (Exception e) {
                            // A JSON or parsing error is logged here, after the units were already
                            // deleted.
                            AppLogger.logException(TAG, e);
                        }
                    }
                }
            }).run();
        } else
            clearUnits();
    }

    public List<StoreDetails> getUnitsByType(int unitType) {
        final List<StoreDetails> units = DataFactory.getInstance().getStoreDetailDao().getByOrgLevel(unitType);
        return AppUtils.isEmptyList(units) ? new ArrayList<StoreDetails>() : units;
    }

    /**
     * query is passed as the first argument of getByParentIdAndOrgLevel, and limit caps the rows
     * that DAO query returns.
     */
    public List<StoreDetails> getUnitsByCode(String query, int limit) {
        final List<StoreDetails> units = DataFactory.getInstance().getStoreDetailDao().getByParentIdAndOrgLevel(query, limit);
        return AppUtils.isEmptyList(units) ? new ArrayList<StoreDetails>() : units;
    }

    /**
     * The flag is inverted: deselect = true clears every unit's selected flag, and deselect =
     * false sets it on every unit.
     */
    public void removeUnits(boolean deselect) {
        DataFactory.getInstance().getStoreDetailDao().updateAllSelected(!deselect);
    }

    /**
     * Sets the selected flag to the given value on only the units whose ids are in unitIds.
     */
    public void markUnits(boolean selected, List<String> unitIds) {
        DataFactory.getInstance().getStoreDetailDao().updateSelectedByUnitIds(selected, unitIds);
    }

    private void clearUnits() {
        DataFactory.getInstance().getStoreDetailDao().deleteAll();
    }
}
