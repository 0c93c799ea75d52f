/*
 * Lets the user filter one of several lists by typing part of an item's name, then either opens
 * another screen for the chosen item or returns it to the caller as the activity result. onCreate
 * reads the launch extras and loads at most one list into its field, either from the extras or
 * from the GlobalData cache. initViews wires the views and a TextWatcher. On every text change the
 * watcher rebuilds a filtered copy of whichever list is loaded and installs a new adapter whose
 * selection callback decides what happens next. Result-returning branches set RESULT_OK and close
 * through onBackPressed, which finishes after a short delay.
 */
package com.valmeza.android.components.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.data.entities.WalkModel;
import com.valmeza.android.storepulse.project.menu.BaseMenu;
import com.valmeza.android.storepulse.project.menu.SubMenu;
import com.valmeza.android.storepulse.project.attachment.AttachmentSelectListener;
import com.valmeza.android.storepulse.project.attachment.PulseFeedAdapter;
import com.valmeza.android.storepulse.project.surveys.adapters.FormListAdapter;
import com.valmeza.android.storepulse.project.surveys.adapters.FormListAdapter.FormClickListener;
import com.valmeza.android.storepulse.project.surveys.models.DeptItem;
import com.valmeza.android.storepulse.project.surveys.models.ProfileDept;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.types.menu.adapters.TreeAdapter;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters.LocalizedMenuAdapter;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters.ProfileDeptAdapter;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters.StorewalkItemAdapter;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters.StorewalkMenuAdapter;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters.SurveyItemAdapter;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters.SurveyMenuAdapter;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters.WalkListAdapter;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.DistributionItem;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.UserInfo;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.ModelInfo;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkPermit;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class SearchActivity extends LogoutActivity implements View.OnClickListener {

    /**
     * Source lists, one per kind of search; onCreate's else-if chain fills at most one of them,
     * and the watcher checks them in the same order, so only the first non-null list is ever
     * shown.
     */
    ArrayList<FormModel> formHistory;
    ArrayList<WalkModel> walkSummary;
    ArrayList<BaseMenu> formMenu;
    ArrayList<PulseFeed> pulseFeeds;
    ArrayList<ModelInfo> walkTypes;
    ArrayList<DistributionItem> distributionList;
    ArrayList<ProfileDept> profileList;
    ArrayList<DeptItem> departmentList;
    ArrayList<UserInfo> userList;
    ArrayList<WalkPermit> walkPermitList;


    /**
     * Kept apart from the others because it is checked for emptiness rather than null; after
     * onCreate it is non-null whenever EXEC_LEVEL was passed.
     */
    ArrayList<String> execLevels;

    private ImageView searchBackButton;
    private ImageView clearSearchButton;
    private RecyclerView resultList;
    private AutoCompleteTextView searchEditText;
    private LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_form_search, AppUtils.isTablet(this));
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);


        Bundle intent = getIntent().getExtras();
        // Starts with the soft keyboard hidden; the watcher may show it again later when the
        // search field has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before the setText calls at the end of onCreate, because those are what fire
        // the watcher; the list fields are loaded between the two, so the first filter pass
        // already sees the data.
        initViews();
        if (intent != null) {
            // Extras are tested in a fixed order and only the first matching key is used, so a
            // caller that passes two of these keys gets the earlier one.
            if (intent.containsKey("FORM_HISTORY")) {
                formHistory = (ArrayList<FormModel>) intent.getSerializable("FORM_HISTORY");

            } else if (intent.containsKey("WALK_SUMMARY")) {
                walkSummary = (ArrayList<WalkModel>) intent.getSerializable("WALK_SUMMARY");

            } else if (intent.containsKey("FORM_MENU")) {
                // Only SubMenu entries are kept because the watcher casts every formMenu element
                // to SubMenu; for example [BaseMenu X, SubMenu A, SubMenu B] becomes [A, B], and X
                // would otherwise cause a ClassCastException.
                ArrayList<BaseMenu> tmpformMenu = (ArrayList<BaseMenu>) intent.getSerializable("FORM_MENU");
                formMenu = new ArrayList<>();

                for (int i = 0; i < tmpformMenu.size(); i++) {
                    BaseMenu baseMenu = tmpformMenu.get(i);
                    if (baseMenu instanceof SubMenu) {
                        formMenu.add(baseMenu);
                    }
                }
            } else if (intent.containsKey("PULSE_FEEDS")) {
                pulseFeeds = (ArrayList<PulseFeed>) intent.getSerializable("PULSE_FEEDS");
            } else if (intent.containsKey("WALK_TYPES")) {
                // For this key the extra's value is ignored; only its presence selects the branch,
                // and the list is read from GlobalData under key "28", deserialized through the
                // Gson TypeToken for ArrayList<ModelInfo>.
                walkTypes = (ArrayList<ModelInfo>) GlobalData.getInstance().get("28", new TypeToken<ArrayList<ModelInfo>>() {}.getType());
            } else if (intent.containsKey("DISTRIBUTION_LIST")) {
                // Same pattern as WALK_TYPES: the extra only selects the branch and the data comes
                // from GlobalData key "29".
                distributionList = (ArrayList<DistributionItem>) GlobalData.getInstance().get("29", new TypeToken<ArrayList<DistributionItem>>() {}.getType());
            } else if (intent.containsKey("PROFILE_LIST")) {
                profileList = (ArrayList<ProfileDept>) intent.getSerializable("PROFILE_LIST");
            } else if (intent.containsKey("DEPARTMENT_LIST")) {
                departmentList = (ArrayList<DeptItem>) intent.getSerializable("DEPARTMENT_LIST");
            } else if (intent.containsKey("USER_LIST")) {
                // The list comes from GlobalData key "30"; the USER_LIST extra is only a selector.
                userList = (ArrayList<UserInfo>) GlobalData.getInstance().get("30", new TypeToken<ArrayList<UserInfo>>() {}.getType());
            } else if (intent.containsKey("WALK_PERMIT_LIST")) {
                // The list comes from GlobalData key "35"; the WALK_PERMIT_LIST extra is only a
                // selector.
                walkPermitList = (ArrayList<WalkPermit>) GlobalData.getInstance().get("35", new TypeToken<ArrayList<WalkPermit>>() {}.getType());
            } else if (intent.containsKey("EXEC_LEVEL")) {
                execLevels = intent.getStringArrayList("EXEC_LEVEL");
                // Replaces a list that AppUtils.isEmptyList reports empty with a fresh empty list;
                // the watcher's last branch then shows nothing, because it also tests isEmptyList.
                if (AppUtils.isEmptyList(execLevels)) {
                    execLevels = new ArrayList<>(0);
                }
            }
        }

        // Trigger the text watcher so the unfiltered list is shown
        searchEditText.setText(" ");

        // Setting the text twice guarantees the text actually changes even when the field was
        // already empty; the empty query then matches every name, since String.contains("") is
        // true, so the full list appears.
        searchEditText.setText("");
    }

    /**
     * Binds the header, search field and result list, gives the list a linear layout with
     * dividers, and registers the click, editor-action and text listeners that drive all
     * filtering.
     */
    @SuppressWarnings("CodeBlock2Expr")
    public void initViews() {
        searchBackButton = findViewById(R.id.image_search_back);
        clearSearchButton = findViewById(R.id.clearSearch);
        searchEditText = findViewById(R.id.pulse_search_et);
        resultList = findViewById(R.id.resultList);

        layoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);

        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        resultList.setHasFixedSize(true);
        resultList.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));

        searchBackButton.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed after hiding the keyboard; any other action
                // returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    handled = true;
                }
                return handled;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // Runs on every change, including the two programmatic setText calls in onCreate,
                // so the keyboard is requested whenever the field currently has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (searchEditText.hasFocus()) {
                    imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }

                // Each branch lower-cases both the item name and the query and keeps items whose
                // name contains the query; for example, the query "Ab" matches "CABIN" because
                // "ab" occurs in "cabin". A new list and a new adapter are built on each
                // keystroke, and the source field is never modified.
                if (formHistory != null) {
                    ArrayList<SurveyWalk> listSet = new ArrayList<SurveyWalk>();
                    for (int i = 0; i < formHistory.size(); i++) {
                        FormModel model = formHistory.get(i);
                        if (model.getModelName().toLowerCase().contains(s.toString().toLowerCase())) {
                            // FormModel values go into an ArrayList<SurveyWalk>, so FormModel is a
                            // SurveyWalk and FormListAdapter can show them alongside WalkModel
                            // results.
                            listSet.add(model);
                        }
                    }
                    FormListAdapter adapter = new FormListAdapter(listSet, SearchActivity.this);
                    resultList.setAdapter(adapter);
                    // The listener is attached after setAdapter; a click opens FormDetailsActivity
                    // with the selected SurveyWalk under FORM_MODEL.
                    adapter.setClickListener(new FormClickListener() {
                        @Override
                        public void onItemClick(int position, SurveyWalk model) {

                            Intent intent = new Intent(SearchActivity.this, FormDetailsActivity.class);
                            intent.putExtra("FORM_MODEL", model);
                            startActivity(intent);
                        }
                    });

                } else if (walkSummary != null) {
                    ArrayList<SurveyWalk> listSet = new ArrayList<SurveyWalk>();
                    for (int i = 0; i < walkSummary.size(); i++) {
                        WalkModel model = walkSummary.get(i);
                        if (model.getWalkName().toLowerCase().contains(s.toString().toLowerCase())) {
                            listSet.add(model);
                        }
                    }
                    FormListAdapter adapter = new FormListAdapter(listSet, SearchActivity.this);
                    resultList.setAdapter(adapter);
                    adapter.setClickListener(new FormClickListener() {
                        @Override
                        public void onItemClick(int position, SurveyWalk model) {

                            Intent intent = new Intent(SearchActivity.this, FormDetailsActivity.class);
                            intent.putExtra("FORM_MODEL", model);
                            startActivity(intent);
                        }
                    });

                } else if (formMenu != null) {
                    ArrayList<BaseMenu> listSet = new ArrayList<>();
                    for (int i = 0; i < formMenu.size(); i++) {
                        // The cast is guaranteed by the SubMenu-only filtering done in onCreate.
                        SubMenu menu = (SubMenu) formMenu.get(i);
                        if (menu.getMenuText().toLowerCase().contains(s.toString().toLowerCase())) {
                            listSet.add(menu);
                        }
                    }
                    // The adapter is an anonymous subclass, so its callbacks can use this
                    // activity's layoutManager and start activities directly.
                    TreeAdapter treeAdapter = new TreeAdapter(listSet) {
                        @Override
                        public void onChildrenInserted(int position, int top) {
                            // Keeps the item whose children were just inserted at the given pixel
                            // offset from the top, instead of letting the list jump.
                            layoutManager.scrollToPositionWithOffset(position, top);
                        }

                        @Override
                        public void onFormItemClicked(BaseMenu menu) {

                            // Opens the responder for the chosen menu, identified by the SubMenu's
                            // menu id.
                            hideKeyboard();
                            Intent intent = new Intent(SearchActivity.this, ResponderActivity.class);
                            intent.putExtra("MENU_ID", ((SubMenu) menu).getMenuId());
                            startActivity(intent);
                        }
                    };
                    resultList.setAdapter(treeAdapter);

                } else if (pulseFeeds != null) {
                    ArrayList<PulseFeed> listSet = new ArrayList<PulseFeed>();
                    for (int i = 0; i < pulseFeeds.size(); i++) {
                        PulseFeed feed = pulseFeeds.get(i);
                        if (feed.getFeedTitle().toLowerCase().contains(s.toString().toLowerCase())) {
                            listSet.add(feed);
                        }
                    }
                    // Filtered by feed title; selection goes through the attachment listener below
                    // rather than a plain item click.
                    PulseFeedAdapter adapter = new PulseFeedAdapter(SearchActivity.this, listSet, 0, false);
                    resultList.setAdapter(adapter);
                    adapter.setAttachmentSelectListener(new AttachmentSelectListener() {
                        @Override
                        public void onAttachmentSelected(int position, PulseFeed feed) {
                            hideKeyboard();
                            // On a phone with a task count of zero or less, a single feed opens
                            // its details screen. On a tablet, or whenever the task count is above
                            // zero, the cluster screen opens for its cluster, titled with the feed
                            // title.
                            if (!AppUtils.isTablet(SearchActivity.this) && feed.getTaskCount() <= 0) {
                                Intent intent = new Intent(SearchActivity.this, FeedDetailsActivity.class);
                                intent.putExtra("FEED", feed);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SearchActivity.this, PulseClusterActivity.class);
                                intent.putExtra("ClusterId", feed.getClusterId());
                                intent.putExtra("PulseFeedTitle", feed.getFeedTitle());
                                startActivity(intent);
                            }
                        }
                    });

                } else if (walkTypes != null) {
                    ArrayList<ModelInfo> listSet = new ArrayList<>();
                    for (int i = 0; i < walkTypes.size(); i++) {
                        ModelInfo type = walkTypes.get(i);
                        if (type.getModelName().toLowerCase().contains(s.toString().toLowerCase())) {
                            listSet.add(type);
                        }
                    }
                    WalkListAdapter adapter = new WalkListAdapter(SearchActivity.this, listSet) {
                        @Override
                        public void onWalkSelected(ModelInfo type) {
                            Intent intent = new Intent();
                            intent.putExtra("WALK_TYPE", type);
                            // The result must be set before the activity finishes; onBackPressed
                            // finishes it only after a delay, so the caller receives RESULT_OK
                            // with this intent.
                            setResult(Activity.RESULT_OK, intent);
                            onBackPressed();
                        }
                    };
                    resultList.setAdapter(adapter);

                } else if (distributionList != null) {
                    ArrayList<DistributionItem> listSet = new ArrayList<>();
                    for (int i = 0; i < distributionList.size(); i++) {
                        DistributionItem distributionItem = distributionList.get(i);
                        if (distributionItem.getDescription().toLowerCase().contains(s.toString().toLowerCase())) {
                            listSet.add(distributionItem);
                        }
                    }
                    StorewalkMenuAdapter adapter = new StorewalkMenuAdapter(SearchActivity.this, listSet) {
                        @Override
                        public void onItemSelected(DistributionItem item) {
                            Intent intent = new Intent();
                            intent.putExtra("STORE", item);
                            setResult(Activity.RESULT_OK, intent);
                            onBackPressed();
                        }
                    };
                    resultList.setAdapter(adapter);
                } else if (profileList != null) {
                    ArrayList<ProfileDept> listSet = new ArrayList<>();
                    for (int i = 0; i < profileList.size(); i++) {
                        ProfileDept profileDept = profileList.get(i);
                        if (profileDept.getProfileName().toLowerCase().contains(s.toString().toLowerCase())) {
                            listSet.add(profileDept);
                        }
                    }
                    SurveyItemAdapter adapter = new SurveyItemAdapter(SearchActivity.this, listSet) {
                        @Override
                        public void onItemSelected(ProfileDept item) {
                            Intent intent = new Intent();
                            intent.putExtra("PROFILE", item);
                            setResult(Activity.RESULT_OK, intent);
                            onBackPressed();
                        }
                    };
                    resultList.setAdapter(adapter);
                } else if (departmentList != null) {
                    ArrayList<DeptItem> listSet = new ArrayList<>();
                    for (int i = 0; i < departmentList.size(); i++) {
                        DeptItem item = departmentList.get(i);
                        if (item.getDeptName().toLowerCase().contains(s.toString().toLowerCase())) {
                            listSet.add(item);
                        }
                    }
                    SurveyMenuAdapter adapter = new SurveyMenuAdapter(SearchActivity.this, listSet) {
                        @Override
                        public void onItemSelected(DeptItem item) {
                            Intent intent = new Intent();
                            intent.putExtra("DEPARTMENT", item);
                            setResult(Activity.RESULT_OK, intent);
                            onBackPressed();
                        }
                    };
                    resultList.setAdapter(adapter);
                } else if (userList != null) {
                    ArrayList<UserInfo> listSet = new ArrayList<>();
                    for (int i = 0; i < userList.size(); i++) {
                        UserInfo userInfo = userList.get(i);
                        if (userInfo.getUserName().toLowerCase().contains(s.toString().toLowerCase())) {
                            listSet.add(userInfo);
                        }
                    }
                    StorewalkItemAdapter adapter = new StorewalkItemAdapter(SearchActivity.this, listSet) {
                        @Override
                        public void onItemSelected(UserInfo item) {
                            Intent intent = new Intent();
                            intent.putExtra("USER", item);
                            setResult(Activity.RESULT_OK, intent);
                            onBackPressed();
                        }
                    };
                    resultList.setAdapter(adapter);
                } else if (walkPermitList != null) {
                    ArrayList<WalkPermit> listSet = new ArrayList<>();
                    for (int i = 0; i < walkPermitList.size(); i++) {
                        WalkPermit item = walkPermitList.get(i);
                        if (item.getPermitDesc().toLowerCase().contains(s.toString().toLowerCase())) {
                            listSet.add(item);
                        }
                    }
                    ProfileDeptAdapter adapter = new ProfileDeptAdapter(SearchActivity.this, listSet) {
                        @Override
                        public void onItemSelected(WalkPermit item) {
                            Intent intent = new Intent();
                            intent.putExtra("WALK_PERMIT", item);
                            setResult(Activity.RESULT_OK, intent);
                            onBackPressed();
                        }
                    };
                    resultList.setAdapter(adapter);
                } else if (!AppUtils.isEmptyList(execLevels)) {
                    ArrayList<String> listSet = new ArrayList<>();
                    for (int i = 0; i < execLevels.size(); i++) {
                        String item = execLevels.get(i);
                        if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                            listSet.add(item);
                        }
                    }
                    LocalizedMenuAdapter adapter = new LocalizedMenuAdapter(listSet) {
                        @Override
                        protected void onKeySelected(String item) {
                            Intent intent = new Intent();
                            intent.putExtra("EXEC_LEVEL", item);
                            setResult(Activity.RESULT_OK, intent);
                            onBackPressed();
                        }
                    };
                    resultList.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Calls hideKeyboard whenever the screen leaves the foreground, including when a selection
     * starts another activity.
     */
    @Override
    protected void onPause() {

        super.onPause();
        hideKeyboard();
    }

    /**
     * Does not call super; it calls hideKeyboard and then finishes 200 ms later. The Handler is
     * created on the calling thread, here the main thread, so finish runs on the UI thread. Both
     * the back arrow and every result-returning selection close the screen through this path.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        // The back arrow takes the same delayed-finish path as the system back action.
        if (v.getId() == R.id.image_search_back) {
            onBackPressed();
        } else if (v.getId() == R.id.clearSearch) {
            // Clearing the text fires the watcher with an empty query, which restores the full
            // unfiltered list; clearListSelection then clears any highlighted entry in the
            // auto-complete dropdown.
            searchEditText.setText("");
            searchEditText.clearListSelection();
        }
    }

}
