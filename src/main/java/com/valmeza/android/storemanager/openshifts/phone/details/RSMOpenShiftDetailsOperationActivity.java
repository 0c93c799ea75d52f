/*
 * Hosts one open-shift page on a phone, picked by the "TAB_ID" extra and built by
 * RSMOpenShiftTabActivityPhone.newTabFragment, under a header that shows the title and the shift's
 * date and time span. The selected shift comes from TempDataStore, not from the intent, and its
 * week bounds are passed to the page as yyyyMMdd keys. While started, the activity listens on
 * EventBus for edit, note and message results and shows them as a success or failure snackbar. The
 * save and cancel buttons only forward to the hosted page when it is the notes page (tab 3).
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.data.ScheduleStatus;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsTaskData;
import com.valmeza.android.storemanager.openshifts.phone.model.RSMEditOpenShiftEvent;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Phone screen for one operation on the selected open shift ("SELECTED_OPEN_SHIFT") that did not
 * fit the open shift tabs: details (0), assign (1), responders (2), notes (3), copy (4) or move (5),
 * as "TAB_ID", titled "TAB_TITLE". The header shows the shift's date and time span. Save and
 * cancel act on the notes page, which shows them while a note is edited.
 */
public class RSMOpenShiftDetailsOperationActivity extends RSMSuperActivity {

    /**
     * Used both as the logging tag and as the tag of the hosted fragment in the fragment manager.
     */
    private static final String logTag = "$" + RSMOpenShiftDetailsOperationActivity.class.getSimpleName() + "$";

    public ImageButton btnBack;
    public TextView btnSave;
    public TextView btnCancel;
    private CoordinatorLayout reqCoordinatorLayout;

    /**
     * Comes from the "TAB_ID" extra and stays 0 when there are no extras; the save and cancel
     * handlers act only when it is 3.
     */
    private int tabId;
    /**
     * The page placed in tab_container. It stays null when newTabFragment returns none, and then
     * nothing is placed.
     */
    private PrintOptions currentFragment;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen comes back to the foreground, and EventBus throws
        // when an already registered subscriber registers again, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A failure to unregister is logged so that it cannot break teardown.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Delivered on the main thread because it touches the snackbar views. isUpdateSchedule chooses
     * between the success banner colour with true and the failure colour with false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShiftEditEvent(RSMEditOpenShiftEvent event) {
        if (event.isUpdateSchedule()) {
            showSnackbar(event.getSuccessMessage(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
        } else {
            showSnackbar(event.getSuccessMessage(), reqCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }

    /**
     * ScheduleStatus carries the note outcome here: isSelected marks success and the label is the
     * text shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteOperationEvent(ScheduleStatus event) {
        if (event.isSelected()) {
            showSnackbar(event.getLabel(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
        } else {
            showSnackbar(event.getLabel(), reqCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.isSuccess()) {
            showSnackbar(event.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
        } else {
            showSnackbar(event.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Inflated with no parent and then wrapped for zoom, so every view below is looked up
            // on the inner view rather than on the activity.
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.schedule_operation_phone_activity, null, false);
            setContentView(wrapWithZoom(view));
            btnBack = (ImageButton) view.findViewById(R.id.btn_back);
            btnSave = (TextView) view.findViewById(R.id.btn_save);
            btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
            reqCoordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.reqCoordinatorLayout);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvScheduleTiming = (TextView) view.findViewById(R.id.tv_schedule_timing);
            TextView tvName = (TextView) view.findViewById(R.id.associateNameTV);

            // Only the back button starts visible, and save and cancel begin hidden.
            btnSave.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back hands RESULT_CANCELED to the caller.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast assumes that tab 3 always hosts RSMOpenShiftNotesPhoneFragment, and
                    // every other tab ignores the click.
                    if (tabId == 3) {
                        ((RSMOpenShiftNotesPhoneFragment) currentFragment).saveNote();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabId == 3) {
                        ((RSMOpenShiftNotesPhoneFragment) currentFragment).cancelNote();
                    }
                }
            });

            // These are the fallbacks when the intent has no extras: an empty title, a page that
            // is not editable and position 0.
            String tabTitle = "";
            boolean detailsEditable = false;
            int position = 0;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                tabId = bundle.getInt("TAB_ID");
                tabTitle = bundle.getString("TAB_TITLE");
                detailsEditable = bundle.getBoolean("IS_DETAILS_EDITABLE");
                position = bundle.getInt("SEL_POS");
            }
            tvTitle.setText(tabTitle);
            // The name row shows a fixed string resource rather than a person's name.
            tvName.setText(getString(R.string.R_1000000000119));

            // The week around the shift is what the copy and move pages offer.
            RSMOpenShiftsData selectedShift = TempDataStore.getInstance().getObject(new TypeToken<RSMOpenShiftsData>() {
            }.getType(), "SELECTED_OPEN_SHIFT");
            // The shift's start date is held as an eight-digit yyyyMMdd number. A missing shift or
            // a failed parse throws here; the exception is caught at the end of onCreate and
            // logged, and no page is placed.
            Date shiftDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(selectedShift.getStartDate()));
            // These are the week bounds around the shift, formatted back to yyyyMMdd keys for
            // newTabFragment.
            String startDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils.startOfWeek(shiftDate));
            String endDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils.endOfWeek(shiftDate));
            List<RSMOpenShiftsTaskData> tasks = selectedShift.getmSchTaskData();
            // The span runs from the first task's start to the last task's start plus its
            // duration. For example, a last task starting at 600 with duration 120 gives an end
            // value of 720. An empty task list throws and ends setup.
            RSMOpenShiftsTaskData lastTask = tasks.get(tasks.size() - 1);
            tvScheduleTiming.setText(new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault()).format(shiftDate)
                    + " " + StringUtils.formatClockTime(tasks.get(0).getStartTime(), this)
                    + " - " + StringUtils.formatClockTime(lastTask.getStartTime() + lastTask.getDuration(), this));

            currentFragment = RSMOpenShiftTabActivityPhone.newTabFragment(this, tabId, detailsEditable, position, startDateKey, endDateKey);
            if (currentFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.tab_container, currentFragment, logTag);
                // This commit does not throw if the activity's state has already been saved, but
                // the transaction can then be lost when the activity is restored.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any setup failure is only logged, which leaves the screen partly filled.
            AppLogger.error(logTag, e);
        }
    }
}
