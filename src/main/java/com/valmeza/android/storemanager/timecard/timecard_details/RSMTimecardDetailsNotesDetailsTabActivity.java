/*
 * Shows a timecard note in two tabs, an editable page and an audit page, backed by a ViewPager.
 * onCreate inflates the layout, binds the views and reads the note from the "NotesData" extra.
 * loadFragments then builds the two pages into the shared fragments list, adds one tab per page
 * and attaches a pager adapter over that same list. Tab selection drives the pager position and,
 * on phones, the tab indicator and the save button's visibility. The save button reaches the edit
 * page through the fragments list.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardNotesData;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class RSMTimecardDetailsNotesDetailsTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

    private static final String TAG = "$" + RSMTimecardDetailsNotesDetailsTabActivity.class.getSimpleName() + "$";

    /**
     * This one list is shared with the pager adapter and the save handler. Entries that the
     * adapter replaces are therefore the ones onSaveButtonClicked later calls.
     */
    private ArrayList<PrintOptions> fragments = new ArrayList<PrintOptions>(0);
    @Bind(R.id.tabs)
    TabLayout mTcTabLayout;
    @Bind(R.id.tcErrorDetailsViewPager)
    ViewPager mTcViewPager;
    @Bind(R.id.btn_save)
     TextView btn_save;

    /**
     * Set to each phone tab's indicator in turn, so after addTabs it holds the last tab's
     * indicator view. Nothing sets it on tablets.
     */
    private View tabIndicator;

    private RSMTimecardNotesData notesData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View old = layoutInflater.inflate(R.layout.timecard_notes_detail_fragment, null, false);
            old = wrapWithZoom(old);
            setContentView(old);
            ButterKnife.bind(this);

            // On tablets the window attributes get y at half the screen height and a height of 81%
            // of it. For example, a 1600 px screen gives y = 800 and height = 1296. A touch
            // outside the window finishes the activity.
            if (getResources().getBoolean(R.bool.isTab)) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.y = height / 2;
                params.height = (int) (height * 0.81);
                setFinishOnTouchOutside(true);
            }

            Bundle bundle = getIntent().getExtras();
            // Without extras, no pages, tabs or adapter are set up and the screen stays empty.
            // With extras but no "NotesData", notesData is null and the pages are still built with
            // it.
            if (bundle != null) {
                this.notesData = (RSMTimecardNotesData) bundle.getSerializable("NotesData");
                loadFragments();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_back)
    void onCancelBtnClick() {
        finish();
    }

    /**
     * addTabs must run before setupViewPager, because setupViewPager passes tab 0 to
     * onTabSelected, and that tab would be null if no tabs had been added.
     */
    private void loadFragments() throws Exception {
        fragments.clear();

        fragments.add(new RSMTimecardNotesDetailsEditFragment().newInstance(getString(R.string.R_1000000000096), notesData));
        fragments.add(new RSMTimecardNotesDetailsAuditFragment().newInstance(getString(R.string.R_1000000000164), notesData));

        addTabs(fragments);
        setupViewPager(fragments);
    }

    /**
     * Tablets get one plain custom tab per page. Phones get at most three tabs, each with an
     * indicator view. Each phone tab also gets its text set, because onTabSelected compares
     * tab.getText() with the edit label to decide whether to show the save button.
     */
    private void addTabs(ArrayList<PrintOptions> fragments) {

        if (getResources().getBoolean(R.bool.isTab)) {
            for (int i = 0; i < fragments.size(); i++) {
                TabLayout.Tab tab = mTcTabLayout.newTab();
                View customView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                TextView mTvTabItemTitle = (TextView) customView.findViewById(R.id.tv_title);
                tab.setCustomView(customView);
                mTvTabItemTitle.setText(fragments.get(i).getLabel());
                mTcTabLayout.addTab(tab);
            }
        } else {
            //-- Restrict tabs to 3 --//
            for (int i = 0; i < fragments.size() && i < 3; i++) {
                TabLayout.Tab tab = mTcTabLayout.newTab();
                View customView = LayoutInflater.from(this).inflate(R.layout.custom_tab_phone, null);
                tabIndicator = customView.findViewById(R.id.tabIndicatorView);

                TextView titleName = (TextView) customView.findViewById(R.id.tv_title);
                TextView badgeCount = (TextView) customView.findViewById(R.id.tv_count);
                TableRow badgerTableRow = (TableRow) customView.findViewById(R.id.badgeCount);
                customView.requestLayout();
                tab.setCustomView(customView);
                tab.setText(fragments.get(i).getLabel());

                //-- Setting the title --//
                titleName.setText(fragments.get(i).getLabel());

                //-- Tab wraps its width and fills its height on phones --//
                customView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mTcTabLayout.addTab(tab);
            }
        }

        //-- Styling the tablayout for indicator background color --//
        StyleManager.getInstance().applyTabIndicatorColor(this, mTcTabLayout);
        // The listener is added only after all tabs exist, so the selection TabLayout makes when
        // the first tab is added never reaches it. setupViewPager makes up for that by calling
        // onTabSelected on tab 0 itself.
        mTcTabLayout.addOnTabSelectedListener(this);
    }

    private void setupViewPager(ArrayList<PrintOptions> fragments) throws Exception {

        NotesTabPagerAdapter mAdfyTabPagerAdapter = new NotesTabPagerAdapter(getSupportFragmentManager(), fragments);

        mTcViewPager.setAdapter(mAdfyTabPagerAdapter);
        mTcViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Calling onTabSelected directly applies the first tab's phone styling and save-button
        // visibility, and moves the pager to page 0 at startup.
        onTabSelected(mTcTabLayout.getTabAt(0));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Calling select() on a tab that is already selected only reports a reselect, which
        // onTabReselected ignores.
        tab.select();
        // On phones the save button is VISIBLE only for the tab whose text equals the edit page's
        // label; switching to the audit tab, for example, hides it with GONE. On tablets its
        // visibility is never changed here.
        if (!getResources().getBoolean(R.bool.isTab)) {
            if (tab.getText().equals(getString(R.string.R_1000000000096))) {
                btn_save.setVisibility(View.VISIBLE);
            } else {
                btn_save.setVisibility(View.GONE);
            }
            View view = tab.getCustomView();
            if (view != null) {
                view.findViewById(R.id.tabIndicatorView).setVisibility(View.VISIBLE);
            }
        }
        mTcViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // INVISIBLE, rather than GONE, keeps the indicator's space, so tab sizes do not shift when
        // the selection moves.
        if (!getResources().getBoolean(R.bool.isTab)) {
            View view = tab.getCustomView();
            if (view != null) {
                view.findViewById(R.id.tabIndicatorView).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The pages come straight from the list built in loadFragments; getItem returns those entries
     * rather than creating new fragments.
     */
    class NotesTabPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<PrintOptions> pages;

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public NotesTabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> pages) {
            super(fm);
            this.pages = pages;
        }

        public BaseFragment getFragment(int position) {
            return pages.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, FragmentStatePagerAdapter can return a fragment it recreated from
            // saved state instead of the list entry. Writing that instance back into pages, which
            // is the activity's fragments list, lets onSaveButtonClicked call the page actually on
            // screen.
            Object item = super.instantiateItem(container, position);
            if (item instanceof PrintOptions) {
                pages.set(position, (PrintOptions) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PrintOptions fragmentInfo = pages.get(position);
            if (fragmentInfo != null) {
                return fragmentInfo.getLabel();
            }
            // If the entry is null, the title falls back to the base adapter's default, which is
            // null.
            return super.getPageTitle(position);
        }
    }

    @OnClick(R.id.btn_save)
    void onSaveButtonClicked() {
        // Takes the first page whose label equals the edit label and calls its save handler. If no
        // page matches, the tap does nothing.
        for (PrintOptions fragment : fragments) {
            if (fragment.getLabel().equals(getString(R.string.R_1000000000096))) {
                ((RSMTimecardNotesDetailsEditFragment) fragment).onSaveBtnClick();
                break;
            }
        }

    }
}
