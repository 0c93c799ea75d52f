/*
 * Shows a numeric input with step-up and step-down buttons for each choice in one row of a matrix
 * question, and saves entered values into the question's stored response. Bounds come from the
 * MatrixQuestion when no matrix cell is given, or from the cell otherwise, and are kept on each
 * holder. A value is saved only when the input loses focus and passes the range check; the step
 * buttons only change the text and move focus to the field. When the question's external flag is
 * "Y", gaining focus also hands the question and the field to the EditTextListener.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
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

class MatrixNumericAdapter extends RecyclerView.Adapter<MatrixNumericAdapter.NumericViewHolder> {

  ArrayList<ChoiceOption> items;
  private SurveyLauncher.EditTextListener listener;
  Question question;
  Context context;
  private boolean readOnly;
  private ArrayList<AnswerOption> values;
  private MatrixCell matrix;
  /**
   * Row index within the question's response list; it is used to pick values and to replace that
   * row in saveValue.
   */
  private int position;

  /**
   * Leaves matrix null, so binding reads the bounds from the question's min and max numbers.
   */
  MatrixNumericAdapter(Context context, Question question, ArrayList<ChoiceOption> items, int position, SurveyLauncher.EditTextListener listener, boolean readOnly) {
    this.items = items;
    this.listener = listener;
    this.context = context;
    this.question = question;
    this.readOnly = readOnly;
    this.position = position;

    ArrayList<ArrayList<AnswerOption>> answers = question.getAnswerObject().getResponse();
    if (answers != null) this.values = answers.get(position);
  }

  /**
   * Uses the cell's bounds. Unlike the other constructor, it also treats an empty saved response
   * like a missing one and leaves values null.
   */
  MatrixNumericAdapter(Context context, Question question, MatrixCell matrix, ArrayList<ChoiceOption> items, int position, SurveyLauncher.EditTextListener listener, boolean readOnly) {
    this.items = items;
    this.context = context;
    this.listener = listener;
    this.question = question;
    this.matrix = matrix;
    this.readOnly = readOnly;
    this.position = position;

    ArrayList<ArrayList<AnswerOption>> answers = question.getAnswerObject().getResponse();
    if (answers != null && answers.size() > 0) this.values = answers.get(position);
  }


  @Override
  public NumericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(final NumericViewHolder holder, int position) {
    bindNumeric(holder, position);
  }

  public NumericViewHolder createHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_matrix_numeric_question, parent, false);
    return new NumericViewHolder(itemView);
  }

  public void bindNumeric(final NumericViewHolder holder, int position) {
    final boolean isOrgFlag = "Y".equals(question.getExternalFlag());
    final int adapterPosition = holder.getAdapterPosition();
    ChoiceOption item = items.get(adapterPosition);

    // The range is set only when both bounds are present. Otherwise the holder keeps its earlier
    // bounds, which are 0 and Integer.MAX_VALUE on a fresh holder.
    if (matrix == null && question instanceof MatrixQuestion) {
      if (!TextUtils.isEmpty(((MatrixQuestion)question).getMinNum())
          && !TextUtils.isEmpty(((MatrixQuestion)question).getMaxNum())) {
        holder.setMinValue(AppUtils.parseIntSafe(((MatrixQuestion)question).getMinNum()));
        holder.setMaxValue(AppUtils.parseIntSafe(((MatrixQuestion)question).getMaxNum()));
      }

    }
    else if (matrix != null) {
      if (!TextUtils.isEmpty(matrix.getMinValueText())
          && !TextUtils.isEmpty(matrix.getMaxValueText())) {
        holder.setMinValue(AppUtils.parseIntSafe(matrix.getMinValueText()));
        holder.setMaxValue(AppUtils.parseIntSafe(matrix.getMaxValueText()));
      }
    }

    // Listeners are attached only when the adapter is editable; in read-only mode the holder also
    // makes the input non-focusable.
    if (!readOnly) {
      holder.stepDownButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          stepValue(view, holder);
        }
      });

      holder.stepUpButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          stepValue(view, holder);
        }
      });

      // For flagged ("Y") questions, gaining focus notifies the listener and losing focus saves
      // the value if it is valid. For other questions the range check runs on every focus change,
      // showing or hiding the error, but the value is saved only on focus loss.
      holder.valueInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
          if (isOrgFlag) {
            if (hasFocus) {
              if (listener != null) {
                listener.onEdit(question, holder.valueInput);
              }
            }
            else {
              if (holder.isValueValid()) {
                String answer = holder.valueInput.getText().toString();
                saveValue(answer, adapterPosition);
              }
            }
          }
          else {
            if (holder.isValueValid()) {
              if (!hasFocus) {
                String answer = holder.valueInput.getText().toString();
                saveValue(answer, adapterPosition);

              }
            }
          }
        }
      });
    }

    holder.labelView.setText(item.getLabel());

    // Saved text is restored only when the row has an entry at this position.
    if (values != null && values.size() > adapterPosition) {
      AnswerOption answer = values.get(adapterPosition);
      holder.valueInput.setText(answer.getValue());
    }
  }

  /**
   * Stepping never saves directly. Requesting focus means the later focus loss runs the validation
   * and saving in the focus listener.
   */
  private void stepValue(View view, NumericViewHolder holder) {
    if (readOnly) return;

    double maxVal;
    double minVal;
    double result = 0d;
    try {
      maxVal = holder.maxValue;
      minVal = holder.minValue;
    } catch (Exception err) {
      maxVal = Integer.MAX_VALUE;
      minVal = 0;
    }
    holder.valueInput.requestFocus();
    String currentVal = holder.valueInput.getText().toString();
    // Empty, unparsable or below the minimum snaps to the minimum, and above the maximum snaps to the maximum.
    // Otherwise the value steps by 1, clamped. With min 0 and max 10, stepping up from "9.6" gives
    // 10.6, which is held at 10.
    if (AppUtils.isEmptyOrNull(currentVal) || !AppUtils.isParsableDouble(currentVal) ||
        Double.parseDouble(currentVal) < minVal) {
      result = minVal; // default min
    } else if (Double.parseDouble(currentVal) > maxVal) {
      result = maxVal; // default max
    } else {
      if (view.getId() == holder.stepUpButton.getId()) {
        result = Double.parseDouble(currentVal) + 1; // increment
        if (result > maxVal) {
          result = maxVal; // hold max
        }
      } else if (view.getId() == holder.stepDownButton.getId()) {
        result = Double.parseDouble(currentVal) - 1; // decrement
        if (result < minVal) {
          result = minVal; // hold min
        }
      }
    }
    // The result is truncated to an int for display. With min 0 and max 10, stepping down from
    // "9.6" gives 8.6, which is shown as "8".
    holder.valueInput.setText(String.valueOf((int)result));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * When there is no saved row, builds one entry per choice, keyed by its label with an empty
   * value, and then sets the entry at adapterPosition. The row replaces entry position of the
   * response fetched from ResponseStore, and the whole response is saved. If there is no row at
   * position, the response is saved without any row being replaced.
   */
  private void saveValue(String value, int adapterPosition) {
    if (values == null) {
      values = new ArrayList<>();
      for (int i = 0, len = items.size(); i < len; i++) {
        AnswerOption answer = new AnswerOption();
        answer.setKey(items.get(i).getLabel());
        answer.setValue("");
        values.add(answer);
      }
    }

    values.get(adapterPosition).setValue(value);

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

  class NumericViewHolder extends RecyclerView.ViewHolder {

    TextView labelView;
    TextView errorView;
    EditText valueInput;
    /**
     * Read by stepValue for clamping and by isValueValid for the range check.
     */
    int minValue;
    int maxValue = Integer.MAX_VALUE;
    private ImageButton stepUpButton;
    private ImageButton stepDownButton;

    public NumericViewHolder(View itemView) {
      super(itemView);
      labelView = (TextView) itemView.findViewById(R.id.tvLabel);
      errorView = (TextView) itemView.findViewById(R.id.tvError);
      stepUpButton = itemView.findViewById(R.id.numericStepperUp);
      stepDownButton = itemView.findViewById(R.id.numericStepperDown);
      valueInput = (EditText) itemView.findViewById(R.id.etValue);
      valueInput.setFocusable(!readOnly);
    }

    public void setMinValue(int minValue) {
      this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
      this.maxValue = maxValue;
    }

    /**
     * Empty input counts as valid and hides the error. Non-empty text is parsed as a float and
     * compared inclusively: with min 1 and max 5, "5.0" passes, while "7" shows the range error
     * prefixed with "-" and returns false, so nothing is saved.
     */
    boolean isValueValid() {
      String currentValue = valueInput.getText().toString();
      if (!TextUtils.isEmpty(currentValue)) {
        float value = AppUtils.parseFloatSafe(currentValue);
        if (value < minValue || value > maxValue) {
          errorView.setText(String.format("-%s", context.getString(R.string.NUM_RANGE_ERROR, minValue + "", maxValue + "")));
          errorView.setVisibility(View.VISIBLE);
          return false;
        }
      }

      errorView.setVisibility(View.GONE);
      return true;
    }
  }
}
