package com.valmeza.android.storemanager.roster.phone;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterReleaseTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.reflexisinc.reflexissm41.R;

import java.util.Map;

/**
 * Release tab of the phone roster screens. It shows and edits the releases of the associate
 * picked on the phone roster (SELECTED_PERSON_ID) with the release tab's own form; the header
 * buttons of the phone screens reach that form through clearForm, enterEditMode, save and
 * exitEditMode.
 */
public class RSMRosterReleaseFragment extends RSMRosterReleaseTabFragment {
    private static final String logTag = "$" + RSMRosterReleaseFragment.class.getSimpleName() + "$";

    /**
     * Used when the host screen does not handle the side add and edit buttons itself.
     */
    private static final RSMRosterAssociateActivityInterface NO_SIDE_BUTTONS = new RSMRosterAssociateActivityInterface() {
        @Override
        public void enableSideAddBtn(boolean enable) {
        }

        @Override
        public void enableSideEditBtn(boolean enable) {
        }

        @Override
        public void toggleEditBtn(boolean edit) {
        }

        @Override
        public void refreshAssociateSpinnerImage() {
        }
    };

    public static RSMRosterReleaseFragment newInstance(String label) {
        RSMRosterReleaseFragment fragment = new RSMRosterReleaseFragment();
        Bundle args = new Bundle();
        args.putInt("personId", TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));
        args.putString("title", label);
        fragment.setArguments(args);
        fragment.setLabel(label);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setInterface(context instanceof RSMRosterAssociateActivityInterface
                ? (RSMRosterAssociateActivityInterface) context : NO_SIDE_BUTTONS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The release form looks the associate up in the roster's associate map; the phone
            // screens keep that map in TempDataStore.
            Map<Integer, RSMSchActiveUsersData> associates = TempDataStore.getInstance().getObject(
                    new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            if (associates != null) {
                RSMRosterAssociateActivity.associatesById.putAll(associates);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Opens an empty form for a new release.
     */
    public void clearForm() {
        sideBtnClick("add");
    }

    /**
     * Opens the shown release for editing.
     */
    public void enterEditMode() {
        sideBtnClick("edit");
    }

    /**
     * Adds the new release, or applies the changes to the one being edited.
     */
    public void save() {
        clickIfShown(R.id.add_btn);
        clickIfShown(R.id.apply_btn);
    }

    /**
     * Drops the changes and shows the selected release again.
     */
    public void exitEditMode() {
        clickIfShown(R.id.cancel_btn);
    }

    private void clickIfShown(int buttonId) {
        try {
            View button = getView() != null ? getView().findViewById(buttonId) : null;
            if (button != null && button.getVisibility() == View.VISIBLE) {
                button.performClick();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
