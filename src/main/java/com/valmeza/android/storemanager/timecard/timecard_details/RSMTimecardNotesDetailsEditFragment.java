/*
 * Shows one existing timecard note and, when editing is allowed, posts the edited text back to the
 * server. onCreateView reads the note from the fragment arguments, and the timecard details and
 * authorization map from TempDataStore. It fills the type, date and text views and decides whether
 * the save and cancel buttons and the text box are usable. A save click builds a Notes object from
 * the text and sends it with the note's person id, date key and the type code chosen in
 * onCreateView. The activity finishes when the reply arrives.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.Notes;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardNotesData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTimecardNotesDetailsEditFragment extends PrintOptions {
	private static final String logTag = "$" + RSMTimecardNotesDetailsEditFragment.class.getSimpleName() + "$";
	private TimecardApi notesService;
	private RSMTimecardNotesData notesData;
	@Bind(R.id.tv_add_note_text)
	EditText mAddNoteTextTV;

	@Bind(R.id.btn_add_action_cancel)
	Button mAddActionCancelBtn;

	@Bind(R.id.btn_add_action_save)
	Button mAddActionSaveBtn;
	@Bind(R.id.tv_add_note_type)
	EditText mAddNoteTypeTV;

	@Bind(R.id.tv_add_note_date)

	TextView mAddNoteDateTV;
	/**
	 * Set to "D" or "W" in onCreateView and sent as the note type when saving.
	 */
	private String noteTypeCode="";
	private RSMTimecardDetailsData timecardDetails;
	private Map<String, String> contextAuthMap;
	private TempDataStore dataStore = TempDataStore.getInstance();
	
	public RSMTimecardNotesDetailsEditFragment() {}

	/**
	 * This is an instance method, so a caller needs an existing fragment to build another. The
	 * note travels as a Serializable argument under "notesData", which onCreateView reads back.
	 */
	public RSMTimecardNotesDetailsEditFragment newInstance(String labelText,RSMTimecardNotesData noteData) {
		RSMTimecardNotesDetailsEditFragment fragment = new RSMTimecardNotesDetailsEditFragment();
		fragment.setLabel(labelText);
		Bundle args = new Bundle();
		args.putSerializable("notesData", noteData);
		fragment.setArguments(args);
		return fragment;
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.timecard_notes_details_edit_fragment, container, false);
		View zoomView = wrapInZoomLayout(view);
		// Any failure in setup, such as a missing argument or an absent store entry, is logged,
		// and the partly filled view is still returned.
		try {
			ButterKnife.bind(this, view);
			Bundle args = getArguments();
	
			notesService = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
			contextAuthMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
		
			List<String> notesTypesList = new ArrayList<>();
			timecardDetails = (RSMTimecardDetailsData) dataStore.getObject(new TypeToken<RSMTimecardDetailsData>() {
			}.getType(), "TIMECARD_DETAILS_DATA");

			notesTypesList.add("Daily");
			notesTypesList.add("Weekly");
			notesData=(RSMTimecardNotesData)args.getSerializable("notesData");
			try {

				// Only "D" shows the daily label; any other type shows the weekly label and is
				// saved as "W".
				if(notesData.getNoteType().equals("D"))
				{	mAddNoteTypeTV.setText(R.string.R_1000000000523);
					noteTypeCode="D";}
				else
				{
					mAddNoteTypeTV.setText(R.string.R_1000000000524);
				noteTypeCode="W";
				}
				// The numeric date key is read as yyyyMMdd digits and reformatted for display. A
				// key that does not parse jumps to the ParseException handler, which skips the
				// text and the button setup.
				Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(notesData.getDateSkey()));

				mAddNoteDateTV.setText(new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(date));
				mAddNoteTextTV.setText(notesData.getNoteValue());
				// Editing needs the ALLOW_NOTES_EDIT_INFO entry to be "Y" and a timecard whose
				// payroll is not released. Otherwise the buttons are hidden and the text cannot be
				// edited.
				if ("Y".equals(contextAuthMap.get(getString(R.string.ALLOW_NOTES_EDIT_INFO)))  && !timecardDetails.isPayrollReleased()) {
					mAddActionSaveBtn.setVisibility(View.VISIBLE);
					mAddActionCancelBtn.setVisibility(View.VISIBLE);
					mAddNoteTextTV.setEnabled(true);
				}
				else{
					mAddActionSaveBtn.setVisibility(View.GONE);
					mAddActionCancelBtn.setVisibility(View.GONE);
					mAddNoteTextTV.setEnabled(false);
                }

			}
			catch (ParseException e) {
				AppLogger.error(logTag, e);
			}

		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return zoomView;
	}
	@OnClick(R.id.btn_add_action_save)
	public void onSaveBtnClick() {
		// If anything throws before the request is queued, the activity title is cleared and the
		// error is logged.
		try {
			notifyActivityAttached(this.getActivity());
			saveNotes();
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}
	@OnClick(R.id.tv_add_note_date)
	void selectAddNoteDate() {

	}

	@OnClick(R.id.tv_add_note_type)
	void selectAddNoteType(View view) {

	}

	

	/**
	 * Each save creates a new Notes object holding the current content of the text box.
	 */
	private void saveNotes() throws Exception {

		// adding new notes
		Notes notes = new Notes();
		notes.setNotes(mAddNoteTextTV.getText().toString());
		sendNotes(notes);
	}

	private void sendNotes(Notes notesData) {
		try {
			// The notesData field supplies the person id and the date key. The parameter of the
			// same name carries only the edited text.
			notesService.addTimeNotes(this.notesData.getPersonId(), this.notesData.getDateSkey(),noteTypeCode, notesData).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					try {
						// When handleResponse returns false, a message is extracted from the body
						// and posted through EventBus if it is not blank. In both cases the title
						// is reset and the activity finishes.
						if (!RemoteApi.handleResponse(context, response)) {
							String errorMsg = RemoteApi.extractMessage(context, response.body().toString());
							if (!UrlSettings.isBlankString(errorMsg)) {
								EventBus.getDefault().post(new MessageEvent(true, errorMsg, false));
							}
						}
						resetActivityTitle("");
						getActivity().finish();
					} catch (Exception e) {
						resetActivityTitle("");
						AppLogger.error(logTag, e);
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable arg1) {
					// On a network failure the activity finishes first, then the warning is
					// logged, the title is cleared and a failure message event is posted.
					try {
						getActivity().finish();
						AppLogger.warn(logTag, arg1.getMessage());
						clearActivityTitle();
						EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));
					} catch (Exception e) {
						AppLogger.error(logTag, e);
					}
				}
			});
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}


}
