/*
 * Shows one slider per choice in a single row of a matrix question and writes slider changes back
 * into the question's stored response. The constructor picks the row of saved answers at the given
 * position. Binding sets each slider's range, restores its saved value and, unless the question or
 * adapter is read-only, listens for changes. Each change updates that row's answer entry, replaces
 * the row in the response fetched through ResponseStore, and saves the question.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.components.views.Slider;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.MatrixCell;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.MatrixQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.responder.storage.ResponseStore;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

class MatrixGaugeAdapter extends RecyclerView.Adapter<MatrixGaugeAdapter.GaugeViewHolder> {

  ArrayList<ChoiceOption> items;
  Question question;
  Context context;
  private boolean readOnly;
  private ArrayList<AnswerOption> values;
  private MatrixCell matrix;
  /**
   * Index of this adapter's row within the question's response list; it is used to pick values and
   * to replace that row when saving.
   */
  private int position;

  MatrixGaugeAdapter(Context context, Question question, MatrixCell matrix, ArrayList<ChoiceOption> items, int position, boolean readOnly) {
    this.items = items;
    this.context = context;
    this.question = question;
    this.readOnly = readOnly;
    this.matrix = matrix;
    this.position = position;

    // When the question has no saved response, values stays null.
    ArrayList<ArrayList<AnswerOption>> answers = question.getAnswerObject().getResponse();
    if (answers != null) this.values = answers.get(position);
  }

  @Override
  public MatrixGaugeAdapter.GaugeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(GaugeViewHolder holder, int position) {
    bindGauge(holder, position);
  }

  public GaugeViewHolder createHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_matrix_gauge_question, parent, false);
    return new GaugeViewHolder(itemView);
  }

  public void bindGauge(final GaugeViewHolder holder, int position) {
    final int adapterPosition = holder.getAdapterPosition();
    ChoiceOption item = items.get(adapterPosition);

    holder.labelView.setText(item.getLabel());

    int max;
    int min;
    int step;
    // If the effective type is not "C", the range comes from the MatrixQuestion step fields, so
    // the question must be a MatrixQuestion in that case. Type "C" uses the cell's bounds.
    // Example: step start "0", end "10" and size "2" give a slider from 0 to 10 in steps of 2,
    // with the labels "0" and "10".
    if (!question.getEffectiveType().equals("C")) {
      max = AppUtils.parseIntSafe(((MatrixQuestion)question).getStepEnd());
      min = AppUtils.parseIntSafe(((MatrixQuestion)question).getStepStart());
      step = AppUtils.parseIntSafe(((MatrixQuestion)question).getStepSize());
    }
    else {
      max = AppUtils.parseIntSafe(matrix.getMaxValue());
      min = AppUtils.parseIntSafe(matrix.getMinValue());
      step = AppUtils.parseIntSafe(matrix.getStepValue());
    }
    holder.seekBar.setMax(max);
    holder.seekBar.setMin(min);
    holder.seekBar.setStep(step);
    holder.maxStepView.setText(String.valueOf(max));
    holder.minStepView.setText(String.valueOf(min));
    // The change listener is attached only on editable rows. Each move saves the new value and
    // shows it in the current-step label.
    if (!"Y".equals(question.getIsReadOnly()) && !readOnly) {
      holder.seekBar.setOnThumbValueChangeListener(new Slider.OnThumbValueChangeListener() {
        @Override
        public void onThumbValueChange(Slider slider, Slider.Thumb thumb, int oldIndex, int newIndex) {
          updateValue(adapterPosition, newIndex);
          holder.currentStepView.setText(String.valueOf(newIndex));
        }
      });
    }

    // A saved value moves the thumb, is written back through updateValue and is shown exactly as
    // stored. An empty saved value leaves the slider where it is.
    if (values != null && values.size() > adapterPosition) {
      AnswerOption answer = values.get(adapterPosition);
      if (!TextUtils.isEmpty(answer.getValue())) {
        holder.seekBar.getThumb(0).setValue(AppUtils.parseIntSafe(answer.getValue()));
        updateValue(adapterPosition, AppUtils.parseIntSafe(answer.getValue()));
        holder.currentStepView.setText(answer.getValue());
      }
    }

    if ("Y".equals(question.getIsReadOnly()) || readOnly) {
      // swallow touches so the slider cannot be moved
      holder.seekBar.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return true;
        }
      });
    }
    else {
      // Editable rows clear any touch blocker, so the slider receives touches normally.
      holder.seekBar.setOnTouchListener(null);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Stores the value as a string on this row's entry. The row then replaces entry position of the
   * response fetched from ResponseStore, and the whole response is saved. If the fetched response
   * has no row at position, it is saved without any row being replaced.
   */
  private void updateValue(int adapterPosition, int value) {
    values.get(adapterPosition).setValue(String.valueOf(value));

    ResponseStore store = new ResponseStore()
        .setQuestion(question);
    QuestionAnswer answerObj = store.getResponse();
    if (answerObj != null && answerObj.getResponse() != null) {
      ArrayList<ArrayList<AnswerOption>> response = answerObj.getResponse();
      if (response.size() > position) {
        response.remove(position);
        response.add(position, values);
      }

      question.save(false, answerObj.getResponse());
    }
  }

  class GaugeViewHolder extends RecyclerView.ViewHolder {

    public TextView labelView;
    Slider seekBar;
    private final CustomTextView maxStepView;
    private final CustomTextView minStepView;
    private final CustomTextView currentStepView;

    public GaugeViewHolder(View itemView) {
      super(itemView);
      labelView = itemView.findViewById(R.id.tvLabel);
      seekBar = itemView.findViewById(R.id.seekBar);
      maxStepView = itemView.findViewById(R.id.tvMaxStep);
      minStepView = itemView.findViewById(R.id.tvMinStep);
      currentStepView = itemView.findViewById(R.id.tvCurrentStep);
    }
  }
}
