/*
 * Lists the timecard's daily and weekly notes in a RecyclerView, built from the timecard details
 * cached in TempDataStore. onCreateView shows the empty message when there are no notes. Otherwise
 * buildNoteItems flattens the notes into a list of header and row maps. loadLastEditorNames then
 * fetches user names for the editor ids, and the adapter is attached only in that request's
 * callbacks. notesItems is shared between the builder and those callbacks and is cleared at the
 * start of each build.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.adapter.TimecardNotesAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardNotesData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTimecardNotesFragment extends PrintOptions  {
	private static final String logTag = "$" + RSMTimecardNotesFragment.class.getSimpleName() + "$";
	@Bind(R.id.notesRecylcerView)
	RecyclerView notesRecylcerView;
	@Bind(R.id.errorMsgTV)
	TextView errorMsgTV;
	private RSMTimecardDetailsData timecardDetails;
	/**
	 * Each entry is a map. A header holds isDailyHeader or isWeeklyHeader set to true. A row holds
	 * the same key set to false, plus dailyNotesData or weeklyNotesData.
	 */
	private List<Map<String, Object>> notesItems = new ArrayList<>();;
	

	public RSMTimecardNotesFragment() {}

	/**
	 * The arguments bundle stays empty because the notes come from TempDataStore, not from the
	 * arguments.
	 */
	public RSMTimecardNotesFragment newInstance(String labelText) {
		RSMTimecardNotesFragment fragment = new RSMTimecardNotesFragment();
		fragment.setLabel(labelText);
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.timecard_details_notes_fragment, container, false);
		View zoomView = wrapInZoomLayout(view);
	
		try {
			ButterKnife.bind(this, view);
			Bundle args = getArguments();
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
			notesRecylcerView.setLayoutManager(mLayoutManager);
			// Divider lines are added only when the isTab resource is true.
			if(getResources().getBoolean(R.bool.isTab)) { 
				RecyclerView.ItemDecoration itemDecoration = new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
				notesRecylcerView.addItemDecoration(itemDecoration);
			}
	
			timecardDetails = (RSMTimecardDetailsData) TempDataStore.getInstance().getObject(new TypeToken<RSMTimecardDetailsData>() {}.getType(), "TIMECARD_DETAILS_DATA");
			// Even when notes exist, no adapter is set here; the list stays empty until the name
			// lookup answers.
			if(timecardDetails != null && timecardDetails.getNotes() != null && timecardDetails.getNotes().size() > 0) {
				errorMsgTV.setVisibility(View.GONE);
				notesRecylcerView.setVisibility(View.VISIBLE);
				buildNoteItems();
			} else {
				errorMsgTV.setVisibility(View.VISIBLE);
				notesRecylcerView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return zoomView;
	}

	
	/**
	 * Splits the notes by type and collects every editor id in note order, duplicates included. It
	 * then builds the item list and starts the name request.
	 */
	private void buildNoteItems() throws Exception {
		List<RSMTimecardNotesData> dailyNotes = new ArrayList<>();
		List<RSMTimecardNotesData> weeklyNotes = new ArrayList<>();
		List<String> lastEditorUserIds = new ArrayList<>();
		Boolean isHeaderFlag = false;
		for(int dailyNoteCount = 0; dailyNoteCount < timecardDetails.getNotes().size(); dailyNoteCount++ ) {
			lastEditorUserIds.add(timecardDetails.getNotes().get(dailyNoteCount).getLastEditUserId());
			// Only "D" counts as daily; every other type goes to the weekly list.
			if(timecardDetails.getNotes().get(dailyNoteCount).getNoteType().equals("D")) {
				dailyNotes.add(timecardDetails.getNotes().get(dailyNoteCount));
			} else {
				weeklyNotes.add(timecardDetails.getNotes().get(dailyNoteCount));
			}
		}
		
		try {
			// On phones, when all dates are selected every daily note is listed; otherwise only
			// notes whose date key text equals SELECTED_DATE are listed.
			boolean isSelectedAllDatesChecked = TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED");
			String currentDateSelKey = TempDataStore.getInstance().getString("SELECTED_DATE");
			
			/***** Just to make sure this is a fresh start *****/
			notesItems.clear();
			for(int dailyCount = 0; dailyCount < dailyNotes.size(); dailyCount++) {
				// On tablets no date filter applies: every daily note becomes a row after one
				// header.
				if (getResources().getBoolean(R.bool.isTab)) {
					// tablets list every daily note under a single header
					if (dailyCount == 0) {
						HashMap<String, Object> isDailyHeader = new HashMap<>();
						isDailyHeader.put("isDailyHeader", true);
						notesItems.add(isDailyHeader);
						HashMap<String, Object> notesData = new HashMap<>();
						notesData.put("isDailyHeader", isHeaderFlag);
						notesData.put("dailyNotesData", dailyNotes.get(dailyCount));
						notesItems.add(notesData);
					}
					if(dailyCount != 0) {
						HashMap<String, Object> notesData = new HashMap<>();
						notesData.put("isDailyHeader", isHeaderFlag);
						notesData.put("dailyNotesData", dailyNotes.get(dailyCount));
						notesItems.add(notesData);
					}
				} else {
					// On phones the daily header is added before the first note, even if no note
					// will match the selected date.
					if (notesItems.size() == 0) {
						HashMap<String, Object> isDailyHeader = new HashMap<>();
						isDailyHeader.put("isDailyHeader", true);
						notesItems.add(isDailyHeader);
					}
					if(isSelectedAllDatesChecked) {
						HashMap<String, Object> notesData = new HashMap<>();
						notesData.put("isDailyHeader", isHeaderFlag);
						notesData.put("dailyNotesData", dailyNotes.get(dailyCount));
						notesItems.add(notesData);
					} else {
						if (String.valueOf(dailyNotes.get(dailyCount).getDateSkey()).equals(currentDateSelKey)) {
							HashMap<String, Object> notesData = new HashMap<>();
							notesData.put("isDailyHeader", isHeaderFlag);
							notesData.put("dailyNotesData", dailyNotes.get(dailyCount));
							notesItems.add(notesData);
						}
					}
					// drop a lone header when no daily note matched
					if(dailyCount == dailyNotes.size()-1 && notesItems.size() == 1) {
						// Example: with three daily notes and none on the selected date, only the
						// header remains after the third pass. Because the size is 1, the list is
						// emptied, and the weekly section starts from an empty list.
						notesItems.clear();
					}
				}
			}
		
			// A weekly header is added, followed by only the first weekly note, however many
			// exist.
			if(weeklyNotes.size() > 0) {
				HashMap<String, Object> isWeeklyHeader = new HashMap<>();
				isWeeklyHeader.put("isWeeklyHeader", true);
				notesItems.add(isWeeklyHeader);
	
				HashMap<String, Object> notesData = new HashMap<>();
				notesData.put("isWeeklyHeader", isHeaderFlag);
				notesData.put("weeklyNotesData", weeklyNotes.get(0));
				notesItems.add(notesData);
			}
		} catch(Exception e) {
			// A failure while building is logged, and the name request still runs with whatever
			// items were already added.
			AppLogger.error(logTag, e);
		}
		loadLastEditorNames(lastEditorUserIds);
	}
	

	public void loadLastEditorNames(List<String> lastEditors) {
		// The user-name map returned by the server is handed to the adapter.
		RequestService reporterService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
		reporterService.getUserNamesById(lastEditors).enqueue(new Callback<Map<String, String>>() {
			@Override
			public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
				// When handleResponse gives true, no adapter is set and visibility stays
				// as it was. The title is still reset.
				if (!RemoteApi.handleResponse(context, response,false)) {
					// The item list can be empty even when the timecard has notes, for example on
					// a phone with no daily note on the selected date and no weekly notes. In that
					// case the empty message is shown.
					if (!CommonUtils.isCollectionEmpty(notesItems)) {
						TimecardNotesAdapter notesAdapter = new TimecardNotesAdapter(getActivity(), notesItems, response.body());
						notesRecylcerView.setAdapter(notesAdapter);
						errorMsgTV.setVisibility(View.GONE);
						notesRecylcerView.setVisibility(View.VISIBLE);
					} else {
						errorMsgTV.setVisibility(View.VISIBLE);
						notesRecylcerView.setVisibility(View.GONE);
					}
				}
				resetActivityTitle("");
			}

			@Override
			public void onFailure(Call<Map<String, String>> call, Throwable arg1) {
				AppLogger.warn(logTag, arg1.getMessage());
				// A failed lookup still shows the notes, with null passed to the adapter in place
				// of the names.
				if (!CommonUtils.isCollectionEmpty(notesItems)) {
					TimecardNotesAdapter notesAdapter = new TimecardNotesAdapter(getActivity(), notesItems, null);
					notesRecylcerView.setAdapter(notesAdapter);
					errorMsgTV.setVisibility(View.GONE);
					notesRecylcerView.setVisibility(View.VISIBLE);
				} else {
					errorMsgTV.setVisibility(View.VISIBLE);
					notesRecylcerView.setVisibility(View.GONE);
				}
				resetActivityTitle("");
			}
		});
	}
}
