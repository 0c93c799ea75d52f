/*
 * Shows one form or walk, passed in the launching intent, as a row of tabs chosen by that record's
 * flags. onCreate reads the intent into survey and tabId and builds tabItems from survey. loadForm
 * then deletes the stored comments for the record's trace id off the main thread. When that
 * finishes it sets the tab mode and wires the pager and the tab layout. selectedTabIndex is saved
 * across recreation, and setupTabs uses it to pick the first selected tab; pressing back hands the
 * record back to the caller with RESULT_OK.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.entities.WalkModel;
import com.valmeza.android.storepulse.project.incoming.PulseHistoryFragment;
import com.valmeza.android.storepulse.project.messaging.fragments.MessagingFragment;
import com.valmeza.android.storepulse.project.surveys.formdetails.FormInfoFragment;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.responder.fragments.ResponderFragment2;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.TabPagerAdapter;
import com.valmeza.android.storepulse.util.TaskExecutors;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class FormDetailsActivity extends LogoutActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Set to the first entry of tabItems in setupTabs.
     */
    private BaseFragment2 currentTab;

    private TabPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Defaults to 1 when the intent has no "tabId" extra, and is passed unchanged to every
     * FormInfoFragment and MessagingFragment this screen creates.
     */
    private int tabId = 1;
    /**
     * Null until buildTabItems runs; the order of this list is the order of the pager pages and of
     * the tabs.
     */
    private ArrayList<BaseFragment2> tabItems;
    private SurveyWalk survey;
    /**
     * -1 means no tab has been chosen yet, and setupTabs then falls back to index 0.
     */
    private int selectedTabIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.activity_form_details, AppUtils.isTablet(this));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);

        // Must run before the tab list is built, because buildTabItems reads survey. The
        // "FORM_MODEL" extra is therefore required for this screen.
        handleIntent(getIntent());

        // A new instance always starts with tabItems null, so the list is rebuilt from survey on
        // every onCreate, including after recreation.
        if (tabItems == null || savedInstanceState == null) {
            buildTabItems();
        }

        // The tabs are attached only after the background task in loadForm completes, so the pager
        // stays empty until then.
        loadForm();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onRestoreInstanceState reads back.
        outState.putInt("selectedTabIndex", selectedTabIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to 0 when the key is missing, which also selects the first tab.
        selectedTabIndex = savedInstanceState.getInt("selectedTabIndex", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the model name for a FormModel and the walk name for a WalkModel; any other SurveyWalk
     * gets an empty title. Only handleIntent calls this, so survey is already set.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        TextView text = toolbar.findViewById(R.id.title);
        String title = survey instanceof FormModel ? ((FormModel) survey).getModelName() : survey instanceof WalkModel ? ((WalkModel) survey).getWalkName() : "";
        if(text!=null){
            text.setText(title);
        }else{
            setHeaderTitle(title);
        }
        setHeaderTitle(title);

        ImageButton navButton = toolbar.findViewById(R.id.ib_back_navigation);
        navButton.setVisibility(View.VISIBLE);
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On tablets only the icon changes; the button still goes through onBackPressed and
        // returns the record.
        if (AppUtils.isTablet(this)) {
            navButton.setImageResource(R.drawable.ic_action_delete);
        }
    }

    private void handleIntent(Intent intent) {
        // Reads the tab id only when the extra is present, so the default of 1 is kept otherwise.
        if (intent.hasExtra("tabId")) {
            tabId = intent.getIntExtra("tabId", 1);
        }
        if (intent.hasExtra("FORM_MODEL")) {
            survey = (SurveyWalk) intent.getSerializableExtra("FORM_MODEL");
            // The toolbar needs survey for its title, so it is set up only once the record has
            // been read.
            setupToolbar();
        }
    }

    /**
     * Forms start with History, plus Details when the details flag is set; walks start with
     * Details. Then come the action tabs in a fixed order, each gated by its flag. Walks add
     * History near the end, and forms end with Messaging and Linked Form. Each FormInfoFragment in
     * one list gets a different numeric code. For example, a form with only the details and view
     * flags set gets History, Details and View.
     */
    public void buildTabItems() {
        boolean isForm = survey instanceof FormModel;
        tabItems = new ArrayList<>();
        if (isForm) {
            tabItems.add(PulseHistoryFragment.newFormInstance(getString(R.string.HISTORY), R.drawable.selector_history, survey.getClusterChildId(), survey.getFormTraceId(), true, false));
            if (survey.isDetailsFlag()) {
                tabItems.add(FormInfoFragment.newInstance(getString(R.string.DETAILS), R.drawable.selector_details, survey, 119, tabId));
            }
        } else {
            tabItems.add(FormInfoFragment.newInstance(getString(R.string.DETAILS), R.drawable.selector_details, survey, 119, tabId));
        }
        // Edit is left out only for a walk whose offline claim is "Y". For example, a walk with
        // the edit flag and claim "Y" gets no Edit tab, while a form with the same values does.
        if (survey.isEditFlag() && (isForm || !"Y".equals(survey.getOfflineClaim()))) {
            tabItems.add(FormInfoFragment.newInstance(getString(R.string.EDIT), R.drawable.selector_edit, survey, 111, tabId));
        }
        if (survey.isViewFlag()) {
            tabItems.add(FormInfoFragment.newInstance(getString(R.string.VIEW), R.drawable.selector_preview, survey, 112, tabId));
        }
        if (survey.isPreviewFlag()) {
            // A form passes its own transaction category to the preview page; walks always pass
            // "R".
            String category = isForm ? ((FormModel) survey).getTxnCategory() : "R";
            tabItems.add(ResponderFragment2.newInstance(getString(R.string.PREVIEW), R.drawable.selector_preview, survey.getModelId(), survey.getCategoryId(), category, true));
        }
        // Discard follows the same offline-claim rule as Edit.
        if (survey.isDiscardFlag() && (isForm || !"Y".equals(survey.getOfflineClaim()))) {
            tabItems.add(FormInfoFragment.newInstance(getString(R.string.DISCARD), R.drawable.selector_discard, survey, 113, tabId));
        }
        if (survey.isWithdrawFlag()) {
            tabItems.add(FormInfoFragment.newInstance(getString(R.string.WITHDRAW), R.drawable.selector_withdraw, survey, 114, tabId));
        }
        if (survey.isRecallFlag()) {
            tabItems.add(FormInfoFragment.newInstance(getString(R.string.RECALL), R.drawable.selector_recall, survey, 115, tabId));
        }
        if (survey.isEscalateFlag()) {
            tabItems.add(FormInfoFragment.newInstance(getString(R.string.ESCALATE), R.drawable.selector_escalate, survey, 116, tabId));
        }
        if (survey.isApproveFlag()) {
            tabItems.add(FormInfoFragment.newInstance(getString(R.string.APPROVE), R.drawable.selector_approve, survey, 117, tabId));
        }
        if (survey.isRejectFlag()) {
            tabItems.add(FormInfoFragment.newInstance(getString(R.string.REJECT), R.drawable.ic_tab_reject, survey, 118, tabId));
        }
        if (survey.isReassignFlag()) {
            tabItems.add(FormInfoFragment.newInstance(getString(R.string.REOPEN), R.drawable.selector_reassign, survey, 121, tabId));
        }
        if (!isForm && survey.isHistoryFlag()) { //history for survey
            tabItems.add(PulseHistoryFragment.newFormInstance(getString(R.string.HISTORY), R.drawable.selector_history, survey.getClusterChildId(), survey.getFormTraceId(), false, true));
        }
        if (isForm) {
            if (survey.isCommentFlag()) {
                tabItems.add(MessagingFragment.newFormInstance(true, survey, getString(R.string.MESSAGING), R.drawable.nav_message_icon, tabId));
            }
            if (survey instanceof FormModel && ((FormModel) survey).isLinkFlag()) {
                tabItems.add(FormInfoFragment.newInstance(getString(R.string.LINKED_FORM), R.drawable.ic_tab_linkform, survey, 120, tabId));
            }
        }
    }

    /**
     * Deletes the comment rows for the record's trace id, which parseLongSafe converts to a long.
     * onPostExecute then calls updateTabMode on the UI thread. With a null survey the delete is
     * skipped, but the tabs are still set up.
     */
    private void loadForm() {
        new BaseAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... input) {
                if (survey != null) {
                    DataFactory.getInstance().getCommentDao().deleteByFormTraceId(AppUtils.parseLongSafe(survey.getFormTraceId()));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                updateTabMode();
            }
        }.executeOnExecutor(TaskExecutors.executor);
    }

    private void updateTabMode() {
        // Example: 5 tabs on a phone scroll; 5 tabs on a tablet, or 4 on a phone, are fixed.
        if (tabItems.size() > 4 && !AppUtils.isTablet(this)) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // With an empty list no adapter is set, and the pager stays blank.
        if (tabItems.size() > 0) {
            setupTabs(tabItems);
        }
    }

    /**
     * Replaces each default tab view with the adapter's custom view. It then marks the restored
     * tab, or the first, through onTabSelected, and only after that registers the listener.
     */
    public void setupTabs(ArrayList<BaseFragment2> tabItems) {
        adapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.setCustomView(adapter.createTabView(this, index));
            }
        }

        currentTab = this.tabItems.get(0);

        // Called directly because the listener is not attached yet, so the initial tab's icon,
        // colour and page are set here.
        onTabSelected(tabLayout.getTabAt(selectedTabIndex != -1 ? selectedTabIndex : 0));

        // A limit equal to the tab count keeps every page alive once it has been created.
        viewPager.setOffscreenPageLimit(tabItems.size());

        tabLayout.addOnTabSelectedListener(this);
    }


    /**
     * Moves the pager to the tab and tints its icon and text with the theme colour. It also tells
     * a page that implements TabVisibilityListener that it is now active. Any exception, for
     * example from a tab with no custom view, is printed and ignored.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            selectedTabIndex = tab.getPosition();
            viewPager.setCurrentItem(tab.getPosition());
            ImageView tabIcon = tab.getCustomView().findViewById(R.id.tabIcon);
            tabIcon.setColorFilter(ThemeStyler.getInstance().getColor(
                    "POSITIVE_ACTION_COLOR"), PorterDuff.Mode.SRC_IN);
            TextView tabText = tab.getCustomView().findViewById(R.id.tabText);
            tabText.setTextColor(ThemeStyler.getInstance().getColor(
                    "POSITIVE_ACTION_COLOR"));

            BaseFragment2 tabItem = tabItems.get(tab.getPosition());
            if (tabItem instanceof SurveyHolderActivity.TabVisibilityListener) {
                ((SurveyHolderActivity.TabVisibilityListener)tabItem).onTabActivated();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onTabSelected: it greys the tab's icon and text and tells a listening page that it
     * has been deactivated.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            ImageView tabIcon = tab.getCustomView().findViewById(R.id.tabIcon);
            tabIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_text), PorterDuff.Mode.SRC_IN);

            TextView tabText = tab.getCustomView().findViewById(R.id.tabText);
            tabText.setTextColor(ContextCompat.getColor(this, R.color.gray_text));

            BaseFragment2 tabItem = tabItems.get(tab.getPosition());
            if (tabItem instanceof SurveyHolderActivity.TabVisibilityListener) {
                ((SurveyHolderActivity.TabVisibilityListener)tabItem).onTabDeactivated();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    @Nullable
    public void onBackPressed() {
        // Returns the record under the same "FORM_MODEL" key it was read from, so the caller can
        // read it back.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("FORM_MODEL", survey);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
