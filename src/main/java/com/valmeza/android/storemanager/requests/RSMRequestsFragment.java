/*
 * Shows a week's or a single day's requests with status P or R in a list, and lets a manager open,
 * approve or decline them. onCreateView sets up the layout and the list. onActivityCreated then
 * reads the arguments written by newInstance, starts the weekly fetch with the fragment as
 * callback, and saves a reporting-hierarchy filter into TempDataStore. onWeeklyRequestsLoaded
 * filters the result into requestList, sorts it by start date and hands it to the adapter. The
 * adapter's row actions come back through onDetailsClicked, onApproveClicked and onDeclineClicked.
 * Approve and decline first confirm in a dialog, then send one asynchronous call chosen by request
 * type.
 */
package com.valmeza.android.storemanager.requests;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestNotesPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.requests.adapter.RSMRequestListAdapter;
import com.valmeza.android.storemanager.requests.callbacks.WeeklyRequestsCallback;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as both the repository's data callback and the adapter's row-action listener, so every
 * result and click comes back to this fragment.
 */
public class RSMRequestsFragment extends PrintOptions implements WeeklyRequestsCallback, RSMRequestListAdapter.RequestActionListener {


		/**
		 * Assigned by ButterKnife.bind in onCreateView.
		 */
		@Bind(R.id.request_list)
		RecyclerView mRequestRecyclerView;

		@Bind(R.id.tv_request_err)
		TextView mRequestErrTV;

		/**
		 * Tag for logs and screen views; it is the class name wrapped in dollar signs.
		 */
		private final static String TAG = "$" + RSMRequestsFragment.class.getSimpleName() + "$";

		/**
		 * Created in onCreateView and first used in onActivityCreated, so onCreateView must run
		 * first.
		 */
		private RSMRequestRepository presenter;
		/**
		 * Replaced by a new list on each onWeeklyRequestsLoaded call, and filled only with copies
		 * made by addRequestCopy.
		 */
		private List<RSMWeeklyRequestData> requestList;
		/**
		 * Date keys taken from the arguments; onActivityCreated also parses them as integers for
		 * the filter, so they must be numeric text.
		 */
		private String startDate, endDate;
		/**
		 * Passed on unchanged to the details screen.
		 */
		private int requestCount;
		/**
		 * Goes to both the list adapter and the details screen.
		 */
		private boolean detailsEditable;

		/**
		 * The label is set directly on the fragment and everything else goes into the arguments
		 * bundle. onActivityCreated reads back START_DATE, END_DATE, REQUEST_COUNT and
		 * IS_DETAILS_EDITABLE.
		 */
		public static RSMRequestsFragment newInstance(String title, String startDate, String endDate,
													  int totalOpenShiftCount, int totalRequestCount,
													  int totalNotesCount, int totalPayAlertCount,
													  boolean detailsEditable) {
			RSMRequestsFragment fragment = new RSMRequestsFragment();
			fragment.setLabel(title);
			Bundle args = new Bundle();
			args.putString("START_DATE", startDate);
			args.putString("END_DATE", endDate);
			args.putInt("OPEN_SHIFT_COUNT", totalOpenShiftCount);
			args.putInt("REQUEST_COUNT", totalRequestCount);
			args.putInt("SCHEDULE_NOTES_COUNT", totalNotesCount);
			args.putInt("PAY_ALERTS_COUNT", totalPayAlertCount);
			args.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Inflated without attaching it to the container. The zoom wrapper is returned, while
			// ButterKnife binds to the inner view that holds the ids.
			View view = inflater.inflate(R.layout.requests_fragment, container, false);
			View rootView = wrapInZoomLayout(view);
			// A failure in binding or setup is logged and the wrapper is still returned, which can
			// leave presenter or the list unset for later calls.
			try {
				ButterKnife.bind(this, view);
				notifyActivityAttached(getActivity());
				presenter = new RSMRequestRepository(getActivity());
				LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
				mRequestRecyclerView.setLayoutManager(layoutManager);
				// Vertical linear layout with a divider between rows.
				mRequestRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
			} catch (Exception e) {
				AppLogger.error(TAG, e);
			}
			return rootView;
		}

		@Override
		public void onResume() {
			super.onResume();
			// Logs a screen view on every resume, not only when the fragment is first created.
			CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003069), TAG);
		}

		@Override
		public void onActivityCreated(@Nullable Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			try {
				// With no bundle the dates stay null; Integer.valueOf below then throws, and
				// control goes to the catch.
				Bundle bundle = getArguments();
				if (bundle != null) {
					startDate = bundle.getString("START_DATE");
					endDate = bundle.getString("END_DATE");
					requestCount = bundle.getInt("REQUEST_COUNT");
					detailsEditable = bundle.getBoolean("IS_DETAILS_EDITABLE");
				}

				// The login context is stored as a JSON string; userBasicDetails.userId and
				// uiCustomizationDetails are read from it further down.
				String governanceObject = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
				}.getType(), "LOGIN_CONTEXT_DATA");
				JSONObject rootJson = new JSONObject(governanceObject);
				// The fetch starts before the filter is built, so a failure while building the
				// filter does not stop the list loading. Results arrive in onWeeklyRequestsLoaded.
				presenter.fetchWeeklyRequests(TempDataStore.getInstance().getString("HOME_UNIT_ID"), startDate, endDate, this);

				// The filter holds empty department and employee lists, the fragment's dates as
				// integers, the home unit and its org level, and the logged-in user as manager.
				RSMFetchRequestCalendarFilterPostData requestCalendarFilterPostData = new RSMFetchRequestCalendarFilterPostData();
				requestCalendarFilterPostData.setCategoryIds((List<String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<String>>() {
				}.getType(), "CATEGORY_ID_LIST"));
				requestCalendarFilterPostData.setDepartmentIds(new ArrayList<Object>());
				requestCalendarFilterPostData.setEffDate(Integer.valueOf(startDate));
				requestCalendarFilterPostData.setEmployeeIds(new ArrayList<Object>());
				requestCalendarFilterPostData.setEndDate(Integer.valueOf(endDate));
				requestCalendarFilterPostData.setFunctionId("LEAVE_APPROVAL");
				requestCalendarFilterPostData.setHierarchyLocations(false);
				requestCalendarFilterPostData.setLocationUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
				requestCalendarFilterPostData.setManagerId(rootJson.getJSONObject("userBasicDetails").getString("userId"));
				requestCalendarFilterPostData.setOrgLevel(Integer.valueOf(TempDataStore.getInstance().getString("UNIT_ORG_LEVEL")));
				JSONArray jsonArray = rootJson.getJSONArray("uiCustomizationDetails");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					if (!object.has("reporteeType")) {
						requestCalendarFilterPostData.setReporteeType("N");
						continue;
					}
					if ("D".equals(object.getString("reporteeType")))
						requestCalendarFilterPostData.setReporteeType("D");
					else if ("I".equals(object.getString("reporteeType")))
						requestCalendarFilterPostData.setReporteeType("I");
					else
						requestCalendarFilterPostData.setReporteeType("N");
					break;
				}
				requestCalendarFilterPostData.setRequestStatus("");
				// Stored in the shared TempDataStore under this key; nothing in this fragment
				// reads it back.
				TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<RSMFetchRequestCalendarFilterPostData>() {
				}.getType(), "REQUEST_FILTER_DATA_FOR_REPORTING_HIERARCHY", requestCalendarFilterPostData);
			} catch (Exception e) {
				AppLogger.error(TAG, e);
				// Also hides the progress indicator, since no result callback may follow.
				hideProgress();
			}
		}

		/**
		 * Called by the repository with the fetched requests. An empty or null result, or one that
		 * filters down to nothing, shows the error text in place of the list.
		 */
		@Override
		public void onWeeklyRequestsLoaded(final List<RSMWeeklyRequestData> requestCalendarFetchResponseData) {
			try {
				if (!UrlSettings.isEmptyList(requestCalendarFetchResponseData)) {
					// A fresh list on each call, so rows from an earlier load never remain.
					requestList = new ArrayList<>();
					for (int i = 0; i < requestCalendarFetchResponseData.size(); i++) {
						// In weekly mode every item goes to filterRequest. Otherwise only items
						// whose start date key, as text, equals SELECTED_DATE go through. Example:
						// SELECTED_DATE "7" keeps an item with key 7 and drops one with key 8.
						if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
							// Each item has its own try, so a bad item is logged and the rest
							// still load.
							try {
								filterRequest(requestCalendarFetchResponseData.get(i));
							} catch (Exception e) {
								AppLogger.error(TAG, e);
							}
						} else {
							if (TempDataStore.getInstance().getString("SELECTED_DATE").equals(String.valueOf(requestCalendarFetchResponseData.get(i).getStartDateSkey()))) {
								try {
									filterRequest(requestCalendarFetchResponseData.get(i));
								} catch (Exception e) {
									AppLogger.error(TAG, e);
								}
							}
						}
					}
					if (UrlSettings.isEmptyList(requestList)) {
						hideProgress();
						mRequestRecyclerView.setVisibility(View.GONE);
						mRequestErrTV.setVisibility(View.VISIBLE);
					} else {
						hideProgress();
						mRequestErrTV.setVisibility(View.GONE);
						mRequestRecyclerView.setVisibility(View.VISIBLE);
						// Sorted by start date before the adapter gets this same list, together
						// with the editable flag and this fragment as row listener.
						Collections.sort(requestList, new RequestDateComparator());
						RSMRequestListAdapter requestListAdapter = new RSMRequestListAdapter(getActivity(),
								requestList, detailsEditable, this);
						mRequestRecyclerView.setAdapter(requestListAdapter);
					}
				} else {
					hideProgress();
					mRequestRecyclerView.setVisibility(View.GONE);
					mRequestErrTV.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				AppLogger.error(TAG, e);
			}
		}

		/**
		 * Copies into requestList only requests of type DO, TO, SW, AD, EW, AV, OF, SHIFT or PH
		 * whose status is P or R. A null request type throws on equals and is logged here, so that
		 * item is skipped.
		 */
		private void filterRequest(RSMWeeklyRequestData weeklyData) throws Exception {
			try {

				if (weeklyData.getRequestType().equals("DO") &&
						("P".equals(weeklyData.getRequestStatus()) || "R".equals(weeklyData.getRequestStatus()))) {
					addRequestCopy(weeklyData);
				}
				if (weeklyData.getRequestType().equals("TO") &&
						("P".equals(weeklyData.getRequestStatus()) || "R".equals(weeklyData.getRequestStatus()))) {
					addRequestCopy(weeklyData);
				}
				if (weeklyData.getRequestType().equals("AB") &&
						("P".equals(weeklyData.getRequestStatus()) || "R".equals(weeklyData.getRequestStatus()))) {
				}
				if (weeklyData.getRequestType().equals("SW") &&
						("P".equals(weeklyData.getRequestStatus()) || "R".equals(weeklyData.getRequestStatus()))) {
					addRequestCopy(weeklyData);
				}
				if (weeklyData.getRequestType().equals("AD") &&
						("P".equals(weeklyData.getRequestStatus()) || "R".equals(weeklyData.getRequestStatus()))) {
					addRequestCopy(weeklyData);
				}
				if (weeklyData.getRequestType().equals("EW") &&
						("P".equals(weeklyData.getRequestStatus()) || "R".equals(weeklyData.getRequestStatus()))) {
					addRequestCopy(weeklyData);
				}
				if (weeklyData.getRequestType().equals("AV") &&
						("P".equals(weeklyData.getRequestStatus()) || "R".equals(weeklyData.getRequestStatus()))) {
					addRequestCopy(weeklyData);
				}
				if (weeklyData.getRequestType().equals("OF") &&
						("P".equals(weeklyData.getRequestStatus()) || "R".equals(weeklyData.getRequestStatus()))) {
					addRequestCopy(weeklyData);
				}
				if (weeklyData.getRequestType().equals("SHIFT") &&
						("P".equals(weeklyData.getRequestStatus()) || "R".equals(weeklyData.getRequestStatus()))) {
					addRequestCopy(weeklyData);
				}
				if (weeklyData.getRequestType().equals("PH") &&
						("P".equals(weeklyData.getRequestStatus()) || "R".equals(weeklyData.getRequestStatus()))) {
					addRequestCopy(weeklyData);
				}
			} catch (Exception e) {
				AppLogger.error(TAG, e);
			}
		}

		/**
		 * Builds a new RSMWeeklyRequestData field by field from the fetched one and appends it, so
		 * the list holds its own objects. requestList must already exist, which
		 * onWeeklyRequestsLoaded ensures before filtering.
		 */
		public void addRequestCopy(RSMWeeklyRequestData weeklyData) throws Exception {
			try {
				RSMWeeklyRequestData requestWeeklyData = new RSMWeeklyRequestData();
				requestWeeklyData.setStatusCode(weeklyData.getStatusCode());
				requestWeeklyData.setModifiedDate(weeklyData.getModifiedDate());
				requestWeeklyData.setReasonCode(weeklyData.getReasonCode());
				requestWeeklyData.setStartDateSkey(weeklyData.getStartDateSkey());
				requestWeeklyData.setStaffGrpId(weeklyData.getStaffGrpId());
				requestWeeklyData.setEndTime(weeklyData.getEndTime());
				requestWeeklyData.setEndDateSkey(weeklyData.getEndDateSkey());
				requestWeeklyData.setEmployeeName(weeklyData.getEmployeeName());
				requestWeeklyData.setApprovedDeclinedBy(weeklyData.getApprovedDeclinedBy());
				requestWeeklyData.setApprovedDeclinedDateTime(weeklyData.getApprovedDeclinedDateTime());
				requestWeeklyData.setAssociateName(weeklyData.getAssociateName());
				requestWeeklyData.setReason(weeklyData.getReason());
				requestWeeklyData.setRequestedBy(weeklyData.getRequestedBy());
				requestWeeklyData.setRequestedDateTime(weeklyData.getRequestedDateTime());
				requestWeeklyData.setRequestNo(weeklyData.getRequestNo());
				requestWeeklyData.setRequestStatus(weeklyData.getRequestStatus());
				requestWeeklyData.setRequestType(weeklyData.getRequestType());
				requestWeeklyData.setNumOfResponses(weeklyData.getNumOfResponses());
				requestWeeklyData.setShiftSeqNo(weeklyData.getShiftSeqNo());
				requestWeeklyData.setGenShiftId(weeklyData.getGenShiftId());
				requestWeeklyData.setApproveDeclineAllowedToCurrentUser(weeklyData.isApproveDeclineAllowedToCurrentUser());
				requestWeeklyData.setEditAllowedToCurrentUser(weeklyData.isEditAllowedToCurrentUser());
				requestWeeklyData.setPermTempInd(weeklyData.getPermTempInd());
				requestWeeklyData.setPersonId(weeklyData.getPersonId());
				requestWeeklyData.setStartTime(weeklyData.getStartTime());
				requestWeeklyData.setBalance(weeklyData.getBalance());
				requestWeeklyData.setBalanceDate(weeklyData.getBalanceDate());
				requestWeeklyData.setComment(weeklyData.getComment());
				requestWeeklyData.setMgrComment(weeklyData.getMgrComment());
				requestWeeklyData.setMessage(weeklyData.getMessage());
				requestWeeklyData.setUnitId(weeklyData.getUnitId());
				requestWeeklyData.setUnitSkey(weeklyData.getUnitSkey());
				requestWeeklyData.setEmployeeHomeDeptId(weeklyData.getEmployeeHomeDeptId());
				requestWeeklyData.setPublicHoliday(weeklyData.getPublicHoliday());
				requestWeeklyData.setWeekInd(weeklyData.getWeekInd());
				requestWeeklyData.setNextWeekRequest(weeklyData.isNextWeekRequest());
				requestWeeklyData.setPreviousWeekRequest(weeklyData.isPreviousWeekRequest());
				requestWeeklyData.setDueDate(weeklyData.getDueDate());
				requestWeeklyData.setDuration(weeklyData.getDuration());
				requestWeeklyData.setIterationType(weeklyData.getIterationType());
				requestWeeklyData.setPreviousWeekRequest(weeklyData.isPreviousWeekRequest());
				requestList.add(requestWeeklyData);
			} catch (Exception e) {
				AppLogger.error(TAG, e);
			}
		}

		/**
		 * Orders requests by start date key compared as text, not as a number. Example: 105
		 * against 112 first differs at the second character, '0' before '1', so 105 comes first.
		 */
		public class RequestDateComparator implements Comparator {
			@Override
			public int compare(Object object1, Object object2) {
				// Casts both arguments to RSMWeeklyRequestData; any other element type throws
				// ClassCastException.
				return compareByStartDate((RSMWeeklyRequestData) object1, (RSMWeeklyRequestData) object2);
			}

			public int compareByStartDate(RSMWeeklyRequestData request1, RSMWeeklyRequestData request2) {
				return String.valueOf(request1.getStartDateSkey()).compareTo(String.valueOf(request2.getStartDateSkey()));
			}
		}


		/**
		 * Sends the chosen request as a Serializable extra along with the request count and
		 * editable flag. It finishes the hosting activity and then starts the details activity.
		 */
		@Override
		public void onDetailsClicked(RSMWeeklyRequestData rsmWeeklyRequestData) {
			try {
				Intent requestDetailsIntent = new Intent(getActivity(), RSMRequestDetailsTabActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("REQUEST_DETAILS_DATA", rsmWeeklyRequestData);
				bundle.putInt("REQUEST_COUNT", requestCount);
				bundle.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
				requestDetailsIntent.putExtras(bundle);
				getActivity().finish();
				startActivity(requestDetailsIntent);
			} catch (Exception e) {
				AppLogger.error(TAG, e);
			}
		}

		/**
		 * Asks for confirmation first: only the positive button calls approveRequest, and the
		 * negative button just dismisses the dialog.
		 */
		@Override
		public void onApproveClicked(final RSMWeeklyRequestData request) {
			AlertDialog approveDialog = new AlertDialog.Builder(getActivity()).create();
			approveDialog.setTitle(getString(R.string.R_1000000000087));
			approveDialog.setMessage(getString(R.string.R_1000000000132));
			approveDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// An exception from approveRequest is logged here and not passed on to the
						// click handler's caller.
						approveRequest(request);
					} catch (Exception e) {
						AppLogger.error(TAG, e);
					}
				}
			});
			approveDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			approveDialog.show();
		}

		/**
		 * Same confirmation flow as approval, with the positive button calling declineRequest.
		 */
		@Override
		public void onDeclineClicked(final RSMWeeklyRequestData request) {
			AlertDialog declineDialog = new AlertDialog.Builder(getActivity()).create();
			declineDialog.setTitle(getString(R.string.R_1000000000085));
			declineDialog.setMessage(getString(R.string.R_1000000000133));
			declineDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						declineRequest(request);
					} catch (Exception e) {
						AppLogger.error(TAG, e);
					}
				}
			});
			declineDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			declineDialog.show();
		}


		/**
		 * Picks the service call by request type. DO approves leave with empty notes and the
		 * request's status; TO approves time off and also passes the start time. The call runs
		 * asynchronously. On a response, progress is hidden and the hosting activity is finished,
		 * and any server error text is posted on EventBus first. On failure, the activity is
		 * finished and a generic message is posted.
		 */
		private void approveRequest(RSMWeeklyRequestData request) throws Exception {
			try {
				RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
				Call<JsonObject> response = null;
				notifyActivityAttached(getActivity());
				if ("DO".equals(request.getRequestType())) {
					RSMRequestNotesPostData requestNotesPostData = new RSMRequestNotesPostData();
					requestNotesPostData.setNotes("");
					requestNotesPostData.setRequestStatus(request.getRequestStatus());
					response = requestService.approveLeave(TempDataStore.getInstance().getString("HOME_UNIT_ID"), request.getRequestedBy(), request.getPersonId(),
							request.getStartDateSkey(), requestNotesPostData);
				} else if ("TO".equals(request.getRequestType())) {
					RSMRequestNotesPostData requestNotesPostData = new RSMRequestNotesPostData();
					requestNotesPostData.setNotes("");
					response = requestService.approveTimeOff(TempDataStore.getInstance().getString("HOME_UNIT_ID"), request.getRequestedBy(),
							request.getPersonId(), request.getStartDateSkey(), request.getStartTime(), requestNotesPostData);
				}
				response.enqueue(new Callback<JsonObject>() {
					@Override
					public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
						try {
							// handleResponse returning false marks an unsuccessful reply; its
							// message is taken from the body and posted only when it is not blank.
							if (!RemoteApi.handleResponse(context, response)) {
								String errorMessage = RemoteApi.extractMessage(context, response.body().toString());
								if (!UrlSettings.isBlankString(errorMessage)) {
									EventBus.getDefault().post(new MessageEvent(true, errorMessage, false));
								}
							}
							hideProgress();
							getActivity().finish();
						} catch (Exception e) {
							hideProgress();
							AppLogger.error(TAG, e);
						}
					}

					@Override
					public void onFailure(Call<JsonObject> call, Throwable t) {
						getActivity().finish();
						AppLogger.warn(TAG, t.getMessage());
						// The first MessageEvent flag is false here, while the server-error post
						// above uses true.
						EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
					}
				});
			} catch (Exception e) {
				hideProgress();
				AppLogger.error(TAG, e);
			}
		}


		/**
		 * DO declines leave and TO declines time off, both with empty notes. Any other type goes
		 * to declineRequestWeb with the expanded type code and the request number.
		 */
		private void declineRequest(RSMWeeklyRequestData request) throws Exception {
			try {
				notifyActivityAttached(getActivity());
				RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
				notifyActivityAttached(getActivity());
				Call<JsonObject> response = null;
				if ("DO".equals(request.getRequestType())) {
					RSMRequestNotesPostData requestNotesPostData = new RSMRequestNotesPostData();
					requestNotesPostData.setNotes("");
					response = requestService.declineLeave(TempDataStore.getInstance().getString("HOME_UNIT_ID"), request.getRequestedBy(), request.getPersonId(),
							request.getStartDateSkey(), requestNotesPostData);
				} else if ("TO".equals(request.getRequestType())) {
					RSMRequestNotesPostData requestNotesPostData = new RSMRequestNotesPostData();
					requestNotesPostData.setNotes("");
					response = requestService.declineTimeOff(TempDataStore.getInstance().getString("HOME_UNIT_ID"), request.getRequestedBy(), request.getPersonId(),
							request.getStartDateSkey(), request.getStartTime(), requestNotesPostData);
				} else {
					response = requestService.declineRequestWeb(CommonUtils.expandShortCode(request.getRequestType()), request.getRequestNo());
				}
				response.enqueue(new Callback<JsonObject>() {
					@Override
					public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
						try {
							// The activity is finished only when an unsuccessful reply has a
							// non-blank message. Otherwise the screen stays open and only the
							// progress indicator is hidden.
							if (!RemoteApi.handleResponse(context, response)) {
								String errorMessage = RemoteApi.extractMessage(context, response.body().toString());
								if (!UrlSettings.isBlankString(errorMessage)) {
									EventBus.getDefault().post(new MessageEvent(true, errorMessage, false));
									hideProgress();
									getActivity().finish();
								}
							}
							hideProgress();
						} catch (Exception e) {
							hideProgress();
							AppLogger.error(TAG, e);
						}
					}

					@Override
					public void onFailure(Call<JsonObject> call, Throwable t) {
						// Same failure handling as approval: finish the activity, log, and post
						// the generic message.
						getActivity().finish();
						AppLogger.warn(TAG, t.getMessage());
						EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
					}
				});
			} catch (Exception e) {
				AppLogger.error(TAG, e);
			} finally {
				// Runs as soon as the call is queued, so progress is hidden before the reply
				// arrives; onResponse hides it again.
				hideProgress();
			}
		}
}
