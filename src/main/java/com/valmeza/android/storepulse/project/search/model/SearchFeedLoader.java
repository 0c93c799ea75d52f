/*
 * Fetches one store's feed records of a given type over Retrofit and hands the result to
 * onFeedLoaded. That method is empty here, so a subclass must override it to receive anything.
 * loadFeed builds the service against the configured server URL and returns at once; the outcome
 * arrives later in a callback.
 */
package com.valmeza.android.storepulse.project.search.model;

import android.content.Context;

import com.valmeza.android.components.dataservices.SmartSearchService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.ClusterEvent;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchFeedLoader {

    private String feedType;
    private String storeId;
    private Context context;

    public SearchFeedLoader(Context context, String storeId, String feedType) {
        this.context = context;
        this.storeId = storeId;
        this.feedType = feedType;
    }

    public void onFeedLoaded(ArrayList<PulseFeed> feedList) {

    }

    public void loadFeed() {
        SmartSearchService service = ApiClient.createService(context, SmartSearchService.class,
                RSPPulseFeedResponse.class, AppUtils.getServerUrl(context));
        // Unit category, session mode and cached parameters are read from AppUtils at the moment
        // of the call.
        service.getFeedRecord(storeId, feedType, String.valueOf(-1), AppUtils.getUnitCategory(),
                AppUtils.getSessionMode(), AppUtils.getCachedParams(), new Callback<RSPPulseFeedResponse>() {
                    @Override
                    public void success(RSPPulseFeedResponse rspPulseFeedResponse, Response response) {
                        handleResponse(rspPulseFeedResponse, response);
                    }

                    // onFeedLoaded receives null when the response, its feed data or its details
                    // list is null or empty. Otherwise it receives a new ArrayList copied from the
                    // details, so the callee may modify it without touching the response.
                    public void handleResponse(RSPPulseFeedResponse feedResponse, Response response) {
                        ArrayList<PulseFeed> feedArrayList = null;
                        if (feedResponse != null && feedResponse.getPulseFeedData() != null && !AppUtils.isEmptyList(feedResponse.getPulseFeedData().getFeedDetails())) {
                            feedArrayList = new ArrayList<>(feedResponse.getPulseFeedData().getFeedDetails());
                            if (feedArrayList.size() > 0) {
                                ClusterEvent clusterEvent = new ClusterEvent(feedArrayList.get(0));
                                clusterEvent.setParent(true);
                            }
                        }
                        onFeedLoaded(feedArrayList);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        onFeedLoaded(null);
                    }
                });
    }
}
