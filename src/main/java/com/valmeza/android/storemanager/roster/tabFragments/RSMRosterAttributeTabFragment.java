/*
 * Shows, adds and edits one associate's attributes in a roster tab. onCreateView binds the views,
 * takes the associate from the activity's map by the "personId" argument or from saved state,
 * reads the authorization map, and posts loadAttributeMaps. That call fetches the attribute
 * definitions, then chains loadAssociateAttributes, which builds the adapter from both lists and
 * closes the edit popup. selectedIndex drives the popup: -2 closed, -1 adding, 0 or more editing
 * that row. selectAttribute sets it, and onViewClicked and saveAttribute read it. A save posts the
 * value, broadcasts the server's message on the event bus and reloads the list.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.adapters.AttributeAdapter;
import com.valmeza.android.storemanager.roster.model.RSMAssociateAttributeData;
import com.valmeza.android.storemanager.roster.model.RSMAttributeMapData;
import com.valmeza.android.storemanager.roster.model.RSMAttributePostObject;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMDropDownPopUp;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMRosterAttributeTabFragment extends PrintOptions
        implements RSMRosterTabFragment {

    /**
     * Tag passed to AppLogger and to the screen-view logging calls.
     */
    private static final String logTag = "$" + RSMRosterAttributeTabFragment.class.getSimpleName() + "$";

    @Bind(R.id.attributeRecycler)
    RecyclerView attributeRecycler;
    @Bind(R.id.errorTv)
    TextView errorTV;
    @Bind(R.id.header)
    LinearLayout header;

    //EditView Popup
    @Bind(R.id.editPopupHeaderTV)
    TextView editPopupHeaderTV;
    @Bind(R.id.attributeNameTV)
    TextView attributeNameTV;
    @Bind(R.id.attributeValueTV)
    TextView attributeValueTV;
    @Bind(R.id.editPopupLL)
    LinearLayout editPopupLL;
    @Bind(R.id.attributeValueEdt)
    EditText mAttributeValueEdt;

    /**
     * Set only by newInstance; used to enable or disable the activity's side add button.
     */
    private RSMRosterAssociateActivityInterface activityInterface;
    /**
     * Associate whose attributes are shown; replaced by setAssociate and restored from saved
     * state.
     */
    private RSMSchActiveUsersData associate;
    private AttributeAdapter adapter;
    /**
     * Attribute definitions from the server, in the same order as attributeNameOptions, so a
     * drop-down position indexes this list directly.
     */
    private List<RSMAttributeMapData> attributeMaps;
    /**
     * Current values for the associate; a non-negative selectedIndex is a position in this list.
     */
    private List<RSMAssociateAttributeData> associateAttributes;
    /**
     * One option per definition, with an empty key and the definition's description as text.
     */
    private List<ParcelableEntry> attributeNameOptions;
    /**
     * Position 0 holds "Y" and position 1 holds "N"; the value drop-down maps the chosen position
     * back to these codes.
     */
    private List<ParcelableEntry> valueOptions;
    /**
     * -2 means the popup is closed, -1 add mode, and 0 or more the row being edited.
     */
    private int selectedIndex = -2;
    /**
     * Pending attribute id and value for the next save; attributeValue is used only while the
     * value text view is visible.
     */
    private int attributeId;
    private String attributeValue;
    /**
     * Function codes mapped to flags; a value of "Y" grants the add or edit permission.
     */
    private Map<String,String> authorizationMap;
    public RSMRosterAttributeTabFragment() {
        // Required empty public constructor
    }

    /**
     * Builds and returns a separate fragment and does not change this one; the id and title go
     * into arguments that onCreateView reads back.
     */
    public RSMRosterAttributeTabFragment newInstance(
            RSMRosterAssociateActivityInterface activityInterface, int associateId, String tabTitle) {
        RSMRosterAttributeTabFragment fragment = new RSMRosterAttributeTabFragment();
        fragment.activityInterface = activityInterface;
        Bundle args = new Bundle();
        args.putInt("personId", associateId);
        args.putString("title", tabTitle);
        fragment.setArguments(args);
        fragment.setLabel(tabTitle);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding searches the inflated view, while the zoom wrapper is what the framework
        // receives.
        View view = layoutInflater.inflate(R.layout.rsm_roster_attribute_tab_layout, container, false);
        View scaledview = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            Bundle bundle = getArguments();
            associate = RSMRosterAssociateActivity.associatesById.get(bundle.getInt("personId"));
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(),"CONTEXT_AUTHORIZATION_FN_MAP");

            setLabel(bundle.getString("title"));
            // A saved associate takes precedence over the one looked up by id.
            if ((savedInstanceState != null) && (savedInstanceState.containsKey("associate"))) {
                associate = (RSMSchActiveUsersData) savedInstanceState.getSerializable("associate");
            }
            Handler handler = new Handler();
            // A delay of 0 still defers the load to a later message on this thread, after
            // onCreateView has returned the view.
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadAttributeMaps();
                }
            }, 0);
        } catch (Exception e) {
            // On any failure the wrapper is still returned, with whatever fields were bound by
            // then.
            AppLogger.error(logTag, e);
        }
        return scaledview;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(),getResources().getString(R.string.R_1000000003040),logTag);
    }

    /**
     * Hides the popup, fetches definitions, then chains the associate's values. valueOptions is
     * filled right after enqueue, so it is ready before any response arrives.
     */
    private void loadAttributeMaps() {
        try {
            editPopupLL.setVisibility(View.GONE);
            attributeRecycler.setLayoutManager(new LinearLayoutManager(context));
            Call<List<RSMAttributeMapData>> call =
                    RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context).getAttributeMap();
            // Paired with clearActivityTitle in both callbacks.
            requestActivityRefresh();
            call.enqueue(new Callback<List<RSMAttributeMapData>>() {
                @Override
                public void onResponse(Call<List<RSMAttributeMapData>> call,
                                       Response<List<RSMAttributeMapData>> response) {

                    // A false result from handleResponse is treated as success; otherwise nothing
                    // is stored.
                    if (!RemoteApi.handleResponse(context, response)) {
                        attributeMaps = response.body();
                        // The nested request answers in a later callback, so attributeNameOptions
                        // is filled by the time that callback builds the adapter.
                        loadAssociateAttributes();
                        attributeNameOptions = new ArrayList<>();
                        for (RSMAttributeMapData attributeMap : attributeMaps)
                            attributeNameOptions.add(new ParcelableEntry("", attributeMap.getDescription(), false));
                    }
                    clearActivityTitle();
                }
                @Override
                public void onFailure(Call<List<RSMAttributeMapData>> call, Throwable t) {
                    clearActivityTitle();
                }
            });
            valueOptions = new ArrayList<ParcelableEntry>();
            valueOptions.add(new ParcelableEntry("Y", getString(R.string.R_1000000000521), false));
            valueOptions.add(new ParcelableEntry("N", getString(R.string.R_1000000000718), false));
        } catch (Exception exception) {
            AppLogger.error(logTag, exception);
        }
    }

    /**
     * Needs attributeMaps already set, because the adapter takes both lists; setAssociate checks
     * this before calling.
     */
    private void loadAssociateAttributes() {
        try {
            Call<List<RSMAssociateAttributeData>> call =
                    RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context).getAssociateAttributeValues(associate.getPersonId());
            requestActivityRefresh();
            call.enqueue(new Callback<List<RSMAssociateAttributeData>>() {
                @Override
                public void onResponse(Call<List<RSMAssociateAttributeData>> call,
                                       Response<List<RSMAssociateAttributeData>> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            associateAttributes = response.body();
                            // A new adapter replaces the previous one on every load, including
                            // after each save.
                            adapter = new AttributeAdapter(attributeMaps, associateAttributes, RSMRosterAttributeTabFragment.this);
                            attributeRecycler.setAdapter(adapter);
                            // Closes the popup and collapses rows, so a reload after saving ends
                            // with nothing selected.
                            selectAttribute(-2);
                            // An empty list hides the header and list and shows errorTV instead.
                            if (associateAttributes.size() == 0) {
                                header.setVisibility(View.GONE);
                                attributeRecycler.setVisibility(View.GONE);
                                errorTV.setVisibility(View.VISIBLE);
                            } else {
                                errorTV.setVisibility(View.GONE);
                                header.setVisibility(View.VISIBLE);
                                attributeRecycler.setVisibility(View.VISIBLE);
                            }
                        }
                        resetActivityTitle("");
                    } catch (Exception e){
                        AppLogger.error(logTag, e);
                    }
                }
                @Override
                public void onFailure(Call<List<RSMAssociateAttributeData>> call, Throwable t) {
                    resetActivityTitle("");
                }
            });
        } catch (Exception exception) {
            clearActivityTitle();
            AppLogger.error(logTag, exception);
        }
    }

    /**
     * Called from here and by the adapter, which holds this fragment. It opens the popup for
     * editing row index, opens it for adding when index is -1, and closes it otherwise.
     */
    public void selectAttribute(int index) {
        try {
            selectedIndex = index;
            // Editing needs the edit permission set to "Y". Without it, for example index 3,
            // control falls through to the last branch and closes the popup.
            if (index >= 0 && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_EDIT_ATTRIBUTE)))) {
                // The side add button stays disabled while the popup is open; close and save
                // re-enable it.
                activityInterface.enableSideAddBtn(false);
                editPopupLL.setVisibility(View.VISIBLE);
                editPopupHeaderTV.setText(R.string.R_1000000000847);

                RSMAssociateAttributeData attribute = associateAttributes.get(index);
                // Finds the matching definition for the name and attributeId; if several match,
                // the last one wins.
                for (RSMAttributeMapData map : attributeMaps) {
                    if (map.getAttributeId() == associateAttributes.get(index).getAttributeId()) {
                        attributeNameTV.setText(map.getDescription());
                        attributeId = map.getAttributeId();
                    }
                }

                // Removing the spinner background marks the name as fixed; the name drop-down
                // opens only when selectedIndex is -1.
                attributeNameTV.setBackground(null);
                attributeValueTV.setText(attribute.getAttributeValue().equals("Y") ? getString(R.string.R_1000000000521) : getString(R.string.R_1000000000718));
                // "Y" and "N" values show in the text view, which opens a drop-down. Any other
                // value, for example "42", goes into the edit text.
                if ("Y".equals(attribute.getAttributeValue()) || "N".equals(attribute.getAttributeValue())) {
                    mAttributeValueEdt.setVisibility(View.GONE);
                    attributeValueTV.setVisibility(View.VISIBLE);
                    attributeValueTV.setText("Y".equals(attribute.getAttributeValue()) ?
                            getString(R.string.R_1000000000521) : getString(R.string.R_1000000000718));
                } else {
                    attributeValueTV.setVisibility(View.GONE);
                    mAttributeValueEdt.setVisibility(View.VISIBLE);
                    mAttributeValueEdt.setEnabled(true);
                    mAttributeValueEdt.setText(attribute.getAttributeValue());
                }
                // Seeds the value that a save sends while the text view is visible.
                attributeValue = attribute.getAttributeValue();

            } else if (index == -1){
                activityInterface.enableSideAddBtn(false);
                editPopupLL.setVisibility(View.VISIBLE);
                editPopupHeaderTV.setText(R.string.R_1000000000796);
                attributeNameTV.setText("");
                attributeValueTV.setText("");
                mAttributeValueEdt.setText("");
                attributeNameTV.setBackground(ContextCompat.getDrawable(context,R.drawable.spinner_background));
                // Visibility is not reset here, so which input shows depends on the previous
                // selection until a definition is picked.
                if(attributeValueTV.getVisibility() == View.VISIBLE) {
                    attributeValueTV.setClickable(true);
                }else{
                    mAttributeValueEdt.setClickable(true);
                    mAttributeValueEdt.setFocusable(true);
                    mAttributeValueEdt.setEnabled(true);
                    showKeyboard();
                }
            } else {
                // Covers -2 and an edit attempt without permission.
                editPopupLL.setVisibility(View.GONE);
                adapter.collapseExpanded();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Builds the post object from the current mode. Add sends person, attribute and value; edit
     * also copies the row's dates.
     */
    private void saveAttribute() {
        try {
            RSMAttributePostObject attributePostObject = new RSMAttributePostObject();
            if(selectedIndex == -1) {
                attributePostObject.setPersonId(associate.getPersonId());
                attributePostObject.setAttributeId(attributeId);
                // The visible widget picks the value source: the text view uses attributeValue
                // ("Y" or "N"), the edit text uses the typed text.
                if(attributeValueTV.getVisibility() == View.VISIBLE) {
                    attributePostObject.setAttributeValue(attributeValue);
                }else{
                    attributePostObject.setAttributeValue(mAttributeValueEdt.getText().toString());
                }
            }else if (selectedIndex >= 0) {
                attributePostObject.setPersonId(associate.getPersonId());
                attributePostObject.setAttributeId(attributeId);
                if(attributeValueTV.getVisibility() == View.VISIBLE) {
                    attributePostObject.setAttributeValue(attributeValue);
                }else{
                    attributePostObject.setAttributeValue(mAttributeValueEdt.getText().toString());
                }
                // Editing keeps the existing row's effective and end dates; adding leaves them
                // unset.
                attributePostObject.setEffDate(associateAttributes.get(selectedIndex).getEffDate());
                attributePostObject.setEndDate(associateAttributes.get(selectedIndex).getEndDate());
            }
            Call<JsonObject> call =
                    RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context).updateAttributeValue(attributePostObject);
            requestActivityRefresh();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        // The message is pulled from the response body's JSON text and broadcast
                        // on the default event bus.
                        String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        EventBus.getDefault().post(new MessageEvent(true, message,true));
                        // The reload refreshes the list and closes the popup through
                        // selectAttribute(-2).
                        loadAssociateAttributes();
                    }
                    clearActivityTitle();
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On failure the popup is left as it is, so the user can retry.
                    resetActivityTitle("");
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
        } catch (Exception exception) {
            clearActivityTitle();
            AppLogger.error(logTag, exception);
        }
    }

    @Override
    public void setInterface(RSMRosterAssociateActivityInterface reference) {

    }

    /**
     * Reloads only when a different associate object arrives and the definitions are already
     * loaded. Otherwise the first load in loadAttributeMaps picks up the new associate.
     */
    @Override
    public void setAssociate(RSMSchActiveUsersData rsmSchActiveUsersData, Context context) {
        try {
            if (associate != rsmSchActiveUsersData) {
                associate = rsmSchActiveUsersData;
                if (attributeMaps != null) {
                    loadAssociateAttributes();
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Logs a screen view for "edit" or "add". Any button id then switches to add mode unless the
     * popup is already in it.
     */
    @Override
    public void sideBtnClick(String btnId) {
        if(btnId.equals("edit")){
            CommonUtils.logScreenView(getActivity(),getResources().getString(R.string.R_1000000003049),logTag);
        }
        if(btnId.equals("add")){
            CommonUtils.logScreenView(getActivity(),getResources().getString(R.string.R_1000000003058),logTag);
        }
        if(selectedIndex != -1) selectAttribute(-1);
    }

    /**
     * For an inactive associate both side buttons are disabled, and a blank status leaves them
     * unchanged. Otherwise add follows the add permission, and edit is disabled because rows are
     * edited from the list.
     */
    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface activityInterface,Context context){
        if(!UrlSettings.isBlankString(associate.getEmpStatus())) {
            if ("INACTIVE".equals(associate.getEmpStatus())) {
                activityInterface.enableSideAddBtn(false);
                activityInterface.enableSideEditBtn(false);
            }else {
                // The map may still be null if the tab is selected before onCreateView has read
                // it.
                if(authorizationMap == null)
                    authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(),"CONTEXT_AUTHORIZATION_FN_MAP");
                activityInterface.enableSideAddBtn((!CommonUtils.isMapEmpty(authorizationMap)) &&
                         "Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_ADD_ATTRIBUTE))));
                activityInterface.enableSideEditBtn(false);
            }
        }
    }

    @OnClick({R.id.clearBtn, R.id.saveBtn, R.id.closeBtn, R.id.attributeNameTV, R.id.attributeValueTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clearBtn:
                // Clear resets the name and value only in add mode; the edit text keeps its
                // content.
                if(selectedIndex == -1) {
                    attributeNameTV.setText("");
                    attributeValueTV.setText("");
                }
                break;
            case R.id.saveBtn:
                // Saving needs a chosen name; with none, an alert opens instead.
                if(!UrlSettings.isBlankString(attributeNameTV.getText().toString())){
                    saveAttribute();
                    // The add button is re-enabled as soon as the request is sent; the popup
                    // closes when the reload finishes.
                    activityInterface.enableSideAddBtn(true);
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.R_1000000000761);
                    builder.setMessage(R.string.R_1000000000799);
                    builder.setPositiveButton(R.string.R_1000000000527,null);
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
            case R.id.closeBtn:
                // Close re-enables the add button and hides the popup.
                activityInterface.enableSideAddBtn(true);
                selectAttribute(-2);
                break;
            case R.id.attributeNameTV:
                // The definition drop-down opens only in add mode.
                if (selectedIndex == -1)
                    new RSMDropDownPopUp(context, attributeNameTV,"", attributeNameOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                        @Override
                        public void onReasonSelected(int position, String reason) {
                            // The position indexes attributeMaps, because the options were built
                            // from it in the same order.
                            RSMAttributeMapData attributes = attributeMaps.get(position);
                            attributeNameTV.setText(attributes.getDescription());
                            attributeId = attributes.getAttributeId();
                            attributeValue = attributes.getDefaultValue();
                            // The data type sets the input: "Y" uses the value text view, "T" a
                            // text keyboard and "N" a number keyboard. Other types keep the
                            // previous widget but still update attributeId and attributeValue.
                            switch (attributes.getDataType()) {
                                case "Y":
                                    attributeValueTV.setVisibility(View.VISIBLE);
                                    mAttributeValueEdt.setVisibility(View.GONE);
                                    attributeValue = attributes.getDefaultValue();
                                    attributeValueTV.setText("Y".equals(attributeValue)?
                                            getString(R.string.R_1000000000521) : getString(R.string.R_1000000000718));
                                    // The value drop-down is enabled only if the default is "Y" or
                                    // "N"; any other default leaves the text view unclickable.
                                    if("Y".equals(attributeValue) || "N".equals(attributeValue)){
                                        attributeValueTV.setClickable(true);
                                        attributeValueTV.setFocusable(true);
                                    }else{
                                        attributeValueTV.setClickable(false);
                                        attributeValueTV.setFocusable(false);
                                    }
                                    break;
                                case "T":
                                    attributeValueTV.setVisibility(View.GONE);
                                    mAttributeValueEdt.setVisibility(View.VISIBLE);
                                    attributeValue = attributes.getDefaultValue();
                                    mAttributeValueEdt.setText(attributeValue);
                                    mAttributeValueEdt.setClickable(true);
                                    mAttributeValueEdt.setFocusable(true);
                                    mAttributeValueEdt.setInputType(InputType.TYPE_CLASS_TEXT);
                                    // Puts the cursor after the prefilled default.
                                    mAttributeValueEdt.setSelection(mAttributeValueEdt.getText().length());
                                    break;
                                case "N":
                                    attributeValueTV.setVisibility(View.GONE);
                                    mAttributeValueEdt.setVisibility(View.VISIBLE);
                                    attributeValue = attributes.getDefaultValue();
                                    mAttributeValueEdt.setText(attributeValue);
                                    mAttributeValueEdt.setClickable(true);
                                    mAttributeValueEdt.setFocusable(true);
                                    mAttributeValueEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    mAttributeValueEdt.setSelection(mAttributeValueEdt.getText().length());
                                    break;
                                case "A":
                                case "E":
                                case "L":
                                case "M":
                                case "U":
                                case "S":
                                case "D":
                                default:
                                    break;
                            }
                        }
                        });
                    break;

            case R.id.attributeValueTV:
                // Opens in add or edit mode, but only while the text view is clickable.
                if(selectedIndex >= -1 && attributeValueTV.isClickable())
                    new RSMDropDownPopUp(context, attributeValueTV,"", valueOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                        @Override
                        public void onReasonSelected(int position, String reason) {
                            // Position 0 maps to "Y" and any other position to "N", matching the
                            // order of valueOptions.
                            attributeValueTV.setText(position == 0 ? getString(R.string.R_1000000000521) : getString(R.string.R_1000000000718));
                            attributeValue = position == 0 ? "Y" : "N";
                        }
                    });
                break;
            default:
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreateView can restore the same associate when the view is recreated.
        outState.putSerializable("associate", associate);
    }
}
