/*
 * Shows one operation screen for a shift on phones. The TAB_ID extra chooses the fragment placed
 * in tab_container and decides whether the header offers back or save and cancel. The header also
 * shows the tab title, the shift's date and time range, and the associate's name, all taken from
 * TempDataStore. On the details tab, the more-tabs button lists the operations the manager may do,
 * each opening another instance of this activity on its own tab with request code 90. Tapping the
 * time there opens the editor, and a RESULT_OK from either one closes this screen. Events posted
 * on EventBus between onStart and onDestroy show success or failure snackbars.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.data.ScheduleStatus;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMShiftDetailTabModel;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RSMShiftOperationPhoneActivity extends RSMSuperActivity {

    private static final String logTag="$"+RSMShiftOperationPhoneActivity.class.getSimpleName()+"$";
    @Bind(R.id.tvTitle)
    TextView tvTitle;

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

    /**
     * tabId selects the fragment in onCreate and what the save and cancel buttons do; it stays 0,
     * the details tab, when the intent has no extras.
     */
    private int tabId;
    /**
     * The save and cancel handlers cast currentFragment to the class that the onCreate switch
     * chose for the same tabId.
     */
    private Fragment currentFragment;
    private String tabTitle;
    private boolean isDetailsEditable;
    private int position;
    /**
     * Read from TempDataStore under SHIFT_DATA only when the intent has extras; the header timing,
     * showOperations and openEditor all use it.
     */
    private RSMScheduleShiftsData shiftData;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, so this check stops a
        // second registration; onDestroy undoes it once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }

    }

    /**
     * With no thread mode, EventBus delivers this on the thread that posted the event; it shows
     * the event's label on a success or failure banner.
     */
    @Subscribe
    public void onNoteOperationEvent(ScheduleStatus event) {
        if (event.isSelected()) {
            showSnackbar(event.getLabel(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
        } else {
            showSnackbar(event.getLabel(), reqCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }

    /**
     * Delivered on the main thread; only a failed update dismisses the progress dialog here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScheduleEvent(MessageEvent event) {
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
        try{
            ///inflate the custom layout and set it as contain view.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.schedule_operation_phone_activity, null, false);
            setContentView(this.wrapWithZoom(v));
            ButterKnife.bind(this);

            // By default only the back button shows; tabs 10 and 11 switch the header to save and
            // cancel further down.
            btn_save.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            btn_back.setVisibility(View.VISIBLE);

            //get data from previous intent
            final Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                tabId = bundle.getInt("TAB_ID");
                tabTitle = bundle.getString("TAB_TITLE");
                isDetailsEditable = bundle.getBoolean("IS_DETAILS_EDITABLE");
                position=bundle.getInt("POSITION");
                // The hosted details fragment reads this same SHIFT_DATA entry from the shared
                // TempDataStore.
                shiftData=TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>(){}.getType(),"SHIFT_DATA");
            }
            //set data for tab titles
            tvTitle.setText(tabTitle);

            if(shiftData!=null){
                int startTime=shiftData.getStartTime();
                // End is start plus duration: start 480 and duration 240 give 720, and
                // CommonUtils.formatTime formats both after the date.
                int endTime=shiftData.getStartTime()+shiftData.getDuration();
                StringBuilder builder= new StringBuilder();
                // startDateSkey is turned into text, parsed as yyyyMMdd, and shown in the weekday,
                // day and month format.
                builder.append(CommonUtils.formatDate(String.valueOf(shiftData.getStartDateSkey()), "yyyyMMdd", DateFormats.weekdayCommaDayMonth, this));
                builder.append(" "+ CommonUtils.formatTime(startTime, this));
                builder.append(" - "+CommonUtils.formatTime(endTime, this));
                tvScheduleTiming.setText(builder.toString());
            }

            RSMSchActiveUsersData rsmAssociateData=TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>(){}.getType(),"ASSOCIATE_DATA");
            // ASSOCIATE_DATA is read whether or not there are extras, and on tab 0 it is also
            // handed to openEditor.
            associateNameTV.setText(rsmAssociateData.getDisplayName());


            // Each case's title string matches the titles array in showOperations at the same
            // index, so an operation chosen there opens here with its own fragment. Tabs 4 and 5
            // share the advertise fragment but have different titles.
            switch (tabId){
                case 0:
                    currentFragment = RSMShiftDetailsPhoneFragment.newInstance(getString(R.string.R_1000000000092), isDetailsEditable, position);
                    break;
                case 1:
                    currentFragment = RSMShiftDetailsReassignPhoneFragment.newInstance(getString(R.string.R_1000000000097));
                    break;
                case 2:
                    currentFragment = RSMShiftDetailsSwapPhoneFragment.newInstance(getString(R.string.R_1000000000098));
                    break;
                case 3:
                    currentFragment = RSMShiftDetailsNotesPhoneFragment.newInstance(getString(R.string.R_1000000000095), isDetailsEditable, position);
                    break;
                case 4:
                    currentFragment = RSMShiftDetailsAdvertisePhoneFragment.newInstance(getString(R.string.R_1000000000112), null);
                    break;
                case 5:
                    currentFragment = RSMShiftDetailsAdvertisePhoneFragment.newInstance(getString(R.string.R_1000000000489), null);
                    break;
                case 6:
                    currentFragment = UnallocateConfirmFragment.newInstance(getString(R.string.R_1000000000086), null);
                    break;
                case 7:
                    currentFragment = UnallocatePredictPayFragment.newInstance(getString(R.string.R_1000000000101), null);
                    break;
                case 8:
                    currentFragment = RSMShiftDetailsCopyPhoneFragment.newInstance(getString(R.string.R_1000000000099));
                    break;
                case 9:
                    currentFragment = RSMShiftDetailsMovePhoneFragment.newInstance(getString(R.string.R_1000000000174));
                    break;
                case 10:
                    // Split and merge are the only tabs that show save and cancel and hide back.
                    btn_save.setVisibility(View.VISIBLE);
                    btn_back.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.VISIBLE);
                    currentFragment = RSMShiftDetailsSplitPhoneFragment.newInstance(getString(R.string.R_1000000000175));
                    break;
                case 11:
                    btn_save.setVisibility(View.VISIBLE);
                    btn_back.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.VISIBLE);
                    currentFragment = RSMShiftDetailsMergePhoneFragment.newInstance(getString(R.string.R_1000000000176));
                    break;
                case 12:
                    currentFragment = UnallocateReasonFragment.newInstance(getString(R.string.R_1000000000084), null);
                    break;
                default:
                    currentFragment = null;
                    break;
            }

            // The details (tab 0) lead on to the shift's operations: each opens this screen on its
            // tab, and the shift's time opens its editor.
            if (tabId == 0) {
                findViewById(R.id.ibMoreTabs).setOnClickListener(button -> showOperations());
                tvScheduleTiming.setOnClickListener(button -> openEditor(rsmAssociateData));
            }

            FragmentManager manager=getSupportFragmentManager();
            FragmentTransaction transaction=manager.beginTransaction();
            // commitAllowingStateLoss does not throw when the activity's state has already been
            // saved, at the cost that this transaction may not be restored with that state.
            transaction.addToBackStack(null);
            transaction.replace(R.id.tab_container, currentFragment,logTag);
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            AppLogger.logException(logTag,e);
        }

	}


    /**
     * The operations of this screen's tabs that the manager may do on the shift, in an action
     * sheet; an editable shift offers them all, any other only its notes.
     */
    private void showOperations() {
        // Each operation is gated by this authorization map from TempDataStore, where the value
        // "Y" under a permission name means allowed.
        Map<String, String> auth = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
        final List<RSMShiftDetailTabModel> operations = new ArrayList<>();
        // An ESS request type of "AD", in any letter case, marks the shift as advertised.
        boolean advertised = "AD".equalsIgnoreCase(shiftData.getEssRequestType());
        // permissions, and titles below, are indexed by the tab ids of the switch in onCreate.
        // Index 0, the details tab itself, is never offered, and index 6 has no permission because
        // it depends only on advertised.
        String[] permissions = {"", getString(R.string.ALLOW_SHIFT_REASSIGN), getString(R.string.ALLOW_SHIFT_SWAP), getString(R.string.ALLOW_NOTES_READ),
                getString(R.string.ALLOW_SHIFT_SHIFT_BIDDING_ADVERTISE), getString(R.string.ALLOW_SHIFT_SHIFT_BIDDING_ADVERTISE), "", getString(R.string.ALLOW_SHIFT_UNALLOCATE),
                getString(R.string.ALLOW_SHIFT_COPY), getString(R.string.ALLOW_SHIFT_MOVE), getString(R.string.ALLOW_SHIFT_SPLIT), getString(R.string.ALLOW_SHIFT_MERGE),
                getString(R.string.ALLOW_SHIFT_DELETE)};
        int[] titles = {0, R.string.R_1000000000097, R.string.R_1000000000098, R.string.R_1000000000095, R.string.R_1000000000112, R.string.R_1000000000489,
                R.string.R_1000000000086, R.string.R_1000000000101, R.string.R_1000000000099, R.string.R_1000000000174, R.string.R_1000000000175,
                R.string.R_1000000000176, R.string.R_1000000000084};
        // Take an editable, advertised shift with trading status "Y" and every permission "Y". It
        // offers 1 to 3 and 5 to 12 but not 4, because 4 needs status "N" and 5 needs any other
        // status. A shift that is not editable offers at most 3, its notes.
        for (int id = 1; id < titles.length; id++) {
            boolean allowed = id == 6 ? advertised : "Y".equals(auth.get(permissions[id]));
            if (id == 4) allowed &= "N".equalsIgnoreCase(shiftData.getShiftTradingStatus());
            if (id == 5) allowed &= advertised && !"N".equalsIgnoreCase(shiftData.getShiftTradingStatus());
            if (allowed && (isDetailsEditable || id == 3)) operations.add(new RSMShiftDetailTabModel(getString(titles[id]), id));
        }
        new ActionSheet(this) {
            @Override
            public void addButtons(List<ActionSheetButton> buttons) {
                for (final RSMShiftDetailTabModel operation : operations) {
                    // Each button opens a new instance of this activity with the same extras but
                    // the chosen TAB_ID and TAB_TITLE. It uses request code 90, so a RESULT_OK
                    // from it finishes this screen.
                    buttons.add(new ActionSheetButton(RSMShiftOperationPhoneActivity.this, operation.getTabTitle(), operation.getTabId(), true, id -> {
                        dismiss();
                        Intent intent = new Intent(RSMShiftOperationPhoneActivity.this, RSMShiftOperationPhoneActivity.class);
                        intent.putExtras(getIntent().getExtras());
                        intent.putExtra("TAB_ID", id);
                        intent.putExtra("TAB_TITLE", operation.getTabTitle());
                        startActivityForResult(intent, 90);
                    }));
                }
                buttons.add(new ActionSheetButton(RSMShiftOperationPhoneActivity.this, getString(R.string.R_1000000000107), -1, false, id -> dismiss()));
            }
        };
    }

    /** Opens the editor of an editable shift that the manager may edit. */
    private void openEditor(RSMSchActiveUsersData associate) {
        Map<String, String> auth = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
        // Only an editable shift with ALLOW_SHIFT_EDIT set to "Y" opens the editor; otherwise
        // tapping the timing does nothing.
        if (isDetailsEditable && "Y".equals(auth.get(getString(R.string.ALLOW_SHIFT_EDIT)))) {
            Intent intent = new Intent(this, RSMAddEditScheduleShiftPhoneActivity.class);
            // shiftData and the associate travel in the intent, unlike the TempDataStore entries
            // used elsewhere in this class.
            intent.putExtra("SCH_SHIFT_DATA", shiftData);
            intent.putExtra("PROFILE_DETAILS", associate);
            startActivityForResult(intent, 90);
        }
    }

    /** An operation or edit that is done closes the details too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The operation screens from showOperations and the editor both use request code 90, so a
        // RESULT_OK from either one closes this screen.
        if (requestCode == 90 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment was added to the back stack, so super.onBackPressed may only pop it; finish
        // then closes the screen anyway.
        super.onBackPressed();
        try {
            finish();
        }catch (Exception e){
            AppLogger.logException(logTag,e);
        }
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        // RESULT_CANCELED tells a parent waiting on request code 90 not to finish.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        // Cancel on notes (3) reverts the edit inside the fragment; copy, move, split and merge
        // just close the screen as back does; any other tab ignores it.
        switch (tabId){
            case 3:
                ((RSMShiftDetailsNotesPhoneFragment)currentFragment).cancelEdit();
                break;
            case 8://Copy
                onBtnBackClicked();
                break;
            case 9://Move
                onBtnBackClicked();
                break;
            case 10://Split
                onBtnBackClicked();
                break;
            case 11://Merge
                onBtnBackClicked();
                break;
        }
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {
        // Each case casts currentFragment to the class the onCreate switch chose for that tab and
        // calls its save method; any other tab ignores the button.
        switch (tabId){
            case 3:
                ((RSMShiftDetailsNotesPhoneFragment)currentFragment).saveNote();
                break;
            case 8://Copy
                ((RSMShiftDetailsCopyPhoneFragment)currentFragment).validateAndSave();
                break;
            case 9://Move
                ((RSMShiftDetailsMovePhoneFragment)currentFragment).saveCopy();
                break;
            case 10://Split
                ((RSMShiftDetailsSplitPhoneFragment)currentFragment).save();
                break;
            case 11://Merge
                ((RSMShiftDetailsMergePhoneFragment)currentFragment).onSaveBtnClick();
                break;
        }

    }
}
