/*
 * Shows a read-only profile for one associate: contact, job title, staff group and alternate
 * contact. onCreateView loads the staff-group map and login context from TempDataStore, reads the
 * user data and template from the arguments, and then calls populateFields to fill and lock each
 * EditText. An error anywhere along that path is logged, and the view is still returned.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsTabActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.reflexisinc.reflexissm41.R;

import java.util.Map;

import org.json.JSONObject;

public class RSMAssociateTemplateProfileFragment extends PrintOptions {
    private View inflatedView;
    private static final String logTag = "$" + RSMRequestDetailsTabActivity.class.getSimpleName() + "$";
    private String loginContextJson;
    private RSMApplication app;

    @Bind(R.id.etContact)
    EditText etContact;

    @Bind(R.id.etJobTitle)
    EditText etJobTitle;

    @Bind(R.id.etStaffGroup)
    EditText etStaffGroup;

    @Bind(R.id.etAlternateContact)
    EditText etAlternateContact;

    View rootView;
    JSONObject loginContext;
    RSMSchActiveUsersData activeUserData;
    AssociateTemplate templateData;
    /**
     * Maps a primary staff group id to the text shown for it; read from TempDataStore under
     * STAFF_GROUP_MAP.
     */
    Map<String, String> staffGroupMap;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        try {
            inflatedView = inflater.inflate(R.layout.associate_template_profile_fragment, container, false);
            this.rootView = wrapContentView(inflatedView);
            ButterKnife.bind(this, inflatedView);
            Bundle args = getArguments();
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "STAFF_GROUP_MAP");
            this.app = (RSMApplication) getActivity().getApplicationContext();
            loginContextJson = (String) TempDataStore.getInstance().getObject(new TypeToken<String>(){}.getType(), "LOGIN_CONTEXT_DATA");
            // If the login context is missing or is not valid JSON, the exception skips both
            // argument reading and populateFields, so all four fields stay blank.
            loginContext = new JSONObject(loginContextJson);
            if (args != null) {
                activeUserData = (RSMSchActiveUsersData) args.getSerializable("ActiveUserData");
                templateData = (AssociateTemplate) args.getSerializable("TemplateData");
            }
            // Runs only after the arguments are read. Without arguments activeUserData is null,
            // the first getter throws, and the catch below logs it.
            populateFields();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return rootView;
    }

    /**
     * Each field has its cursor and both focus flags turned off, so it shows text but cannot take
     * focus or be edited. The same three calls are repeated for every field before its text is
     * set.
     */
    public void populateFields() throws Exception {
        etContact.setCursorVisible(false);
        etContact.setFocusableInTouchMode(false);
        etContact.setFocusable(false);
        etContact.setText(activeUserData.getEmailId());

        etJobTitle.setCursorVisible(false);
        etJobTitle.setFocusableInTouchMode(false);
        etJobTitle.setFocusable(false);
        etJobTitle.setText(activeUserData.getJobTitle());

        etStaffGroup.setCursorVisible(false);
        etStaffGroup.setFocusableInTouchMode(false);
        etStaffGroup.setFocusable(false);
        // The staff group field shows the mapped text, not the raw id. If the id has no entry,
        // setText receives null, which TextView displays as empty text.
        etStaffGroup.setText(staffGroupMap.get(activeUserData.getPrimaryStaffGroupId()));

        etAlternateContact.setCursorVisible(false);
        etAlternateContact.setFocusableInTouchMode(false);
        etAlternateContact.setFocusable(false);
        etAlternateContact.setText(activeUserData.getAltEmailId());
    }


}
