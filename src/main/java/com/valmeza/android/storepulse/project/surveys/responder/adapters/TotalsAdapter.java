/*
 * Edits a totals question with one numeric input per choice option, where the row keyed TOTAL
 * shows the sum of the others. Binding fills each row from the question's stored answer and, when
 * editing is allowed, attaches a ValueWatcher for that row. Each edit writes into the answer
 * option list, recomputes the last entry as the sum, refreshes that row and saves the list through
 * the question. The shared updating flag keeps change notifications out of a bind pass.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.TotalQuestion;

public class TotalsAdapter extends RecyclerView.Adapter {
    ArrayList<ChoiceOption> items;
    Context context;
    TotalQuestion totals;
    private boolean readOnly;
    private boolean updating;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }



    /**
     * The question must be a TotalQuestion, or this cast throws. The readOnly argument adds to the
     * question's own read-only flag, and either one makes the inputs non-editable.
     */
    public TotalsAdapter(ArrayList<ChoiceOption> options, Context context, Question question, boolean readOnly){
        this.items = options;
        this.context = context;
        this.totals = (TotalQuestion)question;
        this.readOnly = readOnly;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_totals_item, parent, false);
        return new ItemViewHolder(v);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // While this is true, watchers skip notifyItemChanged, because RecyclerView rejects change
        // notifications during a bind or layout pass. The holder's earlier watcher is removed
        // first, so setText below fires none.
        updating = true;
        int index = holder.getAdapterPosition();
        if (holder.watcher != null) {
            holder.valueInput.removeTextChangedListener(holder.watcher);
            holder.watcher = null;
        }
        ChoiceOption option = items.get(index);
        holder.label.setText(option.getLabel());
        // Focusability is set again below once the row key is known, so the TOTAL row ends up
        // non-focusable even in edit mode.
        holder.valueInput.setFocusable(!"Y".equals(totals.getIsReadOnly()) && !readOnly);
        // With decimals allowed, the input also accepts a decimal point, and DecimalInputFilter
        // turns a leading "." into "0.".
        if ("Y".equals(totals.getAllowDecimal())) {
            holder.valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.valueInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
        } else {
            holder.valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        QuestionAnswer answer = totals.getAnswerObject();
        // Answer entries are matched to options by position. setText runs only when the stored
        // response has an entry at this row's index.
        if (answer != null && answer.getResponse() != null && answer.getResponse().size() > index) {
            AnswerOption answerOption = (AnswerOption) answer.getResponse().get(index);
            holder.valueInput.setText(answerOption.getValue());
        }
        // The cast requires the input's background to be a GradientDrawable. Its fill marks the
        // TOTAL row light gray and the editable rows white.
        GradientDrawable background = (GradientDrawable) holder.valueInput.getBackground();
        if ("TOTAL".equals(option.getKey())) {
            background.setColor(ContextCompat.getColor(context, R.color.light_gray));
            holder.valueInput.setFocusable(false);
        } else {
            background.setColor(ContextCompat.getColor(context, R.color.white));
            holder.valueInput.setFocusable(!"Y".equals(totals.getIsReadOnly()) && !readOnly);
        }
        // No watcher is attached in read-only mode, so edits there never reach the answer list or
        // save.
        if (!"Y".equals(totals.getIsReadOnly()) && !readOnly) {
            holder.watcher = new ValueWatcher(index);
            holder.valueInput.addTextChangedListener(holder.watcher);
        }
        updating = false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public EditText valueInput;
        ValueWatcher watcher;

        public ItemViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.tvLabel);
            valueInput = (EditText) view.findViewById(R.id.etValue);
        }
    }

    private class DecimalInputFilter implements InputFilter{
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only a single "." typed into an empty field is replaced, with "0.". Returning null
            // accepts every other input unchanged.
            if(source.toString().equals( "." ) && dest.length() == 0) {
                return "0.";
            }
            return null;
        }
    }

    // Sums every entry except the last one, which holds the total.
    public float sumValues(ArrayList<?> list){
        Float total = 0f;
        // Example: entries "3", "" and "4.5" followed by the total entry give 3 + 4.5 = 7.5. Blank
        // entries are skipped and the last entry is never read. A list of size 0 or 1 sums to 0.
        for (int i = 0; i < list.size() - 1; i++) {
            AnswerOption option = (AnswerOption)list.get(i);
            String value = option.getValue();
            if (!TextUtils.isEmpty(value)) {
                total += AppUtils.parseFloatSafe(value);
            }
        }
        return total;
    }

    class ValueWatcher implements TextWatcher {

        int adapterPosition;

        public ValueWatcher(int adapterPosition) {
            this.adapterPosition = adapterPosition;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ArrayList list;
            QuestionAnswer answer = totals.getAnswerObject();
            if (answer != null && answer.getResponse() != null) {
                list = answer.getResponse();
            } else {
                // With no stored response yet, the question builds a new option list. The
                // watcher's position indexes into it, so the list needs one entry per option row.
                list = totals.createAnswerOptions(context);
            }
            AnswerOption option = (AnswerOption) list.get(adapterPosition);
            option.setValue(editable.toString());
            // The total is taken to be the last entry, matching the TOTAL option being the last
            // row.
            int totalPosition = list.size() - 1;
            AnswerOption total = (AnswerOption) list.get(totalPosition);
            float sum = sumValues(list);
            // Without decimals the sum is rounded, so 7.5 is stored as "8"; with decimals it is
            // stored as "7.5".
            if ("Y".equals(totals.getAllowDecimal())) {
                total.setValue(String.valueOf(sum));
            } else {
                total.setValue(String.valueOf(Math.round(sum)));
            }

            if (!updating) {
                notifyItemChanged(totalPosition);
            }
            // Runs after every text change, with the list that already holds the recomputed total.
            totals.save(false, list);
        }
    }
}
