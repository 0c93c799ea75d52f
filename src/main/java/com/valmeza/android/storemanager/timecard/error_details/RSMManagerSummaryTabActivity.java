/*
 * Shows one associate's timecard exceptions for a week, either from a list passed in the launching
 * intent or fetched from the timecard service for a payroll check. onCreate fills the header views
 * and builds the week date headers, which also fills weekDates. It then sets up the lists and
 * either splits the passed errors by day at once or starts loadExceptions, whose callback does the
 * same split. distributeErrorsByDay sorts each error into one of seven day lists by matching its
 * date against weekDates. bindSummaryAdapters shows those lists as seven columns on tablets or one
 * merged list on phones. Returning from a screen started with request code 8888, or 4372 with
 * RESULT_OK, finishes this activity.
 */
package com.valmeza.android.storemanager.timecard.error_details;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.RSMSummaryAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMChecks;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.timecard.phone.adapter.RSMErrorDetailsAdapterPhone;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the click listener for both the tablet per-day adapters and the phone adapter,
 * so row actions from either layout reach the same two callback methods.
 */
public class RSMManagerSummaryTabActivity extends RSMSuperActivity implements RSMSummaryAdapter.OnErrorClickListener, RSMErrorDetailsAdapterPhone.ErrorActionListener {
    private static final String LOG_TAG = "$" + RSMManagerSummaryTabActivity.class.getSimpleName() + "$";

    @Bind(R.id.week_dates_ll)
    LinearLayout mWeekDatesLL;
    @Bind(R.id.associateName)
    TextView mAssociateName;
    @Bind(R.id.ass_profile_img)
    ImageView mAssProfileImg;
    @Bind(R.id.btnTimecardTabClose)
    ImageButton mCloseBtn;
    @Bind(R.id.btn_review_timecard)
    TextView mReviewTimecardBtn;
    @Bind(R.id.tv_error_type)
    TextView mAssociateErrorType;
    @Bind(R.id.tv_ass_dept_name)
    TextView mAssociateDeptName;
    @Bind(R.id.tv_ass_staffGrp_name)
    TextView mAssociateStaffGrpName;
    @Bind(R.id.lv_summary_sunday)
    RecyclerView mSunSummaryList;
    @Bind(R.id.lv_summary_monday)
    RecyclerView mMonSummaryList;
    @Bind(R.id.lv_summary_tuesday)
    RecyclerView mTueSummaryList;
    @Bind(R.id.lv_summary_wednesday)
    RecyclerView mWedSummaryList;
    @Bind(R.id.lv_summary_thursday)
    RecyclerView mThuSummaryList;
    @Bind(R.id.lv_summary_friday)
    RecyclerView mFriSummaryList;
    @Bind(R.id.lv_summary_saturday)
    RecyclerView mSatSummaryList;
    @Bind(R.id.summaryLL)
    LinearLayout summaryLL;
    @Bind(R.id.tabletLL)
    LinearLayout tabletLL;
    @Bind(R.id.phoneLL)
    LinearLayout phoneLL;
    @Bind(R.id.lv_summary_phone)
    RecyclerView mPhoneSummaryList;
    @Bind(R.id.tv_week_name)
    TextView mWeekName;
    @Bind(R.id.tv_unit_name)
    TextView mUnitName;
    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;
    /**
     * This view exists only in some layouts. It is bound optionally, so it can stay null and
     * onCreate checks it before use.
     */
    @Nullable
    @Bind(R.id.tvAssociateName)
    TextView tvAssociateName;

    private String weekStartDate;
    private String weekEndDate;
    private String header;
    /**
     * Holds yyyyMMdd strings for the days of the week, filled by buildWeekDateHeaders. The index
     * of a date here picks the day list in distributeErrorsByDay: 0 is Sunday through 6 for
     * Saturday.
     */
    private List<String> weekDates;
    /**
     * These per-day buckets are filled by distributeErrorsByDay and passed to the adapters. They
     * are not reset before a distribution, so running it again appends to what is already there.
     */
    private List<RSMExceptionsBasicDTOData> sundayErrors = new ArrayList<>();
    private List<RSMExceptionsBasicDTOData> mondayErrors = new ArrayList<>();
    private List<RSMExceptionsBasicDTOData> tuesdayErrors = new ArrayList<>();
    private List<RSMExceptionsBasicDTOData> wednesdayErrors = new ArrayList<>();
    private List<RSMExceptionsBasicDTOData> thursdayErrors = new ArrayList<>();
    private List<RSMExceptionsBasicDTOData> fridayErrors = new ArrayList<>();
    private List<RSMExceptionsBasicDTOData> saturdayErrors = new ArrayList<>();
    /**
     * Holds the unfiltered response of the check 1007 request; clickedSummaryErrors then holds
     * only the subset that passed the filter.
     */
    private List<RSMExceptionsBasicDTOData> fetchedErrors;
    /**
     * This is the list that gets split by day. It comes from the clickSummary intent extra, or is
     * replaced by the response in loadExceptions.
     */
    private List<RSMExceptionsBasicDTOData> clickedSummaryErrors;
    private RSMSchActiveUsersData associateDetails;
    private int viewMode = 0;//0 by default, 1 when a clicked summary is passed in, 2 when the errors are loaded for a payroll check
    private List<String> categoryFilter = new ArrayList<>();
    private RSMChecks payRollSummary;
    /**
     * Created once in onCreate and used by loadExceptions; approveDay builds its own service
     * instead.
     */
    private TimecardApi errorService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent and passed through wrapWithZoom before it becomes
        // the content view. ButterKnife.bind must follow this step so that the ids can be found.
        setContentView(wrapWithZoom(Objects.requireNonNull(layoutInflater).inflate(R.layout.timecard_man_summary_details, null, false)));
        ButterKnife.bind(this);
        // Everything to the end of onCreate runs in one try. An exception at any step is logged
        // and every later step is skipped; for example, a failed parse of weekStartDate leaves the
        // week headers and lists unbuilt.
        try {
            // Maps staff group ids to display names. It is read from the shared temp store and
            // used only to fill mAssociateStaffGrpName.
            Map<String, String> staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");


            // On tablets the window attributes are derived from the display height. For a 2000 px
            // high display, y becomes 1000 and height becomes 1620 in landscape or 1580 in
            // portrait. Dimming behind the window is turned off, and a touch outside the window
            // closes the screen.
            if (getResources().getBoolean(R.bool.isTab)) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                int height = dm.heightPixels;

                WindowManager.LayoutParams params = getWindow().getAttributes();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                params.y = height / 2;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.height = (int) (0.81 * height);
                } else {
                    params.height = (int) (0.79 * height);
                }

                setFinishOnTouchOutside(true);
            }
            // The filter is filled before any request starts, because the loadExceptions callback
            // reads it.
            categoryFilter.add("USW");
            categoryFilter.add("NHL");
            categoryFilter.add("USA");
            categoryFilter.add("GEN");
            errorService=RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this),this);
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // Without extras, every field read below stays null. The associateDetails calls that
            // follow then throw, and the outer catch ends the setup.
            if (extras != null) {
                clickedSummaryErrors = (List<RSMExceptionsBasicDTOData>) extras.getSerializable("clickSummary");
                payRollSummary = (RSMChecks) extras.getSerializable("payRollSummary");
                weekStartDate = extras.getString("weekStartDate");
                weekEndDate = extras.getString("weekEndDate");
                associateDetails = (RSMSchActiveUsersData) extras.getSerializable("AssociateDetails");
                header = extras.getString("Header");
            }

            // The Header extra is shown in two views. Its text is also read back from
            // mAssociateName and passed to every tablet adapter.
            mAssociateName.setText(header);
            if (tvAssociateName != null) {
                tvAssociateName.setText(associateDetails.getDisplayName());
            }
            mAssociateErrorType.setText(header);
            mAssociateDeptName.setText(StoreManagerJsonUtils.getDeptDisplayName(associateDetails.getHomeDeptId()));
            mAssociateStaffGrpName.setText(staffGroupMap.get(associateDetails.getPrimaryStaffGroupId()));
            // The unit label is the home unit id and the home unit name joined by a hyphen.
            mUnitName.setText(TempDataStore.getInstance().getString("HOME_UNIT_ID") + "-" + TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
            // weekStartDate must be a yyyyMMdd string. The title shows it in the dayMonthYearG
            // format after the string resource prefix.
            Date mDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartDate);
            mWeekName.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYearG, Locale.getDefault()).format(mDate));

            // A remote image is used when a URL exists, otherwise a default picture chosen by
            // gender code. The image view is hidden when the global flag is off.
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                if (!UrlSettings.isBlankString(associateDetails.getProfileImageURL())) {
                    // The first slash in the stored path is removed before the path and the server
                    // URL are passed to RemoteApi.buildGlideUrl.
                    com.bumptech.glide.load.model.GlideUrl imageURL = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(RSMManagerSummaryTabActivity.this), associateDetails.getProfileImageURL().replaceFirst("\\/", ""));
                    // The image is loaded as a center-cropped bitmap. setResource is overridden so
                    // the bitmap is shown through a circular RoundedBitmapDrawable instead of as
                    // loaded.
                    Glide.with(this).load(imageURL).asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mAssProfileImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(RSMManagerSummaryTabActivity.this.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mAssProfileImg.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else {
                    // Code F gets the female default picture; M, any other code and null all get
                    // the male default. Below Jelly Bean, setBackgroundDrawable is used because
                    // setBackground only exists from API 16.
                    if ("F".equals(associateDetails.getGenderCd())) {
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            mAssProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        } else {
                            mAssProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        }

                    } else if ("M".equals(associateDetails.getGenderCd())) {
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            mAssProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mAssProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }

                    } else {
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            mAssProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mAssProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }

                    }
                }
            } else {
                mAssProfileImg.setVisibility(View.GONE);
            }

            // The order of these calls matters. buildWeekDateHeaders fills weekDates, which
            // distributeErrorsByDay needs, and every list gets its layout manager before any
            // adapter is set.
            buildWeekDateHeaders();
            setupLayoutManagers();

            // A passed-in list takes precedence over a payroll check. With neither, nothing is
            // loaded and the day lists stay empty.
            if (clickedSummaryErrors != null) {
                // viewMode is set before binding because each tablet adapter receives it when it
                // is constructed.
                viewMode = 1;
                distributeErrorsByDay();
                bindSummaryAdapters();
            } else if (payRollSummary != null) {
                loadExceptions();
                // viewMode is set after the request is queued. The adapters built in the request
                // callback read whatever value viewMode holds when they are created.
                viewMode = 2;
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Request 8888 comes from the review button and from the tablet error-details rows, and it
     * closes this screen whatever the result. Request 4372 comes from onFixItClick and closes the
     * screen only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8888) {
            finish();
        }else if (requestCode == 4372 && resultCode == RESULT_OK) {
            finish();
        }

    }

    /**
     * Loads the associate's exceptions for the week. For check 1007 only errors whose category
     * is in the filter list created in onCreate and that are not reviewed ("R") are kept.
     */
    private void loadExceptions() {

        // Check 1007 asks for warnings over the full start-to-end range. Every other check asks
        // for missed warnings by week start only and uses the response unfiltered.
        if (payRollSummary.getStdCheckId() == 1007) {
            try {
                // Both dates are parsed as int. An eight-digit yyyyMMdd value is at most 99991231,
                // well inside the int range of 2147483647.
                errorService.getWarnings(associateDetails.getPersonId(),
                        Integer.parseInt(weekStartDate),
                        Integer.parseInt(weekEndDate)).enqueue(
                        new Callback<List<RSMExceptionsBasicDTOData>>() {
                            @Override
                            public void onResponse(Call<List<RSMExceptionsBasicDTOData>> call,
                                                   Response<List<RSMExceptionsBasicDTOData>> response) {
                                try {
                                    // The body is used only when handleResponse returns false.
                                    // When it returns true, the dialog is dismissed and nothing
                                    // else changes.
                                    if (!RemoteApi.handleResponse(RSMManagerSummaryTabActivity.this, response)) {
                                        // The full response is kept in fetchedErrors while a new
                                        // list collects the entries that pass the filter.
                                        fetchedErrors = response.body();
                                        clickedSummaryErrors = new ArrayList<>();
                                        for (RSMExceptionsBasicDTOData error : fetchedErrors) {
                                            if (payRollSummary.getStdCheckId() == 1007 &&
                                                    categoryFilter.contains(error.getCategory())
                                                    && !error.getReviewStatus().equals("R")) {
                                                clickedSummaryErrors.add(error);
                                            }
                                        }

                                        // The split and bind happen here rather than in onCreate
                                        // because the list exists only once the response arrives.
                                        distributeErrorsByDay();
                                        bindSummaryAdapters();
                                        dismissProgressDialog();
                                    } else {
                                        dismissProgressDialog();
                                    }
                                } catch (Exception e) {
                                    // Any exception while handling the response hides the loader
                                    // with an empty message and is logged.
                                    hideLoader("");
                                    AppLogger.error(LOG_TAG, e);
                                }
                            }

                            @Override
                            public void onFailure(Call<List<RSMExceptionsBasicDTOData>> call, Throwable t) {
                                // On a network failure the warning is only logged and the dialog
                                // dismissed, so the day lists and adapters stay as they were.
                                AppLogger.warn(LOG_TAG, t.getMessage());
                                dismissProgressDialog();
                            }
                        });

            } catch (Exception e) {
                AppLogger.error(LOG_TAG, e);
            }

        } else
        {
            try {
                errorService.getMissedWarnings(associateDetails.getPersonId(),
                        Integer.parseInt(weekStartDate)).enqueue(
                        new Callback<List<RSMExceptionsBasicDTOData>>() {
                            @Override
                            public void onResponse(Call<List<RSMExceptionsBasicDTOData>> call,
                                                   Response<List<RSMExceptionsBasicDTOData>> response) {
                                try {
                                    if (!RemoteApi.handleResponse(RSMManagerSummaryTabActivity.this, response)) {
                                        // The body becomes the source for the split directly,
                                        // without the category filter.
                                        clickedSummaryErrors = response.body();
                                        distributeErrorsByDay();
                                        bindSummaryAdapters();
                                        dismissProgressDialog();
                                    } else {
                                        dismissProgressDialog();
                                    }
                                } catch (Exception e) {
                                    hideLoader("");
                                    AppLogger.error(LOG_TAG, e);
                                }
                            }

                            @Override
                            public void onFailure(Call<List<RSMExceptionsBasicDTOData>> call, Throwable t) {
                                AppLogger.warn(LOG_TAG, t.getMessage());
                                dismissProgressDialog();
                            }
                        });
            } catch (Exception e) {
                // Unlike the check 1007 branch, a failure while building or queuing this request
                // also hides the loader.
                hideLoader("");
                AppLogger.error(LOG_TAG, e);
            }
        }
    }
    @OnClick(R.id.btnTimecardTabClose)
    void onCloseBtnClick() {
        finish();
    }

    /**
     * Sets adapters from the current day lists: one adapter per day column on tablets, or a single
     * adapter over all days on phones. It must run after distributeErrorsByDay so that the lists
     * hold the split errors.
     */
    private void bindSummaryAdapters() {
        try {
            if (getResources().getBoolean(R.bool.isTab)) {
                // Each anonymous adapter overrides startErrorDetails to launch with request code
                // 8888, so returning from the details screen finishes this activity. The associate
                // name passed in is the Header text set in onCreate.
                mSunSummaryList.setAdapter(new RSMSummaryAdapter(this, sundayErrors, this, mAssociateName.getText().toString(), associateDetails, weekStartDate, weekEndDate, viewMode) {
                    @Override
                    public void startErrorDetails(Intent errorDetailsIntent) {
                        RSMManagerSummaryTabActivity.this.startActivityForResult(errorDetailsIntent, 8888);
                    }
                });
                mMonSummaryList.setAdapter(new RSMSummaryAdapter(this, mondayErrors, this, mAssociateName.getText().toString(), associateDetails, weekStartDate, weekEndDate, viewMode) {
                    @Override
                    public void startErrorDetails(Intent errorDetailsIntent) {
                        RSMManagerSummaryTabActivity.this.startActivityForResult(errorDetailsIntent, 8888);
                    }
                });
                mTueSummaryList.setAdapter(new RSMSummaryAdapter(this, tuesdayErrors, this, mAssociateName.getText().toString(), associateDetails, weekStartDate, weekEndDate, viewMode) {
                    @Override
                    public void startErrorDetails(Intent errorDetailsIntent) {
                        RSMManagerSummaryTabActivity.this.startActivityForResult(errorDetailsIntent, 8888);
                    }
                });
                mWedSummaryList.setAdapter(new RSMSummaryAdapter(this, wednesdayErrors, this, mAssociateName.getText().toString(), associateDetails, weekStartDate, weekEndDate, viewMode) {
                    @Override
                    public void startErrorDetails(Intent errorDetailsIntent) {
                        RSMManagerSummaryTabActivity.this.startActivityForResult(errorDetailsIntent, 8888);
                    }
                });
                mThuSummaryList.setAdapter(new RSMSummaryAdapter(this, thursdayErrors, this, mAssociateName.getText().toString(), associateDetails, weekStartDate, weekEndDate, viewMode) {
                    @Override
                    public void startErrorDetails(Intent errorDetailsIntent) {
                        RSMManagerSummaryTabActivity.this.startActivityForResult(errorDetailsIntent, 8888);
                    }
                });
                mFriSummaryList.setAdapter(new RSMSummaryAdapter(this, fridayErrors, this, mAssociateName.getText().toString(), associateDetails, weekStartDate, weekEndDate, viewMode) {
                    @Override
                    public void startErrorDetails(Intent errorDetailsIntent) {
                        RSMManagerSummaryTabActivity.this.startActivityForResult(errorDetailsIntent, 8888);
                    }
                });
                mSatSummaryList.setAdapter(new RSMSummaryAdapter(this, saturdayErrors, this, mAssociateName.getText().toString(), associateDetails, weekStartDate, weekEndDate, viewMode) {
                    @Override
                    public void startErrorDetails(Intent errorDetailsIntent) {
                        RSMManagerSummaryTabActivity.this.startActivityForResult(errorDetailsIntent, 8888);
                    }
                });
            } else {

                // The phone layout merges the days in Sunday to Saturday order, and empty days add
                // nothing. For example, two Monday errors and one Friday error give three rows,
                // with the Monday rows first.
                List<RSMExceptionsBasicDTOData> totalErrorsList = new ArrayList<>();

                if (!StringUtils.isCollectionEmpty(sundayErrors)) {
                    totalErrorsList.addAll(sundayErrors);
                }
                if (!StringUtils.isCollectionEmpty(mondayErrors)) {
                    totalErrorsList.addAll(mondayErrors);
                }
                if (!StringUtils.isCollectionEmpty(tuesdayErrors)) {
                    totalErrorsList.addAll(tuesdayErrors);
                }
                if (!StringUtils.isCollectionEmpty(wednesdayErrors)) {
                    totalErrorsList.addAll(wednesdayErrors);
                }
                if (!StringUtils.isCollectionEmpty(thursdayErrors)) {
                    totalErrorsList.addAll(thursdayErrors);
                }
                if (!StringUtils.isCollectionEmpty(fridayErrors)) {
                    totalErrorsList.addAll(fridayErrors);
                }
                if (!StringUtils.isCollectionEmpty(saturdayErrors)) {
                    totalErrorsList.addAll(saturdayErrors);
                }
                // The activity is passed as the ErrorActionListener, so fix-it taps on phone rows
                // reach onFixItClick.
                RSMErrorDetailsAdapterPhone errorDetailsAdapterPhone = new RSMErrorDetailsAdapterPhone(totalErrorsList, this);
                mPhoneSummaryList.setAdapter(errorDetailsAdapterPhone);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    //Opens the timecard details of the selected associate for this week
    @OnClick(R.id.btn_review_timecard)
    void onReviewTimecardBtnClick() {
        try {
            // selectedPage 1 is passed as given to the details screen. Request code 8888 means
            // this screen closes when that one returns.
            Intent approveTimecardIntent = new Intent(getApplicationContext(), RSMTimecardAssociateDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AssociateDetails", associateDetails);
            bundle.putString("weekStartDate", weekStartDate);
            bundle.putString("weekEndDate", weekEndDate);
            bundle.putInt("selectedPage", 1);
            approveTimecardIntent.putExtras(bundle);
            startActivityForResult(approveTimecardIntent, 8888);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Sorts clickedSummaryErrors into the seven day lists by date and then shows the container for
     * the device type. For a null or empty list, it hides both containers and shows errorMsgTV
     * instead. weekDates must already be built when this runs.
     */
    private void distributeErrorsByDay() {
        if (clickedSummaryErrors != null && clickedSummaryErrors.size()>0) {
            try {
                for (int i = 0; i < clickedSummaryErrors.size(); i++) {
                    // The numeric error time is turned into a string and reduced to yyyyMMdd so it
                    // can equal a weekDates entry. For example, a match at index 3 goes to
                    // wednesdayErrors.
                    String errorDate = String.valueOf(clickedSummaryErrors.get(i).getErrorTime());
                    errorDate = StringUtils.reformatDate2(errorDate, "yyyyMMddHHmmss", "yyyyMMdd");
                    // An error whose date is not in weekDates is not added anywhere. An index
                    // above 6 matches no case, so only the first seven dates can receive errors.
                    for (int j = 0; j < weekDates.size(); j++) {
                        if (errorDate.equals(weekDates.get(j))) {
                            switch (j) {
                                case 0:
                                    sundayErrors.add(clickedSummaryErrors.get(i));
                                    break;
                                case 1:
                                    mondayErrors.add(clickedSummaryErrors.get(i));
                                    break;
                                case 2:
                                    tuesdayErrors.add(clickedSummaryErrors.get(i));
                                    break;
                                case 3:
                                    wednesdayErrors.add(clickedSummaryErrors.get(i));
                                    break;
                                case 4:
                                    thursdayErrors.add(clickedSummaryErrors.get(i));
                                    break;
                                case 5:
                                    fridayErrors.add(clickedSummaryErrors.get(i));
                                    break;
                                case 6:
                                    saturdayErrors.add(clickedSummaryErrors.get(i));
                                    break;
                            }
                        }
                    }
                }

                // Only the container for the current device type is made visible here; the other
                // keeps whatever visibility the layout gave it.
                errorMsgTV.setVisibility(View.GONE);
                if (getResources().getBoolean(R.bool.isTab)) {
                    summaryLL.setVisibility(View.VISIBLE);
                } else {
                    phoneLL.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                // An exception midway keeps the errors added so far but skips the visibility
                // changes.
                AppLogger.error(LOG_TAG, e);
            }
        } else {
            //if no errors, hide the summary layouts and show the error message instead.
            phoneLL.setVisibility(View.GONE);
            summaryLL.setVisibility(View.GONE);
            errorMsgTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives each of the eight lists its own vertical LinearLayoutManager and divider, because a
     * RecyclerView layout manager cannot be shared between lists. Tablet and phone lists are both
     * set up whatever the device type.
     */
    private void setupLayoutManagers() {
        try {
            LinearLayoutManager sunLayoutManager = new LinearLayoutManager(this);
            mSunSummaryList.setLayoutManager(sunLayoutManager);
            ListDividerDecoration sundayLayoutDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
            mSunSummaryList.addItemDecoration(sundayLayoutDecoration);

            LinearLayoutManager monLayoutManager = new LinearLayoutManager(this);
            mMonSummaryList.setLayoutManager(monLayoutManager);
            ListDividerDecoration mondayLayoutDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
            mMonSummaryList.addItemDecoration(mondayLayoutDecoration);

            LinearLayoutManager tueLayoutManager = new LinearLayoutManager(this);
            mTueSummaryList.setLayoutManager(tueLayoutManager);
            ListDividerDecoration tuesdayLayoutDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
            mTueSummaryList.addItemDecoration(tuesdayLayoutDecoration);

            LinearLayoutManager wedLayoutManager = new LinearLayoutManager(this);
            mWedSummaryList.setLayoutManager(wedLayoutManager);
            ListDividerDecoration wednesdayLayoutDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
            mWedSummaryList.addItemDecoration(wednesdayLayoutDecoration);

            LinearLayoutManager thuLayoutManager = new LinearLayoutManager(this);
            mThuSummaryList.setLayoutManager(thuLayoutManager);
            ListDividerDecoration thursdayLayoutDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
            mThuSummaryList.addItemDecoration(thursdayLayoutDecoration);

            LinearLayoutManager friLayoutManager = new LinearLayoutManager(this);
            mFriSummaryList.setLayoutManager(friLayoutManager);
            ListDividerDecoration fridayLayoutDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
            mFriSummaryList.addItemDecoration(fridayLayoutDecoration);

            LinearLayoutManager satLayoutManager = new LinearLayoutManager(this);
            mSatSummaryList.setLayoutManager(satLayoutManager);
            ListDividerDecoration saturdayLayoutDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
            mSatSummaryList.addItemDecoration(saturdayLayoutDecoration);

            LinearLayoutManager allLayoutManager = new LinearLayoutManager(this);
            mPhoneSummaryList.setLayoutManager(allLayoutManager);
            ListDividerDecoration allLayoutDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
            mPhoneSummaryList.addItemDecoration(allLayoutDecoration);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Builds weekDates from the week start and end extras, each passed through
     * CommonUtils.startOfWeek or endOfWeek first. It then adds one header TextView per date to
     * mWeekDatesLL, in the same order used for the day lists.
     */
    private void buildWeekDateHeaders() {
        try {
            // The local dates shadow the fields, so the extras are read through this.
            Date weekStartDate = CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(this.weekStartDate));
            Date weekEndDate = CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(this.weekEndDate));
            weekDates = CommonUtils.listDates(weekStartDate, weekEndDate);
            for (int i = 0; i < weekDates.size(); i++) {
                TextView tv = new TextView(this);
                // Zero width with weight 1 makes the headers share the row equally, so seven dates
                // each get a seventh of its width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                Date mDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(i));
                // The label is the short weekday name and the two-digit day of month in the
                // default locale.
                tv.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(mDate));
                tv.setTextSize(15f);
                tv.setTextColor(this.getResources().getColor(R.color.rsm_black_color));
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(params);
                mWeekDatesLL.addView(tv);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Called when a row in a tablet adapter is chosen; a null error is ignored. The error time is
     * reduced to yyyyMMdd and passed to approveDay.
     */
    @Override
    public void onErrorSelected(RSMExceptionsBasicDTOData mOnClickedError) {

        if (mOnClickedError != null) {
            try {
                String exceptionDate;
                exceptionDate = String.valueOf(mOnClickedError.getErrorTime());
                exceptionDate = StringUtils.reformatDate2(exceptionDate, "yyyyMMddHHmmss", "yyyyMMdd");
                approveDay(exceptionDate);
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, e);
            }

        }

    }

    @Override//Opens the action selection screen for the given error
    public void onFixItClick(RSMExceptionsBasicDTOData mError) {
        // Request code 4372 makes onActivityResult close this screen only when the action screen
        // returns RESULT_OK.
        Intent fixErrorIntent = new Intent(this, RSMSelectActionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ErrorData", mError);

        fixErrorIntent.putExtras(bundle);
        startActivityForResult(fixErrorIntent,4372);
    }

    /**
     * errorDay must be yyyyMMdd digits for parseInt. The dialog is dismissed on failure and on any
     * response.
     */
    private void approveDay(String errorDay) {
        try {
            // A new service is created on each call instead of reusing errorService.
            TimecardApi service = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(RSMManagerSummaryTabActivity.this),
                    RSMManagerSummaryTabActivity.this);
            // The request is keyed by the person id and the day as an int. A non-numeric errorDay
            // throws here and is only logged, so no request is sent and no dialog is dismissed.
            service.getActualSchedule(associateDetails.getPersonId(), Integer.parseInt(errorDay)).enqueue(
                    new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.isSuccessful()) {
                                    dismissProgressDialog();
                                } else {
                                    dismissProgressDialog();
                                }
                            } catch (Exception e) {
                                AppLogger.error(LOG_TAG, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            dismissProgressDialog();
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

}
