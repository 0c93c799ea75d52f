/*
 * Response envelope for calendar feeds. It adds to BaseResponse a "response" object whose nested
 * class holds the PulseFeed list.
 */
package com.valmeza.android.storepulse.model.pulse;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.BaseResponse;

import java.util.List;

public class RSPCalendarFeedResponse extends BaseResponse {

    @SerializedName("response")
    private CalendarFeedData calendarFeedData;

    public CalendarFeedData getCalendarFeedData() {
        return calendarFeedData;
    }

    class CalendarFeedData {
        /**
         * The same PulseFeed list is accepted under either "projectData" or "feedDetails".
         */
        @SerializedName(value = "projectData", alternate = {"feedDetails"})
        private List<PulseFeed> feedDetails;
    }
}
