package com.valmeza.android.storepulse.project.models;

import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

public class SavedFilter {
    private String type;
    private String owner;
    private String filterText;
    private String tag;
    private String status;
    private String priority;
    private String measureType;
    private String expiration;
    private String sortBy;
    private String sortOrder;
    private String keyword;
    private String startTime;
    private String endDate;
    private String icon;
    private String category;
    private String tagCategories;
    private String weight;
    private String label;
    private String subject;
    private String tagList;
    private String eventTags;
    private boolean visible = true;
    private String eventLevel;

    private String subjectText;
    private String source;

    private boolean enabled = true;

    public static SavedFilter parse(String filterString, boolean isStatusFilter) {
        return parseWithOptions(filterString, isStatusFilter, false);
    }

    public static SavedFilter parseWithOptions(String filterString, boolean isStatusFilter, boolean isTagFilter) {
        SavedFilter filter = new SavedFilter();
        String[] dataArray = filterString.split("\\u0005"); // sections are separated by the U+0005 control character
        for (int i = 0; i < dataArray.length; i++) {
            switch (i) {
                case 0:
                    filter.setType(dataArray[i]);
                    break;
                case 1:
                    String[] filterFields = dataArray[i].split(";");
                    for (String filterField : filterFields) {
                        String[] keyValuePair = filterField.split(":");
                        if(isTagFilter) {
                            String key = keyValuePair[0];
                            String value = "";
                            if(keyValuePair.length == 2) {
                                value = keyValuePair[1];
                            }
                            applyTagField(filter, key, value);
                        } else if(isStatusFilter){
                            applyStatusField(filter, keyValuePair[0], keyValuePair.length == 2 ? keyValuePair[1] : "No Name");
                        } else {
                            applyKeyField(filter, keyValuePair[0], keyValuePair.length == 2 ? keyValuePair[1] : "No Name");
                        }
                    }
                    break;
                case 2:
                    filter.setKeyword(dataArray[i]);
                    break;
                case 3:
                    filter.setOwner(dataArray[i]);
                    if("SYSTEM".equals(filter.getOwner())){
                        filter.hide();
                    }
                    break;
                default:
                    AppLogger.debug("SavedFilterModel", "Default Case");
            }
        }
        return filter;
    }

    private static void applyStatusField(SavedFilter filter, String key, String value) {
        switch (key) {
            case "FT":
            case "SWT":
                filter.setFilterText(value);
                break;
            case "STATUS":
            case "SWST":
                filter.setStatus(value);
                break;
            case "ST":
                filter.setStartTime(value);
                break;
            case "ET":
                filter.setEndDate(value);
                break;
            case "DESC":
                filter.setIcon(value);
                break;
            case "VT":
                filter.setCategory(value);
                break;
            case "WT":
            case "SWWT":
                filter.setTagCategories(value);
                break;
            case "SOURCE":
                filter.setSource(value);
                break;
        }
    }

    private static void applyKeyField(SavedFilter filter, String key, String value) {
        switch (key) {
            case "FT":
                filter.setFilterText(value);
                break;
            case "TAG":
                filter.setTag(value);
                break;
            case "TV":
                // not used
                break;
            case "ST":
                filter.setStatus(value);
                break;
            case "PR":
                filter.setPriority(value);
                break;
            case "MT":
                filter.setMeasureType(value);
                break;
            case "ET":
                filter.setExpiration(value);
                break;
            case "SB":
                filter.setSortBy(value);
                break;
            case "SO":
                filter.setSortOrder(value);
                break;
            case "EVENT_TAGS":
                filter.setEventTags(value);
                break;
            case "EL":
                filter.setEventLevel(value);
                break;
            case "SU":
                filter.setSubjectText(value);
                break;
            case "SOURCE":
                filter.setSource(value);
                break;
        }
    }

    private static void applyTagField(SavedFilter filter, String key, String value) {
        switch (key) {
            case "TAGS":
                filter.setTag(value);
                break;
            case "SPECAL":
                //field not in use
                break;
            case "HT":
                //field not in use
                break;
            case "TC":
                String tagCode = formatTagCodes(value);
                filter.setTagList(tagCode);
                break;
            case "IC":
                filter.setLabel(value);
                break;
            case "CAT":
                filter.setSubject(value);
                break;
            case "TD":
                filter.setEndDate(value);
                break;
            case "FD":
                filter.setStartTime(value);
                break;
            case "FT":
                filter.setFilterText(value);
                break;
            case "AP":
                filter.setWeight(value);
                break;
            case "SOURCE":
                filter.setSource(value);
        }
    }

    private static String formatTagCodes(String tc) {
        String tagCodes = "";
        if (!AppUtils.isEmptyOrNull(tc)) {
            String[] tclist = tc.split("\\^");
            if (tclist.length > 0) {
                for (String t : tclist) {
                    String[] tpair = t.split("##");
                    tagCodes = tpair[0] + "," + tagCodes;
                }
            }
        }

        if (tagCodes.isEmpty()) {
            return tagCodes;
        }
        // drop the trailing comma
        return tagCodes.substring(0, tagCodes.length() - 1);
    }

    public String getType() {
        return type;
    }

    private void setType(String type) {
        this.type = type;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getFilterText() {
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getMeasureType() {
        return measureType;
    }

    public void setMeasureType(String measureType) {
        this.measureType = measureType;
    }

    public String getExpiration() {
        return expiration;
    }

    private void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getSortBy() {
        return sortBy;
    }

    private void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getKeyword() {
        return keyword;
    }

    private void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTagCategories() {
        return tagCategories;
    }

    public void setTagCategories(String tagCategories) {
        this.tagCategories = tagCategories;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTagList() {
        return tagList;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    public String getEventTags() {
        return eventTags;
    }

    public void setEventTags(String eventTags) {
        this.eventTags = eventTags;
    }

    public boolean isVisible() {
        return visible;
    }

    public void hide(){
        this.visible = false;
    }

    public String getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(String eventLevel) {
        this.eventLevel = eventLevel;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public void setSubjectText(String subjectText) {
        this.subjectText = subjectText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
