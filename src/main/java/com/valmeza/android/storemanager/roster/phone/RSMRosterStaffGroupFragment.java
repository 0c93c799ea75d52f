/*
 * Shows the staff groups that a selected associate belongs to, as a list that turns into a
 * read-only detail form when a row is tapped. onCreateView reads shared state from TempDataStore:
 * the authorization flags, the associate map, the selected person id and the roster context JSON.
 * It hides the host activity's action buttons, then starts two Retrofit calls for that person's
 * home unit. The staff group response fills the adapter. Tapping a row hides the list, fills and
 * shows the detail panel and locks its fields, and onCancelClick restores the list. The adapter
 * and its holder are inner classes, so they read the fragment's views, authorizationMap and
 * ratingLabels directly.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.roster.model.RSMDeptStaffGrpMappingObj;
import com.valmeza.android.storemanager.roster.model.RSMLogicalStaffGroupDataModel;
import com.valmeza.android.storemanager.roster.model.RSMStaffGroupDetails;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inherits setLabel, showProgress, hideProgress and finishLoading through PrintOptions, and the
 * loaders below rely on them.
 */
public class RSMRosterStaffGroupFragment extends PrintOptions
{

	/**
	 * Passed to AppLogger with every exception caught in this class, including those in the inner
	 * adapter and holder.
	 */
	private static final String TAG = "$" + RSMRosterStaffGroupFragment.class.getSimpleName() + "$";
	/**
	 * These fields are filled by ButterKnife.bind in onCreateView. First come the list views, then
	 * the detail panel and the rows that showStaffGroupDetails fills.
	 */
	@Bind(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
	@Bind(R.id.staff_group_list) RecyclerView mStaffGrpRecyclerView;
	@Bind(R.id.no_data_tv) TextView mStatusErrTv;
	@Bind(R.id.staff_group_add_ll) View mStaffGrpAddView;
	@Bind(R.id.storeLL) LinearLayout mStoreLL;
	@Bind(R.id.storeInd) ImageView mStoreInd;
	@Bind(R.id.storeTv) TextView mStoreTv;
	@Bind(R.id.dateLL) LinearLayout mDateLL;
	@Bind(R.id.startDateLL) LinearLayout mStartDateLL;
	@Bind(R.id.startDateInd) ImageView mStartDateInd;
	@Bind(R.id.startDateTv) TextView mStartDateTv;
	@Bind(R.id.endDateLL) LinearLayout mEndDateLL;
	@Bind(R.id.endDateInd) ImageView mEndDateInd;
	@Bind(R.id.endDateTv) TextView mEndDateTv;
	@Bind(R.id.staffGroupLL) LinearLayout mStaffGroupLL;
	@Bind(R.id.staffGroupInd) ImageView mStaffGroupInd;
	@Bind(R.id.staffGroupTv) TextView mStaffGroupTv;
	@Bind(R.id.departmentLL) LinearLayout mDepartmentLL;
	@Bind(R.id.departmentInd) ImageView mDepartmentInd;
	@Bind(R.id.departmentTv) TextView mDepartmentTv;
	@Bind(R.id.performanceRatingLL) LinearLayout mPerformanceRatingLL;
	@Bind(R.id.performanceRatingInd) ImageView mPerformanceRatingInd;
	@Bind(R.id.performanceRatingTv) TextView mPerformanceRatingTv;
	@Bind(R.id.performanceRatingHeaderTv) TextView mPerformanceRatingHeaderTv;
	@Bind(R.id.homeLL) LinearLayout mHomeLL;
	@Bind(R.id.homeInd) ImageView mHomeInd;
	@Bind(R.id.homeToggle) SwitchCompat mHomeToggleBtn;
	@Bind(R.id.scheduleLL) LinearLayout mScheduleLL;
	@Bind(R.id.scheduleInd) ImageView mScheduleInd;
	@Bind(R.id.scheduleToggle) SwitchCompat mScheduleToggleBtn;

	/**
	 * The last list received from the server. It is null until the first staff group response
	 * arrives. onCancelClick reads it to choose between the no-data text and the list.
	 */
	private List<RSMStaffGroupDetails> staffGroups;
	/**
	 * Authorization flags keyed by resource strings, where the value "Y" means allowed. Loaded
	 * once in onCreateView, and read when cancelling and when showing details.
	 */
	private Map<String,String> authorizationMap;

	/**
	 * Display labels under the keys 1 to 9, looked up by a row's years-of-experience value. They
	 * are filled only when the roster context has no logical staff group entries. Otherwise the
	 * map stays empty, and the rating text becomes blank.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer,String> ratingLabels = new HashMap<>();

	/**
	 * Sets the label through setLabel. All other state is read from TempDataStore when the view is
	 * created.
	 */
	public static RSMRosterStaffGroupFragment newInstance(String label)
	{
		RSMRosterStaffGroupFragment f = new RSMRosterStaffGroupFragment();
		f.setLabel(label);
		return f;
	}

	/**
	 * Everything after inflation runs inside one try block. Any failure, such as a missing store
	 * entry, bad JSON or an absent view, is logged, and the partly set-up view is still returned.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.rsm_roster_staff_group_activity, container, false);
		try
		{
			// Must run before any view field is touched below. It assigns all thirty view fields
			// from rootView.
			ButterKnife.bind(this, rootView);

			// TempDataStore is asked for the value under this key with the given Gson type, and
			// the result is cast unchecked.
			authorizationMap = (Map<String, String>) TempDataStore.getInstance()
					.getObject(new TypeToken<Map<String, String>>() {}
							.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

			// Either roster activity can host this fragment. Both expose the same button fields,
			// and all four actions are hidden while the list shows. Any other host leaves its
			// buttons as they are.
			if(getActivity() instanceof RSMRostersDetailsTabActivity){
				((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
			}
			else if(getActivity() instanceof RSMRosterOperationActivity)
			{
				((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
			}
			// The selected associate is found by looking up the stored SELECTED_PERSON_ID in this
			// map. person is final because the refresh listener captures it, and both loads use
			// its home unit.
			Map<Integer, RSMSchActiveUsersData> personDetailsMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore
					.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>()
							{}.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");

			String rosterContextData = (String) TempDataStore.getInstance()
					.getObject(new TypeToken<String>(){}.getType(), "ROSTER_CONTEXT_DATA");
			final RSMSchActiveUsersData person = personDetailsMap
					.get(TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));
			// A missing or malformed context string throws JSONException here. That ends setup at
			// the outer catch, before the list or the refresh listener is configured.
			JSONObject responseObj = new JSONObject(rosterContextData);

			// The header text also works as a mode flag: showStaffGroupDetails compares it against
			// the first string.
			if(responseObj.has("staffGrpPF")){
				mPerformanceRatingHeaderTv.setText(getActivity().getResources().getString(R.string.R_1000000001064));
			}else{
				mPerformanceRatingHeaderTv.setText(getActivity().getResources().getString(R.string.R_1000000000518));
			}
			mStaffGrpRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
					false));
			// requireNonNull throws when the fragment has no activity, and the outer catch logs
			// it.
			mStaffGrpRecyclerView.addItemDecoration(new ListDividerDecoration(Objects.requireNonNull(getActivity()),
					1));
			mSwipeRefreshLayout.setColorSchemeResources(R.color.rsm_colorPrimary);
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				@Override public void onRefresh()
				{
					// The swipe spinner is cleared at once, because loadStaffGroups calls
					// showProgress itself.
					mSwipeRefreshLayout.setRefreshing(false);
					loadStaffGroups(person);
				}
			});

			// Only whether the result is empty matters here. The rating labels are installed when
			// the context has no logical map, or when the map parsed to nothing.
			Map<String, List<RSMLogicalStaffGroupDataModel>> staffGroupLogicalstaffGroupMap = parseLogicalStaffGroups(responseObj);
			if(CommonUtils.isMapEmpty(staffGroupLogicalstaffGroupMap)){
				ratingLabels.put(1, getString(R.string.R_1000000000831));
				ratingLabels.put(2, getString(R.string.R_1000000000832));
				ratingLabels.put(3, getString(R.string.R_1000000000833));
				ratingLabels.put(4, getString(R.string.R_1000000000834));
				ratingLabels.put(5, getString(R.string.R_1000000000835));
				ratingLabels.put(6, getString(R.string.R_1000000000836));
				ratingLabels.put(7, getString(R.string.R_1000000000837));
				ratingLabels.put(8, getString(R.string.R_1000000000838));
				ratingLabels.put(9, getString(R.string.R_1000000000839));
			}

			// Both calls start asynchronously in this order, but their callbacks can arrive in
			// either order.
			loadDepartmentMappings(person);
			loadStaffGroups(person);
		}
		catch(Exception ex){
			AppLogger.error(TAG, ex);
		}
		return rootView;
	}

	/**
	 * Turns the context's staffGroupLogicalstaffGroupMap object into a map from each JSON key to a
	 * list of models, one per array element. For example, a key holding two objects yields a list
	 * of two. If the key is absent, the result is an empty map. A failure inside one key's array
	 * drops that key, but the keys already added are kept and returned.
	 */
	private Map<String,List<RSMLogicalStaffGroupDataModel>> parseLogicalStaffGroups(JSONObject responseObj )
	{
		Map<String,List<RSMLogicalStaffGroupDataModel>> staffGroupLogicalstaffGroupMap = new HashMap<>();
		try
		{
			if(responseObj.has("staffGroupLogicalstaffGroupMap")){
				JSONObject logicalDataObj = responseObj.getJSONObject("staffGroupLogicalstaffGroupMap");
				Iterator<String> it = logicalDataObj.keys();
				while(it.hasNext()) {
					String key = it.next();
					List<RSMLogicalStaffGroupDataModel> logicalDatList = new ArrayList<>();
					JSONArray facetsArr = logicalDataObj.getJSONArray(key);
					for(int j = 0; j<facetsArr.length(); j++){
						JSONObject logicalObj = facetsArr.getJSONObject(j);
						RSMLogicalStaffGroupDataModel logicalData = new RSMLogicalStaffGroupDataModel();
						logicalData.setOwnerId(logicalObj.getInt("ownerId"));
						// clientId, lastUpdateTime and lastUser are copied as raw JSON values. The
						// other fields use typed getters, which throw when the key is missing or
						// the value can't be converted.
						logicalData.setClientId(logicalObj.get("clientId"));
						logicalData.setUnitId(logicalObj.getString("unitId"));
						logicalData.setStaffGroupId(logicalObj.getString("staffGroupId"));
						logicalData.setLogStaffGroupId(logicalObj.getString("logStaffGroupId"));
						logicalData.setPerfRating(logicalObj.getInt("perfRating"));
						logicalData.setLastUpdateTime(logicalObj.get( "lastUpdateTime"));
						logicalData.setLastUser(logicalObj.get("lastUser"));
						logicalData.setLogStaffGroupName(logicalObj.getString("logStaffGroupName"));
						logicalData.setGlobalizationKey(logicalObj.getString("globalizationKey"));
						logicalDatList.add(logicalData);
					}
					staffGroupLogicalstaffGroupMap.put(key, logicalDatList);
				}
			}
		}catch(Exception ex){
			AppLogger.error(TAG, ex);
		}
		return staffGroupLogicalstaffGroupMap;
	}

	/**
	 * Requests the unit-to-staff-group mapping for the person's home unit. A response, a failure,
	 * or an exception while building the call all end with finishLoading.
	 */
	private void loadDepartmentMappings(final RSMSchActiveUsersData person)
	{
		try
		{
			// The endpoint takes a list of unit ids, and this list holds exactly one.
			List<String> unitList = new ArrayList<>();
			unitList.add(person.getHomeUnitId());
			Call<TreeMap<String, List<RSMDeptStaffGrpMappingObj>>> schedulesCall = RemoteApi
					.createService(StoreManagerApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
					.getUnitToStaffGroupMap(unitList);

			schedulesCall.enqueue(new Callback<TreeMap<String, List<RSMDeptStaffGrpMappingObj>>>()
			{
				@Override public void onResponse(Call<TreeMap<String, List<RSMDeptStaffGrpMappingObj>>> call,
						Response<TreeMap<String, List<RSMDeptStaffGrpMappingObj>>> response)
				{
					try
					{
						RemoteApi.handleResponse(getActivity(), response, new boolean[] { false });
						finishLoading();
					}
					catch(Exception ex)
					{
						finishLoading();
						AppLogger.error(TAG, ex);
					}
				}

				@Override
				public void onFailure(Call<TreeMap<String, List<RSMDeptStaffGrpMappingObj>>> call, Throwable t)
				{
					finishLoading();
				}
			});
		}
		catch(Exception ex)
		{
			finishLoading();
			AppLogger.error(TAG, ex);
		}
	}

	/**
	 * Fetches the person's staff groups in their home unit and rebuilds the list. showProgress
	 * runs only once the call is built, and both callbacks end with hideProgress.
	 */
	private void loadStaffGroups(final RSMSchActiveUsersData person)
	{
		try
		{
			Call<List<RSMStaffGroupDetails>> schedulesCall = RemoteApi
					.createService(StoreManagerApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
					.getAssociateStaffGroups(person.getHomeUnitId(), person.getPersonId());
			showProgress();
			schedulesCall.enqueue(new Callback<List<RSMStaffGroupDetails>>()
			{
				@Override public void onResponse(Call<List<RSMStaffGroupDetails>> call,
						Response<List<RSMStaffGroupDetails>> response)
				{
					try
					{
						// When handleResponse returns false, the response is used. When it returns
						// true, nothing on screen changes except hiding the progress.
						if(!RemoteApi.handleResponse(getActivity(), response, new boolean[] { false }))
						{
							// Stored in the field so onCancelClick sees the same list that the new
							// adapter shows.
							staffGroups = response.body();

							// A null or empty body shows the no-data text and hides the refresh
							// layout. Otherwise a new adapter replaces the old one for every
							// response.
							if(!CommonUtils.isCollectionEmpty(staffGroups))
							{
								mStatusErrTv.setVisibility(View.GONE);
								mSwipeRefreshLayout.setVisibility(View.VISIBLE);
								RSMRosterStaffGrpAdapter rsmEmployeeMessageAdapter = new RSMRosterStaffGrpAdapter(
										staffGroups);
								mStaffGrpRecyclerView.setAdapter(rsmEmployeeMessageAdapter);
							}
							else
							{
								mSwipeRefreshLayout.setVisibility(View.GONE);
								mStatusErrTv.setVisibility(View.VISIBLE);
							}
						}
					}
					catch(Exception ex){
						AppLogger.error(TAG, ex);
					}
					// Placed after the try block, so the progress is hidden even when the code
					// above throws.
					hideProgress("");
				}

				@Override public void onFailure(Call<List<RSMStaffGroupDetails>> call, Throwable t)
				{
					hideProgress("");
				}
			});
		}
		catch(Exception ex){
			AppLogger.error(TAG, ex);
		}
	}

	/**
	 * Only writes a debug log line. Add, edit and save have no other effect in this fragment.
	 */
	public void onAddClick()
	{
		Log.d("Staff Group","onAddClick Staff Group");
	}

	public void onEditClick()
	{
		Log.d("Staff Group","onEditClick Staff Group");
	}

	public void onSaveClick()
	{
		Log.d("Staff Group","onSaveClick Staff Group");
	}


	/**
	 * Returns from the detail panel to the list. It hides the panel, shows the no-data text or the
	 * list depending on staffGroups, and resets the host's buttons so that only the main back
	 * button is visible.
	 */
	public void onCancelClick()
	{
		Log.d("Staff Group","onCancelClick Staff Group");
		try
		{
			mStaffGrpAddView.setVisibility(View.GONE);
			// A staff group list that is empty or not yet loaded shows the no-data text in place
			// of the list. The refresh layout is made visible in both branches.
			if(RfxCollectionUtils.isEmpty(staffGroups)){
				mStatusErrTv.setVisibility(View.VISIBLE);
				mStaffGrpRecyclerView.setVisibility(View.GONE);
				mSwipeRefreshLayout.setVisibility(View.VISIBLE);
			}else{
				mStatusErrTv.setVisibility(View.GONE);
				mStaffGrpRecyclerView.setVisibility(View.VISIBLE);
				mSwipeRefreshLayout.setVisibility(View.VISIBLE);
			}
			if(getActivity() instanceof RSMRostersDetailsTabActivity){
				((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
				((RSMRostersDetailsTabActivity) getActivity()).mInternalBackBtn.setVisibility(View.GONE);
				// the add permission is read, but the add button stays hidden
				"Y".equals(authorizationMap.get(getString(R.string.ALLOW_STAFF_GROUP_ADD)));
				((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
			}else if(getActivity() instanceof RSMRosterOperationActivity)
			{
				((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
				((RSMRosterOperationActivity) getActivity()).mInternalBackBtn.setVisibility(View.GONE);
				// the add permission is read, but the add button stays hidden
				"Y".equals(authorizationMap.get(getString(R.string.ALLOW_STAFF_GROUP_ADD)));
				((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
			}
		}
		catch(Exception e){
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Makes the detail rows read-only. Each text loses its compound drawables and its
	 * clickability, and each indicator becomes INVISIBLE, so it still keeps its space. Both
	 * toggles are disabled.
	 */
	private  void disableFilterFields()
	{
		try
		{
			mStoreTv.setClickable(false);
			mStoreTv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
			mStoreInd.setVisibility(View.INVISIBLE);
			mStartDateTv.setClickable(false);
			mStartDateTv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
			mStartDateInd.setVisibility(View.INVISIBLE);
			mEndDateTv.setClickable(false);
			mEndDateTv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
			mEndDateInd.setVisibility(View.INVISIBLE);
			mStaffGroupTv.setClickable(false);
			mStaffGroupTv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
			mStaffGroupInd.setVisibility(View.INVISIBLE);
			mDepartmentTv.setClickable(false);
			mDepartmentTv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
			mDepartmentInd.setVisibility(View.INVISIBLE);
			mPerformanceRatingTv.setClickable(false);
			mPerformanceRatingTv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
			mPerformanceRatingInd.setVisibility(View.INVISIBLE);
			mHomeToggleBtn.setEnabled(false);
			mHomeToggleBtn.setClickable(false);
			mHomeInd.setVisibility(View.INVISIBLE);
			mScheduleToggleBtn.setEnabled(false);
			mScheduleToggleBtn.setClickable(false);
			mScheduleInd.setVisibility(View.INVISIBLE);
		}
		catch(Exception ex){
			AppLogger.error(TAG, ex);
		}
	}
	/**
	 * Adapter over a fixed list of staff groups. Group names come from the STAFF_GROUP_MAP entry
	 * in TempDataStore, keyed by staff group id and read once when the adapter is built.
	 */
	public class RSMRosterStaffGrpAdapter extends RecyclerView.Adapter
	{
		/**
		 * This field shadows the fragment's staffGroups field inside the adapter and the holder.
		 */
		private List<RSMStaffGroupDetails> staffGroups;
		private Map<String,String> staffGroupNames;

		RSMRosterStaffGrpAdapter(List<RSMStaffGroupDetails> staffGroups)
		{
			this.staffGroups = staffGroups;
			this.staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "STAFF_GROUP_MAP");
		}

		@NonNull
		@Override
		public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(parent.getContext())
										.inflate(R.layout.rsm_roster_staff_grp_list_item, parent, false);
			return new MyViewHolder(view);
		}

		@SuppressLint({ "SetTextI18n", "SimpleDateFormat" })
		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
		{
				MyViewHolder staffGroupHolder = (MyViewHolder) holder;
				try
				{
					RSMStaffGroupDetails model = staffGroups.get(position);

					// Date keys in yyyyMMdd form take priority and are reformatted to the
					// DateFormats.usDate2 pattern. Without them, the epoch-millisecond dates are
					// formatted in the default locale.
					if(!CommonUtils.isNullOrBlank(model.getEffDateSkey())){
						staffGroupHolder.mStaffGroupDateTv.setText(String.format(
								"%s - %s", CommonUtils.reformatDate(model.getEffDateSkey(),
										"yyyyMMdd", DateFormats.usDate2, RSMApplication.getContext()),
								CommonUtils.reformatDate(model.getEndDateSkey(), "yyyyMMdd",
										DateFormats.usDate2, RSMApplication.getContext())));
					}else{
						staffGroupHolder.mStaffGroupDateTv.setText(new SimpleDateFormat(
								DateFormats.usDate2).format(new Date(model.getEffDate())) + " - " + new SimpleDateFormat(
								DateFormats.usDate2).format(new Date(model.getEndDate())));
					}
					staffGroupHolder.mDeptNameTv.setText(StoreManagerJsonUtils.getDeptDisplayName(model.getDeptId()));
					// Only an exact "Y" shows the home label. Null or any other value hides it.
					if("Y".equals(model.getHome())){
						staffGroupHolder.staffGrpHome.setVisibility(View.VISIBLE);
					}else{
						staffGroupHolder.staffGrpHome.setVisibility(View.GONE);
					}
					// A staff group id missing from STAFF_GROUP_MAP passes null, which the
					// TextView shows as empty.
					staffGroupHolder.mStaffGrpNameTv.setText(this.staffGroupNames.get(model.getStaffGroupId()));
					// The status label shows only when the current time lies within the range,
					// both ends inclusive. For example, with effDate 1000 and endDate 2000, a time
					// of 2000 still counts as current.
					long c = Calendar.getInstance().getTimeInMillis();
					if(model.getEffDate()<=c && model.getEndDate()>=c){
						staffGroupHolder.mStaffGrpStatusTv.setVisibility(View.VISIBLE);
					}else{
						staffGroupHolder.mStaffGrpStatusTv.setVisibility(View.GONE);
					}
				}
				catch(Exception ex)
				{
					AppLogger.error(TAG, ex);
				}
		}

		@Override public int getItemCount()
		{
			return staffGroups.size();
		}

		/**
		 * Each row is its own click listener. getAdapterPosition picks the model at the row's
		 * current position.
		 */
		public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
		{
			@Bind(R.id.staffGrpNameTv) TextView mStaffGrpNameTv;
			@Bind(R.id.staffGrpStatus) TextView mStaffGrpStatusTv;
			@Bind(R.id.deptNameTv) TextView mDeptNameTv;
			@Bind(R.id.staffGrpDateTv) TextView mStaffGroupDateTv;
			@Bind(R.id.staffGrpHome) TextView staffGrpHome;

			public MyViewHolder(View itemView)
			{
				super(itemView);
				ButterKnife.bind(this, itemView);
				itemView.setOnClickListener(this);
			}

			/**
			 * Switches the fragment from list mode to detail mode. It hides the refresh layout,
			 * shows the detail panel filled from this row, and swaps the host's back button for
			 * the internal one. disableFilterFields runs last, after the details are written.
			 */
			@Override public void onClick(View v)
			{
				mSwipeRefreshLayout.setVisibility(View.GONE);
				mStaffGrpAddView.setVisibility(View.VISIBLE);
				final RSMStaffGroupDetails staffGroup = staffGroups.get(getAdapterPosition());
				showStaffGroupDetails(staffGroup);
				if(getActivity() instanceof RSMRostersDetailsTabActivity){
					((RSMRostersDetailsTabActivity)getActivity()).mEditBtn.setVisibility(View.GONE);
					((RSMRostersDetailsTabActivity)getActivity()).mBackBtn.setVisibility(View.GONE);
					((RSMRostersDetailsTabActivity)getActivity()).mCancelBtn.setVisibility(View.GONE);
					((RSMRostersDetailsTabActivity) getActivity()).mInternalBackBtn.setVisibility(View.VISIBLE);
				}else if(getActivity() instanceof RSMRosterOperationActivity)
				{
					((RSMRosterOperationActivity)getActivity()).mEditBtn.setVisibility(View.GONE);
					((RSMRosterOperationActivity)getActivity()).mBackBtn.setVisibility(View.GONE);
					((RSMRosterOperationActivity)getActivity()).mCancelBtn.setVisibility(View.GONE);
					((RSMRosterOperationActivity) getActivity()).mInternalBackBtn.setVisibility(View.VISIBLE);
				}
				disableFilterFields();
			}

			/**
			 * Fills the detail rows from one model. The schedule row appears only when
			 * ALLOW_SCHEDULE_IND_READ maps to "Y". The rating row shows the job title code when
			 * the header holds the first header string. Otherwise it shows the label for a
			 * years-of-experience value above zero. For a value of 0 or less, the rating text
			 * keeps what the previous detail view left.
			 */
			private void showStaffGroupDetails(RSMStaffGroupDetails model)
			{
				try
				{
					mStoreTv.setText(CommonUtils.formatUnitLabel(model.getUnitId(), StoreManagerJsonUtils.getHomeUnitName(model.getUnitId())));

					if(!CommonUtils.isNullOrBlank(model.getEffDateSkey()))
					{
						mStartDateTv.setText(CommonUtils.reformatDate(model.getEffDateSkey(),
								"yyyyMMdd", DateFormats.usDate2, RSMApplication.getContext()));
						mEndDateTv.setText(CommonUtils.reformatDate(model.getEndDateSkey(),
								"yyyyMMdd", DateFormats.usDate2, RSMApplication.getContext()));
					}
					else
					{
						mStartDateTv.setText(new SimpleDateFormat(DateFormats.usDate2,
								Locale.getDefault()).format(new Date(model.getEffDate())));
						mEndDateTv.setText(new SimpleDateFormat(DateFormats.usDate2,
								Locale.getDefault()).format(new Date(model.getEndDate())));
					}
					mStaffGroupTv.setText(staffGroupNames.get(model.getStaffGroupId()));
					mDepartmentTv.setText(StoreManagerJsonUtils.getDeptDisplayName(model.getDeptId()));
					mHomeToggleBtn.setChecked(model.getHome().equals("Y"));
					if (authorizationMap.containsKey(getString(R.string.ALLOW_SCHEDULE_IND_READ)) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_SCHEDULE_IND_READ))))
					{
						mScheduleLL.setVisibility(View.VISIBLE);
						mScheduleToggleBtn.setChecked(model.getScheduleInd().equals("Y"));
					}
					else
					{
						mScheduleLL.setVisibility(View.GONE);
					}
					if (getActivity().getResources().getString(R.string.R_1000000001064).equals(mPerformanceRatingHeaderTv.getText().toString())){
						mPerformanceRatingTv.setText(model.getJobTitleCd());
					}else if(model.getYrsOfExperience()>0){
						// For example, a value of 3 shows the label stored under key 3. A value of
						// 12 finds no key and sets null, which shows as empty.
						mPerformanceRatingTv.setText(CommonUtils.isMapEmpty(ratingLabels)? "": ratingLabels.get(model.getYrsOfExperience()));
					}
				}
				catch (Exception ex){
					AppLogger.error(TAG, ex);
				}
			}
		}
	}
}
