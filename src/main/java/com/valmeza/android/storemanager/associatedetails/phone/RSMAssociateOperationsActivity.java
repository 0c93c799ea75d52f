/*
 * Shows one associate-details tab on a phone-sized screen. onCreate reads the tab id, title,
 * editability flag and position from the launching intent's extras, fetches the associate stored
 * under "ASSOCIATE_DATA" in TempDataStore, and places the fragment chosen by the tab id into
 * tab_container. The header buttons then hand off to that fragment: save and cancel reach it only
 * for the notes tab, and schedule-details clicks toggle the schedule fragment's type. The
 * @Subscribe methods turn schedule status and message events into success or failure snackbars on
 * the coordinator layout.
 */
package com.valmeza.android.storemanager.associatedetails.phone;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.RSMAlertsFragment;
import com.valmeza.android.storemanager.associatedetails.RSMAssociateOpenShiftsFragment;
import com.valmeza.android.storemanager.associatedetails.RSMProfileFragment;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.data.ScheduleStatus;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class is responsible for showing various tabs related with Associate operations based
 * on the selected tab, from where this activity was launched.
 */
public class RSMAssociateOperationsActivity extends RSMSuperActivity {
    /**
     * Serves both as the logging tag and as the tag of the fragment placed in tab_container.
     */
    private static final String logTag = "$" + RSMAssociateOperationsActivity.class.getSimpleName() + "$";

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.schDateTV)
    TextView schDateTV;
    @Bind(R.id.tv_schedule_timing)
    TextView tvScheduleTiming;
    @Bind(R.id.associateNameTV)
    TextView associateNameTV;

    @Bind(R.id.btn_back)
    ImageButton btn_back;
    @Bind(R.id.btn_cancel)
    TextView btn_cancel;
    @Bind(R.id.btn_save)
    TextView btn_save;
    @Bind(R.id.reqCoordinatorLayout)
    CoordinatorLayout reqCoordinatorLayout;

    @Bind(R.id.scheduleDetailsBtn)
    ImageView scheduleDetailsBtn;
    @Bind(R.id.tv_scheduleType)
    TextView tv_scheduleType;
    /**
     * Selects the fragment in onCreate (0 profile through 5 open shifts) and the save/cancel
     * behaviour. It stays 0 when the intent has no extras.
     */
    private int tabId;
    private String tabTitle;
    /**
     * Passed on to the notes and open-shifts fragments only.
     */
    private boolean detailsEditable;
    /**
     * Fragment placed in tab_container. The click handlers cast it to the concrete fragment type
     * of the current tab.
     */
    private Fragment currentFragment;
    /**
     * Passed on to the notes fragment only.
     */
    private int position;

    /**
     * A selected status gives a success-coloured banner with the true flag, any other status a
     * failure-coloured one with false. MAIN delivery lets the snackbar touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScheduleEvent(final ScheduleStatus scheduleStatus) {
        if (scheduleStatus.isSelected()) {
            showSnackbar(scheduleStatus.getLabel(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
        } else {
            showSnackbar(scheduleStatus.getLabel(), reqCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }

    /**
     * Only the failure branch dismisses the progress dialog. A success message leaves any dialog
     * still showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScheduleEvent(final MessageEvent event) {
        if (event.isSuccess()) {
            showSnackbar(event.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
        } else {
            dismissProgressDialog();
            showSnackbar(event.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so wrapWithZoom can wrap the layout before it becomes the
        // content view.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityContent = inflater.inflate(R.layout.activity_rsmassociate_operations, null, false);

        View content = wrapWithZoom(activityContent);

        try {
            setContentView(content);

            // Has to come after setContentView, because the binder looks the views up in the
            // activity's content.
            ButterKnife.bind(this);

            // Save and cancel start hidden and only back is shown.
            btn_save.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            btn_back.setVisibility(View.VISIBLE);

            Bundle bundleData = getIntent().getExtras();

            // Without extras the fields keep their defaults: tabId 0 selects the profile tab and
            // tabTitle stays null.
            if (bundleData != null) {
                this.tabId = bundleData.getInt("TAB_ID");
                this.tabTitle = bundleData.getString("TAB_TITLE");
                this.detailsEditable = bundleData.getBoolean("IS_DETAILS_EDITABLE");
                this.position = bundleData.getInt("POSITION");
            }

            tvTitle.setText(tabTitle);

            // The TypeToken supplies the RSMSchActiveUsersData type that the store uses to return
            // the object saved under this key.
            RSMSchActiveUsersData rsmAssociateData = (RSMSchActiveUsersData) TempDataStore.getInstance()
                    .getObject(new TypeToken<RSMSchActiveUsersData>() {
                            }.getType(), "ASSOCIATE_DATA");

            associateNameTV.setText(rsmAssociateData.getDisplayName());

            // For example, TAB_ID 3 builds the schedule fragment with the associate data, while an
            // id such as 7 leaves currentFragment null.
            switch (tabId) {
                case 0:
                    currentFragment = RSMProfileFragment.newInstance(getString(R.string.R_1000000000092));
                    break;

                case 1:
                    currentFragment = RSMAlertsFragment.newInstance(getString(R.string.R_1000000000082), rsmAssociateData, null);
                    break;

                case 2:
                    currentFragment = RSMAssociateNotesFragmentPhone.newInstance(getString(R.string.R_1000000000095), detailsEditable, position);
                    break;

                case 3:
                    currentFragment = RSMAssociateSchFragmentPhone.newInstance(getString(R.string.R_1000000000005), rsmAssociateData);
                    break;

                case 4:
                    currentFragment = RSMAssociateAvailFragmentPhone.newInstance(getString(R.string.R_1000000000051), rsmAssociateData);
                    break;

                case 5:
                    currentFragment =
                            RSMAssociateOpenShiftsFragment.newInstance(getString(R.string.R_1000000000119),
                                    String.valueOf(rsmAssociateData.getPersonId()), detailsEditable);
                    break;

                default:
                    currentFragment = null;
                    break;
            }

            FragmentManager newFragMgr = getSupportFragmentManager();
            FragmentTransaction fragTransation = newFragMgr.beginTransaction();
            // The transaction goes on the back stack. commitAllowingStateLoss lets the commit
            // proceed even if the activity's state was already saved.
            fragTransation.addToBackStack(null);
            fragTransation.replace(R.id.tab_container, currentFragment, logTag);
            fragTransation.commitAllowingStateLoss();
        } catch (Exception ex) {
            // Any exception during setup is only logged, so the activity stays open with whatever
            // had been set before the failure.
            AppLogger.error(logTag, ex);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default handling, which can pop the fragment added in onCreate, finish closes
        // the activity so that one back press leaves the screen.
        super.onBackPressed();

        try {
            finish();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * The cast assumes the schedule fragment that tab 3 creates.
     */
    @OnClick({R.id.scheduleDetailsBtn, R.id.tv_scheduleType})
    public void onScheduleDetailsClicked() {
        ((RSMAssociateSchFragmentPhone) currentFragment).toggleScheduleType();
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        // Tells the caller the screen was cancelled before it closes.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Only the notes tab handles the cancel action.
     */
    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        // For example, tabId 2 discards the note being edited, while 0, 1 and any id above 2 do
        // nothing.
        switch (tabId) {
            case 0: // Profile Tab
                break;

            case 1: // Alerts Tab
                break;

            case 2: // Notes Tab
                ((RSMAssociateNotesFragmentPhone) currentFragment).cancelEdit();
                break;
        }
    }

    /**
     * Only the notes tab handles the save action.
     */
    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {
        // For example, tabId 2 asks the notes fragment to save, while every other id leaves the
        // click without effect.
        switch (tabId) {
            case 0: // Profile Tab
                break;

            case 1: // Alerts Tab
                break;

            case 2: // Notes Tab
                ((RSMAssociateNotesFragmentPhone) currentFragment).saveNote();
                break;
        }
    }
}
