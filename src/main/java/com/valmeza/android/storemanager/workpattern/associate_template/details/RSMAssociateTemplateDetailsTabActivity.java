/*
 * Shows one associate's work-pattern template as a popup window, with a header about the associate
 * above a tab strip and a pager. onCreate inflates and binds the layout, reads the staff group map
 * and login context from TempDataStore, and reads the template, active user and copy-from list
 * from the intent extras. It then fills the header and builds the tabs. A single list of
 * PrintOptions fragments drives both the tab strip and FragmentListPagerAdapter, so tab i and page
 * i always match: choosing a tab moves the pager, and a page change selects the tab. The map-to
 * fragment reports staff choices through onSelectionChanged, which refreshes that tab's badge
 * count.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateStaff;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class RSMAssociateTemplateDetailsTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener, RSMAssociateTemplateMapToFragment.SelectionListener {

    private static final String logTag = "$" + RSMAssociateTemplateDetailsTabActivity.class.getSimpleName() + "$";
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    RSMCustomViewPager mSchViewPager;
    /**
     * This shared list defines the tab order and the page order together, so it must only be
     * changed before setupTabs and setupViewPager run.
     */
    private ArrayList<PrintOptions> tabFragments = new ArrayList<PrintOptions>(0);
    private FragmentStatePagerAdapter pagerAdapter;
    AssociateTemplate associateTemplate;
    RSMSchActiveUsersData activeUser;
    JSONObject loginData;
    View rootView;
    private String loginContextData;
    private Map<String, String> staffGroupNames;
    private RSMApplication app;
    @Bind(R.id.tvUserImage)
    ImageView tvUserImage;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tvStaffgroup)
    TextView tvStaffgroup;
    @Bind(R.id.tvRotaion)
    TextView tvRotaion;
    @Bind(R.id.tvDate)
    TextView tvDate;
    private List<AssociateTemplate> copyFromTemplates;
    private List<AssociateStaff> pendingStaff = new ArrayList<>();
    /**
     * This stays null until the map-to fragment first reports a selection; while it is null, the
     * badge counts the template's own mapped staff instead.
     */
    private List<AssociateStaff> mappedStaff = null;
    @Bind(R.id.detailsLL)
    LinearLayout detailsLL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.associate_template_details_tab_activity, null, false);
            rootView = wrapWithZoom(rootView);
            setContentView(rootView);
            // Binding has to follow setContentView, because the views are looked up in the content
            // that is already set; binding earlier fails on the first required view.
            ButterKnife.bind(this);
            Type collectionType = new TypeToken<Map<String, String>>() {
            }.getType();
            staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(collectionType, "STAFF_GROUP_MAP");
            app = (RSMApplication) getApplicationContext();
            DisplayMetrics metric = getResources().getDisplayMetrics();
            int width = metric.widthPixels;  // screen width
            int height = metric.heightPixels;  // screen height
            final Type collectionType1 = new TypeToken<String>() {
            }.getType();
            loginContextData = (String) TempDataStore.getInstance().getObject(collectionType1, "LOGIN_CONTEXT_DATA");
            // If the stored login context cannot be parsed as JSON, the catch below logs the error
            // and the header and tabs are never built.
            loginData = new JSONObject(loginContextData);
            // popup window at 90% of the screen height, without dimming behind it
            WindowManager.LayoutParams params = getWindow().getAttributes();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // For example, a screen 2000 pixels high gives a window 1800 pixels high with y set to
            // 1000.
            params.height = (int) (height * 0.9);
            params.y = height / 2;
            this.setFinishOnTouchOutside(true);
            // If there are no extras, the template and user stay null; populateHeader catches and
            // logs its own failure, and initTabs throws at the week check, which the outer catch
            // logs.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                associateTemplate = (AssociateTemplate) bundle.getSerializable("TemplateData");
                activeUser = (RSMSchActiveUsersData) bundle.getSerializable("ActiveUserData");
                copyFromTemplates = (List<AssociateTemplate>) bundle.getSerializable("associateTemplateDatas");
            }
            // An orientation of 2 is Configuration.ORIENTATION_LANDSCAPE, so the details panel
            // appears only in landscape.
            if (getResources().getConfiguration().orientation == 2) {
                detailsLL.setVisibility(View.VISIBLE);
            } else {
                detailsLL.setVisibility(View.GONE);
            }
            // The header comes first and catches its own exceptions, so a header failure does not
            // stop the tabs from being built.
            populateHeader();
            initTabs();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Rebuilds every tab and the adapter from scratch. The list and the tab strip are cleared
     * first to avoid duplicate tabs.
     */
    private void initTabs() throws Exception {
        tabFragments.clear();
        mSchTabLayout.removeAllTabs();
        // Whether the unassign tab is added changes the positions of every tab after it, which is
        // why updateBadge picks out the map-to tab by its label and not by its index.
        tabFragments.add(new RSMAssociateTemplateBasicDetailsFragment().newInstance(getString(R.string.R_1000000000778), associateTemplate));
        tabFragments.add(new RSMAssociateTemplateShiftsFragment().newInstance(getString(R.string.R_1000000000779), associateTemplate, activeUser,null));
        tabFragments.add(new RSMAssociateTemplateCopyToFragment().newInstance(getString(R.string.R_1000000000782), associateTemplate, activeUser));
        tabFragments.add(new RSMAssociateTemplateCopyFromFragment().newInstance(getString(R.string.R_1000000000783), associateTemplate, activeUser, copyFromTemplates));
        // Formatting the week bounds as yyyyMMdd gives eight-digit integers that sort in date
        // order, so they compare directly with the template's start and end dates, which
        // populateHeader also parses with the yyyyMMdd pattern.
        int currentWeekStart = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils.startOfWeek(new Date())));
        int currentWeekEnd = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils.endOfWeek(new Date())));
        // The unassign tab is offered only when the template ends on or after this week's end, or
        // starts after this week's start.
        if (associateTemplate.getEndDate() >= currentWeekEnd || associateTemplate.getStartDate() > currentWeekStart) {
            tabFragments.add(new RSMAssociateTemplateUnassignFragment().newInstance(getResources().getString(R.string.R_1000000001298), associateTemplate, activeUser));
        }
        tabFragments.add(new RSMAssociateTemplateMapToFragment().newInstance(getString(R.string.R_1000000000780), associateTemplate.getMapToData()));
        tabFragments.add(new RSMAssociateTemplateLockFragment().newInstance(getString(R.string.R_1000000000773), associateTemplate, null, null));
        // The profile tab has its arguments set directly on a Bundle, using the same keys as the
        // intent extras.
        PrintOptions profile = new RSMAssociateTemplateProfileFragment();
        Bundle profileArgs = new Bundle();
        profileArgs.putSerializable("ActiveUserData", activeUser);
        profileArgs.putSerializable("TemplateData", associateTemplate);
        profile.setArguments(profileArgs);
        profile.setLabel(getString(R.string.R_1000000000021));
        tabFragments.add(profile);
        mSchViewPager.setPagingEnabled(false);
        // The tabs must exist before setupViewPager runs, because it finishes by passing tab 0 to
        // onTabSelected.
        setupTabs(tabFragments);
        setupViewPager(tabFragments);
    }

    private void setupTabs(ArrayList<PrintOptions> fragments) throws Exception {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = mSchTabLayout.newTab();
            // Each tab uses a custom view holding a title and a badge row; onSelectionChanged
            // later finds the badge views again through getCustomView.
            View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView tabTexttv = (TextView) view.findViewById(R.id.tv_title);
            TextView tvBadge = (TextView) view.findViewById(R.id.tv_count);
            TableRow tableRow = (TableRow) view.findViewById(R.id.badgeCount);
            tab.setCustomView(view);
            tabTexttv.setText(fragments.get(i).getLabel());
            updateBadge(fragments.get(i).getLabel(), tableRow, tvBadge);
            mSchTabLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
        // The listener is added after all tabs have been added, so selecting the first tab during
        // addTab causes no callback; setupViewPager makes up for this by calling onTabSelected
        // itself.
        mSchTabLayout.addOnTabSelectedListener(this);
    }


    /**
     * Only the map-to tab is changed; the badge rows of all other tabs keep their layout defaults.
     * With no reported selection, the row becomes visible only for a non-empty template list,
     * although the count text is written anyway, so an empty list sets "0" on a row that stays
     * hidden. Once a selection has been reported, the row is always shown, even when the count is
     * zero. Any exception is logged and the badge is left as it was.
     */
    private void updateBadge(String label, TableRow tableRow, TextView tvBadge) throws Exception {
        try {
            if (label.equals(getString(R.string.R_1000000000780))) {
                if (mappedStaff == null) {
                    if (!UrlSettings.isEmptyList(associateTemplate.getMappedStaff())) {
                        tableRow.setVisibility(View.VISIBLE);
                    }
                        tvBadge.setText("" + associateTemplate.getMappedStaff().size());

                }
                else {
                    tableRow.setVisibility(View.VISIBLE);
                    tvBadge.setText("" + mappedStaff.size());
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void setupViewPager(ArrayList<PrintOptions> fragments) throws Exception {
        // The adapter keeps a reference to the same list, not a copy, so its count and items
        // follow tabFragments.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        // Pages next to the current one stay created; pages farther away are destroyed by
        // FragmentStatePagerAdapter, which keeps their saved state.
        mSchViewPager.setOffscreenPageLimit(1);
        mSchViewPager.setAdapter(pagerAdapter);
        mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the tab strip in step when the page changes; selecting a tab that is
                // already selected only reaches onTabReselected, which does nothing.
                TabLayout.Tab tabLayout = mSchTabLayout.getTabAt(position);
                PrintOptions fragment = tabFragments.get(position);
                if (tabLayout != null && fragment != null) {
                    tabLayout.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The page for tab 0 is shown here because no tab-selected callback fired when the first
        // tab was added.
        onTabSelected(mSchTabLayout.getTabAt(0));
    }

    class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<PrintOptions> fragments;

        public FragmentListPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> data) {
            super(fm);
            fragments = data;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        /**
         * Returning a BaseFragment compiles only because every PrintOptions item is a
         * BaseFragment.
         */
        public BaseFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab's position can serve directly as the page index because both the tabs and the
        // pages were built from tabFragments.
        mSchViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onSelectionChanged(List<AssociateStaff> mappedStaff) {
        try {
            this.mappedStaff=mappedStaff;
            for (int i = 0; i < tabFragments.size(); i++) {
                TabLayout.Tab tab = mSchTabLayout.getTabAt(i);
                if (tab != null && tab.getCustomView() != null) {
                    View view = tab.getCustomView();
                    updateBadge(tabFragments.get(i).getLabel(), (TableRow) view.findViewById(R.id.badgeCount), (TextView) view.findViewById(R.id.tv_count));
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_close)
    void onClickClose() {
        // The result is RESULT_CANCELED with an empty intent, so the caller receives no data from
        // this screen.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    public void populateHeader() throws Exception {
        try {
            // When the flag is off, the image view is hidden and no image is loaded.
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                if (!UrlSettings.isBlankString(activeUser.getProfileImageURL())) {
                    // replaceFirst removes the first slash in the path, wherever it is; for
                    // example, "/img/a.png" becomes "img/a.png".
                    com.bumptech.glide.load.model.GlideUrl url = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this), activeUser.getProfileImageURL().replaceFirst("\\/", ""));
                    Glide.with(this)
                            .load(url)
                            .asBitmap()
                            .centerCrop()
                            .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(tvUserImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // The loaded bitmap is center-cropped and then drawn as a
                                    // circle instead of being set on the view as it is.
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    tvUserImage.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                } else {
                    // Without an image URL, "F" gets the female placeholder; "M" and every other
                    // code, including null, get the male one. setBackground appeared in
                    // JELLY_BEAN, so older versions use setBackgroundDrawable instead.
                    if ("F".equals(activeUser.getGenderCd())) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            tvUserImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        } else {
                            tvUserImage.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        }
                    } else if ("M".equals(activeUser.getGenderCd())) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            tvUserImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            tvUserImage.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            tvUserImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            tvUserImage.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    }
                }
            } else {
                tvUserImage.setVisibility(View.GONE);
            }
            if (!UrlSettings.isBlankString(activeUser.getDisplayName())) {
                tv_name.setText(activeUser.getDisplayName());
            }
            if (!UrlSettings.isBlankString(activeUser.getPrimaryStaffGroupId())) {
                // The primary staff group id is looked up in the map read in onCreate, to show the
                // group name instead of the id.
                tvStaffgroup.setText(staffGroupNames.get(activeUser.getPrimaryStaffGroupId()));
            }
            if (!UrlSettings.isBlankString(String.valueOf(associateTemplate.getRotation()))) {
                tvRotaion.setText(getString(R.string.R_1000000000770) + " " + String.valueOf(associateTemplate.getRotation()));
            }
            if (!UrlSettings.isBlankString(String.valueOf(associateTemplate.getStartDate())) && !UrlSettings.isBlankString(String.valueOf(associateTemplate.getEndDate()))) {
                // Both dates are stored as yyyyMMdd values, parsed back into dates and shown in
                // the DateFormats.usDate2 pattern, joined by " - ".
                tvDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(associateTemplate.getStartDate())))
                        + " - " + new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(associateTemplate.getEndDate()))));
            }
        } catch (Exception e) {
            // The header fields are filled in order, so after a failure the remaining fields keep
            // their layout defaults.
            AppLogger.error(logTag, e);
        }
    }
}
