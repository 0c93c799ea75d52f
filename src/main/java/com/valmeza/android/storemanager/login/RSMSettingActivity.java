/*
 * Shows a settings screen with two tabs, a settings page and an about page, held in a view pager
 * that cannot be swiped. setupTabs builds the two pages, addTabs creates their custom tab views,
 * and setupViewPager links the pager and tabs both ways: selecting a tab moves the pager, and a
 * page change selects its tab. onTabSelected recolours both tab icons and titles, sets the heading
 * and, on phones, shows the save button only on the settings tab. Back always leaves for the login
 * screen. In landscape, SoftInputResizer resizes the content as the keyboard appears and goes.
 */
package com.valmeza.android.storemanager.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class RSMSettingActivity extends RSMSuperActivity implements
		TabLayout.OnTabSelectedListener {

	@Bind(R.id.sliding_tabs)
	TabLayout mSchTabLayout;
	@Bind(R.id.tcViewPager)
	RSMCustomViewPager mViewPager;
	@Bind(R.id.title)
	TextView mTitleTV;
	@Bind(R.id.ib_back_navigation)
	ImageButton mBackNavigation;
	/**
	 * Assigned only when R.bool.isTab is false, so on tablets it stays null; every use below
	 * checks the same flag.
	 */
	TextView saveSettingsButton;
	private ArrayList<PrintOptions> fragments;
	View rootView;

	private static final String TAG = RSMSettingActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = layoutInflater.inflate(R.layout.activity_settings, null, false);
			rootView = wrapWithZoom(rootView);
			setContentView(rootView);
			ButterKnife.bind(this);
			if (!getResources().getBoolean(R.bool.isTab)) {
				saveSettingsButton = (TextView)rootView.findViewById(R.id.btn_save_settings);
				// The click calls the settings page's save handler through fragments.get(0), which
				// setupTabs fills later in this onCreate.
				saveSettingsButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((RSMSettingsFragment)fragments.get(0)).onSaveBtnClick();
					}
				});
			}

			// When the stored kernel URL is just "/", the back button is hidden but keeps its
			// space.
			String oldUrl = UrlSettings.getKernelUrl(this);
			if (("/").equals(oldUrl)) {
				mBackNavigation.setVisibility(View.INVISIBLE);
			}else{
				mBackNavigation.setVisibility(View.VISIBLE);
			}

			// getScreenOrientation only returns portrait or landscape, so the resizer is attached
			// only when the screen is wider than it is tall, or square.
			int orientation = getScreenOrientation();
			switch (orientation) {
				case Configuration.ORIENTATION_UNDEFINED:
				case Configuration.ORIENTATION_PORTRAIT:
					break;
				case Configuration.ORIENTATION_LANDSCAPE:
					SoftInputResizer.assistActivity(this);
					break;
				default:
					SoftInputResizer.assistActivity(this);
			}
			// Adjust-resize is requested in every orientation; in landscape the resizer also sets
			// the content height itself.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setupTabs();
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Sets up the tabs and the view pager.
	 */
	private void setupTabs() {
		// Order matters here: index 0 must be RSMSettingsFragment, because the save button casts
		// fragments.get(0) to that type. The tab icon and title choices in addTabs and onTabSelected() are
		// also keyed by the indexes 0 and 1.
		fragments = new ArrayList<PrintOptions>();
		// Removing existing tabs first keeps tabs from piling up if setup runs again.
		mSchTabLayout.removeAllTabs();
		fragments.add(new RSMSettingsFragment().newInstance(getResources().getString(R.string.R_1000000000025)));
		fragments.add(new RSMAboutFragment().newInstance(getResources().getString(R.string.R_1000000000020)));
		// Paging is off, so pages change only through tab selection.
		mViewPager.setPagingEnabled(false);
		addTabs(fragments);
		setupViewPager(fragments);
	}

	@OnClick(R.id.ib_back_navigation)
	void onBackBtnClick() {
		onBackPressed();
	}

	/**
	 * Adds a tab with title and icon for each fragment.
	 * 
	 * @param fragments the fragments to show as tabs
	 */
	private void addTabs(ArrayList<PrintOptions> fragments) {
		// Tabs 0 and 1 get the grey settings and about icons; any later tab would get no icon.
		for (int position = 0; position < fragments.size(); position++) {
			TabLayout.Tab tab = mSchTabLayout.newTab();
			View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab_phone_with_icon, null);
			TextView tabTitle = (TextView) tabView.findViewById(R.id.tv_title);
			ImageView tabIcon = (ImageView) tabView.findViewById(R.id.ivIcon);
			tab.setCustomView(tabView);
			tabTitle.setText(fragments.get(position).getLabel());
			if(position == 0){
				tabIcon.setImageResource(R.drawable.rsm_settings_grey);
			}else if(position == 1){
				tabIcon.setImageResource(R.drawable.rsm_about_grey);
			}
			tabView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			mSchTabLayout.addTab(tab);

		}
		// The listener is added only after all tabs exist, so selection events raised while adding
		// them do not reach onTabSelected; setupViewPager makes up for this with a direct call.
		mSchTabLayout.addOnTabSelectedListener(this);
	}

	/**
	 * method to set up the view pager
	 * 
	 * @param fragments the fragments shown as pages
	 */
	private void setupViewPager(ArrayList<PrintOptions> fragments) {
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
				getSupportFragmentManager(), fragments);
		// With a limit of 1 and only two pages, both fragments stay alive while either one is
		// shown.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(adapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				// A page change selects the matching tab, which runs onTabSelected when that tab
				// was not already selected.
				TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
				PrintOptions fragment = RSMSettingActivity.this.fragments.get(position);
				if (tab != null && fragment != null) {
					tab.select();
				}
			}

			@Override
			public void onPageScrollStateChanged(final int state) {
			}

			@Override
			public void onPageScrolled(final int position,
					final float positionOffset, final int positionOffsetPixels) {
			}
		});
		// Calls onTabSelected() directly, so the starting tab's icon, title colour, heading and save button
		// state are applied before any tab event.
		onTabSelected(mSchTabLayout.getTabAt(0));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		// Only the first result is checked and the request code is not looked at, so any granted
		// request opens the barcode reader; CLEAR_TOP clears activities above an existing instance
		// of it.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Intent intent = new Intent(RSMSettingActivity.this,
					RSMBarcodeReaderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	/**
	 * Hides the selected tab's indicator, then restyles both tabs together. Position 0 colours the
	 * settings icon and title blue and the about ones grey, sets the settings heading and shows
	 * the save button on phones. Position 1 does the reverse and hides the save button. It reads
	 * tabs 0 and 1 directly, so it needs at least two tabs.
	 */
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		View customView;
		customView = tab.getCustomView();
		if (customView != null) {
			customView.findViewById(R.id.tabIndicatorView).setVisibility(View.GONE);

			ImageView ivIconFirst = (ImageView)mSchTabLayout.getTabAt(0).getCustomView().findViewById(R.id.ivIcon);
			ImageView ivIconSecond = (ImageView)mSchTabLayout.getTabAt(1).getCustomView().findViewById(R.id.ivIcon);

			TextView tvTitleFirst = (TextView)mSchTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_title);
			TextView tvTitleSecond  = (TextView)mSchTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_title);

			if(tab.getPosition() == 0){
				ivIconFirst.setImageResource(R.drawable.rsm_settings);
				ivIconSecond.setImageResource(R.drawable.rsm_about_grey);

				tvTitleFirst.setTextColor(getResources().getColor(R.color.rsm_blue_color));
				tvTitleSecond.setTextColor(getResources().getColor(R.color.rsm_grey_color));
				mTitleTV.setText(getResources().getString(R.string.R_1000000000025));
				if (!getResources().getBoolean(R.bool.isTab)) {
					saveSettingsButton.setVisibility(View.VISIBLE);
				}
			}else if(tab.getPosition() == 1){
				ivIconSecond.setImageResource(R.drawable.rsm_about_blue);
				ivIconFirst.setImageResource(R.drawable.rsm_settings_grey);

				tvTitleFirst.setTextColor(getResources().getColor(R.color.rsm_grey_color));
				tvTitleSecond.setTextColor(getResources().getColor(R.color.rsm_blue_color));
				mTitleTV.setText(getResources().getString(R.string.R_1000000000020));
				if (!getResources().getBoolean(R.bool.isTab)) {
					saveSettingsButton.setVisibility(View.GONE);
				}
			}
		}

		// The pager is moved even when the tab has no custom view, keeping page and tab in step.
		mViewPager.setCurrentItem(tab.getPosition());
	}

	/**
	 * An unselected tab's indicator is hidden but keeps its space, while the selected tab's
	 * indicator is removed from layout with GONE.
	 */
	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		View customView;
		View tabIndicatorView;
		customView = tab.getCustomView();
		if (customView != null) {
			tabIndicatorView = customView
					.findViewById(R.id.tabIndicatorView);
			tabIndicatorView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Pager adapter that hands out the fragments prebuilt in setupTabs by position instead of
	 * creating new ones; the count is the list size.
	 */
	class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

		ArrayList<PrintOptions> fragments;

		@Override
		public Fragment getItem(final int position) {
			return getFragment(position);
		}

		public FragmentListPagerAdapter(final FragmentManager fm,
				final ArrayList<PrintOptions> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		public BaseFragment getFragment(final int position) {

			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
	/**
	 * The base handling runs first, then this activity finishes and the login screen is started,
	 * so back from settings always lands on login.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent rsmLoginIntent = new Intent(RSMSettingActivity.this, RSMLoginActivity.class);
		finish();
		startActivity(rsmLoginIntent);
	}
	/**
	 * Keeps the first child of the window's content frame sized to the part of the window not
	 * covered by the keyboard. assistActivity only constructs an instance; the layout listener it
	 * registers is what keeps the instance referenced and working.
	 */
	public static class SoftInputResizer {

		public static void assistActivity(Activity activity) {
			new SoftInputResizer(activity);
		}

		private View contentView;

		private int navigationBarHeight;

		private int previousVisibleHeight;

		private android.widget.FrameLayout.LayoutParams contentLayoutParams;

		private SoftInputResizer(Activity activity) {

			FrameLayout content = (FrameLayout) activity
					.findViewById(Window.ID_ANDROID_CONTENT);
			// The navigation bar height is measured once here and reused for every later resize.
			navigationBarHeight = getNavigationBarHeight(activity);
			contentView = content.getChildAt(0);
			contentView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						public void onGlobalLayout() {
							resizeContentForKeyboard();
						}
					});
			contentLayoutParams = (android.widget.FrameLayout.LayoutParams) contentView
					.getLayoutParams();
		}

		/**
		 * Called on every layout change. When the visible height has changed,
		 * the content is resized to the visible height if the keyboard covers
		 * more than a quarter of the screen, otherwise to the screen height
		 * minus the navigation bar height.
		 */

		private void resizeContentForKeyboard() {
			int currentVisibleHeight = computeVisibleHeight();
			// previousVisibleHeight starts at 0, so the first layout always resizes; later layouts
			// with an unchanged visible height do nothing.
			if (currentVisibleHeight == previousVisibleHeight) {
				return;
			}
			int contentViewHeight = contentView.getRootView().getHeight();
			int keyboardHeight = contentViewHeight - currentVisibleHeight;
			// Example: a root height of 1200 and a visible height of 700 give a keyboard height of
			// 500, which is above 300, so the content becomes 700 high; a visible height of 1150
			// gives 50, so the content becomes 1200 minus the navigation bar height.
			boolean isHidden = keyboardHeight > (contentViewHeight / 4);
			if (isHidden) {
				contentLayoutParams.height = contentViewHeight - keyboardHeight;
			} else {
				contentLayoutParams.height = contentViewHeight
						- navigationBarHeight;
			}
			// requestLayout applies the new height; the layout pass that follows calls back here
			// but returns early because the visible height is unchanged.
			contentView.requestLayout();
			previousVisibleHeight = currentVisibleHeight;
		}

		/**
		 * Measures the navigation bar as the real display height minus the usable height, for
		 * example 1920 minus 1794 gives 126. getRealMetrics needs API 17, so older versions return
		 * 0, as do displays with no gap.
		 */
		public static int getNavigationBarHeight(Activity activity) {
			int currentApiVersion = Build.VERSION.SDK_INT;
			if (currentApiVersion >= 17) {
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				int usableHeight = metrics.heightPixels;
				activity.getWindowManager().getDefaultDisplay()
						.getRealMetrics(metrics);
				int realHeight = metrics.heightPixels;
				if (realHeight > usableHeight) {
					return realHeight - usableHeight;
				} else {
					return 0;
				}
			}
			return 0;
		}

		/**
		 * @return current visible height
		 */
		private int computeVisibleHeight() {
			// Height of the window's visible frame, which shrinks when the keyboard or system bars
			// cover part of the window.
			Rect r = new Rect();
			contentView.getWindowVisibleDisplayFrame(r);
			return r.bottom - r.top;
		}
	}

	/**
	 * Orientation comes from the display size alone: narrower than tall is portrait, and anything
	 * else, including square, is landscape.
	 */
	public int getScreenOrientation() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return (displaymetrics.widthPixels < displaymetrics.heightPixels) ? Configuration.ORIENTATION_PORTRAIT
				: Configuration.ORIENTATION_LANDSCAPE;
	}
}
