/*
 * Declares one asynchronous form-encoded POST that fetches the responder form menu for a domain,
 * profile, department and unit. The result is delivered to the callback as a MenuResponse.
 */
package com.valmeza.android.components.dataservices;

import com.valmeza.android.storepulse.project.menu.MenuResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ModuleService {

	@FormUrlEncoded
	@POST("/service/responder/getFormMenu")
	void getFormMenu(@Field("domainId") String domainId,
                     @Field("authToken") String authToken,
                     @Field("profileId") String  profileId,
                     @Field("departmentId") String  departmentId,
                     @Field("unitId") String  unitId,
                     @Field("langCode") String  langCode,
                     Callback<MenuResponse> callback);


}
