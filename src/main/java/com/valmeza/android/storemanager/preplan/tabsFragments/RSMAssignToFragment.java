/*
 * A tab of the meeting/training editor where the user picks the associates an assignment goes to
 * and, for meetings, enters who the meeting is with plus an optional contact email and phone.
 * newInstance packs the model, the mode flags and the list of active users into arguments,
 * onCreateView reads them back and populateFields fills the views for add or edit mode. Choices
 * from the selection popup are kept in personIds, and validateInput checks them before the next or
 * back tab is opened. saveToModel and setAssignmentModel write the screen's values into the shared
 * model, and the delete button reports the model's id to the host's ImpactChangeListener.
 */
package com.valmeza.android.storemanager.preplan.tabsFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.SelectableItem;
import com.valmeza.android.storemanager.commons.SelectionPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.preplan.RSMMeetingTrainingTabActivity;
import com.valmeza.android.storemanager.preplan.listener.ImpactChangeListener;
import com.valmeza.android.storemanager.preplan.model.RSMPreAssignmentDataDetailsModel;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment for choosing the associates a meeting or training is assigned to
 *
 */

public class RSMAssignToFragment extends PrintOptions {

    private static final String LOG_TAG = "$" + RSMAssignToFragment.class.getSimpleName() + "$";

    @Bind(R.id.et_assignTo)
    EditText et_assignTo;
    @Bind(R.id.et_meetingWith)
    EditText et_meetingWith;
    @Bind(R.id.et_email)
    EditText et_email;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.toBeHideLL)
    LinearLayout toBeHideLL;
    @Bind(R.id.btn_delete)
    Button btn_delete;

    /**
     * Both flags are set only from the arguments in onCreateView; meetingMode controls whether the
     * contact block is shown, validated and saved.
     */
    boolean meetingMode = false, addMode = false;

    /**
     * Items offered in the selection popup, one per active user, keyed by the person id as a
     * string.
     */
    List<SelectableItem> selectableUsers = new ArrayList<>();
    /**
     * Ids currently chosen; validateInput and saveToModel read this list, so it must reflect the
     * popup's latest selection.
     */
    List<Integer> personIds = new ArrayList<>();
    int personCount = 0;
    public RSMPreAssignmentDataDetailsModel assignmentModel;
    List<RSMSchActiveUsersData> activeUsers = new ArrayList<>();

    ImpactChangeListener callbacks;

    View rootView;
    private View contentView;
    private RSMApplication app;

    /**
     * Arguments are stored in the Bundle so they survive fragment recreation. The list is cast to
     * Serializable, so passing a list type that is not serializable throws ClassCastException
     * here.
     */
    public static RSMAssignToFragment newInstance(String title, RSMPreAssignmentDataDetailsModel data, boolean isMeetingMode, boolean isAdd, List<RSMSchActiveUsersData> assocateslist) {
        RSMAssignToFragment fragment = new RSMAssignToFragment();
        fragment.setFragmentTitle(title);
        Bundle arg = new Bundle();
        arg.putString("title", title);
        arg.putBoolean("isMeeting", isMeetingMode);
        arg.putBoolean("isAdd", isAdd);
        arg.putSerializable("postModel", data);
        arg.putSerializable("assocateslist", (Serializable) assocateslist);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Replaces the model and at once copies the current screen values into it, so a model handed
     * over by the host picks up edits made on this tab.
     */
    public void setAssignmentModel(RSMPreAssignmentDataDetailsModel data) {
        try {
            assignmentModel = data;
            saveToModel();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // callbacks stays null when the host does not implement ImpactChangeListener; the delete
        // handler calls it directly.
        if (context instanceof ImpactChangeListener) {
            callbacks = (ImpactChangeListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        try {
            contentView = aInflater.inflate(R.layout.rsm_assign_to_fragment, aContainer, false);
            rootView = wrapInZoomLayout(contentView);
            // Views are bound on the inflated layout, not on the zoom wrapper that is returned,
            // and binding must come before populateFields, which uses these fields.
            ButterKnife.bind(this, contentView);
            app = (RSMApplication) getActivity().getApplicationContext();

            Bundle bundle = getArguments();
            if (bundle != null) {
                assignmentModel = (RSMPreAssignmentDataDetailsModel) bundle.getSerializable("postModel");
                meetingMode = bundle.getBoolean("isMeeting");
                addMode = bundle.getBoolean("isAdd");
                activeUsers = (List<RSMSchActiveUsersData>) bundle.getSerializable("assocateslist");
            }

            populateFields();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

        return rootView;
    }

    /**
     * Three cases: add mode shows an unselected user list and hides delete; edit mode (not add,
     * model present) fills every field from the model; with no model and not in add mode the views
     * are left unchanged.
     */
    private void populateFields() {
        try {
            if (addMode || assignmentModel == null) {

                if (addMode) {
                    if (meetingMode) {
                        toBeHideLL.setVisibility(View.VISIBLE);
                    } else {
                        toBeHideLL.setVisibility(View.GONE);
                    }

                    selectableUsers.clear();
                    for (RSMSchActiveUsersData user : activeUsers) {
                        SelectableItem selectableItem = new SelectableItem();
                        selectableItem.setKey(String.valueOf(user.getPersonId()));
                        selectableItem.setName(user.getDisplayName());
                        selectableUsers.add(selectableItem);
                    }

                    btn_delete.setVisibility(View.GONE);
                }
            } else {
                //Edit Mode
                if (meetingMode) {
                    toBeHideLL.setVisibility(View.VISIBLE);
                    et_meetingWith.setText(assignmentModel.getMeetingWith());
                    if (!UrlSettings.isBlankString(assignmentModel.getContactEmail())) {
                        et_email.setText(assignmentModel.getContactEmail());
                    }
                    if (!UrlSettings.isBlankString(assignmentModel.getContactPhone())) {
                        et_phone.setText(assignmentModel.getContactPhone());
                    }
                } else {
                    toBeHideLL.setVisibility(View.GONE);
                }

                personIds = assignmentModel.getPersonIds();
                personCount = personIds.size();
                // Shows the count of assigned ids followed by a localized label.
                et_assignTo.setText(personIds.size() + " " + getString(R.string.R_1000000000785));
                selectableUsers.clear();
                for (RSMSchActiveUsersData user : activeUsers) {
                    SelectableItem selectableItem = new SelectableItem();
                    selectableItem.setKey(String.valueOf(user.getPersonId()));
                    selectableItem.setName(user.getDisplayName());
                    // Marks a user as selected when its id is in the model, e.g. ids [3, 7] with
                    // active users 3, 5, 7 give items 3 and 7 selected and 5 unselected.
                    for (Integer i : personIds) {
                        if (user.getPersonId() == i) {
                            selectableItem.setSelected(true);
                        }
                    }
                    selectableUsers.add(selectableItem);
                }
                btn_delete.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows a dialog: at least one person
     * chosen, then, in meeting mode only, a non-blank meeting-with value, a well-formed email if
     * one is given, and a phone length if one is given.
     */
    public boolean validateInput() {
        try {
            if (UrlSettings.isEmptyCollection(personIds)) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000204));
                return false;
            }
            if (meetingMode) {
                if (UrlSettings.isBlankString(String.valueOf(et_meetingWith.getText()))) {
                    showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001037));
                    return false;
                }
                String email = et_email.getText().toString().trim();
                final String s = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
                if (!UrlSettings.isBlankString(et_email.getText().toString())) {
                    if (!email.matches(s)) {
                        showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000742));
                        return false;
                    }
                }
                if (!UrlSettings.isBlankString(et_phone.getText().toString())) {
                    // The raw text length must be 6 to 13 characters inclusive, so "12345" is
                    // rejected and "1234567890" accepted.
                    if (et_phone.getText().toString().length() < 6 || et_phone.getText().toString().length() > 13) {
                        showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001038));
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return true;
    }

    public void saveToModel() {
        try {
            if (assignmentModel != null) {
                // The unit id is always overwritten from the stored home unit, while the other
                // fields below are written only when non-empty, so clearing a field on screen
                // leaves the model's earlier value in place.
                assignmentModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
                if (!UrlSettings.isEmptyCollection(personIds)) {
                    assignmentModel.setPersonIds(personIds);
                }
                if (meetingMode) {
                    if (!UrlSettings.isBlankString(et_meetingWith.getText().toString())) {
                        assignmentModel.setMeetingWith(et_meetingWith.getText().toString());
                    }
                    if (!UrlSettings.isBlankString(et_email.getText().toString())) {
                        assignmentModel.setContactEmail(et_email.getText().toString());
                    }
                    if (!UrlSettings.isBlankString(et_phone.getText().toString())) {
                        assignmentModel.setContactPhone(et_phone.getText().toString());
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }


    @OnClick(R.id.et_assignTo)
    void OnCLickAssign(final View view) {
        try {
            // The popup is opened over the assign field with the current item list, so items
            // selected earlier show as selected again.
            new SelectionPopup(getActivity(), et_assignTo, selectableUsers, 0, new SelectionPopup.SelectionListener() {
                @Override
                public void onSelectionChanged(final List<SelectableItem> itemList) {
                    // personIds is rebuilt from scratch on each change, skipping duplicate keys;
                    // keys parse as integers because populateFields built them from person ids.
                    personIds.clear();
                    for (SelectableItem item : itemList) {
                        if (!personIds.contains(Integer.valueOf(item.getKey()))) {
                            personIds.add(Integer.valueOf(item.getKey()));
                        }
                    }
                    et_assignTo.setText(itemList.size() + " " + getString(R.string.R_1000000000785));
                }
            }, false, 0);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.btn_next)
    void onNextButtonClick() {
        // The host must be RSMMeetingTrainingTabActivity; a valid screen moves to tab index 2, and
        // nothing happens when validation fails.
        if (validateInput()) {
            ((RSMMeetingTrainingTabActivity) getActivity()).onTabSelected(((RSMMeetingTrainingTabActivity) getActivity()).mTcTabLayout.getTabAt(2));
        }
    }

    @OnClick(R.id.btn_back)
    void onBackButtonClick() {
        // Going back to tab index 0 also requires valid input.
        if (validateInput()) {
            ((RSMMeetingTrainingTabActivity) getActivity()).onTabSelected(((RSMMeetingTrainingTabActivity) getActivity()).mTcTabLayout.getTabAt(0));
        }
    }

    @OnClick(R.id.btn_delete)
    void onDeleteButtonClick() {
        // Passes the pre-assignment id of the current model to the host listener, which decides
        // how to handle the removal.
        callbacks.notifyImpactChanged(assignmentModel.getPreAsgnId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The host activity is finished whenever state is saved, so the editor is closed rather
        // than restored later.
        getActivity().finish();
    }
}
