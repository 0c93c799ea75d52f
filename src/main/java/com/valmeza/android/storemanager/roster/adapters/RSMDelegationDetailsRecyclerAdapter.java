/*
 * Shows a delegation's delegatee rows in a RecyclerView and lets the user edit each row in place.
 * The constructor takes the delegation, lookup maps for functions, units and profile names, and
 * the logged-in user's role profiles from the stored login context. Each ViewHolder sets its click
 * handlers once and finds its row through getAdapterPosition at event time. The handlers open
 * DropDownSearchPopup pickers and write the chosen id straight into the row's item. Delegatee
 * choices come from a server call in loadDelegateeOptions, which picks the endpoint by delegatee
 * type and shows the progress dialog until a response or failure arrives.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DropDownSearchPopup;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMActiveDelegationFunctionData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationDetailsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.switchstore.model.RSMUserRoleProfileMappingData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMDelegationDetailsRecyclerAdapter extends RecyclerView.Adapter<RSMDelegationDetailsRecyclerAdapter.ViewHolder> {
    /**
     * Rows shown by the adapter, taken from the delegation's getDelegateeDetails. Picker
     * selections and toggle changes are written into these objects.
     */
    public List<RSMDelegationDetailsData> items;
    /**
     * Tag made of the class's simple name between '$' signs, used when a delegatee request fails.
     */
    private static final String logTag = "$" + RSMDelegationDetailsRecyclerAdapter.class.getSimpleName() + "$";
    private Context context;

    /**
     * Created lazily by showProgress and reset to null by hideProgress, so the next showProgress
     * builds a new dialog.
     */
    public Dialog progressDialog;

    /**
     * Role profiles of the logged-in user. They turn "O" delegatee ids into names and limit which
     * eligible profiles are offered.
     */
    private List<RSMUserRoleProfileMappingData> roleProfiles;

    /**
     * Unit picker entries, built once from units in the constructor and reused by every row's unit
     * picker.
     */
    private List<ParcelableEntry> unitOptions;

    private RSMDelegationData delegation;

    private Map<String, String> units;

    /**
     * Function id mapped to function data. It supplies the description shown for a row and the
     * entries of the function picker.
     */
    private Map<String, RSMActiveDelegationFunctionData> functions;

    private RemoveListener listener;

    /**
     * Delegatee id mapped to a display name, used only for "P" rows.
     */
    private HashMap<String, String> profileNames;

    /**
     * Sent with both eligibility requests together with the unit id and the delegation dates.
     */
    private int storeNumber;

    /**
     * The adapter removes nothing itself. It passes the clicked item and its adapter position, and
     * the implementer changes the list and notifies the adapter.
     */
    public interface RemoveListener {
        void onRemove(RSMDelegationDetailsData deletedItem, int position);
    }

    /**
     * delegationData is dereferenced at once, so it must not be null. unitOptions is built from
     * units here, so entries put into the map later do not reach the unit picker.
     */
    public RSMDelegationDetailsRecyclerAdapter(Context context, int storeNumber, RSMDelegationData delegationData, HashMap<String, String> profileNames, Map<String, RSMActiveDelegationFunctionData> functions, Map<String, String> units, RemoveListener listener) {
        this.context = context;
        this.listener = listener;
        this.functions = functions;
        this.profileNames = profileNames;
        delegation = delegationData;
        items = delegationData.getDelegateeDetails();
        this.units = units;
        unitOptions = buildOptions(units);
        this.storeNumber = storeNumber;

        // Role profiles of the logged-in user, read from the stored login context.
        TempDataStore tempDataStore = TempDataStore.getInstance();
        // The TypeToken asks for a String, so the stored login context comes back as raw JSON,
        // which parseUserRoleProfiles then turns into role profiles.
        Type type = new TypeToken<String>() {
        }.getType();
        String loginResponse = tempDataStore.getObject(type, "LOGIN_CONTEXT_DATA");
        roleProfiles = StoreManagerJsonUtils.parseUserRoleProfiles(loginResponse);
    }

    /**
     * Builds one title-less, transparent, non-dimming dialog that cannot be cancelled, reuses it
     * while it exists, and shows it only if it is not already showing. Any exception is printed
     * and swallowed, so the caller continues either way.
     */
    public void showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = new Dialog(context);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                progressDialog.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                progressDialog.setContentView(R.layout.rsm_progress_dialog);
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing())
                progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgress() {
        try {
            // A dialog that exists but is not showing is kept as is. Only a showing dialog is
            // dismissed and then dropped.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes one entry per map key, with the key as title and the value as subtitle, in the map's
     * own iteration order. For example, {"10": "Bakery"} gives ("10", "Bakery"). A map that
     * UrlSettings.isEmptyMap reports as empty gives an empty list.
     */
    private List<ParcelableEntry> buildOptions(Map<String, String> list) {
        List<ParcelableEntry> result = new ArrayList<>();


        if (!UrlSettings.isEmptyMap(list)) {
            for (String key : list.keySet()) {
                result.add(new ParcelableEntry(key, list.get(key), false));
            }
        }
        return result;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roster_delegation_details_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Fills the row's widgets from the item at this position. Function and unit text are
        // written only when their lookup maps are non-empty.
        RSMDelegationDetailsData model = items.get(position);
        if (!RfxCollectionUtils.isEmpty(functions)) {
            // A function the store no longer offers is not in the map and is shown by its id.
            if (!UrlSettings.isBlankString(model.getFunctionId()))
                holder.etFunction.setText(functions.containsKey(model.getFunctionId()) ? functions.get(model.getFunctionId()).getDescription() : model.getFunctionId());
            else
                holder.etFunction.setText("");
        }
        // The unit's text is units.get(unitId). An id not in the map passes null, which a TextView
        // shows as empty text.
        if (!RfxCollectionUtils.isEmpty(units)) {
            if (!UrlSettings.isBlankString(model.getUnitId()))
                holder.etUnitId.setText(units.get(model.getUnitId()));
            else
                holder.etUnitId.setText("");
        }
        // setChecked can fire the toggle's listener set in ViewHolder. That listener writes the
        // same value back to this row's item.
        holder.delegateToggle.setChecked(model.isDelegate());

        // The codes "P" and "O" get the same two labels that the type picker offers. Any other
        // non-blank code leaves the field unchanged.
        if(!UrlSettings.isBlankString(model.getDelegateeType())){
            switch (model.getDelegateeType()){
                case "P":
                    holder.etNameProfile.setText(context.getString(R.string.R_1000000000231));
                    break;

                case "O":
                    holder.etNameProfile.setText(context.getString(R.string.R_1000000000021));
                    break;

            }
        }else
        {
            holder.etNameProfile.setText("");
        }

        if (!UrlSettings.isBlankString(model.getDelegateeId())) {
            // "P" ids are named from profileNames. If that map is empty or the name is blank, the
            // field is not written.
            if ("P".equals(model.getDelegateeType())) {
                if (!UrlSettings.isEmptyMap(profileNames)) {
                    String profileName = profileNames.get(model.getDelegateeId());
                    if (!UrlSettings.isBlankString(profileName))
                        holder.etDelegatedTo.setText(profileName);
                }
            } else if ("O".equals(model.getDelegateeType())) {
                // Every role profile is checked. If several share the id, the last match's name
                // stays in the field.
                for (RSMUserRoleProfileMappingData profile : roleProfiles) {
                    if (profile.getProfileId().equals(model.getDelegateeId())) {
                        holder.etDelegatedTo.setText(profile.getProfileName());
                    }
                }
            }
        }
        else
        {
            holder.etDelegatedTo.setText("");
        }
        // The toggle is set again after the text fields are filled.
        holder.delegateToggle.setChecked(model.isDelegate());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Non-static so its handlers can use the adapter's items, maps, context and listener. Handlers
     * are attached once per holder and look up the row at event time, so they follow the holder
     * when it is bound to another position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.etFunction)
        EditText etFunction;

        @Bind(R.id.delegateToggle)
        ToggleButton delegateToggle;

        @Bind(R.id.etUnitId)
        EditText etUnitId;

        @Bind(R.id.etNameProfile)
        EditText etNameProfile;

        @Bind(R.id.etDelegatedTo)
        EditText etDelegatedTo;

        @Bind(R.id.ivRemoveItem)
        ImageView ivRemoveItem;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ivRemoveItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is not currently tied to a row, for example
                    // while it is being removed, so the click is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onRemove(items.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });

            etFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picker entries are rebuilt from functions on each click, with the function
                    // id as title and the description as subtitle. Choosing one shows the
                    // description and stores the id on the item.
                    List<ParcelableEntry> result = new ArrayList<>();

                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.scrollToPositionWithOffset(getAdapterPosition(), 0);

                    if (!UrlSettings.isEmptyMap(functions)) {
                        for (String key : functions.keySet()) {
                            result.add(new ParcelableEntry(functions.get(key).getFunctionId(), functions.get(key).getDescription(), false));
                        }

                        new DropDownSearchPopup(context, etFunction, result, new DropDownSearchPopup.ItemSelectionListener() {
                            @Override
                            public void onItemSelected(ParcelableEntry item) {
                                etFunction.setText(item.getSubtitle());
                                items.get(getAdapterPosition()).setFunctionId(item.getTitle());
                            }
                        });
                    } else {
                        // With no functions there is a single "none" entry and no selection
                        // listener, so nothing can be written back to the item.
                        result.add(new ParcelableEntry("none", context.getString(R.string.R_1000000000058), true));
                        new DropDownSearchPopup(context, etFunction, result, null);
                    }
                }
            });

            delegateToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stores the toggle's checked state on the item at the holder's current
                    // position.
                    items.get(getAdapterPosition()).setDelegate(isChecked);
                }
            });

            etUnitId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared unitOptions list is used. The title of the chosen entry becomes
                    // the item's unitId, and its subtitle becomes the shown text.
                    new DropDownSearchPopup(context, etUnitId, unitOptions, new DropDownSearchPopup.ItemSelectionListener() {
                        @Override
                        public void onItemSelected(ParcelableEntry item) {
                            etUnitId.setText(item.getSubtitle());
                            items.get(getAdapterPosition()).setUnitId(item.getTitle());
                        }
                    });
                }
            });

            // Built once per holder: the two delegatee type codes with the same labels that
            // onBindViewHolder shows.
            final List<ParcelableEntry> profileTypes = new ArrayList<>();
            profileTypes.add(new ParcelableEntry("P",context.getString(R.string.R_1000000000231), false));
            profileTypes.add(new ParcelableEntry("O", context.getString(R.string.R_1000000000021), false));

            etNameProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DropDownSearchPopup(context, etNameProfile, profileTypes, new DropDownSearchPopup.ItemSelectionListener() {
                        @Override
                        public void onItemSelected(ParcelableEntry item) {
                            // Changing the type clears both the shown delegatee and the item's
                            // delegateeId. This keeps an id chosen from the other type's list from
                            // staying on the item.
                            if (!CommonUtils.isNullOrBlank(etDelegatedTo.getText().toString())) {
                                etDelegatedTo.setText("");
                            }
                            etNameProfile.setText(item.getSubtitle());
                            items.get(getAdapterPosition()).setDelegateeId(null);
                            items.get(getAdapterPosition()).setDelegateeType(item.getTitle());
                        }
                    });
                }
            });

            etDelegatedTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The request needs a unit id, and the type picks the endpoint, so a click
                    // does nothing until both are set.
                    if (!UrlSettings.isBlankString(items.get(getAdapterPosition()).getDelegateeType()) && !UrlSettings.isBlankString(items.get(getAdapterPosition()).getUnitId())) {
                        loadDelegateeOptions(items.get(getAdapterPosition()).getDelegateeType(), items.get(getAdapterPosition()).getUnitId(), etDelegatedTo, getAdapterPosition());
                    }
                }
            });
        }


    }

    /**
     * Shows progress, then enqueues an asynchronous request based on type. The request carries the
     * unit, the store number, and the delegation's effective and end dates, each converted with
     * String.valueOf. position is the adapter position at the time of the click, and it is the
     * item that a selection updates. An unknown type only hides the progress again.
     */
    private void loadDelegateeOptions(String type, String unitId, final EditText target, final int position) {
        showProgress();
        final List<ParcelableEntry> options = new ArrayList<>();
        // A new service is created on each call, against the server URL currently in settings.
        StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String currentDate = fmt.format(new Date());

        switch (type) {
            case "P":
                api.getEligibleAssociatesByDate(unitId, storeNumber, String.valueOf(delegation.getEffectiveDate()), String.valueOf(delegation.getEndDate())).enqueue(new Callback<List<RSMSchActiveUsersData>>() {
                    @Override
                    public void onResponse(Call<List<RSMSchActiveUsersData>> call, Response<List<RSMSchActiveUsersData>> response) {
                        // If RemoteApi.handleResponse returns true, no popup is shown. Progress is
                        // hidden below in both cases.
                        if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                            if (!UrlSettings.isEmptyCollection(response.body())) {
                                for (RSMSchActiveUsersData item : response.body()) {
                                    // Each eligible associate becomes an entry with the employee
                                    // id as title and the display name as subtitle.
                                    options.add(new ParcelableEntry(item.getEmployeeId(), item.getDisplayName(), false));
                                }
                                new DropDownSearchPopup(context, target, options, new DropDownSearchPopup.ItemSelectionListener() {
                                    @Override
                                    public void onItemSelected(ParcelableEntry item) {
                                        target.setText(item.getSubtitle());
                                        items.get(position).setDelegateeId(item.getTitle());
                                    }
                                });
                            } else {
                                // For an empty result, a single "none" entry is shown without a
                                // selection listener.
                                options.add(new ParcelableEntry("none", context.getResources().getString(R.string.R_1000000000058), true));
                                new DropDownSearchPopup(context, target, options, null);
                            }
                        }

                        hideProgress();
                    }

                    @Override
                    public void onFailure(Call<List<RSMSchActiveUsersData>> call, Throwable t) {
                        AppLogger.warn(logTag, t.getMessage());
                        hideProgress();
                    }
                });
                break;

            case "O":
                // The "O" response is a list of profile ids, not named records.
                api.getEligibleProfilesByDate(unitId, storeNumber, String.valueOf(delegation.getEffectiveDate()), String.valueOf(delegation.getEndDate())).enqueue(new Callback<List<String>>() {
                    @Override
                    public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                        if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                            if (!UrlSettings.isEmptyCollection(response.body())) {
                                // Only ids found among the user's role profiles are kept, each at
                                // most once, and they are named by the profile. For example, a
                                // response ["A", "B", "A"] with only A among the role profiles
                                // gives the single entry (A, A's name).
                                for (String item : response.body()) {

                                    for (RSMUserRoleProfileMappingData profile : roleProfiles) {
                                        if (profile.getProfileId().equals(item)) {

                                            boolean alreadyAdded = false;
                                            for (ParcelableEntry option : options) {
                                                if (option.getTitle().equals(profile.getProfileId())) {
                                                    alreadyAdded = true;
                                                    break;
                                                }
                                            }
                                            if (!alreadyAdded) {
                                                options.add(new ParcelableEntry(item, profile.getProfileName(), false));
                                            }
                                        }
                                    }
                                }
                                new DropDownSearchPopup(context, target, options, new DropDownSearchPopup.ItemSelectionListener() {
                                    @Override
                                    public void onItemSelected(ParcelableEntry item) {
                                        target.setText(item.getSubtitle());
                                        items.get(position).setDelegateeId(item.getTitle());
                                    }
                                });
                            } else {
                                options.add(new ParcelableEntry("none", context.getResources().getString(R.string.R_1000000000058), true));
                                new DropDownSearchPopup(context, target, options, null);
                            }
                        }

                        hideProgress();
                    }

                    @Override
                    public void onFailure(Call<List<String>> call, Throwable t) {
                        AppLogger.warn(logTag, t.getMessage());
                        hideProgress();
                    }
                });
                break;

            // Hides the progress shown at the start, because no callback will arrive to close it.
            default:
                hideProgress();
                break;
        }
    }
}
