/*
 * Shows one associate's profile, read from TempDataStore under ASSOCIATE_DATA when the view is
 * created. The R.bool.isTab resource picks the filler. showTabletDetails writes name, contact,
 * department, staff group, hours, employee type and hire date into the views. showDetails leaves
 * the name alone, switches each field's view to visible as it fills it, and adds certifications,
 * primary and secondary jobs and the status for the stored SELECTED_DATE. Staff group and employee
 * type names come from maps also kept in TempDataStore. Tapping the phone or email view acts on
 * the same associate.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.CaseFormat;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMAssociateCertificationsAdapter;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class RSMProfileFragment extends PrintOptions {
    private static final String logTag = "$" + RSMProfileFragment.class.getSimpleName() + "$";

    /**
     * Bound fields are package-private because RSMProfileFragment$$ViewBinder assigns them
     * directly. They are null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.tv_name)
    TextView mNameTV;

    @Bind(R.id.tv_phone)
    TextView mPhoneTV;

    @Bind(R.id.tv_email)
    TextView mEmailTV;

    @Bind(R.id.tv_home_dept)
    TextView mHomeDeptTV;

    @Bind(R.id.tv_staff_group)
    TextView mStaffGroupTV;

    @Bind(R.id.tv_hours_per_day)
    TextView mHoursPerDayTV;

    @Bind(R.id.tv_hours_per_week)
    TextView mHoursPerWeekTV;

    @Bind(R.id.tv_details_emp_type)
    TextView mEmpDetailsType;

    @Bind(R.id.tv_max_days)
    TextView mMaxDays;

    @Bind(R.id.tv_date_of_hire)
    TextView mEmpDateOfHireTV;

    @Bind(R.id.tv_primary_job)
    TextView mPrimaryJobTv;

    @Bind(R.id.tv_secondary_job)
    TextView mSecondaryJobTv;

    @Bind(R.id.rv_certifications_list)
    RecyclerView mCertificationsList;

    @Bind(R.id.tv_status)
    TextView mStatusTv;

    /**
     * Set in onCreateView and read again by both click handlers, which sit outside any try block.
     */
    RSMSchActiveUsersData associate;

    /**
     * The screen name reaches the fragment only through setLabel. The associate comes from
     * TempDataStore, not from the empty argument Bundle.
     */
    public static RSMProfileFragment newInstance(String screenName) {
        RSMProfileFragment assoProf = new RSMProfileFragment();
        assoProf.setLabel(screenName);
        Bundle args = new Bundle();
        assoProf.setArguments(args);
        return assoProf;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.associate_profile_details_fragment, container, false);
        View zmLayout = wrapInZoomLayout(view);
        try {
            // Bind must come first because both fillers write into the bound fields. One catch
            // covers the read and the fill, so a failure is logged and the zoom-wrapped view is
            // returned with whatever was set before the throw.
            ButterKnife.bind(this, view);

            associate = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(
                    new TypeToken<RSMSchActiveUsersData>() {
                    }.getType(), "ASSOCIATE_DATA");


            if (getResources().getBoolean(R.bool.isTab)) {
                showTabletDetails(associate);
            } else {
                showDetails(associate);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return zmLayout;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not only on first creation.
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003082), logTag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved. After recreation, onCreateView reads the associate from
        // TempDataStore again.
        super.onSaveInstanceState(outState);

    }


    @OnClick(R.id.tv_email)
    void onEmailClick() {
        // A blank address does nothing. Otherwise it becomes the single recipient, and
        // Intent.createChooser lets the user pick the mail app.
        if (!CommonUtils.isNullOrBlank(associate.getEmailId())) {
            final Intent emailIntent = new Intent(
                    android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{associate.getEmailId()});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "subject");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "");
            startActivity(Intent.createChooser(emailIntent, ""));
        }
    }

    /**
     * This dials the mobile phone, which both fillers show in this view. A blank
     * mobile phone does nothing.
     */
    @OnClick(R.id.tv_phone)
    void onPhoneClick() {
        if (!CommonUtils.isNullOrBlank(associate.getMobilePhone())) {
            Intent dialIntent = new Intent(
                    Intent.ACTION_DIAL);
            dialIntent.setData(Uri
                    .parse("tel:" + associate
                            .getMobilePhone()));
            startActivity(dialIntent);
        }
    }

    /*
     * Method to Set Associate Data for tablet
     * */
    public void showTabletDetails(RSMSchActiveUsersData associate) {
        // Everything sits in one try, so the first exception stops the remaining fields and is
        // only logged. Examples are a null staff group map when an id is present, or an
        // unparseable hire date.
        try {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = (Map<String, String>) TempDataStore.getInstance().getObject(type, "STAFF_GROUP_MAP");


            // The name is written only when both parts are non-blank; otherwise the layout's own
            // text stays.
            if (!CommonUtils.isNullOrBlank(associate.getFirstName()) && !CommonUtils.isNullOrBlank(associate.getLastName())) {
                mNameTV.setText(associate.getFirstName() + " " + associate.getLastName());
            }


            if (!CommonUtils.isNullOrBlank(associate.getMobilePhone())) {
                mPhoneTV.setText(associate.getMobilePhone());
            }


            if (!CommonUtils.isNullOrBlank(associate.getEmailId())) {
                mEmailTV.setText(associate.getEmailId());
            }

            if (!CommonUtils.isNullOrBlank(associate.getHomeDeptId())) {
                mHomeDeptTV.setText(StoreManagerJsonUtils.getDeptDisplayName(associate.getHomeDeptId()));
            }

            if (!CommonUtils.isNullOrBlank(associate.getPrimaryStaffGroupId())) {
                // The map is keyed by String, so the id goes through String.valueOf before lookup.
                // An unknown id yields null, which TextView shows as empty.
                mStaffGroupTV.setText(map.get(String.valueOf(associate.getPrimaryStaffGroupId())));
            }

            // Min and max are joined by " - " with no unit. The phone filler appends h.
            mHoursPerDayTV.setText(associate.getMinDailyHours() + " - " + associate.getMaxDailyHours());
            mHoursPerWeekTV.setText(associate.getMinNormalHours() + " - " + associate.getMaxNormalHours());
            // Math.round rounds half up, so 4.5 working days shows as 5. Appending "" turns the
            // number into text.
            mMaxDays.setText(Math.round(associate.getMaxWorkingDays()) + "");


            if (!CommonUtils.isNullOrBlank(associate.getEmpType())) {
                type = new TypeToken<Map<String, String>>() {
                }.getType();
                map = (Map<String, String>) TempDataStore.getInstance().getObject(type, "EMPLOYEE_TYPE_MAP");
                mEmpDetailsType.setText(map.get(associate.getEmpType()));
            }


            // The hire date is turned into a string, parsed as yyyyMMdd and re-formatted with
            // DateFormats.usDate2. A value that does not parse throws into the catch after every
            // other field is already set.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = formatter.parse(String.valueOf(associate.getDateOfHire()));
            formatter = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
            String dateString = formatter.format(date);
            mEmpDateOfHireTV.setText(dateString);

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }


    /**
     * Unlike the tablet filler, each branch also switches its view to VISIBLE. The name view is
     * never written here.
     */
    public void showDetails(RSMSchActiveUsersData associate) {

        try {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = (Map<String, String>) TempDataStore.getInstance().getObject(type, "STAFF_GROUP_MAP");

            if (!CommonUtils.isNullOrBlank(associate.getMobilePhone())) {
                mPhoneTV.setVisibility(View.VISIBLE);
                mPhoneTV.setText(associate.getMobilePhone());
            }

            if (!CommonUtils.isNullOrBlank(associate.getEmailId())) {
                mEmailTV.setVisibility(View.VISIBLE);
                mEmailTV.setText(associate.getEmailId());
            }

            if (!CommonUtils.isNullOrBlank(associate.getHomeDeptId())) {
                mHomeDeptTV.setVisibility(View.VISIBLE);
                mHomeDeptTV.setText(StoreManagerJsonUtils.getDeptDisplayName(associate.getHomeDeptId()));
            }

            if (!CommonUtils.isNullOrBlank(associate.getPrimaryStaffGroupId())) {
                mStaffGroupTV.setVisibility(View.VISIBLE);
                mStaffGroupTV.setText(map.get(String.valueOf(associate.getPrimaryStaffGroupId())));
            }

            // Certifications get a vertical LinearLayoutManager and a fresh adapter on each call.
            // An empty or missing collection leaves the list untouched.
            if(!CommonUtils.isCollectionEmpty(associate.getCertifications())) {
                mCertificationsList.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                mCertificationsList.setLayoutManager(linearLayoutManager);
                RSMAssociateCertificationsAdapter adapter = new RSMAssociateCertificationsAdapter(getActivity(), associate.getCertifications());
                mCertificationsList.setAdapter(adapter);
            }

            if(!CommonUtils.isNullOrBlank(associate.getPrimaryJobs())) {
                mPrimaryJobTv.setVisibility(View.VISIBLE);
                mPrimaryJobTv.setText(associate.getPrimaryJobs());
            }

            if(!CommonUtils.isNullOrBlank(associate.getSecondaryJobs())) {
                mSecondaryJobTv.setVisibility(View.VISIBLE);
                mSecondaryJobTv.setText(associate.getSecondaryJobs());
            }

            mHoursPerDayTV.setVisibility(View.VISIBLE);
            // Same min and max text as on tablet with h appended, so integer values 4 and 8 show
            // as 4 - 8h.
            mHoursPerDayTV.setText(associate.getMinDailyHours() + " - " + associate.getMaxDailyHours() + "h");
            mHoursPerWeekTV.setVisibility(View.VISIBLE);
            mHoursPerWeekTV.setText(associate.getMinNormalHours() + " - " + associate.getMaxNormalHours() + "h");
            mMaxDays.setVisibility(View.VISIBLE);
            mMaxDays.setText(Math.round(associate.getMaxWorkingDays()) + "d");


            if (!CommonUtils.isNullOrBlank(associate.getEmpType())) {
                type = new TypeToken<Map<String, String>>() {
                }.getType();
                map = (Map<String, String>) TempDataStore.getInstance().getObject(type, "EMPLOYEE_TYPE_MAP");
                mEmpDetailsType.setText(map.get(associate.getEmpType()));
            }


            // The status entry is found by the SELECTED_DATE string, so the day-info map's keys
            // must use that same format. A missing context, map or entry throws, which skips the
            // status and the hire date.
            Map<String, RSMDayInfoData> dayInfoDataMap = associate.getContextinfo().getDayInfoData();
            String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
            RSMDayInfoData dayInfoData = dayInfoDataMap.get(selectedDate);
            String employeeStatus = dayInfoData.getEmployeeStatus();

            if (!CommonUtils.isNullOrBlank(employeeStatus)) {
                // Guava converts an upper-underscore status to upper camel case, so ABC_DEF is
                // shown as AbcDef.
                String inCamelCase = CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, employeeStatus);
                mStatusTv.setVisibility(View.VISIBLE);
                mStatusTv.setText(inCamelCase);
            }

            // The hire date is handled last, as in the tablet filler. An unparseable value
            // therefore leaves only this view unset.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = formatter.parse(String.valueOf(associate.getDateOfHire()));
            formatter = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
            String dateString = formatter.format(date);
            mEmpDateOfHireTV.setVisibility(View.VISIBLE);
            mEmpDateOfHireTV.setText(dateString);

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

    }


}
