/*
 * Helpers that turn a PulseFeed into values the feed panel needs: request params for an action
 * button, whether a new note raises a local notification, whether a note can be acted on, its
 * display name, title weight and status message, and whether it falls inside a filter's date
 * range. All methods are static and none calls another. They read the feed plus app-wide settings
 * from AppUtils, GlobalData and preferences, and keep no state of their own.
 */
package com.valmeza.android.storepulse.project.feedpanel;

import android.content.Context;

import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.takeaction.ActionButton;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PulseFeedUtils {
    //Feed Utility Methods
    public static HashMap<String, String> putActionParams(HashMap<String, String> actionParams, Context context, ActionButton actionButton, PulseFeed feedItem, String actionToken) {
        // Writes into the caller's map and returns that same map. Entries under these keys are
        // overwritten, and other entries are kept.
        actionParams.put("domainId", AppUtils.getDomainId(context));
        actionParams.put("btnId", actionButton.getBtnId());
        actionParams.put("feedKey", String.valueOf(feedItem.getFeedKey()));
        actionParams.put("boxId", actionButton.getBoxId());
        actionParams.put("trackId", actionButton.getTrackId());
        actionParams.put("trackText", actionButton.getTrackText());
        actionParams.put("btnKey", actionButton.getBtnKey());
        actionParams.put("btnSvcKey", actionButton.getBtnSvcKey());
        actionParams.put("btnSvcVal", actionButton.getBtnSvcVal());
        actionParams.put("btnName", actionButton.getBtnName());
        actionParams.put("actionToken", actionToken);
        actionParams.put("authToken", AppUtils.getAuthToken(context));

        return actionParams;
    }

    public static boolean notifyNewNote(PulseFeed feedItem, Context context) {
        boolean isNewItem = false;
        // All four must hold: the status is not one AppUtils counts as valid, it equals "N"
        // ignoring case, the cluster child id is "-1", and the notified flag is not 1.
        if (!AppUtils.isValidStatusCode(feedItem.getStatus()) &&
                ("N".equalsIgnoreCase(feedItem.getStatus())) &&
                "-1".equals(feedItem.getClusterChildId()) &&
                feedItem.getNotifiedFlag() != 1) {
            // This is always true inside this block, since the status was just checked to be "N".
            isNewItem = ("N".equalsIgnoreCase(feedItem.getStatus()));
            // The local notification is shown only when no FCM token is stored in the secured
            // preferences and GlobalData flag "111" is true. The return value does not depend on
            // whether it was shown.
            if (SecuredSharedPreferences.getPrefs(context, context.getString(R.string.mwconfig_fcmPreferences)).
                    getString(context.getString(R.string.mwconfig_fcmToken), null) == null &&
                    GlobalData.getInstance().getBoolean("111")) {
                AppUtils.showFeedNotification(context, feedItem);
            }
        }
        return isNewItem;
    }

    public static boolean isActionable(PulseFeed note) {
        // A note is not actionable if it is expired, has no action buttons, has a status AppUtils
        // counts as active, or does not allow actions.
        return !note.isExpired() && note.hasActionButtons() && !AppUtils.isActiveStatus(note.getStatus()) && note.isActionAllowed();
    }

    public static String resolveDisplayName(PulseFeed note, String username, String deptUnitName, HashMap<String, String> unitMap, HashMap<String, String> deptMap) {
        // The username argument is both the id compared with the note's user id and the variable
        // that holds the result. Throughout this method, "-1" is treated the same as an empty
        // value.
        String userNick = note.getUserName();

        String unitNick = note.getUnitName();
        String profileId = note.getProfileId();

        String deptNick = note.getDepartmentName();
        String deptParentId = note.getDeptId();

        String userId = note.getUserId();

        // Order of choice: the note's own user name; else deptUnitName when the note's user id
        // equals username ignoring case; else "dept - unit" from the note's names, with a missing
        // dept name taken from deptMap by dept id and a missing unit name from unitMap by profile
        // id; else whichever single name exists, then the user id, then "".
        if (AppUtils.isEmptyOrNull(userNick) || "-1".equalsIgnoreCase(userNick)) {
            //If the feed is for you [UserId lookup]
            if (!AppUtils.isEmptyOrNull(userId) && !"-1".equalsIgnoreCase(userId) &&
                    userId.equalsIgnoreCase(username)) {
                username = deptUnitName;
            } else {
                //If the feed is for a unit<dept-store>
                if (!AppUtils.isEmptyOrNull(deptNick) && !AppUtils.isEmptyOrNull(unitNick)
                        && !"-1".equalsIgnoreCase(deptNick) && !"-1".equalsIgnoreCase(unitNick))
                    username = String.format("%s - %s", deptNick, unitNick);
                else {
                    //Null is kept in case a nick name is not found
                    String deptNickName = null;
                    String unitNickName = null;

                    //Check for Dept Nick
                    if (!AppUtils.isEmptyOrNull(deptNick) && !"-1".equalsIgnoreCase(deptNick))
                        deptNickName = deptNick;
                    else if (!AppUtils.isEmptyOrNull(deptParentId) && !"-1".equalsIgnoreCase(deptParentId) && !AppUtils.isEmptyMap(deptMap))
                        deptNickName = deptMap.get(deptParentId);

                    //Check for Unit Nick
                    if (AppUtils.isEmptyOrNull(unitNick) || "-1".equalsIgnoreCase(unitNick)) {
                        if (!AppUtils.isEmptyOrNull(profileId) && !"-1".equalsIgnoreCase(profileId) && !AppUtils.isEmptyMap(unitMap))
                            unitNickName = unitMap.get(profileId);
                    } else unitNickName = unitNick;

                    //In case both are not null display (Dept NickName-Unit NickName)
                    if (!AppUtils.isEmptyOrNull(deptNickName) && !AppUtils.isEmptyOrNull(unitNickName))
                        username = String.format("%s - %s", deptNickName, unitNickName);
                    else if (AppUtils.isEmptyOrNull(deptNickName)) {
                        if (!AppUtils.isEmptyOrNull(unitNickName)) username = unitNickName;
                        else if (!AppUtils.isEmptyOrNull(userId) && !"-1".equalsIgnoreCase(userId))
                            username = userId;
                        else username = "";
                    } else username = deptNickName;
                }
            }
        } else username = userNick;

        // Every branch's result, including deptUnitName, passes through decodeHtmlText before it
        // is returned.
        return AppUtils.decodeHtmlText(username);
    }

    /**
     * A new feed (status "N") shows its title in bold, any other in the normal weight.
     */
    public static String resolveTitleFontWeight(PulseFeed note) {
        return "N".equalsIgnoreCase(note.getStatus()) ? "bold" : "normal";
    }

    public static String getNoteMessage(Context context, PulseFeed note) {
        // Cluster child id "-1" selects the plain N, O and R messages, and any other id selects
        // the "_T" variants. A status other than N, O or R gives "".
        if (note.getClusterChildId().equals("-1"))
            switch (note.getStatus()) {
                case "N":
                    return context.getString(R.string.NOTE_N_MESSAGE);
                case "O":
                    return context.getString(R.string.NOTE_O_MESSAGE);
                case "R":
                    return context.getString(R.string.NOTE_R_MESSAGE);
            }
        else
            switch (note.getStatus()) {
                case "N":
                    return context.getString(R.string.NOTE_N_MESSAGE_T);
                case "O":
                    return context.getString(R.string.NOTE_O_MESSAGE_T);
                case "R":
                    return context.getString(R.string.NOTE_R_MESSAGE_T);
            }

        return "";
    }

    public static boolean isInDateRange(String key, PulseFeed feedItem) {
        // Starts false, so an empty range, or any failure to load the filter or parse a date,
        // returns false after the exception is logged.
        boolean show = false;
        try {
            TaskFilter filter = TaskFilter.getInstance(key);
            if (!AppUtils.isEmptyList(filter.dateRange)) {
                // Only the first and last entries of the range are used, and both are parsed as
                // yyyyMMdd. The event date is parsed with Constants.EVENT_DATE_FORMAT.
                String startDate = filter.dateRange.get(0);
                String endDate = filter.dateRange.get(filter.dateRange.size() - 1);
                SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                SimpleDateFormat f2 = new SimpleDateFormat(Constants.EVENT_DATE_FORMAT, Locale.getDefault());
                Date eventDate = f2.parse(feedItem.getEventDate());
                Date startingDate = f.parse(startDate);
                Date endingDate = f.parse(endDate);
                // Both ends are inclusive. The isSameDay checks let an event on the end day pass
                // even though it falls later than the end date parsed as midnight.
                show = (AppUtils.isSameDay(startingDate, eventDate) || startingDate.before(eventDate)) &&
                        (AppUtils.isSameDay(endingDate, eventDate) || endingDate.after(eventDate));
            }
        } catch (Exception e) {
            AppLogger.logException("RSPFeedUtils", e);
        }
        return show;
    }
}
