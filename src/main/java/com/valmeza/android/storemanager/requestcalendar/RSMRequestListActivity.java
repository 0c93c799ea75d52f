/*
 * Shows a list of weekly requests in a dialog-style window and lets the user open, approve or
 * decline each one. onCreate inflates and sizes the window, reads the list from the intent extras
 * and hands it to RSMRequestListAdapter, whose callbacks drive everything else. Approve and
 * decline first ask for confirmation, then build a RequestService call chosen by request type and
 * enqueue it. The callbacks hide the loader, report results as EventBus MessageEvents and close
 * the activity.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDetailsDisplayData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestNotesPostData;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsFragment;
import com.valmeza.android.storemanager.requests.adapter.RSMRequestListAdapter;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMRequestListActivity extends RSMSuperActivity {
    final private String logTag = "$";
    /**
     * Holds the list read from the intent in onCreate and handed to the adapter; it is set to null
     * when the close button finishes the activity.
     */
    private List<RSMWeeklyRequestData> requests;
    @Bind(R.id.requestListRecycler)
    RecyclerView requestListRecycler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup steps share one catch, so a failure at any point, such as absent extras, is
        // logged and leaves the window with whatever was set up before it.
        try {
            View v = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.request_list_activity, null, false);
            // The inflated layout is wrapped by wrapWithZoom before it becomes the content view;
            // ButterKnife.bind then searches that content view, so it must come after
            // setContentView.
            View paddedView = wrapWithZoom(v);
            setContentView(paddedView);
            ButterKnife.bind(this);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Clearing FLAG_DIM_BEHIND leaves the content behind this window undimmed.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            int width = dm.widthPixels;
            int height = dm.heightPixels;
            WindowManager.LayoutParams wmlp = getWindow().getAttributes();

            // The window's y offset is half the screen height, e.g. 960 on a screen 1920 pixels
            // high.
            wmlp.y = 0 + (height / 2); //y position

            int screenHeight;
            int orientation = getResources().getConfiguration().orientation;
            // Window height is a share of the screen height truncated to int: 81% in landscape
            // (1080 gives 874) and 75% otherwise (1920 gives 1440).
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenHeight = (int)((double)height * 0.81);
                wmlp.height = screenHeight;
            } else {
                screenHeight = (int)((double)height * 0.75);
                wmlp.height = screenHeight;
            }

            // Touching outside the window finishes the activity, as the close button does.
            setFinishOnTouchOutside(true);
            // The caller must put a serializable List<RSMWeeklyRequestData> under the extra
            // "requestList"; the unchecked cast does not check the element types.
            requests = (List<RSMWeeklyRequestData>) getIntent().getExtras().getSerializable("requestList");
            requestListRecycler.setLayoutManager(new LinearLayoutManager(this));
            requestListRecycler.setAdapter(new RSMRequestListAdapter(this, requests, true, new RSMRequestListAdapter.RequestActionListener() {
                @Override
                public void onDetailsClicked(RSMWeeklyRequestData item) {

                    // Type "AB" opens RSMAvailRequestTabActivity and hands over the item through
                    // the TempDataStore singleton rather than the intent, storing null under
                    // ROSTER_AVAIL_DATA beside it. Every other type opens
                    // RSMRequestDetailsActivity with the item, type and status in the intent
                    // extras.
                    if ("AB".equals(item.getRequestType())) {

                        Intent intentToStartMyActivity = new Intent(RSMRequestListActivity.this, RSMAvailRequestTabActivity.class);
                        Type requestType = new TypeToken<RSMWeeklyRequestData>() {
                        }.getType();
                        TempDataStore.getInstance().putObject(requestType, "ROSTER_AVAIL_CLICKED_REQ", item);
                        TempDataStore.getInstance().putObject(new TypeToken<RSMAvailDetailsDisplayData>() {
                        }.getType(), "ROSTER_AVAIL_DATA", null);
                        startActivity(intentToStartMyActivity);
                    } else {
                        Intent intent = new Intent(RSMRequestListActivity.this, RSMRequestDetailsActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("REQUEST_DETAILS_DATA", item);
                        b.putString("REQUEST_TYPE", item.getRequestType());
                        b.putString("REQUEST_STATUS", item.getRequestStatus());
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                }

                @Override
                public void onApproveClicked(RSMWeeklyRequestData item) {
                    // Approval is confirmed first: the positive button runs approveRequest and
                    // logs anything it throws, while the negative button only lets the dialog
                    // close.
                    AlertDialog alertDialog = new AlertDialog.Builder(RSMRequestListActivity.this).create();
                    alertDialog.setTitle(getString(R.string.R_1000000000087));
                    alertDialog.setMessage(getString(R.string.R_1000000000132));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                approveRequest(item);
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000718),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();

                }

                @Override
                public void onDeclineClicked(RSMWeeklyRequestData item) {
                    // Same confirmation pattern as approve, but the positive button runs
                    // cancelRequest, which sends a decline.
                    AlertDialog alertDialog = new AlertDialog.Builder(RSMRequestListActivity.this).create();
                    alertDialog.setTitle(getString(R.string.R_1000000000085));
                    alertDialog.setMessage(getString(R.string.R_1000000000133));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                cancelRequest(item);
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000718),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            }));
        } catch (Exception e) {
            // Setup errors are logged rather than rethrown, so the activity stays open even if the
            // list never got its adapter.
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Builds a RequestService for the current server URL and sends an approval for data. Type "DO"
     * calls approveLeave with an empty note that carries the request status. Type "TO" calls
     * approveTimeOff with the start time and an empty note. Both use the HOME_UNIT_ID from
     * TempDataStore, and the enqueued call reports back later on the callbacks.
     */
    private void approveRequest(RSMWeeklyRequestData data) throws Exception {
        try {
            RequestService service = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(this), this);
            Call<JsonObject> call = null;
            // The loader is shown before the call is chosen; every exit path below, including the
            // outer catch, dismisses it.
            showLoader();
            if ("DO".equals(data.getRequestType())) {
                RSMRequestNotesPostData notes = new RSMRequestNotesPostData();
                notes.setNotes("");
                notes.setRequestStatus(data.getRequestStatus());
                call = service.approveLeave(TempDataStore.getInstance().getString("HOME_UNIT_ID"), data.getRequestedBy(),
                        data.getPersonId(), data.getStartDateSkey(), notes);
            } else if ("TO".equals(data.getRequestType())) {
                RSMRequestNotesPostData notes = new RSMRequestNotesPostData();
                notes.setNotes("");
                call = service.approveTimeOff(TempDataStore.getInstance().getString("HOME_UNIT_ID"), data.getRequestedBy(),
                        data.getPersonId(), data.getStartDateSkey(), data.getStartTime(), notes);
            }

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // When handleResponse returns false, the body is turned into a message
                        // and, if it is not blank, posted as a MessageEvent with true as its first
                        // argument. In either case the loader is dismissed and the activity
                        // finished.
                        if (RemoteApi.handleResponse(RSMRequestListActivity.this, response) == false) {
                            String responcetxt = response.body().toString();
                            responcetxt = RemoteApi.extractMessage(RSMRequestListActivity.this, responcetxt);
                            if (!UrlSettings.isBlankString(responcetxt)) {
                                MessageEvent event = new MessageEvent(true, responcetxt, false);
                                EventBus.getDefault().post(event);
                            }
                        }
                        dismissProgressDialog();
                        finish();
                    } catch (Exception e) {
                        // An exception while handling the response dismisses the loader but skips
                        // finish, so the list stays open.
                        dismissProgressDialog();
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a transport failure the activity still closes, and a MessageEvent with
                    // false as its first argument carries a fixed string resource.
                    dismissProgressDialog();
                    finish();
                    AppLogger.warn(logTag, t.getMessage());
                    MessageEvent event = new MessageEvent(false, getString(R.string.R_1000000000148), false);
                    EventBus.getDefault().post(event);
                }
            });
        } catch (Exception ex) {
            dismissProgressDialog();
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Sends a decline for data by type. "DO" uses declineLeave and "TO" uses declineTimeOff, both
     * with the HOME_UNIT_ID and an empty note. Any other type uses declineRequestWeb with the type
     * passed through StringUtils.expandShortCode and the request number.
     */
    private void cancelRequest(RSMWeeklyRequestData data) throws Exception {
        try {
            showLoader();
            Call<JsonObject> call = null;
            RequestService service = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(this), this);
            showLoader();
            if ("DO".equals(data.getRequestType())) {
                RSMRequestNotesPostData notes = new RSMRequestNotesPostData();
                notes.setNotes("");
                call = service.declineLeave(TempDataStore.getInstance().getString("HOME_UNIT_ID"), data.getRequestedBy(),
                        data.getPersonId(), data.getStartDateSkey(), notes);
            } else if ("TO".equals(data.getRequestType())) {
                RSMRequestNotesPostData notes = new RSMRequestNotesPostData();
                notes.setNotes("");
                call = service.declineTimeOff(TempDataStore.getInstance().getString("HOME_UNIT_ID"), data.getRequestedBy(),
                        data.getPersonId(), data.getStartDateSkey(), data.getStartTime(), notes);
            } else {
                call = service.declineRequestWeb(StringUtils.expandShortCode(data.getRequestType()), data.getRequestNo());
            }
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // Unlike approveRequest, this finishes the activity only when a non-blank
                        // message was extracted and posted; otherwise the loader is dismissed and
                        // the list stays open.
                        if (RemoteApi.handleResponse(RSMRequestListActivity.this, response) == false) {
                            String responcetxt = response.body().toString();
                            responcetxt = RemoteApi.extractMessage(RSMRequestListActivity.this, responcetxt);
                            if (!UrlSettings.isBlankString(responcetxt)) {
                                MessageEvent event = new MessageEvent(true, responcetxt, false);
                                EventBus.getDefault().post(event);
                                finish();
                            }
                        }
                        dismissProgressDialog();
                    } catch (Exception e) {
                        dismissProgressDialog();
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgressDialog();
                    finish();
                    AppLogger.warn(logTag, t.getMessage());
                    MessageEvent event = new MessageEvent(false, getString(R.string.R_1000000000148), false);
                    EventBus.getDefault().post(event);
                }
            });
        } catch (Exception ex) {
            dismissProgressDialog();
            AppLogger.error(logTag, ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static editWindowOpen flag on RSMRequestDetailsFragment each time this
        // activity is destroyed, whether through approve, decline, an outside touch or the close
        // button.
        RSMRequestDetailsFragment.editWindowOpen = false;
    }

    @OnClick(R.id.btnReqCalTabClose)
    public void onViewClicked() {
        // Bound to btnReqCalTabClose by the view binder; it finishes the activity and drops the
        // reference to the request list.
        finish();
        requests = null;
    }

}
