/*
 * Carries out the action button a user picked on a pulse feed. Depending on the type string, it
 * shows a desktop-only dialog, opens a calendar or form through SurveyLauncher, or starts a
 * history, response-summary or timecard screen. The constructor keeps the feed, its details, the
 * button and the action token, and handleAction reads them when called. True means one of the
 * branches handled the call; false means none applied.
 */
package com.valmeza.android.storepulse.project.feedpanel;

import android.content.Context;
import android.content.Intent;

import com.valmeza.android.components.activities.ResponderActivity;
import com.valmeza.android.components.activities.TakeActionActivity;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardViewSummaryActivity;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedDetailsData;
import com.valmeza.android.storepulse.model.pulse.takeaction.ActionButton;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;

public class TakeActionHandler {

    /**
     * These are set once in the constructor. feedDetails may be null, in which case most branches
     * open nothing.
     */
    PulseFeed feed;
    ActionButton action;
    RSPPulseFeedDetailsData feedDetails;
    String actionToken;

    public TakeActionHandler(PulseFeed feed, RSPPulseFeedDetailsData feedDetails, ActionButton action, String actionToken) {
        this.feedDetails = feedDetails;
        this.action = action;
        this.feed = feed;
        this.actionToken = actionToken;
    }

    public boolean handleAction(Context context, String type, boolean launchHtmlView) {
        // Shorthand for the redirect form of the call, with isActionButtonInfo false.
        return handleAction(context, type, launchHtmlView, false);
    }

    public boolean handleAction(Context context, String type, boolean launchHtmlView, boolean isActionButtonInfo) {
        // Checked first, so a desktop-only type never reaches the button-name check below.
        if ("DESKTOP_ONLY".equalsIgnoreCase(type)) {
            AppUtils.showConfirmDialog(context, context.getString(R.string.TAKE_ACTION), context.getString(R.string.DESKTOP_ONLY), context.getString(R.string.OK), "", null, null, false);
            return true;
        }
        // Matched on the button's exact, case-sensitive name, ahead of the type checks. With null
        // feedDetails, none of the else-if branches run and the method returns false.
        if (action.getBtnName().equals("Request Calendar")) {
            if (feedDetails != null) {
                HashMap<String, String> params = new HashMap<>(0);
                params.put("msgType", feed.getMsgType());
                params.put("actionToken", actionToken);
                params.put("boxId", action.getBoxId());
                params.put("btnId", action.getBtnId());
                params.put("type", "AB_REDIRECT");
                SurveyLauncher.openCalendarFromParams(context, params);
                return true;
            }
        } else if ("MY_WALK".equalsIgnoreCase(type) || "FORM_PREVIEW".equalsIgnoreCase(type)) {
            if (feedDetails != null) {
                HashMap<String, String> params = new HashMap<>(0);
                params.put("msgType", feed.getMsgType());
                params.put("actionToken", actionToken);
                params.put("boxId", action.getBoxId());
                params.put("btnId", action.getBtnId());
                // The info variant adds the feed key and the track and service fields. The
                // redirect variant sends only the shared keys.
                if (isActionButtonInfo) {
                    params.put("type", "AB_INFO");
                    params.put("feedKey", feed.getFeedKey());
                    params.put("trackId", action.getTrackId());
                    params.put("trackText", action.getTrackText());
                    params.put("btnSvcKey", action.getBtnSvcKey());
                    params.put("btnSvcVal", action.getBtnSvcVal());
                } else {
                    params.put("type", "AB_REDIRECT");
                }
                // The last argument is true only for FORM_PREVIEW, so MY_WALK opens with it false.
                SurveyLauncher.fetchParamsAndOpenForm(context, params, "",
                        launchHtmlView, "FORM_PREVIEW".equalsIgnoreCase(type));
            }
            return true;
        } else if ("FORM_HISTORY".equalsIgnoreCase(type)) {
            if (feedDetails != null) {
                // Both history screens get the form trace id as a string and HISTORY set to true;
                // only this one also gets the whole feed.
                Intent intent = new Intent(context, TakeActionActivity.class);
                intent.putExtra("PULSE_FEED", feed);
                intent.putExtra("FORM_TRACE_ID", String.valueOf(feedDetails.getFormTraceId()));
                intent.putExtra("HISTORY", true);
                context.startActivity(intent);
            }
            return true;
        } else if ("FORM_RESPONSE_SUMMARY".equalsIgnoreCase(type)) {
            if (feedDetails != null) {
                Intent intent = new Intent(context, ResponderActivity.class);
                intent.putExtra("FORM_TRACE_ID", String.valueOf(feedDetails.getFormTraceId()));
                intent.putExtra("HISTORY", true);
                context.startActivity(intent);
            }
            return true;
        } else if ("RTA_EXCEPTION_MANAGEMENT".equalsIgnoreCase(type)) {
            // The timecard summary needs no feed details, so it is started whenever the type
            // matches.
            Intent intent = new Intent(context, RSMTimecardViewSummaryActivity.class);
            intent.putExtra("FROM_MY_WORK", true);
            context.startActivity(intent);
            return true;
        }
        // Reached for any other type, and for "Request Calendar" when feedDetails is null.
        return false;
    }
}
