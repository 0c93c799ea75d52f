package com.valmeza.android.storepulse.project.schedule.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.project.schedule.RangeInputFilter;
import com.valmeza.android.storepulse.project.schedule.model.AdHocFrequency;
import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.project.schedule.model.OccurrenceRange;
import com.valmeza.android.storepulse.project.schedule.model.TaskConfig;
import com.valmeza.android.storepulse.project.schedule.model.TaskConfigHolder;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;

import java.util.List;

/**
 * Base of the ad hoc frequency screens shown by AdHocFrequencyOptionsActivity. The screen is a
 * scrolling column built in code: number fields bounded by the definition's OccurrenceRange (through
 * RangeInputFilter) and option groups from its SelectOption lists. Values go straight into the
 * AdHocTaskStore, so they are kept when the activity finishes.
 */
public abstract class AdHocOptionsFragment extends BaseFragment2 {

    protected LinearLayout optionsLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        optionsLayout = new LinearLayout(inflater.getContext());
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        optionsLayout.setPadding(padding, padding, padding, padding);
        scrollView.addView(optionsLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TaskConfig config = TaskConfigHolder.getInstance().getTaskConfig();
        // Without a loaded definition there is nothing to offer, so the screen stays empty.
        if (config != null) {
            addOptions(config, AdHocTaskStore.getInstance().getRecurrence());
        }
        return scrollView;
    }

    /**
     * Adds this frequency's fields for the given definition and the frequency being edited.
     */
    protected abstract void addOptions(@NonNull TaskConfig config, @NonNull AdHocFrequency recurrence);

    /**
     * A number field bounded by range. It starts at current, or at the range's current value when
     * current is 0. A null range adds nothing.
     */
    protected void addRangeField(@Nullable OccurrenceRange range, int current, final ValueListener listener) {
        if (range == null) {
            return;
        }
        addLabel(range.getFieldName());
        EditText editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new RangeInputFilter(range.getMinVal(), range.getMaxVal())});
        editText.setEnabled(!range.disabled);
        int value = current > 0 ? current : range.getCurrVal();
        if (value > 0) {
            editText.setText(String.valueOf(value));
            listener.onValue(String.valueOf(value));
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onValue(s.toString());
            }
        });
        optionsLayout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * One radio button per option; the option whose value equals selected starts checked. An empty
     * list adds nothing.
     */
    protected void addSingleChoice(@Nullable List<SelectOption> options, @Nullable String selected, final ValueListener listener) {
        if (AppUtils.isEmptyList(options)) {
            return;
        }
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(RadioGroup.VERTICAL);
        for (final SelectOption option : options) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(option.getName());
            group.addView(button);
            if (option.getValue() != null && (option.getValue().equals(selected) || (selected == null && option.isChecked()))) {
                button.setChecked(true);
                listener.onValue(option.getValue());
            }
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        listener.onValue(option.getValue());
                    }
                }
            });
        }
        optionsLayout.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * One check box per option, kept in step with values: a checked box adds its option's value,
     * an unchecked one removes it.
     */
    protected void addMultiChoice(@Nullable List<SelectOption> options, final List<String> values) {
        if (AppUtils.isEmptyList(options)) {
            return;
        }
        for (final SelectOption option : options) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(option.getName());
            checkBox.setChecked(values.contains(option.getValue()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    values.remove(option.getValue());
                    if (isChecked) {
                        values.add(option.getValue());
                    }
                }
            });
            optionsLayout.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected void addLabel(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setPadding(0, dp(8), 0, dp(4));
        optionsLayout.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Parses a field's text; empty or invalid text gives 0.
     */
    protected static int toNumber(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected interface ValueListener {
        void onValue(String value);
    }
}
