/*
 * An activity that shows one metric as a text value and a gauge, with the selected date in its
 * header. onCreate inflates and binds the views and reads the date string stored in TempDataStore
 * under "SELECTED_DATE". It takes the RSMMetricBarData from saved state or from the launching
 * intent, stores the derived angle in the static gaugeAngle, and then adds a GaugeView.
 * onSaveInstanceState writes the metric back under the same key, so a recreated activity restores
 * it from saved state.
 */
package com.valmeza.android.storemanager.mystore.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.customviews.GaugeView;
import com.valmeza.android.storemanager.mystore.model.RSMMetricBarData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RSMRQSDetailsFragment extends RSMSuperActivity {

    private static final String logTag = "$"+RSMRQSDetailsFragment.class.getSimpleName()+"$";
    private static final String EXTRA_MTRIC_DATA = "METRIC_DATA";
    /**
     * Shared by every instance and set just before each GaugeView is created, so the most recently
     * set value wins.
     */
    public static float gaugeAngle = 0;

    @Bind(R.id.tv_week_name)
    TextView mCalWeekBtn;
    @Bind(R.id.ib_back_btn)
    ImageButton ib_back_btn;
    @Bind(R.id.rqs_view)
    LinearLayout rqs_view;
    @Bind(R.id.rqs_value_tv)
    TextView rqs_value_tv;

    private RSMMetricBarData metricData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout is inflated with no parent and wrapped for zoom, and the wrapper becomes
            // the content view. ButterKnife.bind must run after this so the bound ids exist.
            setContentView(wrapWithZoom(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rqs_details_fragment, null, false)));

            ButterKnife.bind(this);
            // SELECTED_DATE is an eight-digit yyyyMMdd string. A missing or malformed value
            // throws, and the catch below skips the rest of onCreate.
            Date selDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
            mCalWeekBtn.setText(getString(R.string.R_1000000000217).concat(" ")
                    .concat(new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(selDate)));

            // Saved state takes priority over the intent, so after recreation the metric comes
            // from onSaveInstanceState. When neither source is present, metricData stays null.
            if (savedInstanceState != null) {
                metricData = (RSMMetricBarData) savedInstanceState.getSerializable(EXTRA_MTRIC_DATA);
            } else {
                Bundle bundle = this.getIntent().getExtras();
                if(bundle != null) {
                    metricData = (RSMMetricBarData) bundle.getSerializable(EXTRA_MTRIC_DATA);
                }
            }

            rqs_value_tv.setText(CommonUtils.applyRelativeSizeSpan(metricData.getSubtitle(), false));
            // Subtitle is a percentage with a trailing symbol; map it onto a 180-degree gauge
            String subTitle = metricData.getSubtitle().substring(0, metricData.getSubtitle().length()-1);
            // The last character is dropped and the rest is read as a percentage, so "75%" gives
            // 75*180/100 = 135 degrees and "100%" gives 180.
            gaugeAngle = Float.valueOf(subTitle)*180/100f;
            rqs_view.addView(new GaugeView(this));

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Stored under the same key that onCreate reads, so a recreated activity can restore
            // the metric without the intent extras.
            outState.putSerializable(EXTRA_MTRIC_DATA, metricData);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * The back button runs the normal back handling, which finishes this activity just as the
     * system back key would.
     */
    @OnClick(R.id.ib_back_btn)
    void onNavigationClick(View view) {
        onBackPressed();
    }
}
