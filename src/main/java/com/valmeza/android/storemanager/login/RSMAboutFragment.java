/*
 * Shows the app version, build number and build date and lets the user mail the app's log file.
 * onCreateView inflates the layout, binds its views, fills the labels and returns the result
 * wrapped by wrapInZoomLayout. The email button is hidden when the ENABLE_LOGGING flag in
 * TempDataStore reads false. The click handler reads the version and build-date labels filled in
 * onCreateView, then builds a multi-recipient mail intent with device info and the log file
 * attached.
 */
package com.valmeza.android.storemanager.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.customviews.RSMButton;
import com.valmeza.android.storemanager.utils.AppUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Description:
 * Fragments used to show information about application.
 */
public class RSMAboutFragment extends PrintOptions {

     @Bind(R.id.tv_app_version)
     TextView appVersionTV;

     @Bind(R.id.tv_build_date)
     TextView appBuildTV;

     @Bind(R.id.tv_build_number)
     TextView buildNumber;

     @Bind(R.id.include_layout)
     RelativeLayout include_layout;

     @Bind(R.id.btn_email_log)
     RSMButton btnEmailLog;

     /**
      * Called on an existing instance, it returns a separate new fragment carrying the label; the
      * receiver itself is left unchanged.
      */
     public RSMAboutFragment newInstance(String label) {
          RSMAboutFragment f = new RSMAboutFragment();
          f.setLabel(label);
          return f;
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle
             savedInstanceState) {

          // The view returned by the base implementation is discarded; only this fragment's own
          // layout, wrapped by wrapInZoomLayout, is returned.
          super.onCreateView(inflater, parentView, savedInstanceState);
          View rootView = inflater.inflate(R.layout.about_fragment, parentView, false);
          View zoomLayout = wrapInZoomLayout(rootView);
          // Any failure while binding or filling labels is logged and the wrapped layout is
          // returned at once, skipping the logging check below, so the email button then stays
          // visible.
          try {
               ButterKnife.bind(this, rootView);
               appVersionTV.setText(RSMApplication.versionName);
               // The version code is followed by a fixed suffix, e.g. code 42 displays as "42 (J -
               // 15)".
               buildNumber.setText(String.valueOf(AppUtils.getAppVersionCode(context)) + " (J - 15)");
               AppLogger.info("ContentValues", "Jenkins URL: http://203.0.113.10:8080/ Build: 15");
               appBuildTV.setText(getString(R.string.build_date));
               include_layout.setVisibility(View.GONE);
               StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
               StrictMode.setVmPolicy(builder.build());
          }catch (Exception e){
               AppLogger.error("ContentValues", e);
               return zoomLayout;
          }
          try {
               // The button is hidden only when the flag reads false; if reading it throws, the
               // exception is swallowed and the button stays visible.
               boolean isLoggingenabled = TempDataStore.getInstance().getBoolean("ENABLE_LOGGING");
               if (!isLoggingenabled){
                    btnEmailLog.setVisibility(View.GONE);
               }
          } catch (Exception e){

          }
          return zoomLayout;
     }

     /**
      * Collects the app name, domain, build type and the labels on screen. It then sends an
      * ACTION_SEND_MULTIPLE intent through a chooser so the user picks the mail app.
      */
     @OnClick(R.id.btn_email_log)
     void onEmailLogButtonClick() {
          try {
               Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
               emailIntent.setType("message/rfc822");
               String appName = CommonUtils.getAppName(getActivity());
               String url = UrlSettings.getDomain(getContext());
               String buildNumber = getString(R.string.APP_BUILD_TYPE);
               String title =  CommonUtils.buildLogTitle(appName, url, buildNumber);
               String appversion = appVersionTV.getText().toString();
               String kerneUrl = UrlSettings.getServerUrl(getContext());
               String AppBuild = appBuildTV.getText().toString();

               emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);


               // Each recipient string is a semicolon-separated list, e.g. "a;b" becomes {"a",
               // "b"}; an empty string yields one empty entry.
               String emailToArr = getString(R.string.EMAIL_LOGS_TO_EMAIL_IDS);
               String emailCCArr = getString(R.string.EMAIL_LOGS_CC_EMAIL_IDS);
               String emailBCCArr = getString(R.string.EMAIL_LOGS_BCC_EMAIL_IDS);

               emailIntent.putExtra(Intent.EXTRA_EMAIL, emailToArr.split(";"));
               emailIntent.putExtra(Intent.EXTRA_CC, emailCCArr.split(";"));
               emailIntent.putExtra(Intent.EXTRA_BCC, emailBCCArr.split(";"));

               String message = CommonUtils.buildDeviceInfo(appName, appversion, kerneUrl, url, AppBuild, context);
               emailIntent.putExtra(Intent.EXTRA_TEXT, message);

               ArrayList<Uri> uris = new ArrayList<Uri>();
               ArrayList<String> imageList = new ArrayList<>();
               // getExternalCacheDir returns null when shared storage is unavailable, which makes
               // this line throw into the catch below. The log is attached only if the file
               // exists, so the stream list may be empty and the mail still opens.
               File file = new File(RSMApplication.getContext().getExternalCacheDir().toString() + File.separator + "log/" + "store_manager.txt");
               if(file.exists()) {
                    imageList.add(RSMApplication.getContext().getExternalCacheDir().toString() + File.separator + "log/store_manager.txt");
               }
               for (String file2 : imageList) {
                    File fileIn = new File(file2);
                    Uri u = Uri.fromFile(fileIn);
                    uris.add(u);
               }
               emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

               startActivity(Intent.createChooser(emailIntent, "Send mail..."));

         } catch (Exception e) {
               AppLogger.error("ContentValues", e);
               showMessageDialog(getString(R.string.R_1000000000607), getString(R.string.R_1000000000608));
               return;
          }
     }
}
