/*
 * Edits an ad-hoc task's recurrence through the shared AdHocTaskStore singleton. With TYPE "FREQ"
 * it builds one chip per available frequency, highlights the stored one and shows that frequency's
 * settings fragment. Any other TYPE shows the end-after options fragment. Every chip tap records
 * the frequency in the store and swaps the fragment. The tick button, back and finish all return
 * RESULT_OK with no data, so the caller reads the choices from the store.
 */
package com.valmeza.android.components.activities;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;
import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.project.schedule.fragments.AdHocDailyFragment;
import com.valmeza.android.storepulse.project.schedule.fragments.AdHocMonthlyFragment;
import com.valmeza.android.storepulse.project.schedule.fragments.AdHocWeeklyFragment;
import com.valmeza.android.storepulse.project.schedule.fragments.AdHocYearlyFragment;
import com.valmeza.android.storepulse.project.schedule.fragments.EndAfterOptionsFragment;
import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.project.schedule.model.TaskConfig;
import com.valmeza.android.storepulse.project.schedule.model.TaskConfigHolder;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class AdHocFrequencyOptionsActivity extends BaseActivity implements View.OnClickListener {

    FlexboxLayout optionsContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_ad_hoc_frequency_options, AppUtils.isTablet(this));

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setHeaderTitle(getIntent().getStringExtra("TITLE"));

        optionsContainer = findViewById(R.id.flexBox);
        ImageButton ibUtilityBtn3 = findViewById(R.id.ibUtilityBtn3);
        ibUtilityBtn3.setVisibility(View.VISIBLE);
        ibUtilityBtn3.setImageResource(R.drawable.ic_tick);
        ibUtilityBtn3.setOnClickListener(this);

        // Any value other than "FREQ", including a missing extra, which gives null, takes the
        // end-after branch.
        String openType = getIntent().getStringExtra("TYPE");
        if ("FREQ".equals(openType)) {
            optionsContainer.setVisibility(View.VISIBLE);
            populateFrequencyOptions();
        } else {
            optionsContainer.setVisibility(View.GONE);
            showEndAfterOptionsFragment();
        }
    }

    private void populateFrequencyOptions() {
        TaskConfig config = TaskConfigHolder.getInstance().getTaskConfig();
        AdHocTaskStore store= AdHocTaskStore.getInstance();
        // A null config or an empty option list leaves the container without chips.
        if (config != null) {
            List<SelectOption> options = config.getAvailAdhocFreqOptions();
            if (!AppUtils.isEmptyList(options)) {
                LayoutInflater inflater = LayoutInflater.from(this);
                SelectOption currentFrequency = store.getFrequency();

                for (int i = 0; i < options.size(); i++) {
                    SelectOption option = options.get(i);
                    TextView addOption = (TextView) inflater.inflate(R.layout.adhoc_filed_option_item, optionsContainer, false);
                    addOption.setTag(option);
                    addOption.setText(option.getName());

                    // selectOption also opens the fragment and writes the frequency to the store,
                    // so the stored choice's fragment is shown during population. If several
                    // options share that value, each one opens its fragment and the last one
                    // stays.
                    if (currentFrequency != null && option.getValue().equals(currentFrequency.getValue())) {
                        selectOption(addOption);
                    } else {
                        deselectOption(addOption);
                    }
                    // Chips share this listener with the tick button, and onClick tells them apart
                    // by view id.
                    addOption.setOnClickListener(this);
                    optionsContainer.addView(addOption);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ibUtilityBtn3) {
            finish();
        } else {
            // Clearing every chip before highlighting the tapped one keeps exactly one chip
            // highlighted. Tapping the current chip runs openFragmentFor again.
            for (int j = 0; j < optionsContainer.getChildCount(); j++) {
                deselectOption(optionsContainer.getChildAt(j));
            }
            selectOption(view);
        }
    }

    private void selectOption(View view) {
        TextView addOption = (TextView) view;

        GradientDrawable shape = new GradientDrawable();
        int color = ContextCompat.getColor(this, R.color.colorAccent);
        // The stroke is 1 px on tablets and 2 px otherwise, with a 10 px corner radius.
        // deselectOption draws the same shape in gray.
        shape.setStroke(AppUtils.isTablet(this) ? 1 : 2, color);
        shape.setCornerRadius(10F);

        addOption.setBackground(shape);
        addOption.setTextColor(color);
        // The tag holds the SelectOption attached while the chips were built.
        openFragmentFor((SelectOption) view.getTag());
    }

    private void deselectOption(View view) {
        TextView addOption = (TextView) view;

        GradientDrawable shape = new GradientDrawable();
        int color = ContextCompat.getColor(this, R.color.gray_text);
        shape.setStroke(AppUtils.isTablet(this) ? 1 : 2, color);
        shape.setCornerRadius(10F);

        addOption.setBackground(shape);
        addOption.setTextColor(color);
    }

    private void openFragmentFor(SelectOption frequency) {
        // The frequency is stored on every tap, even when an existing fragment is reused.
        AdHocTaskStore.getInstance().setFrequency(frequency);

        // Fragments are looked up by their option value. Replaced fragments are not put on a back
        // stack, so normally only the one currently shown is found. In that case the recurrence
        // type is left as it was, and the same fragment is committed again.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(frequency.getValue());
        if (fragment == null) {
            AdHocTaskStore.getInstance().getRecurrence().setType(frequency.getValue());

            String fm = frequency.getValue();
            switch (fm) {
                case "AD":
                    fragment = AdHocDailyFragment.newInstance();
                    break;
                case "AW":
                    fragment = AdHocWeeklyFragment.newInstance();
                    break;
                case "AM":
                    fragment = AdHocMonthlyFragment.newInstance();
                    break;
                case "AY":
                    fragment = AdHocYearlyFragment.newInstance();
                    break;
                // An unknown value falls back to the daily fragment, but the recurrence type above
                // has already been set to that unknown value. For example, "AQ" gives type "AQ"
                // with a daily screen.
                default:
                    fragment = AdHocDailyFragment.newInstance();
                    break;
            }
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, frequency.getValue())
                .commit();
    }

    private void showEndAfterOptionsFragment() {
        // A fixed tag lets the fragment restored after a configuration change be reused rather
        // than recreated.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("EndAfterOptionsFragment");
        if (fragment == null) {
            fragment = EndAfterOptionsFragment.newInstance();
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, "EndAfterOptionsFragment")
                .commit();
    }

    @Override
    @Nullable
    public void onBackPressed() {
        // Skips the default back handling and goes straight to finish, which reports RESULT_OK.
        finish();
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK and no intent data.
        setResult(RESULT_OK);
        super.finish();
    }
}
