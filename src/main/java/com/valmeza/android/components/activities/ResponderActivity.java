/*
 * Keeps a stack of linked forms through ResponderUtils. A LinkFormStackEvent saves the activity's
 * current extras and opens the linked form; back pops the most recent entry, and the
 * move-to-parent icon pops the first. Each step rewrites the intent extras before replacing the
 * fragment, so the extras stay in step with the form on screen. The mode comes from the "HISTORY"
 * key each time. Tapping the name or description opens ModelDetailsActivity for the selected
 * model.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.valmeza.android.components.views.CircularProgressBar;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.events.LinkFormStackEvent;
import com.valmeza.android.storepulse.project.surveys.models.PointsScore;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderUtils;
import com.valmeza.android.storepulse.project.surveys.responder.fragments.ResponderFragment2;
import com.valmeza.android.storepulse.project.surveys.responder.fragments.ResponderFragment;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a ResponderFragment or ResponderFragment2 in R.id.container. The header views are
 * filled through the listener callbacks below.
 */
public class ResponderActivity extends LogoutActivity implements ResponderFragment.ResponderListener, View.OnClickListener {

    private TextView nameView;
    private TextView descriptionView;
    private ImageView iconView;
    private TextView scoreView;
    private TextView progressTextView;
    private CircularProgressBar progressBar;
    private View progressView;
    private ImageView moveToParentView;
    /**
     * The last model passed to onModelSelected; it is null until then, so openDetails does nothing
     * before the first callback.
     */
    private FormModel formModel;
    /**
     * Read once from the launch extras; later form switches pass their own flag to
     * showResponderFragment instead of updating this field.
     */
    private boolean historyMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with at least one extra.
        historyMode = getIntent().getExtras().containsKey("HISTORY");

        setContentView(R.layout.activity_form_responder);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        nameView = (TextView) findViewById(R.id.tvFormName);
        descriptionView = (TextView) findViewById(R.id.tvFormDescription);
        iconView = (ImageView) findViewById(R.id.ivFormIcon);
        scoreView = (TextView) findViewById(R.id.tvModelScore);
        progressTextView = (TextView) findViewById(R.id.progressText);
        progressBar = (CircularProgressBar) findViewById(R.id.progressBar);
        progressView = findViewById(R.id.progressView);
        ImageView backButton = (ImageView) findViewById(R.id.ivBack);
        moveToParentView = (ImageView) findViewById(R.id.ivMoveToParent);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Guarded because findViewById returns null when the current layout lacks this view.
        if (moveToParentView != null) {
            moveToParentView.setColorFilter(Color.WHITE);
            moveToParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFirstLinkedForm();
                }
            });
        }

        // Checked first because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // On recreation the fragment manager restores the previous fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            showResponderFragment(getIntent().getExtras(), historyMode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Makes the popped entry the intent's extras, so later events and back presses treat it as the
     * current form.
     */
    private void openFirstLinkedForm() {
        Bundle bundle = ResponderUtils.popFirstLinkForm();
        getIntent().replaceExtras(bundle);
        showResponderFragment(bundle, bundle.containsKey("HISTORY"));
    }

    @Nullable
    @Override
    public void onBackPressed() {
        // Linked-form back navigation applies only when both extras are present. Each press pops
        // the most recent saved form until the stack returns null, and then the activity finishes.
        if (getIntent().hasExtra("FOR_FORMS") && getIntent().hasExtra("forLinkFromPreview")) {
            Bundle bundle = ResponderUtils.popLastLinkForm();
            if (bundle != null) {
                getIntent().replaceExtras(bundle);
                showResponderFragment(bundle, bundle.containsKey("HISTORY"));
            } else
                finish();
        } else
            finish();

    }

    /**
     * The extras become the fragment's arguments unchanged, and replace swaps out whatever form
     * was shown in R.id.container.
     */
    private void showResponderFragment(Bundle extras, boolean historyMode) {
        FragmentManager manager = getSupportFragmentManager();
        BaseFragment2 fragment;
        if (historyMode) {
            fragment = new ResponderFragment2();
        } else {
            fragment = new ResponderFragment();
        }
        fragment.setArguments(extras);
        manager.beginTransaction().replace(R.id.container, fragment, "TAG").commit();
    }

    public void openDetails(View view) {
        // Details are skipped for forms opened with "FOR_FORMS", and any exception while building
        // the intent is logged.
        if (!getIntent().getExtras().containsKey("FOR_FORMS")) {

            try {

                if (formModel != null) {
                    Intent intent = new Intent(this, ModelDetailsActivity.class);
                    // String.valueOf turns a null value into the text "null" rather than failing.
                    intent.putExtra("title", String.valueOf(formModel.getModelName()));
                    intent.putExtra("desc", String.valueOf(formModel.getModelDescription()));
                    intent.putExtra("formTraceId", String.valueOf(formModel.getFormTraceId()));
                    intent.putExtra("modelId", String.valueOf(formModel.getModelId()));
                    startActivity(intent);
                }
            } catch (Exception e) {
                AppLogger.logException("ResponderActivity", e);
            }
        }
    }

    @Override
    public void onModelSelected(FormModel model) {
        try {
            // The move-to-parent icon is shown only for "FOR_FORMS" forms when
            // ResponderUtils.hasMultipleLinkForms is true, and is hidden otherwise.
            if (getIntent().hasExtra("FOR_FORMS") && ResponderUtils.hasMultipleLinkForms()) {
                moveToParentView.setVisibility(View.VISIBLE);
            } else {
                moveToParentView.setVisibility(View.GONE);
            }
            formModel = model;
            nameView.setText(model.getModelName());
            descriptionView.setText(model.getModelDescription());

            // The activity itself is the click listener, so taps on both fields go to openDetails.
            nameView.setOnClickListener(this);
            descriptionView.setOnClickListener(this);

            // The query carries the domain id, the fixed source "FORM-MODEL", the model's file key
            // and the auth token, and Glide loads the result into the header icon.
            String iconUrl = String.format("%1$s/appView/dvcImgProvider.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s",
                    AppUtils.getServerUrl(this), AppUtils.getDomainId(this), "FORM-MODEL", model.getFileKey(), AppUtils.getAuthToken(this));

            Glide
                    .with(this)
                    .load(iconUrl).into(iconView);
        } catch (Exception e) {
            AppLogger.logException("ResponderActivity", e);
        }
    }

    @Override
    public void setProgress(float progress) {
        try {

            // The progress view is revealed on the first call, and the bar animates to the new
            // value over 2000 ms.
            progressView.setVisibility(View.VISIBLE);
            progressTextView.setText(String.format("%s%%", AppUtils.formatInteger(progress)));
            progressBar.animateProgress(progress, 2000);
        } catch (Exception e) {
            AppLogger.logException("ResponderActivity", e);
        }
    }

    @Override
    public void onSurveySelected(PointsScore score) {
        try {
            if (score != null) {
                float total = score.getTotalPoint();
                float scored = score.getPointScored();

                // A score with a total of zero or less leaves the view as it was, while a null
                // score hides it; 7 scored of 10 shows the two formatted numbers joined by "/".
                if (total > 0) {
                    scoreView.setVisibility(View.VISIBLE);
                    scoreView.setText(String.format("%s/%s", AppUtils.formatInteger(scored), AppUtils.formatInteger(total)));
                }
            } else {

                scoreView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.logException("ResponderActivity", e);
        }
    }

    @Override
    public void onClick(View v) {
        openDetails(v);
    }

    /**
     * Delivered on the main thread, so the fragment transaction below runs where the UI allows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkFormBackStackUpdate(LinkFormStackEvent event) {

        // Save the current form on the link stack before opening the linked one
        HashMap<String, Object> currentState = ResponderUtils.bundleToMap(getIntent().getExtras());
        // The current extras are saved only when non-empty, and if nothing is saved the event is
        // ignored and the current form stays.
        boolean pushed = false;
        if (!AppUtils.isEmptyMap(currentState)) {
            pushed = ResponderUtils.pushLinkFormEntry(this, currentState);
        }
        if (pushed) {
            Bundle bundle = event.bundle;
            // putExtras merges into the activity intent, so the next event saves this linked form.
            // The "HISTORY" key is cleared first; other keys absent from the new bundle are kept.
            getIntent().removeExtra("HISTORY");
            getIntent().putExtras(bundle);
            // The new form's mode comes from the event bundle, not from the historyMode field.
            showResponderFragment(bundle, bundle.containsKey("HISTORY"));
        }
    }
}
