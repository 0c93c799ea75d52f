/*
 * Shows a searchable single-choice list whose contents depend on the TITLE extra, and returns the
 * tapped entry to the caller as an activity result. onCreate picks the source for the screen:
 * fixed values, lists kept in TempDataStore, bundle extras, or week dates from loadWeekDates. It
 * hands a copy to one of two adapters, RSMSearchAdapter for plain strings or RSMSearchCityAdapter
 * for code records. Typing calls onTextChanged, which refills that copy from the full list in
 * codeOptions or stringOptions. Both adapters mark the row matching TempDataStore's
 * SELECTED_CODE_VALUE; a row tap stores the new value there, sets the result and finishes.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.roster.model.RSMAttributeMapData;
import com.valmeza.android.storemanager.roster.phone.model.RSMCodeSetIdData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the search field's TextWatcher; only onTextChanged does any work, and the
 * other two callbacks are empty.
 */
public class RSMSearchActivity extends RSMSuperActivity implements TextWatcher {
    /**
     * The bound view fields are package-visible so the binder in this package can assign them;
     * ButterKnife.unbind in onBackPressed sets them back to null.
     */
    @Bind(R.id.associateList)
    RecyclerView mAssociateList;
    @Bind(R.id.ib_back_btn)
    ImageButton mBackBtn;
    @Bind(R.id.edt_associate_search)
    EditText mSearchAssociate;
    @Bind(R.id.search_title)
    TextView mPageTitle;
    @Bind(R.id.tableRow)
    TableRow mTableRow;
    @Bind(R.id.searchClearBtn)
    ImageButton mSearchClearBtn;
    private String title;
    private RSMSearchCityAdapter codeAdapter;
    private RSMSearchAdapter stringAdapter;
    /**
     * Full code list that filtering reads from. It starts as an empty list, so onTextChanged skips
     * the code branch on screens that never fill it.
     */
    private List<RSMCodeSetIdData> codeOptions = new ArrayList<>();
    private List<String> stringOptions;
    /**
     * The filtered lists are the same objects handed to the adapters. onTextChanged clears and
     * refills them in place, so once an adapter holds one it must not be swapped for a new list.
     */
    private List<RSMCodeSetIdData> filteredCodeOptions;
    private List<String> filteredStringOptions;
    private static final String TAG = "$" + RSMSearchActivity.class.getSimpleName() + "$";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged by the catch below and swallowed, leaving the
        // screen with whatever was set up before the failure.
        try {
            setContentView(R.layout.associate_search_activity);
            ButterKnife.bind(this);
            mSearchAssociate.addTextChangedListener(this);
            // With no extras or no TITLE entry, title stays null; switching on a null String
            // throws, the catch logs it, and no adapter is set.
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                title = bundle.getString("TITLE");
            }
            mAssociateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mAssociateList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            // Each case sets the page title and wires one adapter. A TITLE value that matches no
            // case leaves the list without an adapter.
            switch (title) {
                case "MaxWorkingDays":
                    mPageTitle.setText(getResources().getString(R.string.R_1000000000793));
                    // The table row is hidden for the MaxWorkingDays, StatusType, Type and
                    // AttributeValue screens and left visible elsewhere.
                    mTableRow.setVisibility(View.GONE);
                    List<String> strings = new ArrayList<>();
                    strings.add("1");
                    strings.add("2");
                    strings.add("3");
                    strings.add("4");
                    strings.add("5");
                    strings.add("6");
                    strings.add("7");
                    // Working-day counts one through seven as plain strings; only the display copy
                    // is assigned here.
                    filteredStringOptions = new ArrayList<>(strings);
                    stringAdapter = new RSMSearchAdapter(filteredStringOptions);
                    mAssociateList.setAdapter(stringAdapter);
                    break;
                case "StatusType":
                    mPageTitle.setText(getResources().getString(R.string.R_1000000000822));
                    mTableRow.setVisibility(View.GONE);
                    List<RSMCodeSetIdData> statusCodes = new ArrayList<>();
                    // Two fixed records built with the values P and T and localized descriptions.
                    statusCodes.add(new RSMCodeSetIdData("P", "P", getResources().getString(R.string.R_1000000000409), 0, "", false));
                    statusCodes.add(new RSMCodeSetIdData("T", "T", getResources().getString(R.string.R_1000000000410), 0, "", false));
                    filteredCodeOptions = new ArrayList<>(statusCodes);
                    codeAdapter = new RSMSearchCityAdapter(filteredCodeOptions);
                    mAssociateList.setAdapter(codeAdapter);
                    break;
                case "Type":
                    mPageTitle.setText(getResources().getString(R.string.R_1000000000079));
                    mTableRow.setVisibility(View.GONE);
                    // The unchecked cast relies on the list stored under ROSTER_EMP_TYPE_LIST; the
                    // TypeToken passes the generic List element type to the store's getObject.
                    codeOptions = (List<RSMCodeSetIdData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMCodeSetIdData>>() {
                    }.getType(), "ROSTER_EMP_TYPE_LIST");
                    filteredCodeOptions = new ArrayList<>(codeOptions);
                    codeAdapter = new RSMSearchCityAdapter(filteredCodeOptions);
                    mAssociateList.setAdapter(codeAdapter);
                    break;
                case "ReleaseReasons":
                    mPageTitle.setText(getResources().getString(R.string.R_1000000000035));
                    codeOptions = (List<RSMCodeSetIdData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMCodeSetIdData>>() {
                    }.getType(), "ROSTER_REASON_LIST");
                    filteredCodeOptions = new ArrayList<>(codeOptions);
                    codeAdapter = new RSMSearchCityAdapter(filteredCodeOptions);
                    mAssociateList.setAdapter(codeAdapter);
                    break;
                case "Language":
                    mPageTitle.setText(getResources().getString(R.string.R_1000000000728));
                    codeOptions = (List<RSMCodeSetIdData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMCodeSetIdData>>() {
                    }.getType(), "ROSTER_LOCAL_CODES_LIST");
                    filteredCodeOptions = new ArrayList<>(codeOptions);
                    codeAdapter = new RSMSearchCityAdapter(filteredCodeOptions);
                    mAssociateList.setAdapter(codeAdapter);
                    break;
                case "MobileCarrier":
                    mPageTitle.setText(getResources().getString(R.string.R_1000000000727));
                    // Two screens give the search field their own hint text: this one and
                    // DeliveryPreferences.
                    mSearchAssociate.setHint(getString(R.string.R_1000000001241));
                    stringOptions = (List<String>) TempDataStore.getInstance().getObject(new TypeToken<List<String>>() {
                    }.getType(), "ROSTER_MOBILE_CARRIER");
                    filteredStringOptions = new ArrayList<>(stringOptions);
                    // Only the displayed copy is sorted, in natural String order, which is
                    // case-sensitive: "Zeta" sorts before "alpha".
                    Collections.sort(filteredStringOptions);
                    stringAdapter = new RSMSearchAdapter(filteredStringOptions);
                    mAssociateList.setAdapter(stringAdapter);
                    break;
                case "Country":
                    mPageTitle.setText(getResources().getString(R.string.R_1000000000734));
                    codeOptions = (List<RSMCodeSetIdData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMCodeSetIdData>>() {
                    }.getType(), "ROSTER_COUNTRY_CODES");
                    filteredCodeOptions = new ArrayList<>(codeOptions);
                    codeAdapter = new RSMSearchCityAdapter(filteredCodeOptions);
                    mAssociateList.setAdapter(codeAdapter);
                    break;
                case "State":
                    mPageTitle.setText(getResources().getString(R.string.R_1000000000736));
                    codeOptions = (List<RSMCodeSetIdData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMCodeSetIdData>>() {
                    }.getType(), "ROSTER_STATE_CODES");
                    filteredCodeOptions = new ArrayList<>(codeOptions);
                    codeAdapter = new RSMSearchCityAdapter(filteredCodeOptions);
                    mAssociateList.setAdapter(codeAdapter);
                    break;
                case "AttributeName":
                    mPageTitle.setText(getString(R.string.R_1000000000797));
                    // The ATTRIBUTE_NAME extra is a Map keyed by Integer; without a bundle the map
                    // stays null and buildAttributeCodes decides what that yields.
                    Map<Integer, RSMAttributeMapData> attributeName = null;
                    if (null != bundle) {
                        attributeName = (Map<Integer, RSMAttributeMapData>) bundle.getSerializable("ATTRIBUTE_NAME");
                    }
                    codeOptions = buildAttributeCodes(attributeName);
                    filteredCodeOptions = new ArrayList<>(codeOptions);
                    // The display copy is sorted by the codeDescription property, which is also
                    // the label each row shows.
                    RfxCollectionUtils.sort(filteredCodeOptions, "codeDescription");
                    codeAdapter = new RSMSearchCityAdapter(filteredCodeOptions);
                    mAssociateList.setAdapter(codeAdapter);
                    break;
                case "EffectiveFrom":
                    mPageTitle.setText(getResources().getString(R.string.R_1000000000776));
                    // Both effective-date screens list the same start dates of current and
                    // upcoming weeks. When none are found, no adapter is set and the list stays
                    // blank.
                    stringOptions = loadWeekDates();
                    if (!CommonUtils.isCollectionEmpty(stringOptions)) {
                        filteredStringOptions = new ArrayList<>(stringOptions);
                        stringAdapter = new RSMSearchAdapter(filteredStringOptions);
                        mAssociateList.setAdapter(stringAdapter);
                    }
                    break;
                case "EffectiveTill":
                    mPageTitle.setText(getResources().getString(R.string.R_1000000000777));
                    stringOptions = loadWeekDates();
                    if (!CommonUtils.isCollectionEmpty(stringOptions)) {
                        filteredStringOptions = new ArrayList<>(stringOptions);
                        stringAdapter = new RSMSearchAdapter(filteredStringOptions);
                        mAssociateList.setAdapter(stringAdapter);
                    }
                    break;
                case "AttributeValue":
                    mPageTitle.setText(getString(R.string.R_1000000000798));
                    mTableRow.setVisibility(View.GONE);
                    stringOptions = new ArrayList<>();
                    // Two localized strings make up the whole list.
                    stringOptions.add(getResources().getString(R.string.R_1000000000521));
                    stringOptions.add(getResources().getString(R.string.R_1000000000718));
                    filteredStringOptions = new ArrayList<>(stringOptions);
                    stringAdapter = new RSMSearchAdapter(filteredStringOptions);
                    mAssociateList.setAdapter(stringAdapter);
                    break;
                case "DeliveryPreferences":
                    mSearchAssociate.setHint(getString(R.string.R_1000000001240));
                    mPageTitle.setText(getResources().getString(R.string.R_1000000000726));
                    codeOptions = (List<RSMCodeSetIdData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMCodeSetIdData>>() {
                    }.getType(), "ROSTER_DELIVERY_PREFERENCES");
                    filteredCodeOptions = new ArrayList<>(codeOptions);
                    codeAdapter = new RSMSearchCityAdapter(filteredCodeOptions);
                    mAssociateList.setAdapter(codeAdapter);
                    break;
                case "SelectStore":
                    mPageTitle.setText(getString(R.string.R_1000000000643));
                    if (null != bundle) {
                        // STORE_LIST and PROFILE_LIST arrive as serializable lists. They are
                        // sorted in place before being copied, so later filtering also walks them
                        // in sorted order.
                        stringOptions = (List<String>) bundle.getSerializable("STORE_LIST");
                    }
                    if (!CommonUtils.isCollectionEmpty(stringOptions)) {
                        Collections.sort(stringOptions);
                        filteredStringOptions = new ArrayList<>(stringOptions);
                        stringAdapter = new RSMSearchAdapter(filteredStringOptions);
                        mAssociateList.setAdapter(stringAdapter);
                    }
                    break;
                case "Profile":
                    mPageTitle.setText(getString(R.string.R_1000000000556));
                    if (null != bundle) {
                        stringOptions = (List<String>) bundle.getSerializable("PROFILE_LIST");
                    }
                    if (!CommonUtils.isCollectionEmpty(stringOptions)) {
                        Collections.sort(stringOptions);
                        filteredStringOptions = new ArrayList<>(stringOptions);
                        stringAdapter = new RSMSearchAdapter(filteredStringOptions);
                        mAssociateList.setAdapter(stringAdapter);
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Tapping the field shows the cursor again after onClearClick has hidden it.
     */
    @OnClick(R.id.edt_associate_search)
    public void onEditTextClick() {
        mSearchAssociate.setCursorVisible(true);
    }

    /**
     * Description : This method adds attribute codes to pick list..
     */
    private List<RSMCodeSetIdData> buildAttributeCodes(Map<Integer, RSMAttributeMapData> attributeName) {
        List<RSMCodeSetIdData> codes = new ArrayList<>();
        try {
            // Each map entry becomes one record: the attribute name as codeset id, the numeric
            // attribute id as code value (id 12 gives "12"), and the description as the label that
            // is shown and filtered. When isMapEmpty reports the map empty, the list comes back
            // empty. An exception partway through keeps the records built so far.
            if (!CommonUtils.isMapEmpty(attributeName)) {
                for (Integer attributeId : attributeName.keySet()) {
                    RSMAttributeMapData data = attributeName.get(attributeId);
                    RSMCodeSetIdData codeSetIdData = new RSMCodeSetIdData();
                    codeSetIdData.setCodesetId(data.getName());
                    codeSetIdData.setCodeValue(String.valueOf(data.getAttributeId()));
                    codeSetIdData.setCodeDescription(data.getDescription());
                    codes.add(codeSetIdData);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return codes;
    }

    @OnClick(R.id.searchClearBtn)
    public void onClearClick() {
        try {
            // Setting empty text fires onTextChanged with "", which refills the list with every
            // entry whose label is not blank and shows the list again.
            hideKeyboard();
            mSearchAssociate.setCursorVisible(false);
            mSearchAssociate.setText("");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Reads the roster context JSON string from TempDataStore and takes its weeksCalendar object.
     * Its keys are walked in sorted string order. Each key holds an array of objects whose
     * formattedDate is parsed with DateFormats.usDate2. A date is kept when it plus seven days is
     * after now, meaning its week has not ended, and is then formatted back in the same pattern.
     * On a Wednesday, a week begun two days earlier ends five days ahead and is kept; one begun
     * nine days earlier ended two days ago and is dropped. Any JSON or parse error stops the scan
     * and returns the dates gathered so far.
     */
    public List<String> loadWeekDates() {
        List<String> weekStartDates = new ArrayList<>();
        List<Long> weekStartCalendar = new ArrayList<>();
        try {
            String contextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "ROSTER_CONTEXT_DATA");
            JSONObject context = new JSONObject(contextData);
            // currentDay carries the current time of day, so each week end is compared with this
            // moment, not with midnight.
            Calendar currentDay = Calendar.getInstance();
            JSONObject data = context.getJSONObject("weeksCalendar");
            List<String> weekNames = new ArrayList<>();
            for (int i = 0; i < data.names().length(); i++) {
                weekNames.add(data.names().getString(i));
            }
            Collections.sort(weekNames);
            for (int i = 0; i < weekNames.size(); i++) {
                JSONArray weekStartDate = data.getJSONArray(weekNames.get(i));
                for (int j = 0; j < weekStartDate.length(); j++) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(weekStartDate.getJSONObject(j).getString("formattedDate")).getTime());
                    calendar.add(Calendar.DATE, 7);
                    if (calendar.compareTo(currentDay) > 0) {
                        // Steps back seven days so the listed text is the week's start date, not
                        // its end.
                        calendar.add(Calendar.DATE, -7);
                        weekStartDates.add(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new Date(calendar.getTimeInMillis())));
                        weekStartCalendar.add(calendar.getTimeInMillis());
                    }
                }
            }
        } catch (Exception exception) {
            AppLogger.error(TAG, exception);
        }
        return weekStartDates;
    }

    @OnClick(R.id.ib_back_btn)
    public void onBackBtnClick() {
        onBackPressed();
    }

    /**
     * Back, from either the button or the system, unbinds the views, drops the adapters and
     * finishes without setResult, so the caller receives RESULT_CANCELED and no selection.
     */
    @Override
    public void onBackPressed() {
        ButterKnife.unbind(this);
        codeAdapter = null;
        stringAdapter = null;
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Filters by case-insensitive substring against the field's whole text, not only the changed
     * span. When codeOptions has entries they are matched on codeDescription; otherwise
     * stringOptions is matched on each string. Null or blank entries never pass. Typing "tex"
     * keeps "Texas" and drops "Ohio". The adapter's list is refilled in place, and the
     * RecyclerView is hidden when nothing matches and shown again once something does.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            String text = mSearchAssociate.getText().toString();
            if (!RfxCollectionUtils.isEmpty(codeOptions)) {
                filteredCodeOptions.clear();
                for (RSMCodeSetIdData codeSetIdData : codeOptions) {
                    if (!CommonUtils.isNullOrBlank(codeSetIdData.getCodeDescription()) && codeSetIdData.getCodeDescription().toLowerCase().contains(text.toLowerCase())) {
                        filteredCodeOptions.add(codeSetIdData);
                    }
                    codeAdapter.notifyDataSetChanged();
                }
                if (RfxCollectionUtils.isEmpty(filteredCodeOptions)) {
                    mAssociateList.setVisibility(View.GONE);
                } else {
                    mAssociateList.setVisibility(View.VISIBLE);
                    codeAdapter.notifyDataSetChanged();
                }
            } else if (!RfxCollectionUtils.isEmpty(stringOptions)) {
                filteredStringOptions.clear();
                for (String s1 : stringOptions) {
                    if (!CommonUtils.isNullOrBlank(s1) && s1.toLowerCase().contains(text.toLowerCase())) {
                        filteredStringOptions.add(s1);
                    }
                    stringAdapter.notifyDataSetChanged();
                }
                if (RfxCollectionUtils.isEmpty(filteredStringOptions)) {
                    mAssociateList.setVisibility(View.GONE);
                } else {
                    mAssociateList.setVisibility(View.VISIBLE);
                    stringAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shows plain strings in drop_down_item rows. It keeps the list it was given rather than a
     * copy, which is why refilling filteredStringOptions changes what it shows.
     */
    public class RSMSearchAdapter extends RecyclerView.Adapter<RSMSearchAdapter.RSMViewHolder> {

        private List<String> options;

        RSMSearchAdapter(List<String> options) {
            this.options = options;
        }

        @Override
        @NonNull
        public RSMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View v = layoutInflater.inflate(R.layout.drop_down_item, parent, false);
            return new RSMViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RSMViewHolder holder, int position) {
            String selectedValue = options.get(position);
            holder.mAssociateName.setText(selectedValue);
            // A row is checked when its text equals the string stored under SELECTED_CODE_VALUE, a
            // key that both adapters read and write.
            if (selectedValue.equals(TempDataStore.getInstance().getString("SELECTED_CODE_VALUE"))) {
                holder.mCheckMarkImg.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckMarkImg.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        /**
         * Binds its two views from the row and listens for taps on the whole row.
         */
        class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @Bind(R.id.imgCheckMark)
            ImageView mCheckMarkImg;
            @Bind(R.id.dropDownTv)
            TextView mAssociateName;

            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);

            }

            @Override
            public void onClick(View view) {
                // The result reuses the intent that launched this activity, so extras it already
                // carries, such as TITLE, go back along with SELECTED_OPT.
                Intent returnIntent = getIntent();
                Bundle extras = new Bundle();
                extras.putString("SELECTED_OPT", options.get(getAdapterPosition()));
                returnIntent.putExtras(extras);
                // Storing the picked text under SELECTED_CODE_VALUE makes any later bind of a row
                // with that text show the check mark.
                TempDataStore.getInstance().putString("SELECTED_CODE_VALUE", options.get(getAdapterPosition()));
                setResult(RESULT_OK, returnIntent);
                finish();

            }
        }
    }

    /**
     * Shows code records by description in search_list_item rows. The check mark and the returned
     * code both go by codeValue, so records that share a description are still told apart.
     */
    public class RSMSearchCityAdapter extends RecyclerView.Adapter<RSMSearchCityAdapter.RSMViewHolder> {

        private List<RSMCodeSetIdData> codes;

        RSMSearchCityAdapter(List<RSMCodeSetIdData> codeDataList) {
            codes = codeDataList;
        }

        @Override
        @NonNull
        public RSMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View v = layoutInflater.inflate(R.layout.search_list_item, parent, false);
            return new RSMViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RSMViewHolder holder, int position) {
            RSMCodeSetIdData data = codes.get(position);
            holder.mAssociateName.setText(data.getCodeDescription());
            // Compares codeValue, not the shown description, with the stored selection.
            if (data.getCodeValue().equals(TempDataStore.getInstance().getString("SELECTED_CODE_VALUE"))) {
                holder.mCheckMarkImg.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckMarkImg.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return codes.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @Bind(R.id.imgCheckMark)
            ImageView mCheckMarkImg;
            @Bind(R.id.dropDownTv)
            TextView mAssociateName;

            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);

            }

            @Override
            public void onClick(View view) {
                // Sends back both the description as SELECTED_OPT and the code as
                // SELECTED_CODE_VALUE on the launching intent. It also stores the code in
                // TempDataStore, so rows bound later with that value show the check mark.
                Intent returnIntent = getIntent();
                Bundle extras = new Bundle();
                extras.putString("SELECTED_OPT", codes.get(getAdapterPosition()).getCodeDescription());
                extras.putString("SELECTED_CODE_VALUE", codes.get(getAdapterPosition()).getCodeValue());
                TempDataStore.getInstance().putString("SELECTED_CODE_VALUE", codes.get(getAdapterPosition()).getCodeValue());
                returnIntent.putExtras(extras);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }

    }

}
