/*
 * Shows the about screen: version name, build date and version code, plus a button that opens a
 * mail chooser with device details and a log file attached. onCreateView inflates and binds the
 * layout, fills the texts and hides the log button unless the "ENABLE_LOGGING" flag is set;
 * onResume records a screen view whose name depends on whether the device is a tablet. The mail
 * handler takes its recipients from semicolon-separated string resources and attaches
 * store_manager.txt from the external cache's log folder, first creating that file with the app
 * label when it is absent. Failures are logged, and a failed mail also shows a message dialog.
 */
package com.valmeza.android.storemanager.about;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.reflexisutils.setup.ValmezaUtility;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.customviews.RSMButton;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class RSMAboutFragment extends BaseFragment
{
	@Bind(R.id.tv_app_version)
	TextView appVersionTV;
	@Bind(R.id.tv_build_date)
	TextView appBuildTV;
	@Bind(R.id.tv_build_number)
	TextView buildNumber;
	@Bind(R.id.btn_email_log)
	RSMButton btnEmailLog;

	/**
	 * The class name is wrapped in dollar signs, giving "$RSMAboutFragment$".
	 */
	private static final String logTag = "$" + RSMAboutFragment.class.getSimpleName() + "$";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view returned by the superclass is discarded; only this fragment's own layout is
		// shown.
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.about_fragment, container, false);
		// Bindings use the inner view, but the zoom wrapper is what gets returned.
		View zoomableView = wrapInZoomLayout(view);
		try
		{
			// If binding or any step below throws, the catch only logs, and the wrapper is still
			// returned with whatever texts were set up to that point.
			ButterKnife.bind(this, view);
			// Example: a version code of 42 is shown as "42 (J - 15)".
			String buildNumberStr= String.valueOf(com.valmeza.android.storemanager.utils.CommonUtils.getAppVersionCode(context));
			buildNumberStr= buildNumberStr+" (J - 15)";
			buildNumber.setText(buildNumberStr);
			appVersionTV.setText(RSMApplication.versionName);
			appBuildTV.setText(getString(R.string.build_date));

			// A fresh builder with nothing enabled yields a policy with no detections, and
			// setVmPolicy applies it to the whole process, replacing any earlier VM policy.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());

			// The log mail button is only shown when logging is enabled
			try
			{
				// The inner try swallows any exception from the flag lookup, leaving the button
				// visible and letting clearActivityTitle still run.
				if(!TempDataStore.getInstance().getBoolean("ENABLE_LOGGING"))
					btnEmailLog.setVisibility(View.GONE);
			}
			catch (Exception e) {}

			clearActivityTitle();
		}
		catch (Exception e)
		{
			AppLogger.error(logTag, e);
		}
		return zoomableView;
	}


	@Override
	public void onResume()
	{
		super.onResume();
		String screenName;
		// The isTab resource picks which of two screen names is logged.
		if(getResources().getBoolean(R.bool.isTab))
			screenName = getResources().getString(R.string.R_1000000003061);
		else
			screenName = getResources().getString(R.string.R_1000000003096);
		CommonUtils.logScreenView( getActivity(), screenName, logTag);
	}

	/**
	 * The click wiring is done by the view binder, which routes through a debouncing listener.
	 */
	@OnClick(R.id.btn_email_log)
	void onEmailLogButtonClick()
	{
		try
		{
			// ACTION_SEND_MULTIPLE lets EXTRA_STREAM carry a list of URIs, and the message/rfc822
			// type steers the chooser toward mail apps.
			Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			emailIntent.setType("message/rfc822");
			String appName=com.valmeza.android.storemanager.commons.CommonUtils.getAppName(getActivity());
			String storeNumber= UrlSettings.getDomain(getContext());
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, com.valmeza.android.storemanager.commons.CommonUtils.buildLogTitle(appName,storeNumber,getString(R.string.APP_BUILD_TYPE)));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, getString(R.string.EMAIL_LOGS_TO_EMAIL_IDS).split(";"));
			emailIntent.putExtra(Intent.EXTRA_CC, getString(R.string.EMAIL_LOGS_CC_EMAIL_IDS).split(";"));
			emailIntent.putExtra(Intent.EXTRA_BCC, getString(R.string.EMAIL_LOGS_BCC_EMAIL_IDS).split(";"));

			// The body reads the texts already shown on screen, so it relies on onCreateView
			// having set them.
			emailIntent.putExtra(Intent.EXTRA_TEXT, com.valmeza.android.storemanager.commons.CommonUtils
					.buildDeviceInfo(appName,appVersionTV.getText().toString(), UrlSettings.getServerUrl(getContext()), storeNumber, appBuildTV.getText().toString(), context));


			ArrayList<Uri> uris = new ArrayList<Uri>();
			String dblocation = null;
			PackageManager pm = ValmezaUtility.getAppContext().getPackageManager();
			ApplicationInfo ai;
			ArrayList<String> myList = new ArrayList<>();
			// ai is only needed to read the app label when the log file has to be created; a
			// lookup failure lands in the catch below.
			ai = pm.getApplicationInfo(ValmezaUtility.getAppContext().getApplicationInfo().packageName, 0);

			// With no external cache directory, myList stays empty and the mail is still offered
			// without an attachment.
			if(null != ValmezaUtility.getAppContext().getExternalCacheDir())
			{
				File logFile = new File(ValmezaUtility.getAppContext().getExternalCacheDir().toString() +File.separator+ "log/store_manager.txt");
				// A missing file is created and seeded with the app label; createNewFile throws if
				// the log folder itself is absent, which also ends in the catch below.
				if (!logFile.exists())
				{
					logFile.createNewFile();
					String dbName = pm.getApplicationLabel(ai).toString();
					FileOutputStream fout = new FileOutputStream(logFile);
					byte[] bytes = dbName.getBytes();
					fout.write(bytes);
					fout.close();

					dblocation=ValmezaUtility.getAppContext().getExternalCacheDir().toString() +File.separator+ "log/store_manager.txt";
					myList.add(dblocation);
				}
				else
				{
					dblocation = ValmezaUtility.getAppContext().getExternalCacheDir().toString() +File.separator+ "log/store_manager.txt";
					myList.add(dblocation);
				}
			}

			// The grant flags let the receiving mail app read the attached content URIs.
			emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			if (!RfxCollectionUtils.isEmpty(myList))
			{
				for (String uri : myList)
				{
					File fileIn = new File(uri);
					// From API 24 a content URI is issued through FileProvider under the
					// "com.reflexisinc.reflexissm41" authority, which must match a provider
					// declared in the manifest; older versions use a plain file URI.
					Uri u = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
							FileProvider.getUriForFile(context, "com.reflexisinc.reflexissm41",fileIn) : Uri.fromFile(fileIn);
					uris.add(u);
				}
				// The first attachment also becomes the intent's data URI.
				emailIntent.setData(uris.get(0));
				emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			}

			// The chooser's result comes back to this fragment under request code 1234.
			startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 1234);
		}
		catch (Exception e)
		{
			// Any failure above, including file creation or package lookup, ends here with a log
			// entry and an error dialog.
			AppLogger.error(logTag, e);
			showMessageDialog(getString(R.string.R_1000000000607), getString(R.string.R_1000000000609));
		}
	}

	/**
	 * Handles the navigation button on header
	 */
	@OnClick(R.id.ib_nav_lines)
	void onNavigationClick(View view)
	{
		((DrawerToggler) getActivity()).toggleDrawer(view);
	}
}
