/*
 * Lets the user edit a task filter for either the incoming feed or the calendar, then returns to
 * the caller with RESULT_OK or RESULT_CANCELED. The activity changes the TaskFilter object from
 * getTaskFilter directly, and the result Intents it sets carry no filter data. A two-tab toolbar
 * switches between the filter form and the saved-filter list. Picking a category such as status or
 * priority opens a FilterEntityFragment in place of the form, and updateFilterSummary redraws the
 * form after that fragment closes. Choosing a saved filter copies its fields into the filter on a
 * background thread, with a network lookup for the unit, and then finishes the activity.
 */
package com.valmeza.android.components.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.dataservices.CalenderService;
import com.valmeza.android.components.dataservices.RSPAuthenticationService;
import com.valmeza.android.components.views.DragdropListView;
import com.valmeza.android.components.views.RSPImageButton;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.pulse.Feed;
import com.valmeza.android.storepulse.model.pulse.feed.FeedBadge;
import com.valmeza.android.storepulse.model.pulse.projtype.ProjectType;
import com.valmeza.android.storepulse.model.pulse.systemcodes.status.StatusItem;
import com.valmeza.android.storepulse.model.query.SortColumn;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.filter.FilterEntityFragment;
import com.valmeza.android.storepulse.project.adapters.SortAdapter;
import com.valmeza.android.storepulse.project.callbacks.SourceSelectListener;
import com.valmeza.android.storepulse.project.models.FilterPriority;
import com.valmeza.android.storepulse.project.models.SavedFilter;
import com.valmeza.android.storepulse.project.models.Source;
import com.valmeza.android.storepulse.project.models.StoreListResponse;
import com.valmeza.android.storepulse.project.filter.source.SourceController;
import com.valmeza.android.storepulse.project.response.GroupResponse;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.valmeza.android.storepulse.util.DragDropListener;
import com.valmeza.android.storepulse.util.KeyboardUtils;
import com.valmeza.android.storepulse.util.TransitionHelper;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FilterActivity extends LogoutActivity implements View.OnClickListener, FilterEntityFragment.OnFilterItemSelectedListener , SourceSelectListener{

	/**
	 * Request code for the tag selection screen; onActivityResult matches on it to read back the
	 * "TAGS" extra.
	 */
	private static final int SELECT_TAGS = 8;

	/**
	 * Returns the TaskFilter for the source "calendar" or "incoming". The activity writes into the
	 * object this returns, so edits take effect as they are made, not when the activity finishes.
	 */
	public static TaskFilter getTaskFilter(boolean isCalendar) {
		String source = "incoming";
		if (isCalendar) {
			source = "calendar";
		}

		return TaskFilter.getInstance(source);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps which entity list is open (-1 for none) and which toolbar tab is highlighted, so
		// onRestoreInstanceState can rebuild the same screen after recreation.
		outState.putInt("mSelectedEntity", this.selectedEntity);
		outState.putInt("selectedTab",this.selectedTab);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.selectedEntity = savedInstanceState.getInt("mSelectedEntity", -1);
		this.selectedTab = savedInstanceState.getInt("selectedTab",-1);

		// The tab must be highlighted before the entity tab is reopened, because openEntityTab
		// sets titleView, which setupToolbar has already inflated during onCreate.
		restoreSelectedTab();

		if (this.selectedEntity != -1) {
			this.openEntityTab(selectedEntity);
		}
	}

	private RSPImageButton doneButton;
	private FlexboxLayout tagFlexLayout;

	private boolean isStoreWalk;

	private LinearLayout toggleLayout;
	private LinearLayout toolbarContainer;

	/** Project source specific */
	private SourceController sourceController;
	private boolean forCalendar;
	private boolean showMyProjectTypes;

	/** Task filter */
	private TaskFilter filter;
	private SwitchCompat sortSwitch;
	private Button saveFilterButton;
	private TextView projectTypesView;
	private TextView messageTypeView;
	private TextView statusView;
	private TextView priorityView;
	private TextView selectedProjectTypeView;
	private TextView selectedMessageTypeView;
	private TextView selectedStatusView;
	private TextView selectedPriorityView;
	private TextView selectedExecutionView;
	private TextView selectedExecutionUnitView;
	private View buttonLayout;
	private EditText searchEdit;
	private LinearLayout titleEditLayout;
	private LinearLayout separatorLayout;
	private LinearLayout viewExecutionLayout;
	private LinearLayout viewExecutionUnitLayout;
	private LinearLayout tagLayout;
	private ListView sortList;
	private View applyButton;
	private ArrayList<SortColumn> sortItems;

	/**
	 * Entity list now shown in the fragment area: 1–7 as mapped in openEntityTab, or -1 when the
	 * filter form is visible.
	 */
	private int selectedEntity = -1;
	private String sourceId;
	private TextView titleView;

	private String logTag = FilterActivity.class.getSimpleName();
	/**
	 * Highlighted toolbar tab: 0 for the filter form, 1 for saved filters, -1 for none yet, which
	 * restoreSelectedTab treats as 0.
	 */
	private int selectedTab=-1;



	/**
	 * Records the tab, then paints every child of toggleLayout as unselected before highlighting
	 * the chosen one. Each child must be a TextView whose background is a GradientDrawable, or the
	 * casts throw.
	 */
	private void selectTab(int tabPosition) {

		// deselect all
		selectedTab = tabPosition;
		for (int i = 0; i < toggleLayout.getChildCount(); i++) {
			TextView child = (TextView) toggleLayout.getChildAt(i);
			GradientDrawable drawable = (GradientDrawable) child.getBackground();
			drawable.setColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
			drawable.setStroke(AppUtils.dpToPx(2),
					ContextCompat.getColor(this, R.color.transparent));
			;
			child.setTextColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
			child.setTypeface(null, Typeface.NORMAL);
		}

		// An index with no child gives null here, and setTabSelected then throws on it.
		View selected = toggleLayout.getChildAt(tabPosition);
		setTabSelected(selected);

	}

	/**
	 * Swaps the header background and text colours for the chosen tab, so it reads as the inverse
	 * of the others.
	 */
	private void setTabSelected(View tabPosition) {
		GradientDrawable drawable = (GradientDrawable) tabPosition.getBackground();
		drawable.setColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
		((TextView) tabPosition).setTextColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
	}

	@Override
	public void onCreate(Bundle sis) {
		super.onCreate(sis);
		// The order below matters. initViews creates sortList and sortSwitch, which setSortEnabled
		// and setUpSortList use. setupToolbar creates toggleLayout and titleView, which the tab
		// and entity code writes to.
		setLayout(R.layout.activity_filter_new, AppUtils.isTablet(this));

		// FLAG_SECURE blocks screenshots and display of this window on non-secure screens.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);



		final Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setContentInsetsAbsolute(0, 0);
		toolbarContainer = toolbar.findViewById(R.id.customViewContainer);
		setSupportActionBar(toolbar);
		// Hides the activity-level back button; setupToolbar shows its own copy inside the
		// inflated toolbar layout.
		findViewById(R.id.ib_back_navigation).setVisibility(View.INVISIBLE);


		isStoreWalk = getIntent().getBooleanExtra("isStoreWalk", false);
		sourceId = getIntent().getStringExtra("sourceId");
		forCalendar = getIntent().getBooleanExtra("forCalender", false);
		showMyProjectTypes = getIntent().getBooleanExtra("showMyProjectTypeList", false);

		filter = getTaskFilter(forCalendar);
		initViews();
		sortSwitch.setChecked(filter.sortEnabled);
		tagFlexLayout=findViewById(R.id.flexBox);

		setSortEnabled(filter.sortEnabled);
		// On first creation the tab is highlighted here. After recreation, onRestoreInstanceState
		// does it instead with the saved tab.
		setupToolbar(sis == null);
		setUpSortList();

		// A system filter opens straight into the saved-filter list (entity 5) under tab 1,
		// because the filter form cannot be edited for it; the filterTab click handler enforces
		// the same rule.
		if (sis == null && isSystemFilter()) {
			selectedTab = 1;
			selectedEntity = 5;
			restoreSelectedTab();
			openEntityTab(selectedEntity);
		}

	}

	/**
	 * Re-inflates the toolbar content on every call, so doneButton, titleView and toggleLayout
	 * are replaced each time. Listeners or visibility set on the old views are lost.
	 */
	private void setupToolbar(boolean selectTab) {
		if (toolbarContainer != null) {
			toolbarContainer.removeAllViews();
			View toolbarLayout = LayoutInflater.from(this).inflate(R.layout.filter_menu_layout, null, false);
			toolbarLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40)));
			doneButton = (RSPImageButton) toolbarLayout.findViewById(R.id.sectionDone);
			toolbarContainer.addView(toolbarLayout);
			titleView = toolbarLayout.findViewById(R.id.title);
			if (titleView != null) {
				titleView.setText(getString(R.string.FILTER));
			}

			toggleLayout = toolbarLayout.findViewById(R.id.ll_toggle);



			GradientDrawable toggleLayoutzoom = (GradientDrawable) toggleLayout.getBackground();
			toggleLayoutzoom.setColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
			toggleLayoutzoom.setStroke(AppUtils.dpToPx(2),ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));

			final TextView filterTab = (TextView) toggleLayout.findViewById(R.id.filterTab);
			final TextView savedFilterTab = (TextView) toggleLayout.findViewById(R.id.savedFilterTab);

			filterTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The form tab cannot be entered while a system filter is active; the user
					// only gets a toast.
					if(isSystemFilter()){
						AppUtils.showToastMessage(FilterActivity.this, getString(R.string.SYSTEM_FILTER_SEL_ERROR));
					} else {
						removeEntityFragment(v);
						selectTab(0);
					}
				}
			});

			savedFilterTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tab view's id is savedFilterTab, so onGetEntity maps it to entity 5, the
					// saved-filter list.
					onGetEntity(v);
					selectTab(1);
				}
			});


			if (selectTab) {
				restoreSelectedTab();
			}

			ImageButton b = (ImageButton) toolbarLayout.findViewById(R.id.ib_back_navigation);

			b.setVisibility(View.VISIBLE);
			// The activity's onClick handles this id: it closes an open entity list, or leaves the
			// screen when no list is open.
			b.setOnClickListener(this);

			// On tablets the same button uses a delete icon instead of a back arrow; its behaviour
			// does not change.
			if (AppUtils.isTablet(this)) {
				b.setImageResource(R.drawable.ic_action_delete);
			} else {
				b.setImageResource(R.drawable.back_arrow3);

			}

		}
	}

	private void restoreSelectedTab() {
		// With no stored tab, the filter form tab (0) is used.
		if (selectedTab == -1) {
			selectTab(0);
		} else {
			selectTab(selectedTab);
		}
	}

	/**
	 * While an entity list is shown, the tab toggle is hidden and the done button takes its place;
	 * pressing done closes the list through removeEntityFragment.
	 */
	private void showDoneButton() {
		if (toolbarContainer != null) {
			toggleLayout.setVisibility(View.INVISIBLE);
			doneButton.setVisibility(View.VISIBLE);
			doneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeEntityFragment(null);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initViews() {

		// The source controller sets up calendar or feed sources. Only the calendar variant loads
		// its source list here.
		sourceController = new SourceController(this, findViewById(R.id.sourceLayout), this);
		if (forCalendar) {
			sourceController.setupCalendar();
			sourceController.loadSources();
		} else {
			sourceController.setupFeed();
		}
		sortList = (ListView) findViewById(R.id.sort_list);
		applyButton = findViewById(R.id.sectionApply);
		projectTypesView = (TextView) findViewById(R.id.tvProjectTypes);
		messageTypeView = (TextView) findViewById(R.id.tvMessageType);
		statusView = (TextView) findViewById(R.id.tvStatus);
		priorityView = (TextView) findViewById(R.id.tvPriority);

		selectedProjectTypeView = (TextView) findViewById(R.id.tvSelectedTextProjectType);
		selectedMessageTypeView = (TextView) findViewById(R.id.tvSelectedTextMessageType);
		selectedStatusView = (TextView) findViewById(R.id.tvSelectedTextStatus);
		selectedPriorityView = (TextView) findViewById(R.id.tvSelectedPriorityText);
		tagLayout = (LinearLayout) findViewById(R.id.tagLayout);
		titleEditLayout = (LinearLayout) findViewById(R.id.titleEditText);
		viewExecutionLayout = (LinearLayout) findViewById(R.id.viewExecutionLayout);
		viewExecutionUnitLayout = (LinearLayout) findViewById(R.id.viewExecutionUnitLayout);
		separatorLayout = (LinearLayout) findViewById(R.id.separator);
		selectedExecutionView = (TextView) findViewById(R.id.tvSelectedExecution);
		selectedExecutionUnitView = (TextView) findViewById(R.id.tvSelectedExecutionUnit);
		// Tags apply only to the feed. The execution level and unit rows appear only for the
		// calendar when it is not limited to the user's own project types.
		if (!forCalendar) {
			tagLayout.setVisibility(View.VISIBLE);

		} else {
			tagLayout.setVisibility(View.GONE);

			if (!showMyProjectTypes) {

				viewExecutionLayout.setVisibility(View.VISIBLE);
				viewExecutionUnitLayout.setVisibility(View.VISIBLE);
				separatorLayout.setVisibility(View.VISIBLE);

			}
		}
		sortSwitch = (SwitchCompat) findViewById(R.id.sortCheckBox);
		searchEdit = (EditText) findViewById(R.id.filterSearchEdit);
		// Tapping the title row moves focus to the search field with the cursor at the end, then
		// hides the keyboard.
		titleEditLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchEdit.requestFocus();
				searchEdit.setSelection(searchEdit.getText().length());

				KeyboardUtils.hideKeyboard(FilterActivity.this);


			}
		});
		searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				searchEdit.setSelection(searchEdit.getText().length());

			}
		});
		// The switch is the only writer of filter.sortEnabled from the UI. Any setChecked call
		// elsewhere that changes its state also changes the filter through this listener.
		sortSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				setSortEnabled(isChecked);
			}
		});
		saveFilterButton = (Button) findViewById(R.id.save_filter_btn);
		buttonLayout = findViewById(R.id.btn_layout);
		saveFilterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				FilterActivity.this.showSaveFilterDialog();

			}
		});
		findViewById(R.id.apply_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Applying marks filters as enabled before validation. If validation fails, the
				// activity stays open but the flag is already set.
				if (filter != null) {
					filter.filtersEnabled = true;
					if(AppUtils.isEmptyOrNull(filter.filterId)){
						// normalize a missing filter id to an empty string
						filter.filterId = "";
					}
				}
				validateAndFinish();
			}
		});
		findViewById(R.id.clear_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Clearing resets the filter and the views, then finishes with RESULT_OK even
				// though nothing was applied. Sort columns are reapplied to the filter only when
				// the GlobalData string "25" is present.
				FilterActivity.this.clearFilter();
				searchEdit.setText(null);
				updateFilterSummary();
				setUpSortList();
				sortSwitch.setChecked(false);
				setResult(RESULT_OK);

				if(!TextUtils.isEmpty(GlobalData.getInstance().getString("25"))){
					SortColumn.applySortColumns(FilterActivity.this, filter);
				}

				finish();

			}
		});
		setHeaderTitle(getString(R.string.FILTER));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Redraws the summary each time the activity becomes visible again, for example after
		// returning from the tag selection screen.
		updateFilterSummary();
	}

	private void validateAndFinish() {
		// Search text that AppUtils.hasRegexChars rejects keeps the activity open with an error
		// that names the characters ^$?*. Otherwise the activity finishes with RESULT_OK.
		if (searchEdit!=null && AppUtils.hasRegexChars(searchEdit.getText().toString())) {
			searchEdit.setError(getString(R.string.FILTER_STRING_VALIDATE_ERROR, "^$?*"));
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	private boolean isSystemFilter() {
		// Calling equalsIgnoreCase on the literal means a null filterSource simply counts as not a
		// system filter.
		return "SYSTEM".equalsIgnoreCase(filter.filterSource);
	}

	/**
	 * Writes the flag to the filter, dims the sort list to 60% opacity when disabled, and turns
	 * dragging on or off to match. sortList must be a DragdropListView.
	 */
	private void setSortEnabled(boolean enabled) {
		filter.sortEnabled = enabled;
		sortList.setAlpha(enabled ? 1 : 0.6f);
		((DragdropListView) sortList).setDragEnabled(enabled);

	}

	@Override
	public void onBackPressed() {
		// Cancelling does not undo edits already written to the shared filter object.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {

		try {
			switch (v.getId()) {
				// Under a system filter the back button always leaves, because the saved-filter
				// list is the only view for it.
				case R.id.ib_back_navigation: {
					if(!isSystemFilter() && selectedEntity != -1) {
						removeEntityFragment(null);
					} else {
						onBackPressed();
					}
					break;
				}
				case R.id.ivDeleteTag: {
					// The delete icon's tag holds its row's position in tagFlexLayout, set by
					// showTags or by the renumbering loop below.
					int index = (int) v.getTag();

					tagFlexLayout.removeViewAt(index);

					StringBuilder stringBuilder = new StringBuilder();
					// After a removal the later rows shift down, so every delete icon is retagged
					// with its new position. The comma list is rebuilt from the remaining row
					// texts at the same time. Example: with tags "a,b,c" and index 1 deleted, the
					// rows become a and c, tagged 0 and 1, and filter.tags becomes "a,c".
					for (int i = 0; i < tagFlexLayout.getChildCount(); i++) {

						View vi = tagFlexLayout.getChildAt(i);
						ImageView iv = vi.findViewById(R.id.ivDeleteTag);
						iv.setTag(i);
						TextView tv = vi.findViewById(R.id.tagText);
						stringBuilder.append(tv.getText().toString()).append(",");
					}

					filter.tags = !TextUtils.isEmpty(stringBuilder.toString()) ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";

					// When the last tag is removed, filter.tags is "" and the tag area is hidden.
					if(stringBuilder.length() < 1) {
						tagFlexLayout.setVisibility(View.GONE);
					}

					break;
				}
				default: {
					break;
				}
			}
		}catch(Exception e){
			AppLogger.logException(logTag,e);
		}
	}

	/**
	 * Maps a clicked row or tab to an entity list number from 1 to 7. The tag row instead starts
	 * the tag selection screen with the current tags, and the result comes back in
	 * onActivityResult. Ids not listed here do nothing.
	 */
	public void onGetEntity(View view) {
		switch (view.getId()) {
			case R.id.viewProjectTypes:
				openEntityTab(1);
				break;
			case R.id.viewMessageTypes:
				openEntityTab(2);
				break;
			case R.id.viewStatusList:
				openEntityTab(3);
				break;
			case R.id.viewPriorityList:
				openEntityTab(4);
				break;
			case R.id.savedFilterTab:
				openEntityTab(5);
				break;

			case R.id.viewExecutionLayout:
				openEntityTab(6);
				break;
			case R.id.viewExecutionUnitLayout:
				openEntityTab(7);
				break;
			case R.id.tagLayout:{
				Intent intent = new Intent(this, SmartSearchTagSelectionActivity.class);
				intent.putExtra("TAGS", filter.tags);
				startActivityForResult(intent, SELECT_TAGS );
				break;
			}
		}
	}

	/**
	 * Opens entity tab.
	 *
	 * @param entityTabId the entity tab id
	 */
	private void openEntityTab(int entityTabId) {
		// Entity 5, the saved-filter list, is the only one opened without a done button, because
		// choosing a saved filter finishes the activity. Numbers outside 1–7 do nothing.
		switch (entityTabId) {
			case 1:
				showEntityFragment(entityTabId, false);
				titleView.setText(getString(R.string.EVENT_TYPE));
				break;
			case 2:
				showEntityFragment(entityTabId, false);
				titleView.setText(getString(R.string.MESSAGE_TYPE));
				break;
			case 3:
				showEntityFragment(entityTabId, false);
				titleView.setText(getString(R.string.STATUS));
				break;
			case 4:
				showEntityFragment(entityTabId, false);
				titleView.setText(getString(R.string.PRIORITY));
				break;
			case 5:
				showEntityFragment(entityTabId, true);
				titleView.setText(getString(R.string.SAVED_FILTER));
				break;
			case 6:
				showEntityFragment(entityTabId, false);
				titleView.setText(getString(R.string.EXEC_LEVEL));
				break;
			case 7:
				showEntityFragment(entityTabId, false);
				titleView.setText(getString(R.string.UNIT_NAME));
				break;
		}

	}

	/**
	 * Fills the sort column list from the current filter.
	 */
	public void setUpSortList() {

		// The sort rows come from the first source that has data: the filter's own sortColumns,
		// then the "sortBy" and "sortOrder" query params, then defaults. The existing list is used
		// as is, not copied.
		if (!AppUtils.isEmptyList(filter.sortColumns)) {

			sortItems = filter.sortColumns;

		} else {
			HashMap<String, String> params = filter.toQueryParams();

			// sortBy and sortOrder are parallel comma lists. For example, "A,B" with "D,A" gives
			// column A descending and column B ascending. sortOrder needs at least as many entries
			// as sortBy, or the loop throws ArrayIndexOutOfBoundsException.
			if (!AppUtils.isEmptyMap(params) && params.containsKey("sortBy") && params.containsKey("sortOrder")) {
					// Through the switch listener, this also sets filter.sortEnabled to true.
					sortSwitch.setChecked(true);
					String sortBy[] = params.get("sortBy").split(",");
					String sortOrder[] = params.get("sortOrder").split(",");
					sortItems = new ArrayList<SortColumn>();
					SortColumn sortColumnItem;
					for (int j = 0; j < sortBy.length; j++) {
						sortColumnItem = new SortColumn();
						sortColumnItem.setKey(sortBy[j]);
						sortColumnItem.setLabel(SortColumn.columnLabel(this, sortBy[j]));
						sortColumnItem.setSortOrder(sortOrder[j]);
						sortItems.add(j, sortColumnItem);
					}

			} else {
				sortSwitch.setChecked(false);


				// Without the GlobalData string "25", the defaults are built from two resource
				// arrays paired by index, all ascending ("A"). The code array must be at least as
				// long as the title array.
				if (TextUtils.isEmpty(GlobalData.getInstance().getString("25"))) {
					String[] sortTitleArray = getResources().getStringArray(R.array.sort_title_array);
					String[] sortCodeArray = getResources().getStringArray(R.array.sort_code_array);

					int len = sortTitleArray.length;
					sortItems = new ArrayList<SortColumn>();
					SortColumn sortColumnItem;
					for (int j = 0; j < len; j++) {
						sortColumnItem = new SortColumn();
						sortColumnItem.setLabel(sortTitleArray[j]);
						sortColumnItem.setKey(sortCodeArray[j]);
						sortColumnItem.setSortOrder("A");
						sortItems.add(j, sortColumnItem);
					}

				} else {
					sortItems = SortColumn.buildSortColumns(this);
				}
			}
		}
		// The one-element array lets the drop listener below replace the adapter from inside the
		// anonymous class.
		final SortAdapter[] adapters = {new SortAdapter(this, R.layout.list_item_sort, sortItems, forCalendar)};
		sortList.setAdapter(adapters[0]);
		((DragdropListView) sortList).setDragEnabled(filter.sortEnabled);

		((DragdropListView) sortList).setDropListener(new DragDropListener() {
			@Override
			public void moveItem(int from, int to) {
				// On each drop the shared filter is fetched again, and a new adapter over the same
				// sortItems list performs the move before the list is redrawn.
				filter = FilterActivity.getTaskFilter(forCalendar);
				adapters[0] = new SortAdapter(FilterActivity.this, R.layout.list_item_sort, sortItems, forCalendar);
				adapters[0].moveItem(from, to);
				sortList.invalidateViews();
				sortList.refreshDrawableState();
				sortList.invalidate();
				adapters[0].notifyDataSetChanged();
			}

			@Override
			public void onDragStart() {
				// While a row is dragged, the parent may not intercept touches, so a scrolling
				// container does not take over the gesture.
				sortList.getParent().requestDisallowInterceptTouchEvent(true);

			}

			@Override
			public void onDragEnd() {
				sortList.getParent().requestDisallowInterceptTouchEvent(false);

			}
		});

		// After the branches above, this matches the switch to the flag they may have changed; it
		// only fires the listener if the state differs.
		sortSwitch.setChecked(filter.sortEnabled);
	}

	/**
	 * Removes the entity fragment.
	 *
	 * @param view the view
	 */
	public void removeEntityFragment(View view) {
		// Re-inflating the toolbar brings back the tab toggle that showDoneButton hid, and
		// replaces doneButton and titleView with new views.
		setupToolbar(true);
		FragmentManager fm = this.getSupportFragmentManager();
		Fragment entityFragment = fm.findFragmentByTag("FilterEntityFragment");
		if (entityFragment != null) {
			// The transition runs in the opposite direction to the one in showEntityFragment, so
			// the saved-filter list and the other lists each leave the way they came in.
			TransitionHelper.applyTransition(fm.beginTransaction(),this.selectedEntity==5 ? TransitionHelper.TransitionType.AppIn:TransitionHelper.TransitionType.AppOut)
					.remove(entityFragment).commit();
			// Leaving the saved-filter list always returns to the form tab. Leaving the other
			// lists keeps the current tab.
			if (this.selectedEntity == 5) {
				selectedTab = 0;

			}
			this.selectedEntity = -1;
			// Pops the back-stack entry that showEntityFragment added with the replace.
			fm.popBackStackImmediate();
			restoreSelectedTab();
		}
		doneButton.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.VISIBLE);
		updateFilterSummary();// update filter summary after coming out of the fragment
	}

	/**
	 * Show entity fragment.
	 *
	 * @param entityType      the entity type
	 * @param fromSavedFilter whether the saved filter tab is opened
	 */
	private void showEntityFragment(int entityType,boolean fromSavedFilter) {
		// Every list except saved filters gets a done button; the saved-filter list hides it.
		if (!fromSavedFilter) {
			showDoneButton();
		}else{
			doneButton.setVisibility(View.GONE);
		}

		// Get the support fragment manager
		FragmentManager fm = this.getSupportFragmentManager();
		// Only one entity fragment exists at a time, found by its tag. If one is already shown,
		// nothing is replaced and selectedEntity keeps its old value.
		if (fm.findFragmentByTag("FilterEntityFragment") == null) {
			// create the fragment if it doesn't exist in the view
			this.selectedEntity = entityType;
			// Only the calendar passes a source id to the fragment; the feed passes an empty
			// string.
			String sid = "";
			if (forCalendar) {
				sid = sourceId;
			}
			FilterEntityFragment entityFragment = FilterEntityFragment.newInstance(entityType, forCalendar ? "CALENDAR" : "FEED", sid);
			if (entityFragment != null) {
				// Gives the fragment the current saved-filter id, so it can mark the filter that
				// is already chosen.
				entityFragment.setSelectedKey(filter.filterId);
			}

			// Under a system filter the fragment is swapped in with no transition animation.
			if(isSystemFilter()){
				fm.beginTransaction().replace(R.id.fragment, entityFragment, "FilterEntityFragment").addToBackStack(null).commit();
			}else{
				TransitionHelper.applyTransition(fm.beginTransaction(),entityType==5 ? TransitionHelper.TransitionType.AppOut:TransitionHelper.TransitionType.AppIn)
						.replace(R.id.fragment, entityFragment, "FilterEntityFragment").addToBackStack(null).commit();
			}



		}
		// The apply, clear and save buttons stay hidden while any entity list is shown.
		buttonLayout.setVisibility(View.GONE);

	}

	/**
	 * Update filter summary.
	 */
	private void updateFilterSummary() {
		// search text
		if (!AppUtils.isEmptyOrNull(filter.feedTitle)) {
			searchEdit.setText(filter.feedTitle);
			searchEdit.setSelection(searchEdit.getText().length());
		}

		// The watcher writes the search text back into filter.feedTitle on each edit, storing null
		// rather than an empty string. Every call to this method registers another watcher on the
		// same field.
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.length() > 0) {
					filter.feedTitle = editable.toString();
				} else {
					filter.feedTitle = null;
				}
			}
		});
		if (!forCalendar) {
			showTags(filter.tags);
		}
		// project types

		HashMap<String, ProjectType> proTypes = null;
		// The project type names come from one of three GlobalData maps: calendar limited to the
		// user's projects, calendar store projects, or the incoming feed. When feedTypeIds is not
		// empty, the chosen map must be non-null.
		if (forCalendar) {
			if (showMyProjectTypes) {
				proTypes = ((HashMap<String, ProjectType>) GlobalData.getInstance().get("PROJECT_TYPE_LIST_MAP_MYPROJ", new TypeToken<HashMap<String, ProjectType>>() {
				}.getType()));
			} else {
				proTypes = ((HashMap<String, ProjectType>) GlobalData.getInstance().get("PROJECT_TYPE_LIST_MAP_STOREPROJ", new TypeToken<HashMap<String, ProjectType>>() {
				}.getType()));
			}

		} else {
			proTypes = ((HashMap<String, ProjectType>) GlobalData.getInstance().get("PROJECT_TYPE_LIST_MAP_INC", new TypeToken<HashMap<String, ProjectType>>() {
			}.getType()));
		}

		// The count shown is the number of selected ids, even when some have no name in the map.
		// Ids without a name are simply left out of the text.
		int projectTypesNumber = filter.feedTypeIds.size();
		final StringBuilder builder = new StringBuilder(0);
		if (projectTypesNumber > 0) {
			for (String feedId : filter.feedTypeIds) {
				if (proTypes.get(feedId) != null) {
					builder.append(proTypes.get(feedId).getTypeName()).append(",");
				}
			}

			// Removes the trailing comma from the name list; for example, "Alpha,Beta," becomes
			// "Alpha,Beta". If no names were found, the text is empty.
			this.selectedProjectTypeView.setText(builder.substring(0, builder.length() > 1 ? builder.length() - 1 : 0));
			this.projectTypesView.setText(String.valueOf(projectTypesNumber));
			showView(projectTypesView);

		} else {
			// With no project types selected, the row reads "ALL" and the count badge is hidden.
			ViewUtils.setStringResource(selectedProjectTypeView, R.string.ALL);
			projectTypesView.setText(String.valueOf(0));
			this.projectTypesView.setVisibility(View.GONE);
		}
		// message types

		HashMap<String, Feed> messageTypeMap = (HashMap<String, Feed>) GlobalData.getInstance().get("11", new TypeToken<HashMap<String, Feed>>() {
		}.getType());

		int messageTypesNumber = filter.messageTypes.size();
		builder.setLength(0);
		if (messageTypesNumber > 0) {
			for (String measureTypeId : filter.messageTypes) {
				if (messageTypeMap.get(measureTypeId) != null) {
					builder.append(messageTypeMap.get(measureTypeId).getName()).append(",");
				}
			}
			this.selectedMessageTypeView.setText(builder.substring(0, builder.length() > 1 ? builder.length() - 1 : 0));
			this.messageTypeView.setText(String.valueOf(messageTypesNumber));
			showView(messageTypeView);
		} else {
			this.messageTypeView.setText(String.valueOf(0));
			ViewUtils.setStringResource(selectedMessageTypeView, R.string.ALL);
			this.messageTypeView.setVisibility(View.GONE);
		}

		// statuses

		int statusesNumber = filter.statuses.size();
		builder.setLength(0);
		if (statusesNumber > 0) {
			// Each status id is matched with indexOf against a StatusItem built from that id, so
			// the match follows StatusItem's equals. Ids without a match are skipped in the text
			// but still counted.
			ArrayList<StatusItem> statusItems = (ArrayList<StatusItem>) GlobalData.getInstance().get("15", new TypeToken<ArrayList<StatusItem>>() {
			}.getType());
			StatusItem statusKey = null;
			for (String statusId : filter.statuses) {
				statusKey = new StatusItem(statusId);
				int index = statusItems.indexOf(statusKey);
				if (index != -1) {
					builder.append(statusItems.get(index).getName()).append(",");
				}
			}
			this.statusView.setText(String.valueOf(statusesNumber));
			selectedStatusView.setText(builder.substring(0, builder.length() > 1 ? builder.length() - 1 : 0));
			showView(statusView);
		} else {
			this.statusView.setText("0");
			// With no statuses selected, the row shows the ACTIVE string rather than ALL.
			ViewUtils.setStringResource(selectedStatusView, R.string.ACTIVE);
			this.statusView.setVisibility(View.GONE);
		}

		// priorities

		int prioritiesNumber = filter.priorities.size();
		builder.setLength(0);
		if (prioritiesNumber > 0) {
			this.priorityView.setText(String.valueOf(prioritiesNumber));
			ArrayList<FeedBadge> badgeList = (ArrayList<FeedBadge>) GlobalData.getInstance().get("14", new TypeToken<ArrayList<FeedBadge>>() {
			}.getType());
			// The fallback text is the Set's own form, such as "[1, 3]", used when no badge list
			// is stored under "14".
			String prioritiesList = filter.priorities.toString();

			if (!AppUtils.isEmptyList(badgeList)) {
				ArrayList<FilterPriority> filterItemList = new ArrayList<>(0);
				// Builds priority-to-label pairs from the badges, then looks up each selected
				// priority with indexOf. For example, priorities {1, 3} with badges only for 1
				// ("High") and 2 give the list text "[High]".
				for (FeedBadge badge : badgeList) {
					FilterPriority fp = new FilterPriority();
					fp.priority=badge.getPriority();
					fp.label = badge.getText();
					filterItemList.add(fp);
				}
				ArrayList<String> priorityListText = new ArrayList<>();
			ArrayList<Integer> priorityList = new ArrayList<>(filter.priorities);
				FilterPriority priority;
				for (int i = 0; i < priorityList.size(); i++) {
					priority = new FilterPriority();
					priority.priority=priorityList.get(i);
					int index = filterItemList.indexOf(priority);
					if (index != -1) {
						priorityListText.add(filterItemList.get(index).label);
					}
				}
				prioritiesList = priorityListText.toString();

			}
			selectedPriorityView.setText(AppUtils.stripQuotes(prioritiesList));
			showView(priorityView);
		} else {
			this.priorityView.setText("0");
			ViewUtils.setStringResource(selectedPriorityView, R.string.ALL);
			this.priorityView.setVisibility(View.GONE);
		}

		// Execution List
		int calFilterOrgLevelsNumber = filter.calFilterOrgLevels.size();
		builder.setLength(0);
		if (calFilterOrgLevelsNumber > 0) {

			// Units belong to one execution level. When the first selected level differs from the
			// one stored under "49", the unit choice and the stored unit data under "48" are
			// dropped, and "49" is set to the new level.
			String orgId = FilterEntityFragment.firstKey(filter.calFilterOrgLevels);
			String orgIdOld = GlobalData.getInstance().getString("49");
			if (!orgId.equals(orgIdOld)) {
				filter.calFilterUnits.clear();
				GlobalData.getInstance().remove("48");
				GlobalData.getInstance().setString("49", orgId);
			}
			selectedExecutionView.setText(AppUtils.stripQuotes(filter.calFilterOrgLevels.values().toString()));
		} else {
			// Without a level, no unit can stay selected either.
			GlobalData.getInstance().remove("49");
			filter.calFilterUnits.clear();
			ViewUtils.setStringResource(selectedExecutionView, R.string.PLEASE_SELECT);
		}

		// Execution Unit List
		int calFilterOrgUnitsNumber = filter.calFilterUnits.size();
		builder.setLength(0);
		if (calFilterOrgUnitsNumber > 0) {
			selectedExecutionUnitView.setText(AppUtils.stripQuotes(filter.calFilterUnits.values().toString()));
		} else {
			ViewUtils.setStringResource(selectedExecutionUnitView, R.string.PLEASE_SELECT);
		}

	}

	/**
	 * Copies a chosen saved filter into the shared filter and finishes the activity. The
	 * background step may make a blocking network call, which is why it runs off the main thread
	 * on the thread pool executor. filterResponse must not be null, because onPostExecute reads it
	 * without a check.
	 */
	@SuppressLint("StaticFieldLeak")
	@Override
	public void onItemSelected(final SavedFilter filterResponse) {
		new AsyncTask<SavedFilter, Void, SavedFilter>() {
			@Override
			protected SavedFilter doInBackground(SavedFilter... savedFilters) {

				SavedFilter filter = savedFilters[0];

				if(filter != null){


					// Starts from a cleared filter, so fields that the saved filter leaves empty
					// keep their cleared values.
					clearFilter();

					if("SYSTEM".equalsIgnoreCase(filter.getOwner())){
						FilterActivity.this.filter.filterSource = filter.getOwner();
					}

					if (!AppUtils.isEmptyOrNull(filter.getKeyword())) {
						FilterActivity.this.filter.filterId = filter.getKeyword();
					}
					if (!AppUtils.isEmptyOrNull(filter.getType())) {
						FilterActivity.this.filter.feedFilterName = filter.getType();
					}

					if (!AppUtils.isEmptyOrNull(filter.getStatus())) {
						FilterActivity.this.filter.statuses.addAll(Arrays.asList(filter.getStatus().split(","))); // status
					}

					if (!AppUtils.isEmptyOrNull(filter.getMeasureType())) {
						FilterActivity.this.filter.messageTypes.addAll(Arrays.asList(filter.getMeasureType().split(",")));
					}

					if (!AppUtils.isEmptyOrNull(filter.getExpiration())) {
						FilterActivity.this.filter.feedTypeIds.addAll(Arrays.asList(filter.getExpiration().split(",")));
					}

					// order by and sort order need to go together

					if (!AppUtils.isEmptyOrNull(filter.getSortOrder()) && !AppUtils.isEmptyOrNull(filter.getSortBy())) {
						// Sort settings are copied only when the saved filter has both lists. The
						// row count is the shortest of the saved sortBy, the saved sortOrder, and
						// the sortBy in the cleared filter's query params, whose entries become
						// the labels. Without a sortBy param, sorting is switched off.
						List<String> sortOrder = Arrays.asList(filter.getSortOrder().split(",")); // sorting order A =  ASC and D= DESC
						List<String> sortBy = Arrays.asList(filter.getSortBy().split(","));  // sorting by
						HashMap<String, String> params = FilterActivity.this.filter.toQueryParams();
						if (params.containsKey("sortBy")) {
							String sortingBy[] = params.get("sortBy").split(",");
							List<SortColumn> sortColumnItems = new ArrayList<SortColumn>(0);

							for (int j = 0; j < sortBy.size() && j < sortOrder.size() && j < sortingBy.length; j++) {
								SortColumn sortColumnItem = new SortColumn();
								try {
									sortColumnItem.setLabel(sortingBy[j]);
                                        } catch (
										Exception e) {
									sortColumnItem.setLabel(sortBy.get(j));
									AppLogger.logException(logTag,e);
								}
								sortColumnItem.setKey(sortBy.get(j));
								sortColumnItem.setSortOrder(sortOrder.get(j));
								sortColumnItems.add(sortColumnItem);
							}
							FilterActivity.this.filter.sortColumns.addAll(sortColumnItems);
							FilterActivity.this.filter.sortEnabled = true;
						}else{
							FilterActivity.this.filter.sortEnabled = false;
						}

					}else{
						FilterActivity.this.filter.sortEnabled = false;
					}

					if (!AppUtils.isEmptyOrNull(filter.getFilterText())) {
						FilterActivity.this.filter.feedTitle = filter.getFilterText();
					}

					if (!AppUtils.isEmptyOrNull(filter.getEventTags())) {
						FilterActivity.this.filter.tags = filter.getEventTags();
					}

					if (!AppUtils.isEmptyOrNull(filter.getPriority())) {
						List<String> priorities = Arrays.asList(filter.getPriority().split(","));

						for (String item : priorities) {
							// Priorities that do not parse as integers are logged and skipped; the
							// rest are still added.
							int entityRow = Integer.MIN_VALUE;
							try {
								entityRow = Integer.parseInt(item);
								FilterActivity.this.filter.priorities.add(entityRow);
							} catch (Exception e) {
								AppLogger.logException(logTag,e);
							}

						}
					}

					// The saved level is matched without regard to case against the groups stored
					// under "47". Writing the match to "49" before updateFilterSummary runs keeps
					// that method from clearing the unit chosen below.
					if (!AppUtils.isEmptyOrNull(filter.getEventLevel())) {
						GroupResponse groupsData = (GroupResponse) GlobalData.getInstance().get("47", new TypeToken<GroupResponse>() {}.getType());
						if(groupsData != null && !AppUtils.isEmptyList(groupsData.getData())){
							for (GroupResponse.GroupItem groupItem:groupsData.getData()) {
								if(groupItem.getGrpLevel().equalsIgnoreCase(filter.getEventLevel())){
									GlobalData.getInstance().setString("49", groupItem.getGrpLevel());
									FilterActivity.this.filter.calFilterOrgLevels.clear();
									FilterActivity.this.filter.calFilterOrgLevels.put(groupItem.getGrpLevel(), groupItem.getGroupName());
									break;
								}
							}

						}
					}

					// The unit is found by fetching the stores for the saved level synchronously.
					// The parsed list is cached under "48", and the first store whose unitSkey
					// matches the saved subject text without regard to case becomes the only
					// selected unit. A failed call is logged and treated as an empty response.
					if (!AppUtils.isEmptyOrNull(filter.getSubjectText())) {
						String responseString = "";
						try {
							CalenderService calendarService = ApiClient.createService(
									FilterActivity.this,CalenderService.class,
									AppUtils.getServerUrl(FilterActivity.this));
							responseString = calendarService.getUnitDetails(AppUtils.getDomainId(FilterActivity.this),
									AppUtils.getLoginAuthToken(), filter.getEventLevel(),AppUtils.getLangCode());
						} catch (Exception e) {
							AppLogger.logException(logTag,e);
							responseString = "";
						}
						if (!AppUtils.isEmptyOrNull(responseString)) {
							Gson gson = new Gson();
							StoreListResponse response = gson.fromJson(responseString, StoreListResponse.class);
							if (response != null) {
								GlobalData.getInstance().put("48", response);
								for (StoreListResponse.StoreEntry entry: response.getStores()) {
									if(entry.getUnitSkey().equalsIgnoreCase(filter.getSubjectText())){
										FilterActivity.this.filter.calFilterUnits.clear();
										FilterActivity.this.filter.calFilterUnits.put(entry.getUnitSkey(), entry.getStoreName());
										break;
									}
								}
							}
						}
					}

				}

				return filter;
			}

			@Override
			protected void onPostExecute(SavedFilter savedFilter) {
				super.onPostExecute(savedFilter);

				// Runs on the main thread, so the views can be refreshed here from the filter that
				// the background step filled.
				dismissProgressDialog();

				if (!AppUtils.isEmptyOrNull(savedFilter.getFilterText())) {
					searchEdit.setText(savedFilter.getFilterText());
				}

				updateFilterSummary();// update filter summary after coming out of fragment
				setUpSortList();
				// The saved filter's own enabled flag decides filtersEnabled, and
				// validateAndFinish then returns RESULT_OK unless the search text is rejected.
				FilterActivity.this.filter.filtersEnabled = savedFilter.isEnabled();
				validateAndFinish();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filterResponse);


		// The dialog is shown after the task is queued; onPostExecute always posts later on the
		// main thread, so the dismiss comes after this show.
		showProgressDialog("");

	}

	/**
	 * performClick runs the done listener at once, which calls removeEntityFragment and
	 * re-inflates the toolbar. The doneButton read below is therefore the new button. When
	 * applyFilter is set, validation and finishing run 100 ms later.
	 */
	public void applySelection(boolean applyFilter) {
		// click on done button
		doneButton.performClick();

		if (applyFilter) {
			doneButton.postDelayed(new Runnable() {

				@Override
				public void run() {

					validateAndFinish();

				}
			}, 100);
		}
	}

	private void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	// ========================================================
	// Save Filter related tasks
	// ========================================================

	/**
	 * Shows the saved filter dialog.
	 */
	public void showSaveFilterDialog() {
		AppUtils.showInputDialog(this, getString(R.string.SAVING_FILTER_TITLE), getString(R.string.ENTER_FILTER_NAME),new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input dialog passes the entered name in the clicked view's tag. Only a
				// non-null String tag triggers a save, and the keyboard is hidden 200 ms later.
				if(v.getTag()!=null){
					doneButton.postDelayed(new Runnable() {

						@Override
						public void run() {
							hideKeyboard();
						}
					}, 200);
					Object filterName = v.getTag();

					if(filterName instanceof String){
						FilterActivity.this.saveFilter((String)filterName);
					}
				}
			}
		});
	}

	private void saveFilter(final String filterName) {
		String query = buildFilterQuery();
		// An empty query means nothing is selected, so an error dialog is shown and no request is
		// sent. For the calendar the query always ends with a SOURCE segment, so this check never
		// stops a calendar save.
		if (AppUtils.isEmptyOrNull(query)) {
			AppUtils.showConfirmDialog(FilterActivity.this, getString(R.string.ERROR), getString(R.string.FILTER_SELECT_OPTIONS), getString(R.string.OK), null, null, null, false);
			return;
		}

		this.showProgressDialog(getString(R.string.LOADING_TITLE));
		RSPAuthenticationService authService = ApiClient.createService(FilterActivity.this,RSPAuthenticationService.class, AppUtils.getServerUrl(this));
		authService.saveFilter(AppUtils.getAuthToken(this),filterName, query,AppUtils.getOrgLevel(), forCalendar ? "CALENDAR" : "FEED", AppUtils.getUserId(), AppUtils.getDomainId(this),AppUtils.getUserId(), AppUtils.getUnitId(), AppUtils.getDeptId(), new Callback<String>() {

			@Override
			public void success(String result, Response response) {
				handleSaveResult(result, response);
			}

			@Override
			public void failure(RetrofitError error) {
				// A failed request only closes the progress dialog and logs the error; the user
				// sees no message.
				dismissProgressDialog();

				AppLogger.logException(logTag,error);
			}

			public void handleSaveResult(String result, Response response) {
				dismissProgressDialog();

				if (!AppUtils.isEmptyOrNull(result)) {
					// A result containing Constants.SUCCESS_MARKER counts as saved. Otherwise, a
					// result containing "ER" shows the text after its last "|"; for example,
					// "ER|Name taken" shows "Name taken". Any other non-empty result shows
					// nothing.
					if (result.contains(Constants.SUCCESS_MARKER)) {
						AppUtils.showToastMessage(FilterActivity.this, getString(R.string.FILTER_SAVED_SUCCESS_MSG));
					} else if(result.contains("ER")){
						String errorMessage = result.substring(result.lastIndexOf("|") + 1);
						AppUtils.showToastMessage(FilterActivity.this, errorMessage);
					}

				} else {
					AppUtils.showToastMessage(FilterActivity.this, getString(R.string.ART_ERROR));
				}
			}
		});
	}

	@NonNull
	private String buildFilterQuery() {
		String filterText;
		// Builds "KEY:value;" segments in a fixed order: FT, EVENT_TAGS, ST, PR, MT, ET, SB, SO,
		// EL, SU, and SOURCE last with no trailing semicolon.
		StringBuilder queryBuilder = new StringBuilder(0);
		if (!AppUtils.isEmptyOrNull(filter.feedTitle)) {
			queryBuilder.append("FT:").append(filter.feedTitle).append(";");
		}

		if (!AppUtils.isEmptyOrNull(filter.tags)) {
			queryBuilder.append("EVENT_TAGS:").append(filter.tags).append(";");
		}

		Set<String> statusList;
		Set<Integer> priorityList;
		Set<String> measureList;
		Set<String> projectList;

		if (!AppUtils.isEmptySet(filter.statuses)) {
			statusList = filter.statuses;
			// A Set's string form has spaces after its commas, for example "[A, B]". Removing them
			// gives "[A,B]" before AppUtils.stripQuotes is applied.
			filterText = statusList.toString().replaceAll(" ", "");
			queryBuilder.append("ST:").append(AppUtils.stripQuotes(filterText)).append(";");
		}

		if (!AppUtils.isEmptySet(filter.priorities)) {
			priorityList = filter.priorities;
			filterText = priorityList.toString().replaceAll(" ", "");
			queryBuilder.append("PR:").append(AppUtils.stripQuotes(filterText)).append(";");
		}

		if (!AppUtils.isEmptySet(filter.messageTypes)) {
			measureList = filter.messageTypes;
			filterText = measureList.toString().replaceAll(" ", "");
			queryBuilder.append("MT:").append(AppUtils.stripQuotes(filterText)).append(";");
		}

		if (!AppUtils.isEmptySet(filter.feedTypeIds)) {
			projectList = filter.feedTypeIds;
			filterText = projectList.toString().replaceAll(" ", "");
			queryBuilder.append("ET:").append(AppUtils.stripQuotes(filterText)).append(";");
		}

		// Sort columns are saved only when sorting is switched on. SB and SO are parallel comma
		// lists with their trailing commas removed.
		if (!AppUtils.isEmptyList(filter.sortColumns) && filter.sortEnabled) {
			List<SortColumn> sortColumnItems = filter.sortColumns;
			StringBuilder sortByBuilder = new StringBuilder(0);
			StringBuilder sortOrder = new StringBuilder(0);

			for (SortColumn item : sortColumnItems) {
				sortByBuilder.append(item.getKey()).append(",");
				sortOrder.append(item.getSortOrder()).append(",");
			}

			queryBuilder.append("SB:").append(sortByBuilder.substring(0, sortByBuilder.length() > 1 ? sortByBuilder.length() - 1 : 0)).append(";");
			queryBuilder.append("SO:").append(sortOrder.substring(0, sortOrder.length() > 1 ? sortOrder.length() - 1 : 0)).append(";");
		}
		if(filter.calFilterOrgLevels.size() > 0){
			// Only the first key of each map is saved, so at most one execution level and one unit
			// go into the query.
			queryBuilder.append("EL:").append(FilterEntityFragment.firstKey(filter.calFilterOrgLevels)).append(";");

		}
		if(filter.calFilterUnits.size() > 0){
			queryBuilder.append("SU:").append(FilterEntityFragment.firstKey(filter.calFilterUnits)).append(";");

		}
		if (forCalendar) {
			queryBuilder.append("SOURCE:").append(showMyProjectTypes?ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS):"CALENDAR");
		}
		return queryBuilder.toString();
	}

	public void clearFilter() {
		// The calendar reloads its saved base filter, passing true unless the view is limited to
		// the user's own project types; the feed just resets.
		if(forCalendar){
			filter.loadSavedFilter(!showMyProjectTypes);
		} else {
			filter.reset();
		}
	}

	private void showTags(String tags) {
		if(!TextUtils.isEmpty(tags)) {
			String[] tagArray = tags.split(",");
			if (tags.length() > 0) {
				// The tag rows are rebuilt from scratch. Each delete icon gets its position as a
				// tag for the onClick handler.
				tagFlexLayout.removeAllViews();
				tagFlexLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < tagArray.length; i++) {
					View view = LayoutInflater.from(this).inflate(R.layout.smart_search_tag, tagFlexLayout, false);
					TextView tv = view.findViewById(R.id.tagText);
					tv.setText(tagArray[i]);
					ImageView imageView = view.findViewById(R.id.ivDeleteTag);
					int index = tagFlexLayout.getChildCount();
					imageView.setTag(index);
					imageView.setOnClickListener(this);
					tagFlexLayout.addView(view, index);
				}
			} else {
				tagFlexLayout.setVisibility(View.GONE);
			}
		} else {
			tagFlexLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSourceSelected(Source src) {
		// Switching source clears the filter and stores the new source under "43". The activity
		// then finishes with a "SourceChange" extra, whose value is empty, so the caller can tell
		// this apart from a normal apply.
		clearFilter();
		GlobalData.getInstance().put("43",src);
		Intent intent=new Intent();
		intent.putExtra("SourceChange","");
		setResult(RESULT_OK,intent);
		finish();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed tag selection replaces filter.tags. A null "TAGS" extra clears them,
		// and showTags then hides the tag area.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_TAGS) {
				String tags = data.getStringExtra("TAGS");
				filter.tags = tags;
				showTags(tags);
			}
		}
	}
}
