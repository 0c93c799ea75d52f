/*
 * Shows and edits the scheduling part of a local task: which weekdays it runs on, and whether
 * associates are auto-assigned or picked from a list. All state is read from and written to the
 * static RSMAddLocalTaskDetailsTabFragment.displayData, which this tab shares with the details
 * tab. The day, assign and person handlers dereference it without a null check. onStart draws that
 * state according to taskMode, and edit mode also shows the delete button and goes through
 * restoreEditState. Day toggles, the assign radios and the person popup update displayData
 * immediately, while clear, next and delete are passed to the listener supplied in newInstance.
 */
package com.valmeza.android.storemanager.preplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.SelectableItem;
import com.valmeza.android.storemanager.commons.SelectionPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class RSMLocalTaskScheduleTabFragment extends PrintOptions {
    /**
     * Tag passed to AppLogger: the simple class name wrapped in dollar signs.
     */
    private static final String logTag = "$" + RSMLocalTaskScheduleTabFragment.class.getSimpleName() + "$";

    /**
     * Receives the clear, next and delete actions. In this code it is set only through
     * newInstance, so a fragment constructed any other way holds null here.
     */
    private RSMAddLocalTaskDetailsTabFragment.TaskDetailsListener listener;

    @Bind(R.id.sat_tv)
    TextView sat_tv;

    @Bind(R.id.mon_tv)
    TextView mon_tv;

    @Bind(R.id.sun_tv)
    TextView sun_tv;

    @Bind(R.id.tue_tv)
    TextView tue_tv;

    @Bind(R.id.wed_tv)
    TextView wed_tv;

    @Bind(R.id.thru_tv)
    TextView thru_tv;

    @Bind(R.id.fri_tv)
    TextView fri_tv;

    @Bind(R.id.auto_assign_rb)
    RadioButton auto_assign_rb;

    @Bind(R.id.assign_to_rb)
    RadioButton assign_to_rb;

    @Bind(R.id.assign_to_selection_ll)
    LinearLayout assign_to_selection_ll;

    @Bind(R.id.associate_selected_count_et)
    EditText associate_selected_count_et;

    @Bind(R.id.btn_delete)
    Button btn_delete;

    /**
     * Read from TempDataStore under LOGIN_CONTEXT_DATA in onCreateView. It stays null if that
     * lookup throws.
     */
    private String loginContextData;
    private RSMApplication app;
    View rootView;

    /**
     * Compared against ADD_LOCAL_TASK and EDIT_LOCAL_TASK to choose the behaviour of onStart and
     * onClearClick. onStart switches on it, so it must be non-null before the fragment starts.
     */
    private String taskMode;

    /**
     * Source of people for both the associate text and the popup list. Each user is matched by
     * person id against displayData's selected ids, so this list must be non-null whenever either
     * path runs.
     */
    List<RSMSchActiveUsersData> activeUsers;

    /**
     * Item list handed to SelectionPopup. openPersonList clears and refills it on each open,
     * because populatePersonList only appends.
     */
    List<SelectableItem> personList = new ArrayList<>();


/**
 * Sets the label, mode and listener as plain fields on the new instance rather than in the
 * fragment's arguments Bundle.
 */
public static RSMLocalTaskScheduleTabFragment newInstance(String label, String TaskMode, RSMAddLocalTaskDetailsTabFragment.TaskDetailsListener listener) {
        RSMLocalTaskScheduleTabFragment fragment = new RSMLocalTaskScheduleTabFragment();
        fragment.setLabel(label);
        fragment.taskMode = TaskMode;
        fragment.listener = listener;

        return fragment;
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound on the inflated layout, while the view returned is the one from
        // wrapInZoomLayout.
        View view = inflater.inflate(R.layout.rsm_add_upcoming_local_task_schedule_tab_layout, container, false);
        rootView = wrapInZoomLayout(view);

        ButterKnife.bind(this, view);
        // A failure in the cast or the store lookup is only logged, and the view is still
        // returned; app or loginContextData then stays null.
        try {
            app = (RSMApplication) context.getApplicationContext();
            // The anonymous TypeToken subclass keeps String as its type argument, so getType()
            // yields String for the store lookup.
            TypeToken<String> typeToken = new TypeToken<String>() {
            };
            loginContextData = (String) TempDataStore.getInstance().getObject(typeToken.getType(), "LOGIN_CONTEXT_DATA");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A String switch throws NullPointerException on a null taskMode. Any value other than the
        // two cases leaves the views as inflated.
        switch (taskMode) {
            case "ADD_LOCAL_TASK":
                btn_delete.setVisibility(View.GONE);

                // Checking auto_assign_rb fires onAssignSelectionChange, which unchecks
                // assign_to_rb and writes autoAssign true back. Unchecking it in the else branch
                // fires the handler with isChecked false, which does nothing, so assign_to_rb
                // keeps its current state in add mode.
                if (RSMAddLocalTaskDetailsTabFragment.displayData != null) {
                    if (RSMAddLocalTaskDetailsTabFragment.displayData.isAutoAssign()) {
                        assign_to_selection_ll.setVisibility(View.GONE);
                        auto_assign_rb.setChecked(true);
                    } else {
                        assign_to_selection_ll.setVisibility(View.VISIBLE);
                        auto_assign_rb.setChecked(false);
                    }
                }
                break;
            case "EDIT_LOCAL_TASK":
                btn_delete.setVisibility(View.VISIBLE);
                restoreEditState();
                break;
        }
    }

    /**
     * Redraws edit-mode state from displayData: first the assign radios and associate text, then a
     * highlight for each stored day. It only paints selected days and never resets the others, so
     * unselected colors come from wherever they were last set.
     */
    private void restoreEditState(){
        if (RSMAddLocalTaskDetailsTabFragment.displayData != null) {
            if (RSMAddLocalTaskDetailsTabFragment.displayData != null) {
                if (RSMAddLocalTaskDetailsTabFragment.displayData.isAutoAssign()) {
                    assign_to_selection_ll.setVisibility(View.GONE);
                    auto_assign_rb.setChecked(true);
                } else {
                    assign_to_selection_ll.setVisibility(View.VISIBLE);
                    auto_assign_rb.setChecked(false);
                    // Checking assign_to_rb fires onAssignSelectionChange, which writes autoAssign
                    // false again and shows the layout. updateAssociateText then fills the field
                    // from the stored ids, so activeUsers must already be set.
                    assign_to_rb.setChecked(true);
                    updateAssociateText();
                }
            }

            if (!UrlSettings.isEmptyCollection(RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays())) {
                // Day indices run from 0 (Sunday) to 6 (Saturday)
                for (int selectedDay : RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays()) {
                    // Example: stored days [1, 6] paint Monday and Saturday with the selected
                    // background and white text. A value outside 0 to 6 matches no case and is
                    // skipped.
                    switch (selectedDay) {
                        case 0:
                            sun_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
                            sun_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
                            break;
                        case 1:
                            mon_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
                            mon_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
                            break;
                        case 2:
                            tue_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
                            tue_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
                            break;
                        case 3:
                            wed_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
                            wed_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
                            break;
                        case 4:
                            thru_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
                            thru_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
                            break;
                        case 5:
                            fri_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
                            fri_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
                            break;
                        case 6:
                            sat_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
                            sat_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
                            break;
                    }
                }
            }
        }

    }
    /**
     * Lists the display names of active users whose person id is among displayData's selected ids,
     * in activeUsers order rather than selection order, each followed by " ,". Two matches A and B
     * give "A ,B ,", and no matches give an empty field.
     */
    private void updateAssociateText(){
        StringBuilder sb = new StringBuilder();
        for (RSMSchActiveUsersData item : activeUsers) {
            if (RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedPersonIds().contains(item.getPersonId())) {
                sb.append(item.getDisplayName());
                sb.append(" ,");
            }
        }
        associate_selected_count_et.setText(sb.toString());
    }
    /**
     * Acts only on the button that became checked and unchecks the other, so the pair behaves as
     * one group. That uncheck re-enters this method with isChecked false and stops at the first
     * test. Example: tapping auto_assign_rb unchecks assign_to_rb, hides the person layout and
     * stores autoAssign true.
     */
    @OnCheckedChanged({R.id.auto_assign_rb, R.id.assign_to_rb})
    void onAssignSelectionChange(RadioButton rb) {
        if (rb.isChecked()) {
            switch (rb.getId()) {
                case R.id.auto_assign_rb:
                    assign_to_rb.setChecked(false);
                    assign_to_selection_ll.setVisibility(View.GONE);
                    RSMAddLocalTaskDetailsTabFragment.displayData.setAutoAssign(true);
                    break;
                case R.id.assign_to_rb:
                    auto_assign_rb.setChecked(false);
                    RSMAddLocalTaskDetailsTabFragment.displayData.setAutoAssign(false);
                    assign_to_selection_ll.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Returns all seven day views to the unselected look, a white background with dark grey text.
     * The stored day list is not touched.
     */
    private void resetDayColors() {
        sun_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        sun_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));

        mon_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        mon_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));

        tue_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        tue_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));

        wed_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        wed_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));

        thru_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        thru_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));

        fri_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        fri_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));

        sat_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
        sat_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
    }

    @OnClick(R.id.associate_selected_count_et)
    void openPersonList() {
        // Works only while assign_to_rb is checked. The list is rebuilt on each open and stays
        // empty unless both the department and staff group ids are non-blank, in which case the
        // popup has nothing to pick.
        if (assign_to_rb.isChecked()) {
            personList.clear();
            if (!UrlSettings.isBlankString(RSMAddLocalTaskDetailsTabFragment.displayData.getDeptId())
                    && !UrlSettings.isBlankString(RSMAddLocalTaskDetailsTabFragment.displayData.getStaffGroupId())) {
                populatePersonList();
            }
            // The associate field is the anchor view, and displayData's required associate count
            // is passed as the last argument.
            new SelectionPopup(this.getActivity(), associate_selected_count_et, personList,
                    0, new SelectionPopup.SelectionListener() {
                @Override
                public void onSelectionChanged(List<SelectableItem> selectedItemList) {
                    // Replaces the stored ids with the popup's current selection rather than
                    // merging the two. Keys are parsed back to ints, which works because
                    // populatePersonList writes them with String.valueOf. The field text uses the
                    // same " ," format as updateAssociateText.
                    RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedPersonIds().clear();
                    List<Integer> selectedPersonIds = new ArrayList<Integer>();
                    StringBuilder sb = new StringBuilder();
                    for (SelectableItem item : selectedItemList) {
                        selectedPersonIds.add(Integer.parseInt(item.getKey()));
                        sb.append(item.getName());
                        sb.append(" ,");
                    }
                    associate_selected_count_et.setText(sb.toString());
                    RSMAddLocalTaskDetailsTabFragment.displayData.setSelectedPersonIds(selectedPersonIds);
                }
            }, true, RSMAddLocalTaskDetailsTabFragment.displayData.getNoOfAssociateRequired());
        }
    }

    /**
     * Appends one item per active user whose primary staff group and home department both equal
     * displayData's, pre-selected when the person id is already stored. equals is called on the
     * user's values, so a user with a null group or department throws here.
     */
    private void populatePersonList() {
        for (RSMSchActiveUsersData item : activeUsers) {
            if (item.getPrimaryStaffGroupId().equals(RSMAddLocalTaskDetailsTabFragment.displayData.getStaffGroupId())
                    && item.getHomeDeptId().equals(RSMAddLocalTaskDetailsTabFragment.displayData.getDeptId())) {
                SelectableItem sItem = new SelectableItem();
                sItem.setKey(String.valueOf(item.getPersonId()));
                sItem.setName(item.getDisplayName());
                if (RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedPersonIds().contains(item.getPersonId())) {
                    sItem.setSelected(true);
                } else {
                    sItem.setSelected(false);
                }
                personList.add(sItem);
            }
        }
    }

    /**
     * Toggles Sunday (0): a stored day is unpainted and removed, and a missing day is painted and
     * appended. The other six day handlers repeat this with their own index from 1 to 6.
     */
    @OnClick(R.id.sun_tv)
    void onSundayClick() {
        if (RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().contains(0)) {
            sun_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            sun_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
            // Removal goes by position from indexOf, because passing the int day straight to
            // remove would choose the List.remove(int) overload and delete by index. With days [3,
            // 0], remove(0) would drop 3 instead of Sunday.
            int index = RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().indexOf(0);
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().remove(index);
        } else {
            sun_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            sun_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            // New days are appended, so the stored order is click order; Friday then Sunday gives
            // [5, 0].
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().add(0);
        }
    }

    @OnClick(R.id.mon_tv)
    void onMondayClick() {
        if (RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().contains(1)) {
            mon_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            mon_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
            int index = RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().indexOf(1);
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().remove(index);
        } else {
            mon_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            mon_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().add(1);
        }
    }

    @OnClick(R.id.tue_tv)
    void onTuesdayClick() {
        if (RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().contains(2)) {
            tue_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            tue_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
            int index = RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().indexOf(2);
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().remove(index);
        } else {
            tue_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            tue_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().add(2);
        }
    }

    @OnClick(R.id.wed_tv)
    void onWednesdayClick() {
        if (RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().contains(3)) {
            wed_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            wed_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
            int index = RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().indexOf(3);
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().remove(index);
        } else {
            wed_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            wed_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().add(3);
        }
    }

    /**
     * Thursday is index 4, matching case 4 in restoreEditState, even though the handler name is
     * spelled differently from the day.
     */
    @OnClick(R.id.thru_tv)
    void onThrusdayClick() {
        if (RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().contains(4)) {
            thru_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            thru_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
            int index = RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().indexOf(4);
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().remove(index);
        } else {
            thru_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            thru_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().add(4);
        }
    }

    @OnClick(R.id.fri_tv)
    void onFridayClick() {
        if (RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().contains(5)) {
            fri_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            fri_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
            int index = RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().indexOf(5);
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().remove(index);
        } else {
            fri_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            fri_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().add(5);
        }
    }

    @OnClick(R.id.sat_tv)
    void onSaturdayClick() {
        if (RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().contains(6)) {
            sat_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            sat_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_dark_grey));
            int index = RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().indexOf(6);
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().remove(index);
        } else {
            sat_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_avail_selected));
            sat_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().add(6);
        }
    }

    /**
     * Add mode resets everything locally. Checking auto_assign_rb goes through
     * onAssignSelectionChange to hide the person layout and store autoAssign true, then days and
     * persons are cleared. Any other mode asks the listener to clear and then redraws from
     * displayData, so the result depends on what the listener leaves there.
     */
    @OnClick(R.id.btn_clear)
    void onClearClick() {
        if (taskMode.equals("ADD_LOCAL_TASK")) {
            auto_assign_rb.setChecked(true);
            resetDayColors();
            RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().clear();
            clearSelection();
        }else{
            listener.onClearTask();
            restoreEditState();
        }
    }

    /**
     * Forwards directly to the listener without reading or checking displayData.
     */
    @OnClick(R.id.btn_next)
    void onNextClick(){
        listener.onNextRequested();
    }

    /**
     * Empties the stored person ids in place and blanks the associate field. The radio buttons and
     * the selection layout are left as they are.
     */
    protected void clearSelection() {
        RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedPersonIds().clear();
        associate_selected_count_et.setText("");
    }

    /**
     * Deletion is handled entirely by the listener. onStart makes this button visible only in
     * EDIT_LOCAL_TASK mode.
     */
    @OnClick(R.id.btn_delete)
    void onDeleteButtonClick(){
        listener.onDeleteTask();
    }

}
