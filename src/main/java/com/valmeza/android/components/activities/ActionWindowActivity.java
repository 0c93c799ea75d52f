/*
 * Shows a popup list whose content depends on which extra the launching intent carries: question
 * groups, earlier survey responses, or action options. A tap on a row puts the chosen id or model
 * in a result intent with RESULT_OK and calls finish. The overridden finish plays an exit
 * animation on the container and only ends the activity once it completes. The container starts
 * hidden, and a reveal animation posted shortly after creation brings it in.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.animation.ActivityRevealAnimator;
import com.valmeza.android.storepulse.animation.FinishAnimator;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.surveys.adapters.SurveyListAdapter;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.FormActionAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.QuestionGroupAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.models.ItemBase;
import com.valmeza.android.storepulse.project.surveys.responder.models.QuestionGroup;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class ActionWindowActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView titleView;
    private View  viewContainer;
    private CustomTextView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutForMode(R.layout.question_window, true, false, 3);

        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // list.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        recyclerView = (RecyclerView) findViewById(R.id.folder_list);
        viewContainer = findViewById(R.id.viewContainer);
        titleView = (TextView) findViewById(R.id.title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Stays hidden until the reveal animation posted from onPostCreate runs on it.
        viewContainer.setVisibility(View.GONE);
        noDataView = findViewById(R.id.noDataTxt);

        // The launching intent must carry extras, since getExtras returns null otherwise and
        // containsKey would throw. Keys are checked in order and the first one present wins. If
        // none is present, the list stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("QUESTION_GROUPS")) {
            // SELECTED is the id of the group to mark as already chosen in the adapter.
            showGroups((ArrayList<QuestionGroup>) bundle.getSerializable("QUESTION_GROUPS"),
                    bundle.getString("SELECTED"));
        } else if (bundle.containsKey("MODELS")) {
            showSurveyHistory((ArrayList<SurveyWalk>) bundle.getSerializable("MODELS"));
        }else if (bundle.containsKey("ACTION_MENU")) {
            showOptions((ArrayList<ItemBase>) bundle.getSerializable("ACTION_MENU"));
        }
    }

    @Override
    protected void onPostCreate( @Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                new ActivityRevealAnimator(ActionWindowActivity.this, viewContainer).start();
            }
        };

        // The reveal runs 100 ms later on the main thread, after onPostCreate has returned.
        handler.postDelayed(r, 100);
    }

    @Override
    public void finish() {
        // Every call goes through here, including those from the selection listeners, so the
        // result set just before is kept. The real finish happens only in onAnimationEnd, after
        // the container has animated to GONE.
        new FinishAnimator(this, viewContainer, View.GONE) {
            public void onAnimationEnd(Animation arg0) {
                super.onAnimationEnd(arg0);
                ActionWindowActivity.super.finish();
            }
        }.start();
    }

    void showGroups(ArrayList<QuestionGroup> listGroups, String selectedId) {
        ViewUtils.setStringResource(titleView, R.string.SELECT_GRP);
        recyclerView.setVisibility(View.VISIBLE);
        QuestionGroupAdapter questionGroupAdapter = new QuestionGroupAdapter(listGroups, this);
        questionGroupAdapter.setSelectedId(selectedId);
        questionGroupAdapter.setListener(new QuestionGroupAdapter.GroupSelectionListener() {
            @Override
            public void onGroupSelected(String groupId) {
                Intent intent = new Intent();
                // The caller reads the chosen group under the "groupId" key.
                intent.putExtra("groupId", groupId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(questionGroupAdapter);
    }

    void showSurveyHistory(ArrayList<SurveyWalk> listGroups) {
        ViewUtils.setStringResource(titleView, R.string.PREVIOUS_RESPONSES);
        // A null or empty list shows the no-data view instead. The title is replaced by HISTORY
        // only in the non-empty case, so PREVIOUS_RESPONSES is shown only when there is no data.
        if (listGroups != null && listGroups.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.HISTORY));
            SurveyListAdapter surveyListAdapter = new SurveyListAdapter(listGroups, this);
            surveyListAdapter.setListener(new SurveyListAdapter.OnSurveySelectedListener() {
                @Override
                public void onSurveySelected(int pos, SurveyWalk model) {
                    Intent intent = new Intent();
                    // The whole SurveyWalk is put into the result under "surveyModel".
                    intent.putExtra("surveyModel", model);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            recyclerView.setAdapter(surveyListAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    void showOptions(ArrayList<ItemBase> listActions) {
        ViewUtils.setStringResource(titleView, R.string.SELECT_OPT);
        // Only this list gets a divider decoration. The chosen action comes back as an int under
        // "id".
        if (!AppUtils.isEmptyList(listActions)) {
            FormActionAdapter questionGroupAdapter = new FormActionAdapter(listActions, this);
            questionGroupAdapter.setListener(new FormActionAdapter.OnActionSelectedListener() {
                @Override
                public void onActionSelected(int id) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            recyclerView.setAdapter(questionGroupAdapter);

            recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

}
