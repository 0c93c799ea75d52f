/*
 * Decodes a URL-encoded leadership response into a ProjectDataResponse. It indexes legends by
 * legend id and clears LeadershipCache. It then stamps each project with start and due times and
 * its legend span before storing all projects through the LeadShipProject DAO. Everything runs in
 * one try, and any exception is logged and yields null.
 */
package com.valmeza.android.storepulse.deserializers;

import android.content.Context;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.LeadShipProject;
import com.valmeza.android.storepulse.project.leadership.cache.LeadershipCache;
import com.valmeza.android.storepulse.project.response.LegendData;
import com.valmeza.android.storepulse.project.response.ProjectData;
import com.valmeza.android.storepulse.project.response.ProjectDataResponse;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class LeadershipDeserializer implements JsonDeserializer {


    private static final String logTag = "e";
    private final Context context;

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return parseLeadership(json, type, context);
    }

    public LeadershipDeserializer(Context context) {
        this.context = context;
    }

    public ProjectDataResponse parseLeadership(JsonElement json, Type typeOfT,
                                               JsonDeserializationContext context) throws JsonParseException {
        ProjectDataResponse pulseMeasurementsResponse;
        try {
            // The raw text is URL-decoded as UTF-8 before Gson binding, so percent escapes become
            // characters and "+" becomes a space.
            pulseMeasurementsResponse = AppUtils.createGson().fromJson(URLDecoder.decode(json.toString(), "UTF-8"),ProjectDataResponse.class);
            if (pulseMeasurementsResponse != null && pulseMeasurementsResponse.getData() != null){
                ProjectData data = pulseMeasurementsResponse.getData();
                // Legends that share an id leave only the last one in the map.
                HashMap<String, LegendData> legendDataMap = new HashMap<>(0);
                if(!AppUtils.isEmptyList(data.getLegendData())){
                    for (int i = 0; i < data.getLegendData().size(); i++){
                        LegendData legendData = data.getLegendData().get(i);
                        if(!AppUtils.isEmptyList(legendData.getLegendProps())){
                            // A legend's property is chosen by the legend's own position in the
                            // list. For example, the third legend (i=2) with three properties
                            // takes props[2], but with two properties it falls back to props[0].
                            if(legendData.getLegendProps().size() > i){
                                legendData.setLegendProperty(legendData.getLegendProps().get(i));
                            }else {
                                legendData.setLegendProperty(legendData.getLegendProps().get(0));
                            }
                        }
                        legendDataMap.put(legendData.getLegendId(), legendData);
                    }
                    // Without legends the map stays empty, so every project's legend lookup below
                    // returns null.
                    data.setLegendDataMap(legendDataMap);
                }
                LeadershipCache cache = new LeadershipCache();
                cache.clear();
                if(!AppUtils.isEmptyList(pulseMeasurementsResponse.getData().getProjectData())) {
                    // One Calendar is reused; each date is set, then reset by AppUtils.clearTime
                    // before its milliseconds are read.
                    Calendar cal = Calendar.getInstance();
                    for (LeadShipProject project : pulseMeasurementsResponse.getData().getProjectData()){
                        Date startDate = AppUtils.parseDate(project.getStartDate(), this.context);
                        Date dueDate = AppUtils.parseDate(project.getDueDate(), this.context);
                        if(startDate != null) {
                            cal.setTime(startDate);
                            AppUtils.clearTime(cal);
                            project.setStartDateTime(cal.getTimeInMillis());
                        }else {
                            project.setStartDateTime(1L);
                        }

                        if(dueDate != null){
                            cal.setTime(dueDate);
                            AppUtils.clearTime(cal);
                            project.setDueDateTime(cal.getTimeInMillis());
                        }else {
                            project.setDueDateTime(1L);
                        }
                        LegendData projectLegend = legendDataMap.get(project.getLegendId());
                        // Projects whose legend is unknown or has no property keep their existing
                        // span.
                        if (projectLegend != null && projectLegend.getLegendProperty() != null) {
                            project.setLegendSpan(projectLegend.getLegendProperty().getMSpan());
                        }
                    }
                    // Insertion follows the loop so stored rows carry the computed times and
                    // spans. It happens only when the project list is non-empty.
                    DataFactory.getInstance().getLeadShipProjectDao().insertAll(pulseMeasurementsResponse.getData().getProjectData());
                }
            }
            // The response is returned even when it has no data.
            return pulseMeasurementsResponse;
        } catch (Exception x) {
            AppLogger.logException("LeaderShipDeserializer", x);
        }
        return null;
    }
}
