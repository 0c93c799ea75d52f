/*
 * Declares the survey and form calls for previewing and answering forms, moving between question
 * groups, store walks and their locks, cluster records, distribution, history and linked forms.
 * Every method is a form-encoded POST. Void methods hand their result to a Callback, while those
 * returning SurveyResponse, ModelStatusResponse or String block the calling thread and throw
 * RetrofitError on failure. Many calls take a map of fields instead of named parameters, so the
 * exact field names for those are set by the code that fills the map. Several methods build part
 * of the URL from caller-supplied path segments.
 */
package com.valmeza.android.components.dataservices;

import com.valmeza.android.storepulse.project.surveys.models.LinkedForm;
import com.valmeza.android.storepulse.project.surveys.models.ModelStatusResponse;
import com.valmeza.android.storepulse.project.surveys.models.ProfileDeptResponse;
import com.valmeza.android.storepulse.project.surveys.models.SurveyResponse;
import com.valmeza.android.storepulse.project.surveys.models.WalkClusterResponse;
import com.valmeza.android.storepulse.project.surveys.responder.models.FormQuestionResponse;
import com.valmeza.android.storepulse.project.surveys.types.forms.models.HistoryEnvelope;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.DistributionResponse;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.UserListResponse;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkPermitResponse;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTaskListResponse;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTypeResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface FormService {

	/**
	 * Same endpoint as formPreview below, but this one also sends txnCategory and delivers the
	 * reply as a String instead of a FormQuestionResponse.
	 */
	@FormUrlEncoded
	@POST("/service/responder/formPreview")
	void formPreviewString(@Field("domainId") String domainId,
			@Field("modelId") String modelId,
			@Field("categoryId") String categoryId,
			@Field("txnCategory") String txnCategory,
			@Field("authToken") String authToken,
			@Field("langCode") String langCode, Callback<String> callback);
    
    /**
     * This is a blocking call, so an HTTP error or network failure is thrown as RetrofitError
     * rather than returned.
     */
    @FormUrlEncoded
    @POST("/service/model/getModelStatus")
    ModelStatusResponse getModelStatus(@Field("domainId") String domainId,
            @Field("modelType") String modelType,
            @Field("authToken") String authToken, @Field("langCode") String langCode);

	/**
	 * Unlike most calls here, langCode comes before authToken in the argument order.
	 */
	@FormUrlEncoded
	@POST("/service/model/getActionType")
	String getActionType(
			@Field("domainId") String domainId,
			@Field("langCode") String langCode,
			@Field("authToken") String authToken);
			
	/**
	 * The fixed query isTranslated=Y stays in the URL on every call and is separate from the form
	 * fields in the body.
	 */
	@FormUrlEncoded
	@POST("/service/model/getWalkPermitData?isTranslated=Y")
	void getWalkPermitData(@Field("domainId") String domainId,
								@Field("entityId") String entityId,
								@Field("permitType") String permitType,
								@Field("langCode") String langCode,
								@Field("unitLevel") String unitLevel,
								@Field("authToken") String authToken,
								Callback<WalkPermitResponse> callback);

	@FormUrlEncoded
	@POST("/service/model/getProfileDept")
	void getProfileDept(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@Field("orgLvl") String orgLvl,
			@Field("formAuthType") String formAuthType,
			@Field("langCode") String langCode,
			Callback<ProfileDeptResponse> callback);

	@FormUrlEncoded
	@POST("/service/responder/formPreview")
	void formPreview(@Field("domainId") String domainId,
			@Field("modelId") String modelId,
			@Field("categoryId") String categoryId,
			@Field("authToken") String authToken,
			@Field("langCode") String langCode,
			Callback<FormQuestionResponse> callback);

	/**
	 * Every field comes from the map. An entry the server needs but the caller leaves out is
	 * simply absent from the request. navigateToGroup below has the same shape and response type.
	 */
	@FormUrlEncoded
	@POST("/service/responder/retrieveFormQuestions")
	void retrieveFormQuestions(@FieldMap HashMap<String,String> optionalDetails,Callback<FormQuestionResponse> callback);

	@FormUrlEncoded
	@POST("/service/responder/navigateToGroup")
	void navigateToGroup(@FieldMap HashMap<String,String> optionalDetails,Callback<FormQuestionResponse> callback);

    /**
     * deleteResponseTask takes taskId before formTraceId, while deleteResponseTaskFile below takes
     * formTraceId before taskId. Check the argument order when calling either one.
     */
    @FormUrlEncoded
    @POST("/service/responder/deleteResponseTask")
    void deleteResponseTask(@Field("domainId") String domainId,
                                    @Field("taskId") String taskId,
                                    @Field("formTraceId") String formTraceId,
                                    @Field("langCode") String langCode,
                                    @Field("authToken") String authToken,
                                    Callback<String> callback);

    @FormUrlEncoded
    @POST("/service/responder/deleteResponseTaskFile")
    void deleteResponseTaskFile(@Field("domainId") String domainId,
                                @Field("formTraceId") String formTraceId,
                                @Field("taskId") String taskId,
                                @Field("fileKey") String fileKey,
                                @Field("langCode") String langCode,
                                @Field("authToken") String authToken,
                                Callback<String> callback);

	@FormUrlEncoded
	@POST("/service/responder/getProjectExeLevel")
	void getProjectExeLevel(@Field("domainId") String domainId,
			@Field("modelId") String modelId,
			@Field("langCode") String langCode,
			@Field("authToken") String authToken,
			Callback<String> callback);


	/**
	 * Like getActionInfo below, this sends only the map's entries and passes the reply back as a
	 * String.
	 */
	@FormUrlEncoded
	@POST("/service/redirect/getParams")
	void getParams(@FieldMap HashMap<String,String> optionalDetails,Callback<String> callback);

	@FormUrlEncoded
	@POST("/service/feedForm/getActionInfo")
	void getActionInfo(@FieldMap HashMap<String,String> optionalDetails,Callback<String> callback);

	/**
	 * With encode set to false, path may hold several segments; for example, "a/b" yields
	 * /service/a/b. This lets the caller pick which service handles the discard.
	 */
	@FormUrlEncoded
	@POST("/service/{path}")
	void discardForm(@Path(value = "path", encode = false) String path,@FieldMap HashMap<String,String> optionalDetails,Callback<String> callback);
	
	/**
	 * Shares its endpoint with showSummaryInfoString, but also appends optionalDetails and
	 * converts the reply into a FormQuestionResponse.
	 */
	@FormUrlEncoded
	@POST("/service/responder/showSummaryInfo")
	void showSummaryInfo(@Field("domainId") String domainId,
				@Field("formTraceId") String formTraceId,
				@Field("clusterChildId") String clusterChildId,
				@Field("authToken") String authToken,
				@Field("langCode") String langCode,
				@FieldMap HashMap<String,String> optionalDetails,
				Callback<FormQuestionResponse> callback);

	/**
	 * Takes no map, so only the five named fields are sent, and the reply arrives as a String.
	 */
	@FormUrlEncoded
	@POST("/service/responder/showSummaryInfo")
	void showSummaryInfoString(@Field("domainId") String domainId,
					 @Field("formTraceId") String formTraceId,
					 @Field("clusterChildId") String clusterChildId,
					 @Field("authToken") String authToken,
					 @Field("langCode") String langCode,
					 Callback<String> callback);

	/**
	 * checkLockInstance and getModelInfo take all of their fields from the map, whereas
	 * updateLockStatus below names its fields explicitly.
	 */
	@FormUrlEncoded
	@POST("/service/walk/checkLockInstance")
	void checkLockInstance(@FieldMap HashMap<String, String> optionalDetails,
			Callback<String> callback);
	@FormUrlEncoded
	@POST("/service/walk/getModelInfo")
	void getModelInfo(@FieldMap HashMap<String, String> optionalDetails,
			Callback<String> callback);

	@FormUrlEncoded
	@POST("/service/walk/retrievePreviousWalks")
	void retrievePreviousWalks(@FieldMap HashMap<String,String> optionalDetails,Callback<SurveyResponse> callback);

	@FormUrlEncoded
	@POST("/service/walk/getWalkTypeList")
	void getWalkTypes(@FieldMap HashMap<String,String> optionalDetails,Callback<WalkTypeResponse> callback);

	/**
	 * Takes all of its fields from the map. No named fields are added, so the instance to unlock
	 * must be identified inside optionalDetails.
	 */
	@FormUrlEncoded
	@POST("/service/walk/unlockInstance")
	void unlockInstance(@FieldMap HashMap<String,String> optionalDetails,Callback<String> callback);
	/**
	 * This is the callback form. Both segments use default encoding, so folder "walk" with
	 * fileName "x" gives /service/walk/x, and a slash inside either value is escaped rather than
	 * splitting the path.
	 */
	@FormUrlEncoded
	@POST("/service/{path}/{service}")
	void retrieveWalks(@Path("path") String folder,
			@Path("service") String fileName,
			@FieldMap HashMap<String, String> optionalDetails,
			Callback<SurveyResponse> callback);

	/**
	 * Blocking overload with the same URL template and map as the callback form above. Use it only
	 * on a thread that can wait for the network.
	 */
	@FormUrlEncoded
	@POST("/service/{path}/{service}")
	SurveyResponse retrieveWalks(@Path("path") String folder,
			@Path("service") String fileName,
			@FieldMap HashMap<String, String> optionalDetails);

	/**
	 * The named list options are all sent as plain strings, so a numeric noOfRecord has to be
	 * converted by the caller. Extra fields follow from optionalDetails.
	 */
	@FormUrlEncoded
	@POST("/service/feedForm/retrieveForm")
	void retrieveForm(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@Field("userId") String userId,
			@Field("txnCategory") String txnCategory,
			@Field("timeZone") String timeZone,
			@Field("cutOffTime") String cutOffTime,
			@Field("noOfRecord") String noOfRecord,
			@Field("sortBy") String sortBy,
			@Field("sortOrder") String sortOrder,
			@Field("langCode") String langCode,
			@FieldMap HashMap<String, String> optionalDetails,
			Callback<SurveyResponse> callback);



	 /**
	  * Blocking variant in which the caller picks the last segment under /service/feedForm/, with
	  * default encoding. Unlike the callback retrieveForm above, it has no named fields, so
	  * everything comes from the map.
	  */
	 @FormUrlEncoded
	    @POST("/service/feedForm/{path}")
		SurveyResponse retrieveForm(@Path("path") String folder,
	                                			@FieldMap HashMap<String, String> optionalDetails);

	 /**
	  * Accepts any Map implementation, whereas most map parameters in this interface require a
	  * HashMap.
	  */
	 @FormUrlEncoded
	    @POST("/service/feedForm/retrieveLatestForm")
	    SurveyResponse retrieveLatestForm(@FieldMap Map<String,String> optionalDetails);

	 /**
	  * Only domainId, formTraceId, timeZone and langCode are named. Any other field must be
	  * supplied in filtersDetails.
	  */
	 @FormUrlEncoded
		@POST("/service/formExecute/retrieveModelHistory")
		void retrieveModelHistory(@Field("domainId") String domainId,
								  @Field("formTraceId") String formTraceId,
								  @Field("timeZone") String strTimeZone,
								  @Field("langCode") String strLangCode,
								  @FieldMap HashMap<String, String> filtersDetails,
								  Callback<HistoryEnvelope> callback);


	/**
	 * Uses the same /service/{path}/{service} template as retrieveWalks, so the two calls differ
	 * only in the segments and map the caller passes.
	 */
	@FormUrlEncoded
	@POST("/service/{path}/{service}")
	void retrieveWalkRecord(@Path("path") String path,
						@Path("service") String service,
						@FieldMap HashMap<String,String> optionalDetails,
						Callback<SurveyResponse> callback);

	@FormUrlEncoded
	@POST("/service/util/getUserList")
	void getUserList(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@Field("profileId") String profileId,
			@Field("unitId") String unitId,
			@Field("deptId") String deptId,
			@Field("level") String level,
			@Field("langCode") String langCode,
			Callback<UserListResponse> callback);

	 /**
	  * isOwner and viewMode are sent as plain strings, so the caller controls their exact text
	  * form.
	  */
	 @FormUrlEncoded
	    @POST("/service/walk/updateLockStatus")
	    void updateLockStatus(@Field("domainId") String domainId,
	                                  @Field("userId") String userId,
	                                  @Field("clusterChildId") String clusterChildId,
	                                  @Field("authToken") String authToken,
	                                  @Field("formTraceId") String formTraceId,
	                                  @Field("langCode") String langCode,
	                                  @Field("isOwner") String isOwner,
	                                  @Field("viewMode") String viewMode,
	                                  Callback<String> callback);
	 
	 /**
	  * The reply is converted into WalkClusterResponse, the same type getClusterRecords below
	  * returns.
	  */
	 @FormUrlEncoded
     @POST("/service/walk/rejectResponse")
     void rejectResponse(@Field("domainId") String domainId,
                                 @Field("userId") String userId,
                                 @Field("clusterChildId") String clusterChildId,
                                 @Field("authToken") String authToken,
                                 @Field("formTraceId") String formTraceId,
                                 @Field("langCode") String langCode,
                                 @Field("timeZone") String timeZone,
                                 @Field("reasonText") String reasonText,
                                 Callback<WalkClusterResponse> callback);
	 
	 @FormUrlEncoded
     @POST("/service/walk/getClusterRecords")
     void getClusterRecords(@Field("domainId") String domainId,
                                    @Field("timeZoneLong") String timeZoneLong,
                                    @Field("authToken") String authToken,
                                    @Field("formTraceId") String formTraceId,
                                    @Field("langCode") String langCode,
                                    @Field("userId") String userId,
                                    Callback<WalkClusterResponse> callback);
	 @FormUrlEncoded
		@POST("/service/walk/getDistribution")
		void getDistribution(@Field("domainId") String domainId,
							 @Field("userId") String userId,
							 @Field("modelId") String modelId,
							 @Field("authToken") String authToken,
							 @Field("actionType") String actionType,
							 @Field("langCode") String langCode,
							 Callback<DistributionResponse> callback);
	 
	 /**
	  * The parameter named token is sent as the field loginAuthToken, and authToken goes
	  * separately, so each request carries both values.
	  */
	 @FormUrlEncoded
		@POST("/service/walk/getParentUnitInfo")
		void getParentUnitInfo(@Field("domainId") String domainId,
				@Field("loginAuthToken") String token,
				@Field("authToken") String authToken,
				@Field("unitId") String unitId,
				@Field("orgLevel") String orgLevel,
				Callback<String> callback);
	 @FormUrlEncoded
		@POST("/service/responder/getManualTask")
		void getManualTask(@Field("domainId") String domainId,
				@Field("clusterChildId") String clusterChildId,
				@Field("formTraceId") String formTraceId,
				@Field("langCode") String langCode,
				@Field("authToken") String authToken,
				Callback<WalkTaskListResponse> callback);

	/**
	 * retrieveLinkedForm, validateAccessKey and linkForm all deliver a LinkedForm, while
	 * unlinkForm returns its reply as a String.
	 */
	@FormUrlEncoded
	@POST("/service/feedForm/retrieveLinkedForm")
	void retrieveLinkedForm(@Field("domainId") String domainId,
            @Field("authToken") String authToken,
                            @Field("langCode") String langCode,
                            @Field("formAccessKey") String formAccessKey,
                            Callback<LinkedForm> callback);

	@FormUrlEncoded
	@POST("/service/feedForm/validateAccessKey")
	void validateAccessKey(@Field("domainId") String domainId,
							@Field("authToken") String authToken,
							@Field("langCode") String langCode,
							@Field("formAccessKey") String formAccessKey,
							@Field("linkedAccessKey") String linkedAccessKey,
							@Field("modelType") String modelType,
							Callback<LinkedForm> callback);

	/**
	 * Sends both access keys together with a name and description for each side of the link, plus
	 * modelType.
	 */
	@FormUrlEncoded
	@POST("/service/feedForm/linkForm")
	void linkForm(@Field("domainId") String domainId,
					@Field("authToken") String authToken,
					@Field("langCode") String langCode,
					@Field("formAccessKey") String formAccessKey,
					@Field("linkedAccessKey") String linkedAccessKey,
					@Field("originatorName") String originatorName,
					@Field("originatorDesc") String originatorDesc,
					@Field("linkedName") String linkedName,
					@Field("linkedDesc") String linkedDesc,
					@Field("modelType") String modelType,
					Callback<LinkedForm> callback);

	@FormUrlEncoded
	@POST("/service/feedForm/unlinkForm")
	void unlinkForm(@Field("domainId") String domainId,
					@Field("authToken") String authToken,
					@Field("langCode") String langCode,
					@Field("formAccessKey") String formAccessKey,
					@Field("linkedAccessKey") String linkedAccessKey,
					Callback<String> callback);

	/**
	 * Takes the same list options as the callback retrieveForm. It is scoped by profileId,
	 * departmentId and unitId, where retrieveForm uses userId, and extra fields come from
	 * optionalDetails.
	 */
	@FormUrlEncoded
	@POST("/service/feedForm/retrieveActOnForm")
	void retrieveActOnForm(@Field("domainId") String domainId,
						   @Field("authToken") String authToken,
						   @Field("profileId") String  profileId,
						   @Field("departmentId") String  departmentId,
						   @Field("unitId") String  unitId,
						   @Field("txnCategory") String  txnCategory,
						   @Field("timeZone") String  timeZone,
						   @Field("cutOffTime") String  cutOffTime,
						   @Field("noOfRecord") String  noOfRecord,
						   @Field("sortBy") String  sortBy,
						   @Field("sortOrder") String  sortOrder,
						   @Field("langCode") String  langCode,
						   @FieldMap HashMap<String, String> optionalDetails,
						   Callback<SurveyResponse> callback);

}
