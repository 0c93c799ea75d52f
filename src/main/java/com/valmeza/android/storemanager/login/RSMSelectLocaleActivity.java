/*
 * Shows a fixed list of languages, marks the row whose description matches the stored selection
 * with a check icon, and hands the tapped language's code and description back as the activity
 * result before finishing. onCreate inflates and binds the layout, shrinks the window on tablets,
 * reads the stored description into selectedLocaleDesc, and then builds the list. The adapter
 * reads selectedLocaleDesc each time it draws a row. onItemClick looks up the tapped row by
 * position in the same languages list the adapter was built from.
 */
package com.valmeza.android.storemanager.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StorePreferences;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.login.model.RSMLanguageData;
import com.valmeza.android.storemanager.utils.DeviceUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class RSMSelectLocaleActivity extends RSMSuperActivity {

	@Bind(R.id.recycler_list)
	ListView mLocaleList;
	@Bind(R.id.btn_locale_close)
	ImageButton btnClose;

	private ArrayList<RSMLanguageData> languages;
	View rootView;

	private static final String TAG = RSMSelectLocaleActivity.class
			.getSimpleName();
	/**
	 * Rows whose description equals this value show the check icon. The value starts empty and is
	 * set in onCreate from the stored description.
	 */
	private String selectedLocaleDesc = "";
	private String selectedLocaleCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure during setup is only logged, and the activity stays open with whatever was
		// set up before the exception.
		try {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = layoutInflater.inflate(
					R.layout.select_locale_activity, null, false);
			rootView = wrapWithZoom(rootView);
			setContentView(rootView);
			// Binding comes after setContentView because the required views are looked up in the
			// content set there.
			ButterKnife.bind(this);

			// On tablets the window is sized to a share of the screen, for example 1280x800 gives
			// a window 384 wide and 480 high.
			if (DeviceUtils.isTablet(this)) {
				DisplayMetrics displaymetrics = getResources()
						.getDisplayMetrics();

				int screenWidth = displaymetrics.widthPixels;
				int screenHeight = displaymetrics.heightPixels;
				WindowManager.LayoutParams params = getWindow().getAttributes();

				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					params.width = 30 * screenWidth / 100;
					params.height = 60 * screenHeight / 100;
				} else {
					params.width = 30 * screenWidth / 100;
					params.height = 60 * screenHeight / 100;
				}
				// With a transparent window background only the dialog layout itself is drawn.
				getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}

			// The stored description, not a code, decides the check mark; when it is blank the
			// default label is used, so the Default row is checked.
			String localeCode = StorePreferences.getSelectedDesc(this, "");
			if (!UrlSettings.isBlankString(localeCode)) {
				selectedLocaleDesc = StorePreferences.getSelectedDesc(this, "");
			} else {
				selectedLocaleDesc = getString(R.string.locale_default);

			}
			setUpLanguageList();
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Builds the language rows in display order. The first row has an empty code and the default
	 * label, and every other row pairs a code string with its label. The index of each entry here
	 * is the position onItemClick receives.
	 */
	private void setUpLanguageList() {
		languages = new ArrayList<>();
		RSMLanguageData languageData = new RSMLanguageData("",
				getString(R.string.locale_default));
		languages.add(languageData);

		RSMLanguageData auLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeNL),
				getString(R.string.locale_dutch));
		languages.add(auLanguageData);
		
		RSMLanguageData usLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeUS),
				getString(R.string.locale_englishUS));
		languages.add(usLanguageData);


		RSMLanguageData ukLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeGB),
				getString(R.string.locale_englishUk));
		languages.add(ukLanguageData);

		RSMLanguageData caLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeCA),
				getString(R.string.locale_frenchCan));
		languages.add(caLanguageData);

		RSMLanguageData frLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeFR),
				getString(R.string.locale_frenchFra));
		languages.add(frLanguageData);

		RSMLanguageData jpLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeJP),
				getString(R.string.locale_japanese));
		languages.add(jpLanguageData);

		RSMLanguageData deLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeDE),
				getString(R.string.locale_german));
		languages.add(deLanguageData);

		RSMLanguageData brLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeBR),
				getString(R.string.locale_portuguese));
		languages.add(brLanguageData);
		
		RSMLanguageData skLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeSK),
				getString(R.string.locale_slovensky));
		languages.add(skLanguageData);

		RSMLanguageData ruLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeRU),
				getString(R.string.locale_russian));
		languages.add(ruLanguageData);

		RSMLanguageData mxLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeMX),
				getString(R.string.locale_spanishMax));
		languages.add(mxLanguageData);

		RSMLanguageData esLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeES),
				getString(R.string.locale_spanishSpain));
		languages.add(esLanguageData);
		
		RSMLanguageData seLanguageData = new RSMLanguageData(
				getString(R.string.locale_codeSE),
				getString(R.string.locale_swedish));
		languages.add(seLanguageData);

		// The adapter copies this list in the same order, so adapter positions and indexes into
		// languages stay equal.
		LocaleAdapter adapter = new LocaleAdapter(this, languages);
		mLocaleList.setAdapter(adapter);

	}

	@OnClick(R.id.btn_locale_close)
	void onCloseClick() {
		finish();
	}

	/**
	 * Returns the tapped row's code and description under SEL_LANG_CODE and SEL_LANG_DESC with
	 * RESULT_OK; choosing the first row returns an empty code with the default label.
	 */
	@OnItemClick(R.id.recycler_list)
	void onItemClick(int position) {
		Intent i = new Intent();
		i.putExtra("SEL_LANG_CODE", languages.get(position).getLanguageCode());
		i.putExtra("SEL_LANG_DESC", languages.get(position).getLanguageDesc());
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	/**
	 * Adapter over a copy of the language list: displayList backs the count, the items and the
	 * rows, and each row shows its description and a check icon.
	 */
	public class LocaleAdapter extends BaseAdapter {

		private List<RSMLanguageData> sourceList = null;
		private List<RSMLanguageData> displayList = null;

		private LayoutInflater inflater;

		public LocaleAdapter(Context context, List<RSMLanguageData> list) {
			this.sourceList = list;

			this.displayList = new ArrayList<>();
			this.displayList.addAll(this.sourceList);
			inflater = LayoutInflater.from(context);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return displayList.size();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return displayList.get(position);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			// The position doubles as the item id, so an id matches a language only while the list
			// order stays the same.
			return position;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its child views are cached in a ViewHolder stored as the
			// tag; a recycled row reuses that holder instead of looking the views up again.
			if (view == null) {
				view = inflater.inflate(R.layout.rsm_local_list_item, null);
				holder = new ViewHolder();
				holder.localeName = (TextView) view.findViewById(R.id.tvLocale);
				holder.checkIcon = (ImageView) view.findViewById(R.id.localeCheckImg);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.localeCode = displayList.get(position).getLanguageCode();
			holder.localeDesc = displayList.get(position).getLanguageDesc();
			holder.localeName.setText(displayList.get(position).getLanguageDesc());

			// Both branches set visibility because a recycled row may still show the check from
			// its previous position; INVISIBLE keeps the icon's space so the labels stay aligned.
			if (selectedLocaleDesc.equals(displayList.get(position).getLanguageDesc())){
				holder.checkIcon.setVisibility(View.VISIBLE);
			}else {
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }

			return view;
		}

		/**
		 * Per-row cache of the label and icon views, plus the code and description last shown in
		 * that row.
		 */
		class ViewHolder {
			protected TextView localeName;
            String localeCode, localeDesc;
            ImageView checkIcon;
        }
	}
}
