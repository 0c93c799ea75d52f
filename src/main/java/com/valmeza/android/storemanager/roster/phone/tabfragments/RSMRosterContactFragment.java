/*
 * Shows an associate's contact details behind up to three menu buttons, one for contact
 * information and two for emergency contacts, sharing one frame for the child fragment.
 * onCreateView binds the views, starts an asynchronous request for the selected person's contact
 * info, then hides each button the stored authorization map does not grant. When the response
 * arrives, the info is cached in TempDataStore under two keys, and restoreSelectedTab highlights
 * the first visible button and loads its fragment. Clicks do the same for the chosen button and
 * also set RSMRostersDetailsTabActivity.sharedFlag. The fragment is subscribed on the EventBus
 * from attach to detach.
 */
package com.valmeza.android.storemanager.roster.phone.tabfragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMAssociateContactInfo;
import com.valmeza.android.storemanager.roster.phone.PageTabConfig;
import com.valmeza.android.storemanager.roster.phone.RSMContactInfoFragment;
import com.valmeza.android.storemanager.roster.phone.RSMEmergencyContactFragment;
import com.valmeza.android.storemanager.roster.phone.RSMRostersDetailsTabActivity;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contact Info Roster details Fragment
 */
public class RSMRosterContactFragment extends PrintOptions {
    /**
     * Fragment Tag
     */
    private static final String fragmentTag = "$" + RSMRosterProfileFragment.class.getSimpleName() + "$";
    /**
     * Menu Item Contact Information Button
     */
    @Bind(R.id.btnContactInfo)
    TextView mContactInfoBtn;
    /**
     * Menu Item Emergency Information 1 Button
     */
    @Bind(R.id.btnEmergencyInfo1)
    TextView mEmergencyInfo1Btn;
    /**
     * Menu Item Emergency Information 2 Button
     */
    @Bind(R.id.btnEmergencyInfo2)
    TextView mEmergencyInfo2Btn;
    /**
     * Contact Fragment Frame Layout
     */
    @Bind(R.id.contactFrameLayout)
    FrameLayout mContactInfoFL;

    /**
     * Contact Information Model class
     */
    private RSMAssociateContactInfo contactInfo;

    private boolean contactSelected = true;

    /**
     * Creates New Instance
     * @param label - Param Label
     * @return The new Fragment
     */
    public static RSMRosterContactFragment newInstance(String label) {
        // Only the label is set here. The person to show is not passed in but read from
        // TempDataStore in onCreateView.
        RSMRosterContactFragment fragment = new RSMRosterContactFragment();
        fragment.setLabel(label);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Register the EVENT BUS  for contact info
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Un-Register the EVENT BUS  for contact info
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Save Contact Info
     * @param event the pageTab Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveContactInfo(PageTabConfig event) {
        // ThreadMode.MAIN delivers the event on the main thread whichever thread posted it. The
        // handler reacts only when the save flag is set, and then only by writing a debug log
        // line.
        if (event.isSaveInfo()) {
            Log.d("Contact", "Save Contact");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens outside the try, so a view is returned even if binding or the checks
        // below fail.
        View view = inflater.inflate(R.layout.rsm_roster_contact_fragment, container, false);
        try {
            // Binding must come first, because the visibility checks below and restoreSelectedTab
            // read the bound buttons.
            ButterKnife.bind(this, view);

            // The selected person comes from TempDataStore rather than fragment arguments. Its id
            // is both sent in the request and used as the lookup key in the response map.
            int personId = TempDataStore.getInstance().getInt("SELECTED_PERSON_ID");

            // The request is only enqueued here. Its callback runs on the main thread after
            // onCreateView returns, so the visibility rules below are already applied when
            // restoreSelectedTab reads them.
            loadContactInfo(personId);

            // The anonymous TypeToken subclass keeps the generic Map<String, String> type after
            // erasure so it can be handed to getObject.
            Type mapType = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> contactAuthorizationFnMap =
                    (Map<String, String>) TempDataStore.getInstance().getObject(mapType, "CONTEXT_AUTHORIZATION_FN_MAP");

            // The contact information button stays visible if any one of the fifteen read
            // permissions is granted; a null map hides it.
            if (hasNoContactReadAccess(contactAuthorizationFnMap)) {
                mContactInfoBtn.setVisibility(View.GONE);
            }

            // Each emergency button needs its own flag to equal exactly "Y". A null map, a missing
            // key, or any other value such as "y" or "N" hides it. Example: EC1 key "Y" and EC2
            // key "N" keep only the first emergency button.
            if (contactAuthorizationFnMap == null || !"Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_EC1_READ)))) {
                mEmergencyInfo1Btn.setVisibility(View.GONE);
            }

            if (contactAuthorizationFnMap == null || !"Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_EC2_READ)))) {
                mEmergencyInfo2Btn.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // The exception is logged and the view is still returned, so any button not yet
            // reached by the checks above stays visible.
            AppLogger.error(fragmentTag, e);
        }
        return view;
    }

    /**
     * This method is responsible for service call for load contact information in to view - Async task
     *
     * @param personId the person id
     */
    private void loadContactInfo(final int personId) {
        // Builds a Retrofit call for the contact map of personId using the configured server URL
        // and runs it asynchronously. Every path through the callbacks and this catch ends by
        // calling clearActivityTitle.
        try {
            // Get Contact information service call
            Call<Map<String, RSMAssociateContactInfo>> responseCall = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context)
                    .getContactInfoMap(personId);
            showKeyboard();
            // enqueue returns at once, and exactly one of onResponse or onFailure runs later for
            // this call.
            responseCall.enqueue(new Callback<Map<String, RSMAssociateContactInfo>>() {
                @Override
                public void onResponse(Call<Map<String, RSMAssociateContactInfo>> call, Response<Map<String, RSMAssociateContactInfo>> response) {
                    try {
                        // When handleResponse returns true, this callback clears the title and
                        // returns without caching anything or selecting a tab.
                        if (RemoteApi.handleResponse(context, response)) {
                            clearActivityTitle();
                            return;
                        }
                        try {
                            // The body is keyed by the person id as a string, so personId 42 looks
                            // up "42". A missing key leaves contactInfo null, and null is what
                            // gets stored; a null body throws and goes to the catch below.
                            contactInfo = response.body().get(String.valueOf(personId));
                            // Both keys receive the same contactInfo reference here, so this
                            // fragment gives them the same starting value.
                            TempDataStore.getInstance().putObject(new TypeToken<RSMAssociateContactInfo>() {
                            }.getType(), "ROSTER_ASSOCIATE_CONTACT_INFO", contactInfo);

                            TempDataStore.getInstance().putObject(new TypeToken<RSMAssociateContactInfo>() {
                            }.getType(), "ROSTER_ASSOCIATE_CONTACT_INFO_ORG", contactInfo);

                            // Marks the first visible tab as selected before its fragment is shown.
                            restoreSelectedTab();
                        } catch (Exception e) {
                            // On a failure in lookup, storage or selection, the contact
                            // information fragment is shown directly. No button is highlighted,
                            // and this happens even if the contact button is hidden.
                            showContactInfoFragment();
                            AppLogger.error(fragmentTag, e);
                        }
                        clearActivityTitle();
                    } catch (Exception e) {
                        // The outer catch covers failures in handleResponse or in the title
                        // clearing above. It also falls back to the contact information fragment
                        // and clears the title again.
                        showContactInfoFragment();
                        clearActivityTitle();
                        AppLogger.error(fragmentTag, e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, RSMAssociateContactInfo>> call, Throwable t) {
                    // A network failure still selects the first visible tab, so a child fragment
                    // is shown even though nothing new was cached.
                    restoreSelectedTab();
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            // Reached when building the service or enqueueing throws synchronously. No callback
            // will run, so no tab is selected.
            clearActivityTitle();
            AppLogger.error(fragmentTag, e);
        }
    }

    /**
     * Method is responsible for check contact functionality authorizations
     *
     * @param contactAuthorizationFnMap - Contact function as a map
     * @return Containing or not required authorizations
     */
    private boolean hasNoContactReadAccess(Map<String, String> contactAuthorizationFnMap) {
        // Returns false as soon as any of the fifteen keys maps to exactly "Y", and true when none
        // does. For example, only the home phone key set to "Y" gives false and keeps the button.
        // A null map makes the first get throw; the exception is logged and execution falls
        // through to return true.
        try {
            return !("Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_EMAIL_ID_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_ALT_EMAIL_ID_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_IM_ID_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_HOME_PHONE_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_MOBILE_PHONE_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_WORK_PHONE_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_ALT_PHONE_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_COMMUNICATION_PREFERENCE_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_MOBILLE_CARRIER_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_LANGUAGE_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_STREET_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_CITY_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_STATE_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_ZIP_CODE_READ))) ||
                    "Y".equals(contactAuthorizationFnMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_COUNTRY_READ))));
        } catch (Exception e) {
            AppLogger.error(fragmentTag, e);
        }
        // Reached only after an exception, so a failure counts as having no access and hides the
        // button.
        return true;
    }

    /**
     * Selects the first visible tab and shows its fragment
     */
    private void restoreSelectedTab() {
        try {
            // Checks the buttons in fixed order: contact, then emergency 1, then emergency 2. It
            // selects the first visible one by clearing the other two backgrounds and loading its
            // fragment. With all three hidden, nothing is selected and the frame keeps what it
            // holds. Unlike the click handlers, it leaves sharedFlag unchanged.
            if (mContactInfoBtn.getVisibility() == View.VISIBLE) {
                mEmergencyInfo1Btn.setBackground(null);
                mEmergencyInfo2Btn.setBackground(null);
                mContactInfoBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
                showContactInfoFragment();
            } else if (mEmergencyInfo1Btn.getVisibility() == View.VISIBLE) {
                mContactInfoBtn.setBackground(null);
                mEmergencyInfo2Btn.setBackground(null);
                mEmergencyInfo1Btn.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
                showEmergencyInfo1Fragment();
            } else if (mEmergencyInfo2Btn.getVisibility() == View.VISIBLE) {
                mContactInfoBtn.setBackground(null);
                mEmergencyInfo1Btn.setBackground(null);
                mEmergencyInfo2Btn.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
                showEmergencyInfo2Fragment();
            }
        } catch (Exception e) {
            AppLogger.error(fragmentTag, e);
        }
    }

    /**
     * Click method for contact information
     */
    @OnClick(R.id.btnContactInfo)
    public void onContactInfoClick() {
        try {
            // Clears the other two highlights before setting this one, so only one button shows
            // the selection background at a time.
            mEmergencyInfo1Btn.setBackground(null);
            mEmergencyInfo2Btn.setBackground(null);
            // sharedFlag is a static on RSMRostersDetailsTabActivity. It is set false for the
            // contact tab and true for both emergency tabs, and only on clicks.
            RSMRostersDetailsTabActivity.sharedFlag = false;
            mContactInfoBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
            showContactInfoFragment();
        } catch (Exception e) {
            AppLogger.error(fragmentTag, e);
        }
    }

    /**
     * Click method for emergency information - page 1
     */
    @OnClick(R.id.btnEmergencyInfo1)
    public void onEmergencyInfo1Click() {
        try {
            mContactInfoBtn.setBackground(null);
            mEmergencyInfo2Btn.setBackground(null);
            RSMRostersDetailsTabActivity.sharedFlag = true;
            mEmergencyInfo1Btn.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
            showEmergencyInfo1Fragment();
        } catch (Exception e) {
            AppLogger.error(fragmentTag, e);
        }
    }

    /**
     * Click method for emergency information - page 2
     */
    @OnClick(R.id.btnEmergencyInfo2)
    public void onEmergencyInfo2Click() {
        try {
            mContactInfoBtn.setBackground(null);
            mEmergencyInfo1Btn.setBackground(null);
            RSMRostersDetailsTabActivity.sharedFlag = true;
            mEmergencyInfo2Btn.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
            showEmergencyInfo2Fragment();
        } catch (Exception e) {
            AppLogger.error(fragmentTag, e);
        }
    }

    /**
     * Method is responsible for add the contact information fragment
     */
    private void showContactInfoFragment() {
        try {
            // A new child fragment is created on every call, even when the same tab is selected
            // again.
            RSMContactInfoFragment contactInfoFragment = RSMContactInfoFragment.newInstance();
            // requireNonNull throws when the fragment has no activity, for example when a late
            // network callback arrives after detach; the catch only logs it.
            FragmentTransaction mFragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();

            // The transaction adds the fragment when the frame is empty and replaces it otherwise,
            // both under fragmentTag, so the frame holds one child at a time.
            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.contactFrameLayout) == null) {
                mFragmentTransaction.add(R.id.contactFrameLayout, contactInfoFragment, fragmentTag);
            } else {
                mFragmentTransaction.replace(R.id.contactFrameLayout, contactInfoFragment, fragmentTag);
            }

            // Each switch goes on the back stack, so Back returns through earlier tabs' fragments.
            // commitAllowingStateLoss lets the commit run from the async callback even after state
            // is saved, at the cost of losing the change on restore.
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(fragmentTag, e);
        }
    }

    /**
     * Method is responsible for add the emergency information fragment - Page 1
     */
    private void showEmergencyInfo1Fragment() {
        try {
            // Emergency pages 1 and 2 use the same fragment class and differ only in the string
            // resource passed to newInstance.
            RSMEmergencyContactFragment contactInfoFragment = RSMEmergencyContactFragment.newInstance(getString(R.string.R_1000000001150));
            FragmentTransaction mFragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();

            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.contactFrameLayout) == null) {
                mFragmentTransaction.add(R.id.contactFrameLayout, contactInfoFragment, fragmentTag);
            } else {
                mFragmentTransaction.replace(R.id.contactFrameLayout, contactInfoFragment, fragmentTag);
            }

            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(fragmentTag, e);
        }
    }

    /**
     * Method is responsible for add the emergency information fragment - Page 2
     */
    private void showEmergencyInfo2Fragment() {
        try {
            // Follows the same add-or-replace and back-stack steps as showContactInfoFragment,
            // using page 2's string resource.
            RSMEmergencyContactFragment contactInfoFragment = RSMEmergencyContactFragment.newInstance(getString(R.string.R_1000000001151));
            FragmentTransaction mFragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();

            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.contactFrameLayout) == null) {
                mFragmentTransaction.add(R.id.contactFrameLayout, contactInfoFragment, fragmentTag);
            } else {
                mFragmentTransaction.replace(R.id.contactFrameLayout, contactInfoFragment, fragmentTag);
            }

            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(fragmentTag, e);
        }
    }
}
