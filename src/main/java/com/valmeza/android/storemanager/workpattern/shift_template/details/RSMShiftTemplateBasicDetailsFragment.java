/*
 * Shows one shift template and, when editing is allowed, lets the user rename it, change its staff
 * group and pick its applicable weekdays, then save or delete it. onCreateView inflates and binds
 * the layout, reads the staff-group map, login context and authorization map from TempDataStore,
 * and takes the template from the arguments. populateViews then fills the fields and builds one
 * DayItem row per date of the current week. Save runs validate and then saveTemplate, while delete
 * asks for confirmation before calling deleteTemplate. Both requests run asynchronously. When
 * RemoteApi.handleResponse returns false, each posts a MessageEvent and its result on the EventBus
 * and finishes the activity.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.DayItem;
import com.valmeza.android.storemanager.workpattern.associate_template.events.RotationEntry;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMRotationListAdapter;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftTemplateBasicDetailsFragment extends PrintOptions {

  /**
   * The class name is wrapped in dollar signs to tag this class's log lines.
   */
  private static final String                       logTag = "$"
      + RSMShiftTemplateBasicDetailsFragment.class.getSimpleName() + "$";

  @Bind(R.id.etName)
  EditText                                          etName;

  @Bind(R.id.etStaffGroup)
  EditText                                          etStaffGroup;

  @Bind(R.id.btn_delete)
  Button                                            btnDelete;

  @Bind(R.id.applicableDaysRV)
  RecyclerView                                      applicableDaysRV;

  @Bind(R.id.btn_cancel)
  Button                                            btn_cancel;

  @Bind(R.id.btn_save)
  Button                                            btn_save;

  /**
   * Holds the template read from the "shiftTemplateData" argument. saveTemplate builds its request
   * from a new RSMShiftTemplateData made from this object and takes the update path id from this
   * object.
   */
  RSMShiftTemplateData                              shiftTemplateData;
  /**
   * This is the zoom wrapper returned to the framework, while fragmentView is the inflated layout
   * that ButterKnife binds to.
   */
  View                                              rootView;
  RSMRotationListAdapter                            rotationAdapter;
  JSONObject                                        loginContext;
  /**
   * This list is rebuilt from the login context each time the staff-group field is tapped.
   */
  List<String>                                      staffGroups;
  /**
   * Maps a staff group id to its display name and is used to show the template's group.
   */
  Map<String, String>                               staffGroupMap;

  private View                                      fragmentView;

  private RSMApplication                            application;
  private String                                    loginContextData;
  /**
   * This flag is true only when the authorization map holds "Y" for the delete-shift-template
   * function. populateViews combines it with the edit flag.
   */
  private boolean                                   canDeleteTemplate;

  /**
   * Builds and returns a separate fragment instead of configuring this one. The title is set
   * directly on it, and the template travels in the arguments bundle that onCreateView reads back.
   */
  public RSMShiftTemplateBasicDetailsFragment newInstance(String title,
      RSMShiftTemplateData shiftTemplateData) {
    RSMShiftTemplateBasicDetailsFragment fragment = new RSMShiftTemplateBasicDetailsFragment();
    Bundle bundle = new Bundle();
    fragment.setFragmentTitle( title );
    bundle.putSerializable( "shiftTemplateData", shiftTemplateData );
    fragment.setArguments( bundle );
    return fragment;
  }

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState ) {
    try {
      fragmentView = inflater.inflate( R.layout.shift_template_basic_details_fragment, container,
          false );
      // The wrapper is what the fragment returns as its view, while the bindings and lookups
      // target the inner inflated layout.
      rootView = wrapInZoomLayout( fragmentView );
      ButterKnife.bind( RSMShiftTemplateBasicDetailsFragment.this, fragmentView );
      Bundle bundle = getArguments();
      staffGroupMap = (Map<String, String>) TempDataStore.getInstance()
          .getObject( new TypeToken<Map<String, String>>() {
          }.getType(), "STAFF_GROUP_MAP" );
      application = (RSMApplication) getActivity().getApplicationContext();
      // The login context is kept as the raw JSON string because the staff-group parsing and the
      // id lookup both take the string. It is also parsed into loginContext.
      loginContextData = (String) TempDataStore.getInstance()
          .getObject( new TypeToken<String>() {
          }.getType(), "LOGIN_CONTEXT_DATA" );
      loginContext = new JSONObject( loginContextData );
      // Without arguments the template stays null. populateViews then throws on its first use of
      // it, and its own catch logs the error, so the fields stay empty.
      if ( bundle != null ) {
        shiftTemplateData = (RSMShiftTemplateData) bundle.getSerializable( "shiftTemplateData" );
      }

      Map<String, String> contextAuthorizationFnMap = (Map<String, String>) TempDataStore.getInstance()
          .getObject( new TypeToken<Map<String, String>>() {
          }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP" );
      // A missing entry gives null, which the "Y" comparison treats as not authorized. If the map
      // itself is absent, this call throws and the outer catch logs it, so populateViews is
      // skipped.
      String fnAssignedorDeny = contextAuthorizationFnMap
          .get( getString( R.string.DELETE_SHIFT_TEMPLATE ) );
      canDeleteTemplate = "Y".equals( fnAssignedorDeny );
      if ( canDeleteTemplate ) {
        btnDelete.setVisibility( View.VISIBLE );
      } else {
        btnDelete.setVisibility( View.GONE );
      }
      // populateViews sets the delete button's visibility again from the edit flag and this
      // authorization result together.
      populateViews();
    } catch ( Exception e ) {
      // Errors are logged, not rethrown, so the fragment still returns its view even when setup
      // stopped partway.
      AppLogger.error( logTag, e );
    }
    ButterKnife.bind( RSMShiftTemplateBasicDetailsFragment.this, fragmentView );
    return rootView;
  }

  /**
   * Fills the name and staff group, attaches the staff-group picker, builds the day rows and
   * applies the edit-mode visibility. It catches and logs its own exceptions, so a failure at one
   * step leaves every later step undone.
   */
  private void populateViews() throws Exception {
    try {
      etName.setText( shiftTemplateData.getTemplateName() );
      // The template stores an id, and the field shows the matching name from staffGroupMap. An id
      // that is absent from the map leaves the field blank.
      etStaffGroup.setText( staffGroupMap.get( shiftTemplateData.getStaffGroupId() ) );
      etStaffGroup.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
          hideKeyboard();
          // The chosen name goes into the field as plain text, and saveTemplate later maps that
          // name back to an id.
          staffGroups = StoreManagerJsonUtils
              .parseStaffGroupNameList( loginContextData );
          new DropDownPopup( context,
              etStaffGroup, staffGroups,
              new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected( String selectedStaffGroup ) {
                  etStaffGroup.setText( selectedStaffGroup );
                }
              } );
        }
      } );
      // listDates returns the current week's dates as strings in yyyyMMdd form, and the loop
      // parses each one back to get that day's short name.
      List<String> weekDaysList = CommonUtils.listDates(
          CommonUtils.startOfWeek( new Date() ),
          CommonUtils.endOfWeek( new Date() ) );

      List<DayItem> rotationItems = new ArrayList<>();
      for ( int j = 0; j < weekDaysList.size(); j++ ) {
        // A string for a Monday formats under "EEE" as "Mon" in an English locale. The template's
        // days are matched by the position j, not by this name.
        Date date = new SimpleDateFormat( "yyyyMMdd", Locale.getDefault() )
            .parse( weekDaysList.get( j ) );
        DayItem rosterItem = new DayItem();
        rosterItem.setDayName( new SimpleDateFormat( "EEE", Locale.getDefault() )
            .format( date ) );
        rosterItem.setDayIndex( j );
        // Applicable days are stored as positions counted from 0 within the week, where 0 is the
        // first date startOfWeek yields. For example, a template holding 0 and 2 marks the first
        // and third rows as selected.
        if ( shiftTemplateData.getApplicableDays().contains( j ) ) {
          rosterItem.setSelected( true );
        } else {
          rosterItem.setSelected( false );
        }
        rotationItems.add( rosterItem );
      }

      // The adapter takes its rows keyed by rotation number, and here every day goes under key 1
      // as the only rotation shown.
      Map<Integer, List<DayItem>> rotationMap = new HashMap<Integer, List<DayItem>>();
      rotationMap.put( 1, rotationItems );

      LinearLayoutManager layoutManager = new LinearLayoutManager(
          getActivity() ) {
        // Vertical scrolling is blocked, so all the day rows must fit in the space the layout
        // gives the list.
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      };
      applicableDaysRV.setLayoutManager( layoutManager );
      rotationAdapter = new RSMRotationListAdapter( getActivity(),
          rotationMap, null );
      applicableDaysRV.setAdapter( rotationAdapter );
      // validate and saveTemplate read the chosen days from the adapter's selectedDays, not from
      // the template, so this assignment seeds the starting selection.
      rotationAdapter.selectedDays = shiftTemplateData.getApplicableDays();
      // Without the ALLOW_WORK_PATTERN_EDIT flag, all three action buttons are hidden, even for
      // users who are authorized to delete.
      boolean isEditMode = TempDataStore.getInstance().getBoolean( "ALLOW_WORK_PATTERN_EDIT" );
          if(isEditMode){
            btnDelete.setVisibility(canDeleteTemplate ? View.VISIBLE : View.GONE);
            btn_save.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.VISIBLE);
          }else{
            btnDelete.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
          }
    } catch ( Exception e ) {
      AppLogger.error( logTag, e );
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbind nulls the bound view fields so they do not outlive the destroyed view.
    ButterKnife.unbind( this );
  }

  @OnClick(R.id.btn_cancel)
  public void onBtnCancelClicked() {
    // Cancel closes the hosting activity without sending anything, so any unsaved edits are
    // dropped.
    getActivity().finish();
  }

  /**
   * Delete runs only from the dialog's positive button, while the negative button just lets the
   * dialog close.
   */
  @OnClick(R.id.btn_delete)
  public void onBtnDeleteClicked() {
    try {
      AlertDialog dialog = new AlertDialog.Builder( getActivity() ).create();
      dialog.setTitle( getString( R.string.R_1000000000084 ));
      dialog.setMessage(
          "Are you sure you want to delete this template?");
      dialog.setButton( DialogInterface.BUTTON_POSITIVE,
          getString( R.string.R_1000000000527 ),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
              // The refresh is requested before the request is sent, and each callback path in
              // deleteTemplate calls resetActivityTitle("").
              requestActivityRefresh();
              try {
                // deleteTemplate unboxes the Integer template number, so a null number throws here
                // and is logged.
                deleteTemplate(shiftTemplateData.getTemplateNo());
              } catch ( Exception ex ) {
                AppLogger.error( logTag, ex );
              }
            }
          } );
      dialog.setButton( DialogInterface.BUTTON_NEGATIVE,
          getString( R.string.R_1000000000107 ),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
            }
          } );
      dialog.show();
    } catch ( Exception e ) {
      AppLogger.error( logTag, e );
    }
  }

  /**
   * Builds a ScheduleTemplateApi client for the configured server URL and enqueues the delete. On
   * success it posts the server's message as a MessageEvent, then posts the deleted template
   * number taken from metaInfo.deletedTemplateNo, and finally finishes the activity.
   */
  private void deleteTemplate(Integer templateNo) throws Exception {
    String baseUrl = UrlSettings.getServerUrl(getActivity());
    ScheduleTemplateApi api = RemoteApi
        .createService(ScheduleTemplateApi.class, baseUrl, getActivity());
    api.deleteShiftTemplate(templateNo.intValue()).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // When handleResponse returns true, only the title is reset and the activity stays open.
        if (!RemoteApi.handleResponse(context, response)) {
          String message = RemoteApi
              .extractMessage(getActivity(), response.body().toString());
          resetActivityTitle("");
          EventBus.getDefault().post(new MessageEvent(true, message, true));

          JsonObject data = response.body().get("metaInfo").getAsJsonObject();
          Integer deletedTempNo = data.get(
              "deletedTemplateNo").getAsInt();

          resetActivityTitle("");
          // The number is posted as a bare Integer, so EventBus delivers it to subscribers that
          // take an Integer event.
          EventBus.getDefault().post(deletedTempNo);

          getActivity().finish();
        } else {
          resetActivityTitle("");
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        // On a network failure the title is reset and a warning is logged, but no dialog is shown
        // and the activity stays open.
        resetActivityTitle("");
        AppLogger.warn(logTag, t.getMessage());
      }
    });
  }

  /**
   * The code from validate picks the outcome: 0 saves, and codes 1 to 3 reset the title and show a
   * message. For example, a filled name and staff group with no days ticked gives 3.
   */
  @OnClick(R.id.btn_save)
  public void onBtnSaveClicked() {
    try {
      // The refresh starts before validation. Each rejecting branch resets the title here, and on
      // the save path the request callbacks reset it.
      requestActivityRefresh();
      int vaidationCode = validate();
      switch ( vaidationCode ) {
        case 0:
          saveTemplate();
          break;
        case 1:
          resetActivityTitle("");
          showMessageDialog( getString( R.string.R_1000000000114 ),
              getString( R.string.R_1000000000812 ));
          break;

        case 2:
          resetActivityTitle("");
          showMessageDialog( getString( R.string.R_1000000000114 ),
              getString( R.string.R_1000000000114 ) );
          break;

        case 3:
          resetActivityTitle("");
          showMessageDialog( getString( R.string.R_1000000000114 ),
              getString( R.string.R_1000000000195 ) );
          break;

        default:
          resetActivityTitle("");
          showMessageDialog( getString( R.string.R_1000000000114 ),
              getString( R.string.R_1000000000114 ) );
          break;
      }
    } catch ( Exception e ) {
      AppLogger.error( logTag, e );
    }
  }

  /**
   * Sends the edited template as an update keyed by the template number as loaded. On the copy,
   * the shift's ids, template number, store, timestamps and author fields are nulled, and every
   * rotation entry id is nulled too. Only then are the name, staff group id and days from the
   * screen applied.
   */
  private void saveTemplate() throws Exception {
    RSMShiftTemplateData updatedTemplate = new RSMShiftTemplateData( shiftTemplateData );
    updatedTemplate.getShift().setShiftId( null );
    updatedTemplate.getShift().setTemplateNo( null );
    updatedTemplate.getShift().setLastUpdated( null );
    updatedTemplate.getShift().setStoreId( null );
    updatedTemplate.getShift().setCreatedBy( null );
    updatedTemplate.getShift().setUpdatedBy( null );
    for ( RotationEntry entry : updatedTemplate.getShift().getRotationEntries() ) {
      entry.setEntryId( null );
    }

    updatedTemplate.setTemplateName( etName.getText().toString() );
    // The field holds a group name, and getStaffGroupIdByName maps it back to an id using the
    // login context string.
    updatedTemplate.setStaffGroupId(StoreManagerJsonUtils
        .getStaffGroupIdByName(loginContextData, etStaffGroup.getText().toString()));
    updatedTemplate.setApplicableDays( rotationAdapter.selectedDays );

    String baseUrl = UrlSettings.getServerUrl(getActivity());
    ScheduleTemplateApi api = RemoteApi
        .createService(ScheduleTemplateApi.class, baseUrl, getActivity());
    // The path id is taken from shiftTemplateData, the template as it was loaded.
    api.updateShiftTemplate(shiftTemplateData.getTemplateNo().intValue(), updatedTemplate)
        .enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        resetActivityTitle("");
        if (!RemoteApi.handleResponse(context, response)) {
          String message = RemoteApi
              .extractMessage(getActivity(), response.body().toString());
          EventBus.getDefault().post(new MessageEvent(true, message, true));

          // The saved template comes back under metaInfo.updatedTemplate. It is decoded with a
          // default Gson and posted as an RSMShiftTemplateData before the activity closes.
          JsonObject data = response.body().get("metaInfo").getAsJsonObject();
          JsonObject singeTemp = data.get(
              "updatedTemplate").getAsJsonObject();

          Gson gson = new GsonBuilder().create();
          RSMShiftTemplateData updatedTemp = gson
              .fromJson(singeTemp, RSMShiftTemplateData.class);
          resetActivityTitle("");
          EventBus.getDefault().post(updatedTemp);
          getActivity().finish();
        } else {
          resetActivityTitle("");
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        resetActivityTitle("");
        AppLogger.warn(logTag, t.getMessage());
      }
    });

  }


  /**
   * Returns the first failing check in order: 1 for a blank name, 2 for a blank staff group, 3 for
   * no selected days, and 0 otherwise. For example, a blank name with no days selected gives 1,
   * not 3.
   */
  public int validate() throws Exception {
    if ( UrlSettings.isBlankString( etName.getText().toString() ) ) {
      return 1;
    } else if ( UrlSettings.isBlankString( etStaffGroup.getText().toString() ) ) {
      return 2;
    } else if ( UrlSettings.isEmptyCollection( rotationAdapter.selectedDays ) ) {
      return 3;
    }
    return 0;
  }
}
