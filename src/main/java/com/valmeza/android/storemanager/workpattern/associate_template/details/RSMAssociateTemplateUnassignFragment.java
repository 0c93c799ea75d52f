/*
 * Shows a confirmation screen that removes an associate's template assignment. onCreateView binds
 * the views, sets the header text and reads the template and associate from the arguments. The
 * cancel button finishes the host activity; the unassign button shows progress and sends the
 * template id and assignment id to the server. A usable reply posts any returned message on the
 * EventBus and closes the activity, while an error reply or a failure only clears the progress
 * indicators and leaves the screen open.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAssociateTemplateUnassignFragment extends PrintOptions
{
  private static final String logTag = "$" + RSMAssociateTemplateUnassignFragment.class.getSimpleName() + "$";
  @Bind(R.id.btn_unassign_shift)
  Button mAdvertiseBtn;
  @Bind(R.id.btn_unassign_cancel)
  Button mCancelBtn;
  RSMSchActiveUsersData associateData;
  @Bind(R.id.header_content_tv)
  TextView header_content_tv;
  AssociateTemplate template;
  
  /**
   * Creates a new fragment with the template and associate stored under the keys onCreateView
   * reads; the label is set directly on the fragment, and the instance this is called on is not
   * used.
   */
  public RSMAssociateTemplateUnassignFragment newInstance(String label, AssociateTemplate template, RSMSchActiveUsersData associateData)
  {
    RSMAssociateTemplateUnassignFragment fragment = new RSMAssociateTemplateUnassignFragment();
    Bundle args = new Bundle();
    fragment.setLabel(label);
    args.putSerializable("TemplateData", template);
    args.putSerializable("AssociateData", associateData);
    fragment.setArguments(args);
    return fragment;
  }
  
  @OnClick(R.id.btn_unassign_cancel)
  void onCancelClick()
  {
    getActivity().finish();
  }
  
  @OnClick(R.id.btn_unassign_shift)
  void onUnAssignClick()
  {
    // Shows the dialog first; unassignShift adds the in-line progress, and its callbacks close
    // them.
    showProgressDialog(getActivity());
    unassignShift();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.unassign_shift_fragment, container, false);
    View rootView = wrapContentView(view);
    try
    {
      // If binding or argument reading throws, the exception is only logged and the wrapped view
      // is still returned.
      ButterKnife.bind(this, view);
      header_content_tv.setText(getString(R.string.R_1000000001298));
      Bundle args = getArguments();
      if (args != null)
      {
        template = ((AssociateTemplate)args.getSerializable("TemplateData"));
        associateData = ((RSMSchActiveUsersData)args.getSerializable("AssociateData"));
      }
    }
    catch (Exception e)
    {
      AppLogger.error(logTag, e);
    }
    return rootView;
  }
  
  public void unassignShift()
  {
    try
    {
      showProgress();
      // template must be non-null here; if it is null, the exception is caught below and the
      // dialog is dismissed.
      RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).unassignEmployeeTemplate(template.getTemplateId(), template.getAssignmentId()).enqueue(new Callback<JsonObject>()
      {
        @Override
        public void onFailure(Call<JsonObject> call, Throwable t)
        {
          // A transport failure hides only the in-line progress.
          hideProgress();
        }
        
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
        {
          // The fragment may be detached when the reply arrives; returning early avoids using a
          // null activity.
          if (getActivity() == null)
          {
            return;
          }
          if (!RemoteApi.handleResponse(getActivity(), response))
          {
            // The message is taken from the JSON body; a blank message posts no event, but the
            // activity finishes either way.
            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
            if (!CommonUtils.isNullOrBlank(message)) {
              EventBus.getDefault().post(new MessageEvent(true, message, false));
            }
            hideProgress();
            getActivity().finish();
          }
          else
          {
            // For an unusable reply, both progress indicators close and the screen stays open so
            // the user can try again.
            hideProgress();
            dismissProgressDialog("");
          }
        }
      });
    }
    catch (Exception e)
    {
      dismissProgressDialog("");
      AppLogger.error(logTag, e);
    }
  }
}
