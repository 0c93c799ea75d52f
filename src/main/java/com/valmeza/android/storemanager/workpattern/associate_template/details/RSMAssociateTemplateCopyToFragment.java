/*
 * Runs a form that copies an associate template to chosen employees. The user picks employees, an
 * effective and end date, a rotation count, Map To associates and a value for each visible
 * rotation row. onCreateView reads the template from the arguments, builds the employee choices
 * from CommonUtils.getAssociateList filtered by the template's staff group, and starts a remote
 * call that fills the Map To choices later. Click handlers keep the field texts, the per-row int
 * values and the isSelected flags of the two choice lists. validateInputs checks these in a fixed
 * order, and submitCopy turns them into a TemplateCopyRequest sent through ScheduleTemplateApi
 * with the dates as yyyyMMdd ints.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateStaff;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.TemplateCopyRequest;
import com.valmeza.android.storemanager.workpattern.template_calendar.TaskSelectPopup;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.CalendarSelection;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends PrintOptions, which supplies setLabel, wrapInZoomLayout, showMessageDialog, context and
 * the activity-title helpers called throughout this class.
 */
public class RSMAssociateTemplateCopyToFragment extends PrintOptions {

    /**
     * Gives "$RSMAssociateTemplateCopyToFragment$", used as the AppLogger tag for every exception
     * this class catches.
     */
    private static final String TAG = "$" + RSMAssociateTemplateCopyToFragment.class.getSimpleName() + "$";

    /**
     * Fixed choices one to eight for the rotation-count dropdown, independent of the template;
     * they match the eight rows showRotationRows can display.
     */
    String []  rotationDigits = {"1", "2", "3", "4", "5", "6" , "7" , "8"};
    /**
     * Copied into a new ArrayList so DropDownPopup gets a resizable list rather than the
     * fixed-size view returned by Arrays.asList.
     */
    List<String> rotationChoices = new ArrayList<>(Arrays.asList(rotationDigits));
    /**
     * Each bound field is assigned by the ViewBinder during ButterKnife.bind in onCreateView and
     * cleared by its unbind, so none may be read before the view exists.
     */
    @Bind(R.id.etEmployee)
    EditText etEmployee;
    @Bind(R.id.etEffectiveDate)
    EditText etEffectiveDate;
    @Bind(R.id.etEndDate)
    EditText etEndDate;
    @Bind(R.id.etRotations)
    EditText etRotations;
    @Bind(R.id.etMapTo)
    EditText etMapTo;
    /**
     * Containers for the eight rotation rows; showRotationRows switches them between VISIBLE and
     * GONE, and validateInputs checks only the rows whose container is VISIBLE.
     */
    @Bind(R.id.firstRotationLL)
    LinearLayout firstRotationLL;
    @Bind(R.id.secondRotationLL)
    LinearLayout secondRotationLL;
    @Bind(R.id.thirdRotationLL)
    LinearLayout thirdRotationLL;
    @Bind(R.id.fourthRotationLL)
    LinearLayout fourthRotationLL;
    @Bind(R.id.fifthRotationLL)
    LinearLayout fifthRotationLL;
    @Bind(R.id.sixthRotationLL)
    LinearLayout sixthRotationLL;
    @Bind(R.id.seventhRotationLL)
    LinearLayout seventhRotationLL;
    @Bind(R.id.eighthRotationLL)
    LinearLayout eighthRotationLL;
    /**
     * Group containers: showRotationRows leaves the first VISIBLE in every case and makes the
     * second VISIBLE only for five or more rows.
     */
    @Bind(R.id.firstFourRotationLL)
    LinearLayout firstFourRotationLL;
    @Bind(R.id.lastFourRotationLL)
    LinearLayout lastFourRotationLL;

    /**
     * Each row is a decrement image, a value field and an increment image; the handlers write the
     * matching int field and this text together, so submitCopy can send the int while
     * validateInputs checks the text.
     */
    @Bind(R.id.decrementFirstRotationIV)
    ImageView decrementFirstRotationIV;
    @Bind(R.id.firstRotationTV)
    EditText firstRotationTV;
    @Bind(R.id.incrementFirstRotationIV)
    ImageView incrementFirstRotationIV;

    @Bind(R.id.decrementSecondRotationIV)
    ImageView decrementSecondRotationIV;
    @Bind(R.id.secondRotationTV)
    EditText secondRotationTV;
    @Bind(R.id.incrementSecondRotationIV)
    ImageView incrementSecondRotationIV;

    @Bind(R.id.decrementThirdRotationIV)
    ImageView decrementThirdRotationIV;
    @Bind(R.id.thirdRotationTV)
    EditText thirdRotationTV;
    @Bind(R.id.incrementThirdRotationIV)
    ImageView incrementThirdRotationIV;

    @Bind(R.id.decrementFourthRotationIV)
    ImageView decrementFourthRotationIV;
    @Bind(R.id.fourthRotationTV)
    EditText fourthRotationTV;
    @Bind(R.id.incrementFourthRotationIV)
    ImageView incrementFourthRotationIV;

    @Bind(R.id.decrementFifthRotationIV)
    ImageView decrementFifthRotationIV;
    @Bind(R.id.fifthRotationTV)
    EditText fifthRotationTV;
    @Bind(R.id.incrementFifthRotationIV)
    ImageView incrementFifthRotationIV;

    @Bind(R.id.decrementSixthRotationIV)
    ImageView decrementSixthRotationIV;
    @Bind(R.id.sixthRotationTV)
    EditText sixthRotationTV;
    @Bind(R.id.incrementSixthRotationIV)
    ImageView incrementSixthRotationIV;

    @Bind(R.id.decrementSeventhRotationIV)
    ImageView decrementSeventhRotationIV;
    @Bind(R.id.seventhRotationTV)
    EditText seventhRotationTV;
    @Bind(R.id.incrementSeventhRotationIV)
    ImageView incrementSeventhRotationIV;

    @Bind(R.id.decrementEighthRotationIV)
    ImageView decrementEighthRotationIV;
    @Bind(R.id.eighthRotationTV)
    EditText eighthRotationTV;
    @Bind(R.id.incrementEighthRotationIV)
    ImageView incrementEighthRotationIV;



    /**
     * Associates returned by CommonUtils.getAssociateList; loadEmployees keeps only those in the
     * template's staff group.
     */
    List<RSMSchActiveUsersData> users;
    /**
     * Read from the arguments in onCreateView; its rotation count, staff group id, template id and
     * person id drive the row bounds, the employee filter and the copy request, so it must be set
     * before any handler runs.
     */
    AssociateTemplate template;
    RSMSchActiveUsersData associate;
    /**
     * Selection lists behind the two multi-select popups; each entry's title holds a person id as
     * a string and its description a display name, and submitCopy turns the titles of entries with
     * isSelected set back into ints.
     */
    List<CalendarSelection> employeeChoices;
    List<CalendarSelection> mapToChoices;
    /**
     * Strings from "1" up to the template's rotation count, offered by every row's value dropdown;
     * a count of 3 gives ["1","2","3"].
     */
    List<String> rotationOptions;
    List<AssociateStaff> homeUnitAssociates;
    /**
     * Bounds for the increment and decrement buttons, 1 and the template's rotation count, both
     * set again in onCreateView.
     */
    int minRotation = 1;
    int maxRotation;
    /**
     * Per-row values sent in the rotation map; they start at 0, the eighth at 1, and change only
     * through the row buttons and dropdowns, so a row never touched keeps its starting value.
     */
    int firstRotationValue;
    int secondRotationValue;
    int thirdRotationValue;
    int fourthRotationValue;
    int fifthRotationValue;
    int sixthRotationValue;
    int seventhRotationValue;
    int eighthRotationValue=1;



    /**
     * Creates a copy-to fragment for the given title, template and associate.
     */
    public RSMAssociateTemplateCopyToFragment newInstance(String title, AssociateTemplate template, RSMSchActiveUsersData associate) {
        // The label is set directly on the new fragment, while template and associate go into its
        // arguments under the keys onCreateView reads back. putSerializable requires both types to
        // be Serializable.
        RSMAssociateTemplateCopyToFragment fragment = new RSMAssociateTemplateCopyToFragment();
        Bundle b = new Bundle();
        fragment.setLabel(title);
        b.putSerializable("TemplateData", template);
        b.putSerializable("AssociateData",associate);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The layout is bound through ButterKnife on the inner view, but the zoom wrapper around it is
     * what gets returned. Any exception in these steps is logged and the view built so far is
     * returned; it is null only if inflation or wrapping failed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {

            View myView = inflater.inflate(R.layout.rsm_at_copy_to_fragment, container, false);
            view = wrapInZoomLayout(myView);
            ButterKnife.bind(this, myView);
            // The associate list must be in place before loadEmployees, which filters it.
            users = CommonUtils.getAssociateList();

            employeeChoices = new ArrayList<>();
            homeUnitAssociates=new ArrayList<>();
            mapToChoices = new ArrayList<>();
            rotationOptions= new ArrayList<>();

            // Without arguments template stays null, so the next use of it throws and skips the
            // rest of the setup; the catch below logs that.
            Bundle b = getArguments();
            if(b != null) {
                template = (AssociateTemplate) b.getSerializable("TemplateData");
                associate=(RSMSchActiveUsersData)b.getSerializable("AssociateData");
            }
            // The template's rotation count bounds the row buttons and dropdowns; a count of 4
            // gives buttons limited to 1..4 and options "1" to "4".
            maxRotation=template.getRotationCount();
            minRotation=1;

            for(int i=1;i<=template.getRotationCount();i++){
                rotationOptions.add(String.valueOf(i));
            }

            // loadEmployees finishes before this method returns, while loadHomeUnitAssociates only
            // enqueues a network call, so the Map To choices arrive later on the callback.
            loadEmployees();
            loadHomeUnitAssociates();

            // Zero falls to the default case, hiding all eight rows until a rotation count is
            // picked.
            showRotationRows(0);

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return view;
    }


    /**
     * Opens a multi-select popup over employeeChoices. The listener writes only the number of
     * selected entries followed by a resource string, so two picks give "2 " plus that string.
     * Choosing none still writes "0 " plus the string, which is non-blank and passes the first
     * check in validateInputs. submitCopy reads the isSelected flags of the same list entries.
     */
    @OnClick(R.id.etEmployee)
    void onAssociateDropDownClick(View v) {
        try {
            new TaskSelectPopup(v, getActivity(), etEmployee,
                    employeeChoices, 0, "", new TaskSelectPopup.SelectionListener() {
                @Override
                public void onSelectionChanged(List<CalendarSelection> selected) {
                    etEmployee.setText(selected.size() + " " + getString(R.string.R_1000000000785));
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }//to display items in employee dropdown


    //To load the Employees Dropdown
    public void loadEmployees() throws Exception {
        // Cleared first so a repeated call rebuilds the list instead of appending duplicates. Only
        // associates whose primary staff group equals the template's are added, all unselected,
        // then sorted by display name.
        employeeChoices.clear();
        for (int l = 0; l < users.size(); l++) {
            if(users.get(l).getPrimaryStaffGroupId().equals(template.getStaffGroupId())) {
                CalendarSelection sel = new CalendarSelection();
                sel.setTitle(String.valueOf(users.get(l).getPersonId()));
                sel.setDescription(String.valueOf(users.get(l).getDisplayName()));
                sel.setSelected(false);
                employeeChoices.add(sel);
            }
        }
        Collections.sort(employeeChoices, new RSMAssociateTemplateCopyToFragment.AssociateNameComparator());
    }

    /**
     * Raw Comparator that casts both arguments to CalendarSelection, so it must only sort lists of
     * that type. Descriptions are compared with String.compareTo, which is case-sensitive: "Zoe"
     * sorts before "adam" because 'Z' is 90 and 'a' is 97. A null description throws
     * NullPointerException during the sort.
     */
    public class AssociateNameComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareByName((CalendarSelection) obj1, (CalendarSelection)obj2);
        }

        public int compareByName(CalendarSelection obj1, CalendarSelection obj2){
            return obj1.getDescription().compareTo(obj2.getDescription());
        }
    }

    /**
     * The picker hands back a string in DateFormats.usDate2; it is parsed, moved to
     * DateUtils.startOfWeek and formatted back in the same pattern, so the field holds the first
     * day of that week as DateUtils defines it. A parse failure is logged, and this listener then
     * writes nothing.
     */
    @OnClick(R.id.etEffectiveDate)
    void onEffectiveDateClick() {
        try {
            new RSMDatePickerFragment(getActivity(), etEffectiveDate, false, 2,
                    new RSMDatePickerFragment.DateSelectionListener() {
                        @Override
                        public void onDateSelected(String date) {
                            try {
                                Date mDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(date);
                                String toShow = new SimpleDateFormat(DateFormats.usDate2,
                                        Locale.getDefault()).format(DateUtils.startOfWeek(mDate));
                                etEffectiveDate.setText(toShow);
                            } catch (Exception e) {
                                AppLogger.error(TAG, e);
                            }
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Same steps as the effective date, but DateUtils.endOfWeek is used, so the text shows the
     * last day of the chosen week.
     */
    @OnClick(R.id.etEndDate)
    void onEndDateClick() {
        try {
            new RSMDatePickerFragment(getActivity(), etEndDate, false, 2,
                    new RSMDatePickerFragment.DateSelectionListener() {
                        @Override
                        public void onDateSelected(String date) {
                            try {
                                Date mDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(date);
                                String toShow = new SimpleDateFormat(DateFormats.usDate2,
                                        Locale.getDefault()).format(DateUtils.endOfWeek(mDate));
                                etEndDate.setText(toShow);
                            } catch (Exception e) {
                                AppLogger.error(TAG, e);
                            }
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Offers the fixed one to eight list, not the template-bounded rotationOptions. The chosen
     * string is shown and parsed to decide how many rows are revealed; picking "5" shows rows one
     * to five and the second group container. Rows hidden by a smaller count keep their texts and
     * int values.
     */
    @OnClick(R.id.etRotations)
    void onRotationsClick() {
        try {
            new DropDownPopup(getActivity(), etRotations,
                    rotationChoices, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String item) {
                    etRotations.setText(item);
                    showRotationRows(Integer.valueOf(item));

                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Shows the first n rows and hides the rest with GONE, so hidden rows take no space and
     * validateInputs skips them. firstFourRotationLL stays VISIBLE in every case, and
     * lastFourRotationLL is VISIBLE only for 5 to 8. Any n outside 1..8, including 0, hides all
     * eight rows.
     */
    private void showRotationRows(int n) {
        switch (n) {

            case 1:
                firstRotationLL.setVisibility(View.VISIBLE);
                secondRotationLL.setVisibility(View.GONE);
                thirdRotationLL.setVisibility(View.GONE);
                fourthRotationLL.setVisibility(View.GONE);
                fifthRotationLL.setVisibility(View.GONE);
                sixthRotationLL.setVisibility(View.GONE);
                seventhRotationLL.setVisibility(View.GONE);
                eighthRotationLL.setVisibility(View.GONE);
                firstFourRotationLL.setVisibility(View.VISIBLE);
                lastFourRotationLL.setVisibility(View.GONE);
                break;
            case 2:
                firstRotationLL.setVisibility(View.VISIBLE);
                secondRotationLL.setVisibility(View.VISIBLE);
                thirdRotationLL.setVisibility(View.GONE);
                fourthRotationLL.setVisibility(View.GONE);
                fifthRotationLL.setVisibility(View.GONE);
                sixthRotationLL.setVisibility(View.GONE);
                seventhRotationLL.setVisibility(View.GONE);
                eighthRotationLL.setVisibility(View.GONE);
                firstFourRotationLL.setVisibility(View.VISIBLE);
                lastFourRotationLL.setVisibility(View.GONE);
                break;
            case 3:
                firstRotationLL.setVisibility(View.VISIBLE);
                secondRotationLL.setVisibility(View.VISIBLE);
                thirdRotationLL.setVisibility(View.VISIBLE);
                fourthRotationLL.setVisibility(View.GONE);
                fifthRotationLL.setVisibility(View.GONE);
                sixthRotationLL.setVisibility(View.GONE);
                seventhRotationLL.setVisibility(View.GONE);
                eighthRotationLL.setVisibility(View.GONE);
                firstFourRotationLL.setVisibility(View.VISIBLE);
                lastFourRotationLL.setVisibility(View.GONE);
                break;
            case 4:
                firstRotationLL.setVisibility(View.VISIBLE);
                secondRotationLL.setVisibility(View.VISIBLE);
                thirdRotationLL.setVisibility(View.VISIBLE);
                fourthRotationLL.setVisibility(View.VISIBLE);
                fifthRotationLL.setVisibility(View.GONE);
                sixthRotationLL.setVisibility(View.GONE);
                seventhRotationLL.setVisibility(View.GONE);
                eighthRotationLL.setVisibility(View.GONE);
                firstFourRotationLL.setVisibility(View.VISIBLE);
                lastFourRotationLL.setVisibility(View.GONE);
                break;
            // Five is the first count that also makes the second group container VISIBLE.
            case 5:
                firstRotationLL.setVisibility(View.VISIBLE);
                secondRotationLL.setVisibility(View.VISIBLE);
                thirdRotationLL.setVisibility(View.VISIBLE);
                fourthRotationLL.setVisibility(View.VISIBLE);
                fifthRotationLL.setVisibility(View.VISIBLE);
                sixthRotationLL.setVisibility(View.GONE);
                seventhRotationLL.setVisibility(View.GONE);
                eighthRotationLL.setVisibility(View.GONE);
                firstFourRotationLL.setVisibility(View.VISIBLE);
                lastFourRotationLL.setVisibility(View.VISIBLE);
                break;
            case 6:
                firstRotationLL.setVisibility(View.VISIBLE);
                secondRotationLL.setVisibility(View.VISIBLE);
                thirdRotationLL.setVisibility(View.VISIBLE);
                fourthRotationLL.setVisibility(View.VISIBLE);
                fifthRotationLL.setVisibility(View.VISIBLE);
                sixthRotationLL.setVisibility(View.VISIBLE);
                seventhRotationLL.setVisibility(View.GONE);
                eighthRotationLL.setVisibility(View.GONE);
                firstFourRotationLL.setVisibility(View.VISIBLE);
                lastFourRotationLL.setVisibility(View.VISIBLE);
                break;
            case 7:
                firstRotationLL.setVisibility(View.VISIBLE);
                secondRotationLL.setVisibility(View.VISIBLE);
                thirdRotationLL.setVisibility(View.VISIBLE);
                fourthRotationLL.setVisibility(View.VISIBLE);
                fifthRotationLL.setVisibility(View.VISIBLE);
                sixthRotationLL.setVisibility(View.VISIBLE);
                seventhRotationLL.setVisibility(View.VISIBLE);
                eighthRotationLL.setVisibility(View.GONE);
                firstFourRotationLL.setVisibility(View.VISIBLE);
                lastFourRotationLL.setVisibility(View.VISIBLE);
                break;
            case 8:
                firstRotationLL.setVisibility(View.VISIBLE);
                secondRotationLL.setVisibility(View.VISIBLE);
                thirdRotationLL.setVisibility(View.VISIBLE);
                fourthRotationLL.setVisibility(View.VISIBLE);
                fifthRotationLL.setVisibility(View.VISIBLE);
                sixthRotationLL.setVisibility(View.VISIBLE);
                seventhRotationLL.setVisibility(View.VISIBLE);
                eighthRotationLL.setVisibility(View.VISIBLE);
                firstFourRotationLL.setVisibility(View.VISIBLE);
                lastFourRotationLL.setVisibility(View.VISIBLE);
                break;

            // Reached for 0 from onCreateView and onClearClick; the first group container stays
            // VISIBLE while every row is GONE.
            default:
                firstRotationLL.setVisibility(View.GONE);
                secondRotationLL.setVisibility(View.GONE);
                thirdRotationLL.setVisibility(View.GONE);
                fourthRotationLL.setVisibility(View.GONE);
                fifthRotationLL.setVisibility(View.GONE);
                sixthRotationLL.setVisibility(View.GONE);
                seventhRotationLL.setVisibility(View.GONE);
                eighthRotationLL.setVisibility(View.GONE);
                firstFourRotationLL.setVisibility(View.VISIBLE);
                lastFourRotationLL.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Same popup pattern as the employee field, over mapToChoices. Until the remote call started
     * in loadHomeUnitAssociates has answered, that list is empty.
     */
    @OnClick(R.id.etMapTo)
    void onMapToClick(View v) {
        try {
            new TaskSelectPopup(v, getActivity(), etMapTo,
                    mapToChoices, 0, "", new TaskSelectPopup.SelectionListener() {
                @Override
                public void onSelectionChanged(List<CalendarSelection> selected) {
                    etMapTo.setText(selected.size() + " " + getString(R.string.R_1000000000785));
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }//to display items in map to dropdown


    //To load the Map To Dropdown
    public void loadHomeUnitAssociates() throws Exception {
        try {
            // The first day of the current week, formatted yyyyMMdd so that Integer.parseInt below
            // yields an eight-digit int for the API call.
            String startDate=new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(DateUtils.startOfWeek(new Date()));
            // A service is built for this one call from the server URL held by UrlSettings.
            ScheduleTemplateApi remote = RemoteApi.createService(ScheduleTemplateApi.class,
                    UrlSettings.getServerUrl(getActivity()), getActivity());
            // The home unit is read from TempDataStore under "HOME_UNIT_ID" and passed as a
            // string.
            remote.getAllScheduleTemplates(Integer.parseInt(startDate),TempDataStore.getInstance().getString("HOME_UNIT_ID"))
                    .enqueue(new Callback<List<AssociateStaff>>() {
                        @Override
                        public void onResponse(Call<List<AssociateStaff>> call, Response<List<AssociateStaff>> response) {
                            // Entries are used only when RemoteApi.handleResponse returns false.
                            // Each is marked unselected and appended to mapToChoices with its
                            // person id as title and display name as description, then the whole
                            // list is sorted by name; mapToChoices is not cleared here.
                            if (!RemoteApi.handleResponse(context, response)) {
                                homeUnitAssociates = response.body();
                                for (int l = 0; l < homeUnitAssociates.size(); l++) {
                                    homeUnitAssociates.get(l).setSelected(false);
                                    CalendarSelection c=new CalendarSelection();
                                    c.setTitle(String.valueOf(homeUnitAssociates.get(l).getPersonId()));
                                    c.setDescription(homeUnitAssociates.get(l).getDisplayName());
                                    mapToChoices.add(c);
                                }
                                Collections.sort(mapToChoices, new RSMAssociateTemplateCopyToFragment.AssociateNameComparator());
                            }
                            // clearActivityTitle runs whether or not the response was handled, and
                            // onFailure calls it too, so both paths end the same way.
                            clearActivityTitle();
                        }

                        @Override
                        public void onFailure(Call<List<AssociateStaff>> call, Throwable t) {
                            clearActivityTitle();
                        }
                    });


        } catch (Exception e) {
            // Exceptions thrown before the call is enqueued, such as from createService, land
            // here; they call resetActivityTitle rather than clearActivityTitle and are logged, so
            // onCreateView carries on.
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }//Remote call to get all the home unit associates


    /**
     * Steps down by one but never below minRotation, then rewrites the text even when the value
     * did not change. A row still at 0 stays 0 because 0 > 1 is false, yet its text becomes "0",
     * which is non-blank and passes validateInputs.
     */
    @OnClick(R.id.decrementFirstRotationIV)
    void onDecrementFirstRotationIVClick() {
        try
        {
            if(firstRotationValue > minRotation)
                firstRotationValue--;
            firstRotationTV.setText(String.valueOf(firstRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }

    /**
     * Steps up by one until maxRotation and always rewrites the text; with maxRotation 3, clicks
     * starting from 0 give 1, 2, 3, 3.
     */
    @OnClick(R.id.incrementFirstRotationIV)
    void onIncrementFirstRotationIVClick() {
        try
        {
            if(firstRotationValue<maxRotation)
                firstRotationValue++;
            firstRotationTV.setText(String.valueOf(firstRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }

    /**
     * Rows two to seven repeat the first row's bounded decrement and increment, each on its own
     * int field and value field.
     */
    @OnClick(R.id.decrementSecondRotationIV)
    void onDecrementSecondRotationIVClick() {
        try
        {
            if(secondRotationValue>minRotation)
                secondRotationValue--;
            secondRotationTV.setText(String.valueOf(secondRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }

    @OnClick(R.id.incrementSecondRotationIV)
    void onIncrementSecondRotationIVClick() {
        try
        {
            if(secondRotationValue<maxRotation)
                secondRotationValue++;
            secondRotationTV.setText(String.valueOf(secondRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }

    @OnClick(R.id.decrementThirdRotationIV)
    void onDecrementThirdRotationIVClick() {
        try
        {
            if(thirdRotationValue>minRotation)
                thirdRotationValue--;
            thirdRotationTV.setText(String.valueOf(thirdRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }

    @OnClick(R.id.incrementThirdRotationIV)
    void onIncrementThirdRotationIVClick() {
        try
        {
            if(thirdRotationValue<maxRotation)
                thirdRotationValue++;
            thirdRotationTV.setText(String.valueOf(thirdRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }
    @OnClick(R.id.decrementFourthRotationIV)
    void onDecrementFourthRotationIVClick() {
        try
        {
            if(fourthRotationValue>minRotation)
                fourthRotationValue--;
            fourthRotationTV.setText(String.valueOf(fourthRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }
    @OnClick(R.id.incrementFourthRotationIV)
    void onIncrementFourthRotationIVClick() {
        try
        {
            if(fourthRotationValue<maxRotation)
                fourthRotationValue++;
            fourthRotationTV.setText(String.valueOf(fourthRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }
    @OnClick(R.id.decrementFifthRotationIV)
    void onDecrementFifthRotationIVClick() {
        try
        {
            if(fifthRotationValue>minRotation)
                fifthRotationValue--;
            fifthRotationTV.setText(String.valueOf(fifthRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }
    @OnClick(R.id.incrementFifthRotationIV)
    void onIncrementFifthRotationIVClick() {
        try
        {
            if(fifthRotationValue<maxRotation)
                fifthRotationValue++;
            fifthRotationTV.setText(String.valueOf(fifthRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }
    @OnClick(R.id.decrementSixthRotationIV)
    void onDecrementSixthRotationIVClick() {
        try
        {
            if(sixthRotationValue>minRotation)
                sixthRotationValue--;
            sixthRotationTV.setText(String.valueOf(sixthRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }
    @OnClick(R.id.incrementSixthRotationIV)
    void onIncrementSixthRotationIVClick() {
        try
        {
            if(sixthRotationValue<maxRotation)
                sixthRotationValue++;
            sixthRotationTV.setText(String.valueOf(sixthRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }

    @OnClick(R.id.decrementSeventhRotationIV)
    void onDecrementSeventhRotationIVClick() {
        try
        {
            if(seventhRotationValue>minRotation)
                seventhRotationValue--;
            seventhRotationTV.setText(String.valueOf(seventhRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }
    @OnClick(R.id.incrementSeventhRotationIV)
    void onIncrementSeventhRotationIVClick() {
        try
        {
            if(seventhRotationValue<maxRotation)
                seventhRotationValue++;
            seventhRotationTV.setText(String.valueOf(seventhRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }
    /**
     * The eighth value starts at 1, so its first decrement leaves 1 and writes "1", while its
     * first increment gives 2 when maxRotation is at least 2.
     */
    @OnClick(R.id.decrementEighthRotationIV)
    void onDecrementEighthRotationIVClick() {
        try
        {
            if(eighthRotationValue>minRotation)
                eighthRotationValue--;
            eighthRotationTV.setText(String.valueOf(eighthRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }
    @OnClick(R.id.incrementEighthRotationIV)
    void onIncrementEighthRotationIVClick() {
        try
        {
            if(eighthRotationValue<maxRotation)
                eighthRotationValue++;
            eighthRotationTV.setText(String.valueOf(eighthRotationValue));
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }

    /**
     * Offers rotationOptions, so a value picked here lies between 1 and the template's rotation
     * count. Integer.valueOf turns the chosen "3" into 3, keeping firstRotationValue in step with
     * the text that submitCopy checks.
     */
    @OnClick(R.id.firstRotationTV)
    void onFirstRotationsClick() {
        try {
            new DropDownPopup(getActivity(), firstRotationTV,
                    rotationOptions, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String item) {
                    firstRotationTV.setText(item);
                    firstRotationValue = Integer.valueOf(item);

                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * The remaining row dropdowns follow the same pattern, each setting its own text and int field
     * from the chosen string.
     */
    @OnClick(R.id.secondRotationTV)
    void onSecondRotationsClick() {
        try {
            new DropDownPopup(getActivity(), secondRotationTV,
                    rotationOptions, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String item) {
                    secondRotationTV.setText(item);
                    secondRotationValue = Integer.valueOf(item);

                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.thirdRotationTV)
    void onThirdRotationsClick() {
        try {
            new DropDownPopup(getActivity(), thirdRotationTV,
                    rotationOptions, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String item) {
                    thirdRotationTV.setText(item);
                    thirdRotationValue = Integer.valueOf(item);

                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
    @OnClick(R.id.fourthRotationTV)
    void onFourthRotationsClick() {
        try {
            new DropDownPopup(getActivity(), fourthRotationTV,
                    rotationOptions, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String item) {
                    fourthRotationTV.setText(item);
                    fourthRotationValue = Integer.valueOf(item);

                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
    @OnClick(R.id.fifthRotationTV)
    void onFifthRotationsClick() {
        try {
            new DropDownPopup(getActivity(), fifthRotationTV,
                    rotationOptions, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String item) {
                    fifthRotationTV.setText(item);
                    fifthRotationValue = Integer.valueOf(item);

                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
    @OnClick(R.id.sixthRotationTV)
    void onSixthRotationsClick() {
        try {
            new DropDownPopup(getActivity(), sixthRotationTV,
                    rotationOptions, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String item) {
                    sixthRotationTV.setText(item);
                    sixthRotationValue = Integer.valueOf(item);

                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
    @OnClick(R.id.seventhRotationTV)
    void onSeventhRotationsClick() {
        try {
            new DropDownPopup(getActivity(), seventhRotationTV,
                    rotationOptions, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String item) {
                    seventhRotationTV.setText(item);
                    seventhRotationValue = Integer.valueOf(item);

                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * A pick here replaces the eighth row's starting value of 1.
     */
    @OnClick(R.id.eighthRotationTV)
    void onEighthRotationsClick() {
        try {
            new DropDownPopup(getActivity(), eighthRotationTV,
                    rotationOptions, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String item) {
                    eighthRotationTV.setText(item);
                    eighthRotationValue = Integer.valueOf(item);

                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }



    /**
     * Blanks the five top fields and hides every row through the default case of showRotationRows.
     * Row texts, the per-row ints and the isSelected flags in both choice lists are left as they
     * were, so choosing a rotation count again shows the old row values.
     */
    @OnClick(R.id.btn_clear)
    void onClearClick(View v) {
        try
        {
            etEmployee.setText("");
            etEffectiveDate.setText("");
            etEndDate.setText("");
            etRotations.setText("");
            etMapTo.setText("");
            showRotationRows(0);
        }
        catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }

    /**
     * Returns the code of the first failing check in field order: 1 to 5 for the top fields, 6 for
     * any VISIBLE row with blank text, or 0 when all pass. Hidden rows are never checked, so with
     * a count of 2 only rows one and two matter, and a blank row two gives 6. Only the texts are
     * checked, not the int values behind them.
     */
    private int validateInputs() {
        if (CommonUtils.isNullOrBlank(etEmployee.getText().toString()))
            return 1;
        if (CommonUtils.isNullOrBlank(etEffectiveDate.getText().toString()))
            return 2;
        if (CommonUtils.isNullOrBlank(etEndDate.getText().toString()))
            return 3;
        if (CommonUtils.isNullOrBlank(etRotations.getText().toString()))
            return 4;
        if (CommonUtils.isNullOrBlank(etMapTo.getText().toString()))
            return 5;
        if (firstRotationLL.getVisibility()==View.VISIBLE &&
                CommonUtils.isNullOrBlank(firstRotationTV.getText().toString()))
            return 6;
        if (secondRotationLL.getVisibility()==View.VISIBLE &&
                CommonUtils.isNullOrBlank(secondRotationTV.getText().toString()))
            return 6;
        if (thirdRotationLL.getVisibility()==View.VISIBLE &&
                CommonUtils.isNullOrBlank(thirdRotationTV.getText().toString()))
            return 6;
        if (fourthRotationLL.getVisibility()==View.VISIBLE &&
                CommonUtils.isNullOrBlank(fourthRotationTV.getText().toString()))
            return 6;
        if (fifthRotationLL.getVisibility()==View.VISIBLE &&
        CommonUtils.isNullOrBlank(fifthRotationTV.getText().toString()))
            return 6;
        if (sixthRotationLL.getVisibility()==View.VISIBLE &&
        CommonUtils.isNullOrBlank(sixthRotationTV.getText().toString()))
            return 6;
        if (seventhRotationLL.getVisibility()==View.VISIBLE &&
        CommonUtils.isNullOrBlank(seventhRotationTV.getText().toString()))
            return 6;
        if (eighthRotationLL.getVisibility()==View.VISIBLE &&
        CommonUtils.isNullOrBlank(eighthRotationTV.getText().toString()))
            return 6;

        return 0;
    }

    /**
     * Each non-zero code shows a dialog with the same title resource and its own message; only 0
     * goes on to submitCopy. Exceptions thrown from submitCopy, such as a date that does not parse
     * in DateFormats.usDate2, are caught and logged here.
     */
    @OnClick(R.id.btn_copy)
    void onCopyClick(View v) {
        try {

            switch (validateInputs()) {
                case 0:
                    submitCopy();
                    break;
                case 1:
                    showMessageDialog(getString(R.string.R_1000000000574),
                            getString(R.string.R_1000000002869));
                    break;
                case 2:
                    showMessageDialog(getString(R.string.R_1000000000574),
                            getString(R.string.R_1000000001085));
                    break;
                case 3:
                    showMessageDialog(getString(R.string.R_1000000000574),
                            getString(R.string.R_1000000001086));
                    break;
                case 4:
                    showMessageDialog(getString(R.string.R_1000000000574),
                            getString(R.string.R_1000000000811));
                    break;
                case 5:
                    showMessageDialog(getString(R.string.R_1000000000574),
                            getActivity().getResources().getString(R.string.R_1000000001299));
                    break;
                case 6:
                    showMessageDialog(getString(R.string.R_1000000000574),
                            getActivity().getResources().getString(R.string.R_1000000001300));
                    break;

            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }


    /**
     * requestActivityRefresh comes first and is paired with clearActivityTitle in both callbacks.
     * Each date is read back from its field in DateFormats.usDate2, formatted as yyyyMMdd and
     * parsed with Integer.valueOf into an eight-digit int. rotationCount is parsed from the count
     * field, so it is 1 to 8 when set through its dropdown.
     */
    private void submitCopy() throws Exception {
        requestActivityRefresh();
        final int templateId = template.getTemplateId();
        Date effectiveDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(etEffectiveDate.getText().toString());
        final int effectiveDateListMap = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(effectiveDate));
        Date endDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(etEndDate.getText().toString());
        final int endDateListMap = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endDate));
        final int rotationCount=Integer.valueOf(etRotations.getText().toString());
        TemplateCopyRequest templateCopyRequest=new TemplateCopyRequest();


        // Employee ids are the titles of entries whose isSelected is true; Integer.valueOf
        // reverses the String.valueOf used in loadEmployees. With none selected an empty list is
        // sent.
        List<Integer> employeeList=new ArrayList<>();
        for (CalendarSelection selection : employeeChoices) {
            if (selection.isSelected()) {
                employeeList.add(Integer.valueOf(selection.getTitle()));
            }
        }//To fetch the selected items in Employees from the Dropdown
        templateCopyRequest.setEmployeeIds(employeeList);


        // Map To ids are built the same way from mapToChoices, whose titles come from the person
        // ids in the home unit response.
        List<Integer> mapToList=new ArrayList<>();
        for (CalendarSelection selection : mapToChoices) {
            if (selection.isSelected()) {
                mapToList.add(Integer.valueOf(selection.getTitle()));
            }
        }//To fetch the selected items in MapTo from the Dropdown
        templateCopyRequest.setMapToIds(mapToList);

        // Keys "1" to "8" are row numbers. A row is included when it is within the chosen rotation
        // count and its text is non-blank, and the value sent is the int field. Rows 1 and 2 set to 3 and 1
        // give {"1"=3, "2"=1}.
        Map<String, Integer> rotationMapping = new HashMap<String, Integer>();
            // Row one has no count condition, since the count is at least 1 whenever it comes from
            // its dropdown; only row one's text decides.
            if (!CommonUtils.isNullOrBlank(firstRotationTV.getText().toString()))
        rotationMapping.put("1",firstRotationValue);
            if (rotationCount >= 2 && !CommonUtils.isNullOrBlank(secondRotationTV.getText().toString()))
        rotationMapping.put("2",secondRotationValue);
            if (rotationCount >= 3 && !CommonUtils.isNullOrBlank(thirdRotationTV.getText().toString()))
        rotationMapping.put("3",thirdRotationValue);
            if (rotationCount >= 4 && !CommonUtils.isNullOrBlank(fourthRotationTV.getText().toString()))
        rotationMapping.put("4",fourthRotationValue);
            if (rotationCount >= 5 && !CommonUtils.isNullOrBlank(fifthRotationTV.getText().toString()))
        rotationMapping.put("5",fifthRotationValue);
            if (rotationCount >= 6 && !CommonUtils.isNullOrBlank(sixthRotationTV.getText().toString()))
        rotationMapping.put("6",sixthRotationValue);
            if (rotationCount >= 7 && !CommonUtils.isNullOrBlank(seventhRotationTV.getText().toString()))
        rotationMapping.put("7",seventhRotationValue);
            if (rotationCount >= 8 && !CommonUtils.isNullOrBlank(eighthRotationTV.getText().toString()))
        rotationMapping.put("8",eighthRotationValue);


        templateCopyRequest.setRotationMap(rotationMapping);

        // A new service is built for this request, the same way as in loadHomeUnitAssociates.
        ScheduleTemplateApi remote = RemoteApi.createService(
                ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
        // The template id and the template's person id name the source, the two date ints give the
        // range, and the request body carries employees, Map To ids and rotation mapping.
        remote.copyAssociateTemplateTo(templateId, effectiveDateListMap, endDateListMap, template.getPersonId(), templateCopyRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The loader is hidden on every response. On an unhandled response, a non-blank
                // server message is posted as a MessageEvent and the activity finished. A handled
                // response leaves the screen open.
                clearActivityTitle();
                if (!RemoteApi.handleResponse(context, response)) {
                    // The response body is turned back into a JSON string and handed to
                    // RemoteApi.extractMessage to pull out the server's message.
                    String serverMsg=RemoteApi.extractMessage(getActivity(), response.body().toString());
                    if (!CommonUtils.isNullOrBlank(serverMsg))
                        EventBus.getDefault().post(new MessageEvent(true,serverMsg,false));
                    getActivity().finish();
                }
            }

            // A network failure runs only clearActivityTitle; no dialog is shown and the form
            // keeps its values, so copy can be pressed again.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                clearActivityTitle();
            }
        });
    }
}
