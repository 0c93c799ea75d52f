/*
 * Lets a manager pick a fix-it action set for one timecard warning and applies it on the server.
 * onCreate binds the views, reads the warning from the ErrorData extra, builds the timecard
 * service and calls loadActionSets. That method fetches this week's action sets, keeps the ones
 * whose warning code matches the error, sorts them by description and may put a default entry
 * first. The search box filters that list into filteredActionSets and rebuilds the adapter.
 * Choosing an item calls applyActionSet, which sends the fix and finishes with RESULT_OK; the home
 * button goes through onBackPressed.
 */
package com.valmeza.android.storemanager.timecard.error_details;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.timecard.adapter.FixItActionAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardFixItActionSetData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMSelectActionActivity extends RSMSuperActivity {

    private static final String TAG = "$" + RSMSelectActionActivity.class.getSimpleName() + "$";
    @Bind(R.id.reasons_recycler_view)
    ListView reasonRecyclerView;
    @Bind(R.id.btn_home)
    ImageButton mHomeBTN;
    @Bind(R.id.tv_title)
    TextView mTitleTV;
    @Bind(R.id.tv_empty)
    TextView mEmptyView;

    @Bind(R.id.et_search)
    EditText searchText;

    /**
     * All fix-it action sets matching the error code
     */
    private List<RSMTimecardFixItActionSetData> actionSets;

    /**
     * Action sets currently shown, filtered by the search text
     */
    private List<RSMTimecardFixItActionSetData> filteredActionSets;

    /**
     * Created after loading and recreated on every search edit. Search filtering runs only once
     * this is non-null.
     */
    private FixItActionAdapter reasonsAdapter;
    /**
     * Built in onCreate and used for both the fetch and the fix request.
     */
    private TimecardApi timecardService;
    /**
     * The warning being handled. Its error code filters the fetched sets, and its timecard id and
     * sequence number address the fix request.
     */
    private RSMExceptionsBasicDTOData errorData;
    /**
     * Login context read from TempDataStore and passed along when resolving action set names.
     */
    String loginContext;

    /**
     * Also reached from the home button; sets RESULT_CANCELED before finishing.
     */
    @Override
    @Nullable
    public void onBackPressed() {
        super.onBackPressed();
        try {
            setResult(RESULT_CANCELED);
            finish();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // The layout is inflated by hand so it can be wrapped with zoom support before it
            // becomes the content view. ButterKnife.bind(this) must follow setContentView, because
            // it finds the views in that content.
            LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            View rootView = inflater.inflate(R.layout.rsm_select_action_activity, null, false);
            setContentView(wrapWithZoom(rootView));

            ButterKnife.bind(this);

            mTitleTV.setText(getString(R.string.R_1000000000353));
            // actionSets must exist before loadActionSets clears and fills it, and before the
            // search watcher reads it.
            actionSets = new ArrayList<>();
            timecardService = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this), this);
            // The TypeToken tells the store to read the LOGIN_CONTEXT_DATA entry as a String.
            loginContext = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                errorData = (RSMExceptionsBasicDTOData) extras.getSerializable("ErrorData");
            }

            mHomeBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    finish();
                }
            });

            searchText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The filtered list is reused and refilled on each edit instead of being
                    // replaced.
                    if (filteredActionSets == null)
                        filteredActionSets = new ArrayList<>();
                    else
                        filteredActionSets.clear();
                    // Matching is a case-insensitive substring test on the description, so typing
                    // "lun" keeps an item described "Lunch Break". Before loadActionSets has
                    // created an adapter, a non-empty search yields an empty list.
                    if (searchText.length() > 0) {
                        if (reasonsAdapter != null) {
                            for (RSMTimecardFixItActionSetData report : actionSets) {
                                if (report.getDescription().toLowerCase().contains(searchText.getText().toString().toLowerCase())) {
                                    filteredActionSets.add(report);
                                }
                            }
                        }
                    } else {
                        // An empty search box restores the full list, including any default entry
                        // put in front.
                        filteredActionSets.clear();
                        filteredActionSets.addAll(actionSets);
                    }
                    // A fresh adapter over the filtered list is set on every edit. Its selections
                    // go to applyActionSet, the same as those from the first adapter.
                    reasonsAdapter = new FixItActionAdapter(RSMSelectActionActivity.this, filteredActionSets, new FixItActionAdapter.FixItActionListener() {
                        @Override
                        public void onActionSelected(RSMTimecardFixItActionSetData actionSet) {
                            applyActionSet(actionSet);
                        }
                    });

                    reasonRecyclerView.setAdapter(reasonsAdapter);
                }
            });

            loadActionSets();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * The requested range is the current week, from CommonUtils.startOfWeek to endOfWeek, with
     * each day sent as an eight-digit yyyyMMdd integer.
     */
    private void loadActionSets() {
        try {
            // The loader is closed by dismissProgressDialog in the callbacks or in the outer
            // catch.
            showLoader();
            Date startOfWeek = CommonUtils.startOfWeek(new Date());
            int startDay = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startOfWeek));
            Date endOfWeek = CommonUtils.endOfWeek(startOfWeek);
            int endDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endOfWeek));

            // Clearing happens before the asynchronous request, so matches from the response are
            // added to an empty list.
            actionSets.clear();
            // HOME_UNIT_ID from TempDataStore selects the unit. enqueue returns at once, and the
            // results arrive in the callbacks.
            timecardService.getFixItActionSets(TempDataStore.getInstance().getString("HOME_UNIT_ID"), startDay, endDate).enqueue(new Callback<List<RSMTimecardFixItActionSetData>>() {
                @Override
                public void onResponse(Call<List<RSMTimecardFixItActionSetData>> call, Response<List<RSMTimecardFixItActionSetData>> response) {
                    try {
                        // The body is read only when handleResponse returns false.
                        if (!RemoteApi.handleResponse(RSMSelectActionActivity.this, response)) {
                            List<RSMTimecardFixItActionSetData> list = response.body();
                            // A null or empty body leaves the list and the views unchanged.
                            if ((list != null) && (list.size() > 0)) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Only sets whose warning code equals the error's code are
                                    // kept, and each gets a display name looked up by its action
                                    // set code.
                                    if (errorData.getErrorCode().equals(list.get(i).getWarningCode())) {
                                        String actionSetDescription = StoreManagerJsonUtils.getActionSetNameById(list.get(i).getActionSetCode(), loginContext);
                                        list.get(i).setDescription(actionSetDescription);
                                        actionSets.add(list.get(i));
                                    }
                                }

                                // Sorting happens before the default entry is added, so that entry
                                // stays first whatever its label.
                                Collections.sort(actionSets, new DescriptionComparator());
                                if ((actionSets != null) && (actionSets.size() > 0)) {

                                    RSMTimecardFixItActionSetData actionSet = new RSMTimecardFixItActionSetData();
                                    for (RSMTimecardFixItActionSetData actionSetData : actionSets) {
                                        // A default entry is added only when there are at least
                                        // two matches and one is flagged "Y". The first flagged
                                        // set in sorted order is copied into a new item with a
                                        // fixed label and put at index 0. Example: three matches
                                        // with the second one flagged become four items, with the
                                        // copy first.
                                        if (actionSetData.getDefaultActionSet().equals("Y") && actionSets.size() > 1) {
                                            actionSet.setActionSetCode(actionSetData.getActionSetCode());
                                            actionSet.setDescription(getString(R.string.R_1000000000602));
                                            actionSet.setDefaultActionSet(actionSetData.getDefaultActionSet());
                                            actionSet.setPolicyIntId(actionSetData.getPolicyIntId());
                                            actionSet.setReasonCode(actionSetData.getReasonCode());
                                            actionSet.setSeq(actionSetData.getSeq());
                                            actionSet.setWarningCode(actionSetData.getWarningCode());
                                            actionSets.add(0, actionSet);
                                            // the list was modified, so stop iterating over it
                                            break;
                                        }
                                    }

                                    // The adapter gets a copy, so filtering later never alters
                                    // actionSets.
                                    filteredActionSets = new ArrayList<>(actionSets);
                                    reasonsAdapter = new FixItActionAdapter(RSMSelectActionActivity.this,
                                            filteredActionSets, new FixItActionAdapter.FixItActionListener() {
                                        @Override
                                        public void onActionSelected(RSMTimecardFixItActionSetData actionSet) {
                                            applyActionSet(actionSet);
                                        }
                                    });
                                    searchText.setVisibility(View.VISIBLE);
                                    reasonRecyclerView.setAdapter(reasonsAdapter);
                                    mEmptyView.setVisibility(View.GONE);
                                } else {
                                    // No matching set: the search box and list are hidden and the
                                    // empty message is shown.
                                    searchText.setVisibility(View.GONE);
                                    mEmptyView.setVisibility(View.VISIBLE);
                                    reasonRecyclerView.setVisibility(View.GONE);
                                    mEmptyView.setText(getString(R.string.R_1000000000058));
                                }

                            }
                        }
                        dismissProgressDialog();
                    } catch (Exception e) {
                        // On an exception the loader is hidden through hideLoader, and the finally
                        // block still dismisses the dialog.
                        hideLoader("");
                        AppLogger.error(TAG, e);
                    } finally {
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<List<RSMTimecardFixItActionSetData>> call, Throwable t) {
                    // A failed fetch is only logged, and the screen keeps whatever it showed
                    // before.
                    AppLogger.warn(TAG, t.getMessage());
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Sends the timecard id as an int, the warning's sequence number and the chosen set's code.
     */
    private void applyActionSet(final RSMTimecardFixItActionSetData actionSet) {
        try {
            showLoader();
            timecardService.fixWarning(errorData.getTimecardId().intValue(), errorData.getSeqNo(), actionSet.getActionSetCode()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // When handleResponse returns false, a non-blank message taken from the
                        // JSON body is posted on the default EventBus.
                        if (!RemoteApi.handleResponse(RSMSelectActionActivity.this, response)) {
                            String jsonString = response.body().toString();
                            String message = RemoteApi.extractMessage(RSMSelectActionActivity.this, jsonString);
                            if (!StringUtils.isNullOrBlank(message))
                                EventBus.getDefault().post(new MessageEvent(false, message, true));
                        }
                        // The result is RESULT_OK for any response handled here without an
                        // exception, whatever handleResponse returned.
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    } finally {
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed request leaves the activity open and posts a generic failure
                    // message through EventBus.
                    try {
                        dismissProgressDialog();
                        AppLogger.warn(TAG, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * A raw Comparator that casts both arguments, so it works only on
     * RSMTimecardFixItActionSetData items. The order comes from String.compareTo, which is
     * case-sensitive, so uppercase letters sort before lowercase ones.
     */
    public class DescriptionComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareByDescription((RSMTimecardFixItActionSetData) obj1, (RSMTimecardFixItActionSetData) obj2);
        }

        public int compareByDescription(RSMTimecardFixItActionSetData obj1, RSMTimecardFixItActionSetData obj2) {
            return obj1.getDescription().compareTo(obj2.getDescription());
        }
    }
}
