/*
 * Renders choice, rating, total and matrix questions in one RecyclerView, which is inflated into
 * the base holder's answer area. bind picks an adapter from the question's runtime type, and for
 * choice questions also from its subtype. It then keeps that adapter as the listener that
 * bindAnswers forwards answers to, so bind has to run before bindAnswers for answers to reach the
 * current adapter. Each matched branch shows the list, hides the Spinner and makes the list
 * vertical.
 */
package com.valmeza.android.storepulse.project.surveys.responder.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.MatrixQuestionAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.PickOptionDropdownAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.PickOptionListAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.RatingsAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.TotalsAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.ChoiceQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.MatrixQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.MatrixQuestion2;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.TotalQuestion;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class OptionListHolder extends QuestionViewHolder {

    /**
     * Created once in the constructor and reused across binds; every matched branch in bind resets
     * its orientation to vertical.
     */
    private final LinearLayoutManager layoutManager;
    private final RecyclerView optionList;
    private final Spinner spinner;
    /**
     * Only handed to MatrixQuestionAdapter; the other adapters are built without it.
     */
    SurveyLauncher.EditTextListener answerListener;
    private Context context;
    /**
     * Set from the adapter after each bind. It keeps its earlier value when the new adapter does
     * not implement OptionAdapterListener or is null.
     */
    private OptionAdapterListener adapterListener;

    public OptionListHolder(View itemView, SurveyLauncher.EditTextListener answerListener,
                            SurveyLauncher.PulseListener attachmentListener, boolean readOnly) {
        super(itemView, attachmentListener, readOnly);
        // The answer view is inflated unattached and only joins the row when addAnswerView runs at
        // the end of the constructor.
        View container = LayoutInflater.from(itemView.getContext()).inflate(R.layout.question_option_list, null);
        context = container.getContext();
        this.answerListener = answerListener;

        optionList = container.findViewById(R.id.optionList);
        ((SimpleItemAnimator) optionList.getItemAnimator()).setSupportsChangeAnimations(false);
        spinner = container.findViewById(R.id.optionSpinner);
        layoutManager = new LinearLayoutManager(context);
        optionList.setLayoutManager(layoutManager);
        addAnswerView(container);
    }

    @Override
    public void bind(Question question) {
        super.bind(question);
        // Fetched before the type checks, so it is built even for matrix questions, whose adapter
        // does not use it.
        ArrayList<ChoiceOption> options = question.getOptionList(context);
        if (question instanceof ChoiceQuestion) {
            ChoiceQuestion choiceQuestion = (ChoiceQuestion) question;
            optionList.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // A subtype of "DD" selects the dropdown adapter. Any other subtype, including null,
            // gets the plain list adapter; the constant-first equals avoids a null dereference.
            if ("DD".equals(question.getQuestionSubType())) {
                // With no options the adapter is cleared, so nothing from the holder's previous
                // bind is shown.
                if (options != null && options.size() > 0) {
                    PickOptionDropdownAdapter adapter = new PickOptionDropdownAdapter(options, context, choiceQuestion, readOnly);
                    optionList.setAdapter(adapter);
                } else {
                    optionList.setAdapter(null);
                }
            } else {
                if (options != null && options.size() > 0) {
                    PickOptionListAdapter adapter = new PickOptionListAdapter(options, context, choiceQuestion, readOnly);
                    optionList.setAdapter(adapter);
                } else {
                    optionList.setAdapter(null);
                }
            }
        } else if (question instanceof MatrixQuestion2) {
            MatrixQuestion2 ratingQuestion = (MatrixQuestion2) question;
            optionList.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            if (options != null && options.size() > 0) {
                RatingsAdapter adapter = new RatingsAdapter(options, context, ratingQuestion, readOnly);
                optionList.setAdapter(adapter);
            } else {
                optionList.setAdapter(null);
            }
        } else if (question instanceof TotalQuestion) {
            TotalQuestion totalQuestion = (TotalQuestion) question;
            optionList.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            if (options != null && options.size() > 0) {
                TotalsAdapter adapter = new TotalsAdapter(options, context, totalQuestion, readOnly);
                optionList.setAdapter(adapter);
            } else {
                optionList.setAdapter(null);
            }
        } else if (question instanceof MatrixQuestion) {
            MatrixQuestion matrixQuestion = (MatrixQuestion) question;
            optionList.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // Unlike the other branches, the matrix adapter is set without an options check and
            // gets the answer listener.
            MatrixQuestionAdapter adapter = new MatrixQuestionAdapter(context, matrixQuestion, answerListener, readOnly);
            optionList.setAdapter(adapter);
        }

        // Read back from the list, so this is the adapter set above, null, or the previous bind's
        // adapter when no branch matched.
        RecyclerView.Adapter adapter = optionList.getAdapter();
        if (adapter instanceof OptionAdapterListener) {
            this.adapterListener = (OptionAdapterListener) adapter;
        }
    }

    @Override
    public <T> void bindAnswers(T answerOptions) {
        super.bindAnswers(answerOptions);
        if (adapterListener != null) {
            adapterListener.onValueChanged(answerOptions);
        }
    }

    /**
     * Implemented by adapters that take answers after they are built; the generic parameter lets
     * each adapter cast to its own answer type.
     */
    public interface OptionAdapterListener {
        <T> void onValueChanged(T answer);
    }
}
