/*
 * Lists the project types passed in by the launching intent, lets the user filter them from a
 * search box in the toolbar, and opens AddTaskActivity for the chosen type. initToolbar builds the
 * header, reads the TaskListResponse extra and finds the search views. onResume then passes that
 * data to showProjects, which builds a new adapter whose row clicks go to selectProjectType. A
 * type with several options asks the user to pick one in a dialog, a single option is picked
 * automatically, and a type without options goes straight on. The outcome reported by
 * AddTaskActivity comes back through onActivityResult and appears as a coloured snackbar.
 */
package com.valmeza.android.components.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.model.addtask.NameValuePair;
import com.valmeza.android.storepulse.model.addtask.ProjectType;
import com.valmeza.android.storepulse.model.addtask.TaskListResponse;
import com.valmeza.android.storepulse.project.addtask.adapter.ProjectItemsAdapter;
import com.valmeza.android.storepulse.project.tasks.adapters.ProjectTypeAdapter;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.ui.ProjectSearchHelper;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class ProjectTypeActivity extends LogoutActivity {
    private static final String TAG = "ProjectTypeActivity";
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Replaced on each showProjects call and null until the first one, which is why filterProjects
     * checks it.
     */
    private ProjectTypeAdapter adapter;
    private EditText searchEditText;
    private View searchCard;
    private ImageView searchBackButton;
    private ImageView clearSearchButton;
    private Toolbar toolbar;
    private ProjectSearchHelper searchHelper;
    /**
     * The project type list taken from the launching intent. It is read once in initToolbar and
     * shown again on every resume.
     */
    private TaskListResponse simpleTaskData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_project_type, AppUtils.isTablet(this));
        // FLAG_SECURE keeps this list out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.simple_project_type);
        searchHelper = new ProjectSearchHelper();
        // initToolbar finds the search views and reads simpleTaskData. It must run before
        // setupSearch and setupSearchActions, which use those views, and before onResume calls
        // loadProjects.
        initToolbar();
        setupSearch();
        setupSearchActions();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from AddTaskActivity, so the list is rebuilt
        // each time from the intent data with a new adapter.
        loadProjects();
    }
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    /**
     * Sets up the toolbar title, navigation, menu and search views.
     */
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        LinearLayout containerLL = toolbar.findViewById(R.id.customViewContainer);
        // The container is cleared first so the header view is not stacked again if initToolbar
        // runs a second time.
        containerLL.removeAllViews();
        View customView = LayoutInflater.from(this).inflate(R.layout.forms_list_header, null);
        TextView titleTV = customView.findViewById(R.id.title);
        if (titleTV != null) {
            // An explicit TITLE extra takes precedence over the default "select project type"
            // string.
            if (getIntent().hasExtra("TITLE"))
                titleTV.setText(getIntent().getStringExtra("TITLE"));
            else
                ViewUtils.setStringResource(titleTV, R.string.SELECT_PROJECT_TYPE);
            // The intent data is read here, inside the title check, and loadProjects uses it on
            // each resume.
            simpleTaskData = getIntent().getParcelableExtra("SIMPLE_TASK_PROJECT_TYPE_DATA");
        }
        containerLL.addView(customView);
        ImageButton backBtn = toolbar.findViewById(R.id.ib_back_navigation);
        if (backBtn != null) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // On tablets the back button shows the delete drawable.
        if (AppUtils.isTablet(this) && backBtn != null) {
            backBtn.setImageResource(R.drawable.ic_action_delete);
        }
        searchEditText = toolbar.findViewById(R.id.edit_text_search);
        searchCard = toolbar.findViewById(R.id.card_search);
        searchBackButton = toolbar.findViewById(R.id.image_search_back);
        clearSearchButton = toolbar.findViewById(R.id.clearSearch);
        ImageButton menuButton = toolbar.findViewById(R.id.ibMenu);
        if (menuButton != null) {
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu button opens or closes the search card over the toolbar and moves
                    // focus into the search field.
                    ProjectSearchHelper.toggleSearch(ProjectTypeActivity.this, searchCard, toolbar, searchEditText);
                    searchEditText.requestFocus();
                }
            });
        }
    }
    public void showProjects(List<ProjectType> listInfo) {
        dismissProgressDialog();
        layoutManager = new LinearLayoutManager(this);
        // The anonymous subclass sends every row click to selectProjectType, which decides whether
        // an option must be picked first.
        adapter = new ProjectTypeAdapter(listInfo) {
            @Override
            public void onItemClicked(ProjectType projectType) {
                AppLogger.debug(TAG, projectType.getName());
                selectProjectType(projectType);
            }
        };
        // Fixed size lets the RecyclerView skip measuring itself again when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));
        recyclerView.setAdapter(adapter);
    }
    public void openAddTask(ProjectType projectType) {
        Intent createTaskIntent = new Intent(this, AddTaskActivity.class);
        // The create-task URL this screen received is passed on unchanged.
        createTaskIntent.putExtra("CREATETASK_URL", getIntent().getStringExtra("CREATETASK_URL"));
        createTaskIntent.putExtra("PROJTYPEDATA", projectType);
        // onActivityResult matches request code 1666 before it shows the returned message.
        startActivityForResult(createTaskIntent, 1666);
    }
    private void loadProjects() {
        showProjects(simpleTaskData.getData());
    }
    private void setupSearch() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // The close icon shows only while the field has text. An empty field gets a
            // transparent image, which hides the icon.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchEditText.getText().toString().length() == 0)
                    clearSearchButton.setImageResource(android.R.color.transparent);
                else
                    clearSearchButton.setImageResource(R.mipmap.mw_ic_close);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Filters after every edit, including the clear done by the close button, which
                // passes an empty string to the adapter filter.
                filterProjects(s.toString());
            }
        });
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides the close icon and runs
                // filterProjects with "".
                searchEditText.setText("");
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            }
        });
    }
    private void setupSearchActions() {
        searchBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1);
                // The back arrow toggles the keyboard and then closes the search card with the
                // same toggle that opened it.
                ProjectSearchHelper.toggleSearch(ProjectTypeActivity.this, searchCard, toolbar, searchEditText);
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean processed = false;
                // For the search key, the keyboard is hidden only when the query has text that is
                // not blank. The action is reported as handled either way, so the default IME
                // behaviour does not run. Other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEditText.getText().toString().trim().length() > 0)
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    processed = true;
                }
                return processed;
            }
        });
    }
    public void filterProjects(String filterText) {
        // Before showProjects has run there is no adapter, so text typed into the field filters
        // nothing.
        if (adapter != null) adapter.getFilter().filter(filterText);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1666 that carry extras are shown. A return with no data is
        // ignored.
        if (data != null && data.getExtras() != null && requestCode == 1666)
            showResultMessage(resultCode, data);
    }
    private void showResultMessage(int resultCode, Intent data) {
        String message = data.getExtras().getString("MESSAGE");
        // Nothing is shown when MESSAGE is missing or empty.
        if (!TextUtils.isEmpty(message)) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            // RESULT_OK gives the positive colour. Any other code, RESULT_CANCELED included, shows
            // the message in red.
            int color = resultCode == RESULT_OK ? ContextCompat.getColor(this, R.color.snack_bar_positive_color) : ContextCompat.getColor(this, R.color.red);
            View view = snackbar.getView();
            // The snackbar's own text view is styled directly, bold and in the chosen colour.
            TextView textView = view.findViewById(R.id.snackbar_text);
            textView.setTextColor(color);
            Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            textView.setTypeface(typeface);
            snackbar.show();
        }
    }
    private void selectProjectType(final ProjectType projectType) {
        // There are three cases. With no options, AddTask opens directly. With exactly one option,
        // for example [A], A's value becomes the selected value and AddTask opens. With two or
        // more, for example [A, B], a picker dialog waits for a tap.
        if (!AppUtils.isEmptyList(projectType.getOptions())) {
            if (projectType.getOptions().size() > 1) {
                final AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
                // A custom title view carries the theme's HEADER_COLOR background and white text
                // at the micro font size.
                TextView title = new CustomTextView(this);
                ViewUtils.setStringResource(title, R.string.SEL_EXEC);
                title.setBackgroundColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
                title.setPadding(10, 10, 10, 10);
                title.setGravity(Gravity.CENTER_HORIZONTAL);
                title.setTextColor(ContextCompat.getColor(this, R.color.white));
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_micro));
                mBuilder.setCustomTitle(title);
                final ProjectItemsAdapter adapter = new ProjectItemsAdapter(projectType.getOptions());
                final ListView listView = new ListView(this);
                listView.setAdapter(adapter);
                mBuilder.setView(listView);
                // The dialog is created before the item listener is set so that the listener can
                // cancel it.
                final AlertDialog aDialog = mBuilder.create();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped option's value is stored on the project type, which then
                        // reaches AddTaskActivity in the PROJTYPEDATA extra.
                        NameValuePair nameValuePair = adapter.getItemAt(position);
                        AppLogger.debug(TAG, "");
                        projectType.setSelectedValue(nameValuePair.getValue());
                        aDialog.cancel();
                        openAddTask(projectType);
                    }
                });
                aDialog.show();
            }
            else {
                projectType.setSelectedValue(projectType.getOptions().get(0).getValue());
                openAddTask(projectType);
            }
        }
        else {
            openAddTask(projectType);
        }
    }
}
