/*
 * Lets the user pick another organisational unit from the cached unit list and switch to it.
 * onCreate reads the units from GlobalData, and they are bound to the ListView once the activity
 * exists. A tap on any unit other than the current one asks for confirmation before switchUnit
 * runs. When geofencing is enabled and the global flag "54" is true, a background check decides
 * whether to show a message, open the map screen or do nothing; otherwise UnitAccessTask performs
 * the switch directly. The toolbar title and back button are set each time the options menu is
 * prepared.
 */
package com.valmeza.android.components.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.userhierarchy.OrgUnit;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.project.login.RSPLoginManager;
import com.valmeza.android.storepulse.project.login.UnitAccessTask;
import com.valmeza.android.storepulse.project.units.UnitListAdapter;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class SwitchUnitPagerFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

    private ListView unitListView;
    public static final String TAG = "SwitchUnitPagerFragment";
    private ArrayList<OrgUnit> units;
    /**
     * When set, back presses are reported to this listener with this fragment's TAG instead of
     * going to the host activity.
     */
    LandingActivity.BackNavigationListener callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Gson TypeToken supplies the generic list type needed to deserialise the value stored
        // under key "10"; a missing value leaves units null and the list empty.
        units = (ArrayList) GlobalData.getInstance().get("10", new TypeToken<ArrayList<OrgUnit>>() {
        }.getType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch_unit, container, false);
        unitListView = (ListView) view.findViewById(R.id.unitListView);
        // Turns on options-menu callbacks so that onPrepareOptionsMenu runs and sets up the
        // toolbar.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreate because the adapter needs getActivity() and the list
        // view, and both exist by this point.
        populateUnits();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Failures such as a toolbar without the expected id are logged, and the toolbar is left
        // as it was.
        try {
            Toolbar mTopToolbar = activity.findViewById(R.id.toolbar);
            activity.setHeaderTitle(getString(R.string.SWITCH_UNIT));
            ImageButton back = mTopToolbar.findViewById(R.id.ib_back_navigation);
            if (back != null) {
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onBackNavigation(TAG);
                        } else {
                            activity.onBackPressed();
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    public void populateUnits() {
        if (units != null) {
            UnitListAdapter listAdapter = new UnitListAdapter(getActivity(), units);
            unitListView.setAdapter(listAdapter);
            unitListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes units directly because the adapter is built from this same list.
        final OrgUnit unit = units.get(position);
        // Tapping the unit that is already active does nothing, and no dialog is shown.
        if (!unit.getUnitId().equals(AppUtils.getUnitId())) {
            AppUtils.showConfirmDialog(context,
                    getString(R.string.SWITCH_UNIT),
                    getString(R.string.CONFIRM_SWITCH), getString(R.string.YES), getString(R.string.NO), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switchUnit(unit);
                        }
                    }, null, true);
        }
    }

    /**
     * Message returned by the geofence check; it is written on the background thread and read in
     * showResult to fill the dialog.
     */
    private String selectedUnitResult;

    @SuppressLint("StaticFieldLeak")
    public void switchUnit(final OrgUnit unit) {
        if (PulseSettings.getInstance().isGeoFenceEnabled() && GlobalData.getInstance().getBoolean("54")) {
            // Result codes: 0 when the check returns empty text or throws, 2 when the text equals
            // Constants.OPEN_MAP_RESULT, and 1 for any other text.
            AsyncTask<Void, Void, Integer> checkGeoFence = new AsyncTask<Void, Void, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    try {
                        RSPLoginManager loginManager = new RSPLoginManager(context);
                        selectedUnitResult = loginManager.checkGeoFence(context, unit.getUnitId(), false);
                        if (!TextUtils.isEmpty(selectedUnitResult)) {
                            if (selectedUnitResult.equals(Constants.OPEN_MAP_RESULT)) {
                                return 2;
                            } else {
                                return 1;
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException(TAG, e);
                    }
                    return 0;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    super.onPostExecute(result);
                    showResult(result);
                }

                // Always dismisses the progress dialog first; code 0 does nothing more, so the
                // attempt ends silently.
                protected void showResult(Integer res) {
                    dismissProgressDialog();
                    switch (res) {
                        case 1:
                            //show dialog
                            AppUtils.showConfirmDialog(context, "", selectedUnitResult, context.getString(R.string.OK), "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // On OK, if SSO is enabled in the default preferences,
                                        // finishAffinity closes the host and the activities below
                                        // it in the task; otherwise the dialog just closes.
                                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                                        Boolean ssoEnabled = sharedPref.getBoolean(context.getString(R.string.mwconfig_pref_id_SSO_ENABLE), false);
                                        if (ssoEnabled) {
                                            ((LogoutActivity) context).finishAffinity();

                                        }
                                    } catch (Exception e) {
                                        AppLogger.logException(TAG, e);
                                    }
                                }
                            }, null, false);
                            break;
                        case 2:
                            //start maps activity
                            try {
                                // Tells the map screen that it was opened for a unit switch and
                                // which unit was chosen.
                                Intent intentForMaps = new Intent(context, MapsActivity.class);
                                Bundle bundleForMaps = new Bundle();
                                bundleForMaps.putBoolean("switchUnit", true);
                                bundleForMaps.putString("unitId", unit.getUnitId());
                                intentForMaps.putExtras(bundleForMaps);
                                context.startActivity(intentForMaps);
                            } catch (Exception e) {
                                AppLogger.logException(TAG, e);
                            }
                            break;
                    }

                }
            };
            // THREAD_POOL_EXECUTOR runs the check in parallel with other AsyncTasks instead of
            // queuing it on the serial default executor.
            checkGeoFence.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Showing the dialog after the task starts still works, because onPostExecute is
            // posted to the main thread and cannot dismiss the dialog before this method returns.
            showProgressDialog("");

        } else {
            // Without the geofence check, the unit id goes straight to UnitAccessTask, which also
            // runs on the thread pool.
            UnitAccessTask unitAccessTask = new UnitAccessTask(context);
            unitAccessTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, unit.getUnitId());
        }

    }
}
