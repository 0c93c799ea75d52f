/*
 * Hosts a single roster detail tab for the selected associate. onCreate reads the tab id and title
 * from the intent, fills the header with the associate's name and picture, picks the fragment for
 * that tab and places it in tab_container. The header's add, edit, save, cancel and internal back
 * buttons switch on tabId again and cast currentFragment to the matching type, so these two fields
 * must stay in step. Authorization flags and the associate map come from TempDataStore.
 * MessageEvents posted on the EventBus while the activity is registered show a success or failure
 * snackbar, and fragments can show or hide the add button through enableSideAddBtn.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Roster Operation Activity, where all fragments of roster are shown
 * and Handle header of the activity
 *
 */
public class RSMRosterOperationActivity extends RSMSuperActivity implements RSMRosterAssociateActivityInterface {

    /**
     * The '$'-wrapped class name is used both as the log tag and as the fragment tag in the
     * replace transaction.
     */
    private static final String TAG = "$" + RSMRosterOperationActivity.class.getSimpleName() + "$";

    @Bind(R.id.ib_back_btn)
    ImageButton mBackBtn;

    @Bind(R.id.tv_associate_name)
    TextView mAssociateNameTv;

    @Bind(R.id.profile_pic)
    ImageView mProfilePic;

    /**
     * Set from the "TAB_ID" extra; onCreate handles values 2 to 9, and the value stays 0 when
     * there are no extras, so only the default branches run.
     */
    private int tabId;
    private String tabTitle;

    @Bind(R.id.btn_edit)
    ImageButton mEditBtn;

    @Bind(R.id.btn_save)
    TextView mSaveBtn;

    @Bind(R.id.btn_cancel)
    TextView mCancelBtn;

    @Bind(R.id.btn_add)
    ImageButton mAddBtn;

    @Bind(R.id.tv_title)
    TextView mTitleTv;

    @Bind(R.id.opCoordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.associateHeaderLL)
    LinearLayout mAssociateHeaderLL;

    @Bind(R.id.ib_internal_back_btn)
    ImageButton mInternalBackBtn;

    /**
     * Assigned once in onCreate; every click handler casts it to the fragment type that onCreate
     * built for the same tabId.
     */
    private Fragment currentFragment;


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, but unregistering happens
        // only in onDestroy, so the check stops a second register call, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Failures while unregistering are logged, so destruction continues.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * Delivered on the main thread because showing a snackbar touches views; only the failure path
     * dismisses the progress dialog, and the success path leaves it as it is.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScheduleEvent(MessageEvent event) {
        if (event.isSuccess()) {
            showSnackbar(event.getMessage(), mCoordinatorLayout,
                    R.color.rsm_banner_success, true);
        } else {
            dismissProgressDialog();
            showSnackbar(event.getMessage(), mCoordinatorLayout,
                    R.color.rsm_banner_failure, false);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // ButterKnife.bind must come after setContentView, because it looks up the ids in the
            // inflated layout.
            setContentView(R.layout.rsm_roster_operation_activity);
            ButterKnife.bind(this);

            // Save, cancel, edit and internal back start hidden; the add button keeps the
            // visibility set in the layout unless a tab case below changes it.
            mSaveBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.GONE);
            mEditBtn.setVisibility(View.GONE);
            mInternalBackBtn.setVisibility(View.GONE);
            // With no extras, tabId stays 0 and tabTitle stays null, so the title is cleared and
            // no tab case matches.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                tabId = bundle.getInt("TAB_ID");
                tabTitle = bundle.getString("TAB_TITLE");
            }
            mTitleTv.setText(tabTitle);
            // TypeToken captures the generic Map type for TempDataStore.getObject; the cast on the
            // result is unchecked, which is why onCreate suppresses that warning.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> contextAuthMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(type, "CONTEXT_AUTHORIZATION_FN_MAP");
            Type type1 = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType();
            Map<Integer, RSMSchActiveUsersData> userDataMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore
                    .getInstance().getObject(type1, "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            // The int id is boxed to Integer for the lookup, which matches the key type of the
            // associate map.
            int selectedId = TempDataStore.getInstance().getInt("SELECTED_PERSON_ID");
            RSMSchActiveUsersData selectedAssociate = userDataMap.get(selectedId);
            showAssociateDetails(selectedAssociate);

            // Each case shows the associate header, sets the add button from an authorization flag
            // where one applies, and builds the fragment with a string-resource title. Tabs 2 and
            // 7 leave the add button as the layout has it, and tab 9 shows it without checking a
            // flag.
            switch (tabId) {
                case 2:
                    mAssociateHeaderLL.setVisibility(View.VISIBLE);
                    currentFragment = RSMRosterCertificationsFragment.newInstance(
                            getString(R.string.R_1000000000081));
                    break;
                case 3:
                    mAssociateHeaderLL.setVisibility(View.VISIBLE);
                    mAddBtn.setVisibility(View.GONE);
                    currentFragment = RSMRosterReleaseFragment.newInstance(
                            getString(R.string.R_1000000000398));
                    break;
                case 4:
                    mAssociateHeaderLL.setVisibility(View.VISIBLE);
                    // Putting the literal first means a missing key, whose value is null, simply
                    // hides the button. For example, ALLOW_EMP_AVLBLTY_ADD mapped to "Y" shows
                    // add, while "N" or no entry hides it.
                    if ("Y".equals(contextAuthMap.get(getString(R.string.ALLOW_EMP_AVLBLTY_ADD)))) {
                        mAddBtn.setVisibility(View.VISIBLE);
                    } else {
                        mAddBtn.setVisibility(View.GONE);
                    }
                    currentFragment = RSMRosterAvailabilityFragment.newInstance(
                            getString(R.string.R_1000000000051));
                    break;
                case 5:
                    mAssociateHeaderLL.setVisibility(View.VISIBLE);
                    mAddBtn.setVisibility("Y".equals(contextAuthMap.get(getString(R.string.ALLOW_ADD_STATUS)))
                            ? View.VISIBLE : View.GONE);
                    currentFragment = RSMRosterStatusFragment.newInstance(
                            getString(R.string.R_1000000000043));
                    break;
                case 6:
                    mAssociateHeaderLL.setVisibility(View.VISIBLE);
                    "Y".equals(contextAuthMap.get(getString(R.string.ALLOW_STAFF_GROUP_ADD)));
                    mAddBtn.setVisibility(View.GONE);
                    currentFragment = RSMRosterStaffGroupFragment.newInstance(getString(R.string.R_1000000000075));
                    break;
                case 7:
                    mAssociateHeaderLL.setVisibility(View.VISIBLE);
                    currentFragment = RSMRosterAccrualFragment.newInstance(
                            getString(R.string.R_1000000000131));
                    break;
                case 8:
                    mAssociateHeaderLL.setVisibility(View.VISIBLE);
                    // This case checks that the map is not empty before reading the flag, and it
                    // hides the add button when the map is empty.
                    if (!CommonUtils.isMapEmpty(contextAuthMap) &&
                            "Y".equals(contextAuthMap.get(getString(R.string.ALLOW_ADD_ATTRIBUTE)))) {
                        mAddBtn.setVisibility(View.VISIBLE);
                    } else {
                        mAddBtn.setVisibility(View.GONE);
                    }
                    currentFragment = RSMRosterAttributeFragment.newInstance(
                            getString(R.string.R_1000000000709));
                    break;
                case 9:
                    mAssociateHeaderLL.setVisibility(View.VISIBLE);
                    mAddBtn.setVisibility(View.VISIBLE);
                    currentFragment = RSMAlternateWorkLocationFragment.newInstance(
                            getString(R.string.R_1000000001281));
                    break;
                default:
                    break;
            }
            // The replace is recorded on the back stack. commitAllowingStateLoss lets the commit
            // go ahead even after the activity's state has been saved.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.tab_container, currentFragment, TAG);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            // Any exception during setup is logged, and the screen stays with whatever was set
            // before the failure.
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * on click event of 'add' button
     */
    @OnClick(R.id.btn_add)
    public void onAddBtnClick() {
        try {
            Log.d("OnSave", "OnAdd Click");
            // The stored code value is removed before dispatch on every tab, including tabs that
            // have no add action.
            TempDataStore.getInstance().remove("SELECTED_CODE_VALUE");
            // Tabs 2 and 7 have no add action here, and other unmatched ids fall through to
            // default and do nothing.
            switch (tabId) {
                case 4:
                    ((RSMRosterAvailabilityFragment) currentFragment).openAddAvailability();
                    break;
                case 5:
                    ((RSMRosterStatusFragment) currentFragment).showAddStatus();
                    break;
                case 3:
                    ((RSMRosterReleaseFragment) currentFragment).clearForm();
                    break;
                case 6:
                    ((RSMRosterStaffGroupFragment) currentFragment).onAddClick();
                    break;
                case 8:
                    ((RSMRosterAttributeFragment) currentFragment).enterAddMode();
                    break;
                case 9:
                    ((RSMAlternateWorkLocationFragment) currentFragment).openAddWorkLocation();
                    break;
                default:
                    break;

            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }

    }

    /**
     * on click event of 'cancel' button
     */
    @OnClick(R.id.btn_cancel)
    public void onCancelBtnClick() {
        try {
            Log.d("OnCancel", "OnCancel Click");
            // Cancel maps tab by tab to the same fragment calls as onIntBackBtnClick.
            switch (tabId) {
                case 3:
                    ((RSMRosterReleaseFragment) currentFragment).exitEditMode();
                    break;
                case 4:
                    ((RSMRosterAvailabilityFragment) currentFragment).updateEmptyState();
                    break;
                case 5:
                    ((RSMRosterStatusFragment) currentFragment).showList();
                    break;
                case 6:
                    ((RSMRosterStaffGroupFragment) currentFragment).onCancelClick();
                    break;
                case 8:
                    ((RSMRosterAttributeFragment) currentFragment).cancelEdit();
                    break;
                case 9:
                    ((RSMAlternateWorkLocationFragment) currentFragment).onRefreshAction();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * on click event of 'edit' button
     */
    @OnClick(R.id.btn_edit)
    public void onEditClick() {
        try {
            Log.d("OnEdit", "OnEdit Click");
            // Edit enters each fragment's own edit or list-ready state; tabs 2 and 7 are not
            // handled.
            switch (tabId) {
                case 3:
                    ((RSMRosterReleaseFragment) currentFragment).enterEditMode();
                    break;
                case 4:
                    ((RSMRosterAvailabilityFragment) currentFragment).onListReady();
                    break;
                case 5:
                    ((RSMRosterStatusFragment) currentFragment).startEditing();
                    break;
                case 6:
                    ((RSMRosterStaffGroupFragment) currentFragment).onEditClick();
                    break;
                case 8:
                    ((RSMRosterAttributeFragment) currentFragment).enterEditMode();
                    break;
                case 9:
                    ((RSMAlternateWorkLocationFragment) currentFragment).onEditAction();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * on click event of 'save' button
     */
    @OnClick(R.id.btn_save)
    public void onSaveButtonClick() {
        try {
            Log.d("OnEdit", "OnEdit Click");
            // Save hands off to each fragment's save or validate step, and any exception it throws
            // is logged here rather than passed on.
            switch (tabId) {
                case 3:
                    ((RSMRosterReleaseFragment) currentFragment).save();
                    break;
                case 4:
                    ((RSMRosterAvailabilityFragment) currentFragment).onDataCleared();
                    break;
                case 5:
                    ((RSMRosterStatusFragment) currentFragment).saveChanges();
                    break;
                case 6:
                    ((RSMRosterStaffGroupFragment) currentFragment).onSaveClick();
                    break;
                case 8:
                    ((RSMRosterAttributeFragment) currentFragment).validateAndSave();
                    break;
                case 9:
                    ((RSMAlternateWorkLocationFragment) currentFragment).onRefreshAction();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }


    @OnClick(R.id.ib_internal_back_btn)
    public void onIntBackBtnClick() {
        // Mirrors onCancelBtnClick case for case, so the internal back button undoes an edit the
        // same way cancel does.
        try {
            switch (tabId) {
                case 3:
                    ((RSMRosterReleaseFragment) currentFragment).exitEditMode();
                    break;
                case 4:
                    ((RSMRosterAvailabilityFragment) currentFragment).updateEmptyState();
                    break;
                case 5:
                    ((RSMRosterStatusFragment) currentFragment).showList();
                    break;
                case 6:
                    ((RSMRosterStaffGroupFragment) currentFragment).onCancelClick();
                    break;
                case 8:
                    ((RSMRosterAttributeFragment) currentFragment).cancelEdit();
                    break;
                case 9:
                    ((RSMAlternateWorkLocationFragment) currentFragment).onRefreshAction();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * on click event of 'back' button
     */
    @OnClick(R.id.ib_back_btn)
    public void onBackButtonPressed() {
        try {
            // RESULT_CANCELED tells the calling activity that nothing was confirmed on this
            // screen.
            setResult(RESULT_CANCELED);
            finish();
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * back press event
     */
    @Override
    public void onBackPressed() {
        try {
            // finish is called directly instead of super.onBackPressed, so the back-stack entry
            // added in onCreate is not popped first and one press closes the activity. No result
            // is set here, so the Activity default, RESULT_CANCELED, applies.
            finish();

        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * To show selected profile in header of Activity
     *
     * @param profileData selected profile object
     */
    private void showAssociateDetails(RSMSchActiveUsersData profileData) {
        try {
            // A null profile throws here and is caught below, which leaves the name and picture
            // unset.
            mAssociateNameTv.setText(profileData.getDisplayName());
            // When the global flag is false, the picture view is hidden and no image is loaded.
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                if (!CommonUtils.isNullOrBlank(profileData.getProfileImageURL())) {
                    // replaceFirst removes the first "/" from the image path before it is joined
                    // to the server URL; for example, "/images/p1.png" becomes "images/p1.png".
                    GlideUrl imageUrl = RemoteApi.buildGlideUrl(
                            UrlSettings.getServerUrl(this),
                            profileData.getProfileImageURL().replaceFirst("\\/", ""));
                    // Turning off the disk cache, skipping the memory cache and using the current
                    // time as the signature make each load fetch the image again rather than reuse
                    // a cached copy.
                    Glide.with(RSMRosterOperationActivity.this).load(imageUrl).asBitmap().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                            .into(new BitmapImageViewTarget(mProfilePic) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // setResource is overridden so the loaded bitmap is shown as a
                                    // circular drawable instead of a square one.
                                    try {
                                        RoundedBitmapDrawable roundedBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        roundedBitmapDrawable.setCircular(true);
                                        mProfilePic.setImageDrawable(roundedBitmapDrawable);
                                    } catch (Exception ex) {
                                        AppLogger.error(TAG, ex);
                                    }

                                }
                            });
                } else if ("F".equals(profileData.getGenderCd())) {
                    mProfilePic.setImageResource(R.drawable.rsm_default_profile_pic_female);
                } else if ("M".equals(profileData.getGenderCd())) {
                    mProfilePic.setImageResource(R.drawable.rsm_default_profile_pic_male);
                } else {
                    mProfilePic.setImageResource(R.drawable.rsm_default_profile_pic_male);
                }
            } else {
                mProfilePic.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * This activity implements toggleEditBtn and enableSideEditBtn as empty bodies, so calls to
     * them from fragments change nothing.
     */
    @Override
    public void toggleEditBtn(boolean flag) {

    }

    @Override
    public void enableSideEditBtn(boolean flag) {

    }

    @Override
    public void enableSideAddBtn(boolean flag) {
        // Fragments call this to show or hide the add button after onCreate has set its first
        // state.
        if (flag) {
            mAddBtn.setVisibility(View.VISIBLE);
        } else {
            mAddBtn.setVisibility(View.GONE);
        }
    }

    /**
     * This interface callback has an empty body here.
     */
    @Override
    public void refreshAssociateSpinnerImage() {

    }
}
