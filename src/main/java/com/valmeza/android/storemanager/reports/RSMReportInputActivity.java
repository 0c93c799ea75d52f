/*
 * Collects a week and, when the location row is shown, a location for a report, then posts the
 * request and opens the details screen with the reply. onCreate reads the report, week rows and
 * location rows from the launching intent and builds the display strings. Tapping week or location
 * starts RSMReportInputSelectionActivity with request code 9999, and onActivityResult writes the
 * picked string back by ACTION_CODE (1 week, 2 location). onSubmitClick checks the fields, turns
 * them back into reportData (dates as yyyyMMdd, unit as the matching location row), and
 * submitReport sends that as JSON through Retrofit.
 */
package com.valmeza.android.storemanager.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.ReportService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.reports.model.RSMExecuteReportData;
import com.valmeza.android.storemanager.reports.model.RSMReportUrlData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMReportInputActivity extends RSMSuperActivity {

    /**
     * Tag passed to AppLogger, for example "$RSMReportInputActivity$".
     */
    private static final String logTag = "$" + RSMReportInputActivity.class.getSimpleName() + "$";
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.tvWeek)
    EditText tvWeek;
    @Bind(R.id.tvLocation)
    EditText tvLocation;
    @Bind(R.id.tv_save)
    TextView tv_save;
    /**
     * Report being set up; submit fills in its week bounds and unit, and it is then handed to the
     * details screen.
     */
    private RSMExecuteReportData reportData;
    /**
     * Week rows from the intent; index 1 holds the shown text, which onSubmitClick later splits on
     * " - " into a start and an end date.
     */
    private List<List<String>> weekList;
    @Bind(R.id.locationLL)
    LinearLayout locationLL;
    /**
     * Location rows; indexes 0 and 1 are joined into a label by StringUtils.formatUnitLabel, and
     * submit finds the chosen row by splitting that label on " - " and comparing the two parts
     * with these indexes.
     */
    private List<List<String>> locationList;
    private List<String> weekDisplayList;
    private List<String> locationDisplayList;
    /**
     * When false the location row is hidden, and onSubmitClick then skips the check for an empty
     * location.
     */
    private boolean showLocationDropDown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.rsm_report_input_activity, null, false);
        setContentView(wrapWithZoom(viewLayout));

        try {
            // Binding has to follow setContentView so the ids resolve inside the inflated layout.
            ButterKnife.bind(this);
            Bundle bundle = getIntent().getExtras();
            // Without extras the lists stay null, so the week loop throws; the catch below logs it
            // and the title is never set.
            if (bundle != null) {
                reportData = (RSMExecuteReportData) bundle.getSerializable("REPORT_DATA");
                weekList = (List<List<String>>) bundle.getSerializable("WEEK_LIST");
                locationList = (List<List<String>>) bundle.getSerializable("LOCATION_LIST");
                showLocationDropDown = bundle.getBoolean("showLocationDropDown");
            }

            weekDisplayList = new ArrayList<>();
            // Rows with fewer than two entries are skipped, so weekDisplayList can be shorter than
            // weekList.
            for (List<String> week: weekList) {
                if(week.size() > 1)
                    weekDisplayList.add(week.get(1));
            }

            locationDisplayList = new ArrayList<>();

            // With exactly one location the field is prefilled and no picker list is built;
            // onLocationSelectionClick then does nothing, because it only opens the picker when
            // there is more than one row.
            if (locationList.size() == 1) {
                tvLocation.setText(StringUtils.formatUnitLabel(locationList.get(0).get(0), locationList.get(0).get(1)));
            } else {
                for (List<String> location : locationList) {
                    if (location.size() > 1)
                        locationDisplayList.add(StringUtils.formatUnitLabel(location.get(0),location.get(1)));
                }
            }
            // Visibility also controls validation, because onSubmitClick only requires a location
            // while this row is VISIBLE.
            if (showLocationDropDown) {
                locationLL.setVisibility(View.VISIBLE);
            } else {
                locationLL.setVisibility(View.GONE);
            }
            tv_title.setText(reportData.getReport().getName());
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Both pickers use request code 9999, and the ACTION_CODE echoed back says which field
        // gets the text. The 1234 return from the details screen and codes other than 1 or 2
        // change nothing.
        if (intent != null && requestCode == 9999) {

            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                switch (bundle.getInt("ACTION_CODE")) {
                    case 1:
                        tvWeek.setText(bundle.getString("SELECTED_ITEM"));
                        break;
                    case 2:
                        tvLocation.setText(bundle.getString("SELECTED_ITEM"));
                        break;
                }
            }
        }
    }

    @OnClick(R.id.tvWeek)
    void onWeekSelectionClick(View view) {
        Intent intent = new Intent(this, RSMReportInputSelectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ACTION_CODE", 1);
        bundle.putSerializable("DATA", (Serializable)weekDisplayList);
        bundle.putString("SELECTED_TEXT", tvWeek.getText().toString());
        intent.putExtras(bundle);
        RSMReportInputActivity.this.startActivityForResult(intent, 9999);
    }

    @OnClick(R.id.tvLocation)
    void onLocationSelectionClick(View view) {
        if(locationList.size() > 1) {
            Intent intent = new Intent(this, RSMReportInputSelectionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTION_CODE", 2);
            bundle.putSerializable("DATA", (Serializable) locationDisplayList);
            bundle.putString("SELECTED_TEXT", tvLocation.getText().toString());
            intent.putExtras(bundle);
            RSMReportInputActivity.this.startActivityForResult(intent, 9999);
        }
    }

    @OnClick(R.id.backBtn)
    void onCloseClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_save)
    void onSubmitClick(View view) {
        try {
            if(StringUtils.isNullOrBlank(tvWeek.getText().toString())){
                showMessage(getString(R.string.R_1000000000016), getString(R.string.R_1000000001304));
            }else if(locationLL.getVisibility() == View.VISIBLE && StringUtils.isNullOrBlank(tvLocation.getText().toString())){
                showMessage(getString(R.string.R_1000000000016), getString(R.string.R_1000000001303));
            }else {
                // The week text must read "start - end" in DateFormats.usDate3; each half becomes
                // yyyyMMdd. Text without " - " leaves a one-element array, index 1 throws, and the
                // catch logs it without submitting.
                String[] selectedWeeks = tvWeek.getText().toString().split(" - ");
                reportData.setWeekStart(StringUtils.reformatDate(selectedWeeks[0], DateFormats.usDate3, "yyyyMMdd", RSMReportInputActivity.this));
                reportData.setWeekEnd(StringUtils.reformatDate(selectedWeeks[1], DateFormats.usDate3, "yyyyMMdd", RSMReportInputActivity.this));

                // The label is split back into the two values it was built from and matched
                // against indexes 0 and 1 of each location row; the first match wins.
                String[] selectedUnit = tvLocation.getText().toString().split(" - ");

                for (List<String> location : locationList) {
                    if (location.size() > 1) {
                        if (location.get(0).equals(selectedUnit[0]) && location.get(1).equals(selectedUnit[1])) {
                            // A copy is stored so that changing reportData's unit later leaves
                            // locationList untouched.
                            List<String> selectedUnitList = new ArrayList<>(location);
                            reportData.setUnit(selectedUnitList);
                            break;
                        }
                    }
                }

                // If nothing matched, for example because the location row was hidden and left
                // empty, the first location row is used. The home unit is used only when
                // locationList is empty, and a unit already in reportData from the intent is kept
                // by both checks.
                if (RfxCollectionUtils.isEmpty(reportData.getUnit()) && !RfxCollectionUtils.isEmpty(locationList)) {
                    reportData.setUnit(locationList.get(0));
                } else if (RfxCollectionUtils.isEmpty(reportData.getUnit())) {
                    // No location available: fall back to the user's home unit
                    List<String> selectedUnitList = new ArrayList<>();
                    // The fallback unit holds, in order: home unit id, home unit name, org level
                    // as a string, and parent unit id.
                    selectedUnitList.add(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
                    selectedUnitList.add(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
                    selectedUnitList.add(String.valueOf(TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL")));
                    selectedUnitList.add(TempDataStore.getInstance().getString("PARENT_UNIT_ID"));
                    reportData.setUnit(selectedUnitList);
                }
                submitReport();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Builds the request body by hand: a nested report object, the week bounds, run, deviceType,
     * and the unit row as a JSON array of strings. It then posts the body through
     * ReportService.invokeReport.
     */
    private void submitReport() {
        try {
            JsonObject postObject = new JsonObject();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", reportData.getReport().getId());
            jsonObject.addProperty("name", reportData.getReport().getName());
            jsonObject.addProperty("orgLvl", reportData.getReport().getOrgLvl());
            jsonObject.addProperty("path", reportData.getReport().getPath());
            jsonObject.addProperty("type", reportData.getReport().getType());
            jsonObject.addProperty("showfilter", reportData.getReport().getShowfilter());
            postObject.add("report", jsonObject);
            postObject.addProperty("weekStart", reportData.getWeekStart());
            postObject.addProperty("weekEnd", reportData.getWeekEnd());
            postObject.addProperty("run", reportData.getRun());
            postObject.addProperty("deviceType", reportData.getDeviceType());

            JsonArray unitObject = new JsonArray();
            for (int i = 0; i < reportData.getUnit().size(); i++) {
                unitObject.add(reportData.getUnit().get(i));
            }
            postObject.add("unit", unitObject);

            // enqueue returns at once, and the reply arrives in one of the callbacks below.
            Call<RSMReportUrlData> call = RemoteApi.createService(ReportService.class, UrlSettings.getServerUrl(RSMReportInputActivity.this), RSMReportInputActivity.this).invokeReport(postObject);
            call.enqueue( new Callback<RSMReportUrlData>() {
                @Override
                public void onResponse(Call<RSMReportUrlData> call, Response<RSMReportUrlData> response) {
                    try {
                        // A non-2xx reply logs the status message, hides the loader and shows an
                        // error, and the details screen is not opened.
                        if (!response.isSuccessful()) {
                            AppLogger.warn(logTag, response.message());
                            hideLoader("");
                            showMessage(getString(R.string.R_1000000000016), getString(R.string.R_1000000000148));
                            return;
                        }
                        // On success the filled reportData and the response body go to the details
                        // screen under request code 1234, which onActivityResult here does not act
                        // on.
                        Intent intent = new Intent(RSMReportInputActivity.this, RSMReportDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("REPORT_DATA", reportData);
                        bundle.putSerializable("REPORT_URL_DATA", response.body());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1234);
                        hideLoader("");
                    } catch (Exception ex) {
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<RSMReportUrlData> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    hideLoader("");
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

}
