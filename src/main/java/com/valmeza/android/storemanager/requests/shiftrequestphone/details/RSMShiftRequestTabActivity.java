/*
 * Shows one shift request, passed serialized in the intent, with an associate header and two
 * swipeable tabs: request details and responders. onCreate sets the header by request type and
 * then loads data. An "EW" request builds tabs at once, an "AV" request fetches the open shift
 * with its status, and other types fetch the open shift and then the full request, each path
 * ending in setupTabs. The tab strip and the pager are kept in step by onTabSelected and the
 * pager's page listener, with the tabSelectable flag stopping a repeated page change. A sort
 * screen started from the sort button hands its choice to the responders fragment.
 */
package com.valmeza.android.storemanager.requests.shiftrequestphone.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidplot.util.PixelUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestQueryService;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.openshifts.phone.details.RSMOpenShiftSortActivity;
import com.valmeza.android.storemanager.requestcalendar.requestdetails_phone.RSMLeaveBalanceActivityPhone;
import com.valmeza.android.storemanager.requests.model.RSMOpenShiftDetailsData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftRequestTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Log tag made of the simple class name between dollar signs, e.g.
     * "$RSMShiftRequestTabActivity$".
     */
    private static final String logTag = "$" + RSMShiftRequestTabActivity.class.getSimpleName() + "$";
    @Bind(R.id.img_associate)
    ImageView mAssociateImage;
    @Bind(R.id.tvAssociateName)
    TextView tvAssociateName;
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    RSMCustomSinglePageViewPager mSchViewPager;
    @Bind(R.id.ivLeaveBalance)
    ImageView ivLeaveBalance;
    @Bind(R.id.tvTitleShiftRequest)
    TextView tvTitleShiftRequest;
    @Bind(R.id.btn_sort)
    public ImageButton btnSort;
    /**
     * Starts as the request from the intent, and loadRequestDetails may replace it with the
     * server's full record. It is read by showResponseCount, the tab fragments and the leave
     * balance screen.
     */
    private RSMWeeklyRequestData requestData;
    /**
     * Filled by loadOpenShiftDetails or loadStaffDetails. It stays null on the "EW" path, where
     * setupTabs runs without any load.
     */
    private RSMOpenShiftDetailsData openShiftDetails;
    /**
     * Staff groups keyed by id. Used only on the "AV" path, to name the associate from the loaded
     * open shift's staff group.
     */
    private Map<String, RSMStaffGroupData> staffGroupMap;
    /**
     * False from a tab-driven page change until the posted reset runs; see onTabSelected.
     */
    private boolean tabSelectable = true;
    /**
     * Built in setupTabs in the same order as the tabs, so a tab index is also an index into this
     * list. onActivityResult relies on that.
     */
    private List<PrintOptions> tabFragments;
    /**
     * Last result from the sort screen. sortSelection is sent back to it as SORT_SELECTION on the
     * next sort click.
     */
    protected boolean sortApplied;
    protected int sortSelection = 0;

    /**
     * Inflates the layout, wraps it for zoom, binds the views and shows the loader before reading
     * the request. If the extras or the request are missing, nothing is loaded and the loader is
     * not hidden here. Any exception during setup is logged, not thrown.
     */
    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_rsmshift_request_tab, null, false);
        setContentView(wrapWithZoom(v));
        try {
            ButterKnife.bind(this);
            showLoader();
            Bundle intent = getIntent().getExtras();
            if (intent != null) {
                requestData = (RSMWeeklyRequestData) intent.getSerializable("SHIFT_REQ_DETAILS");
            }
            if (requestData != null) {
                // Every type other than "AV" shows the requestor's name and hides the leave
                // balance icon. Only "AD" and "SW" get a title here; "EW" sets its title below.
                if (!"AV".equals(requestData.getRequestType())) {
                    tvAssociateName.setText(requestData.getRequestorName());
                    ivLeaveBalance.setVisibility(View.INVISIBLE);
                    if ("AD".equals(requestData.getRequestType())) {
                        tvTitleShiftRequest.setText(getString(R.string.R_1000000001201));
                    } else if ("SW".equals(requestData.getRequestType())) {
                        tvTitleShiftRequest.setText(getString(R.string.R_1000000001200));
                    }
                    // With profile icons on, a stored image URL is loaded, and without a URL a
                    // default picture is chosen by gender code. With icons off, the image view is
                    // removed from the layout.
                    if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                        if (!CommonUtils.isNullOrBlank(requestData.getProfileImageUrl())) {
                            // replaceFirst drops the first slash before the path is joined with
                            // the server URL, so "/img/p.jpg" becomes "img/p.jpg".
                            com.bumptech.glide.load.model.GlideUrl url = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(RSMShiftRequestTabActivity.this), requestData.getProfileImageUrl().replaceFirst("\\/", ""));
                            // No disk cache, no memory cache and a signature built from the
                            // current time give each load a new cache key. The photo is therefore
                            // fetched from the server each time this runs.
                            Glide.with(RSMShiftRequestTabActivity.this).load(url).asBitmap()
                                    .centerCrop()
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .signature(new com.bumptech.glide.signature.StringSignature(String.valueOf(System.currentTimeMillis())))
                                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mAssociateImage) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            try {
                                                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                                drawable.setCircular(true);
                                                mAssociateImage.setImageDrawable(drawable);
                                            } catch (Exception e) {
                                                AppLogger.error(logTag, e);
                                            }
                                        }
                                    });
                        } else {
                            // "F" gets the female picture. "M" and any other or null code get the
                            // male picture.
                            if ("F".equals(requestData.getGenderCD())) {
                                mAssociateImage.setImageResource(R.drawable.rsm_default_profile_pic_female);
                            } else if ("M".equals(requestData.getGenderCD())) {
                                mAssociateImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
                            } else {
                                mAssociateImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
                            }
                        }
                    } else {
                        mAssociateImage.setVisibility(View.GONE);
                    }
                    // "EW" builds tabs at once, with openShiftDetails still null. All other
                    // non-"AV" types first load the open shift, which then loads the full request.
                    if ("EW".equals(requestData.getRequestType())) {
                        tvTitleShiftRequest.setText(getString(R.string.R_1000000001202));
                        setupTabs();
                    } else {
                        loadOpenShiftDetails();
                    }
                } else {
                    // "AV" reads the staff group map stored under STAFF_GROUP_MAP_WITH_DEPT, shows
                    // a generic picture, and loads the open shift with its status. The associate
                    // name is filled in once that load returns.
                    tvTitleShiftRequest.setText(getString(R.string.R_1000000000255));
                    Type type = new TypeToken<Map<String, RSMStaffGroupData>>() {
                    }.getType();
                    staffGroupMap = (Map<String, RSMStaffGroupData>) TempDataStore.getInstance().getObject(type, "STAFF_GROUP_MAP_WITH_DEPT");
                    ivLeaveBalance.setVisibility(View.INVISIBLE);
                    mAssociateImage.setImageResource(R.drawable.rsm_default_profile_img);
                    loadStaffDetails();
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * First step of the non-"EW" chain. Fetches the open shift by home unit id, generated shift id
     * and shift sequence number. When RemoteApi.handleResponse returns false, the body is stored
     * and loadRequestDetails follows. A transport failure is logged and hides the loader, so no
     * tabs are built.
     */
    public void loadOpenShiftDetails() {
        RequestQueryService service = RemoteApi.createService(RequestQueryService.class, UrlSettings.getServerUrl(this), this);
        String unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
        Call<RSMOpenShiftDetailsData> call = service.getOpenShiftBasic(unitId, requestData.getGenShiftId(), requestData.getShiftSeqNo());
        call.enqueue(new Callback<RSMOpenShiftDetailsData>() {
            @Override
            public void onResponse(Call<RSMOpenShiftDetailsData> call, Response<RSMOpenShiftDetailsData> response) {
                if (!RemoteApi.handleResponse(RSMShiftRequestTabActivity.this, response, true)) {
                    openShiftDetails = response.body();
                    loadRequestDetails();
                }
            }

            @Override
            public void onFailure(Call<RSMOpenShiftDetailsData> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                RSMShiftRequestTabActivity.this.hideLoader("");
            }
        });
    }

    /**
     * Second step. Fetches the request with details by request number. When handleResponse returns
     * false, the result replaces requestData and tabs are built, so both fragments receive the
     * open shift and the full request.
     */
    private void loadRequestDetails() {
        RequestQueryService service = RemoteApi.createService(RequestQueryService.class, UrlSettings.getServerUrl(this), this);
        Call<RSMWeeklyRequestData> call = service.getRequestWithDetails(requestData.getRequestNo());
        call.enqueue(new Callback<RSMWeeklyRequestData>() {
            @Override
            public void onResponse(Call<RSMWeeklyRequestData> call, Response<RSMWeeklyRequestData> response) {
                if (!RemoteApi.handleResponse(RSMShiftRequestTabActivity.this, response, true)) {
                    long requestDate = requestData.getRequestDate();           //keep the request date of the listed request
                    requestData = response.body();
                    requestData.setRequestDate(requestDate);
                    setupTabs();
                }
            }

            @Override
            public void onFailure(Call<RSMWeeklyRequestData> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                RSMShiftRequestTabActivity.this.hideLoader("");
            }
        });
    }

    /**
     * "AV" path: loads the open shift with the request's status, sets the associate name from the
     * staff group map, then builds tabs. A null map, or a staff group id missing from it, throws
     * inside the try. That ends in the log and dismissProgressDialog, with no tabs built.
     */
    private void loadStaffDetails() {
        try {
            RequestService service = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(RSMShiftRequestTabActivity.this), RSMShiftRequestTabActivity.this);
            String unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            // genShiftId is sent as a string here, while loadOpenShiftDetails passes it unchanged.
            Call<RSMOpenShiftDetailsData> call = service.getOpenShiftWithStatus(unitId, String.valueOf(requestData.getGenShiftId()), requestData.getShiftSeqNo(), requestData.getRequestStatus());
            call.enqueue(new Callback<RSMOpenShiftDetailsData>() {
                @Override
                public void onResponse(Call<RSMOpenShiftDetailsData> call, Response<RSMOpenShiftDetailsData> response) {
                    try {
                        if (!RemoteApi.handleResponse(getApplicationContext(), response, false)) {
                            openShiftDetails = response.body();
                            tvAssociateName.setText(staffGroupMap.get(openShiftDetails.getStaffGroupId()).getName());
                            setupTabs();
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<RSMOpenShiftDetailsData> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Dismisses the progress dialog, then creates the details and responders fragments from the
     * current requestData and openShiftDetails. The tab strip is built before the pager because
     * setupViewPager reads tab 0.
     */
    private void setupTabs() {
        dismissProgressDialog();
        tabFragments = new ArrayList<>();
        tabFragments.add(RSMShiftRequestDetailsFragment.newInstance(getResources().getString(R.string.R_1000000000092), requestData, openShiftDetails));
        tabFragments.add(RSMResponderListFragment.newInstance(getResources().getString(R.string.R_1000000000211), requestData, openShiftDetails));
        addTabs(tabFragments);
        setupViewPager(tabFragments);
    }

    /**
     * Makes one custom tab per fragment, up to three, each with a title, 5 dp side margins and a
     * response badge. The tab text is set as well as the custom title because onTabSelected and
     * onActivityResult compare tab text with the responders label. The selection listener is added
     * once, after all tabs exist.
     */
    private void addTabs(List<PrintOptions> fragments) {
        for (int i = 0; i < fragments.size(); i++) {
            if (i < 3) {
                TabLayout.Tab tab = mSchTabLayout.newTab();
                View v = LayoutInflater.from(this).inflate(R.layout.custom_tab_phone, null);
                TextView tv_Title = (TextView) v.findViewById(R.id.tv_title);
                TextView tv_count = (TextView) v.findViewById(R.id.tv_count);
                TableRow badgeCount = (TableRow) v.findViewById(R.id.badgeCount);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                PixelUtils.init(this);
                linearParams.setMargins(((int) PixelUtils.dpToPix(5)), 0, (int) PixelUtils.dpToPix(5), 0);
                v.setLayoutParams(linearParams);
                tab.setCustomView(v);
                tab.setText(fragments.get(i).getLabel());
                tv_Title.setText(fragments.get(i).getLabel());
                tv_Title.measure(0, 0);
                showResponseCount(fragments.get(i).getLabel(), badgeCount, tv_count);
                mSchTabLayout.addTab(tab);
            }
        }
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Only the tab whose label matches the responders string can show the badge, and only for a
     * non-zero response count; for example, 3 responses show "3". Otherwise the badge keeps the
     * visibility set in the layout. Any exception is logged.
     */
    private void showResponseCount(String tabName, TableRow layout, TextView countView) {
        try {
            if (tabName.equals(getString(R.string.R_1000000000211))) {
                if (requestData.getNumOfResponses() != 0) {
                    layout.setVisibility(View.VISIBLE);
                    countView.setText(String.valueOf(requestData.getNumOfResponses()));
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Gives the fragments to a TabPagerAdapter and links the pager to the tabs. The direct
     * onTabSelected call for tab 0 shows that tab's indicator and moves the pager to page 0. A
     * later swipe selects the matching tab unless it is already selected.
     */
    private void setupViewPager(List<PrintOptions> tabFragments) {
        // The cast holds because the only caller passes tabFragments, which setupTabs creates as
        // an ArrayList.
        TabPagerAdapter adapter = new RSMShiftRequestTabActivity.TabPagerAdapter(getSupportFragmentManager(), (ArrayList<PrintOptions>) tabFragments);
        mSchViewPager.setOffscreenPageLimit(0);
        mSchViewPager.setAdapter(adapter);
        onTabSelected(mSchTabLayout.getTabAt(0));
        mSchViewPager.setPageSelectedListener(new RSMCustomSinglePageViewPager.PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
                if (tab != null) {
                    if (!tab.isSelected()) {
                        tab.select();
                    }
                }
            }
        });
    }

    /**
     * Both branches hide the sort button, so it stays hidden on every tab. The chosen tab's
     * indicator is shown, then the pager moves to that tab's position if tabSelectable allows.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String tabType = tab.getText().toString();
        if (tabType.equals(getString(R.string.R_1000000000211))) {
            btnSort.setVisibility(View.GONE);
        } else {
            btnSort.setVisibility(View.GONE);
        }
        View v = tab.getCustomView();
        if (v != null) {
            v.findViewById(R.id.tabIndicatorView).setVisibility(View.VISIBLE);
        }
        // The flag is cleared before setCurrentItem and restored by a zero-delay post on the main
        // thread's queue. Any tab selection raised before that post runs, such as one from the
        // pager's page listener, therefore does not set the page again.
        if (tabSelectable) {
            tabSelectable = false;
            mSchViewPager.setCurrentItem(tab.getPosition());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabSelectable = true;
                }
            }, 0);
        }
    }

    /**
     * Hides the indicator of the tab losing selection, matching onTabSelected, which shows the new
     * one.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View v = tab.getCustomView();
        if (v != null) {
            v.findViewById(R.id.tabIndicatorView).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selecting the current tab again does nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Adapter for the viewpager to be used with fragments
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The same list object as tabFragments. Position n maps to the nth entry, and the page
         * count is the list size.
         */
        ArrayList<PrintOptions> fragments;

        public TabPagerAdapter(FragmentManager fragmentManager,
                               ArrayList<PrintOptions> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        /**
         * Returns the stored entry as a BaseFragment, so the adapter hands out the instances built
         * in setupTabs rather than making new ones.
         */
        public BaseFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Result code 999 carries the sort screen's choice. The loop finds the tab labelled as
     * responders, selects it, and uses its index in tabFragments. For example, tab 1 maps to the
     * RSMResponderListFragment added second in setupTabs, which then applies the sort. If no tab
     * matches, the index stays 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 999 && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                sortApplied = extras.getBoolean("IS_SORT_APPLIED");
                sortSelection = extras.getInt("SORT_SELECTION");
                int position = 0;
                for (int i = 0; i < mSchTabLayout.getTabCount(); i++) {
                    if (mSchTabLayout.getTabAt(i).getText().equals(getString(R.string.R_1000000000211))) {
                        mSchTabLayout.getTabAt(i).select();
                        position = i;
                        break;
                    }
                }
                ((RSMResponderListFragment) tabFragments.get(position)).applySort(sortApplied, sortSelection);
            }
        }
    }


    @OnClick(R.id.btn_back)
    public void onBackButtonClicked() {
        // Closes this screen without setting a result.
        finish();
    }

    /**
     * click event for sort icon
     */
    @OnClick(R.id.btn_sort)
    void onSortClick() {
        // Opens the sort screen with SORT_CODE 0 and the current selection. Its answer comes back
        // to onActivityResult under result code 999.
        Intent intent = new Intent(this, RSMOpenShiftSortActivity.class);
        intent.putExtra("SORT_CODE", 0);
        intent.putExtra("SORT_SELECTION", sortSelection);
        startActivityForResult(intent, 999);
    }


    /**
     * click event for leave balance details
     */
    @OnClick(R.id.ivLeaveBalance)
    public void detailsLeaveBalance() {

        // Passes the current requestData, including any copy refreshed from the server, to the
        // leave balance screen.
        Intent intent = new Intent(this, RSMLeaveBalanceActivityPhone.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("REQUEST_DETAILS_DATA", requestData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
