/*
 * Runs a settings screen where anyone can pick a language, scan a code, clear data or report a
 * problem, and where, after a hidden tap sequence turns on a stored flag, the server URL, DAS URL,
 * proxy fields and domain key list can be edited. onCreateView binds the views and calls initUI,
 * which recomputes every row's visibility from that flag and from values read through UrlUtils and
 * AppLevelPreferencesManager. Each confirmed edit in showInputDialog saves its value, sets the
 * static changed flag when the value differs, and finishes through initAfterEdit, which resets
 * language and two Chrome tab URLs and reruns initUI. The domain list is kept as one comma-joined
 * string: DomainAdapter splits it into rows and writes it back after an add or after a delayed
 * swipe removal that can be undone. Log reporting collects the app-private text log plus the paths
 * from AccountUtils and sends them by email, shares them, or copies them into the public Downloads
 * folder.
 */
package com.valmeza.android.account.managers.accountsetting.fragments;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.valmeza.android.account.AccountResources;
import com.valmeza.android.account.managers.accountsetting.activities.UtilsSettingActivity;
import com.valmeza.android.account.managers.accountsetting.adapter.ReportProblemAdapter;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.models.usersession.RFLXSession;
import com.valmeza.android.account.managers.models.usersession.RSPSession;
import com.valmeza.android.account.managers.qrcodeproject.activities.QRCodeScannerActivity;
import com.valmeza.android.account.managers.qrcodeproject.models.EmailAddress;
import com.valmeza.android.account.managers.qrcodeproject.models.LangCodeModel;
import com.valmeza.android.account.managers.qrcodeproject.workers.PingUrlTask;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.urls.Urls;
import com.valmeza.android.account.managers.utils.AccountUtils;
import com.valmeza.android.account.managers.validators.AccountValidator;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements three listeners: View.OnClickListener sends taps on the editable fields to
 * showInputDialog, the ReportProblemAdapter callback handles rows of the report bottom sheet, and
 * the SharedPreferences callback has an empty body.
 */
public class RFLXSettingFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, ReportProblemAdapter.OnProblemCLickListener {

    public static final String TAG = "RFLXSettingFragment";

    /**
     * Set in onAttach and used by nearly every method below, so none of them may run before the
     * fragment is attached.
     */
    private Context context;

    /**
     * Label views whose text onCreateView sets from string resources at runtime.
     */
    TextView domainkey;
    TextView serverurl;
    TextView dasurl;
    TextView registrationcode;

    /**
     * Number of ACTION_DOWN events on the version label since the current two-second window began;
     * the posted runnable sets it back to zero when the window ends.
     */
    private int touchSequenceCount = 0;
    /**
     * Handler and runnable that close the tap window; both are assigned in
     * setupTouchSequenceDetection right after the touch listener is installed, and the listener
     * only reads them when a tap arrives.
     */
    private Handler handlerTouchSequenceDetection;
    private Runnable runnableTouchSequenceDetection;

    /**
     * Row containers whose visibility initUI rewrites on every call, so a value set elsewhere
     * lasts only until the next initUI.
     */
    LinearLayout scanOptionLayout;
    LinearLayout scanOptionInnerLayout;
    LinearLayout versionLayout;

    LinearLayout urlLayout;
    LinearLayout domainLayout;
    LinearLayout emailLogLayout;
    LinearLayout emailLogInnerLayout;

    LinearLayout clearDataLayout;
    LinearLayout clearDataInnerLayout;

    LinearLayout proxyUrlLayout;

    /**
     * Registration row and its field, shown only when AccountValidator returns a non-empty
     * registration code.
     */
    LinearLayout mRegistrationLayout;
    EditText mRegistrationCodeEdit;

    LinearLayout mDasUrlLayout;
    EditText mDasUrlEdit;

    /**
     * Starts as the boolean stored under P10010 and is flipped by the tap sequence; it gates field
     * editing in onClick, swipe-to-delete and most row visibilities.
     */
    private boolean isDeveloperMode = false;

    private RecyclerView domainRV;
    private View addDomain;
    /**
     * Bitmap of the localized delete label, drawn behind a swiped row; the swipe callback builds
     * it lazily once and later callbacks reuse it.
     */
    private Bitmap delete;

    /**
     * Static, so every instance shares it and it outlives this fragment; this class only ever sets
     * it to true, when a confirmed edit differs from the value that was stored before.
     */
    public static boolean changed = false;

    EditText mServerUrlEdit;
    EditText mProxyUrlEdit;
    EditText mProxyPortEdit;
    LinearLayout mLanguageLayout;
    LinearLayout languageSelector;
    TextView selectedLanguage;
    /**
     * Kept in a field so the selection listener can dismiss the very dialog it was attached to;
     * each tap on the language selector replaces it with a new instance.
     */
    private RFLXLangSelectionDialogFragment rflxLangSelectionDialogFragment;

    /**
     * Takes no arguments; everything the screen shows is read from stored values when the view is
     * created.
     */
    public static RFLXSettingFragment newInstance() {
        return new RFLXSettingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host context for use by the methods below, which call this field rather than
        // getContext().
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(AccountResources.Layout.fragment_rflx_setting, container, false);

        mRegistrationLayout = (LinearLayout) view.findViewById(AccountResources.Id.registrationLayout);
        mRegistrationCodeEdit = (EditText) view.findViewById(AccountResources.Id.edit_registrationcode);

        mDasUrlLayout = (LinearLayout) view.findViewById(AccountResources.Id.dasUrlLayout);
        mServerUrlEdit = (EditText) view.findViewById(AccountResources.Id.edit_serverurl);

        mDasUrlEdit = (EditText) view.findViewById(AccountResources.Id.edit_dasurl);
        urlLayout = (LinearLayout) view.findViewById(AccountResources.Id.urlLayout);
        domainLayout = (LinearLayout) view.findViewById(AccountResources.Id.domainLayout);
        addDomain = view.findViewById(AccountResources.Id.add_domain);
        domainRV = (RecyclerView) view.findViewById(AccountResources.Id.domainList);

        proxyUrlLayout = (LinearLayout) view.findViewById(AccountResources.Id.proxyUrlLayout);

        // The proxy fields are looked up and filled only when proxies are enabled; otherwise
        // mProxyUrlEdit and mProxyPortEdit stay null and the proxy branches of showInputDialog are
        // not reached, since only taps on those fields pass their ids.
        if (new UrlUtils(context).getProxyEnabled()) {
            proxyUrlLayout.setVisibility(View.VISIBLE);
            mProxyUrlEdit = (EditText) view.findViewById(AccountResources.Id.edit_proxy_url);
            mProxyUrlEdit.setText(new UrlUtils(context).getProxyUrl());
            mProxyUrlEdit.setOnClickListener(this);
            mProxyPortEdit = (EditText) view.findViewById(AccountResources.Id.edit_proxy_port);
            mProxyPortEdit.setText(new UrlUtils(context).getProxyPort());
            mProxyPortEdit.setOnClickListener(this);
        }

        mLanguageLayout = (LinearLayout) view.findViewById(AccountResources.Id.languageLayout);
        languageSelector = (LinearLayout) view.findViewById(AccountResources.Id.languageSelector);
        selectedLanguage = (TextView) view.findViewById(AccountResources.Id.selectedLanguage);

        // Each tap opens a fresh selection dialog; choosing an entry stores it, updates the label
        // and closes the dialog.
        languageSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rflxLangSelectionDialogFragment = RFLXLangSelectionDialogFragment.newInstance();
                rflxLangSelectionDialogFragment.setListener(new RFLXLangSelectionDialogFragment.onLanguageSelectListener() {
                    @Override
                    public void onLanguageSelected(LangCodeModel langCodeModel) {
                        // The chosen model is stored as Gson JSON; initUI reads the selection back
                        // through getSelectedLangCodeModel to fill the label.
                        new UrlUtils(context).setSelectedLanguage(new Gson().toJson(langCodeModel));
                        selectedLanguage.setText(langCodeModel.getDescription());
                        rflxLangSelectionDialogFragment.dismiss();
                    }
                });
                rflxLangSelectionDialogFragment.show(getFragmentManager(), "TAG");
            }
        });

        serverurl = (TextView) view.findViewById(AccountResources.Id.serverurl);
        dasurl = (TextView) view.findViewById(AccountResources.Id.dasurl);
        registrationcode = (TextView) view.findViewById(AccountResources.Id.registrationcode);
        domainkey = (TextView) view.findViewById(AccountResources.Id.domainkey);
        domainkey.setText(context.getString(AccountResources.StringResources.DOMAIN_KEY));
        registrationcode.setText(context.getString(AccountResources.StringResources.REGISTRATION_CODE));
        dasurl.setText(context.getString(AccountResources.StringResources.DAS_URL));
        serverurl.setText(context.getString(AccountResources.StringResources.SERVER_URL));


        // The flag is read once per view creation; the tap sequence writes the toggled value back
        // under the same key, so the choice carries over to the next time the screen is built.
        isDeveloperMode = AppLevelPreferencesManager.Companion.getInstance().getBoolean("P10010");

        scanOptionLayout = (LinearLayout) view.findViewById(AccountResources.Id.scanOptionLayout);
        scanOptionInnerLayout = (LinearLayout) view.findViewById(AccountResources.Id.scanOptionInnerLayout);

        versionLayout = (LinearLayout) view.findViewById(AccountResources.Id.versionsLayout);

        clearDataLayout = (LinearLayout) view.findViewById(AccountResources.Id.clearDataLayout);
        clearDataInnerLayout = (LinearLayout) view.findViewById(AccountResources.Id.clearDataInnerLayout);

        // Must run after every view above is bound, because initUI dereferences the layouts,
        // addDomain, mServerUrlEdit, mDasUrlEdit and scanOptionInnerLayout.
        initUI();

        mServerUrlEdit.setText(getUrl());
        mServerUrlEdit.setOnClickListener(this);
        domainRV.setLayoutManager(new LinearLayoutManager(context));
        // Builds the adapter, which reads the stored domain list at construction; in developer
        // mode the swipe helper and gap decoration are attached here as well.
        setUpRecyclerView();
        addDomain.setOnClickListener(this);
        TextView applicationVersionTextView = (TextView) view.findViewById(AccountResources.Id.build_version_text);
        // Version text prefers the value under P100022 and falls back to P10006 when that is
        // empty; for example, with P100022 empty and P10006 holding 2.3, both version labels show
        // 2.3.
        String version = AppLevelPreferencesManager.Companion.getInstance().getString("P100022");
        if (!TextUtils.isEmpty(version)) {
            // to do nothing
        } else {
            version = AppLevelPreferencesManager.Companion.getInstance().getString("P10006");
        }
        // The tap listener is attached only when a version string exists, so with no version the
        // developer toggle cannot be reached from this screen.
        if (applicationVersionTextView != null && !TextUtils.isEmpty(version)) {
            applicationVersionTextView.setText(version);
            setupTouchSequenceDetection(applicationVersionTextView);
            ((TextView) view.findViewById(AccountResources.Id.appversion)).setText(version);
        }
        // The email-log row is wired only while attached to an activity; its visibility follows
        // isShowEmailLog and a tap opens the report bottom sheet, with any exception logged
        // instead of thrown.
        if (getActivity() != null) {
            emailLogLayout = (LinearLayout) view.findViewById(AccountResources.Id.emailLogLayout);
            emailLogInnerLayout = (LinearLayout) view.findViewById(AccountResources.Id.emailLogInnerLayout);
            if (emailLogLayout!=null) {
                emailLogLayout.setVisibility(new UrlUtils(context).isShowEmailLog() ? View.VISIBLE : View.GONE);
                emailLogInnerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            populateBottomSheet();
                        } catch (Exception e) {
                            LibLogger.INSTANCE.e(RFLXSettingFragment.class.getSimpleName(), e.getMessage());
                        }
                    }
                });
            }
        }

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onStart() {
        // Tints the three message labels with the session tint color each time the fragment
        // starts; any failure, such as getView() returning null or a missing view, is swallowed.
        super.onStart();
        // set text color
        try {
            ((TextView) getView().findViewById(AccountResources.Id.tv_scan_msg)).setTextColor(RSPSession.getInstance().getTintColor(context));
            ((TextView) getView().findViewById(AccountResources.Id.tv_report_msg)).setTextColor(RSPSession.getInstance().getTintColor(context));
            ((TextView) getView().findViewById(AccountResources.Id.tv_clear_data)).setTextColor(RSPSession.getInstance().getTintColor(context));
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Shows one single-line text dialog whose title, prefilled text and input limits depend on the
     * id of the tapped view. The buttons are wired in onShow rather than through the builder, so
     * Confirm does not close the dialog by itself; each branch decides when to close it through
     * initAfterEdit. An id that matches no branch gives an untitled empty field whose Confirm does
     * nothing.
     */
    public void showInputDialog(final int id) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, AccountResources.StyleResources.account_AppTheme_AppCompatAlertDialogStyle);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(context);
        input.setSingleLine();
        if (id == AccountResources.Id.edit_serverurl) {
            setDialogTitle(builder, context.getString(AccountResources.StringResources.EDIT_APPLICATION_URL));
            input.setText(getUrl());
            input.setHint(context.getString(AccountResources.StringResources.ENTER_APPLICATION_URL));
        } else if (id == AccountResources.Id.add_domain) {
            setDialogTitle(builder, context.getString(AccountResources.StringResources.ADD_DOMAIN));
            input.setHint(context.getString(AccountResources.StringResources.ENTER_DOMAIN));
        } else if (id == AccountResources.Id.edit_proxy_url) {
            setDialogTitle(builder, context.getString(AccountResources.StringResources.PREF_PROXY_URL_LABEL));
            input.setText(mProxyUrlEdit.getText());
        } else if (id == AccountResources.Id.edit_proxy_port) {
            setDialogTitle(builder, context.getString(AccountResources.StringResources.PREF_PROXY_PORT_LABEL));
            // Port entry accepts digits only and at most five characters, so values such as 8080
            // or 65535 fit and a sixth digit is refused.
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
            input.setText(mProxyPortEdit.getText());
        } else if (id == AccountResources.Id.edit_dasurl) {
            setDialogTitle(builder, context.getString(AccountResources.StringResources.EDIT_DAS_URL));
            input.setText(mDasUrlEdit.getText());
        }
        input.setHighlightColor(ContextCompat.getColor(context, AccountResources.ColorResources.account_dark_gray));
        // Places the cursor after any prefilled text; for add_domain the field is empty, so the
        // selection is at 0.
        input.setSelection(input.getText().length());
        input.setBackgroundResource(AccountResources.Drawable2.account_setting_edit_box);

        layout.addView(input);
        // The same margin dimension is converted and applied on all four sides of the dialog
        // content.
        layout.setPadding(new AccountUtils().dpToPx((int) getResources().getDimension(AccountResources.DimenResources.account_def_margin)),
                new AccountUtils().dpToPx((int) getResources().getDimension(AccountResources.DimenResources.account_def_margin)),
                new AccountUtils().dpToPx((int) getResources().getDimension(AccountResources.DimenResources.account_def_margin)),
                new AccountUtils().dpToPx((int) getResources().getDimension(AccountResources.DimenResources.account_def_margin)));
        builder.setView(layout);
        // Not cancelable, so back press and outside taps do not close it; only the two buttons and
        // the confirm paths do.
        builder.setCancelable(false);
        // Null listeners only create the buttons; the real click handlers are set in onShow, once
        // getButton can return them, and replace the default close-on-click behavior.
        builder.setPositiveButton(context.getString(AccountResources.StringResources.CONFIRM), null);
        builder.setNegativeButton(context.getString(AccountResources.StringResources.CANCEL), null);
        final AlertDialog alertDialog = builder.create();
        // A transparent window background, so only the edit box background and the style's own
        // drawing show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button btnCancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnCancel.setTextColor(ContextCompat.getColor(context, AccountResources.ColorResources.account_black));
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        dialog.cancel();
                        // Hides the soft keyboard after cancelling so it does not stay open over
                        // the settings screen.
                        new AccountUtils().hide(context);
                    }
                });

                Button btnOk = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnOk.setTextColor(ContextCompat.getColor(context, AccountResources.ColorResources.account_black));
                btnOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (id == AccountResources.Id.edit_serverurl) {
                            String url = input.getText().toString();
                            if (!TextUtils.isEmpty(url)) {
                                try {
                                    URL urlCheck = new URL(url);
                                    urlCheck.toURI();
                                    mServerUrlEdit.setText(url);
                                    // Compared before setUrl overwrites the stored value, so
                                    // changed reflects a real difference from the old URL.
                                    if (!new UrlUtils(context).getUrl(Urls.KERNEL).equals(url)) {
                                        changed = true;
                                    }
                                    setUrl(url);
                                } catch (Exception e) {
                                    LibLogger.INSTANCE.logException(TAG, e);
                                    Toast.makeText(context, context.getString(AccountResources.StringResources.VALID_URL), Toast.LENGTH_SHORT).show();
                                }
                            }
                            initAfterEdit(dialog);
                        } else if (id == AccountResources.Id.add_domain) {
                            // The typed text is stored as the selected domain key first; only then
                            // is the stored list checked for it, and a duplicate just shows a
                            // toast.
                            String domain = input.getText().toString();
                            new UrlUtils(context).setDomainKey(domain);
                            ArrayList<String> domainList = new ArrayList<>(0);
                            // Splits the stored comma string into a working list; an empty stored
                            // string splits into one empty element.
                            Collections.addAll(domainList, new UrlUtils(context).getDomainKeyList().split(","));
                            if(domainList.contains(domain)){
                                Toast.makeText(context, context.getString(AccountResources.StringResources.ART_DUPLIACTE_DOMAIN), Toast.LENGTH_SHORT).show();
                            } else {
                                domainList.add(domain);
                                // List.toString gives text such as [a, b, c];
                                // getCommaSeparatedString strips the brackets and replaceAll drops
                                // every space, giving a,b,c, so any space typed inside a domain is
                                // removed too.
                                String domains = getCommaSeparatedString(domainList.toString()).replaceAll(" ", "");
                                if (!new UrlUtils(context).getDomainKeyList().equals(domains)) {
                                    changed = true;
                                }
                                new UrlUtils(context).setDomainKeyList(domains);

                                // Reloads the adapter from the just-saved string so the new row
                                // appears.
                                if (domainRV.getAdapter() instanceof DomainAdapter) {
                                    ((DomainAdapter) domainRV.getAdapter()).updateList();
                                    domainRV.getAdapter().notifyDataSetChanged();
                                }
                            }                            
                            initAfterEdit(dialog);
                        } else if (id == AccountResources.Id.edit_dasurl) {
                            // Empty DAS input closes nothing, leaving the dialog open. Non-empty
                            // input is pinged first: a reachable URL is syntax-checked, saved
                            // under P100096 and the dialog closed; an unreachable one opens a
                            // second dialog asking whether to save it anyway.
                            String dasurl = input.getText().toString();
                            if (!TextUtils.isEmpty(dasurl)) {
                                PingUrlTask pingUrlTask = new PingUrlTask(context, dasurl, new PingUrlTask.OnPingUrlListener() {
                                    @Override
                                    public void onPingUrl(boolean isUrlExist) {
                                        if (isUrlExist) {
                                            try {
                                                URL urlCheck = new URL(dasurl);
                                                urlCheck.toURI();
                                                mDasUrlEdit.setText(dasurl);
                                                if (!dasurl.equals(AppLevelPreferencesManager.Companion.getInstance().getString("P100096"))) {
                                                    changed = true;
                                                }
                                                AppLevelPreferencesManager.Companion.getInstance().setValue("P100096", dasurl);
                                            } catch (Exception e) {
                                                LibLogger.INSTANCE.logException(TAG, e);
                                                Toast.makeText(context, context.getString(AccountResources.StringResources.VALID_URL), Toast.LENGTH_SHORT).show();
                                            }
                                            initAfterEdit(dialog);
                                        } else {
                                            showEditUrlConfirmationDialog(dasurl, dialog);
                                        }
                                    }
                                });

                                // The outcome is decided entirely in the callback above; nothing
                                // after this call runs in this branch.
                                pingUrlTask.run();
                            }
                        } else if (id == AccountResources.Id.edit_proxy_url) {
                            // The proxy URL is saved as typed, including empty text, with no URL
                            // parsing.
                            String proxyUrl = input.getText().toString();
                            try {
                                mProxyUrlEdit.setText(proxyUrl);
                                if (!new UrlUtils(context).getProxyUrl().equals(proxyUrl)) {
                                    changed = true;
                                }
                                new UrlUtils(context).setProxyUrl(proxyUrl);
                            } catch (Exception e) {
                                LibLogger.INSTANCE.logException(TAG, e);
                                Toast.makeText(context, getString(AccountResources.StringResources.VALID_URL), Toast.LENGTH_SHORT).show();
                            }
                            initAfterEdit(dialog);
                        } else if (id == AccountResources.Id.edit_proxy_port) {
                            // The port is saved as the typed digit string, and empty text is
                            // accepted.
                            String proxyPort = input.getText().toString();
                            mProxyPortEdit.setText(proxyPort);
                            if (!new UrlUtils(context).getProxyPort().equals(proxyPort)) {
                                changed = true;
                            }
                            new UrlUtils(context).setProxyPort(proxyPort);
                            initAfterEdit(dialog);
                        }
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Runs after every confirmed edit, accepted or rejected: closes the dialog, hides the
     * keyboard, empties the stored selected language and language list, resets the two Chrome tab
     * URLs, then reruns initUI so every row reflects the new stored values.
     */
    private void initAfterEdit(DialogInterface dialog) {
        dialog.cancel();
        new AccountUtils().hide(context);
        new UrlUtils(context).setSelectedLanguage("");
        new UrlUtils(context).setLanguageList("");
        new UrlUtils(context).resetUrl(Urls.CHROME_TAB_LOGIN_ENABLED);
        new UrlUtils(context).resetUrl(Urls.CHROME_TAB_AUTHTOKEN);
        initUI();
    }

    /**
     * Stacks a second dialog over the still-open input dialog. Cancel closes only this one, so the
     * user can edit the DAS URL again; Yes checks URL syntax only, stores it under P100096 without
     * touching changed, and then closes the input dialog through initAfterEdit.
     */
    private void showEditUrlConfirmationDialog(final String dasurl, final DialogInterface dialogInterface) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, AccountResources.StyleResources.account_AppTheme_AlertDialogStyle);
        builder.setMessage(getString(AccountResources.StringResources.SAVE_EDITED_DAS_URL_MESSAGE));
        builder.setPositiveButton(context.getString(AccountResources.StringResources.YES), null);
        builder.setNegativeButton(context.getString(AccountResources.StringResources.CANCEL), null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button btnCancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnCancel.setTextColor(ContextCompat.getColor(context, AccountResources.ColorResources.account_HEADER_COLOR));
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });

                Button btnOk = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnOk.setTextColor(ContextCompat.getColor(context, AccountResources.ColorResources.account_HEADER_COLOR));
                btnOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        try {
                            URL urlCheck = new URL(dasurl);
                            urlCheck.toURI();
                            mDasUrlEdit.setText(dasurl);
                            AppLevelPreferencesManager.Companion.getInstance().setValue("P100096", dasurl);
                        } catch (Exception e) {
                            LibLogger.INSTANCE.logException(TAG, e);
                            Toast.makeText(context, context.getString(AccountResources.StringResources.VALID_URL), Toast.LENGTH_SHORT).show();
                        }
                        initAfterEdit(dialogInterface);
                    }
                });
            }
        });
        alertDialog.show();

    }

    /**
     * Shared by the server URL, DAS URL, proxy and add-domain views; taps do nothing unless
     * developer mode is on, and the tapped view's id picks the dialog branch.
     */
    @Override
    public void onClick(View view) {
        if (isDeveloperMode) {
            showInputDialog(view.getId());
        }
    }

    /**
     * Finds activities that accept a text/plain ACTION_SEND, keeps those whose package name
     * contains one of four fixed fragments, and builds for each a targeted intent with subject,
     * device body, recipients and one attachment. The first targeted intent becomes the chooser's
     * main intent and the rest are offered as initial intents.
     */
    private void sendLogsViaEmail() {
        String EmailAddresses = new UrlUtils(this.context).getEmailLogAddress();
        // The stored email configuration is JSON; a null model makes every recipient field below
        // fall back to the AccountUtils list.
        final EmailAddress emailAddresseModel = new Gson().fromJson(EmailAddresses,EmailAddress.class);

        List<Intent> targetedShareIntents = new ArrayList<>();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()) {

            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;

                if (packageName.contains("android.email") || packageName.contains("android.gm") || packageName.contains("com.yahoo") || packageName.contains("com.microsoft")) {

                    Intent targeted = new Intent();
                    targeted.setComponent(new ComponentName(packageName, className));
                    targeted.setAction(Intent.ACTION_SEND);
                    targeted.setType("text/plain");
                    targeted.putExtra(Intent.EXTRA_SUBJECT, getSubject());
                    targeted.putExtra(Intent.EXTRA_TEXT, getExtraText());
                    // To, Cc and Bcc each fall back on their own: a missing or empty list in the
                    // model is replaced by the same comma-split AccountUtils list.
                    if(emailAddresseModel!=null && emailAddresseModel.getTo()!=null && emailAddresseModel.getTo().size() > 0){
                        String[] arr = new String[emailAddresseModel.getTo().size()];
                        arr = emailAddresseModel.getTo().toArray(arr);
                        targeted.putExtra(Intent.EXTRA_EMAIL, arr);
                    }else{
                        targeted.putExtra(Intent.EXTRA_EMAIL, new AccountUtils().getEmailAddressList(this.context).split(","));
                    }

                    if(emailAddresseModel!=null && emailAddresseModel.getCc()!=null && emailAddresseModel.getCc().size() > 0){
                        String[] arrCC = new String[emailAddresseModel.getCc().size()];
                        arrCC = emailAddresseModel.getCc().toArray(arrCC);
                        targeted.putExtra(Intent.EXTRA_CC, arrCC);
                    }else{
                        targeted.putExtra(Intent.EXTRA_CC, new AccountUtils().getEmailAddressList(this.context).split(","));
                    }
                    if(emailAddresseModel!=null && emailAddresseModel.getBcc()!=null && emailAddresseModel.getBcc().size() > 0){
                        String[] arrBCC = new String[emailAddresseModel.getBcc().size()];
                        arrBCC = emailAddresseModel.getBcc().toArray(arrBCC);
                        targeted.putExtra(Intent.EXTRA_BCC, arrBCC);
                    }else{
                        targeted.putExtra(Intent.EXTRA_BCC, new AccountUtils().getEmailAddressList(this.context).split(","));
                    }
                    // Attaches the app-private log named after the package with a .txt suffix when
                    // it exists; otherwise the first non-empty path from getLogFilePaths; if every
                    // path is empty, no attachment is added. Only one file is attached here,
                    // unlike the share option.
                    String path = getContext().getFilesDir().getAbsolutePath() + "/" + this.context.getPackageName() + ".txt";
                    File f = new File(path);
                    if (!f.exists()) {
                        List<String> emaiLogFilePaths = Arrays.asList(new AccountUtils().getLogFilePaths(this.context).split(","));
                        for (String logFile : emaiLogFilePaths) {
                            if (!TextUtils.isEmpty(logFile)) {
                                f = new File(logFile);
                                targeted.putExtra(Intent.EXTRA_STREAM, new AccountUtils().toExternalUri(this.context,f));
                                break;
                            }
                        }
                    } else {
                        targeted.putExtra(Intent.EXTRA_STREAM, new AccountUtils().toExternalUri(this.context,f));
                    }

                    targetedShareIntents.add(targeted);
                }
            }

            if (targetedShareIntents.isEmpty()) {
                Toast.makeText(context, context.getString(AccountResources.StringResources.APP_NOT_FOUND), Toast.LENGTH_SHORT).show();
            } else {
                // remove(0) takes the first intent out so it is not listed twice; with three
                // matching apps, one becomes the main intent and two go into
                // EXTRA_INITIAL_INTENTS.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), context.getString(AccountResources.StringResources.SEND_MAIL));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            }

        } else {
            Toast.makeText(context, context.getString(AccountResources.StringResources.APP_NOT_FOUND), Toast.LENGTH_SHORT).show();
        }


    }


    private void setUpRecyclerView() {
        domainRV.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reads the stored comma string in its constructor, so it must be created
        // after the domain list is saved.
        domainRV.setAdapter(new DomainAdapter());
        if (isDeveloperMode) {
            setUpItemTouchHelper();
            setUpAnimationDecoratorHelper();
        }
    }

    /**
     * Shows one row per stored domain key, with a tick on the currently selected key. A swipe
     * marks a row as pending: it is redrawn red with an undo button and a runnable is posted to
     * remove it after the timeout; undo cancels that runnable. Pending state is keyed by the item
     * string, so equal strings share one entry.
     */
    private class DomainAdapter extends RecyclerView.Adapter {

        /**
         * Delay in milliseconds between a swipe and the actual removal, giving three seconds to
         * undo.
         */
        private static final int PENDING_REMOVAL_TIMEOUT = 3000;
        /**
         * Only ever true in this class, so swipes always go through pendingRemoval and the undo
         * state.
         */
        boolean undoOn = true;
        HashMap<String, Runnable> pendingRunnables = new HashMap<>();
        /**
         * The no-argument Handler binds to the looper of the thread creating the adapter, here the
         * main thread during view setup, so removal runnables run on the UI thread.
         */
        private Handler handler = new Handler();
        List<String> items = new ArrayList<>(0);
        List<String> itemsPendingRemoval = new ArrayList<>();

        DomainAdapter() {
            updateList();
        }

        /**
         * Rebuilds the rows from the stored string and drops all pending marks, so every row is
         * drawn in its normal state afterwards.
         */
        void updateList() {
            items.clear();
            itemsPendingRemoval.clear();
            String domainKeyList = new UrlUtils(context).getDomainKeyList();
            Collections.addAll(items, domainKeyList.split(","));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new DomainViewHolder(viewGroup);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final DomainViewHolder holder = (DomainViewHolder) viewHolder;
            final String item = items.get(position);

            // Compares each row with the selected domain key on every bind, so a notify call is
            // all it takes to move the tick.
            if (item.equals(new UrlUtils(context).getDomainKey())) {
                holder.mTick.setVisibility(View.VISIBLE);
                ImageViewCompat.setImageTintList(holder.mTick, ColorStateList.valueOf(RSPSession.getInstance().getTintColor(context)));
            } else {
                holder.mTick.setVisibility(View.GONE);
            }

            // Pending rows hide the title and tick and show only the red background and the undo
            // button.
            if (itemsPendingRemoval.contains(item)) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, AccountResources.ColorResources.account_red));
                holder.titleTextView.setVisibility(View.INVISIBLE);
                holder.mTick.setVisibility(View.GONE);
                holder.undoButton.setVisibility(View.VISIBLE);
                holder.undoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Undo takes the runnable out of the map, cancels it if it was still
                        // waiting, unmarks the item and redraws it at its current index, which may
                        // have shifted.
                        Runnable pendingRemovalRunnable = pendingRunnables.get(item);
                        pendingRunnables.remove(item);
                        if (pendingRemovalRunnable != null)
                            handler.removeCallbacks(pendingRemovalRunnable);
                        itemsPendingRemoval.remove(item);
                        // this will rebind the row in "normal" state
                        notifyItemChanged(items.indexOf(item));
                    }
                });
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(AccountResources.ColorResources.account_white));
                holder.titleTextView.setVisibility(View.VISIBLE);
                holder.titleTextView.setText(item);
                holder.undoButton.setVisibility(View.GONE);
                // Clears the listener so a recycled holder does not keep an undo action for a
                // different item.
                holder.undoButton.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        boolean isUndoOn() {
            return undoOn;
        }

        /**
         * The last remaining row cannot be removed: it is redrawn and a toast is shown. Any other
         * row is marked pending and its removal posted; a second swipe on a pending row is ignored
         * here, and getSwipeDirs also blocks it.
         */
        void pendingRemoval(int position) {
            if (items.size() == 1 && position == 0) {
                // Rebinding pulls the swiped row back into view, since the swipe helper otherwise
                // leaves it translated off screen.
                domainRV.getAdapter().notifyItemChanged(position);
                Toast.makeText(context, context.getString(AccountResources.StringResources.ART_DOMAIN), Toast.LENGTH_SHORT).show();
            } else {
                final String item = items.get(position);
                if (!itemsPendingRemoval.contains(item)) {
                    itemsPendingRemoval.add(item);
                    // this will redraw row in "undo" state
                    notifyItemChanged(position);
                    // let's create, store and post a runnable to remove the item
                    Runnable pendingRemovalRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Removes by the item's current index because earlier removals may
                            // have shifted positions. If it was the selected key, the first
                            // remaining item becomes selected. For example, with items a, b, c and
                            // b selected, swiping b leaves a, c after three seconds, selects a and
                            // stores a,c.
                            remove(items.indexOf(item));
                            if (item.equals(new UrlUtils(context).getDomainKey())) {
                                // If the list has become empty, the removed item is put back and
                                // kept selected, so the stored list never ends up empty through
                                // this path.
                                if (items == null || items.isEmpty()) {
                                    items.add(item);
                                    new UrlUtils(context).setDomainKey(item);
                                } else {
                                    new UrlUtils(context).setDomainKey(items.get(0));
                                }
                                // Redraws the first row so the tick shows on the newly selected
                                // key.
                                notifyItemChanged(0);
                            }
                            // Same bracket-and-space stripping as when adding, turning [a, c] into
                            // a,c before saving.
                            String domains = getCommaSeparatedString(items.toString()).replaceAll(" ", "");
                            new UrlUtils(context).setDomainKeyList(domains);
                        }
                    };
                    handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
                    pendingRunnables.put(item, pendingRemovalRunnable);
                }
            }
        }

        /**
         * Clears any pending mark, then removes the row at the position and notifies the
         * animation.
         */
        public void remove(int position) {
            String item = items.get(position);
            itemsPendingRemoval.remove(item);
            if (items.contains(item)) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }

        /**
         * Used by getSwipeDirs to block swiping a row that is already waiting for removal.
         */
        boolean isPendingRemoval(int position) {
            String item = items.get(position);
            return itemsPendingRemoval.contains(item);
        }

        /**
         * The field initializers below run after super() returns, so itemView is already set when
         * they look up the row's child views.
         */
        private class DomainViewHolder extends RecyclerView.ViewHolder {

            TextView titleTextView = (TextView) itemView.findViewById(AccountResources.Id.title_text_view);
            Button undoButton = (Button) itemView.findViewById(AccountResources.Id.undo_button);
            public ImageView mTick = (ImageView) itemView.findViewById(AccountResources.Id.iv_tick);

            DomainViewHolder(ViewGroup viewGroup) {
                super(LayoutInflater.from(viewGroup.getContext()).inflate(AccountResources.Layout.account_setting_row_item, viewGroup, false));
                // Tapping a row works only in developer mode or when a DAS domain list exists. If
                // the tapped domain has a registration code in the domain map and is not already
                // selected, the host activity, which must be a UtilsSettingActivity, runs device
                // registration with that code; otherwise the domain simply becomes the selected
                // key. The whole list is then rebound to move the tick.
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        final boolean isDasExist = !TextUtils.isEmpty(new UrlUtils(context).getDomainKeyListFromDAS());
                        if (isDeveloperMode || isDasExist) {
                            String domain = items.get(getAdapterPosition());
                            String registrationcode = new UrlUtils(getContext()).getRegistrationCodeFromDomainMap(domain);
                            if (!TextUtils.isEmpty(registrationcode) && !domain.equals(new UrlUtils(context).getDomainKey())) {
                                ((UtilsSettingActivity) getActivity()).callDeviceRegisterTask(registrationcode);
                            } else {
                                new UrlUtils(context).setDomainKey(items.get(getAdapterPosition()));
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }


        }
    }

    /**
     * Attaches a left-swipe-only helper with no drag; its callback builds the red background and
     * delete label drawables the first time it draws.
     */
    private void setUpItemTouchHelper() {
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            Drawable background;
            Drawable xMark;
            int xMarkMargin;
            boolean initiated;

            private void init() {
                background = new ColorDrawable(ContextCompat.getColor(context, AccountResources.ColorResources.account_red));
                if (delete == null) {
                    // Label text size is 15 dp converted to pixels through dpToPx.
                    delete = textAsBitmap(context.getString(AccountResources.StringResources.DELETE), new AccountUtils().dpToPx(15),
                            ContextCompat.getColor(context, AccountResources.ColorResources.account_white));
                }
                xMark = new BitmapDrawable(getResources(), delete);
                // The label margin is 16 raw pixels, not converted from dp.
                xMarkMargin = 16;
                initiated = true;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Returning 0 disables swiping for a row already pending removal; other rows keep
                // the left swipe set in the constructor.
                int position = viewHolder.getAdapterPosition();
                DomainAdapter testAdapter = (DomainAdapter) recyclerView.getAdapter();
                if (testAdapter.isUndoOn() && testAdapter.isPendingRemoval(position)) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Drag is not supported, so moves are always refused.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // With undo always on, a swipe leads to pendingRemoval and the delayed removal
                // rather than an immediate remove.
                int position = viewHolder.getAdapterPosition();
                DomainAdapter testAdapter = (DomainAdapter) domainRV.getAdapter();
                if (testAdapter.isUndoOn()) {
                    testAdapter.pendingRemoval(position);
                } else {
                    testAdapter.remove(position);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                View itemView = viewHolder.itemView;
                int itemHeight = itemView.getBottom() - itemView.getTop();

                // A holder with no adapter position is being removed or rebound, so nothing is
                // drawn for it.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                if (!initiated) {
                    init();
                }

                // draw red background
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);

                // draw x mark
                int intrinsicWidth = xMark.getIntrinsicWidth();
                int intrinsicHeight = xMark.getIntrinsicHeight();
                // Right-aligns the label with the margin and centers it vertically; for example, a
                // 120 px row with a 40 px label puts its top 40 px below the row top.
                int xMarkLeft = itemView.getRight() - xMarkMargin - intrinsicWidth;
                int xMarkRight = itemView.getRight() - xMarkMargin;
                int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                int xMarkBottom = xMarkTop + intrinsicHeight;
                xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);
                xMark.draw(c);
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            }

            // Reads the current flag on every swipe, so turning developer mode off stops swipes
            // even on helpers already attached.
            @Override
            public boolean isItemViewSwipeEnabled() {
                return isDeveloperMode;
            }
        };
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(domainRV);
    }

    /**
     * While the item animator runs, paints a white rectangle over the gap left between rows
     * sliding down and rows sliding up after a removal.
     */
    private void setUpAnimationDecoratorHelper() {
        domainRV.addItemDecoration(new RecyclerView.ItemDecoration() {

            // we want to cache this and not allocate anything repeatedly in the onDraw method
            Drawable background;
            boolean initiated;

            private void init() {
                // The background is created once and reused on every draw.
                background = new ColorDrawable(Color.WHITE);
                initiated = true;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

                if (!initiated) {
                    init();
                }

                // only if animation is in progress
                if (parent.getItemAnimator().isRunning()) {

                    // some items might be animating down and some items might be animating up to close the gap left by the removed item
                    // this is not exclusive, both movement can be happening at the same time

                    // find first child with translationY > 0
                    // and last one with translationY < 0
                    // we're after a rect that is not covered in recycler-view views at this point in time
                    View lastViewComingDown = null;
                    View firstViewComingUp = null;

                    // this is fixed
                    int left = 0;
                    int right = parent.getWidth();

                    // this we need to find out
                    int top = 0;
                    int bottom = 0;

                    // find relevant translating views
                    int childCount = parent.getLayoutManager().getChildCount();
                    // A negative translationY means a view sits above its final place and is
                    // moving down; the last such view is kept, and the first view with a positive
                    // translationY, which is moving up.
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getLayoutManager().getChildAt(i);
                        if (child.getTranslationY() < 0) {
                            // view is coming down
                            lastViewComingDown = child;
                        } else if (child.getTranslationY() > 0) {
                            // view is coming up
                            if (firstViewComingUp == null) {
                                firstViewComingUp = child;
                            }
                        }
                    }

                    // For example, a view moving down with bottom 300 and translationY -100 gives
                    // top 200, and a view moving up with top 300 and translationY 100 gives bottom
                    // 400, so 200 to 400 is painted. With neither kind of view, top and bottom
                    // stay 0 and nothing visible is painted.
                    if (lastViewComingDown != null && firstViewComingUp != null) {
                        // views are coming down AND going up to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    } else if (lastViewComingDown != null) {
                        // views are going down to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = lastViewComingDown.getBottom();
                    } else if (firstViewComingUp != null) {
                        // views are coming up to fill the void
                        top = firstViewComingUp.getTop();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    }

                    background.setBounds(left, top, right, bottom);
                    background.draw(c);

                }
                super.onDraw(c, parent, state);
            }

        });
    }

    /**
     * Renders text into a bitmap that just fits it: width is the measured width rounded, height
     * runs from ascent to descent. With ascent -30 and descent 8, the baseline is 30 and the
     * height 38. Empty text gives width 0, for which Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * here we creating the dialog Title
     *
     * @param builder AlertDialog.Builder
     * @param title   for setting title
     */
    public void setDialogTitle(AlertDialog.Builder builder, String title) {
        // The span covers the whole title, so black is used regardless of the dialog theme's title
        // color.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, AccountResources.ColorResources.account_black));
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(title);
        ssBuilder.setSpan(foregroundColorSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(ssBuilder);
    }

    /**
     * Removes the first and last character, for List.toString output: [a, b] becomes a, b. Text of
     * two characters or fewer, such as [], is returned unchanged.
     */
    public String getCommaSeparatedString(String domains) {
        if (!TextUtils.isEmpty(domains) && domains.length() > 2) {
            return domains.substring(1, domains.length() - 1);
        }

        return domains;
    }

    private void setUrl(String url) {
        // Writes the kernel URL that getUrl reads back and that the server URL field shows.
        new UrlUtils(context).setUrl(Urls.KERNEL, url);
    }

    /**
     * Asks for confirmation before leaving the app for an email client; only the positive button
     * calls sendLogsViaEmail, and the dialog can be dismissed with back.
     */
    private void askForRedirect() {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        sendLogsViaEmail();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(AccountResources.StringResources.ASK_EMAIL_REDIRECT))
                .setPositiveButton(context.getString(AccountResources.StringResources.PROCEED), dialogClickListener)
                .setNegativeButton(context.getString(AccountResources.StringResources.CANCEL), dialogClickListener)
                .setCancelable(true)
                .show();


    }


    private String getUrl() {
        return new UrlUtils(context).getUrl(Urls.KERNEL);
    }

    /**
     * initialize the UI
     */
    private void initUI() {
        // Called from onCreateView, after every edit and on every developer toggle, so each
        // visibility below is rewritten each time; later statements override earlier ones for the
        // clear-data, URL and domain rows.
        int visibility = isDeveloperMode ? View.VISIBLE : View.GONE;
        //services and domain
        urlLayout.setVisibility(visibility);
        domainLayout.setVisibility(visibility);
        mDasUrlLayout.setVisibility(visibility);
        addDomain.setVisibility(visibility);
        ImageViewCompat.setImageTintList(((ImageView) addDomain), ColorStateList.valueOf(RSPSession.getInstance().getTintColor(context)));
        clearDataLayout.setVisibility(visibility);
        mServerUrlEdit.setBackgroundResource(android.R.color.transparent);
        // Clear data is always shown in developer mode; otherwise it follows isShowClearData.
        if (!isDeveloperMode) {
            if(new UrlUtils(context).isShowClearData()){
                clearDataLayout.setVisibility(View.VISIBLE);
            } else {
                clearDataLayout.setVisibility(View.GONE);
            }
        } else {
            clearDataLayout.setVisibility(View.VISIBLE);
        }
        if (isDeveloperMode) {
            setUpItemTouchHelper();
            setUpAnimationDecoratorHelper();
            // In developer mode the server URL field gets the edit-box background; otherwise it
            // stays transparent from the line above.
            mServerUrlEdit.setBackgroundResource(AccountResources.Drawable2.account_setting_edit_box);
        }

        // The registration row is shown with its code only when AccountValidator returns a
        // non-empty code.
        String registrationCode = new AccountValidator(this.context).fetchRegistrationCode();
        if (!TextUtils.isEmpty(registrationCode)) {
            mRegistrationLayout.setVisibility(View.VISIBLE);
            mRegistrationCodeEdit.setText(registrationCode);
        } else {
            mRegistrationLayout.setVisibility(View.GONE);
        }

        // URL and domain rows show in developer mode, or when a kernel environment exists and no
        // registration code is shown. For example, without developer mode and with a registration
        // code, both are hidden unless the DAS domain list below is non-empty, which brings the
        // domain row back.
        if ((new UrlUtils(context).isEnvironmentExist(Urls.KERNEL) && mRegistrationLayout.getVisibility() == View.GONE) || isDeveloperMode) {
            urlLayout.setVisibility(View.VISIBLE);
            domainLayout.setVisibility(View.VISIBLE);
        } else {
            urlLayout.setVisibility(View.GONE);
            domainLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(new UrlUtils(context).getDomainKeyListFromDAS())) {
            domainLayout.setVisibility(View.VISIBLE);
        }

        // The language row shows only when a stored language list exists; the label is filled only
        // when a selected model can be read back.
        if (!TextUtils.isEmpty(new UrlUtils(context).getLanguageList())) {
            mLanguageLayout.setVisibility(View.VISIBLE);
            LangCodeModel langCodeModel = new UrlUtils(context).getSelectedLangCodeModel();
            if (langCodeModel != null)
                selectedLanguage.setText(langCodeModel.getDescription());
        } else {
            mLanguageLayout.setVisibility(View.GONE);
        }

        if (isDeveloperMode) {
            scanOptionLayout.setVisibility(View.VISIBLE);
        } else {
            if (scanOptionLayout != null && AppLevelPreferencesManager.Companion.getInstance().getBoolean("P10012")
                    || AppLevelPreferencesManager.Companion.getInstance().getBoolean("P100097")) {
                scanOptionLayout.setVisibility(View.GONE);
            }
            if (scanOptionLayout != null) {
                scanOptionLayout.setVisibility(new UrlUtils(context).isShowScanCode() ? View.VISIBLE : View.GONE);
            }
        }

        // Scanning is started through the host activity with request code 1, so the result goes to
        // the activity rather than to this fragment.
        scanOptionInnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScannerActivity();
            }
        });

        if (isDeveloperMode) {
            versionLayout.setVisibility(View.VISIBLE);
        } else {
            versionLayout.setVisibility(View.GONE);
        }

        // In developer mode the DAS field shows P100096, the key the DAS edit writes; otherwise it
        // shows the value under P10008.
        if (isDeveloperMode) {
            mDasUrlEdit.setText(AppLevelPreferencesManager.Companion.getInstance().getString("P100096"));
        } else {
            mDasUrlEdit.setText(AppLevelPreferencesManager.Companion.getInstance().getString("P10008"));
        }
        mDasUrlEdit.setOnClickListener(this);

        // Clearing data wipes the session through RFLXSession, then opens the scanner with
        // FROM_CLEAR_DATA set, again with request code 1 on the activity.
        clearDataInnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RFLXSession.getInstance().clearAllData(context, true, true);
                Intent intent = new Intent(context, QRCodeScannerActivity.class);
                intent.putExtra("FROM_CLEAR_DATA", true);
                getActivity().startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Counts ACTION_DOWN taps on the version label: the first tap starts a 2000 ms window that
     * resets the count. Tracing it, taps one to seven raise the count to 7, and the eighth tap
     * within the window toggles developer mode, saves it and reruns initUI; each later tap in the
     * same window toggles again. Returning false lets the view handle the touch as well.
     */
    public void setupTouchSequenceDetection(View sequenceView) {
        try {
            sequenceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!(event.getAction() == MotionEvent.ACTION_DOWN)) {
                        return false;
                    }

                    if (touchSequenceCount == 0) {
                        handlerTouchSequenceDetection.postDelayed(runnableTouchSequenceDetection, 2000);
                    } else if (touchSequenceCount >= 7){
                        isDeveloperMode = !isDeveloperMode;
                        AppLevelPreferencesManager.Companion.getInstance().setValue("P10010", isDeveloperMode);
                        initUI();
                    }

                    touchSequenceCount++;

                    return false;
                }
            });
            // Created after the listener is set, which works because the listener only uses them
            // when a tap arrives.
            handlerTouchSequenceDetection = new Handler();
            runnableTouchSequenceDetection = new Runnable() {
                @Override
                public void run() {
                    resetTouchSequenceDetection(false);
                }
            };
        } catch (Exception e) {
            LibLogger.INSTANCE.logException(TAG, e);
        }
    }

    /**
     * Fills the sheet with four rows in a fixed order, email, share, download and cancel, which
     * must match the positions handled in onReportProblemCLicked; if the recycler view is not
     * found, the sheet shows no rows.
     */
    public void populateBottomSheetAdapter(BottomSheetDialog mBottomSheetDialog) {
        ArrayList<String> mItemsList = new ArrayList<>();
        mItemsList.add(context.getString(AccountResources.StringResources.EMAIL));
        mItemsList.add(context.getString(AccountResources.StringResources.SHARE_LOGS));
        mItemsList.add(context.getString(AccountResources.StringResources.DOWNLOAD));
        mItemsList.add(context.getString(AccountResources.StringResources.CANCEL));
        RecyclerView recyclerView = mBottomSheetDialog.findViewById(AccountResources.Id.bottom_sheet_recyclerView);
        if (recyclerView != null) {
            LinearLayoutManager llm = new LinearLayoutManager(context);
            recyclerView.setHasFixedSize(false);
            recyclerView.setLayoutManager(llm);
            /*
             * Enabled closing BottomSheetDialog from RecycleView OnClick
             * Access BottomSheetDialog object
             */
            ReportProblemAdapter adapter = new ReportProblemAdapter(context, mItemsList, RFLXSettingFragment.this, mBottomSheetDialog);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The timer passes false since its own callback has already run; true would also cancel a
     * still-pending timer.
     */
    private void resetTouchSequenceDetection(boolean isHandlerCallbackExist) {
        try {

            if (isHandlerCallbackExist) {
                handlerTouchSequenceDetection.removeCallbacks(runnableTouchSequenceDetection);
            }

            touchSequenceCount = 0;
        } catch (Exception e) {
            LibLogger.INSTANCE.logException(TAG, e);
        }
    }

    private void startScannerActivity(){
        Intent intent = new Intent(context, QRCodeScannerActivity.class);
        // Uses the activity's startActivityForResult, so the scan result goes to the host
        // activity.
        getActivity().startActivityForResult(intent, 1);
    }

    /**
     * Populating bottom sheet dialog. The dialog is dismissed once the sheet reaches the hidden state.
     */
    public void populateBottomSheet() {
        // A new dialog and behavior are built on every tap, and the adapter is handed the dialog
        // so a row tap can close it.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View bottomSheet = getLayoutInflater().inflate(AccountResources.Layout.report_problem_bottom_sheet, null);
        bottomSheetDialog.setContentView(bottomSheet);
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheet.getParent());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    bottomSheetDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        populateBottomSheetAdapter(bottomSheetDialog);
        bottomSheetDialog.show();
    }

    @Override
    public void onReportProblemCLicked(int position, BottomSheetDialog bottomSheetDialog) {
        if (bottomSheetDialog != null) {
            switch (position) {
                case 0:
                    try {
                        // askForRedirect only shows a dialog, so the sheet closes while the
                        // confirmation stays up; the catch covers failures while showing it.
                        askForRedirect();
                        bottomSheetDialog.cancel();
                    } catch (Exception e) {
                        Toast.makeText(context, context.getString(AccountResources.StringResources.SEND_EMAIL_ERROR), Toast.LENGTH_SHORT).show();
                        LibLogger.INSTANCE.e(RFLXSettingFragment.class.getSimpleName(), e.getMessage());
                    }
                    break;
                case 1:
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("text/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getSubject());
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getExtraText());
                    // Attaches every log as a content URI: the app-private file first, then each
                    // non-empty path from AccountUtils.
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getLogFile());
                    startActivity(Intent.createChooser(shareIntent, context.getString(AccountResources.StringResources.SHARE_VIA)));
                    bottomSheetDialog.cancel();
                    break;
                case 2:
                    // Runtime storage permission exists from API 23; on older versions the
                    // manifest grant is enough and the copy starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions();
                    } else {
                        runDownload();
                    }
                    bottomSheetDialog.cancel();
                    break;
                case 3:
                    bottomSheetDialog.cancel();
                    break;
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This fragment only ever requests the single storage permission, so the first result is
        // that one. An interrupted request returns no result.
        if (grantResults.length == 0) return;
        // Only a grant starts the copy; a denial shows the storage error toast.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            runDownload();
        } else {
            Toast.makeText(context, context.getString(AccountResources.StringResources.STORAGE_ERROR), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the email and share body: an optional comment area followed by device lines. Each "%s
     * %s" joins a label that already ends in a space, so a line reads like "OS :  Android" with
     * two spaces.
     */
    public String getExtraText(){
        String appName = new AccountUtils().getApplicationName(context);
        String devId = new StringBuilder().append("Comments(Optional)\n").append("\n\n\n\n\n").append("Device Information ").append("\n\n").toString();
        devId += String.format("%s %s", "Device ID : ", new AccountUtils().getUniqueDeviceId(context)) + "\n";
        devId += String.format("%s %s", "Product Key : ", appName) + "\n";
        devId += String.format("%s %s", "App Version : ", new AccountUtils().getAppVersionName(context)) + "\n";
        devId += String.format("%s %s %s", "Device : ", Build.MANUFACTURER, Build.MODEL) + "\n";
        devId += String.format("%s %s", "OS : ", "Android") + "\n";
        devId += String.format("%s %s", "OS Version : ", Build.VERSION.RELEASE);
        return devId;
    }

    /**
     * For an app named Notes at version 1.2 this returns "Bug Report : Notes(1.2)"; exportFile
     * also uses it as the start of each copied file name.
     */
    public String getSubject(){
        String appName = new AccountUtils().getApplicationName(context);
        String appVersionName = new AccountUtils().getAppVersionName(context);
        return String.format("Bug Report : %s(%s)", appName, appVersionName);
    }

    /**
     * Lists the app-private log first when it exists, then every path from getLogFilePaths,
     * skipping empty entries, and converts each to a URI through toExternalUri; any exception is
     * logged and an empty list returned.
     */
    public ArrayList<Uri> getLogFile() {
        List<String> emaiLogFilePaths = Arrays.asList(new AccountUtils().getLogFilePaths(context).split(","));
        try {
            ArrayList<Uri> listForShareLog = new ArrayList<>();
            ArrayList<String> listForShare = new ArrayList<>();
            String path = getContext().getFilesDir().getAbsolutePath() + "/" + context.getPackageName() + ".txt";
            File f = new File(path);
            if (f.exists()) {
                listForShare.add(f.getAbsolutePath());
            }
            listForShare.addAll(emaiLogFilePaths);
            if (!listForShare.isEmpty()) {
                for (String logFile : listForShare) {
                    if (!TextUtils.isEmpty(logFile)) {
                        File logFileToShare = new File(logFile);
                        Uri uri = new AccountUtils().toExternalUri(context, logFileToShare);
                        listForShareLog.add(uri);
                    }
                }
            }
            return listForShareLog;
        } catch (Exception e) {
            LibLogger.INSTANCE.logException(TAG, e);
        }
        return new ArrayList<>();
    }


    /**
     * When storage permission is missing, asks for it through the fragment with request code 1,
     * and onRequestPermissionsResult starts the copy if it is granted; when it is already held,
     * copies at once. The cast requires the context to be a UtilsSettingActivity.
     */
    private void requestPermissions() {

        if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(
                    (UtilsSettingActivity) context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions(
                    new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , 1);
        } else {
            runDownload();
        }
    }

    /**
     * Copies one log into the target directory under the bug report subject plus a yyyyMMdd_HHmmss
     * timestamp. It returns silently when the directory is missing and cannot be created, when
     * the log or its copy cannot be opened, or when the copy fails.
     */
    private void exportFile(File file, File targetDir) throws IOException {

        if (!targetDir.exists()) {
            if (!targetDir.mkdir()) {
                return;
            }
        }

        // The timestamp uses the default locale and time zone, so each copy gets a name made of
        // the subject, the yyyyMMdd_HHmmss text and .txt.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File newFile = new File(targetDir.getPath() + File.separator + getSubject() + timeStamp + ".txt");
        FileChannel outChannel = null;
        FileChannel inChannel = null;
        try {
            inChannel = new FileInputStream(file).getChannel();
            outChannel = new FileOutputStream(newFile).getChannel();
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        }
        try {
            // Copies the whole source in one transfer from position 0 into the new file.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
        if (inChannel == null || outChannel == null)
            return;

        // Registers the copy with DownloadManager as a completed text/plain download, not
        // scannable by the media scanner, with a notification shown, then confirms with a toast.
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.addCompletedDownload(newFile.getName(), newFile.getName(), false, "text/plain", newFile.getAbsolutePath(), newFile.length(), true);
        Toast.makeText(context, context.getString(AccountResources.StringResources.DOWNLOADED), Toast.LENGTH_SHORT).show();

    }

    /**
     * Gathers the app-private log and every path from AccountUtils and copies each non-empty one
     * into the public Downloads folder; each file is exported on its own, so an IOException for
     * one is printed and the loop continues with the next.
     */
    public void runDownload() {

        List<String> emaiLogFilePaths = Arrays.asList(new AccountUtils().getLogFilePaths(context).split(","));
        ArrayList<String> listForDownload = new ArrayList<>();
        // get app logs
        String path = getContext().getFilesDir().getAbsolutePath() + "/" + context.getPackageName() + ".txt";
        File f = new File(path);
        Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        if (f.exists()) {
            listForDownload.add(f.getAbsolutePath());
        }
        listForDownload.addAll(emaiLogFilePaths);

        // Path of the public Downloads folder with a trailing separator; exportFile creates the
        // folder with mkdir if it is missing.
        String pathDownload = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
        ) + File.separator;


        File targetDir = new File(pathDownload);
        if (!listForDownload.isEmpty()) {
            for (String logFile : listForDownload) {
                if (!TextUtils.isEmpty(logFile)) {
                    File logFileToDownload = new File(logFile);
                    try {
                        exportFile(logFileToDownload, targetDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
