/*
 * Collects a fixed-shift template in a dialog-sized window and posts it to the schedule-template
 * service. onCreate inflates and binds the layout, then reads the login-context text from
 * TempDataStore and derives staff-group names and logical staff groups from it. It also fills the
 * default dates and resolution mode. Popups and date pickers fill the read-only text fields, while
 * the radio buttons and the cluster toggle write the resolution mode and cluster flag into the
 * shared shiftRequest as they change. On save, validateForm checks the required fields, and
 * saveShift copies the form into shiftRequest, sends it and closes the activity when a response
 * arrives.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.add_store_fixed_shift;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftRequest;
import com.valmeza.android.storemanager.workpattern.template_calendar.TaskSelectPopup;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.CalendarSelection;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class responsible to add a store fixed shift template
 */
public class RSMAddStoreFixedShiftTemplateActivity extends RSMSuperActivity
{

    /**
     * The dollar signs around the simple class name mark this class's entries in the log.
     */
    private final static String logTag = "$" + RSMAddStoreFixedShiftTemplateActivity.class.getSimpleName() + "$";
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etEffectiveDate)
    EditText etEffectiveDate;
    @Bind(R.id.etEndDate)
    EditText etEndDate;
    @Bind(R.id.etRotations)
    EditText etRotations;
    @Bind(R.id.etStaffGroup)
    EditText etStaffGroup;

    @Bind(R.id.clusterToggle)
    ToggleButton clusterToggle;
    @Bind(R.id.clusterLL)
    LinearLayout clusterLL;
    @Bind(R.id.toOneAssocaiteRB)
    RadioButton toOneAssocaiteRB;
    @Bind(R.id.markAsOpenShiftRB)
    RadioButton markAsOpenShiftRB;
    @Bind(R.id.toMultipleAssocaiteRB)
    RadioButton toMultipleAssocaiteRB;
    @Bind(R.id.logicalStaffGroupLL)
    LinearLayout logicalStaffGroupLL;
    @Bind(R.id.etLogicalStaffGroup)
    EditText etLogicalStaffGroup;
    /**
     * The rotation dropdown offers the counts one to eight, so saveShift's integer parse always
     * gets a digit string.
     */
    private String[] rotationOptions = {"1", "2", "3", "4", "5", "6", "7", "8"};
    private List<String> rotationList = new ArrayList<>(Arrays.asList(rotationOptions));

    /**
     * Login-context text read once in onCreate; the staff-group names, the ids, the logical groups
     * and the unit key are all parsed from it on demand.
     */
    private String loginContextData;
    private List<String> staffGroupNames;
    /**
     * Maps a staff group id to its logical groups: each inner key becomes an item title, which
     * saveShift sends as an id, and each inner value becomes the item description.
     */
    private Map<String, Map<String, String>> logicalStaffGroupMap;
    /**
     * Rebuilt each time the logical staff group popup opens; saveShift reads the items' selected
     * flags from here.
     */
    private List<CalendarSelection> logicalStaffGroupItems;
    /**
     * Filled piecemeal: the radio handler and the cluster toggle set the mode and the flag as they
     * change, and saveShift adds the remaining fields just before sending.
     */
    private StoreFixedShiftRequest shiftRequest = new StoreFixedShiftRequest();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // The whole setup sits inside one try, so any failure, even in the superclass, is only
            // logged and the screen keeps whatever was built so far.
            super.onCreate(savedInstanceState);

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View activityView = inflater.inflate(R.layout.add_store_fixed_shift_template, null, false);
            setContentView(wrapWithZoom(activityView));

            ButterKnife.bind(this);

            logicalStaffGroupMap = new HashMap<String, Map<String, String>>();
            logicalStaffGroupItems = new ArrayList<CalendarSelection>();

            // The anonymous TypeToken subclass supplies the String type that the data store's
            // lookup expects.
            loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>()
            {
            }.getType(), "LOGIN_CONTEXT_DATA");

            staffGroupNames = StoreManagerJsonUtils.parseStaffGroupNameList(loginContextData);

            logicalStaffGroupMap = StoreManagerJsonUtils.parseLogicalStaffGroups(loginContextData);

            //Show/Hide Logical Staffgroup based on the login context data
            if (!CommonUtils.isMapEmpty(logicalStaffGroupMap)) {
                logicalStaffGroupLL.setVisibility(View.VISIBLE);
            }
            else
            {
                logicalStaffGroupLL.setVisibility(View.GONE);
            }

            // The window is placed half a screen down and given 90% of the screen height; for
            // example, a 1920-pixel-high display gives y = 960 and a height of 1728.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            WindowManager.LayoutParams wlp = getWindow().getAttributes();
            // Clearing the dim flag leaves the screen behind this window at full brightness.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            wlp.y = height / 2;
            int modifiedHeight = (int) (height * 0.9);
            wlp.height = modifiedHeight;

            // A tap outside the window finishes the activity without saving, just as cancel does.
            this.setFinishOnTouchOutside(true);

            // Every text field is made unfocusable so that a tap reaches its click handler instead
            // of opening the keyboard; only etName is made editable again, on its first tap.
            etName.setCursorVisible(false);
            etName.setFocusableInTouchMode(false);
            etName.setFocusable(false);
            etEffectiveDate.setCursorVisible(false);
            etEffectiveDate.setFocusableInTouchMode(false);
            etEffectiveDate.setFocusable(false);
            etEndDate.setCursorVisible(false);
            etEndDate.setFocusableInTouchMode(false);
            etEndDate.setFocusable(false);
            etRotations.setCursorVisible(false);
            etRotations.setFocusableInTouchMode(false);
            etRotations.setFocusable(false);
            etStaffGroup.setCursorVisible(false);
            etStaffGroup.setFocusableInTouchMode(false);
            etStaffGroup.setFocusable(false);
            etLogicalStaffGroup.setCursorVisible(false);
            etLogicalStaffGroup.setFocusableInTouchMode(false);
            etLogicalStaffGroup.setFocusable(false);



            // The defaults are set before the toggle listener is attached. Checking the
            // single-associate button here fires the radio handler that the binder installed,
            // which is what sets shiftRequest's initial resolution mode.
            initDefaultValues();

            clusterToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // The state is read back from the button, which matches the isChecked
                    // argument.
                    boolean statusMoveRSO = buttonView.isChecked();
                    setClusterMode(statusMoveRSO, clusterToggle);
                }
            });
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }
    /**
     * Fills in the default effective and end dates and selects the single associate option
     */
    public void initDefaultValues() throws Exception {
        try
        {
            // The default effective date is the start of the current week, shown in the usDate2
            // format.
            SimpleDateFormat spf  = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
            String date = spf.format(DateUtils.startOfWeek(new Date()));

            SimpleDateFormat spf2  = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // farFutureDate must be in yyyyMMdd form; if it is not, the parse throws, the
            // exception is logged, and neither date field nor the radio default is set.
            Date endDateBD = spf2.parse(DateFormats.farFutureDate);

            spf = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
            String date2 = spf.format(endDateBD);

            etEffectiveDate.setText(date);
            etEndDate.setText(date2);
            // Checking this button triggers setClusterCheckGroupBy, which records the
            // single-associate resolution mode.
            toOneAssocaiteRB.setChecked(true);
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.etName)
    void onClickEmployee()
    {
        try
        {
            // The first tap only makes the name field focusable, so the keyboard appears from a
            // later tap, and the name is then typed freely.
            etName.setFocusableInTouchMode(true);
            etName.setFocusable(true);
        }
        catch (Exception e)
        {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.etStaffGroup)
    void onClickStaffGroup()
    {
        try
        {
            new DropDownPopup(this, etStaffGroup, this.staffGroupNames, new DropDownPopup.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(String selectedItem)
                {
                    // Choosing a different staff group clears the logical-group items and their
                    // label, because those items belong to the previous group; choosing the same
                    // group again keeps them.
                    if (!selectedItem.equals(etStaffGroup.getText().toString()))
                    {
                        logicalStaffGroupItems.clear();
                        etLogicalStaffGroup.setText("");
                    }
                    etStaffGroup.setText(selectedItem);
                }
            });
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }


    @OnClick(R.id.etLogicalStaffGroup)
    void onClickLogicalStaffGroup(View targetView)
    {
        try
        {
            // Nothing opens until a staff group is chosen, since the logical groups are looked up
            // by that group's id.
            if (!CommonUtils.isBlankString(etStaffGroup.getText().toString())) {
                String selectedStaffgroupId = StoreManagerJsonUtils.getStaffGroupIdByName(loginContextData, etStaffGroup.getText().toString());
                // Each opening rebuilds the items from the map with every item unselected, so
                // earlier choices in the popup are not carried over.
                this.logicalStaffGroupItems.clear();
                if (!CommonUtils.isMapEmpty(this.logicalStaffGroupMap)) {
                    if (logicalStaffGroupMap.containsKey(selectedStaffgroupId)) {
                        for (Iterator<Map.Entry<String, String>> it = logicalStaffGroupMap.get(selectedStaffgroupId).entrySet().iterator(); it.hasNext(); ) {
                            Map.Entry<String, String> entry = it.next();
                            CalendarSelection calendorSelectionObj = new CalendarSelection();
                            calendorSelectionObj.setTitle(String.valueOf(entry.getKey()));
                            calendorSelectionObj.setDescription(String.valueOf(entry.getValue()));
                            calendorSelectionObj.setSelected(false);
                            logicalStaffGroupItems.add(calendorSelectionObj);
                        }
                        if (!CommonUtils.isCollectionEmpty(this.logicalStaffGroupItems)) {
                            new TaskSelectPopup(targetView, this, etLogicalStaffGroup, this.logicalStaffGroupItems, 0, "", new TaskSelectPopup.SelectionListener() {
                                @Override
                                public void onSelectionChanged(List<CalendarSelection> selectedItems) {
                                    // The label shows the count followed by a resource string; for
                                    // example, two chosen items give "2 " followed by that text.
                                    etLogicalStaffGroup.setText(selectedItems.size() + " " + getString(R.string.R_1000000000785));
                                }
                            });
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.etEffectiveDate)
    void onEffectiveDateClick()
    {
        try
        {
            // The picked string is stored as given, and saveShift later parses it with usDate2, so
            // the picker's output has to match that format.
            new RSMDatePickerFragment(this, etEffectiveDate, false, 2, new RSMDatePickerFragment.DateSelectionListener()
            {
                @Override
                public void onDateSelected(String selectedDate)
                {
                    //Sets the selected date to the EditText etEffectiveDate
                    etEffectiveDate.setText(selectedDate);
                }
            });
        }
        catch (Exception e)
        {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.etEndDate)
    void onEndDateClick()
    {
        try
        {
            // This works like the effective-date picker; an end date earlier than the effective
            // date is not rejected here or in validateForm.
            new RSMDatePickerFragment(this, etEndDate, false, 2, new RSMDatePickerFragment.DateSelectionListener()
            {
                @Override
                public void onDateSelected(String selectedDate)
                {
                    //Sets the selected date to the EditText etEndDate
                    etEndDate.setText(selectedDate);
                }
            });
        }
        catch (Exception e)
        {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.etRotations)
    void onRotationsClick()
    {
        try
        {
            // The rotations dropdown writes the chosen count, one to eight, straight into the
            // field.
            new DropDownPopup(this, etRotations, this.rotationList, new DropDownPopup.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(String selectedItem)
                {
                    etRotations.setText(selectedItem);
                }
            });
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick()
    {
        // Cancel and close both finish the activity without sending anything.
        finish();
    }

    @OnClick(R.id.btn_close)
    void onCloseClick()
    {
        finish();
    }

    /**
     * The three buttons are kept mutually exclusive by hand. The handler runs for both checking
     * and unchecking, but only a checked button acts. Its setChecked(false) calls on the other two
     * re-enter this method with isChecked false and do nothing, and setChecked(true) on an
     * already-checked button fires no change. For example, checking the multiple-associate button
     * unchecks the other two and sets RESOLVE_TO_MULTIPLE_ASSOCIATE.
     */
    @OnCheckedChanged({R.id.markAsOpenShiftRB, R.id.toMultipleAssocaiteRB, R.id.toOneAssocaiteRB})
    void setClusterCheckGroupBy(RadioButton rb)
    {
        try
        {
            boolean isChecked = rb.isChecked();
            switch (rb.getId())
            {
                case R.id.toOneAssocaiteRB:
                    if (isChecked)
                    {
                        toOneAssocaiteRB.setChecked(true);
                        toMultipleAssocaiteRB.setChecked(false);
                        markAsOpenShiftRB.setChecked(false);
                        shiftRequest.setResolutionMode("RESOLVE_TO_SINGLE_ASSOCIATE");
                    }
                    break;
                case R.id.toMultipleAssocaiteRB:
                    if (isChecked)
                    {
                        toOneAssocaiteRB.setChecked(false);
                        toMultipleAssocaiteRB.setChecked(true);
                        markAsOpenShiftRB.setChecked(false);
                        shiftRequest.setResolutionMode("RESOLVE_TO_MULTIPLE_ASSOCIATE");
                    }
                    break;
                case R.id.markAsOpenShiftRB:
                    if (isChecked)
                    {
                        toOneAssocaiteRB.setChecked(false);
                        toMultipleAssocaiteRB.setChecked(false);
                        markAsOpenShiftRB.setChecked(true);
                        shiftRequest.setResolutionMode("ALL_OPEN_SHIFTS");
                    }
                    break;
            }

        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * With the cluster toggle on, the resolution options are hidden and the mode is NONE. With it
     * off, the options reappear and the mode is reset to the single-associate choice.
     */
    private void setClusterMode(boolean isClusterEnabled, ToggleButton toggleButton)
    {
        try
        {
            if (isClusterEnabled)
            {
                clusterLL.setVisibility(View.GONE);
                shiftRequest.setClusterEnabled(true);
                shiftRequest.setResolutionMode("NONE");
            } else
            {
                clusterLL.setVisibility(View.VISIBLE);
                shiftRequest.setClusterEnabled(false);
                // If the single-associate button is already checked, this call fires no change
                // event, so the mode is set directly on the next line rather than left to the
                // radio handler.
                toOneAssocaiteRB.setChecked(true);
                shiftRequest.setResolutionMode("RESOLVE_TO_SINGLE_ASSOCIATE");
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_save)
    void onSaveClick()
    {
        try
        {
            // The loader is shown only after validation passes; saveShift hides it on an exception
            // or a response.
            if (validateForm())
            {
                showLoader();
                saveShift();
            }
        }
        catch (Exception e)
        {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * This method will contain the logic to validate the form field
     *
     * @return boolean true when all required fields are filled otherwise false (for invalid)
     */
    private boolean validateForm() throws Exception
    {

        // The fields are checked in a fixed order and the first blank one produces the message,
        // all under the same title. The logical staff group is optional.
        if(UrlSettings.isBlankString(etName.getText().toString()))
        {
            showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000812));
            return false;
        } else if(UrlSettings.isBlankString(etEffectiveDate.getText().toString()))
        {
            showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000545));
            return false;
        } else if(UrlSettings.isBlankString(etEndDate.getText().toString()))
        {
            showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000546));
            return false;
        } else if(UrlSettings.isBlankString(etStaffGroup.getText().toString()))
        {
            showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000575));
            return false;
        } else if(UrlSettings.isBlankString(etRotations.getText().toString()))
        {
            showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000811));
            return false;
        }
        return true;
    }

    /**
     * This method will contain the logic to save the shift in work pattern using API call
     */
    public void saveShift() throws Exception
    {
        try
        {
            shiftRequest.setName(etName.getText().toString());
            shiftRequest.setStaffGroupId(StoreManagerJsonUtils.getStaffGroupIdByName(loginContextData, etStaffGroup.getText().toString()));
            // The rotations text always comes from the one-to-eight dropdown and is non-blank
            // after validation, so it parses to a small integer.
            shiftRequest.setRotations(Integer.valueOf(etRotations.getText().toString()));

            SimpleDateFormat spf = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
            // Each date field is parsed with usDate2 and reformatted as yyyyMMdd, which gives an
            // eight-digit integer that sorts in date order. A field that does not parse throws,
            // and the catch below hides the loader.
            Date startDateBD = spf.parse(etEffectiveDate.getText().toString());
            spf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String startDate = spf.format(startDateBD);

            shiftRequest.setStartDate(Integer.valueOf(startDate));
            SimpleDateFormat spf2 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
            Date endDateBD = spf2.parse(etEndDate.getText().toString());
            spf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String endDate = spf.format(endDateBD);
            shiftRequest.setEndDate(Integer.valueOf(endDate));
            shiftRequest.setType("P");

            // Builds a comma-joined list of the selected item titles; for example, selected titles
            // A and B give "A,B," and the trailing comma is then dropped to leave "A,B". With
            // nothing selected, an empty string is sent.
            StringBuilder logicalStaffGroupId = new StringBuilder();
            if (!CommonUtils.isCollectionEmpty(logicalStaffGroupItems))
            {
                for (CalendarSelection calendarSelection : logicalStaffGroupItems)
                {
                    if (calendarSelection.isSelected())
                    {
                        logicalStaffGroupId.append(calendarSelection.getTitle());
                        logicalStaffGroupId.append(",");
                    }
                }
            }
            if (logicalStaffGroupId.length() > 0)
            {
                shiftRequest.setLogicalStaffGroupIds(logicalStaffGroupId.toString().substring(0, logicalStaffGroupId.toString().length() - 1));
            } else
            {
                shiftRequest.setLogicalStaffGroupIds(logicalStaffGroupId.toString());
            }

            // The unit key comes from the login context, and the home unit id comes from the
            // shared data store.
            shiftRequest.setUnitSkey(String.valueOf(StoreManagerJsonUtils.parseCurrentUnitSkey(loginContextData)));
            shiftRequest.setHomeUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));

            // The request is enqueued asynchronously, and the callbacks below end the save flow.
            RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(this), this).addGenericTemplate(shiftRequest).enqueue(new Callback<JsonObject>()
            {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                {
                    // The result message is extracted and posted only when handleResponse returns
                    // false.
                    boolean initialAuthFailed = RemoteApi.handleResponse(RSMAddStoreFixedShiftTemplateActivity.this, response);
                    if (!initialAuthFailed)
                    {
                        String message = RemoteApi.extractMessage(RSMAddStoreFixedShiftTemplateActivity.this, response.body().toString());
                        if (!UrlSettings.isBlankString(message))
                        {
                            // The message goes out on the default EventBus, so other screens can
                            // show the outcome after this activity closes.
                            MessageEvent event = new MessageEvent(true, message, false);
                            EventBus.getDefault().post(event);
                        }
                    }
                    // The loader is hidden and the activity finishes after any response, whether
                    // or not a message was found.
                    hideLoader("");
                    finish();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t)
                {
                    // A network failure only dismisses the progress dialog, which leaves the form
                    // open with its values for another attempt.
                    dismissProgressDialog();
                }
            });
        }
        catch (Exception e)
        {
            // This covers failures before the request is sent, such as a date that does not parse,
            // so the loader shown by onSaveClick does not stay on screen.
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }
}
