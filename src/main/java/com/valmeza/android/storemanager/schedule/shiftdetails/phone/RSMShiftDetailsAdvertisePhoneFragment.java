package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestQueryService;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAdvShiftAssignData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestNotesPostData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.adapter.RSMRespondersListPhoneAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page for advertising a shift and managing its responders. If the shift's trading status is "N",
 * the main layout is hidden and a dialog offers to advertise it. Otherwise the existing request
 * and its responders are loaded. Every action that completes finishes the host activity with a
 * result.
 */
public class RSMShiftDetailsAdvertisePhoneFragment extends PrintOptions
        implements AlertDialogHelper.ButtonClickListener, RSMRespondersListPhoneAdapter.ResponderActionListener {
    private static final String TAG = "$" + RSMShiftDetailsAdvertisePhoneFragment.class.getSimpleName() + "$";
    private RSMCustomSinglePageViewPager viewPager;
    @Bind(R.id.shiftTextTV)
    TextView shiftTextTV;
    @Bind(R.id.btnDecline)
    Button btnDecline;
    @Bind(R.id.RLMain)
    RelativeLayout RLMain;
    @Bind(R.id.respondersRecyclerView)
    RecyclerView respondersRecyclerView;
    @Bind(R.id.errorTextTV)
    TextView errorTextTV;

    private RSMScheduleShiftsData shiftData;
    private AlertDialogHelper dialog;

    /**
     * The view pager is kept only in a field, not in the arguments bundle. A fragment that the
     * system recreates therefore has a null viewPager, and onButtonClick then finishes the
     * activity instead of changing page.
     */
    public static RSMShiftDetailsAdvertisePhoneFragment newInstance(String title, RSMCustomSinglePageViewPager viewPager) {
        RSMShiftDetailsAdvertisePhoneFragment fragment = new RSMShiftDetailsAdvertisePhoneFragment();
        fragment.setLabel(title);
        fragment.setViewPager(viewPager);

        fragment.setArguments(new Bundle());

        return fragment;
    }

    void setViewPager(RSMCustomSinglePageViewPager pager) {
        this.viewPager = pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.advertise_shift_phone_fragment, container, false);
        // Bind against the inflated layout, where the ids live. The zoom wrapper is what gets
        // returned and attached.
        View wrappedView = wrapInZoomLayout(view);
        ButterKnife.bind(this, view);
        // The shift comes from TempDataStore under "SHIFT_DATA". If it is absent, both branches
        // are skipped and the layout stays as inflated, with no dialog and no request.
        shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(
                new TypeToken<RSMScheduleShiftsData>() {
                }.getType(), "SHIFT_DATA");
        if (shiftData != null) {
            // The dialog is assigned only in this branch. onButtonClick ignores every click while
            // it is null.
            if ("N".equalsIgnoreCase(shiftData.getShiftTradingStatus())) {
                RLMain.setVisibility(View.GONE);
                dialog = new AlertDialogHelper(context);
                dialog.setTitle(getLabel());
                dialog.setMessage(getString(R.string.R_1000000000109));
                dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.R_1000000000112), this);
                dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000107), this);

            } else {
                RLMain.setVisibility(View.VISIBLE);
                // The request is enqueued before the layout manager is set. This order is fine
                // because Retrofit delivers the callback on the main thread after onCreateView has
                // returned.
                loadWeeklyRequest();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                layoutManager.setSmoothScrollbarEnabled(true);
                respondersRecyclerView.setLayoutManager(layoutManager);
                respondersRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            }
        }

        return wrappedView;
    }

    private void loadWeeklyRequest() {
        // Every callback path below calls clearActivityTitle in a finally block, so the state set
        // here is always undone, even when displaying the result throws.
        requestActivityRefresh();

        RequestQueryService shiftApiService = RemoteApi.createService(RequestQueryService.class,
                UrlSettings.getServerUrl(context), context);
        shiftApiService.getRequest(shiftData.getRequestNo()).enqueue(new Callback<RSMWeeklyRequestData>() {

            @Override
            public void onResponse(Call<RSMWeeklyRequestData> jsonObjectCall, Response<RSMWeeklyRequestData> jsonObjectResponse) {
                try {
                    // A true result from handleResponse means the response was already dealt with.
                    // Only an unhandled response with a non-null body is shown.
                    if (!RemoteApi.handleResponse(context, jsonObjectResponse) && jsonObjectResponse.body() != null) {
                        showWeeklyRequest(jsonObjectResponse.body());
                    }
                } catch (Exception e) {
                    // This also catches responses that arrive after onDestroyView has nulled the
                    // bound views. Those are logged and dropped.
                    AppLogger.error(TAG, e);
                } finally {
                    clearActivityTitle();
                }
            }

            @Override
            public void onFailure(Call<RSMWeeklyRequestData> jsonObjectCall, Throwable t) {
                try {
                    AppLogger.warn(TAG, t.getMessage());
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000148));
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                } finally {
                    clearActivityTitle();
                }
            }
        });

    }

    private void showWeeklyRequest(RSMWeeklyRequestData weeklyRequestData) {
        // The start date is a number holding yyyyMMdd digits. It is turned into a String and
        // reformatted to the abbreviated month-day-year form.
        String shiftStartDate = getString(R.string.R_1000000001095) + " " +
                CommonUtils.reformatDate(String.valueOf(shiftData.getStartDate()),
                        "yyyyMMdd", DateFormats.monthDayYearAbbrev, context);
        shiftTextTV.setText(shiftStartDate);
        btnDecline.setVisibility(View.VISIBLE);
        // With zero responses, the list is hidden and the error text shown, and no second request
        // is made.
        if (weeklyRequestData.getNumOfResponses() > 0) {
            loadResponders(weeklyRequestData);
            errorTextTV.setVisibility(View.GONE);
        } else {
            respondersRecyclerView.setVisibility(View.GONE);
            errorTextTV.setVisibility(View.VISIBLE);
        }
    }

    private void loadResponders(RSMWeeklyRequestData weeklyRequestData) {
        requestActivityRefresh();

        RequestService shiftApiService = RemoteApi.createService(RequestService.class,
                UrlSettings.getServerUrl(context), context);
        shiftApiService.getEssResponse(weeklyRequestData.getRequestNo())
                .enqueue(new Callback<List<RSMAdvShiftAssignData>>() {
                    @Override
                    public void onResponse(Call<List<RSMAdvShiftAssignData>> call, Response<List<RSMAdvShiftAssignData>> response) {
                        try {
                            // A null or empty list leaves the recycler without an adapter. The
                            // error text has already been hidden by showWeeklyRequest.
                            if (!RemoteApi.handleResponse(context, response) && !CommonUtils.isCollectionEmpty(response.body())) {
                                showResponders(response.body());
                            }
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        } finally {
                            clearActivityTitle();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<RSMAdvShiftAssignData>> call, Throwable t) {
                        try {
                            AppLogger.warn(TAG, t.getMessage());
                            showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000148));
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        } finally {
                            clearActivityTitle();
                        }
                    }
                });
    }

    private List<RSMAdvShiftAssignData> responders;

    private void showResponders(List<RSMAdvShiftAssignData> data) {
        responders = data;
        RSMRespondersListPhoneAdapter adapter = new RSMRespondersListPhoneAdapter(context, data, this);
        respondersRecyclerView.setAdapter(adapter);
    }

    /**
     * Advertises the current shift. Any response that does not throw finishes the activity with
     * RESULT_OK, including one that handleResponse consumed or one with a blank message. A network
     * failure finishes with RESULT_CANCELED and posts a generic message.
     */
    public void advertiseShift() {
        try {
            requestActivityRefresh();
            ScheduleShiftApi scheduleShiftApi = RemoteApi.createService(ScheduleShiftApi.class,
                    UrlSettings.getServerUrl(context), context);
            scheduleShiftApi.advertiseShift(StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), shiftData.getShiftSeqNo()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // A null body throws here. The catch resets the title but leaves the
                            // activity open.
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                // Expects metaInfo.addedAdvertisedShiftRequest holding requestNo
                                // and requestType. A missing key throws into the catch below.
                                JsonObject metaInfo = response.body().get("metaInfo").getAsJsonObject();
                                JsonObject trans = metaInfo
                                        .get("addedAdvertisedShiftRequest").getAsJsonObject();
                                int requestNo = trans.get("requestNo").getAsInt();
                                String requestType = trans.get("requestType").getAsString();
                                Gson gsonL = new GsonBuilder().create();
                                // This local shadows the field. The event below carries the field
                                // (the shift as loaded) and this parsed object (the new advertised
                                // request).
                                RSMScheduleShiftsData shiftData = gsonL.fromJson(trans, RSMScheduleShiftsData.class);
                                shiftData.setRequestNo(requestNo);
                                shiftData.setEssRequestType(requestType);
                                EventBus.getDefault().post(new ShiftReassignedEvent(false, true, message, RSMShiftDetailsAdvertisePhoneFragment.this.shiftData, shiftData, false, false, false, true));
                            }
                        }
                        resetActivityTitle("");
                        // Throws if the fragment is already detached. The catch then only resets
                        // the title and logs.
                        Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    resetActivityTitle("");
                    AppLogger.warn(TAG, t.getMessage());
                    Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Withdraws the shift's existing request, using its expanded request type and request number.
     * Results and failures are handled the same way as in advertiseShift, but only a MessageEvent
     * is posted.
     */
    public void withdrawShiftRequest() {
        try {
            requestActivityRefresh();
            ScheduleShiftApi scheduleShiftApi = RemoteApi.createService(ScheduleShiftApi.class,
                    UrlSettings.getServerUrl(context), context);
            scheduleShiftApi.declineRequest(CommonUtils.expandShortCode(shiftData.getEssRequestType()), shiftData.getRequestNo()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        resetActivityTitle("");
                        Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    resetActivityTitle("");
                    AppLogger.warn(TAG, t.getMessage());
                    Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Requests still in flight can answer after this point.
        ButterKnife.unbind(this);
    }

    /**
     * Asks for confirmation before withdrawing. Only the positive button calls
     * withdrawShiftRequest, and both buttons dismiss.
     */
    @OnClick(R.id.btnDecline)
    public void onViewClicked() {
        AlertDialogHelper alertDialog = new AlertDialogHelper(getActivity());
        alertDialog.setTitle(getString(R.string.R_1000000000085));
        alertDialog.setMessage(getString(R.string.R_1000000000110));
        alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.R_1000000000139), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                RSMShiftDetailsAdvertisePhoneFragment.this.withdrawShiftRequest();
                alertDialog.dismiss();
            }
        });
        alertDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000107), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Handles only the advertise dialog built in onCreateView. The positive button advertises, and
     * neutral is ignored. The negative button returns to the first page when hosted in a pager,
     * otherwise it finishes with RESULT_CANCELED.
     */
    @Override
    public void onButtonClick(int which) {
        if (dialog == null) {
            return;
        }

        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                advertiseShift();
                dialog.dismiss();
                break;

            case Dialog.BUTTON_NEUTRAL:
                break;

            case Dialog.BUTTON_NEGATIVE:
                if (viewPager != null) {
                    // Dismiss before switching page, so the dialog does not stay over the page
                    // being shown.
                    dialog.dismiss();
                    viewPager.setCurrentItem(0);
                } else {
                    dialog.dismiss();
                    Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
                break;

            default:
        }
    }

    /**
     * Responders with status "D" get no action sheet. The sheet offers reassign, decline and a
     * cancel entry at indices 0, 1 and 3.
     */
    @Override
    public void onItemClick(final RSMAdvShiftAssignData data) {
        if ("D".equals(data.getStatus())) {
            return;
        }

        ActionSheet actionSheet = new ActionSheet(Objects.requireNonNull(getActivity())) {
            @Override
            public void addButtons(List<ActionSheetButton> buttons) {
                buttons.add(new ActionSheetButton(RSMShiftDetailsAdvertisePhoneFragment.this.context,
                        RSMShiftDetailsAdvertisePhoneFragment.this.getString(R.string.R_1000000000116),
                        0, true, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int index) {
                        reassignResponder(data);
                        dismiss();
                    }
                }));

                buttons.add(new ActionSheetButton(RSMShiftDetailsAdvertisePhoneFragment.this.context,
                        RSMShiftDetailsAdvertisePhoneFragment.this.getString(R.string.R_1000000000085),
                        1, true, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex) {
                        declineResponder(data);
                        dismiss();
                    }
                }));

                buttons.add(new ActionSheet.ActionSheetButton(RSMShiftDetailsAdvertisePhoneFragment.this.context,
                        RSMShiftDetailsAdvertisePhoneFragment.this.getString(R.string.R_1000000000107),
                        3, false, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex) {
                        dismiss();
                    }
                }));
            }
        };
        // Scrolls the list so the sheet anchors to the tapped item.
        actionSheet.scrollToItem(respondersRecyclerView, responders.indexOf(data));
    }

    /**
     * The indices come from the adapter's own actions: 1 reassigns and 2 declines. They are
     * separate from the ActionSheet indices above, and any other index is ignored.
     */
    @Override
    public void onActionSelected(RSMAdvShiftAssignData data, int index) {
        switch (index) {
            case 2:
                declineResponder(data);
                break;

            case 1:
                reassignResponder(data);
                break;

            default:
        }
    }

    /**
     * Declines one responder of the request. On a tablet, per R.bool.isTab, the event carries the
     * current shift. On a phone it carries none. The activity finishes with RESULT_OK after any
     * response.
     */
    private void declineResponder(final RSMAdvShiftAssignData data) {
        requestActivityRefresh();

        RequestService requestService = RemoteApi.createService(RequestService.class,
                UrlSettings.getServerUrl(context), context);
        requestService.declineEssResponse(data.getRequestNo(), data.getPersonId()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> jsonObjectCall, Response<JsonObject> jsonObjectResponse) {
                // A null body or a detached fragment throws into the catch below, which logs it
                // like the other callbacks.
                try {
                if (!RemoteApi.handleResponse(context, jsonObjectResponse)) {
                    String message = RemoteApi.extractMessage(context, jsonObjectResponse.body().toString());
                    if (!CommonUtils.isNullOrBlank(message)) {
                        if (getResources().getBoolean(R.bool.isTab)) {
                            EventBus.getDefault().post(new ShiftReassignedEvent(true, true, message,
                                    shiftData, null, false, false, false, true));
                        } else {
                            EventBus.getDefault().post(new ShiftReassignedEvent(true, false, message,
                                    null, null, false, false, false, true));
                        }
                    }
                }
                clearActivityTitle();
                Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
                getActivity().finish();
                } catch (Exception e) {
                    clearActivityTitle();
                    AppLogger.error(TAG, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> jsonObjectCall, Throwable t) {
                try {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                    Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }
        });
    }

    /**
     * Approves a responder, sending the responder's own notes with the request. The shape of the
     * reply read depends on the device and the login. On a tablet with an above-store login,
     * metaInfo.reassignShiftTxnStatus is the shift. On other tablets only a message is posted. On
     * a phone, the shift sits deeper, at metaInfo.reassignShiftTxnStatus.metaInfo.reassignedShift.
     */
    private void reassignResponder(final RSMAdvShiftAssignData data) {
        requestActivityRefresh();

        RSMRequestNotesPostData raw = new RSMRequestNotesPostData();
        raw.setNotes(data.getResponderNotes());

        RequestService requestService = RemoteApi.createService(RequestService.class,
                UrlSettings.getServerUrl(context), context);
        requestService.approveResponseOfRequest(CommonUtils.
                        expandShortCode(shiftData.getEssRequestType()), data.getRequestNo(),
                data.getPersonId(), raw).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> jsonObjectCall, Response<JsonObject> jsonObjectResponse) {
                try {
                if (!RemoteApi.handleResponse(context, jsonObjectResponse)) {
                    String message = RemoteApi.extractMessage(context, jsonObjectResponse.body().toString());
                    if (!CommonUtils.isNullOrBlank(message)) {
                        if (getResources().getBoolean(R.bool.isTab)) {
                            if (!CommonUtils.isNullOrBlank(message)) {
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                    JsonObject metaInfo = jsonObjectResponse.body().get("metaInfo").getAsJsonObject();
                                    JsonObject trans = metaInfo
                                            .get("reassignShiftTxnStatus").getAsJsonObject();
                                    Gson gsonL = new GsonBuilder().create();
                                    // Shadows the field. The event gets both the loaded shift and
                                    // the reassigned one.
                                    RSMScheduleShiftsData shiftData = gsonL.fromJson(trans, RSMScheduleShiftsData.class);
                                    EventBus.getDefault().post(new ShiftReassignedEvent(false, true, message,
                                            RSMShiftDetailsAdvertisePhoneFragment.this.shiftData, shiftData,
                                            false, false, false, true));
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                                }
                            }
                        } else {
                            JsonObject metaInfo = jsonObjectResponse.body().get("metaInfo").getAsJsonObject();
                            JsonObject trans = metaInfo
                                    .get("reassignShiftTxnStatus").getAsJsonObject();
                            JsonObject transData = trans.get("metaInfo").getAsJsonObject();
                            // This local JsonObject shadows the shiftData field. The field is
                            // still read below through the outer-class reference.
                            JsonObject shiftData = transData.get("reassignedShift").getAsJsonObject();
                            Gson gsonL = new GsonBuilder().create();
                            RSMScheduleShiftsData shift = gsonL.fromJson(shiftData, RSMScheduleShiftsData.class);
                            EventBus.getDefault().post(new ShiftReassignedEvent(false, true, message,
                                    RSMShiftDetailsAdvertisePhoneFragment.this.shiftData, shift,
                                    false, false, false, true));
                        }
                    }
                }
                clearActivityTitle();
                Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
                getActivity().finish();
                } catch (Exception e) {
                    clearActivityTitle();
                    AppLogger.error(TAG, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> jsonObjectCall, Throwable t) {
                try {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                    Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }
        });
    }
}
