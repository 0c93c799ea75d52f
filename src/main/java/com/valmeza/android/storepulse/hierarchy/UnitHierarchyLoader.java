package com.valmeza.android.storepulse.hierarchy;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.RSPHowService;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.model.addtask.ProjectType;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitHierarchyLoader {

    private static UnitHierarchyLoader instance;
    public static UnitHierarchyLoader getInstance()
    {
        if(instance == null)
            instance = new UnitHierarchyLoader();
        return instance;
    }

    private UnitHierarchyLoader()
    {

    }

    public void loadUnitHierarchy(Context context, int unitId, String orgLevels, ProjectType project) {

        new BaseAsyncTask() {
            @Override
            protected Void doInBackground(Object... params) {
                try {
                    Context context = (Context) params[0];
                    int unitId = (int) params[1];
                    String orgLevels = (String) params[2];
                    ProjectType projectType = (ProjectType) params[3];

                    List<OrgLevel> localOrgLevels = DataFactory.getInstance().getOrgLevelDao().getByProjectType(projectType.getId());

                    if (AppUtils.isEmptyList(localOrgLevels)) {
                        RSPHowService service = ApiClient.createService(context, RSPHowService.class, orgLevels);

                        String response = service.getAllUnitHierarchyMob(String.valueOf(unitId),
                                !TextUtils.isEmpty(projectType.getMaxOrgLevel()) ? projectType.getMaxOrgLevel() : AppUtils.getMaxOrgLevel(), AppUtils.getLoginAuthToken(), AppUtils.getLoginAuthToken());

                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("META")) {
                            jsonObject = jsonObject.getJSONObject("META");
                            if (jsonObject != null && jsonObject.has("status")
                                    && "OK".equalsIgnoreCase(jsonObject.getString("status"))) {
                                jsonObject = new JSONObject(response);

                                jsonObject = jsonObject.getJSONObject("DATA");


                                if (jsonObject != null) {
                                    Gson gson = new Gson();
                                    List<OrgLevel> mergedOrgLevelForThisNode = new ArrayList<>();
                                    Iterator<String> keys = jsonObject.keys();

                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        if ("maxOrgLevel".equalsIgnoreCase(key)) {
                                            try {
                                                OrgLevel maxOrgLevel = gson.fromJson(jsonObject.getJSONArray(key).get(0).toString(), OrgLevel.class);
                                                if (maxOrgLevel != null)
                                                    AdHocTaskStore.getInstance().setMaxOrgLevel(maxOrgLevel);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            if (jsonObject.get(key) instanceof JSONArray) {
                                                OrgLevel[] levelArray = gson.fromJson(jsonObject.getJSONArray(key).toString(), OrgLevel[].class);
                                                if (levelArray != null)
                                                    mergedOrgLevelForThisNode.addAll(Arrays.asList(levelArray));
                                            }
                                        }


                                    }
                                    if (!AppUtils.isEmptyList(mergedOrgLevelForThisNode)) {
                                        List<OrgLevel> levels = flattenHierarchy(new ArrayList<OrgLevel>(), mergedOrgLevelForThisNode);
                                        for (int i = 0; i < levels.size(); i++) {
                                            levels.get(i).setProjectType(projectType.getId());
                                        }
                                        DataFactory.getInstance().getOrgLevelDao().insertAll(levels);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(BaseAsyncTask.EXECUTOR, context, unitId, orgLevels, project);
    }

    private List<OrgLevel> flattenHierarchy(List<OrgLevel> targetList, List<OrgLevel> origin) {
        for (int i = 0; i < origin.size(); i++) {
            OrgLevel level = origin.get(i);
            targetList.add(level);
            if (level.hasChild())
                flattenHierarchy(targetList, level.getChildren());
        }
        return targetList;
    }
}
