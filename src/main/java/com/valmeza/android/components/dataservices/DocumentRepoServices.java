/*
 * Declares the document repository calls for listing, reading and tagging documents, version
 * history, locking, deletion, languages, icons and categories. Every call is a form-encoded POST
 * that sends domainId and authToken as named fields. Most calls are asynchronous and pass a typed
 * or String result to their Callback. deleteDocument and deleteDocumentLangData instead return a
 * String directly and block until the server replies.
 */
package com.valmeza.android.components.dataservices;

import com.valmeza.android.storepulse.project.docrepo.models.CategoryListResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentDetailsResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentPermissionResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentTreeResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentVersionResponse;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface DocumentRepoServices {

	/**
	 * Fields not named in the signature travel in optionalDetails. getDocument below has the same
	 * parameters and response type but posts to a different endpoint.
	 */
	@FormUrlEncoded
	@POST("/service/document/getDocDetails")
	void getDocDetails(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@FieldMap HashMap<String, String> optionalDetails,
			Callback<DocumentDetailsResponse> callback);

	@FormUrlEncoded
	@POST("/service/document/documentList")
	void getDocumentList(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@FieldMap HashMap<String, String> optionalDetails,
			Callback<DocumentTreeResponse> callback);

	@FormUrlEncoded
	@POST("/service/document/getDocument")
	void getDocument(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@FieldMap HashMap<String, String> optionalDetails,
			Callback<DocumentDetailsResponse> callback);

	/**
	 * Both segments use the default path encoding, so a slash inside folder is escaped as %2F
	 * instead of adding a segment. For example, folder "document" and fileName "x" give
	 * /service/document/x.
	 */
	@FormUrlEncoded
	@POST("/service/{path}/{service}")
	void retrievePermission(@Path("path") String folder,
			@Path("service") String fileName,
			@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@FieldMap HashMap<String, String> optionalDetails,
			Callback<DocumentPermissionResponse> callback);

	@FormUrlEncoded
	@POST("/service/document/saveTag")
	void saveTag(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@FieldMap HashMap<String, String> optionalDetails,
			Callback<String> callback);

	/**
	 * Only fileKey identifies the document. There is no map parameter, so no further fields can be
	 * added to this request.
	 */
	@FormUrlEncoded
	@POST("/service/document/retrieveAllVersions")
	void retrieveAllVersions(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@Field("fileKey") String fileKey,
			Callback<DocumentVersionResponse> callback);

	/** Delete Section **/
	@FormUrlEncoded
	@POST("/service/document/toggleDocLock")
	void toggleDocLock(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@FieldMap HashMap<String, String> optionalDetails,
			Callback<String> callback);

	/**
	 * This is a blocking call, so it must run off the Android main thread, where network I/O is
	 * refused. A failed request surfaces as a thrown RetrofitError rather than through a callback.
	 */
	@FormUrlEncoded
	@POST("/service/document/deleteDocument")
	String deleteDocument(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@FieldMap HashMap<String, String> optionalDetails);

	@FormUrlEncoded
	@POST("/service/lang/deleteLangData")
	String deleteDocumentLangData(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			@Field("configId") String configId);
	/** Delete Section End **/

	@FormUrlEncoded
	@POST("/service/execute/authenticateUser")
	void authenticateUser(@Field("domainId") String domainId,
			@Field("authToken") String authToken, Callback<String> callback);

	/**
	 * Returns the raw reply to a String callback. Parsing the language list is left to the caller.
	 */
	@FormUrlEncoded
	@POST("/service/document/getLangList")
	void getLanguageList(@Field("domainId") String domainId,
			@Field("authToken") String authToken, Callback<String> callback);

	@FormUrlEncoded
	@POST("/service/category/retrieve")
	void getCategoriesDetails(@Field("domainId") String domainId,
			@Field("authToken") String authToken, Callback<String> callback);

	@FormUrlEncoded
	@POST("/service/document/iconList")
	void getIconList(@Field("domainId") String domainId,
			@Field("authToken") String authToken, Callback<String> callback);

	/**
	 * Unlike getCategoriesDetails above, which hands back a String, this endpoint's reply is
	 * converted into a CategoryListResponse.
	 */
	@FormUrlEncoded
	@POST("/service/document/categories")
	void getCategories(@Field("domainId") String domainId,
			@Field("authToken") String authToken,
			Callback<CategoryListResponse> callback);
}
