/*
 * Declares the Retrofit calls used for sign-in validation, user data, licensed products and menu
 * permissions. Retrofit generates the implementation, and each method returns a Call that sends
 * nothing until the caller runs execute or enqueue.
 */
package com.valmeza.android.account.managers.network.services;

import com.valmeza.android.account.managers.models.login.Product;
import com.valmeza.android.account.managers.models.login.ProviderModelResponse;
import com.valmeza.android.account.managers.models.login.ValidateResp;
import com.valmeza.android.account.managers.models.usersession.RSPUserDataResponse;
import com.valmeza.android.account.managers.models.usersession.RTMPermissionsResp;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RflxSsoAuthService {

    /**
     * Each map entry becomes one form-encoded field, so the caller chooses the field names. The
     * path is resolved against the Retrofit base URL.
     */
    @FormUrlEncoded
    @POST("service/users/loginSuccess")
    Call<ValidateResp> loginSuccess(@FieldMap Map<String, String> fields);


    @POST
    Call<ProviderModelResponse> postRequestService(@Url String url, @Body RequestBody jwtString);

    //For jwtString case
    @POST
    Call<String> postJWTSessionRequestService(@Url String url, @Body RequestBody jwtString);


    /**
     * Sends domainId and authToken as form fields under exactly these names.
     */
    @FormUrlEncoded
    @POST("service/users/getValidUserData")
    Call<RSPUserDataResponse> getUserData(@Field("domainId") String domainId, @Field("authToken") String authToken);


    /**
     * Same form-field call shape as licenseProduct, but posted to a different path.
     */
    @FormUrlEncoded
    @POST("auth/license/products.rest")
    Call<Product> oldLicenseProduct(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("auth/user/licensedproducts.json")
    Call<Product> licenseProduct(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("auth/menu/hierarchy.rest")
    Call<RTMPermissionsResp> getRtmPermission(@Field("authToken") String authToken, @Field("productId") String productId);

    /**
     * The only GET here: authToken travels in the query string, and the body is parsed as a list
     * of strings.
     */
    @GET("controller/rosom/mobile/auth/user/licensedproducts.json")
    Call<ArrayList<String>> getRWSPermission(@Query("authToken") String authToken);

}
