/*
 * Saves a shift template as a new template under a name the user types. onCreateView inflates and
 * binds the layout, lets the name field take focus by touch, parses the login context and reads
 * the source template from the arguments. Save checks that the name is not blank, builds a copy
 * with the new name and cleared shift identifiers, and sends it as an add request. When
 * handleResponse returns false, it posts the server's message and the created template on the
 * EventBus and then finishes the activity.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.RotationEntry;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftTemplateCopyToFragment extends PrintOptions {

  private static final String            logTag = "$" + RSMShiftTemplateCopyToFragment.class
      .getSimpleName() + "$";

  @Bind(R.id.etTemplateName)
  EditText                                          etTemplateName;

  /**
   * Holds the source template from the "shiftTemplateData" argument, and it stays null when no
   * arguments were supplied.
   */
  RSMShiftTemplateData                              shiftTemplateData;
  /**
   * This field holds the zoom wrapper returned to the framework, while inflatedView is the layout
   * that ButterKnife binds to.
   */
  View                                              fragmentView;
  private View                                      inflatedView;
  JSONObject                                        loginContext;

  /**
   * Builds a separate fragment. Its title is set directly, and the source template travels in the
   * arguments bundle.
   */
  public RSMShiftTemplateCopyToFragment newInstance(String title,
      RSMShiftTemplateData shiftTemplateData) {
    RSMShiftTemplateCopyToFragment fragment = new RSMShiftTemplateCopyToFragment();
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
      inflatedView = inflater.inflate( R.layout.store_fixed_shift_copy_from_fragment, container,
          false );
      fragmentView = wrapInZoomLayout( inflatedView );
      ButterKnife.bind( RSMShiftTemplateCopyToFragment.this, inflatedView );
      // Both focus flags are set so that a tap focuses the name field for typing.
      etTemplateName.setFocusableInTouchMode( true );
      etTemplateName.setFocusable( true );
      Bundle bundle = getArguments();
      RSMApplication application = (RSMApplication) getActivity()
          .getApplicationContext();
      String loginContextData = (String) TempDataStore.getInstance()
          .getObject( new TypeToken<String>() {
          }.getType(), "LOGIN_CONTEXT_DATA" );
      loginContext = new JSONObject( loginContextData );
      if ( bundle != null ) {
        shiftTemplateData = (RSMShiftTemplateData) bundle
            .getSerializable( "shiftTemplateData" );
      }
    } catch ( Exception e ) {
      // Setup errors are logged, and the wrapper view is still returned.
      AppLogger.error( logTag, e );
    }
    ButterKnife.bind( RSMShiftTemplateCopyToFragment.this, inflatedView );
    return fragmentView;
  }



  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind( this );
  }

  @OnClick(R.id.btn_cancel)
  public void onBtnCancelClicked() {
    // Cancel closes the hosting activity without creating anything.
    getActivity().finish();
  }

  @OnClick(R.id.btn_save)
  public void onBtnSaveClicked() {
    try {
      // A blank name skips the request entirely and shows a message instead.
      if ( !UrlSettings
          .isBlankString( etTemplateName.getText().toString() ) ) {
        // Only the name differs from the source. On the copy, the shift's ids, template number,
        // store, timestamps and author fields and every rotation entry id are set to null before
        // it is sent.
        RSMShiftTemplateData updatedTemplate = new RSMShiftTemplateData(
            shiftTemplateData );
        updatedTemplate.setTemplateName( etTemplateName.getText().toString() );
        updatedTemplate.getShift().setShiftId( null );
        updatedTemplate.getShift().setTemplateNo( null );
        updatedTemplate.getShift().setLastUpdated( null );
        updatedTemplate.getShift().setStoreId( null );
        updatedTemplate.getShift().setCreatedBy( null );
        updatedTemplate.getShift().setUpdatedBy( null );
        for ( RotationEntry entry : updatedTemplate.getShift().getRotationEntries() ) {
          entry.setEntryId( null );
        }

        String baseUrl = UrlSettings.getServerUrl(getActivity());
        ScheduleTemplateApi api = RemoteApi
            .createService(ScheduleTemplateApi.class, baseUrl, getActivity());
        // Unlike the update in the details fragment, the add request carries no template number in
        // its path.
        api.addShiftTemplate(updatedTemplate)
            .enqueue(new Callback<JsonObject>() {
          @Override
          public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (!RemoteApi.handleResponse(context, response)) {
              String message = RemoteApi
                  .extractMessage(getActivity(), response.body().toString());
              resetActivityTitle("");
              EventBus.getDefault().post(new MessageEvent(true, message, true));

              // The new template comes back under metaInfo.createdTemplate. It is decoded with a
              // default Gson and posted as an RSMShiftTemplateData.
              JsonObject data = response.body().get("metaInfo").getAsJsonObject();
              JsonObject singeTemp = data.get("createdTemplate").getAsJsonObject();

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
            // On a network failure the title is reset and a warning is logged, and the activity
            // stays open.
            resetActivityTitle("");
            AppLogger.warn(logTag, t.getMessage());
          }
        });
      } else {
        resetActivityTitle("");
        showMessageDialog( getString( R.string.R_1000000000114 ),
            getString( R.string.R_1000000000812 ));
      }
    } catch ( Exception e ) {
      // An exception while building or enqueueing the request also resets the title before it is
      // logged.
      resetActivityTitle("");
      AppLogger.error( logTag, e );
    }
  }
}
