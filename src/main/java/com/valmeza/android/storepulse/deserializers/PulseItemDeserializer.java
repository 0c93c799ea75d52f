/*
 * Binds one PulseFeed from JSON and prepares it for display. The constructor loads lookups:
 * project types, department name, user id, status and colour labels, badge entries and the due-by
 * setting. Most of these go into static fields shared by every instance and overwritten on each
 * construction. parseItem binds the item, then processItem fills attachment count, cluster child
 * id, display date, assignee text, title styling, priority and image URL. Exceptions during
 * processing are swallowed, leaving the item partly filled.
 */
package com.valmeza.android.storepulse.deserializers;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.pulse.feed.FeedBadge;
import com.valmeza.android.storepulse.model.pulse.projtype.ProjectType;
import com.valmeza.android.storepulse.project.feedpanel.PulseFeedUtils;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class PulseItemDeserializer implements JsonDeserializer {


    private static final String logTag = "c";
    /**
     * Decides in buildTitle whether "F" feeds show a date range.
     */
    private boolean hasPermission;
    private Context context;
    private static String domainId;
    private static String userId;
    private static ArrayList<FeedBadge> pulseEntries;
    private static HashMap<String, String> statusLabels;
    private static HashMap<String, String> colorLabels;
    private static HashMap<String, ProjectType> projectTypeMap;

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return parseItem(json, type, context);
    }

    public PulseItemDeserializer(Context context) {
        // A failure while loading lookups is logged and not rethrown, so construction still
        // completes.
        try {
            this.context = context;
            loadCachedData();
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    public PulseFeed parseItem(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) throws JsonParseException {
        // Binds with a Gson from AppUtils rather than the supplied context.
        Gson gson = AppUtils.createGson();
        PulseFeed pulseItem = gson.fromJson(json, PulseFeed.class);
        processItem(pulseItem);
        return pulseItem;
    }

    /**
     * The TypeTokens tell GlobalData which generic type to return for each key. A missing or empty
     * badge list becomes an empty list, so the contains call in assignDefaultPosition has a list
     * to search.
     */
    private void loadCachedData() {
        projectTypeMap = (HashMap<String, ProjectType>) GlobalData.getInstance().get("PROJECT_TYPE_LIST_MAP_INC", new TypeToken<HashMap<String, ProjectType>>() {
        }.getType());
        domainId = UserSession.getInstance().getUserData().getDepartmentName();
        userId = AppUtils.getUserId();
        statusLabels = (HashMap<String, String>) GlobalData.getInstance().get("37", new TypeToken<HashMap<String, String>>() {
        }.getType());
        colorLabels = (HashMap<String, String>) GlobalData.getInstance().get("36", new TypeToken<HashMap<String, String>>() {
        }.getType());
        pulseEntries = (ArrayList<FeedBadge>) GlobalData.getInstance().get("14", new TypeToken<ArrayList<FeedBadge>>() {
        }.getType());
        if (AppUtils.isEmptyList(pulseEntries)) {
            pulseEntries = new ArrayList<>(0);
        }
        hasPermission = PulseSettings.getInstance().isFeedDueByShown();
    }

    private PulseFeed processItem(PulseFeed pulseItem) {
        if (pulseItem != null) {
            try {
                // Only items with a cluster id get attachment count, dates, assignee and styling.
                // Every other item gets only priority and image URL.
                if(!TextUtils.isEmpty(pulseItem.getClusterId())){
                    pulseItem.setAttachmentCount(AppUtils.splitToArrayList(pulseItem.getFeedAttachments()).size());
                    // An empty child cluster id falls back to the parent cluster id.
                    if (AppUtils.isEmptyOrNull(pulseItem.getClusterChildId())) {
                        pulseItem.setClusterChildId(pulseItem.getParentClusterId());
                    }
                    pulseItem.setPulseDisplayDate(buildTitle(pulseItem));
                    pulseItem.setAssignedTo(PulseFeedUtils.resolveDisplayName(pulseItem, userId, domainId, colorLabels, statusLabels));
                    // The weight set here can be overridden by a font-weight found in titleCss,
                    // because applyStyle runs next.
                    pulseItem.setTitleFontWeight(PulseFeedUtils.resolveTitleFontWeight(pulseItem));
                    applyStyle(pulseItem);
                }
                // Shares the try with the cluster block, so an exception there also skips priority
                // and image URL.
                assignDefaultPosition(pulseItem);
                pulseItem.setImageUrl(AppUtils.getServerUrl(this.context) + resolveDisplayName(pulseItem));
            } catch (Exception ex) {
            }
        }
        return pulseItem;
    }

    private void applyStyle(PulseFeed pulseItem) {
        if (pulseItem != null) {
            try {
                // Empty CSS clears the flag and leaves colour, weight and style untouched.
                if (TextUtils.isEmpty(pulseItem.getTitleCss())) {
                    pulseItem.setHasTitleCss(false);
                    return;
                } else {
                    pulseItem.setHasTitleCss(true);
                }
                // Reads "name:value" pairs separated by semicolons and trims each value. For
                // example, "color: red;font-style:italic" sets color "red" and style "italic".
                String[] cssStyles = pulseItem.getTitleCss().split(";");
                for (String cssStyle : cssStyles) {
                    String[] keyValue = cssStyle.split(":");
                    if ("color".equals(keyValue[0])) {
                        pulseItem.setTitleColor(keyValue[1].trim());
                    } else if ("font-weight".equals(keyValue[0])) {
                        pulseItem.setTitleFontWeight(keyValue[1].trim());
                    } else if ("font-style".equals(keyValue[0])) {
                        pulseItem.setTitleFontStyle(keyValue[1].trim());
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds a probe badge holding only the item's parsed priority. If pulseEntries holds no equal
     * badge, the item takes the PulseSettings default priority, unless that default equals
     * Constants.NO_PRIORITY.
     */
    public void assignDefaultPosition(PulseFeed pulseItem) {
        FeedBadge feedBadge = new FeedBadge();
        feedBadge.setPriority(AppUtils.parseIntSafe(pulseItem.getPriority()));
        if (!pulseEntries.contains(feedBadge)) {
            int defaultPriority = PulseSettings.getInstance().getPriority();
            if (defaultPriority != Constants.NO_PRIORITY) {
                pulseItem.setPriority(String.valueOf(defaultPriority));
            }
        }
    }

    /**
     * Returns the path appended to the server URL for the item's image. A non-"F" feed type uses
     * the project-type image when the project type map is loaded, and otherwise the message-type
     * image. Without a feed type the order is: a mapped project type, then the form-model image
     * when no role is assigned, then the project type, then the message-type label, and finally
     * "".
     */
    private String resolveDisplayName(PulseFeed feed) {
        String projectType = feed.getProjectType();
        String messageType = feed.getMessageType();
        String displayName = "";
        if (!AppUtils.isEmptyOrNull(feed.getFeedType())) {
            if ("F".equalsIgnoreCase(feed.getFeedType())) {
                displayName = AppUtils.getImageUrlForMessageType(context, feed.getFeedTypeId());
            } else {
                if (projectTypeMap != null) {
                    displayName = AppUtils.getImageUrlForProjectType(context, feed.getFeedTypeId());
                } else {
                    displayName = AppUtils.getImageUrlForMessageType(context, feed.getMessageType());
                }
            }
        } else if (projectTypeMap != null && projectTypeMap.containsKey(projectType)) {
            displayName = AppUtils.getImageUrlForProjectType(context, projectType);
        } else if (TextUtils.isEmpty(feed.getProjectAssignedRole())) {
            displayName = AppUtils.getImageUrlForFormModel(context, projectType);
        } else if (!TextUtils.isEmpty(projectType)) {
            displayName = AppUtils.getImageUrlForProjectType(context, projectType);
        } else if (!TextUtils.isEmpty(messageType)) {
            displayName = AppUtils.getMessageTypeLabel(context, messageType);
        }
        return displayName;
    }

    /**
     * With display date D and end date E, the result is "D - E" for non-"F" feeds, and for "F"
     * feeds only when hasPermission is set. Otherwise, or when E is empty, the result is just D.
     */
    private String buildTitle(PulseFeed pulseItem) {
        String feedType = pulseItem.getFeedType();
        String eventEndDate = pulseItem.getEventEndDate();
        if (!AppUtils.isEmptyOrNull(eventEndDate)) {
            if (!"F".equalsIgnoreCase(feedType)) {
                return String.format("%s - %s", pulseItem.getDisplayDate(), eventEndDate);
            } else {
                if (hasPermission)
                    return String.format("%s - %s", pulseItem.getDisplayDate(), eventEndDate);
            }
            return pulseItem.getDisplayDate();
        } else {
            return pulseItem.getDisplayDate();
        }
    }
}
