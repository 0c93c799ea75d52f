/*
 * Describes one print request: display and heading text, a service address, and a set of string
 * parameters that are flattened into an ordered key/value map. The full constructor copies every
 * argument into its field and then calls getMapData, which reads those fields, so that call must
 * stay last. The shorter constructors and the setters never rebuild the map, so it reflects only
 * what the full constructor received, unless setGeneratedMapData replaces it.
 */
package com.valmeza.android.storemanager.schedule.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RSMPrintOptionsData implements Serializable {

    /**
     * Starts as an empty HashMap, so objects from the two short constructors return an empty,
     * non-null map. The full constructor replaces it with an ordered one.
     */
    Map<String,String> generatedMapData = new HashMap<>();

    private String displayText;
    private String headingText;
    private String serviceUrl;
    private String scheduleDate;
    private String selectedDate;
    private String instanceType;
    private String displayPageFooter;
    private String pageSize;
    private String showDetailedView;
    private String fromESS;
    private String fromStore;
    private String personId;
    /**
     * These two fields have no accessors; the only way their values leave the object is the map
     * built by the full constructor.
     */
    private String effDateSkey;
    private String endDateSkey;
    private String periodStartDate;
    private String periodEndDate;
    private String authToken;
    /**
     * These flags, like displayText, headingText and serviceUrl, never enter the generated map.
     */
    private boolean needMoreInput;
    private boolean needStartEndDate;
    private String PRODUCT_NAME;

    /**
     * Returns the stored map itself, so edits by the caller change this object's parameters.
     */
    public Map<String, String> getGeneratedMapData() {
        return generatedMapData;
    }

    /**
     * Replaces the map as a whole and leaves the individual fields untouched, so the map and the
     * fields can then hold different values.
     */
    public void setGeneratedMapData(Map<String, String> generatedMapData) {
        this.generatedMapData = generatedMapData;
    }

    public RSMPrintOptionsData() {
    }

    public RSMPrintOptionsData(String displayText) {
        this.displayText = displayText;
    }

    /**
     * The argument order differs from the field order: PRODUCT_NAME comes before authToken here.
     * Swapping those two strings at a call site would still compile and put each value under the
     * other's key.
     */
    public RSMPrintOptionsData(String displayText, String headingText, String serviceUrl, String scheduleDate,
                               String selectedDate, String instanceType, String displayPageFooter, String pageSize,
                               String showDetailedView, String fromESS, String fromStore, String personId,
                               String effDateSkey, String endDateSkey, String periodStartDate,
                               String periodEndDate, String PRODUCT_NAME, String authToken, boolean needMoreInput,
                               boolean needStartEndDate)
    {
        this.displayText = displayText;
        this.headingText =headingText;
        this.serviceUrl = serviceUrl;
        this.scheduleDate = scheduleDate;
        this.selectedDate = selectedDate;
        this.instanceType = instanceType;
        this.displayPageFooter = displayPageFooter;
        this.pageSize = pageSize;
        this.showDetailedView = showDetailedView;
        this.fromESS = fromESS;
        this.fromStore = fromStore;
        this.personId = personId;
        this.effDateSkey = effDateSkey;
        this.endDateSkey = endDateSkey;
        this.periodStartDate = periodStartDate;
        this.periodEndDate = periodEndDate;
        this.authToken = authToken;
        this.needMoreInput = needMoreInput;
        this.needStartEndDate = needStartEndDate;
        this.PRODUCT_NAME = PRODUCT_NAME;
        // Must run after every assignment above. If it ran earlier, getMapData would see nulls and
        // return an empty map.
        this.generatedMapData = getMapData();
    }

    // Collects the non-empty print parameters in insertion order.
    private Map<String, String> getMapData() {
        // This local variable shadows the field of the same name; the field changes only when the
        // constructor assigns the returned map.
        Map<String,String> generatedMapData = new LinkedHashMap<>();
        // Each field is added only when it is non-null and non-empty, and a string of spaces
        // counts as non-empty because isEmpty does not trim. For example, scheduleDate "x",
        // pageSize "10" and authToken null give {scheduleDate=x, pageSize=10}, in that order.
        if(this.scheduleDate!=null && !this.scheduleDate.isEmpty()){
            generatedMapData.put("scheduleDate",this.scheduleDate);
        }
        if(this.selectedDate!=null && !this.selectedDate.isEmpty()){
            generatedMapData.put("selectedDate",this.selectedDate);
        }
        if(this.instanceType!=null && !this.instanceType.isEmpty()){
            generatedMapData.put("instanceType",this.instanceType);
        }
        if(this.displayPageFooter!=null && !this.displayPageFooter.isEmpty()){
            generatedMapData.put("displayPageFooter",this.displayPageFooter);
        }
        if(this.pageSize!=null && !this.pageSize.isEmpty()){
            if (pageSize != null){
                generatedMapData.put("pageSize",pageSize);
            }
        }
        if(this.showDetailedView!=null && !this.showDetailedView.isEmpty()){
            generatedMapData.put("showDetailedView",this.showDetailedView);
        }
        if(this.fromESS!=null && !this.fromESS.isEmpty()){
            generatedMapData.put("fromESS",this.fromESS);
        }
        if(this.fromStore!=null && !this.fromStore.isEmpty()){
            // The key is spelled FromStore with a capital F, unlike the other keys, which match
            // their field names exactly. Anything that reads the map must use that spelling.
            generatedMapData.put("FromStore",this.fromStore);
        }
        if(this.personId!=null && !this.personId.isEmpty()){
            generatedMapData.put("personId",this.personId);
        }
        if(this.effDateSkey!=null && !this.effDateSkey.isEmpty()){
            generatedMapData.put("effDateSkey",this.effDateSkey);
        }
        if(this.endDateSkey!=null && !this.endDateSkey.isEmpty()){
            generatedMapData.put("endDateSkey",this.endDateSkey);
        }
        if(this.periodStartDate!=null && !this.periodStartDate.isEmpty()){
            generatedMapData.put("periodStartDate",this.periodStartDate);
        }
        if(this.periodEndDate!=null && !this.periodEndDate.isEmpty()){
            generatedMapData.put("periodEndDate",this.periodEndDate);
        }
        // The auth token goes into the map like any other parameter, so anything that iterates
        // over the map receives it too.
        if(this.authToken!=null && !this.authToken.isEmpty()){
            generatedMapData.put("authToken",this.authToken);
        }
        // Added last, so it is the final entry in iteration order whenever it is present.
        if(this.PRODUCT_NAME!=null && !this.PRODUCT_NAME.isEmpty()){
            generatedMapData.put("PRODUCT_NAME",this.PRODUCT_NAME);
        }
        return generatedMapData;
    }


    public String getHeadingText() {
        return headingText;
    }

    public void setHeadingText(String headingText) {
        this.headingText = headingText;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getInstanceType() {
        return instanceType;
    }

    public void setInstanceType(String instanceType) {
        this.instanceType = instanceType;
    }

    public String getDisplayPageFooter() {
        return displayPageFooter;
    }

    public void setDisplayPageFooter(String displayPageFooter) {
        this.displayPageFooter = displayPageFooter;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * This setter, like the others, changes only the field. The map keeps the value given to the
     * full constructor.
     */
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getShowDetailedView() {
        return showDetailedView;
    }

    public void setShowDetailedView(String showDetailedView) {
        this.showDetailedView = showDetailedView;
    }

    public String getFromESS() {
        return fromESS;
    }

    public void setFromESS(String fromESS) {
        this.fromESS = fromESS;
    }

    public String getFromStore() {
        return fromStore;
    }

    public void setFromStore(String fromStore) {
        this.fromStore = fromStore;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(String periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public String getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(String periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public boolean isNeedMoreInput() {
        return needMoreInput;
    }

    public void setNeedMoreInput(boolean needMoreInput) {
        this.needMoreInput = needMoreInput;
    }

    public boolean isNeedStartEndDate() {
        return needStartEndDate;
    }

    public void setNeedStartEndDate(boolean needStartEndDate) {
        this.needStartEndDate = needStartEndDate;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }
}
