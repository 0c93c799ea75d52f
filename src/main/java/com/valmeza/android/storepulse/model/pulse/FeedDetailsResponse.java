/*
 * Gson response envelope that adds to the BaseResponse fields a "response" object, read into
 * FeedDetailsData and handed back unchanged by its getter.
 */
package com.valmeza.android.storepulse.model.pulse;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class FeedDetailsResponse extends BaseResponse {

    @SerializedName("response")
    private FeedDetailsData mFeedDetailsData;

    public FeedDetailsData getFeedDetailsData() {
        return mFeedDetailsData;
    }
}
