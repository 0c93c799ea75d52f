/*
 * Declares Retrofit calls that fetch schedule requests, open shift details, leave balances and the
 * request calendar context, each typed to the model the response is parsed into. Every method only
 * builds a Call, and nothing is sent until the caller executes or enqueues it. Path placeholders
 * are filled from the parameters with the matching annotation value and resolved against the
 * Retrofit instance's base URL. Because the relative paths have no leading slash, they are
 * appended to the base URL's path rather than to the host root.
 */
package com.valmeza.android.storemanager.api;

import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.requests.model.RSMOpenShiftDetailsData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;

import java.util.List;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * getRequestWithDetails and getRequest differ only by the withdetails path segment, and both take
 * the request number as an int path value.
 */
public interface RequestQueryService {
    //Requests
    @GET("controller/rws/weekplan/mobile/schedule/ess/requests/withdetails/{requestNo}.json")
    Call<RSMWeeklyRequestData> getRequestWithDetails(@Path("requestNo") int requestNo);

    /**
     * Sent as a POST because the lookup criteria travel in the serialized body rather than in the
     * path.
     */
    @POST("controller/rws/weekplan/mobile/requestcalendar/requests/requestcalendarcontext.json")
    Call<RSMRequestCalendarData> getRequestCalendarContext(@Body RSMFetchAssociateRequestDetailsPostData payload);

    /**
     * genShiftId is an int here, while RequestService declares the same path template with a
     * String genShiftId.
     */
    @GET("controller/rws/weekplan/mobile/schedule/shift/basic/{unitId}/{genShiftId}/{shiftSeqNo}.json")
    Call<RSMOpenShiftDetailsData> getOpenShiftBasic(@Path("unitId") String unitID,
                                                    @Path("genShiftId") int genShiftId,
                                                    @Path("shiftSeqNo") int shiftSeqNo);

    /**
     * effDate goes into the path as a caller-formatted string, and the method does no date
     * formatting of its own.
     */
    @GET("controller/rws/weekplan/mobile/schedule/associate/requests/accruals/balance/{personId}/{effDate}.json")
    Call<List<RSMLeaveBalanceData>> getLeaveBalance(@Path("personId") String personID,
                                                    @Path("effDate") String effDate);

    /**
     * Takes a unitId and an effDate-to-endDate range as path strings and returns a list;
     * getUnitLevelPendingRequests has the same shape but targets the unitlevel/pending endpoint.
     */
    @GET("controller/rws/weekplan/mobile/schedule/shift/requests/pending/withresp/{unitId}/{effDate}/{endDate}.json")
    Call<List<RSMWeeklyRequestData>> getPendingRequestsWithResponses(@Path("unitId") String unitId,
                                                                     @Path("effDate") String effDate,
                                                                     @Path("endDate") String endDate);

    @GET("controller/rws/weekplan/mobile/schedule/ess/requests/{requestNo}.json")
    Call<RSMWeeklyRequestData> getRequest(@Path("requestNo") int requestNo);

    @GET("controller/rws/weekplan/mobile/schedule/ess/requests/unitlevel/pending/{unitId}/{effDate}/{endDate}.json")
    Call<List<RSMWeeklyRequestData>> getUnitLevelPendingRequests(@Path("unitId") String unitId,
                                                                     @Path("effDate") String effDate,
                                                                     @Path("endDate") String endDate);
}
